/*
 * Shows a scrollable list of game rooms for one game type, with banner strips above it, and routes
 * a tapped room, banner or quick-start button to the matching game screen. The game type and room
 * level arrive as intent extras in initView and steer nearly every branch after that. Data flows
 * through RoomListPresenter: coupon room ids are fetched first, then the room list, while banner
 * config and, for higher push levels, prize-pool info combine in fillBannerData. EventBus room
 * notifications change single rows in place and queue slide-in prize announcements. Subclasses
 * supply the list adapter through initAdapter.
 */
package caltetra.com.coinparty.main.game;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.to.aboomy.pager2banner.Banner;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.base.BaseAdapter;
import caltetra.com.coinparty.base.OnSingleCMMListener;
import caltetra.com.coinparty.bean.RoomBean;
import caltetra.com.coinparty.bean.UnityGameBaseBean;
import caltetra.com.coinparty.bean.banner.BannerPresenter;
import caltetra.com.coinparty.bean.room.BannerConfigBean;
import caltetra.com.coinparty.common.base.BaseMvpActivity;
import caltetra.com.coinparty.common.base.BaseRecycleViewHolderAdapter;
import caltetra.com.coinparty.common.base.MBaseRecyclerAdapter;
import com.caltetra.mjzww.modular.grabdoll.bean.BannerBean;
import caltetra.com.coinparty.common.config.Constans;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.common.utils.ActivityUtils;
import caltetra.com.coinparty.common.utils.BuriedPointUtils;
import caltetra.com.coinparty.common.utils.ConvertUtil;
import caltetra.com.coinparty.common.utils.DensityUtils;
import caltetra.com.coinparty.common.utils.FontsUtils;
import com.caltetra.mjzww.common.utils.HardWareAnimatorListener;
import com.caltetra.mjzww.common.utils.ListUtils;
import caltetra.com.coinparty.common.utils.Log;
import caltetra.com.coinparty.common.utils.MMCommUtils;
import com.caltetra.mjzww.common.utils.NumberUtils;
import caltetra.com.coinparty.common.utils.OnLookersUtils;
import caltetra.com.coinparty.common.utils.SPUtil;
import caltetra.com.coinparty.common.utils.StringUtil;
import caltetra.com.coinparty.common.utils.ViewHelper;
import caltetra.com.coinparty.common.utils.WxUtils;
import com.caltetra.mjzww.common.widget.loading.LoadStatusLayout;
import caltetra.com.coinparty.common.widget.titlebar.CommonAppTitle;
import caltetra.com.coinparty.common.widget.toast.Toaster;
import caltetra.com.coinparty.main.WebActivity;
import caltetra.com.coinparty.main.game.levelroom.BannerItemAdapter;
import caltetra.com.coinparty.main.game.levelroom.LevelRoomEntity;
import caltetra.com.coinparty.main.game.levelroom.LevelRoomListEntity;
import caltetra.com.coinparty.main.game.levelroom.PushPoolBannerBean;
import caltetra.com.coinparty.main.game.levelroom.PushPoolNumUpdateListener;
import caltetra.com.coinparty.main.game.list.RoomListContract;
import caltetra.com.coinparty.main.game.list.RoomListPresenter;
import caltetra.com.coinparty.main.home.HomeDialogUtils;
import caltetra.com.coinparty.modular.arcadegame.virtual.VirtualPushActivity;
import caltetra.com.coinparty.modular.coinCowGame.act.CoinCowGameAct;
import caltetra.com.coinparty.modular.gameDevilCastle.ui.DevilCastleMainAct;
import caltetra.com.coinparty.modular.gemGame.act.GemGameAct;
import caltetra.com.coinparty.modular.grabdoll.api.GrabDollApi;
import caltetra.com.coinparty.modular.grabdoll.entity.RoomDetailEntity;
import caltetra.com.coinparty.modular.grabdoll.entity.RoomListEntity;
import caltetra.com.coinparty.modular.grabdoll.entity.RoomNotifyEntity;
import caltetra.com.coinparty.modular.grabdoll.entity.UserInfoEntity;
import caltetra.com.coinparty.modular.grabdoll.event.RoomNotifyEvent;
import caltetra.com.coinparty.modular.grabdoll.utils.CommDollViewUtils;
import caltetra.com.coinparty.modular.grabdoll.utils.CommUtils;
import caltetra.com.coinparty.modular.grabdoll.utils.PushCoinDlgUtils;
import caltetra.com.coinparty.modular.magicBall.act.MagicBallAct;
import caltetra.com.coinparty.modular.recharge.RechargeActivity;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;
import caltetra.com.coinparty.modular.thirdPart.UMStatisticsHelper;
import caltetra.com.coinparty.modular.user.UserCenterActivity;
import caltetra.com.coinparty.modular.user.api.UserServerAPI;
import caltetra.com.coinparty.modular.user.bean.RechargeSourceBean;
import caltetra.com.coinparty.modular.user.event.RefreshAmountEvent;
import caltetra.com.coinparty.modular.user.guide.NewUserVideoPlayerAct;
import caltetra.com.coinparty.modular.user.utils.IntentUtil;
import caltetra.com.coinparty.modular.user.utils.UserUtils;
import caltetra.com.coinparty.modular.utils.GuideUtils;
import caltetra.com.coinparty.utils.GameTypeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 游戏房间列表界面基类
 */
public abstract class BaseRoomListActivity extends BaseMvpActivity<RoomListContract.RoomListView,
        RoomListPresenter> implements RoomListContract.RoomListView {
    /**
     * Log tag used by the room-notification handler.
     */
    public static final String TAG = "RoomListActivity";

    /**
     * Container that holds both banner strips; its height is switched between the full and
     * side-by-side layouts, and it is hidden when there is nothing to show.
     */
    protected View mCytBanner;
    /**
     * Primary banner pager; it carries the top banners and, when present, the rolling prize-pool
     * banner.
     */
    protected Banner mBanner;
    /**
     * Secondary banner pager; it is shown only in the side-by-side layout, beside mBanner.
     */
    protected Banner mBannerPush;
    protected RecyclerView mRcv;
    protected SmartRefreshLayout mSmartRefreshLayout;
    protected LoadStatusLayout mLoadStatusLayout;
    // 推币机两个横幅的背景，控制是全屏宽还是侧屏宽
    protected View mFytBanner;
    protected View mFytBannerPush;
    /**
     * Game type taken from the "bundle_all" intent extra, default 3; it selects titles, statistics
     * events, presenter queries and the activity each room opens.
     */
    protected int mGameType;
    /**
     * Read only by setTitleText for game type 24; when true, supportGame must hold a
     * comma-separated list whose first entry parses as an int.
     */
    protected boolean mSingleGame;
    protected String supportGame;
    /**
     * Overlay layout into which catchDollAnim adds each sliding announcement view.
     */
    public RelativeLayout mRlCatchAnim;
    /**
     * Quick-start button; its click handler picks a room by game type without the user choosing
     * from the list.
     */
    protected View fl_quick_start;
    protected TextView tv_quick_start_name;

    /**
     * Optional plain adapter; when initAdapter sets it, initData attaches it to the RecyclerView
     * in place of mRoomListAdapter.
     */
    protected BaseAdapter baseAdapter;
    /**
     * Typed room adapter. Item clicks, socket status updates, coupon marking and room removal all
     * work only through this adapter, so each of them does nothing while it is null.
     */
    protected BaseRecycleViewHolderAdapter<RoomListEntity.DataBean, ? extends BaseRecycleViewHolderAdapter.BaseViewHolder> mRoomListAdapter;
    /**
     * Banner container height for the full-width layout, computed once in initData from the screen
     * width.
     */
    protected int mBannerFullHeight;
    protected BannerItemAdapter mBannerAdapter;
    protected BannerItemAdapter mBannerAdapterPush;

    /**
     * True until the first onResume, which shows the entry dialog sequence instead of reloading
     * data.
     */
    protected boolean mFirst = true;
    private RoomListDialogUtils dialogUtils;
    /**
     * FIFO queue of pending announcement strings; index 0 is the one currently animating or next
     * to animate.
     */
    public List<String> mCatchUserNames = new ArrayList<>();
    /**
     * True while an announcement is on screen, so catchDollAnim does not start a second one over
     * it.
     */
    protected boolean isCatchAnim;

    /**
     * Rolling prize-pool banner, created once on the first pool response with filterType 4 and
     * reused afterwards so the contains checks in fillBannerData find it.
     */
    private PushPoolBannerBean poolBannerBean;
    /**
     * Weekly ranking banner; it is set only when the pool response carries a ranking user, and it
     * decides whether the layout is side-by-side.
     */
    private PushPoolBannerBean poolWeekBannerBean;
    /**
     * Room level from the "roomLevel" extra, default 0; values of 2 and above switch the title and
     * content backgrounds and enable prize-pool queries for game type 5.
     */
    protected int levelRoomType = 0;
    /**
     * Top banners from the latest banner config; replaced on every fillBannerSuccess, after which
     * the pool banner is appended again.
     */
    private List<BannerBean> bannerFirsts;
    /**
     * Second-strip banners from the same config.
     */
    private List<BannerBean> bannerSeconds;
    /**
     * Set in onResume and cleared in onPause; announcement events are dropped while it is false.
     */
    private boolean isUiVisible;

    private View flWxServices;
    private TextView tvGift;
    protected View tvCardTip;
    /**
     * Coupon room ids for the main game type; for game type 7 this list holds the results of the
     * first coupon request, made with type 9.
     */
    private List<Integer> couponList;
    /**
     * Coupon room ids from the second, type 10, request that runs only for game type 7.
     */
    private List<Integer> couponListSub;
    /**
     * Comma-terminated list of arcade sub-types that are not hidden, such as "9,10,", which the
     * quick-start button cycles through for game type 7.
     */
    private StringBuilder requestType;
    /**
     * Quick-start click counter; the remainder after dividing by the number of entries in
     * requestType picks the sub-type for the next click.
     */
    private int requestCount;

    @Override
    protected int getContentView() {
        return R.layout.activity_game_list;
    }

    @Override
    protected void initView() {
        // Registers for RoomNotifyEvent and RefreshAmountEvent; onDestroy unregisters, so the two
        // calls must stay paired.
        EventBus.getDefault().register(this);

        mGameType = getIntent().getIntExtra("bundle_all", 3);
        levelRoomType = getIntent().getIntExtra("roomLevel", 0);
        mCommonTitle.setShowCoinAmountAdd(true);
        mCommonTitle.setCoinAmountTxtPadding(DensityUtils.dp2px(4), DensityUtils.dp2px(4));
        View contentView = findViewById(R.id.contentView);
        // Higher level rooms, from level 2 up, get their own title bar and page backgrounds.
        if (levelRoomType >= 2) {
            mCommonTitle.setBgSource(R.drawable.push_level_room_title_bg);
            contentView.setBackgroundResource(R.drawable.push_room_list_mid_bg);
        }

        // One statistics event per entry, chosen by game type: type 5 and type 3 use their own
        // buried-point calls, and every other type falls back to a single UM event.
        if (mGameType == 5) {
            BuriedPointUtils.dozer();
        } else if (mGameType == 3) {
            BuriedPointUtils.claw();
        } else {
            UMStatisticsHelper.onEvent(mContext, "ghosts");
        }

        mBanner = (Banner) findViewById(R.id.banner);
        mBannerPush = (Banner) findViewById(R.id.banner_push);
        mFytBannerPush = findViewById(R.id.fyt_banner_push);
        mFytBanner = findViewById(R.id.fyt_banner);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh_layout);
        // Only pull-to-refresh is enabled; onGameLoadMore is empty here, so a subclass that wants
        // paging must turn load-more back on and override it.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mRcv = (RecyclerView) findViewById(R.id.rcv);
        mLoadStatusLayout = (LoadStatusLayout) findViewById(R.id.load_status_layout);
        mCytBanner = findViewById(R.id.cyt_banner);

        mRlCatchAnim = (RelativeLayout) findViewById(R.id.rl_catch_anim);

        fl_quick_start = findViewById(R.id.fl_quick_start);
        tv_quick_start_name = (TextView) findViewById(R.id.tv_quick_start_name);

        flWxServices = findViewById(R.id.flWxServices);
        tvGift = (TextView) findViewById(R.id.tvGift);

        tvCardTip = findViewById(R.id.tvCardTip);

        FontsUtils.setTextViewTypefaceBold(tv_quick_start_name);

        // Both pagers flip automatically every 3000 ms; onPause stops them.
        mBanner.setAutoTurningTime(3000);
        mBannerPush.setAutoTurningTime(3000);

        // In this mode a header avatar is shown and the title shows the user's nickname instead of
        // the game name; setTitleText skips its own title in the same mode so it does not
        // overwrite the nickname.
        if (UserUtils.isInApply(mContext)) {
            ImageView civHeader = findViewById(R.id.civHeader);
            civHeader.setVisibility(View.VISIBLE);
            UserServerAPI.getUserInfo(mContext, new UserServerAPI.UserInfoCallBack() {
                @Override
                public void onSuccess(UserInfoEntity userInfoEntity) {
                    // The response can arrive after the activity has closed, so the views are
                    // touched only while it is still alive.
                    if (ActivityUtils.checkNoFinish(mContext)) {
                        ViewHelper.display(UserUtils.getPortrait(mContext), civHeader, R.drawable.iv_logo);
                        mCommonTitle.setCoinAmount(String.valueOf(UserUtils.getUserAmount(mContext)));
                        mCommonTitle.setMiddleTitle(UserUtils.getNickName(mContext));
                    }
                }

                @Override
                public void onFailed() {

                }
            });
            civHeader.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    UserCenterActivity.start(mContext, false);
                }
            });

            mCommonTitle.setMiddleTitle(UserUtils.getNickName(mContext));
        }
        // Created last because it needs levelRoomType and mGameType, which are read earlier in
        // this method.
        dialogUtils = new RoomListDialogUtils(mContext, levelRoomType, mGameType);
    }

    @Override
    protected void initData() {
        // initAdapter must set baseAdapter or mRoomListAdapter before this check; if both are left
        // null, the RecyclerView gets no usable adapter.
        initAdapter();
        if (baseAdapter != null) {
            mRcv.setAdapter(baseAdapter);
        } else {
            mRcv.setAdapter(mRoomListAdapter);
        }

        // The full banner keeps a 335:144 aspect ratio inside a 20 dp margin on each side; for
        // example, a 1080 px wide screen at density 3 gives (1080 - 120) * 144 / 335 = 412 px.
        mBannerFullHeight = (int) ((SystemUtil.getScreenWidth(mContext) - DensityUtils.dp2px(40))
                * 144f / 335f);

        // Both banner adapters must exist before initEvent attaches click listeners to them.
        mBannerAdapter = new BannerItemAdapter();
        mBannerAdapterPush = new BannerItemAdapter();

        setTitleText();
        mBanner.setAdapter(mBannerAdapter);
        mBannerPush.setAdapter(mBannerAdapterPush);

        // Starts the room list and banner loads in parallel; the banner result decides whether the
        // prize pool is fetched as well.
        queryGameList();
        queryBanner();

        // Built after the first query is sent, but it is read only when quick start is clicked, so
        // the order does not matter; types hidden for this user are left out.
        if (mGameType == 7) {
            requestType = new StringBuilder();
            if (!UserUtils.isHideGameType(9, false)) {
                requestType.append("9,");
            }
            if (!UserUtils.isHideGameType(10, false)) {
                requestType.append("10,");
            }
        }

        // Sets up the WeChat service entry view together with its gift label.
        WxUtils.initWxSmallView(mContext, flWxServices, tvGift);
    }

    /**
     * Coupon-backed game types fetch their coupon room ids first, and couponRoomIdListSuc then
     * requests the list itself, so rooms can be marked as coupon rooms when they arrive; other
     * types ask for the list directly with the room level.
     */
    protected void queryGameList() {
        int gameType = mGameType;
        if (gameType == 3) {
            getPresenter().couponRoomIdList(0);
        } else if (gameType == 6 || gameType == 7 || gameType == 9 || gameType == 10) {
            // Game type 7 starts its two-step coupon chain with sub-type 9; arcadeRequestType is
            // reset here so that every refresh begins the chain again from 9.
            if (gameType == 7) {
                arcadeRequestType = 9;
                gameType = 9;
            }
            getPresenter().couponRoomIdList(gameType);
        } else {
            getPresenter().queryGameList(gameType, levelRoomType);
        }
    }

    private void setTitleText() {
        // Defaults to the unified room name for any type that no case below handles.
        int titleRes = R.string.room_name_unified;
        switch (mGameType) {
            case 3:
                titleRes = R.string.room_name_grab;
                break;
            case 5:
                if (levelRoomType == 1) {
                    titleRes = R.string.push_level_room_primary;
                } else if (levelRoomType == 2) {
                    titleRes = R.string.push_level_room_mid;
                } else if (levelRoomType == 3) {
                    titleRes = R.string.push_level_room_high;
                } else {
                    titleRes = R.string.push_level_room_new;
                }
                break;
            case 24:
                if (mSingleGame) {
                    // Uses the name of the first supported game, for example "4,7" gives the name
                    // for type 4.
                    titleRes = GameTypeUtils.getUnifiedGameNameRes(Integer.parseInt(supportGame.split(",")[0]));
                } else {
                    titleRes = R.string.room_name_unified;
                }
                break;
            case 6:
                titleRes = R.string.room_name_halloween;
                break;
            case 7:
                titleRes = R.string.room_name_arcade;
                break;
            case 23:
                titleRes = R.string.game_name_coin_push_virtual;
                break;
        }
        // The title is set only outside apply mode, where initView has already placed the
        // nickname.
        if (!UserUtils.isInApply(mContext)) {
            mCommonTitle.setMiddleTitle(getString(titleRes));
        }
    }

    public void queryBanner() {
        // Maps game type to banner location: 3 to grab, 5 to push, 6 to Halloween, and any other
        // type to arcade.
        getPresenter().queryBannerConfig(mGameType, mGameType == 3 ? BannerPresenter.LOCATION_TYPE_GRAB :
                mGameType == 5 ? BannerPresenter.LOCATION_TYPE_PUSH
                        : mGameType == 6 ? BannerPresenter.LOCATION_TYPE_HALLOWEEN
                        : BannerPresenter.LOCATION_TYPE_ARCADE);
    }

    /**
     * 填充横幅充满状态
     */
    private void fillFullStartBanner() {
        // Full layout: the second strip is hidden and the first strip takes the whole inner width
        // at the 335:144 ratio.
        mFytBannerPush.setVisibility(View.GONE);
        mCytBanner.getLayoutParams().height = mBannerFullHeight;
        mFytBanner.getLayoutParams().width = SystemUtil.getScreenWidth(mContext) - DensityUtils.dp2px(40);

    }

    /**
     * 填充横幅并列状态
     */
    private void fillSideStartBanner() {
        mFytBannerPush.setVisibility(View.VISIBLE);
        // Side layout: the first strip takes 63.1% of the inner width at a 210:90 ratio; with an
        // inner width of 960 px this gives a width of 605 and a height of 605 * 90 / 210 = 259 px.
        int width = (int) ((SystemUtil.getScreenWidth(mContext) - DensityUtils.dp2px(40)) * 0.631);
        mCytBanner.getLayoutParams().height = (int) (width * 90f / 210f);
        mFytBanner.getLayoutParams().width = width;

    }

    @Override
    protected void initEvent() {
        // Row clicks are wired only for the typed adapter; a subclass that uses baseAdapter has to
        // handle its own clicks.
        if (mRoomListAdapter != null) {
            mRoomListAdapter.setBaseOnItemClickListener(new BaseRecycleViewHolderAdapter.BaseOnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // -1 is the RecyclerView value for a position that is no longer bound, for
                    // example when a row was just removed, so the tap is ignored.
                    if (position == -1) {
                        return;
                    }
                    RoomListEntity.DataBean item = mRoomListAdapter.getItem(position);
                    if (item != null) {
                        int canPlayUserLevel = item.getCanPlayUserLevel();
                        // The level gate applies only when the main info has turned the level-up
                        // tip switch on; otherwise users below the room level go on into the room.
                        if (canPlayUserLevel > UserUtils.getUserLevel(mContext) &&
                                HomeDialogUtils.mMainInfoEntity != null && HomeDialogUtils.mMainInfoEntity.playLevelUpTipsSwitch == 1) {
                            PushCoinDlgUtils.showPushLevelLimitDlg(mContext, canPlayUserLevel);
                            return;
                        }
                        // 房间补货中
                        if ("2".equals(item.status)) {
                            Toaster.toast(R.string.room_in_replenishment);
                            return;
                        }

                        // The click stamps the current game type onto the item before it is passed
                        // on, so the detail screen knows which kind of room it is opening.
                        item.roomType = mGameType;
                        UserServerAPI.intoRoomWay = 1;
                        if (mGameType == 3) {
                            BuriedPointUtils.claw_room();
                            // Each path first checks the onlooker ban for the room id and
                            // continues only when the check passes.
                            OnLookersUtils.checkBanOnLookerWithRunnable(0, item.roomId + "", aBoolean -> {
                                if (aBoolean) {
                                    // isPushShareQuest blocks a second tap from starting another
                                    // video-config request before the first one returns.
                                    if (isPushShareQuest) return;
                                    isPushShareQuest = true;
                                    GrabDollApi.getVideosConfig(mContext, item.machineId, new Handler.Callback() {
                                        @Override
                                        public boolean handleMessage(@NonNull Message msg) {
                                            // The video config result is copied into the item
                                            // before the room is opened, so the room screen
                                            // receives the stream settings.
                                            item.processWebrtcMessage(msg);

                                            isPushShareQuest = false;
                                            if (ActivityUtils.checkNoFinish(mContext)) {
                                                goGrab(item);
                                            }
                                            return false;
                                        }
                                    });
                                }
                            });
                        } else if (mGameType == 5) {
                            BuriedPointUtils.dozer_room();
                            // 是否从分享页面进入，同时 roomId 为 0
                            if (item.shareType == 1 && item.roomId <= 0) {
                                if (isPushShareQuest) return;
                                isPushShareQuest = true;
                                GrabDollApi.roomPushShareDetail(mContext, item.amount, levelRoomType, new GrabDollApi.GrabDollCallback2() {
                                    @Override
                                    public void onFailed(String error) {
                                        isPushShareQuest = false;
                                        Toaster.toast(R.string.common_load_error_tip);
                                    }

                                    @Override
                                    public void onSuccess(String result) {
                                        isPushShareQuest = false;
                                        // The result is parsed with Gson into RoomDetailEntity; a
                                        // response without data is reported as room not found.
                                        RoomDetailEntity roomDetailEntity = new Gson().fromJson(result, RoomDetailEntity.class);
                                        if (roomDetailEntity.data != null) {
                                            CommUtils.initVideoConfig(roomDetailEntity.data.videoConfig);
                                            OnLookersUtils.checkBanOnLookerWithRunnable(3, roomDetailEntity.data.roomId + "",
                                                    aBoolean -> {
                                                        if (aBoolean) {
                                                            GrabDollApi.getVideosConfig(mContext, item.machineId, new Handler.Callback() {
                                                                @Override
                                                                public boolean handleMessage(@NonNull Message msg) {
                                                                    item.processWebrtcMessage(msg);

                                                                    if (ActivityUtils.checkNoFinish(mContext)) {
                                                                        goGrab(item);
                                                                    }
                                                                    return false;
                                                                }
                                                            });
                                                        }
                                                    });
                                        } else {
                                            Toaster.toast(R.string.room_not_found);
                                        }
                                    }
                                });
                            } else {
                                if (dialogUtils != null) {
                                    // Tells the dialog helper to check the first-recharge prompt
                                    // when the user returns from this room.
                                    dialogUtils.checkFirstRecharge = true;
                                }
                                OnLookersUtils.checkBanOnLookerWithRunnable(3, item.roomId + "", aBoolean -> {
                                    if (aBoolean) {
                                        if (isPushShareQuest) return;
                                        isPushShareQuest = true;
                                        GrabDollApi.getVideosConfig(mContext, item.machineId, new Handler.Callback() {
                                            @Override
                                            public boolean handleMessage(@NonNull Message msg) {
                                                item.processWebrtcMessage(msg);

                                                isPushShareQuest = false;
                                                if (ActivityUtils.checkNoFinish(mContext)) {
                                                    goGrab(item);
                                                }
                                                return false;
                                            }
                                        });
                                    }
                                });
                            }
                        } else if (mGameType == 6) {
                            UMStatisticsHelper.onEvent(mContext, "ghosts_room");
                            if (dialogUtils != null) dialogUtils.checkFirstRecharge = true;
                            jumpArcadeRoom(item, 2);
                        } else if (mGameType == 7) {
                            // Inside the arcade list each room type has its own sub-game. For
                            // types 4 and 5, subType 1 opens the game screen directly and any
                            // other subType goes through the ban check first; any other type opens
                            // the magic-ball room. The ban-check types used are 9, 10 and 8.
                            if (item.type == 4) {
                                UMStatisticsHelper.onEvent(mContext, "stone_room");
                                if (item.subType == 1) {
                                    GemGameAct.start(mContext, item);
                                } else {
                                    OnLookersUtils.checkBanOnLookerWithRunnable(9, item.roomId + "",
                                            aBoolean -> {
                                                if (aBoolean) {
                                                    jumpArcadeRoom(item, 4);
                                                }
                                            });
                                }
                            } else if (item.type == 5) {
                                UMStatisticsHelper.onEvent(mContext, "legend_room");
                                if (item.subType == 1) {
                                    CoinCowGameAct.start(mContext, item);
                                } else {
                                    OnLookersUtils.checkBanOnLookerWithRunnable(10, item.roomId + "",
                                            aBoolean -> {
                                                if (aBoolean) {
                                                    jumpArcadeRoom(item, 5);
                                                }
                                            });
                                }
                            } else {
                                UMStatisticsHelper.onEvent(mContext, "magic_room");
                                OnLookersUtils.checkBanOnLookerWithRunnable(8, item.roomId + "",
                                        aBoolean -> {
                                            if (aBoolean) {
                                                jumpArcadeRoom(item, 3);
                                            }
                                        });
                            }
                        } else if (mGameType == 23) {
                            // The virtual push game is started straight from the row with no ban
                            // check; the amount has to be an integer string for parseInt.
                            VirtualPushActivity.start(mContext, new UnityGameBaseBean(item.machineId, item.roomId,
                                    Integer.parseInt(item.amount), item.name));
                        }
                    }
                }
            });
        }

        // Pull-to-refresh reloads both the rooms and the banners, in the same way as onResume does
        // after the first visit.
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                queryGameList();
                queryBanner();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                onGameLoadMore();
            }
        });

        mCommonTitle.setOnCommonTitleClickListener(new CommonAppTitle.OnCommonTitleClickListenerAdapter() {
            @Override
            public void onClickCoinAmount(View view) {
                // The recharge source page label is "claw" only for game type 3; every other type
                // is counted as "dozer".
                RechargeActivity.start(view.getContext(),
                        mGameType == 3 ? "recharge_sourcePage_claw"
                                : "recharge_sourcePage_dozer");
            }
        });

        mBannerAdapter.setOnItemClickListener(new MBaseRecyclerAdapter.OnItemClick() {
            @Override
            public void onItemClick(View view, int position) {
                // The clicked data is looked up from the pager's current page, not from the
                // adapter position argument, and that current page is also passed on as the banner
                // index.
                int index = mBanner.getCurrentPager();
                BannerBean bannerBean = mBannerAdapter.getPositionData(index);
                if (bannerBean != null) {
                    // Only ordinary banners, filterType 0, are counted in statistics; prize-pool
                    // banners skip the events but are still handled by onBannerClick.
                    if (bannerBean.filterType == 0) {
                        if (mGameType == 3) {
                            BuriedPointUtils.claw_banner();
                            UMStatisticsHelper.onEvent(mContext, "doll_banner" + position);
                        } else if (mGameType == 5) {
                            BuriedPointUtils.dozer_banner();
                            // The event name includes the room level plus one, for example level 2
                            // gives "dozer3_lbanner" followed by the position.
                            UMStatisticsHelper.onEvent(mContext, "dozer" + (levelRoomType + 1) + "_lbanner" + position);
                        } else if (mGameType == 6) {
                            UMStatisticsHelper.onEvent(mContext, "ghosts_banner");
                            UMStatisticsHelper.onEvent(mContext, "devil_banner" + position);
                        } else {
                            UMStatisticsHelper.onEvent(mContext, "arcade_banner" + position);
                        }
                    }
                    onBannerClick(bannerBean, index);
                }
            }
        });

        if (mBannerAdapterPush!=null)
        mBannerAdapterPush.setOnItemClickListener(new MBaseRecyclerAdapter.OnItemClick() {
            @Override
            public void onItemClick(View view, int position) {
                int index = mBannerPush.getCurrentPager();
                BannerBean bannerBean = mBannerAdapterPush.getPositionData(index);
                if (bannerBean != null) {
                    if (bannerBean.filterType == 0) {
                        BuriedPointUtils.dozer_guide();
                    }
                    onBannerClick(bannerBean, index);
                }
            }
        });

        // Quick start for game type 5 goes straight to a presenter-chosen room for levels 2 and
        // up; for lower levels the guide video is shown first if this user has not yet played it.
        fl_quick_start.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (mGameType == 5) {
                    UMStatisticsHelper.onEvent(mContext, "dozer_quickstart" + levelRoomType);
                    if (levelRoomType >= 2) {
                        getPresenter().pushRoomJump(levelRoomType);
                    } else {
                        boolean pushGuidePlayed = SPUtil.getBoolean(mContext, UserUtils.getKeyAppendUserID("SP_KEY_PUSH_GUIDE_PLAYED"), false);
                        if (!pushGuidePlayed) {
                            NewUserVideoPlayerAct.start(mContext, 2, levelRoomType, 1);
                        } else {
                            getPresenter().pushRoomJump(levelRoomType);
                        }
                    }
                } else if (mGameType == 3) {
                    GuideUtils.jumpGrabRoom(mContext, 0, null);
                } else if (mGameType == 6) {
                    GuideUtils.jumpArcadeRoom(mContext, mGameType, null);
                } else if (mGameType == 7) {
                    // The trailing comma leaves no empty entry because split drops trailing empty
                    // strings: "9,10," gives {"9","10"}, so clicks 0, 1 and 2 open types 9, 10 and
                    // 9.
                    String[] requestTypes = requestType.toString().split(",");
                    int type = NumberUtils.getIntValue(requestTypes[requestCount % requestTypes.length]);
                    GuideUtils.jumpArcadeRoom(mContext, type, null);
                    requestCount++;
                }
            }
        });
        // The coupon tip opens the first coupon room. For game type 7 it prefers the type 9 list
        // and falls back to the type 10 list; type 3 uses the grab room jump with the room id, and
        // every other type uses the arcade jump.
        tvCardTip.setOnClickListener(new OnSingleCMMListener() {
            @Override
            protected void onMMClick(View view) {
                if (mGameType == 7) {
                    if (!ListUtils.isEmpty(couponList)) {
                        GuideUtils.jumpArcadeRoom(mContext, 9, couponList.get(0) + "", 0, null);
                    } else if (!ListUtils.isEmpty(couponListSub)) {
                        GuideUtils.jumpArcadeRoom(mContext, 10, couponListSub.get(0) + "", 0, null);
                    }
                } else {
                    if (!ListUtils.isEmpty(couponList)) {
                        int id = couponList.get(0);
                        if (mGameType == 3) {
                            GuideUtils.jumpGrabRoomWithRoomId(mContext, id, null);
                        } else {
                            GuideUtils.jumpArcadeRoom(mContext, mGameType, id + "", 0, null);
                        }
                    }
                }
            }
        });
    }

    /**
     * 横幅点击跳转
     */
    private void onBannerClick(BannerBean bannerBean, int position) {
        // Ordinary banners are copied into a new bean with a 1-based position and a recharge
        // source tag before the generic link handler runs.
        if (bannerBean.filterType == 0) {
            // 注意，只有顶部走这里，滚动奖池不走
            BannerBean banner = new BannerBean();
            banner.bannerLinkUrl = bannerBean.bannerLinkUrl;
            banner.bannerTitle = bannerBean.bannerTitle;
            banner.bannerPosition = (position + 1);
            banner.params = bannerBean.params;
            IntentUtil.fillRechargeSourcePageBean(banner, "recharge_sourcePage_banner");
            IntentUtil.skipAction(mContext, banner, false);
            // When the banner links to recharge, the recharge source is recorded by game type: 5,
            // 3 and 6 each have their own code, and every other type shares one.
            if (IntentUtil.isRechargeIntent(bannerBean.bannerLinkUrl)) {
                if (mGameType == 5) {
                    RechargeSourceBean.getInstance().onStateStart(10);
                } else if (mGameType == 3) {
                    RechargeSourceBean.getInstance().onStateStart(12);
                } else if (mGameType == 6) {
                    RechargeSourceBean.getInstance().onStateStart(11);
                } else {
                    RechargeSourceBean.getInstance().onStateStart(28);
                }
            }
        } else if (bannerBean instanceof PushPoolBannerBean) {
            PushPoolBannerBean poolBean = (PushPoolBannerBean) bannerBean;
            // A stored URL head, when present, takes the place of the bean's own links. Pool
            // banners (filterType 4) pick between the head and the pool link through
            // ConvertUtil.NVL; ranking banners use the head with "?isToList=1" added, or the
            // bean's ranking link when the head is empty.
            String urlHead = SPUtil.getString(mContext, "URL_PUSH_POOL_RANK");
            String targetUrl;
            if (poolBean.filterType == 4) {
                targetUrl = ConvertUtil.NVL(urlHead, ((PushPoolBannerBean) bannerBean).jump2PoolLinkUrl);
            } else {
                targetUrl = TextUtils.isEmpty(urlHead) ? ((PushPoolBannerBean) bannerBean).jump2RankingLinkUrl : urlHead + "?isToList=1";
            }
            WebActivity.start(mContext, mContext.getString(R.string.push_prize_pool_web_title), targetUrl);
        }
    }

    private void goGrab(RoomListEntity.DataBean item) {
        // Type 1 rows behave as link entries and go through the banner link handler; any other row
        // opens the room with request code 104, which onActivityResult listens for.
        if (item.type == 1) {
            BannerBean banner = new BannerBean();
            banner.bannerLinkUrl = item.bannerLinkUrl;
            banner.bannerPic = item.bannerPic;
            banner.params = item.params;
            IntentUtil.skipAction(mContext, banner, false);
        } else {
            startActivityForResult(CommUtils.grabDollIntent(mContext, item, false), 104);
        }
    }

    //横幅广告组合：仅顶部横幅；仅滚动奖池；顶部横幅+滚动奖池；顶部横幅+京东周冠
    private void fillBannerData() {
        // When there is a prize pool, it is always appended once to the top strip. The weekly
        // ranking banner, if present, takes the second strip; otherwise the second strip is shown
        // only when the config supplied second banners.
        if (poolBannerBean != null) {//滚动奖池
            mCytBanner.setVisibility(View.VISIBLE);
            if (poolWeekBannerBean != null) {//顶部横幅+京东周冠
                fillSideStartBanner();
                if (bannerFirsts == null) {
                    bannerFirsts = new ArrayList<>();
                }
                // The contains check stops the pool banner being appended twice when a new pool
                // response arrives without a new banner config, as happens for notification type
                // 104.
                if (!bannerFirsts.contains(poolBannerBean)) {
                    bannerFirsts.add(poolBannerBean);
                }
                mBannerAdapter.setData(bannerFirsts, true);

                if (bannerSeconds == null) {
                    bannerSeconds = new ArrayList<>();
                }
                if (!bannerSeconds.contains(poolWeekBannerBean)) {
                    bannerSeconds.add(poolWeekBannerBean);
                }
                mBannerAdapterPush.setData(bannerSeconds, true);
            } else if (ListUtils.isEmpty(bannerSeconds)) {//仅奖池
                fillFullStartBanner();
                if (bannerFirsts == null) {
                    bannerFirsts = new ArrayList<>();
                }
                if (!bannerFirsts.contains(poolBannerBean)) {
                    bannerFirsts.add(poolBannerBean);
                }
                mBannerAdapter.setData(bannerFirsts, true);
            } else {//顶部横幅+滚动奖池
                fillSideStartBanner();
                if (bannerFirsts == null) {
                    bannerFirsts = new ArrayList<>();
                }
                if (!bannerFirsts.contains(poolBannerBean)) {
                    bannerFirsts.add(poolBannerBean);
                }
                mBannerAdapter.setData(bannerFirsts, true);
                mBannerAdapterPush.setData(bannerSeconds, true);
            }
        } else {//无奖池
            // Without a pool, the container is hidden when there are no top banners. Second
            // banners are shown beside them only for game types other than 3, 6 and 7.
            if (ListUtils.isEmpty(bannerFirsts)) {//无顶部横幅
                mCytBanner.setVisibility(View.GONE);
            } else {//仅顶部横幅
                mCytBanner.setVisibility(View.VISIBLE);
                if (ListUtils.isEmpty(bannerSeconds)) {
                    fillFullStartBanner();
                    mBannerAdapter.setData(bannerFirsts, true);
                } else {
                    if (mGameType == 3
                            || mGameType == 6
                            || mGameType == 7) {
                        fillFullStartBanner();
                        mBannerAdapter.setData(bannerFirsts, true);
                    } else {
                        fillSideStartBanner();
                        mBannerAdapter.setData(bannerFirsts, true);
                        mBannerAdapterPush.setData(bannerSeconds, true);
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Returns the game type to the caller with RESULT_OK before closing.
        intent.putExtra("bundle_all", mGameType);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag stops new announcements from being queued while the page is hidden.
        isUiVisible = false;
        if (mBanner != null) {
            // The pool animation reset is tied to the mBanner null check, but it uses
            // mBannerAdapter, which initData creates.
            mBannerAdapter.resetPoolAnim();
            mBanner.stopTurning();
        }
        if (mBannerPush != null)
            mBannerPush.stopTurning();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isUiVisible = true;
        mCommonTitle.setCoinAmount(String.valueOf(UserUtils.getUserAmount(this)));
        // The first resume only starts the entry dialog sequence at index 1, since initData has
        // just loaded everything.
        if (mFirst) {
            mFirst = false;
            if (dialogUtils != null) {
                dialogUtils.startShowDlg(1);
            }
        } else {
            // Later resumes reload rooms and banners so that status and coupon changes made in
            // another screen show up here.
            queryGameList();
            queryBanner();
            //刷新一次用户数据
            UserServerAPI.updateUserInfoBalance(mContext);
            // The return-check dialog runs here only for types other than 3 and 5; returns from
            // rooms opened with request code 104 run the same check from onActivityResult instead.
            if (mGameType != 3 && mGameType != 5) {
                if (dialogUtils != null) {
                    dialogUtils.startShowDlg(RoomListDialogUtils.ROOM_BACK_CHECK_INDEX);
                }
            }
        }
    }

    @NonNull
    @Override
    public RoomListPresenter createPresenter() {
        return new RoomListPresenter();
    }

    @Override
    public void fillGameListSuccess(List<RoomListEntity.DataBean> data) {
        // Stops the pull-to-refresh spinner whatever the result.
        mSmartRefreshLayout.finishRefresh();

        if ((mGameType == 7 && !ListUtils.isEmpty(data))
                || UserUtils.isHideGameType(9, false)
                || UserUtils.isHideGameType(10, false)
                || UserUtils.isHideGameType(8, false)) {
            // Walks backwards so that removing an item does not shift the items still to be
            // checked. Room types 4, 5 and 3 are dropped when the user hides game types 9, 10 and
            // 8 respectively.
            for (int i = data.size() - 1; i >= 0; i--) {
                RoomListEntity.DataBean item = data.get(i);
                if (UserUtils.isHideGameType(9, false) && item.type == 4 ||
                        UserUtils.isHideGameType(10, false) && item.type == 5 ||
                        UserUtils.isHideGameType(8, false) && item.type == 3) {
                    data.remove(item);
                }
            }
        }

        if (!ListUtils.isEmpty(data)) {
            for (int index = 0, len = data.size(); index < len; index++) {
                RoomListEntity.DataBean datum = data.get(index);
                // For game type 7 the coupon flag is set only on rooms whose type matches the list
                // their id came from: type 4 with couponList and type 5 with couponListSub.
                if (mGameType == 7) {
                    if (!ListUtils.isEmpty(couponList) && couponList.contains(datum.roomId) && datum.type == 4) {
                        datum.couponState = 1;
                    } else if (!ListUtils.isEmpty(couponListSub) && couponListSub.contains(datum.roomId) && datum.type == 5) {
                        datum.couponState = 1;
                    }
                } else {
                    if (!ListUtils.isEmpty(couponList) && couponList.contains(datum.roomId)) {
                        datum.couponState = 1;
                    }
                }
            }
        }

        setRoomList(data);

        // An empty or filtered-out list shows the empty state and hides the RecyclerView;
        // otherwise both are shown.
        if (ListUtils.isEmpty(data)) {
            showEmpty();
        } else {
            mRcv.setVisibility(View.VISIBLE);
            mLoadStatusLayout.showContent();
        }
    }

    protected void onGameLoadMore() {
    }

    @Override
    public void queryGameListNewSuc(List<RoomBean> bean) {
    }

    /**
     * The default hands the list to the typed adapter only; subclasses that use baseAdapter
     * override this.
     */
    protected void setRoomList(List<RoomListEntity.DataBean> data) {
        if (mRoomListAdapter != null) {
            mRoomListAdapter.setData(data);
        }
    }

    public void showEmpty() {
        mRcv.setVisibility(View.GONE);
        mLoadStatusLayout.showEmpty();
    }

    @Override
    public void fillGameListError() {
        mSmartRefreshLayout.finishRefresh();
        showEmpty();
    }

    @Override
    public void fillBannerSuccess(BannerConfigBean data) {
        // Replaces both banner lists with the new config, then fills the views, either right away
        // or after the prize pool query.
        bannerFirsts = data.bannerRedisModels;
        bannerSeconds = data.pushOtherBannerModels;
        queryBannerPool();
    }

    @Override
    public void fillBannerFailed() {
        // On failure the whole banner area is hidden, even if earlier banners were loaded.
        mCytBanner.setVisibility(View.GONE);
    }

    private void queryBannerPool() {
        // The prize pool is fetched only for game type 5 at level 2 or above; in every other case
        // the banners are filled directly.
        if (mGameType == 5 && levelRoomType >= 2) {
            getPresenter().pushPrizePoolInfo();
        } else {
            fillBannerData();
        }
    }

    @Override
    public void pushPrizePoolSuc(PushPoolBannerBean data) {
        // Publishes the pool total through a static field on the listener class for the pool
        // banner to read.
        PushPoolNumUpdateListener.poolSumNumber = data.poolAmount;
        if (poolBannerBean == null) {
            poolBannerBean = new PushPoolBannerBean();
            poolBannerBean.jump2PoolLinkUrl = data.jump2PoolLinkUrl;
            poolBannerBean.filterType = 4;
        }
        PushPoolBannerBean.RankModelBean rankModel = data.rankModel;
        // A ranking with a user id makes the response itself the weekly banner, with filterType 2;
        // otherwise the weekly banner is cleared, which switches the layout back when the ranking
        // empties.
        if (rankModel != null && !StringUtil.isEmpty(rankModel.userId)) {
            poolWeekBannerBean = data;
            poolWeekBannerBean.filterType = 2;
        } else {
            poolWeekBannerBean = null;
        }
        fillBannerData();
    }

    @Override
    public void pushPrizePoolFail() {
        // When the pool query fails, the banners from the config are still filled, keeping any
        // pool banner from an earlier success.
        fillBannerData();
    }

    @Override
    public void fillLevelListSuccess(LevelRoomEntity entity) {
        if (entity == null) return;

        setQuickStartName(entity.roomLevelModels);
    }

    private void setQuickStartName(List<LevelRoomListEntity> roomLevelList) {
    }

    @Override
    public void pushRoomJumpSuc(RoomDetailEntity detailEntity, int status) {
        // Loads the video config for the machine the presenter picked, then opens that room's
        // detail screen.
        GrabDollApi.getVideosConfig(mContext, detailEntity.data.machineId, new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                detailEntity.data.processWebrtcMessage(msg);

                isPushShareQuest = false;
                if (ActivityUtils.checkNoFinish(mContext)) {
                    Intent intent = CommUtils.grabDollDetailIntent(mContext, detailEntity.data);
                    if (intent != null) {
                        intent.putExtra("jumpTip", true);
                        // Status 1 adds the first loading tip. Status 2 adds a tip naming the room
                        // level: levels 1 to 3 have their own names, and any other level uses the
                        // "new" name. Other statuses add no tip.
                        if (status == 1) {
                            intent.putExtra("jumpLoadingTip", mContext.getString(R.string.push_level_room_jump_loading_tip1));
                        } else if (status == 2) {
                            String name = mContext.getString(R.string.push_level_room_tip_new_name);
                            if (levelRoomType == 1) {
                                name = mContext.getString(R.string.push_level_room_tip_primary_name);
                            } else if (levelRoomType == 2) {
                                name = mContext.getString(R.string.push_level_room_tip_mid_name);
                            } else if (levelRoomType == 3) {
                                name = mContext.getString(R.string.push_level_room_tip_high_name);
                            }
                            intent.putExtra("jumpLoadingTip", mContext.getString(R.string.push_level_room_jump_loading_tip2, name));
                        }
                        startActivity(intent);
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void pushRoomJumpFail() {
        // The toast is posted to the UI thread, so this works whatever thread the presenter calls
        // it from.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toaster.toast(mContext.getString(R.string.room_not_found));
            }
        });

    }

    /***
     * 中级房解锁dlg
     */
    private void checkMidUnlockDlg() {
        if (mGameType == 5 &&
                levelRoomType == 1
                && !SPUtil.getBoolean(mContext, UserUtils.getKeyAppendUserID("SP_KEY_PUSH_LEVEL_ROOM_MID_UNLOCK"), false)) {
            //中级房解锁状态校验、弹dlg
            presenter.queryList(0);
        }
    }

    /****
     * 更新元宝
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshAmountEvent(RefreshAmountEvent event) {
        // Keeps the title balance in step with balance changes made elsewhere in the app.
        mCommonTitle.setCoinAmount(String.valueOf(UserUtils.getUserAmount(mContext)));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomNotifyEvent event) {
        RoomNotifyEntity roomNotifyEntity = event.roomNotifyEntity;
        Log.d(TAG, "房间列表状态监听 onEvent: " + roomNotifyEntity.toString());
        switch (roomNotifyEntity.getType()) {
            case 1:// 1.退房/下机
                // Type 1 frees the room: status "0" and an empty portrait.
                updateRoomStatus(roomNotifyEntity.getRoomId(), "0", "");
                break;
            case 2:// 2.进房/上机
                String message = roomNotifyEntity.getMessage();
                if (!StringUtil.isEmpty(message)) {
                    // Type 2 messages are split with the barrage separator, and the second part is
                    // the portrait of the user who entered; a message with fewer than two parts is
                    // ignored.
                    String[] enterParts = message.split(Constans.BARRAGE_SPLITE_REGEX);
                    if (enterParts.length > 1) {
                        updateRoomStatus(roomNotifyEntity.getRoomId(), "1", enterParts[1]);
                    }
                }
                break;
            case 27:// 27.房间下线
                onRoomRemove(roomNotifyEntity.getMessage());
                break;
            case 39:// 39.推币机JP中奖
                // Only jackpot messages that CommDollViewUtils recognises are queued, and only
                // while the push game is not hidden and the page is visible; the prefix tells the
                // view builder which announcement style to use.
                if (!UserUtils.isHideGameType(5, true) && isUiVisible) {
                    String jpMessage = roomNotifyEntity.getMessage();
                    if (CommDollViewUtils.isPushJpReward(jpMessage)){//复用房间的里面的函数
                        mCatchUserNames.add("TAG_PUSH_JP_PRIZE" + jpMessage);
                        // Enqueues first and then asks to play the head of the queue; if an
                        // announcement is already running, the call returns and the queued entry
                        // plays later.
                        catchDollAnim(mCatchUserNames.get(0));
                    }
                }
                break;
            case 22://22.抓中娃娃提示
                if (isUiVisible) {
                    mCatchUserNames.add("TAG_CATCH_DOLL" + roomNotifyEntity.getMessage());
                    catchDollAnim(mCatchUserNames.get(0));
                }
                break;
            case 104://104.抽中元宝奖励
                if (isUiVisible) {
                    mCatchUserNames.add("TAG_PUSH_POOL_PRIZE" + roomNotifyEntity.getMessage());
                    catchDollAnim(mCatchUserNames.get(0));
                    // A pool prize also changes the pool total, so the pool banner is refreshed on
                    // push rooms at level 2 and up.
                    if (mGameType == 5 && levelRoomType >= 2) {
                        getPresenter().pushPrizePoolInfo();
                    }
                }
                break;
            case 100:// 100.更改房间状态
                String statusMessage = roomNotifyEntity.getMessage();
                if (!StringUtil.isEmpty(statusMessage)) {
                    // The parts are room id, status and portrait; the portrait is used only when
                    // the status is 1, and any other status clears it. Messages with fewer than
                    // three parts are ignored.
                    String[] statusParts = statusMessage.split(Constans.BARRAGE_SPLITE_REGEX);
                    if (statusParts.length > 2) {
                        int status = NumberUtils.getIntValue(statusParts[1]);
                        updateBossRoomStatus(NumberUtils.getIntValue(statusParts[0]), status == 1 ? statusParts[2] : "");
                    }
                }
                break;
        }
    }

    /**
     * Only the first row with a matching roomId is updated; the "socket" payload lets the adapter
     * rebind just the status part instead of the whole row.
     */
    private void updateRoomStatus(int roomId, String status, String portrait) {
        if (mRoomListAdapter == null) {
            return;
        }
        for (int index = 0, len = mRoomListAdapter.getData().size(); index < len; index++) {
            RoomListEntity.DataBean datum = mRoomListAdapter.getData().get(index);
            if (datum.roomId == roomId) {
                datum.portrait = portrait;
                datum.status = status;
                mRoomListAdapter.notifyItemChanged(index, "socket");
                break;
            }
        }
    }

    private void updateBossRoomStatus(int roomId, String portrait) {
        if (mRoomListAdapter == null) {
            return;
        }
        for (int index = 0, len = mRoomListAdapter.getData().size(); index < len; index++) {
            RoomListEntity.DataBean datum = mRoomListAdapter.getData().get(index);
            if (datum.roomId == roomId) {
                if (!StringUtil.isEmpty(portrait)) {
                    // The portrait string is wrapped as a one-item JSON array, so "p" becomes
                    // ["p"] and is parsed with fastjson into the portraits list.
                    datum.portraits = JSON.parseArray("[\"" + portrait + "\"]");
                } else {
                    datum.portraits = null;
                }
                mRoomListAdapter.notifyItemChanged(index, "socket");
                break;
            }
        }
    }

    private void onRoomRemove(String message) {
        if (mRoomListAdapter == null) {
            return;
        }
        // Any room whose id appears in the message as a whole number is removed: the lookarounds
        // make id 12 match "5,12,30" but not "123".
        if (!StringUtil.isEmpty(message)) {
            List<RoomListEntity.DataBean> data = mRoomListAdapter.getData();
            int minPos = -1;
            // Iterates backwards so removals keep the earlier indices valid, and minPos ends at
            // the lowest removed index. For example, removing rows 3 and 1 out of 5 gives minPos
            // 1, and the range update covers 2 rows.
            for (int index = data.size() - 1; index >= 0; index--) {
                RoomListEntity.DataBean datum = data.get(index);
                if (Pattern.compile("(?<!\\d)" + datum.roomId + "(?!\\d)").matcher(message).find()) {
                    data.remove(datum);
                    mRoomListAdapter.notifyItemRemoved(index);
                    minPos = index;
                }
            }
            if (minPos >= 0) {
                // 刷新被移除位置之后的全部条目
                mRoomListAdapter.notifyItemRangeChanged(minPos, data.size() - minPos);
            }
        }
    }

    /**
     * 抓中娃娃动画
     */
    public void catchDollAnim(String name) {
        // Only one announcement runs at a time; the end of the current one starts the next from
        // the queue.
        if (isCatchAnim) {
            return;
        }
        View view = CommDollViewUtils.getCatchDollAnim(mContext, name, "from_home");
        // When no view can be built for the message, the head of the queue is dropped so that the
        // queue does not stall on it.
        if (view == null) {
            if (!mCatchUserNames.isEmpty()) {
                mCatchUserNames.remove(0);
            }
            return;
        }
        isCatchAnim = true;
        mRlCatchAnim.addView(view);
        // The view slides in from the right edge over 1000 ms, stays 3000 ms, then slides out to
        // the left over 3000 ms, about 7 seconds per announcement.
        ObjectAnimator moveIn = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, SystemUtil.getScreenWidth(mContext), 0f);
        moveIn.setDuration(1000);
        moveIn.addListener(new HardWareAnimatorListener(view));
        moveIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mRlCatchAnim.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ObjectAnimator moveOut = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0f, -SystemUtil.getScreenWidth(mContext));
                        moveOut.setDuration(3000);
                        moveOut.addListener(new HardWareAnimatorListener(view));
                        moveOut.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                // After the slide-out, the view is removed, the flag is cleared
                                // and the head of the queue is dropped, so the next entry, if any,
                                // becomes the head and plays.
                                ActivityUtils.safeRemoveViewInAnim(view, mRlCatchAnim);
                                isCatchAnim = false;
                                if (!mCatchUserNames.isEmpty()) {
                                    mCatchUserNames.remove(0);
                                }
                                if (!mCatchUserNames.isEmpty()) {
                                    catchDollAnim(mCatchUserNames.get(0));
                                }
                            }
                        });

                        moveOut.start();
                    }
                }, 3000);
            }
        });
        moveIn.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 104 is the one goGrab uses, so this handles the return from a room; the
        // return dialog check is skipped on the Huawei channel and in apply mode.
        if (requestCode == 104) {
            if (!UMStatisticsHelper.isHuaWeiChannel(mContext) && !UserUtils.isInApply(mContext)) {
                if (dialogUtils != null) {
                    dialogUtils.isRoomBack = true;
                    dialogUtils.startShowDlg(RoomListDialogUtils.ROOM_BACK_CHECK_INDEX);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shared busy flag for every video-config request started from a tap, so a repeated tap cannot
     * open the same room twice.
     */
    private boolean isPushShareQuest = false;

    private void jumpArcadeRoom(RoomListEntity.DataBean item, int roomType) {
        if (item != null) {
            // Rooms with videoType 1 and a real machine id are guarded by the busy flag and open
            // only while the activity is alive; other rooms still load the config but open without
            // either check. roomType 2 opens the devil castle, 3 the magic ball, 4 the gem game
            // and 5 the coin cow game.
            if (item.videoType == 1 && item.machineId > 0) {
                if (isPushShareQuest) return;
                isPushShareQuest = true;
                GrabDollApi.getVideosConfig(mContext, item.machineId, new Handler.Callback() {
                    @Override
                    public boolean handleMessage(@NonNull Message msg) {
                        item.processWebrtcMessage(msg);

                        isPushShareQuest = false;
                        if (ActivityUtils.checkNoFinish(mContext)) {
                            if (roomType == 3) {
                                MagicBallAct.start(mContext, item);
                            } else if (roomType == 2) {
                                DevilCastleMainAct.start(mContext, item.roomId, NumberUtils.getIntValue(item.amount),
                                        item.videoType, item.videoPullUrl, item.videoPullUrlSRS);
                            } else if (roomType == 4) {
                                GemGameAct.start(mContext, item);
                            } else if (roomType == 5) {
                                CoinCowGameAct.start(mContext, item);
                            }
                        }
                        return false;
                    }
                });
            } else {
                GrabDollApi.getVideosConfig(mContext, item.machineId, new Handler.Callback() {
                    @Override
                    public boolean handleMessage(@NonNull Message msg) {
                        item.processWebrtcMessage(msg);

                        if (roomType == 3) {
                            MagicBallAct.start(mContext, item);
                        } else if (roomType == 2) {
                            DevilCastleMainAct.start(mContext, item.roomId, NumberUtils.getIntValue(item.amount),
                                    item.videoType, item.videoPullUrl, item.videoPullUrlSRS);
                        } else if (roomType == 4) {
                            GemGameAct.start(mContext, item);
                        } else if (roomType == 5) {
                            CoinCowGameAct.start(mContext, item);
                        }
                        return false;
                    }
                });
            }
        }
    }

    /**
     * Which coupon sub-type the game type 7 chain is waiting for: 9 for the first reply, 10 for
     * the second.
     */
    private int arcadeRequestType = 9;

    @Override
    public void couponRoomIdListSuc(List<Integer> data) {
        if (mGameType == 7) {
            // The first reply for game type 7 is stored and the type 10 request is sent before
            // anything else happens; only the second reply continues to the list query below.
            if (arcadeRequestType == 9) {
                arcadeRequestType = 10;
                couponList = data;
                presenter.couponRoomIdList(arcadeRequestType);
                return;
            } else {
                couponListSub = data;
            }
        } else {
            couponList = data;
        }
        // The coupon tip appears when either list has a room id.
        boolean isVisible = !ListUtils.isEmpty(couponList) || !ListUtils.isEmpty(couponListSub);
        tvCardTip.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        // The room list is requested only now, so fillGameListSuccess can mark coupon rooms with
        // lists that are already in place.
        presenter.queryGameList(mGameType, levelRoomType);
        // The ids are also stored in the shared MMCommUtils map: game type 3 under key 0, game
        // type 7 under keys 9 and 10, and every other type under its own game type.
        if (mGameType == 3) {
            MMCommUtils.couponRoomIdList.put(0, couponList);
        } else if (mGameType == 7) {
            MMCommUtils.couponRoomIdList.put(9, couponList);
            MMCommUtils.couponRoomIdList.put(10, couponListSub);
        } else {
            MMCommUtils.couponRoomIdList.put(mGameType, couponList);
        }
    }

    /**
     * Subclasses must create mRoomListAdapter or baseAdapter here; initData calls this before
     * attaching the adapter to the RecyclerView.
     */
    public abstract void initAdapter();

}
