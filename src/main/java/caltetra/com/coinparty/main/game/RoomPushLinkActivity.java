/*
 * Shows the coin-push rooms as a pull-to-refresh list of cards and routes taps to the matching
 * room. The presenter fetches the list, and fillGameListSuccess groups the rooms by linkMachineId
 * into cards. A room tap passes a level gate, then either a share-detail request or a video-config
 * fetch, then goGrab. The quick-start button goes through presenter.pushRoomJump and
 * pushRoomJumpSuc. Room notifications from EventBus queue tagged messages in mCatchUserNames, and
 * catchDollAnim plays them as sliding banners one at a time. isPushShareQuest is shared by all
 * three async room-entry requests, so only one can be in flight.
 */
package caltetra.com.coinparty.main.game;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.bean.home.MainPageInfoEntity;
import caltetra.com.coinparty.bean.room.PushOnlineListBean;
import caltetra.com.coinparty.common.base.BaseMvpActivity;
import com.caltetra.mjzww.modular.grabdoll.bean.BannerBean;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.common.utils.ActivityUtils;
import caltetra.com.coinparty.common.utils.BuriedPointUtils;
import caltetra.com.coinparty.common.utils.DensityUtils;
import caltetra.com.coinparty.common.utils.FontsUtils;
import com.caltetra.mjzww.common.utils.HardWareAnimatorListener;
import com.caltetra.mjzww.common.utils.ListUtils;
import caltetra.com.coinparty.common.utils.Log;
import caltetra.com.coinparty.common.utils.OnLookersUtils;
import caltetra.com.coinparty.common.utils.SPUtil;
import com.caltetra.mjzww.common.widget.loading.LoadStatusLayout;
import caltetra.com.coinparty.common.widget.titlebar.CommonAppTitle;
import caltetra.com.coinparty.common.widget.toast.Toaster;
import caltetra.com.coinparty.main.game.list.RoomPushLinkListAdapter;
import caltetra.com.coinparty.main.game.list.RoomPushLinkListContract;
import caltetra.com.coinparty.main.game.list.RoomPushLinkListPresenter;
import caltetra.com.coinparty.main.home.HomeDialogUtils;
import caltetra.com.coinparty.modular.grabdoll.api.GrabDollApi;
import caltetra.com.coinparty.modular.grabdoll.entity.RoomDetailEntity;
import caltetra.com.coinparty.modular.grabdoll.entity.RoomListEntity;
import caltetra.com.coinparty.modular.grabdoll.entity.RoomNotifyEntity;
import caltetra.com.coinparty.modular.grabdoll.event.RoomNotifyEvent;
import caltetra.com.coinparty.modular.grabdoll.utils.CommDollViewUtils;
import caltetra.com.coinparty.modular.grabdoll.utils.CommUtils;
import caltetra.com.coinparty.modular.grabdoll.utils.PushCoinDlgUtils;
import caltetra.com.coinparty.modular.recharge.RechargeActivity;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;
import caltetra.com.coinparty.modular.thirdPart.UMStatisticsHelper;
import caltetra.com.coinparty.modular.user.api.UserServerAPI;
import caltetra.com.coinparty.modular.user.event.RefreshAmountEvent;
import caltetra.com.coinparty.modular.user.guide.NewUserVideoPlayerAct;
import caltetra.com.coinparty.modular.user.utils.IntentUtil;
import caltetra.com.coinparty.modular.user.utils.UserUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * View side of the list contract: the presenter from createPresenter reports back through
 * fillGameListSuccess/fillGameListError and pushRoomJumpSuc/pushRoomJumpFail.
 */
public class RoomPushLinkActivity extends BaseMvpActivity<RoomPushLinkListContract.RoomPushLinkListView
        , RoomPushLinkListPresenter> implements RoomPushLinkListContract.RoomPushLinkListView {

    private static final String TAG = "RoomPushLinkActivity";

    protected SmartRefreshLayout mSmartRefreshLayout;

    protected RecyclerView mRcv;

    protected LoadStatusLayout mLoadStatusLayout;

    /**
     * True while a banner is on screen; catchDollAnim returns early while it is set, so only one
     * banner animates at a time. It is cleared when the slide-out ends.
     */
    protected boolean isCatchAnim;

    /**
     * Container that each banner view is added to and, after its slide-out, removed from.
     */
    public RelativeLayout mRlCatchAnim;

    /**
     * FIFO queue of tagged banner messages. Index 0 is the one playing; it is removed when its
     * animation ends or when no view can be built for it.
     */
    public List<String> mCatchUserNames = new ArrayList<>();

    protected View fl_quick_start;
    protected TextView tv_quick_start_name;

    private RoomPushLinkListAdapter linkListAdapter;

    /**
     * Stays 0 in this class; it is passed to the dialog helper, the guide video and the
     * share-detail request, and appended to the quick-start event name, giving
     * "dozer_quickstart0".
     */
    private int levelRoomType = 0;

    /**
     * Set true in onResume and false in onPause; notifications that arrive while it is false are
     * dropped, not queued.
     */
    private boolean isUiVisible;
    /**
     * Set before a room-entry request and cleared in its callback; while set, further taps and
     * quick-start results return without starting another request.
     */
    private boolean isPushShareQuest = false;

    @Override
    protected int getContentView() {
        return R.layout.activity_game_push_link_list;
    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy; the @Subscribe methods below only fire between
        // the two.
        EventBus.getDefault().register(this);

        mCommonTitle.setShowCoinAmountAdd(true);
        mCommonTitle.setCoinAmountTxtPadding(DensityUtils.dp2px(4), DensityUtils.dp2px(4));
        mCommonTitle.setMiddleTitle(mContext.getString(R.string.push_online_list_title));

        mSmartRefreshLayout = findViewById(R.id.smart_refresh_layout);
        mRcv = findViewById(R.id.rcv);
        // Load-more is off, so the whole list is fetched again on every refresh.
        mSmartRefreshLayout.setEnableLoadMore(false);

        mLoadStatusLayout = findViewById(R.id.load_status_layout);
        mRlCatchAnim = findViewById(R.id.rl_catch_anim);

        fl_quick_start = findViewById(R.id.fl_quick_start);
        tv_quick_start_name = findViewById(R.id.tv_quick_start_name);
        FontsUtils.setTextViewTypefaceBold(tv_quick_start_name);

        linkListAdapter = new RoomPushLinkListAdapter();
        mRcv.setLayoutManager(new LinearLayoutManager(mContext));

        // Every card gets 15dp above it, and the last card also gets 60dp below it. With 4 cards,
        // position 3 is the last and receives the bottom space.
        final int pushBottomSize = DensityUtils.dp2px(60);
        final int topSize = DensityUtils.dp2px(15);
        mRcv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                outRect.top = topSize;
                if (position == linkListAdapter.getItemCount() - 1) {
                    outRect.bottom = pushBottomSize;
                }
            }
        });
        mRcv.setAdapter(linkListAdapter);

        // Built once here; onResume later drives it through startShowDlg.
        dialogUtils = new RoomListDialogUtils(mContext, levelRoomType, 5);
    }

    @Override
    protected void initData() {
        // The only fetch on first start: the first onResume takes the mFirst branch, which skips
        // queryGameList.
        queryGameList();
    }

    protected void queryGameList() {
        presenter.queryGameList();
    }

    @Override
    protected void initEvent() {
        // A pull re-runs the same fetch; both fill callbacks call finishRefresh to stop the
        // spinner.
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                queryGameList();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }
        });

        mCommonTitle.setOnCommonTitleClickListener(new CommonAppTitle.OnCommonTitleClickListenerAdapter() {
            @Override
            public void onClickCoinAmount(View v) {
                RechargeActivity.start(v.getContext(), "recharge_sourcePage_dozer");
            }
        });

        fl_quick_start.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                UMStatisticsHelper.onEvent(mContext, "dozer_quickstart" + levelRoomType);
                // The flag is read per user. Until it is true, quick start opens the guide video
                // instead of asking the presenter for a room, whose answer arrives in
                // pushRoomJumpSuc or pushRoomJumpFail.
                if (!SPUtil.getBoolean(mContext, UserUtils.getKeyAppendUserID("SP_KEY_PUSH_GUIDE_PLAYED"), false)) {
                    NewUserVideoPlayerAct.start(mContext, 2
                            , levelRoomType, 1);
                } else {
                    presenter.pushRoomJump();
                }
            }
        });

        linkListAdapter.setLinkItemClickListener(new RoomPushLinkListAdapter.LinkItemClickListener() {
            @Override
            public void onLickItemClick(final RoomListEntity.DataBean mDataBean) {
                BuriedPointUtils.dozer_room();
                // Blocks only when main-page info is loaded and playLevelUpTipsSwitch is 1. For
                // example, a room needing level 5 with a user at level 3 and the switch at 0 still
                // proceeds.
                if (mDataBean.getCanPlayUserLevel() > UserUtils.getUserLevel(mContext)) {
                    MainPageInfoEntity.DataBean mainInfoEntity = HomeDialogUtils.mMainInfoEntity;
                    if (mainInfoEntity != null && mainInfoEntity.playLevelUpTipsSwitch == 1) {
                        PushCoinDlgUtils.showPushLevelLimitDlg(mContext, mDataBean.getCanPlayUserLevel());
                        return;
                    }
                }

                //分享互动推币入口
                if (mDataBean.shareType == 1 && mDataBean.roomId <= 0) {
                    // Share rooms without a room id (roomId <= 0) first ask the server for room
                    // detail by amount.
                    if (isPushShareQuest) {
                        return;
                    }
                    isPushShareQuest = true;
                    GrabDollApi.roomPushShareDetail(mContext, mDataBean.amount, levelRoomType, new GrabDollApi.GrabDollCallback2() {
                        @Override
                        public void onFailed(String error) {
                            isPushShareQuest = false;
                            Toaster.toast(R.string.common_load_error_tip);
                        }

                        @Override
                        public void onSuccess(String json) {
                            isPushShareQuest = false;
                            // If data is null, only a toast is shown; otherwise the video config
                            // from the reply is applied before the onlooker check.
                            RoomDetailEntity roomDetailEntity = new Gson().fromJson(json, RoomDetailEntity.class);
                            if (roomDetailEntity.data != null) {
                                CommUtils.initVideoConfig(roomDetailEntity.data.videoConfig);
                                // On a true result, goGrab receives the original list bean, not
                                // the fetched detail.
                                OnLookersUtils.checkBanOnLookerWithRunnable(3, String.valueOf(roomDetailEntity.data.roomId), result -> {
                                    if (result) {
                                        goGrab(mDataBean);
                                    }
                                });

                            } else {
                                Toaster.toast(R.string.room_not_found);
                            }
                        }
                    });
                } else {
                    // Ordinary rooms: mark the dialog helper for a first-recharge check, run the
                    // onlooker check, then fetch the machine's video config into the bean before
                    // entering.
                    if (dialogUtils != null)
                        dialogUtils.checkFirstRecharge = true;
                    OnLookersUtils.checkBanOnLookerWithRunnable(3, String.valueOf(mDataBean.roomId), result -> {
                        if (result) {
                            // Checked inside the onlooker callback, so a second tap is rejected
                            // only once the first has reached this point.
                            if (isPushShareQuest) {
                                return;
                            }
                            isPushShareQuest = true;
                            GrabDollApi.getVideosConfig(mContext, mDataBean.machineId, new Handler.Callback() {
                                @Override
                                public boolean handleMessage(@NonNull Message msg) {
                                    isPushShareQuest = false;
                                    mDataBean.processWebrtcMessage(msg);
                                    // The callback can land after the screen has finished;
                                    // navigation is skipped then.
                                    if (ActivityUtils.checkNoFinish(mContext)) {
                                        goGrab(mDataBean);
                                    }
                                    return false;
                                }
                            });
                        }
                    });

                }

            }
        });
    }

    @NonNull
    @Override
    public RoomPushLinkListPresenter createPresenter() {
        return new RoomPushLinkListPresenter();
    }

    @Override
    public void fillGameListSuccess(List<RoomListEntity.DataBean> list) {
        // Stops the pull spinner whatever the list holds.
        mSmartRefreshLayout.finishRefresh();
        if (ListUtils.isEmpty(list)) {
            showEmpty();
        } else {
            mRcv.setVisibility(View.VISIBLE);
            mLoadStatusLayout.showContent();

            // group rooms sharing the same linkMachineId into one card
            List<PushOnlineListBean> pushOnlineListBeans = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                RoomListEntity.DataBean dataBean = list.get(i);
                // Rooms with an empty linkMachineId join no card. For A("m1"), B(""), C("m1"),
                // D("m2"), the cards are [A,C] and [D], with B left out. Cards keep the order in
                // which their id first appears.
                if (!TextUtils.isEmpty(dataBean.linkMachineId)) {
                    boolean isAddCard = true;
                    int size = pushOnlineListBeans.size();
                    for (int cardIndex = 0; cardIndex < size; cardIndex++) {
                        PushOnlineListBean pushOnlineListBean = pushOnlineListBeans.get(cardIndex);

                        // Every bean in a card shares one linkMachineId, so comparing with the
                        // first bean is enough.
                        if (pushOnlineListBean.beanList.get(0).linkMachineId.equals(dataBean.linkMachineId)) {
                            pushOnlineListBean.beanList.add(dataBean);
                            isAddCard = false;
                            break;
                        }
                    }

                    if (isAddCard) {
                        PushOnlineListBean pushOnlineListBean = new PushOnlineListBean();
                        List<RoomListEntity.DataBean> beanList = new ArrayList<>();
                        beanList.add(dataBean);
                        pushOnlineListBean.beanList = beanList;
                        pushOnlineListBeans.add(pushOnlineListBean);
                    }
                }
            }

            // A non-empty list whose rooms all lack linkMachineId still shows the content state,
            // with zero cards.
            linkListAdapter.setData(pushOnlineListBeans, true);

        }
    }

    @Override
    public void fillGameListError() {
        // On failure the list is hidden and the empty state shown; earlier cards are not kept
        // visible.
        mSmartRefreshLayout.finishRefresh();
        showEmpty();
    }

    @Override
    public void pushRoomJumpSuc(final RoomDetailEntity entity, int errCode) {
        // A null entity or null data ends here without any message.
        if (entity != null && entity.data != null) {
            if (isPushShareQuest) {
                return;
            }
            isPushShareQuest = true;
            GrabDollApi.getVideosConfig(mContext, entity.data.machineId, new Handler.Callback() {
                @Override
                public boolean handleMessage(@NonNull Message msg) {
                    isPushShareQuest = false;
                    entity.data.processWebrtcMessage(msg);
                    if (ActivityUtils.checkNoFinish(mContext)) {
                        // grabDollDetailIntent can return null, and then nothing is started.
                        Intent intent = CommUtils.grabDollDetailIntent(mContext, entity.data);
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void pushRoomJumpFail() {
        // Posts the toast to the UI thread, so the presenter may report from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toaster.toast(mContext.getString(R.string.room_not_found));
            }
        });
    }

    private RoomListDialogUtils dialogUtils;

    /**
     * Tells the first onResume, which follows initData's fetch, apart from later returns to this
     * screen.
     */
    private boolean mFirst = true;

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the one-minute poll; onPause cancels it, so polling runs only while resumed.
        startTime();
        isUiVisible = true;
        //获取币余额
        mCommonTitle.setCoinAmount(String.valueOf(UserUtils.getUserAmount(this)));

        if (mFirst) {
            mFirst = false;

            if (dialogUtils != null) {
                // The first resume starts the dialog sequence at 1; later resumes start at
                // ROOM_BACK_CHECK_INDEX.
                dialogUtils.startShowDlg(1);
            }

        } else {
            //房间列表刷新
            queryGameList();
            //获取用户的余额信息
            UserServerAPI.updateUserInfoBalance(mContext);

            if (dialogUtils != null) {
                dialogUtils.startShowDlg(RoomListDialogUtils.ROOM_BACK_CHECK_INDEX);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (subscription != null)
            subscription.unsubscribe();

        isUiVisible = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread for each posted event and reloads the title from the stored amount.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshAmountEvent(RefreshAmountEvent event) {
        //刷新金币余额
        mCommonTitle.setCoinAmount(String.valueOf(UserUtils.getUserAmount(mContext)));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomNotifyEvent event) {
        RoomNotifyEntity roomNotifyEntity = event.roomNotifyEntity;
        Log.v(TAG, "房间列表状态监听 onEvent: " + roomNotifyEntity.toString());
        // Types 22 and 104 enqueue whenever the screen is visible. Type 39 enqueues only if game
        // type 5 is not hidden, the screen is visible and isPushJpReward accepts the message. Each
        // message is prefixed with a tag string that is handed on to getCatchDollAnim.
        byte type = roomNotifyEntity.getType();
        if (type == 22) {
            if (isUiVisible) {
                mCatchUserNames.add("TAG_CATCH_DOLL"
                        + roomNotifyEntity.getMessage());
                // Passes the queue head, not the new message; if a banner is already running the
                // call returns and the new item waits its turn.
                catchDollAnim(mCatchUserNames.get(0));
            }
        } else if (type == 104) {//小奖池中奖
            if (isUiVisible) {
                mCatchUserNames.add("TAG_PUSH_POOL_PRIZE"
                        + roomNotifyEntity.getMessage());
                catchDollAnim(mCatchUserNames.get(0));
            }
        } else if (type == 39) {//大奖池中奖

            // Checked before visibility, so this type is ignored entirely while the game type is
            // hidden.
            if (UserUtils.isHideGameType(5, true)) {
                return;
            }

            if (isUiVisible) {
                String message = roomNotifyEntity.getMessage();
                if (CommDollViewUtils.isPushJpReward(message)) {
                    mCatchUserNames.add("TAG_PUSH_JP_PRIZE"
                            + message);
                    catchDollAnim(mCatchUserNames.get(0));
                }
            }
        }
    }

    private void showEmpty() {
        mRcv.setVisibility(View.GONE);
        mLoadStatusLayout.showEmpty();
    }

    /**
     * 观察列表跳转
     */
    private void goGrab(RoomListEntity.DataBean mDataBean) {
        // Type 1 beans act as banner links, with their link, picture and params copied into a
        // BannerBean; any other type opens the room with request code 104.
        if (mDataBean.type == 1) {
            BannerBean bannerBean = new BannerBean();
            bannerBean.bannerLinkUrl = mDataBean.bannerLinkUrl;
            bannerBean.bannerPic = mDataBean.bannerPic;
            bannerBean.params = mDataBean.params;
            IntentUtil.skipAction(mContext, bannerBean, false);
        } else {
            startActivityForResult(CommUtils.grabDollIntent(mContext, mDataBean, false), 104);
        }
    }

    public void catchDollAnim(String message) {
        // The message stays queued; the running banner's end handler will play it.
        if (isCatchAnim)
            return;

        final View view = CommDollViewUtils.getCatchDollAnim(mContext, message, "from_home");
        // Removes the head so the same message is not retried.
        if (view == null) {
            if (!mCatchUserNames.isEmpty()) {
                mCatchUserNames.remove(0);
            }
            return;
        }

        isCatchAnim = true;

        mRlCatchAnim.addView(view);

        // Each banner slides in from the right edge over 1000 ms, holds for 3000 ms, then slides
        // out left over 3000 ms. With two queued messages, the second starts about 7 s after the
        // first.
        final ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationX", SystemUtil.getScreenWidth(mContext), 0);
        anim.setDuration(1000);
        anim.addListener(new HardWareAnimatorListener(view));
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mRlCatchAnim.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        final ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationX", 0, -SystemUtil.getScreenWidth(mContext));
                        anim.setDuration(3000);
                        anim.addListener(new HardWareAnimatorListener(view));
                        anim.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);

                                // The view is removed, the flag cleared and the head popped before
                                // recursing, so the next call sees a new head and is not blocked
                                // by isCatchAnim.
                                ActivityUtils.safeRemoveViewInAnim(view, mRlCatchAnim);
                                isCatchAnim = false;
                                if (!mCatchUserNames.isEmpty()) {
                                    mCatchUserNames.remove(0);
                                }
                                //递归动画
                                if (!mCatchUserNames.isEmpty()) {
                                    catchDollAnim(mCatchUserNames.get(0));
                                }
                            }
                        });
                        anim.start();
                    }
                }, 3000);
            }
        });
        anim.start();
    }

    /**
     * Handle for the one-minute list poll; it is replaced in startTime and cancelled in onPause.
     */
    private Subscription subscription;

    private void startTime() {
        // Cancels any earlier timer so repeated resumes do not stack several polls.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // The first tick comes after one minute, then one every minute; each tick re-fetches the
        // list on the main thread.
        subscription = Observable.interval(1, 1, TimeUnit.MINUTES).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Long>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Long aLong) {
                queryGameList();
            }
        });
    }
}
