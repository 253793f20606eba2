/*
 * Drives the top overlay of a claw-machine room screen: the current player's badge, spectator
 * count, network icon, a time-limited guarantee-card area, one shared progress bar and, in rooms
 * where roomTypeTry is 3, a row of linked-room heads. The hosting GrabDollDetailActivity calls the
 * public methods as a game goes on (videoComplete, setPlayingUserInfo, startPlayingStatus,
 * gameOver, exitRoom), while network callbacks and room notifications feed the card counts,
 * protect values and link list. Many methods read or write public fields on that activity, so the
 * two share state. The progress bar serves three schemes: push-coin spending, doll spending saved
 * in SharedPreferences, and server-sent protect values.
 */
package com.caltetra.mjzww.modular.grabdoll.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.common.utils.DateUtils;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.NumberUtils;
import com.caltetra.mjzww.common.utils.SPUtil;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.common.widget.imageView.UserHeadView;
import com.caltetra.mjzww.common.widget.multiheader.MultiHeaderLayout;
import com.caltetra.mjzww.common.widget.textview.CommonShapeTextView;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.grabdoll.api.GrabDollApi;
import com.caltetra.mjzww.modular.grabdoll.bean.PushCoinActivityBean;
import com.caltetra.mjzww.modular.grabdoll.bean.PushCoinLinkInfo;
import com.caltetra.mjzww.modular.grabdoll.dialog.ComDlgUtils;
import com.caltetra.mjzww.modular.grabdoll.dialog.PlayerShowDialog;
import com.caltetra.mjzww.modular.grabdoll.entity.ActiveRecomCardEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.RoomHumensAndPortraitEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.RoomNotifyEntity;
import com.caltetra.mjzww.modular.grabdoll.ui.GrabDollDetailActivity;
import com.caltetra.mjzww.modular.grabdoll.utils.DialogUtils;
import com.caltetra.mjzww.modular.home.event.HomeWawaRefreshListEvent;
import com.caltetra.mjzww.modular.home.fragment.HomeBaseFragment;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.thirdPart.UMStatisticsHelper;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GrabCommHeaderLayout extends FrameLayout {

    /**
     * Number of head slots shown in the linked-room row; setHeaderViewChange walks exactly this
     * many children, and more than three entries switch the header image to its large form.
     */
    public static final int COUNT_HEADER_ONLINE_MAX = 4;
    private View mTvClose;
    private LinearLayout mLlPlayingUser;
    private View ll_playing_name;
    private View ll_top_user;
    private View ll_play_user;
    private View ll_round_people;
    private View iv_top_shade;
    private UserHeadView mIvPlayingUserPortrait;
    private CommonShapeTextView mTvPlayingUserName;
    private TextView mTvPlayingUserStatus;
    private ImageView iv_net_state;
    /**
     * Cast from the constructor's context; any host other than GrabDollDetailActivity makes that
     * cast throw.
     */
    private GrabDollDetailActivity mContext;
    private ImageView iv_push_online_header;
    private TextView mTvRoomUserNum;
    private MultiHeaderLayout mMultiHeader;
    /**
     * Set by initPushOnlineHeader and then changed in place by dealLinkMessage and
     * onOnlinePushRewardChange; its order after sorting is the order of the slots in
     * ll_push_online_header, so index i here matches child i there.
     */
    private List<PushCoinLinkInfo> linkInfoList;
    private TextView mTvRecomTime;
    private TextView mTvRecomContent;
    private View mRlRecommend;

    //直播
    private PlayerShowDialog showDialogUtil;
    private View rl_player_show;
    private View iv_show;
    private View iv_show_close;

    private View rl_grab_protect;
    private TextView tv_progress;
    private ProgressBar progress_grab;
    private View iv_push_activity_done;
    private TextView tv_grab_name;
    private View iv_grab_protect_rule;
    private TextView tv_progress_content;

    /**
     * Each stub can be inflated only once; after inflation getParent() returns null, which the
     * code uses as its "already inflated" test.
     */
    private ViewStub stub_push_online, doll_title;
    private LinearLayout ll_push_online_header;
    private ImageView iv_push_net_state;

    //推币活动
    public int userPushPress = -1;
    /**
     * -1 means the doll spending activity is not running, either because initDollNewUserActivity
     * found no saved value or because setNewUserDollActivityDismiss ended it.
     */
    public int userDollPress = -1;
    public int totalPushPress;
    public int totalDollPress;
    /**
     * Set by setProtectEvent from the server message; startPlayingStatus then advances
     * currentPress locally between messages.
     */
    public int totalPress;
    public int currentPress;
    private String userPushGift;

    /**
     * Set true by card status 4 or a successful activation, and set false when the countdown
     * reaches zero or the room has no card.
     */
    public boolean isRecomCardActive;    //是否激活保送卡

    /**
     * Pixel size computed by setOnlineHeaderImg; setPushOnlineHeaderImg reads onlineHeaderW, so
     * the first must run before the second, as every caller does.
     */
    private int onlineHeaderW, onlineHeaderH;


    public GrabCommHeaderLayout(@NonNull Context context) {
        this(context, null);
    }

    public GrabCommHeaderLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GrabCommHeaderLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Any context other than GrabDollDetailActivity makes this cast throw, so the view can
        // only live in that activity.
        mContext = (GrabDollDetailActivity) context;
        initView();
    }


    private void initView() {
        // Inflating with this as root attaches the layout to the view, so the findViewById calls
        // below search the inflated tree.
        LayoutInflater.from(mContext).inflate(R.layout.view_grab_common_layout,this);
        // Views inside doll_title and stub_push_online do not exist yet; they are looked up only
        // after their stubs are inflated.
        doll_title = (ViewStub) findViewById(R.id.doll_title);
        mTvClose = this.findViewById(R.id.tv_close);
        iv_top_shade = this.findViewById(R.id.iv_top_shade);
        mLlPlayingUser = this.findViewById(R.id.ll_playing_user);
        mIvPlayingUserPortrait = this.findViewById(R.id.iv_playing_user_portrait);
        mTvPlayingUserName = this.findViewById(R.id.tv_playing_user_name);
        ll_playing_name = this.findViewById(R.id.ll_playing_name);
        mTvPlayingUserStatus = this.findViewById(R.id.tv_playing_user_status);
        iv_net_state = this.findViewById(R.id.iv_net_state);
        ll_top_user = this.findViewById(R.id.ll_top_user);
        ll_round_people = this.findViewById(R.id.ll_round_people);
        ll_play_user = this.findViewById(R.id.ll_play_user);
        iv_push_online_header = this.findViewById(R.id.iv_push_online_header);
        mTvRoomUserNum = this.findViewById(R.id.tv_room_user_num);
        mMultiHeader = this.findViewById(R.id.multi_header);
        mTvRecomTime = this.findViewById(R.id.tv_recommend_time);
        mTvRecomContent = this.findViewById(R.id.tv_recommend_content);
        mRlRecommend = this.findViewById(R.id.rl_recommend);
        rl_player_show = this.findViewById(R.id.rl_player_show);
        iv_show = this.findViewById(R.id.iv_show);
        iv_show_close = this.findViewById(R.id.iv_show_close);

        rl_grab_protect = this.findViewById(R.id.rl_grab_protect);
        tv_progress = this.findViewById(R.id.tv_progress);
        progress_grab = this.findViewById(R.id.progress_grab);
        iv_push_activity_done = this.findViewById(R.id.iv_push_activity_done);
        tv_grab_name = this.findViewById(R.id.tv_grab_name);
        iv_grab_protect_rule = this.findViewById(R.id.iv_grab_protect_rule);
        tv_progress_content = this.findViewById(R.id.tv_progress_content);
        stub_push_online = (ViewStub) this.findViewById(R.id.stub_push_online);

        // Runs after every lookup, since the listener setup uses the fields just filled.
        initListener();

    }

    /**
     * All six views share one listener, which dispatches on the clicked view's id.
     */
    private void initListener() {
        mTvClose.setOnClickListener(singleClickListener);
        mLlPlayingUser.setOnClickListener(singleClickListener);
        mRlRecommend.setOnClickListener(singleClickListener);
        iv_show_close.setOnClickListener(singleClickListener);
        iv_show.setOnClickListener(singleClickListener);
        rl_grab_protect.setOnClickListener(singleClickListener);
    }

    //视频播放完成后的UI显示
    public void videoComplete() {
        //播放交互显示
        if (mContext.mIsCardIn)
            hasAvailableRecomCard(false);

        // The show dialog is built only when mRoomType is not 1; onResume and the iv_show click
        // both check it for null because of this.
        if (mContext.mRoomType != 1)
            showDialogUtil = new PlayerShowDialog(mContext, rl_player_show, mContext.goodsId);

        ll_top_user.setVisibility(View.VISIBLE);
        iv_top_shade.setVisibility(View.VISIBLE);

        // The close button is shown in every non-whole-screen room, but in whole-screen mode only
        // when mRoomType is 3; other whole-screen rooms get the back button from
        // setDollWholeScreenTitle.
        if (mContext.isWholeScreen && mContext.mRoomType == 3)
            mTvClose.setVisibility(View.VISIBLE);
        else if (!mContext.isWholeScreen)
            mTvClose.setVisibility(View.VISIBLE);

        // The online header image is only for rooms with roomTypeTry 3, matching the guard in
        // setOnlineHeaderImg.
        if (mContext.roomTypeTry == 3)
            iv_push_online_header.setVisibility(View.VISIBLE);

        //刘海屏需要增加marginTop
        if (mContext.mRoomType == 3 && mContext.hasNotch) {
            ((RelativeLayout.LayoutParams) (ll_top_user.getLayoutParams())).topMargin = DensityUtils.dp2px(mContext, 19) + mContext.statusH / 2;
            ((RelativeLayout.LayoutParams) (mTvClose.getLayoutParams())).topMargin = DensityUtils.dp2px(mContext, 32) + mContext.statusH / 2;
        }
    }


    //开局
    public void startPlayingStatus() {
        // Each game start adds the room's price to the local protect value and clamps it at the
        // total, e.g. current 80, total 100, price 30 gives 110, stored as 100; if current is
        // already at the total it stays.
        if (currentPress < totalPress) {
            currentPress += mContext.mRoomAmount;
            if (currentPress >= totalPress)
                currentPress = totalPress;
        }
        // Redraws the bar with the value just changed, hiding the real number when someone else is
        // playing.
        setGrabPress(GrabDollDetailActivity.isSelfGaming);

    }

    //游戏结束
    public void gameOver() {
        // In rooms with roomTypeTry 3 the player container also holds the online-header row, so
        // only the portrait and name are hidden and the header image goes back to its count-based
        // size.
        if (mContext.roomTypeTry == 3) {
            mIvPlayingUserPortrait.setVisibility(View.GONE);
            ll_playing_name.setVisibility(View.GONE);
            setOnlineHeaderImg(false);
        } else
            mLlPlayingUser.setVisibility(View.GONE);

        // Re-centres the header image over the player area, which changed width once the portrait
        // and name were hidden.
        setPushOnlineHeaderImg();
    }


    //退出房间
    public void exitRoom() {
        // The activity must be running (value not -1) and at or past its total; then it is ended
        // and the saved value reset.
        if (userDollPress >= 0 && userDollPress >= totalDollPress) {
            setNewUserDollActivityDismiss();
        }
        // Passing false settles a completed push-coin reward without asking the activity to
        // refresh user info.
        onPushCoinDeplane(false);
    }

    public void onResume() {
        if (null != showDialogUtil) {
            showDialogUtil.onResume();
        }
    }

    //控制player用户区域显示隐藏的
    public void controlAreaStatus() {
        if (mContext.roomTypeTry == 3) {
            mIvPlayingUserPortrait.setVisibility(View.GONE);
            ll_playing_name.setVisibility(View.GONE);
        } else
            mLlPlayingUser.setVisibility(View.GONE);
    }

    //设置玩游戏中的用户状态
    public void tvPlayingUserStatus() {
        // The same flag picks both the text and its colour, so the two always change together.
        mTvPlayingUserStatus.setText(mContext.isForcibiling ? "霸机充值中…" : "正在游戏中…");
        mTvPlayingUserStatus.setTextColor(Color.parseColor(mContext.isForcibiling ? "#ffca00" : "#FEE84B"));
    }

    public void setNetState(int netState) {
        // Values other than 0, 1 and 2 leave both icons as they were; iv_push_net_state exists
        // only after the online stub has been inflated, hence the null checks.
        switch (netState) {
            case 0:
                iv_net_state.setImageResource(R.drawable.ic_room_net_state_good);
                if (iv_push_net_state != null)
                    iv_push_net_state.setImageResource(R.drawable.ic_room_net_state_good);
                break;
            case 1:
                iv_net_state.setImageResource(R.drawable.ic_room_net_state_normal);
                if (iv_push_net_state != null)
                    iv_push_net_state.setImageResource(R.drawable.ic_room_net_state_normal);
                break;
            case 2:
                iv_net_state.setImageResource(R.drawable.ic_room_net_state_bad);
                if (iv_push_net_state != null)
                    iv_push_net_state.setImageResource(R.drawable.ic_room_net_state_bad);
                break;
        }
    }

    public void setDollWholeScreenTitle(int statusH) {
        // Returns for windowed rooms, for mRoomType 3 and when the stub was already inflated, so
        // the title bar is built at most once.
        if (!mContext.isWholeScreen ||
                mContext.mRoomType == 3 || doll_title.getParent() == null)
            return;

        doll_title.inflate();
        // The status-bar spacer takes the passed height so the title sits below the system status
        // bar.
        View viewStatusBar = findViewById(R.id.view_statusbar);
        if (viewStatusBar != null)
            viewStatusBar.getLayoutParams().height = statusH;
        View backView = findViewById(R.id.iv_back);
        if (backView != null) {
            backView.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    mContext.goBack();
                }
            });
        }
        ((TextView) findViewById(R.id.tv_title)).setText(mContext.mRoomName);
        // The title bar's back button replaces the close button in this mode.
        mTvClose.setVisibility(View.GONE);
        if (ll_top_user != null) {
            RelativeLayout.LayoutParams titleLp = (RelativeLayout.LayoutParams) ll_top_user.getLayoutParams();
            // Moves the player area below the title bar: 49dp for the bar plus the status bar
            // height.
            titleLp.topMargin = DensityUtils.dp2px(mContext, 49) + statusH;
            ll_top_user.setLayoutParams(titleLp);
        }
    }

    /**
     * Status 1 means a card is held but not activated, so a confirm dialog offers activation; when
     * the card is already active and showActiveNotic is true, a progress notice shows the
     * remaining tries, e.g. 3/10 gives 7 more tries.
     */
    private void hasAvailableRecomCard(boolean showActiveNotic) {
        if (mContext.mRoomDetailEntity != null && mContext.mRoomDetailEntity.data.insuranceCardModel.status == 1 && !isRecomCardActive) {
            mContext.mSceneBean.sceneEnum = 31;
            mContext.mSceneBean.noticeContent = "保送卡激活后2小时内有效，若在此房间连续抓" + mRecomMaxCount + "次不中，保证送同款！\n确定激活吗？";
            DialogUtils.showCommonNoticeDialog(mContext, mContext.mSceneBean, new DialogUtils.DialogNoticeCallback() {
                @Override
                public void positive() {
                    activeRecomCard();
                }

                @Override
                public void negative() {

                }
            });
        }

        if (showActiveNotic && isRecomCardActive) {
            mContext.mSceneBean.sceneEnum = 32;
            //激活后再次点击，气泡弹窗提示
            mContext.mSceneBean.noticeContent = "目前保送卡进度为 " + mRecomNowCount + "/" + mRecomMaxCount + "，若" + (mRecomMaxCount - mRecomNowCount) +
                    "次游戏再不中，则送" + mContext.mRoomName + "一个！";
            DialogUtils.showCommonNoticeDialog(mContext, mContext.mSceneBean, null);
        }
    }


    //更新保送卡结束时间
    public void updateRecomCardEventTime(int time) {
        // time is in seconds and shown as hours, minutes and seconds; at zero the card ends and
        // its area is hidden.
        mTvRecomTime.setText(DateUtils.convertSecToHHmmss(time));
        if (time == 0) {
            isRecomCardActive = false;
            mRlRecommend.setVisibility(View.GONE);
        }
    }

    /**
     * @param currentTime    操作前时间
     * @param expirationTime 过期时间
     */
    private void updateRecomCardTime(String currentTime, String expirationTime, String cardId) {
        // Both strings are parsed with the same pattern into milliseconds, so their difference
        // divided by 1000 is the seconds left, e.g. two hours apart gives 7,200,000 ms and 7200 s.
        long currentTimeMillions = DateUtils.getStringToDate(currentTime, Constans.TIME_REGEX_ALL);
        long expirationTimeMillions = DateUtils.getStringToDate(expirationTime, Constans.TIME_REGEX_ALL);
        int countTime = (int) (expirationTimeMillions - currentTimeMillions) / 1000;
        // Passes the seconds left and the card id to the application's countdown.
        ApplicationEntrance.startCountDown(countTime, cardId);

    }


    //更新保送卡进度
    private int mRecomNowCount; //已抓次数
    private int mRecomMaxCount;    //最大次数
    /**
     * While the card is active, a catch resets the failed-try count to zero and a miss adds one,
     * e.g. 4/10 becomes 5/10; with the card inactive nothing changes.
     */
    public void updateRecomNowCount(boolean catchSuccess) {
        if (catchSuccess){
            if (isRecomCardActive) {
                mRecomNowCount = 0;
                mTvRecomContent.setText("(" + mRecomNowCount + "/" + mRecomMaxCount + ")");
            }
        }else if (isRecomCardActive) {
            mRecomNowCount++;
            mTvRecomContent.setText("(" + mRecomNowCount + "/" + mRecomMaxCount + ")");
        }
    }


    public boolean catchFailRecomState() {
        // True only when a maximum is known and the failed tries have reached it exactly, e.g.
        // 10/10; the card area is then hidden.
        boolean catchFailRecom = mRecomMaxCount > 0 && mRecomNowCount == mRecomMaxCount;

        if (catchFailRecom) {
            mRlRecommend.setVisibility(View.GONE);
        }
        return catchFailRecom;
    }

    //设置保送卡显示状态
    public void setRecomViewSate() {
        // Without room details the card area keeps its current state.
        if (mContext.mRoomDetailEntity == null) return;

        // A non-empty card id means the player holds a card in this room; counts and countdown are
        // then taken from the room details.
        if (!TextUtils.isEmpty(mContext.mRoomDetailEntity.data.insuranceCardModel.cardId)) {
            mRlRecommend.setVisibility(View.VISIBLE);
            mRecomNowCount = mContext.mRoomDetailEntity.data.insuranceCardModel.nowGrabCount;
            mRecomMaxCount = mContext.mRoomDetailEntity.data.insuranceCardModel.maxGrabCount;

            // Only status 1 (not activated) and 4 (in progress) change the text; any other status
            // leaves the label as it was while the area stays visible and the countdown still
            // starts.
            switch (mContext.mRoomDetailEntity.data.insuranceCardModel.status) {
                case 1:
                    //激活保送卡
                    mTvRecomContent.setText("激活保送卡");
                    mTvRecomContent.setTextColor(Color.parseColor("#ff5b6f"));
                    break;
                case 4:
                    //保送卡进行中...
                    isRecomCardActive = true;
                    mTvRecomContent.setText("(" + mRecomNowCount + "/" + mRecomMaxCount + ")");
                    mTvRecomContent.setTextColor(Color.parseColor("#444444"));
                    break;
            }
            //更新时间
            updateRecomCardTime(mContext.mRoomDetailEntity.data.insuranceCardModel.currentTime,
                    mContext.mRoomDetailEntity.data.insuranceCardModel.expirationDate,
                    mContext.mRoomDetailEntity.data.insuranceCardModel.cardId);
        } else {
            mRlRecommend.setVisibility(View.GONE);
            isRecomCardActive = false;
        }
    }

    //退出房间时，保送卡状态提示
    public boolean onExitRoomRecomSate() {
        // The prompt shows only while the card is active and short of its maximum; the return
        // value tells the caller a dialog was shown in place of leaving at once.
        boolean isRecomActiveing = isRecomCardActive && mRecomNowCount < mRecomMaxCount;
        if (isRecomActiveing) {
            // With 3 of 10 tries used, the notice asks for 7 more before leaving.
            mContext.mSceneBean.noticeContent = "再抓" + (mRecomMaxCount - mRecomNowCount) + "次就保送" + mContext.mRoomName + "\n确定离开吗？";
            mContext.mSceneBean.positiveText = "离开";
            mContext.mSceneBean.negativeText = "再想想";
            DialogUtils.showCommonNoticeDialog(mContext, mContext.mSceneBean, new DialogUtils.DialogNoticeCallback() {
                @Override
                public void positive() {
                    mContext.exitRoom();
                }

                @Override
                public void negative() {

                }
            });
        }
        return isRecomActiveing;
    }

    //激活保送卡
    private void activeRecomCard() {
        if (mContext.mRoomDetailEntity == null) return;

        // On success the card becomes active, counts come from the response, and the countdown
        // restarts with the card id from the room details; a failure changes nothing.
        GrabDollApi.activeRecomCard(mContext, mContext.mRoomDetailEntity.data.insuranceCardModel.cardId, new GrabDollApi.GrabDollCallback2() {
            @Override
            public void onSuccess(String result) {
                ActiveRecomCardEntity tentity = new Gson().fromJson(result, ActiveRecomCardEntity.class);
                isRecomCardActive = true;
                mRecomNowCount = tentity.data.nowGrabCount;
                mRecomMaxCount = tentity.data.maxGrabCount;
                mTvRecomContent.setText("(" + mRecomNowCount + "/" + mRecomMaxCount + ")");
                mTvRecomContent.setTextColor(Color.parseColor("#444444"));
                updateRecomCardTime(tentity.data.currentTime, tentity.data.expirationDate,
                        mContext.mRoomDetailEntity.data.insuranceCardModel.cardId);
            }

            @Override
            public void onFailed(String errorMsg) {

            }
        });
    }

    public void setPlayShowView(boolean hasPlayShow) {
        // Shows the close control for the show area only when there is a show to close.
        if (iv_show_close != null)
            iv_show_close.setVisibility(hasPlayShow ? View.VISIBLE : View.GONE);
    }



    //新手保护
    public void initNewUserPushActivity(PushCoinActivityBean dataBean) {
        // The rule field carries the spending threshold as text; with no rule the activity is not
        // set up and userPushPress stays -1.
        if (dataBean == null || StringUtil.isEmpty(dataBean.rule)) {
            return;
        }
        totalPushPress = NumberUtils.getIntValue(dataBean.rule);
        userPushPress = NumberUtils.getIntValue(dataBean.totalCost);
        userPushGift = dataBean.giftName;

        rl_grab_protect.setVisibility(View.VISIBLE);
        tv_grab_name.setVisibility(View.GONE);
        iv_grab_protect_rule.setVisibility(View.GONE);
        // Spending already at or past the threshold gets the completed background at once.
        if (userPushPress >= totalPushPress) {
            rl_grab_protect.setBackgroundResource(R.drawable.round_stroke_bg_30black_10r);
        }
        // The click listener acts only on a null tag or "pushActivity"; any other non-null tag
        // makes a click on this area do nothing.
        rl_grab_protect.setTag("pushPress");

        // Progress is shown both as text and on the bar, whose maximum is the threshold.
        tv_progress_content.setText("推币消费满" + totalPushPress + "币送" + userPushGift);
        tv_progress.setText(userPushPress + "/" + totalPushPress);
        progress_grab.setMax(totalPushPress);
        progress_grab.setProgress(userPushPress);

    }

    //新手推币活动累计消费
    public void setPushActivity(int pushCoin) {
        // Ignores calls while the activity is not running (-1) and non-positive amounts.
        if (userPushPress == -1 || pushCoin <= 0) {
            return;
        }
        //新手推币活动累计消费
        userPushPress += pushCoin;
        // Spending is clamped at the threshold, e.g. 40 + 30 with threshold 50 gives 50, and the
        // area switches to its completed background.
        if (userPushPress >= totalPushPress) {
            userPushPress = totalPushPress;
            rl_grab_protect.setBackgroundResource(R.drawable.round_stroke_bg_30black_10r);
        }
        tv_progress.setText(userPushPress + "/" + totalPushPress);
        progress_grab.setProgress(userPushPress);
    }


    //推币活动奖励到账
    public void onPushCoinDeplane(boolean showUserHeaderImage) {
        //消费已满，奖励到账处理
        if (userPushPress != -1 && userPushPress >= totalPushPress) {
            // Runs once per completion: setting userPushPress to -1 below makes later calls and
            // setPushActivity do nothing.
            HomeBaseFragment.onPushNeedRefreshHeader = true;
            iv_push_activity_done.setVisibility(View.VISIBLE);
            userPushPress = -1;
            tv_progress_content.setText(userPushGift + "已到账");
            if (showUserHeaderImage) {
                mContext.updateUserInfo();
            }
        }
    }

    //机洗推币中的房间住在线的用户列表
    public void initPushOnlineHeader(List<PushCoinLinkInfo> linkInfos) {
        // Only rooms with roomTypeTry 3 have a linked-room row; a null list leaves everything
        // unchanged.
        if (mContext.roomTypeTry != 3 || linkInfos == null)
            return;
        this.linkInfoList = linkInfos;

        // Only the first call inflates and builds the row; later calls just replace linkInfoList
        // for use by later updates.
        if (stub_push_online.getParent() != null) {
            stub_push_online.inflate();
            ll_push_online_header = (LinearLayout) findViewById(R.id.ll_push_online_header);
            iv_push_net_state = (ImageView) findViewById(R.id.iv_push_net_state);

            //没有头像的排在最后
            Collections.sort(linkInfos, new Comparator<PushCoinLinkInfo>() {
                @Override
                public int compare(PushCoinLinkInfo o1, PushCoinLinkInfo o2) {
                    return StringUtil.isEmpty(o1.portrait) ? 1 : -1;
                }
            });

            // true attaches the slot click listeners; later rebuilds pass false because the
            // listeners read the slot's current tag.
            setHeaderViewChange(linkInfos, true);

            //右边距设为4dp
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_top_user.getLayoutParams();
            // Right margin shrinks to 4dp and the name area gets a 60dp minimum width to make room
            // for the row.
            layoutParams.rightMargin = DensityUtils.dp2px(mContext, 4);
            ll_playing_name.setMinimumWidth(DensityUtils.dp2px(mContext, 60));
            ll_top_user.setLayoutParams(layoutParams);

            //隐藏围观人数区域
            mLlPlayingUser.setVisibility(View.VISIBLE);
            ll_round_people.setVisibility(View.GONE);
            ll_play_user.setBackgroundResource(R.drawable.round_stroke_push_online_bg);
            // The header image appears only once the intro video has finished; INVISIBLE keeps its
            // space in the layout meanwhile.
            if (mContext.isVedioComplete) {
                iv_push_online_header.setVisibility(View.VISIBLE);
            } else {
                iv_push_online_header.setVisibility(View.INVISIBLE);
            }
            setOnlineHeaderImg(false);
            setPushOnlineHeaderImg();
        }
    }


    //根据个数设置在线的图片大小
    private void setOnlineHeaderImg(boolean hasGaming) {
        if (mContext.roomTypeTry != 3)
            return;

        if (!hasGaming && (linkInfoList != null)) {
            // With no game running, size follows the list: more than three entries (four or more)
            // count as a full row.
            hasGaming = linkInfoList.size() > COUNT_HEADER_ONLINE_MAX - 1;
        }
        // Large form is 153x63dp, small 91x38dp.
        onlineHeaderW = DensityUtils.dp2px(mContext, hasGaming ? 153 : 91);
        onlineHeaderH = DensityUtils.dp2px(mContext, hasGaming ? 63 : 38);
        // On notched screens the upward shift is reduced by half the status bar height, matching
        // the extra top margin that videoComplete gives to the player area.
        int hintH = mContext.hasNotch ? DensityUtils.dp2px(mContext, hasGaming ? 31 : 6) - (mContext.statusH / 2) :
                DensityUtils.dp2px(mContext, hasGaming ? 31 : 6);
        iv_push_online_header.setImageDrawable(ContextCompat.getDrawable(mContext, hasGaming ?
                R.drawable.push_online_header_notch_img : R.drawable.push_online_header_small_notch_img));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_push_online_header.getLayoutParams();
        layoutParams.width = onlineHeaderW;
        layoutParams.height = onlineHeaderH;
        // A negative top margin pulls the image up by hintH; setPushOnlineHeaderImg, which every
        // caller runs next, passes these params back with setLayoutParams.
        layoutParams.topMargin = -hintH;
    }

    private void setHeaderViewChange(List<PushCoinLinkInfo> linkHeads, boolean addListener) {
        if (linkHeads == null || linkHeads.isEmpty())
            return;
        // Slot i shows entry i; each slot's children are the head image (0), a status view (1) and
        // the reward icon (2).
        for (int i = 0; i < COUNT_HEADER_ONLINE_MAX; i++) {
            RelativeLayout userItem = (RelativeLayout) ll_push_online_header.getChildAt(i);
            // Slots past the end of the list are hidden.
            if (linkHeads.size() > i) {
                PushCoinLinkInfo linkInfo = linkHeads.get(i);
                ImageView itemImageView = (ImageView) userItem.getChildAt(0);
                View viewStatus = userItem.getChildAt(1);
                userItem.setTag(linkInfo);
                if (!StringUtil.isEmpty(linkInfo.portrait)) {
                    ViewHelper.display(linkInfo.portrait, itemImageView, R.drawable.push_online_user_default);
                    viewStatus.setVisibility(View.VISIBLE);
                } else {
                    viewStatus.setVisibility(View.GONE);
                    itemImageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.push_online_user_default));
                }
                //icon显示状态
                int rewardType = linkInfo.rewardType;

                ImageView rewardView = (ImageView) userItem.getChildAt(2);
                // Only reward types 1 to 4 have icons; any other value hides the icon and stops
                // its blink.
                if (rewardType > 0 && rewardType <= 4) {
                    setOnlineRewardAnimView(rewardView, rewardType);
                } else {
                    rewardView.setVisibility(View.GONE);
                    rewardView.clearAnimation();
                }
                //设置跳转机洗
                if (addListener)
                    userItem.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        protected void onSingleClick(View v) {
                            // A player in their own game cannot leave through this row.
                            if (GrabDollDetailActivity.isSelfGaming)
                                return;
                            PushCoinLinkInfo tag = (PushCoinLinkInfo) v.getTag();
                            if (tag != null)
                                mContext.jumpToRoom(tag.roomId, false);
                        }
                    });
            } else {
                userItem.setVisibility(View.GONE);
            }
        }

    }


    public void onOnlinePushHeaderChange(RoomNotifyEntity entity) {
        // Type 1 marks a player leaving a linked room and type 2 a player entering; other types
        // are ignored.
        byte type = entity.getType();
        String message = entity.getMessage();
        int roomId = entity.getRoomId();
        if (type == 1)
            dealLinkMessage(roomId, true, message);
        else if (type == 2)
            dealLinkMessage(roomId, false, message);
    }

    //变更icon显示状态
    public void onOnlinePushRewardChange(boolean newState, int roomId, String message) {
        if (mContext.roomTypeTry != 3)
            return;
        // Field 5 of the split message holds the reward type; fewer than six fields, or a
        // turn-off, leave it 0.
        int rewardType = 0;
        if (newState && !StringUtil.isEmpty(message)) {
            String[] msgDetail = message.split(Constans.BARRAGE_SPLITE_REGEX);
            if (msgDetail.length >= 6) {
                rewardType = NumberUtils.getIntValue(msgDetail[5]);
            }
        }

        // Only reward types 1 to 4 have icons. A reward-on with any other value leaves the views
        // unchanged; a reward-off hides the room's icon.
        if ((newState && (rewardType == 0 || rewardType > 4)) || linkInfoList == null || linkInfoList.isEmpty())
            return;

        // The stored rewardType is updated for the matching room; only entries within the first
        // four slots have a view to change.
        for (int i = 0; i < linkInfoList.size(); i++) {
            PushCoinLinkInfo linkInfo = linkInfoList.get(i);
            if (roomId == linkInfo.roomId) {
                linkInfo.rewardType = rewardType;
                if (i < COUNT_HEADER_ONLINE_MAX) {
                    RelativeLayout userItem = (RelativeLayout) ll_push_online_header.getChildAt(i);
                    if (userItem != null) {
                        ImageView rewardView = (ImageView) userItem.getChildAt(2);
                        if (newState) {
                            setOnlineRewardAnimView(rewardView, rewardType);
                        } else {
                            rewardView.setVisibility(View.GONE);
                            rewardView.clearAnimation();
                        }
                    }
                }
                break;
            }
        }
    }

    //设置奖励的显示状态
    private void setOnlineRewardAnimView(ImageView rewardView, int rewardType) {
        // Each call sets the icon for the type and restarts the blink, since startAnimation
        // replaces any running one.
        if (rewardView == null)
            return;
        rewardView.setVisibility(View.VISIBLE);
        if (rewardType == 1) {
            rewardView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.push_online_reward_jp1));
        } else if (rewardType == 2) {
            rewardView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.push_online_reward_jp2));
        } else if (rewardType == 3) {
            rewardView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.push_online_reward_jp3));
        } else if (rewardType == 4) {
            rewardView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.push_online_reward_all));
        }
        // The alpha goes from 1 to 0 to 1 each second, without end. It is the view's own
        // animation, so a new call replaces it and clearAnimation stops it.
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        // 500 ms per leg, reversed each repeat, so one fade out and in takes a second.
        animation.setDuration(500);       //动画持续时间
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);  //无限循环
        rewardView.startAnimation(animation);
    }


    //处理数据变更
    private void dealLinkMessage(int curRooId, boolean isExit, String msgContent) {
        // Nothing to update before initPushOnlineHeader has stored a list.
        if (linkInfoList == null || linkInfoList.isEmpty())
            return;
        boolean hasNewInfo = false;
        for (int i = 0; i < linkInfoList.size(); i++) {
            PushCoinLinkInfo currr = linkInfoList.get(i);
            if (curRooId == currr.roomId) {
                // A leave clears the portrait and reward so the slot shows the default head; an
                // entry takes field 1 of the message as the new portrait.
                if (isExit) {
                    currr.portrait = null;
                    currr.rewardType = 0;
                } else {
                    if (!StringUtil.isEmpty(msgContent)) {
                        String[] msgDetail = msgContent.split(Constans.BARRAGE_SPLITE_REGEX);
                        if (msgDetail.length >= 2) {
                            currr.portrait = msgDetail[1];
                        }
                    }
                }
                hasNewInfo = true;
                break;
            }
        }

        // A room id not in the list causes no re-sort or redraw.
        if (!hasNewInfo)
            return;
        // Re-sorting moves the emptied slot to the end and a newly filled one forward before the
        // slots are redrawn.
        Collections.sort(linkInfoList, new Comparator<PushCoinLinkInfo>() {
            @Override
            public int compare(PushCoinLinkInfo o1, PushCoinLinkInfo o2) {
                return StringUtil.isEmpty(o1.portrait) ? 1 : -1;
            }
        });

        setHeaderViewChange(linkInfoList, false);
    }

    //调整机洗右上角Player位置
    private void setPushOnlineHeaderImg() {
        if (mContext.roomTypeTry != 3)
            return;

        //左边距
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        ll_play_user.measure(w, h);
        int playWith = ll_play_user.getMeasuredWidth();

        RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) iv_push_online_header.getLayoutParams();
        // Centres the header image under the player area: half the player width minus half the
        // image width, floored at 0, e.g. 300px and 182px give 59px, so the left margin is 16dp
        // plus 59px.
        int imgW = Math.max((playWith / 2 - onlineHeaderW / 2), 0);
        imgParams.leftMargin = DensityUtils.dp2px(mContext, 16) + imgW;
        iv_push_online_header.setLayoutParams(imgParams);
    }


    //新手娃娃保送活动，仅限10-19币的房间
    public void initDollNewUserActivity() {
        // The doll activity applies only to rooms priced 10 to 19, inclusive.
        if (mContext.mRoomAmount < 10 || mContext.mRoomAmount > 19) {
            return;
        }

        // The saved value is per user; the -1 default means the user has no active doll activity.
        userDollPress = SPUtil.getInt(mContext, "SP_NEW_USER_ACTIVITY_DOLL_PRESS" + UserUtils.getUserId(mContext), -1);
        if (userDollPress < 0) {
            return;
        }
        totalDollPress = SPUtil.getInt(mContext, "SP_NEW_USER_ACTIVITY_DOLL_TOTAL_PRESS");

        // A saved value above the total is clamped to it.
        if (userDollPress >= totalDollPress) {
            userDollPress = totalDollPress;
        }
        rl_grab_protect.setVisibility(View.VISIBLE);
        rl_grab_protect.setTag("dollActivity");
        iv_grab_protect_rule.setVisibility(View.GONE);

        tv_progress_content.setText("保送值满未抓中送同款");
        tv_progress.setText(userDollPress + "/" + totalDollPress);
        tv_grab_name.setText("保送值");
        progress_grab.setMax(totalDollPress);
        progress_grab.setProgress(userDollPress);
    }

    /**
     * Same price range and running checks as initDollNewUserActivity, so calls from other rooms
     * change nothing.
     */
    public void setDollActivity(int price) {
        if (mContext.mRoomAmount < 10 || mContext.mRoomAmount > 19) {
            return;
        }

        if (userDollPress == -1 || price <= 0) {
            return;
        }
        // Adds the price and clamps at the total, e.g. 90 + 15 with total 100 gives 100.
        userDollPress += price;
        if (userDollPress >= totalDollPress) {
            userDollPress = totalDollPress;
        }
        // Saving each change lets the progress carry over to the next room visit.
        SPUtil.setInt(mContext, "SP_NEW_USER_ACTIVITY_DOLL_PRESS" + UserUtils.getUserId(mContext), userDollPress);
        tv_progress.setText(userDollPress + "/" + totalDollPress);
        progress_grab.setProgress(userDollPress);
    }

    /**
     * Hides the area, saves -1 so the activity stays off on the next visit, and posts an event for
     * the home list.
     */
    public void setNewUserDollActivityDismiss() {
        rl_grab_protect.setVisibility(View.GONE);
        userDollPress = -1;
        SPUtil.setInt(mContext, "SP_NEW_USER_ACTIVITY_DOLL_PRESS" + UserUtils.getUserId(mContext), -1);
        EventBus.getDefault().post(new HomeWawaRefreshListEvent());
    }


    //抓取过程中保护数据变更
    public void setGrabPress(boolean isSelfGaming) {
        // The number and bar change only when graspType is 1; for another player's game the real
        // value is hidden as "?" and the bar sits at half.
        if (mContext.graspType == 1) {
            if (isSelfGaming) {
                tv_progress.setText(currentPress + "/" + totalPress);
                progress_grab.setProgress(currentPress);
            } else {
                tv_progress.setText("?/" + totalPress );
                progress_grab.setProgress(totalPress / 2);
            }
        }

        // The show area is toggled only when its tag is "has_data", which the "hide_room" tag set
        // by the close click replaces; it is hidden while the local player is in a game.
        if ("has_data".equals(rl_player_show.getTag()) && !"hide_room".equals(rl_player_show.getTag())) {
            rl_player_show.setVisibility(isSelfGaming ? GONE : VISIBLE);
        }
    }

    /**
     * 抓取过程中保护数据变更
     * @param message 第一项为当前保护值，第二项为总保护值
     */
    public void setProtectEvent(String message) {
        // Field 0 is the current value and field 1 the total; on a parse failure the old values
        // stay, yet the bar maximum is still reset and the area shown.
        if (!StringUtil.isEmpty(message)) {
            String[] split = message.split(Constans.BARRAGE_SPLITE_REGEX);
            if (split.length > 1) {
                try {
                    currentPress = Integer.parseInt(split[0]);
                    totalPress = Integer.parseInt(split[1]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            progress_grab.setMax(totalPress);
            rl_grab_protect.setVisibility(View.VISIBLE);

            setGrabPress(GrabDollDetailActivity.isSelfGaming);
        }
    }

    //获取房间观众列表
    public void getRoomHumens(int roomId) {
        // On success the spectator count and portrait list replace what was shown; no failure
        // callback is passed here.
        GrabDollApi.getRoomHumens(mContext,roomId, mContext.mRoomType, mContext.mMac, new GrabDollApi.GrabDollCallback() {
            @Override
            public void onSuccess(String result) {
                RoomHumensAndPortraitEntity tentity = new Gson().fromJson(result, RoomHumensAndPortraitEntity.class);
                mTvRoomUserNum.setText(tentity.data.count+"人\n围观");
                mMultiHeader.setMultiData(tentity.data.portrait);
            }
        });

    }

    //玩家进来后在区域
    public void setPlayingUserInfo(int vipLevel,int userLevel, String portrait) {
        // Makes all three parts visible again after gameOver or controlAreaStatus hid them.
        mLlPlayingUser.setVisibility(View.VISIBLE);
        ll_playing_name.setVisibility(View.VISIBLE);
        mIvPlayingUserPortrait.setVisibility(View.VISIBLE);
        int realLevel = UserUtils.getShowUserLevel(vipLevel,userLevel);
        // Right padding is 0 in rooms with roomTypeTry 3, otherwise 3dp for shown level 3 or
        // higher and 8dp below that.
        int mRight = mContext.roomTypeTry == 3 ? 0 : realLevel >= 3 ? 3 : 8;
        mRight = DensityUtils.dp2px(mContext, mRight);
        // Level 8 gets a wider left padding, 38dp against 32dp.
        if (realLevel == 8) {
            ll_playing_name.setPadding(DensityUtils.dp2px(mContext, 38), 0, mRight, 0);
        } else {
            ll_playing_name.setPadding(DensityUtils.dp2px(mContext, 32), 0, mRight, 0);
        }

        //在线人数满4人时昵称只显示前6位
        if (mContext.roomTypeTry == 3 && linkInfoList != null && linkInfoList.size() >= COUNT_HEADER_ONLINE_MAX)
            mTvPlayingUserName.setText(NumberUtils.getStartStr(mContext.mPlayingUserName, 6, "…"));
        else
            mTvPlayingUserName.setText(UserUtils.getShowUserName(mContext.mPlayingUserName));

        // Sets the level logo as a drawable on the name view, position 2.
        mTvPlayingUserName.setDrawable(2, UserUtils.getUserLogo(realLevel));

        UserUtils.setUserHeader(mIvPlayingUserPortrait, realLevel, DensityUtils.dp2px(mContext, 35), DensityUtils.dp2px(mContext, 2), -1);
        mIvPlayingUserPortrait.disPlayUserImage(portrait);
        UserUtils.setUserHeadClick(mIvPlayingUserPortrait, String.valueOf(mContext.mPlayingUserId), false);
        tvPlayingUserStatus();

        //调整位置
        setOnlineHeaderImg(true);
        setPushOnlineHeaderImg();
    }


    /**
     * One shared click handler for the six views bound in initListener, chosen by view id.
     */
    private OnSingleClickListener singleClickListener = new OnSingleClickListener() {

        @Override
        protected void onSingleClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_close) {
                mContext.goBack();
            } else if (id == R.id.ll_playing_user) {
                // Passes the current player's id as a string.
                mContext.forbidem("" + mContext.mPlayingUserId);
            } else if (id == R.id.rl_recommend) {
                hasAvailableRecomCard(true);
            } else if (id == R.id.iv_show_close) {
                UMStatisticsHelper.onEvent(mContext, "room_show_close");
                // The "hide_room" tag keeps setGrabPress from showing the area again for this
                // room.
                rl_player_show.setTag("hide_room");
                rl_player_show.setVisibility(View.GONE);
            } else if (id == R.id.iv_show) {
                UMStatisticsHelper.onEvent(mContext, "room_show");
                if (showDialogUtil!=null)
                    showDialogUtil.showARefreshData();
            } else if (id == R.id.rl_grab_protect) {
                // A null tag opens the grab-protection dialog, and "pushActivity" claims the
                // push-coin gift.
                Object tag = rl_grab_protect.getTag();

                if (tag != null) {
                    if ("pushActivity".equals(tag)) {
                        //领取新手推币活动奖励.
                        mContext.showProgressDialog();
                        GrabDollApi.newUserPushActivityGift(mContext, new GrabDollApi.GrabDollCallback() {
                            @Override
                            public void onSuccess(String result) {
                                // The activity may have finished while the request ran, so no
                                // views are touched then.
                                if (mContext == null || mContext.isFinishing())
                                    return;
                                mContext.hideProgressDialog();
                                rl_grab_protect.setTag("pushActivityDone");
                                iv_push_activity_done.setVisibility(View.VISIBLE);

                            }
                        });

                    }
                } else {
                    //抓取保护提示.
                    UMStatisticsHelper.onEvent(mContext, "grasp_detail");
                    ComDlgUtils.showGraProtectDlg(mContext);
                }
            }
        }
    };

}
