/*
 * Drives the in-room header overlay for a claw machine or a coin pusher. It shows the current
 * player, the onlooker avatars, network quality, the play timer, the running score, and a task
 * panel that slides in and out. Task data flows from refreshTask through getTaskObservable and the
 * onDone filter into refreshRoomPushTask or refreshRoomGrabTask. Those feed showPushTask or
 * showGrabTaskAndCheckDone, which drive the slide animations and the auto-hide runnable posted on
 * mHandlerSmallTask. Mode checks (coin pusher, virtual game, fun playing, try room type) are read
 * from the hosting activity's WWPushActivityInterface at call time. The host should call onDestroy
 * so that handler callbacks, animators and Rx subscriptions are released.
 */
package caltetra.com.coinparty.modular.grabdoll.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.caltetra.mjzww.ApplicationEntrance;
import caltetra.com.coinparty.R;
import caltetra.com.coinparty.base.ComDlgMMBack;
import caltetra.com.coinparty.bean.recharge.RechargeTypeListEntity;
import caltetra.com.coinparty.bean.task.TaskProgressBean;
import caltetra.com.coinparty.bean.task.TaskTypeBean;
import caltetra.com.coinparty.bean.task.TaskWrapBean;
import caltetra.com.coinparty.common.Api.BaseSubscriber;
import caltetra.com.coinparty.common.Api.HttpFactory;
import caltetra.com.coinparty.common.Api.SchedulersCompat;
import caltetra.com.coinparty.common.baseBean.CommonResponse;
import com.caltetra.mjzww.modular.grabdoll.bean.BannerBean;
import caltetra.com.coinparty.common.config.ApiConfig;
import caltetra.com.coinparty.common.config.Constans;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.common.mvp.IBaseView;
import caltetra.com.coinparty.common.utils.ActivityUtils;
import caltetra.com.coinparty.common.utils.BuriedPointUtils;
import caltetra.com.coinparty.utils.CoinUtils;
import caltetra.com.coinparty.common.utils.DateUtils;
import caltetra.com.coinparty.common.utils.DensityUtils;
import caltetra.com.coinparty.common.utils.FontsUtils;
import caltetra.com.coinparty.common.utils.GifUtils;
import com.caltetra.mjzww.common.utils.ListUtils;
import com.caltetra.mjzww.common.utils.NumberUtils;
import caltetra.com.coinparty.common.utils.OnLookersUtils;
import caltetra.com.coinparty.common.utils.ParamsUtils;
import caltetra.com.coinparty.common.utils.PayUtils;
import caltetra.com.coinparty.common.utils.RecyclerViewUtils;
import caltetra.com.coinparty.common.utils.SPUtil;
import com.caltetra.mjzww.common.utils.StatusBarUtil;
import caltetra.com.coinparty.common.utils.StringUtil;
import caltetra.com.coinparty.common.utils.ViewHelper;
import caltetra.com.coinparty.common.widget.anim.BreatheInterpolator;
import caltetra.com.coinparty.common.widget.progress.PushRoomTaskProgressView;
import caltetra.com.coinparty.common.widget.recyclerview.FlyOutAnimator;
import caltetra.com.coinparty.common.widget.textview.CommonShapeTextView;
import com.caltetra.mjzww.common.widget.textview.HorMarqueeTextView;
import caltetra.com.coinparty.common.widget.toast.Toaster;
import caltetra.com.coinparty.main.WebActivity;
import caltetra.com.coinparty.main.task.TaskCenterPresenter;
import caltetra.com.coinparty.main.task.center.TaskCenterContract;
import caltetra.com.coinparty.modular.GoCustomerTaskView;
import caltetra.com.coinparty.modular.UnlimitedLevelGoCustomerTaskView;
import caltetra.com.coinparty.modular.collectcoin.CollectCoinDialogUtils;
import caltetra.com.coinparty.modular.collectcoin.CollectionCoinParamsBean;
import caltetra.com.coinparty.modular.grabdoll.WWPushActivityInterface;
import caltetra.com.coinparty.modular.grabdoll.api.GrabDollApi;
import com.caltetra.mjzww.modular.grabdoll.bean.DialogSceneBean;
import caltetra.com.coinparty.modular.grabdoll.bean.GrabTaskProgressBean;
import com.caltetra.mjzww.modular.grabdoll.bean.PushCoinLinkInfo;
import caltetra.com.coinparty.modular.grabdoll.bean.PushCoinMsgBean;
import caltetra.com.coinparty.modular.grabdoll.entity.RoomHumensAndPortraitEntity;
import caltetra.com.coinparty.modular.grabdoll.entity.RoomNotifyEntity;
import caltetra.com.coinparty.modular.grabdoll.task.GrabTaskAdapter;
import caltetra.com.coinparty.modular.grabdoll.task.PushTaskAdapter;
import caltetra.com.coinparty.modular.grabdoll.ui.GrabDollDetailActivity;
import caltetra.com.coinparty.modular.grabdoll.utils.CommUtils;
import caltetra.com.coinparty.modular.grabdoll.utils.DialogUtils;
import caltetra.com.coinparty.modular.grabdoll.utils.DollDialogUtils;
import caltetra.com.coinparty.modular.grabdoll.utils.PushCoinDlgUtils;
import caltetra.com.coinparty.modular.mpush.coreoption.CoreOptionUtil;
import caltetra.com.coinparty.modular.mpush.coreoption.EventSendUtil;
import com.caltetra.mjzww.modular.mpush.coreoption.PushCoinOptionEnum;
import caltetra.com.coinparty.modular.recharge.RechargeDlgUtils;
import caltetra.com.coinparty.modular.recharge.bean.PayParamsBean;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;
import caltetra.com.coinparty.modular.thirdPart.UMStatisticsHelper;
import caltetra.com.coinparty.modular.user.api.UserServerAPI;
import caltetra.com.coinparty.modular.user.bean.RechargeSourceBean;
import caltetra.com.coinparty.modular.user.utils.IntentUtil;
import caltetra.com.coinparty.modular.user.utils.UserUtils;
import caltetra.com.coinparty.weight.AvatarImageView;

import okhttp3.ResponseBody;

import pl.droidsonroids.gif.GifImageView;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Implements TaskCenterContract.TaskCenterView so that the TaskCenterPresenter created in initView
 * can report reward claims back through userGetTaskRewardSuccess. Its progress-dialog and toast
 * requests are forwarded to the hosting activity.
 */
public class GrabCommHeaderLayout extends FrameLayout implements TaskCenterContract.TaskCenterView {

    private View iv_close;
    private View rl_header;
    private View ll_round_people;
    private AvatarImageView civ_user_header;
    private View civ_user_header_holder;
    private TextView tv_name;
    private ImageView iv_user_level;
    private TextView tv_play_state;
    private CommonShapeTextView stv_net_state;
    private View llNetState;
    private ImageView civ_user1;
    private ImageView civ_user2;
    private ImageView civ_user3;
    private TextView tv_look_user;
    private ProgressBar progress_time;
    private TextView tv_time;
    private TextView tv_count_down_tip;
    private HorMarqueeTextView mtv_notice;
    private View iv_boss_charter_header;
    private View img_integral_head;
    private TextView tv_charter_num;
    private View fl_room_notice;
    private View img_room_notice_go;
    private View fl_room_notice_content;
    private View fl_push_deplane;
    private TextView stv_push_deplane;

    private View fl_play_time;
    private View lyt_coin_notice;
    private TextView tv_push_integral;
    private HorizontalScrollView hsvHeader;
    private View ivLeft;
    private View ivRight;

    private GifImageView mViewCollectCoin;

    /**
     * The score label is written as "+" followed by the sum of this field and curPoolScore.
     * startPlayingStatus, balanceAnim and onFunPlayingEx update this field, and setPoolScore
     * updates the pool part.
     */
    private int curScore = 0;
    private int curPoolScore = 0;

    /**
     * A reused out-parameter for getLocationOnScreen. addCoinAnim and balanceAnim each fill it and
     * read it within the same call, so they do not depend on its earlier contents.
     */
    private int[] mIntegralPos = new int[2];

    private View stv_push_online_title;
    private View ivPushOnlineTip;
    private FrameLayout ll_push_online_header;
    /**
     * Inflated online-seat views kept in the same index order as linkInfoList after sorting.
     * setHeaderViewChange reuses them by index, and onOnlinePushRewardChange looks up a seat's
     * reward badge by the same index.
     */
    private List<View> headerViews;
    private LinearLayout llHeader;
    private ViewStub stub_push_online;
    private TextView stv_push_challenge_time;

    private TextView tvName1;
    private TextView tvName2;
    private TextView tvName3;
    private TextView tvName4;
    private View flPushOnlineTip;
    private ImageView ivOnlineNet;
    private PopupWindow popupWindowPush;
    private GoCustomerTaskView mGoCustomerTaskView;
    private UnlimitedLevelGoCustomerTaskView mUnlimitedLevelTaskView;
    /**
     * The repeating animator behind the challenge countdown. setPushChallengeTime fills minutes
     * and seconds, and this animator rewrites minSeconds every frame; both then format the same
     * string resource.
     */
    private ValueAnimator animatorChallenge;
    private String minutes;
    private String seconds;
    private String minSeconds = "00";
    private boolean isChallengeAnim;

    /**
     * Auto-hide delay in milliseconds for the claw-machine task panel.
     * resetSmallTaskFloatingPopTask uses it in place of the push delays whenever the room is not a
     * coin pusher.
     */
    private static final int DURATION_GRAB = 60000;

    /**
     * Slide duration in milliseconds returned by getPushTaskShowDuration. The show and hide
     * animations scale it by the fraction of the panel width still to travel.
     */
    private static final int DURATION_PUSH_TASK_NEW_USER = 600;
    private static final int DURATION_PUSH_TASK_DAILY = 600;
    /**
     * Auto-hide delays for the coin-pusher task panel. resetSmallTaskFloatingPopTask chooses
     * between them with isNewUserTask and takes 1000 ms off when it has just opened the panel
     * itself.
     */
    private static final int DURATION_SMALL_PUSH_TASK = 4000;
    private static final int DURATION_SMALL_PUSH_TASK_NORMAL = 4000;
    /**
     * Static, so it is shared by every instance of this layout; resetSmallTaskFloatingPopTask
     * stamps it with the current wall-clock time on each call.
     */
    private static long mLastResetPushContentTime;
    private View mViewPushTaskContent;
    private View mImgTaskStart;
    private PushRoomTaskProgressView mTaskProgressView;
    private PushRoomTaskProgressView mTaskProgressViewContent;
    private TextView mTxtTaskReward;
    private TextView mTxtTaskName;
    public ImageView mImgTaskGet;
    /**
     * Set while the task start animation plays. showTaskDone and checkShowTaskGetInAdvanceGuide
     * hold back their work while it is set, because the animation's end listener runs the same
     * checks. It is cleared there and in startPlayingStatus.
     */
    private boolean mInTaskStartAnim;
    /**
     * Prefix of a per-user preference key. "_" plus the user id is appended, and the value is the
     * new-user task id whose start animation was last played, so each such task plays it once per
     * user.
     */
    public static final String SP_PUSH_ROOM_TASK_NEW_USER_ID = "SP_PUSH_ROOM_TASK_NEW_USER_ID";
    /**
     * Current width of the task panel in pixels, measured by checkInitPushTaskWidth. It is 0 until
     * the first measurement. It is the off-screen translation target and the divisor that scales
     * slide durations.
     */
    private int mViewPushTaskWidth;
    private ObjectAnimator mAnimationTaskHide;
    private Handler mHandlerSmallTask;
    private Runnable mRunnableSmallTask;
    private RecyclerView mRcvPushTask;
    private PushTaskAdapter mPushTaskAdapter;
    public ImageView mImgPushTask;
    public ImageView mImgPushTaskFoldState;
    private ObjectAnimator mAnimationPushTaskShow;
    private Handler mHandlerHideOtherTask;
    private Runnable mRunnableHideOtherTask;
    private ImageView mImgCoinIntegral;
    /**
     * The filtered task list from the last server refresh, used in both room modes.
     * pushCoinSuccess, the reward callbacks and the dialog countdown edit it in place, so the
     * views and this object can drift until the next refreshTask.
     */
    private TaskWrapBean mRoomPushTaskEntity;
    /**
     * True from the start of hideOtherPushTask until its delayed cleanup runs. Adapter updates
     * check it so that rows are not changed while they slide out.
     */
    private boolean mInPushTaskFoldAnim;
    private ImageView mImgTaskGetFlag;
    private View mViewPushTaskOther;
    private AnimatorSet mAnimatorBreathe;
    private AnimatorSet mAnimatorPoint;
    /**
     * Besides its visibility, this view's tag stores the Boolean multiCount used when the advance
     * guide first qualified. shouldShowPushTaskGetInAdvanceGuide writes it and checkMultiCount
     * reads it.
     */
    private ImageView mImgTaskGetInAdvanceGuide;
    private CompositeSubscription mCompositeSubscription;
    /**
     * Limits the daily-task start animation to once per instance of this layout. Later calls to
     * checkShowPushTaskStartAnim only re-evaluate the guide or the done state.
     */
    private boolean mHadShowStartAnim;
    private WWPushActivityInterface mActivityInterface;
    /**
     * Ticks the claw-machine task countdown label once a second. refreshRoomGrabTask replaces it,
     * and it stops itself when the end time is reached.
     */
    private Subscription mSubscriptionGrabCountDownShow;
    private Activity mContext;
    /**
     * Ticks the countdown inside the advance-claim dialog. It is replaced each time that dialog
     * opens, and the recharge dialog's dismiss handlers check whether it has ended.
     */
    private Subscription mSubscriptionGrabCountDownDialog;
    private GrabTaskAdapter mGrabTaskAdapter;
    private PushRoomTaskProgressView mGrabTaskProgress;

    private View mIvGrabTask;
    private View mIvRandom;
    private View mLytGrabTaskContent;
    private TextView mTvGrabCountDown;
    private TextView mTvGrabTaskName;
    private RecyclerView mRcvGrab;
    private TaskCenterPresenter mTaskCenterPresenter;

    public GrabCommHeaderLayout(@NonNull Context context) {
        this(context, null);
    }

    /**
     * The casts require the Context to be an Activity that also implements
     * WWPushActivityInterface; any other context throws ClassCastException here, before any view
     * exists.
     */
    public GrabCommHeaderLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = (Activity) context;
        mActivityInterface = (WWPushActivityInterface) context;
        initView();
    }

    /**
     * The order of steps matters. The presenter is attached before any request can call back, the
     * layout is inflated into this view before the findViewById lookups, and initListener runs
     * after every view it wires exists. The whole header stays GONE until videoComplete.
     */
    private void initView() {
        mTaskCenterPresenter = new TaskCenterPresenter();
        mTaskCenterPresenter.attachView(this);
        mCompositeSubscription = new CompositeSubscription();
        LayoutInflater.from(this.mContext).inflate(R.layout.cp_view_grab_common_layout, this);
        iv_close = findViewById(R.id.iv_close);
        rl_header = findViewById(R.id.rl_header);
        ll_round_people = findViewById(R.id.ll_round_people);
        civ_user_header = findViewById(R.id.civ_user_header);
        civ_user_header_holder = findViewById(R.id.civ_user_header_holder);
        tv_name = findViewById(R.id.tv_name);
        iv_user_level = findViewById(R.id.iv_user_level);
        tv_play_state = findViewById(R.id.tv_play_state);
        stv_net_state = findViewById(R.id.stv_net_state);
        civ_user1 = findViewById(R.id.civ_user1);
        civ_user2 = findViewById(R.id.civ_user2);
        civ_user3 = findViewById(R.id.civ_user3);
        tv_look_user = findViewById(R.id.tv_look_user);
        fl_play_time = findViewById(R.id.fl_play_time);
        progress_time = findViewById(R.id.progress_time);
        tv_time = findViewById(R.id.tv_time);
        tv_count_down_tip = findViewById(R.id.tv_count_down_tip);
        lyt_coin_notice = findViewById(R.id.lyt_coin_notice);
        llNetState = findViewById(R.id.llNetState);
        stub_push_online = findViewById(R.id.stub_push_online);
        flPushOnlineTip = findViewById(R.id.flPushOnlineTip);
        ivPushOnlineTip = findViewById(R.id.ivPushOnlineTip);
        stv_push_online_title = findViewById(R.id.stv_push_online_title);
        ivOnlineNet = findViewById(R.id.ivOnlineNet);
        tvName1 = findViewById(R.id.tvName1);
        tvName2 = findViewById(R.id.tvName2);
        tvName3 = findViewById(R.id.tvName3);
        tvName4 = findViewById(R.id.tvName4);
        fl_push_deplane = findViewById(R.id.fl_push_deplane);
        stv_push_deplane = findViewById(R.id.stv_push_deplane);
        tv_push_integral = findViewById(R.id.tv_push_integral);
        fl_room_notice = findViewById(R.id.fl_room_notice);
        fl_room_notice_content = findViewById(R.id.fl_room_notice_content);
        img_room_notice_go = findViewById(R.id.img_room_notice_go);
        mtv_notice = findViewById(R.id.mtv_notice);
        img_integral_head = findViewById(R.id.img_integral_head);
        iv_boss_charter_header = findViewById(R.id.iv_boss_charter_header);
        tv_charter_num = findViewById(R.id.tv_charter_num);
        FontsUtils.setTextViewTypefaceBold(tv_charter_num);
        stv_push_challenge_time = findViewById(R.id.stv_push_challenge_time);

        mViewCollectCoin = findViewById(R.id.img_collect_coin);
        GifUtils.processCollectionCoinGif(mViewCollectCoin);
        mViewPushTaskContent = findViewById(R.id.lyt_push_task_content);
        mImgPushTask = findViewById(R.id.img_pus_task);
        mTaskProgressView = findViewById(R.id.push_task_progress);
        mTaskProgressViewContent = findViewById(R.id.push_task_progress_content);
        mImgTaskStart = findViewById(R.id.img_task_start);
        mTxtTaskReward = findViewById(R.id.txt_task_reward);
        mTxtTaskName = findViewById(R.id.txt_task_name);
        mImgCoinIntegral = findViewById(R.id.img_coin_integral);
        mImgTaskGet = findViewById(R.id.img_task_get);
        mImgTaskGetInAdvanceGuide = findViewById(R.id.img_task_get_in_advance_guide);
        mImgTaskGetFlag = findViewById(R.id.img_task_get_flag);
        mImgPushTaskFoldState = findViewById(R.id.img_push_task_fold_state);
        mRcvPushTask = findViewById(R.id.rcv_push_task);
        mViewPushTaskOther = findViewById(R.id.fyt_push_task_other);
        img_daily_recharge_floating = findViewById(R.id.img_daily_recharge_floating);
        // gameOver reads this tag with toString() and shows the button only when it equals "show".
        // The initial tag therefore keeps the button hidden and gives gameOver a non-null tag to
        // read.
        img_daily_recharge_floating.setTag("unshow");

        mIvGrabTask = findViewById(R.id.img_grab_task);
        mIvRandom = findViewById(R.id.img_random);
        mViewGrabTaskGet = findViewById(R.id.img_grab_task_get);
        mViewGrabTaskGetPoint = findViewById(R.id.img_grab_task_get_in_advance_guide);
        mLytGrabTaskContent = findViewById(R.id.lyt_grab_task_content);
        mTvGrabCountDown = findViewById(R.id.tv_grab_task_count_down);
        mTvGrabTaskName = findViewById(R.id.txt_grab_task_name);
        mGrabTaskProgress = findViewById(R.id.grab_task_progress);
        mRcvGrab = findViewById(R.id.rv_grab_task);

        mGoCustomerTaskView = findViewById(R.id.go_customer_task);

        mUnlimitedLevelTaskView = findViewById(R.id.unlimitedTaskView);
        TextView unlimitedTxtTip = findViewById(R.id.unlimitedTxtTip);
        View unlimitedTxtTipCancel = findViewById(R.id.unlimitedTxtTipCancel);
        // Hands the tip text and its cancel view, which live in this layout, to the
        // unlimited-level task view so it can control them itself.
        mUnlimitedLevelTaskView.setTxtTip(unlimitedTxtTip, unlimitedTxtTipCancel);

        // Virtual games get neither the close button nor the collect-coin entry. videoComplete and
        // refreshTask also skip their task setup in this mode.
        if (mActivityInterface.isVirtualGame()) {
            iv_close.setVisibility(GONE);
            mViewCollectCoin.setVisibility(GONE);
        }

        mRcvPushTask.setLayoutManager(new LinearLayoutManager(mContext));
        mPushTaskAdapter = new PushTaskAdapter();
        // FlyOutAnimator animates removals from the expanded task list, such as the removeData
        // calls after a reward is claimed.
        mRcvPushTask.setItemAnimator(new FlyOutAnimator());
        FontsUtils.setTextViewTypefaceBold(mTxtTaskReward);
        FontsUtils.getInstance(mContext).setTextViewTypeface(tv_time, 0);
        FontsUtils.getInstance(mContext).setTextViewTypeface(tv_count_down_tip, 0);
        FontsUtils.getInstance(mContext).setTextViewTypeface(tv_push_integral, 0);
        initListener();
        // Hidden until videoComplete makes the header visible once the room video is ready.
        setVisibility(GONE);

        // screenW positions the flying coin in addCoinAnim; both values are read once, at
        // construction.
        screenW = SystemUtil.getScreenWidth(mContext);
        screenH = SystemUtil.getScreenHeight(mContext);

        if (UserUtils.isInApply(mContext)) {
            mViewCollectCoin.setVisibility(GONE);
        }
    }

    private void initListener() {
        mViewCollectCoin.setOnClickListener(singleClickListener);
        iv_close.setOnClickListener(singleClickListener);
        stv_push_deplane.setOnClickListener(singleClickListener);
        mViewPushTaskContent.setOnClickListener(singleClickListener);
        mImgPushTask.setOnClickListener(singleClickListener);
        mTaskProgressView.setOnClickListener(singleClickListener);
        mImgPushTaskFoldState.setOnClickListener(singleClickListener);
        mLytGrabTaskContent.setOnClickListener(singleClickListener);
        mViewGrabTaskGetPoint.setOnClickListener(singleClickListener);
        mViewGrabTaskGet.setOnClickListener(singleClickListener);
        mIvGrabTask.setOnClickListener(singleClickListener);
        flPushOnlineTip.setOnClickListener(singleClickListener);
        // Any scroll of the expanded list restarts the 5-second collapse timer, and the adapter is
        // told whether the user is scrolling upward (negative dy).
        mRcvPushTask.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                boolean scrollingUp = dy < 0;
                mPushTaskAdapter.setScrollingUp(scrollingUp);
                resetHideOtherPushTask();
            }
        });
        // Clicks at RecyclerView.NO_POSITION (-1) or beyond the item count are ignored. A claim is
        // sent only when the task's complete-step status is 1, with the list position so that
        // userGetTaskRewardSuccess can tell list claims from panel claims (-1 and -2).
        mPushTaskAdapter.setBaseOnItemClickListener(position -> {
            if (position == -1 || position >= mPushTaskAdapter.getItemCount()) {
                return;
            }
            TaskTypeBean item = mPushTaskAdapter.getItem(position);
            if (item != null && item.getCompleteTask().status == 1) {
                mTaskCenterPresenter.userGetTaskReward(position, item);
            }
        });

        // Confirming the dialog of the go-customer task view leaves the room.
        mGoCustomerTaskView.setDlgMMBack(new ComDlgMMBack() {

            @Override
            public void onBtnMMBack(Dialog dialog, View view, int position) {
                mActivityInterface.exitRoom(true);
            }
        });
    }

    /**
     * A single debounced listener for all header controls that dispatches on view id, so each
     * click path below is guarded by OnSingleClickListener.
     */
    private OnSingleClickListener singleClickListener = new OnSingleClickListener() {

        @Override
        protected void onSingleClick(View view) {
            int id = view.getId();
            if (id == R.id.iv_close) {
                mActivityInterface.goBack(true);
            } else if (id == R.id.stv_push_deplane) {
                // The deplane button doubles as a score-exchange button. When checkFunPlayingBtn
                // returns true the score is exchanged; otherwise the quit confirmation opens.
                if (checkFunPlayingBtn()) {
                    onFunPlayingEx();
                    UMStatisticsHelper.onEvent(mContext, "dozer_allplay_exchange");
                } else {
                    BuriedPointUtils.dozer_quit();
                    deplane();
                }
            } else if (id == R.id.lyt_push_task_content || id == R.id.img_pus_task || id == R.id.push_task_progress) {
                // For the task icon, panel and progress: clicks are ignored while the icon is
                // hidden or a slide runs. A claim made by checkGetCoin, or an advance dialog
                // attempt while the guide is showing, keeps doTaskGet true and re-shows the panel;
                // otherwise the click toggles the panel.
                if (mImgPushTask.getVisibility() != View.VISIBLE) {
                    return;
                }
                if (isTaskAnimRunning()) {
                    return;
                }
                boolean doTaskGet = true;
                if (!checkGetCoin()) {
                    if (mImgTaskGetInAdvanceGuide.getVisibility() == View.VISIBLE) {
                        checkShowPushTaskGetInAdvanceDialog();
                    } else {
                        doTaskGet = false;
                    }
                }
                // Checked again after the claim and dialog calls, so the toggle below does not
                // start while a slide animation is running.
                if (isTaskAnimRunning()) {
                    return;
                }
                if (mViewPushTaskContent.getVisibility() == View.VISIBLE && !doTaskGet) {
                    hideAllTask();
                } else {
                    resetSmallTaskFloatingPopTask();
                }
            } else if (id == R.id.img_task_get) {
                if (isTaskAnimRunning()) {
                    return;
                }
                // Restarts the auto-hide timer first, so the panel stays open while the claim or
                // the advance dialog proceeds.
                resetSmallTaskFloatingPopTask();
                TaskTypeBean task = getFirstTaskModel(mRoomPushTaskEntity);
                if (task != null && task.newUserTask) {
                    BuriedPointUtils.dozer_beginner_task();
                } else {
                    BuriedPointUtils.dozer_everyday_task();
                }
                if (mImgTaskGetInAdvanceGuide.getVisibility() == View.VISIBLE) {
                    checkShowPushTaskGetInAdvanceDialog();
                } else {
                    if (checkGetCoin()) {
                        return;
                    }
                    checkShowPushTaskGetInAdvanceDialog();
                }
            } else if (id == R.id.img_task_get_in_advance_guide) {
                if (isTaskAnimRunning()) {
                    return;
                }
                resetSmallTaskFloatingPopTask();
                if (!checkGetCoin()) {
                    checkShowPushTaskGetInAdvanceDialog();
                }
            } else if (id == R.id.img_push_task_fold_state) {
                if (isTaskAnimRunning()) {
                    return;
                }
                mImgPushTaskFoldState.setVisibility(View.GONE);
                resetSmallTaskFloatingPopTask();
                if (mViewPushTaskOther.getVisibility() == View.VISIBLE || isNewUserTask()) {
                    return;
                }
                // The collapse handler and runnable are created on the first expansion;
                // resetHideOtherPushTask needs them to exist.
                if (mHandlerHideOtherTask == null) {
                    mHandlerHideOtherTask = new Handler();
                    mRunnableHideOtherTask = new Runnable() {

                        @Override
                        public void run() {
                            hideAllTask();
                        }
                    };
                }
                resetHideOtherPushTask();
                // A fresh LinearLayoutManager is set each time because hideOtherPushTask detaches
                // the adapter and reads visible positions from the manager it finds.
                mRcvPushTask.setLayoutManager(new LinearLayoutManager(mContext));
                mViewPushTaskOther.setVisibility(View.VISIBLE);
                TaskTypeBean task = getFirstTaskModel(mRoomPushTaskEntity);
                if (task != null) {
                    showPushTaskAndCheckDone(task, false);
                }
                // force is true so that the adapter rebuilds from the current task list. The
                // panel's auto-hide is cancelled when rows exist, leaving the 5-second list timer
                // to collapse both.
                setPushTaskList(true);
                mRcvPushTask.setAdapter(mPushTaskAdapter);
                if (mPushTaskAdapter.getItemCount() > 0) {
                    mHandlerSmallTask.removeCallbacks(mRunnableSmallTask);
                }
            } else if (id == R.id.img_grab_task_get || id == R.id.img_grab_task_get_in_advance_guide) {
                checkShowPushTaskGetInAdvanceDialog();
            } else if (id == R.id.lyt_grab_task_content || id == R.id.img_grab_task || id == R.id.grab_task_progress) {
                onClickGrabTask();
            } else if (id == R.id.flPushOnlineTip) {
                showPushOnlinePop();
            } else if (id == R.id.img_collect_coin) {
                // The collect-coin dialog gets a room-type-dependent argument (2 when
                // getRoomType() is 5, otherwise 3). Its "go" button opens the room recharge dialog
                // with a source page chosen by the same room-type test.
                CollectionCoinParamsBean collectionCoinParamsBean = new CollectionCoinParamsBean(mActivityInterface.getRoomType() == 5 ? 2 : 3);
                collectionCoinParamsBean.showInCenter = true;
                collectionCoinParamsBean.showDialog = true;
                collectionCoinParamsBean.showLoading = true;
                if (mContext instanceof IBaseView) {
                    collectionCoinParamsBean.iBaseView = (IBaseView) mContext;
                }
                collectionCoinParamsBean.viewGif = mViewCollectCoin;
                collectionCoinParamsBean.clickGoCallBack = new Runnable() {
                    @Override
                    public void run() {
                        mActivityInterface.showRoomRechargeDlg(false, mContext.getString(R.string.room_recharge_exchange), 5 == mActivityInterface.getRoomType() ? "recharge_sourcePage_dozerbalance" : "recharge_sourcePage_clawbalance", false);
                    }
                };
                CollectCoinDialogUtils.getShowCollectCoinDialogInfo(mContext, collectionCoinParamsBean);
            }
        }
    };

    /**
     * Claw-machine counterpart of the push-task click. If the claim guide is showing, the advance
     * dialog is attempted. A successful claim or a running slide ends the click; otherwise a
     * visible panel hides unless the dialog was attempted, and a hidden one opens.
     */
    private void onClickGrabTask() {
        if (mIvGrabTask.getVisibility() != View.VISIBLE || isTaskAnimRunning()) {
            return;
        }
        boolean showAdvanceDlg = false;
        if (mViewGrabTaskGetPoint.getVisibility() == View.VISIBLE) {
            checkShowPushTaskGetInAdvanceDialog();
            showAdvanceDlg = true;
        }
        if (isTaskAnimRunning() || checkGetCoin()) {
            return;
        }
        if (mLytGrabTaskContent.getVisibility() == View.VISIBLE && !showAdvanceDlg) {
            hideAllTask();
        } else {
            resetSmallTaskFloatingPopTask();
        }
    }

    /**
     * Closes whichever task UI is open. In a coin pusher an expanded list folds with its panel
     * (hideContent true), otherwise the panel alone hides with hideAll; in a claw machine the grab
     * panel hides if nothing is pending.
     */
    private void hideAllTask() {
        if (isCoinPusher()) {
            if (mViewPushTaskOther.getVisibility() == View.VISIBLE) {
                hideOtherPushTask(true);
            } else {
                checkHidePushTaskContent(true);
            }
        } else {
            checkHideGrabTaskContent();
        }
    }

    /**
     * Only the two panel slide animators count here; the row fly-out animations and the start
     * animation are tracked by other flags.
     */
    private boolean isTaskAnimRunning() {
        return (mAnimationTaskHide != null && mAnimationTaskHide.isRunning()) || (mAnimationPushTaskShow != null && mAnimationPushTaskShow.isRunning());
    }

    private void hideOtherPushTask() {
        hideOtherPushTask(false);
    }

    /**
     * Cancels the 5-second timer, then slides the visible rows out from last to first, 100 ms
     * apart. With three rows the delays are 0, 100 and 200 ms, and cleanup runs at 2*100+500 = 700
     * ms. With no laid-out rows both positions are -1, the loop runs once with a null view, and
     * cleanup runs at 500 ms.
     */
    private void hideOtherPushTask(boolean hideContent) {
        if (mHandlerHideOtherTask != null) {
            mHandlerHideOtherTask.removeCallbacks(mRunnableHideOtherTask);
        }
        mInPushTaskFoldAnim = true;
        LinearLayoutManager layoutManager = ((LinearLayoutManager) mRcvPushTask.getLayoutManager());
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        int findFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int animIndex = 0;
        for (int i = lastVisibleItemPosition; i >= findFirstVisibleItemPosition; i--) {
            showPushTaskHideAnim(animIndex, layoutManager.findViewByPosition(i));
            animIndex++;
        }
        int delay = Math.max(animIndex - 1, 0) * 100 + 500;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 等收起动画结束后再处理
                setPusTaskFoldStateVisible(shouldSowFoldState() && !hideContent);
                mViewPushTaskOther.setVisibility(View.GONE);
                mRcvPushTask.setAdapter(null);
                mPushTaskAdapter.setData(new ArrayList<>());
                mInPushTaskFoldAnim = false;
                TaskTypeBean task = getFirstTaskModel(mRoomPushTaskEntity);
                // When content is being hidden too, the panel closes unless the current step has
                // status 1 or the advance guide qualifies. Otherwise the first task is
                // re-rendered, and its auto-hide is armed only when content was not being hidden.
                if (hideContent && task.getCurrentShowTask().status != 1 && (!shouldShowGetInAdvanceGuide(task) || !shouldShowPushTaskGetInAdvanceGuide())) {
                    checkHidePushTaskContent(true);
                } else {
                    showPushTaskAndCheckDone(getFirstTaskModel(mRoomPushTaskEntity), false, !hideContent, false, false);
                }
            }
        }, delay);
    }

    /**
     * The fold button is offered only when there is more than one daily task, so expanding would
     * show at least one extra row.
     */
    private boolean shouldSowFoldState() {
        return mRoomPushTaskEntity != null && !ListUtils.isEmpty(mRoomPushTaskEntity.getDailyTask()) && mRoomPushTaskEntity.getDailyTask().size() > 1;
    }

    /**
     * Each row loads its own Animation instance, so the staggered rows do not share timing. After
     * index*100 ms the row slides left and is set GONE when the slide ends; a null row is skipped.
     */
    private void showPushTaskHideAnim(int index, View item) {
        Animation mAnimation = AnimationUtils.loadAnimation(ApplicationEntrance.getInstance(),
                R.anim.item_animation_to_left);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (item != null) {
                    item.startAnimation(mAnimation);
                    mAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            item.setVisibility(View.GONE);
                            mAnimation.setAnimationListener(null);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
            }
        }, index * 100);
    }

    /**
     * Sends a claim when the first task's current step has status 1 and returns true, else false.
     * The position is -1 for a coin-pusher panel claim and -2 for a claw-machine claim;
     * userGetTaskRewardSuccess uses it. The caller must ensure the room has a first task.
     */
    private boolean checkGetCoin() {
        TaskTypeBean task = getFirstTaskModel(mRoomPushTaskEntity);
        if (isCoinPusher()) {
            if (task.getCurrentShowTask().status == 1) {
                if (task.newUserTask) {
                    BuriedPointUtils.dozer_beginner_task_get();
                } else {
                    BuriedPointUtils.dozer_everyday_task_get();
                }
                mTaskCenterPresenter.userGetTaskReward(-1, task);
                return true;
            }
        } else if (task.getCurrentShowTask().status == 1) {
            RechargeSourceBean.getInstance().onStateStart(16);
            mTaskCenterPresenter.userGetTaskReward(-2, task);
            return true;
        }
        return false;
    }

    /**
     * Called when the room video is ready. It shows the header, starts the side task views outside
     * virtual games, lays out the header below the status bar except for full-screen claw rooms,
     * and loads the task list.
     */
    public void videoComplete() {
        this.setVisibility(View.VISIBLE);
        if (!mActivityInterface.isVirtualGame()) {
            mUnlimitedLevelTaskView.onVideoComplete(isCoinPusher() ? 1 : 0, mActivityInterface.getRoomAmount());
            mGoCustomerTaskView.initParams(mActivityInterface.getRoomAmount());
            mGoCustomerTaskView.onVideoComplete(isCoinPusher() ? 3 : 0);
        }
        if (!isCoinPusher() && mActivityInterface.isWholeScreen()) {
            iv_close.setVisibility(View.GONE);
        } else {
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(mContext);
            ((ViewGroup.MarginLayoutParams) rl_header.getLayoutParams()).topMargin = DensityUtils.dp2px(15.0f) + statusBarHeight;
            ((ViewGroup.MarginLayoutParams) iv_close.getLayoutParams()).topMargin = DensityUtils.dp2px(19.0f) + statusBarHeight;
            ((ViewGroup.MarginLayoutParams) tv_count_down_tip.getLayoutParams()).topMargin = DensityUtils.dp2px(113.0f) + statusBarHeight;

            // Coin-pusher rooms of level 2 or higher use a different background for the deplane
            // button.
            if (mActivityInterface.getRoomLevel() >= 2 && isCoinPusher()) {
                stv_push_deplane.setBackgroundResource(R.drawable.push_deplane_mid_bg);
            }
        }

        if (!isCoinPusher()) {
            // In claw-machine rooms the go-customer task view is pinned to the parent's end; 0 is
            // ConstraintLayout's PARENT_ID.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mGoCustomerTaskView.getLayoutParams();
            layoutParams.endToEnd = 0;
            layoutParams.startToStart = ConstraintLayout.LayoutParams.UNSET;
            mGoCustomerTaskView.setLayoutParams(layoutParams);
        }

        refreshTask(false);
    }

    private void setGrabTaskProgress(@NonNull TaskTypeBean task) {
        int finishNum = task.getCurrentShowTask().finishNum;
        int progressNum = task.getCurrentShowTask().progressNum;
        mGrabTaskProgress.setValue(finishNum, progressNum, true);
    }

    /**
     * For tasks that are not win-reward, coins pushed since the last server refresh are added to
     * the server count. For example, finishNum 30 with 5 local pushes and progressNum 50 shows
     * 35/50. Win-reward tasks show the server count and pass the task type to the small view.
     */
    private void setPushTaskProgress(@NonNull TaskTypeBean task) {
        TaskProgressBean currentTask = task.getCurrentShowTask();
        int finishNum = currentTask.finishNum;
        if (!task.isWinReward()) {
            finishNum += mLocalPushCount;
        }
        int progressNum = currentTask.progressNum;
        if (task.isWinReward()) {
            mTaskProgressView.setValue(String.valueOf(task.taskType), finishNum, progressNum);
            mTaskProgressViewContent.setValue(finishNum, progressNum, false);
        } else {
            mTaskProgressView.setValue(finishNum, progressNum, true);
            mTaskProgressViewContent.setValue(finishNum, progressNum, false);
        }
    }

    private void showPushTaskAndCheckDone(TaskTypeBean task, boolean show) {
        showPushTaskAndCheckDone(task, show, true, false, false);
    }

    /**
     * Renders the task, then immediately shows the claim state when its current step has status 1,
     * so a finished task never waits for the auto-hide cycle.
     */
    private void showPushTaskAndCheckDone(TaskTypeBean task, boolean show, boolean autoHide, boolean showCountDownDlg, boolean multiCount) {
        showPushTask(task, show, autoHide, showCountDownDlg, multiCount);
        if (task.getCurrentShowTask().status == 1) {
            showTaskDone();
        }
    }

    /**
     * Every condition must hold, and the && chain stops at the first false one, so the first task
     * is read only when all earlier checks pass. flag lets the caller bypass the self-gaming
     * check; once true, a per-user preference records it so later checks pass without self-gaming.
     */
    private boolean shouldShowGrabTaskGetInAdvanceGuide(boolean flag) {
        boolean result = mIvGrabTask.getVisibility() == View.VISIBLE
                && mViewGrabTaskGetPoint.getVisibility() == GONE
                && noEnoughCoinToPush()
                && mGrabTaskProgress.getProgress() < 1.0f
                && !mActivityInterface.isRechargeSuccess()
                && inTaskCountDown()
                && (GrabDollDetailActivity.isSelfGaming || flag || SPUtil.getBoolean(mContext, UserUtils.getKeyAppendUserID("SP_KEY_CRANE_MACHINE_SHOW_ADVANCE_DIALOG"), false))
                && UserUtils.noRecharge(mContext)
                && getFirstTaskModel(mRoomPushTaskEntity).getCurrentShowTask().configId > 0;
        if (result) {
            SPUtil.setBoolean(mContext, UserUtils.getKeyAppendUserID("SP_KEY_CRANE_MACHINE_SHOW_ADVANCE_DIALOG"), true);
        }
        return result;
    }

    private boolean noEnoughCoinToPush() {
        return noEnoughCoinToPush(false);
    }

    private boolean noEnoughCoinToPush(boolean multiCount) {
        return mActivityInterface.noEnoughCoinToPush(multiCount);
    }


    /**
     * Reads the Boolean tag written by shouldShowPushTaskGetInAdvanceGuide; a missing tag counts
     * as false.
     */
    public boolean checkMultiCount() {
        return mImgTaskGetInAdvanceGuide.getTag() != null && (boolean) mImgTaskGetInAdvanceGuide.getTag();
    }

    /**
     * The result depends only on the first task of mRoomPushTaskEntity: it is true when that task
     * exists and its current step has status 0.
     */
    private boolean shouldShowGetInAdvanceGuide(TaskTypeBean task) {
        if (mRoomPushTaskEntity != null
                && getFirstTaskModel(mRoomPushTaskEntity) != null
                && getFirstTaskModel(mRoomPushTaskEntity).getCurrentShowTask().status == 0) {
            return true;
        }
        return false;
    }

    /**
     * The fold button and the small progress view share a slot. Showing the button hides the
     * progress view, while hiding the button leaves the progress view unchanged.
     */
    private void setPusTaskFoldStateVisible(boolean visible) {
        mImgPushTaskFoldState.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            mTaskProgressView.setVisibility(View.GONE);
        }
    }

    /**
     * Resets the claim icons, fills progress, name and reward (coins when non-zero, else
     * integrate, with a matching icon). keepState leaves a win-reward task with status 0 as it is
     * unless show is set. The panel opens for a status-0 task when the player is self gaming or
     * show is set, or when the advance guide qualifies; that path may also open the advance
     * dialog.
     */
    private void showPushTask(TaskTypeBean task, boolean show, boolean autoHide, boolean showCountDownDlg, boolean multiCount) {
        mImgPushTask.setVisibility(View.VISIBLE);
        mImgTaskGetInAdvanceGuide.setVisibility(View.GONE);
        mImgTaskGet.setVisibility(View.GONE);
        mImgTaskGetFlag.setVisibility(View.GONE);
        if (mViewPushTaskContent.getVisibility() != View.VISIBLE) {
            mTaskProgressView.setVisibility(View.VISIBLE);
        }
        setPushTaskProgress(task);
        mTxtTaskName.setText(task.taskDesc);
        if (isNewUserTask()) {
            mImgPushTask.setImageResource(R.drawable.push_task_new_user);
        } else {
            mImgPushTask.setImageResource(R.drawable.push_task_normal);
            if (mViewPushTaskContent.getVisibility() == View.VISIBLE
                    && mViewPushTaskOther.getVisibility() != View.VISIBLE) { // 其他任务列表未展开
                setPusTaskFoldStateVisible(shouldSowFoldState());
            }
        }
        TaskProgressBean counterTask = task.getCurrentShowTask();
        mTxtTaskReward.setText(CoinUtils.getMaxShowCoinStr(
                String.valueOf(counterTask.coin != 0 ? counterTask.coin : counterTask.integrate)));
        mImgCoinIntegral.setImageResource(counterTask.coin != 0 ? R.drawable.coin_amount : R.drawable.integral);
        boolean preGetShow = shouldShowGetInAdvanceGuide(task) && shouldShowPushTaskGetInAdvanceGuide(multiCount);
        if (autoHide || preGetShow) {
            checkInitSmallTaskHandler();
            // Example: autoHide true, show false, a win-reward task with status 0. keepState is
            // true, the panel is neither opened nor given a new auto-hide timer, and only the
            // handler is created.
            boolean keepState = !show && task.isWinReward() && counterTask.status == 0;
            if (!keepState && counterTask.status == 0 && (GrabDollDetailActivity.isSelfGaming || show) || preGetShow) {
                showTaskContent();
                if (hadCompletedRewardTask() || preGetShow) {
                    if (preGetShow) {
                        if (checkShowTaskGetInAdvanceGuide(GrabDollDetailActivity.isSelfGaming, multiCount) && showCountDownDlg) {
                            showTaskGetInAdvanceDialog();
                        }
                    } else {
                        checkHideTaskGetInAdvanceGuide();
                    }
                }
            }
            if (!keepState) {
                resetSmallTaskFloatingPopTask(false);
            }
        }
    }

    /**
     * Creates the shared auto-hide handler once. showGrabTaskAndCheckDone may create it first with
     * a claw-machine runnable; whichever path runs first decides what the runnable does.
     */
    private void checkInitSmallTaskHandler() {
        if (mHandlerSmallTask == null) {
            mHandlerSmallTask = new Handler();
            mRunnableSmallTask = new Runnable() {

                @Override
                public void run() {
                    checkHidePushTaskContent(false);
                }
            };
        }
    }

    /**
     * True when any daily task of win-reward kind has a current step with status 1. The list guard
     * checks taskModelList, while the loop walks getDailyTask.
     */
    private boolean hadCompletedRewardTask() {
        if (mRoomPushTaskEntity != null && !ListUtils.isEmpty(mRoomPushTaskEntity.taskModelList)) {
            for (TaskTypeBean task : mRoomPushTaskEntity.getDailyTask()) {
                if (task.isWinReward() && task.getCurrentShowTask().status == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The claw panel hides only when nothing needs attention: it is visible, the progress read
     * from mTaskProgressView is below 1, the step status is 0, the claim button is hidden and no
     * slide is running.
     */
    private void checkHideGrabTaskContent() {
        TaskTypeBean task = getFirstTaskModel(mRoomPushTaskEntity);
        if (mLytGrabTaskContent.getVisibility() == View.VISIBLE && mRoomPushTaskEntity != null
                && mTaskProgressView.getProgress() < 1 && task != null
                && task.getCurrentShowTask().status == 0 && mViewGrabTaskGet.getVisibility() != View.VISIBLE
                && !isTaskAnimRunning()) {
            hideTaskContent();
        }
    }

    /**
     * hideAll skips the expanded-list and running-animation checks, so folding the list can also
     * close the panel; every other condition still has to hold.
     */
    private void checkHidePushTaskContent(boolean hideAll) {
        TaskTypeBean task = getFirstTaskModel(mRoomPushTaskEntity);
        if (mViewPushTaskContent.getVisibility() == View.VISIBLE && mRoomPushTaskEntity != null
                && mTaskProgressView.getProgress() < 1 && task != null
                && task.getCurrentShowTask().status == 0 && mImgTaskGet.getVisibility() != View.VISIBLE
                && ((mViewPushTaskOther.getVisibility() != View.VISIBLE && !isTaskAnimRunning()) || hideAll)) {
            hideTaskContent();
        }
    }

    /**
     * Slides the panel to +width and sets it GONE at the end, restoring the small progress view.
     * The animator is built once, bound to the panel chosen on the first call. Its duration is
     * scaled by the distance left: width 300 with translationX 75 gives (300-75)/300*600 = 450 ms.
     */
    private void hideTaskContent() {
        checkInitPushTaskWidth();
        if (mAnimationPushTaskShow != null) {
            mAnimationPushTaskShow.cancel();
        }
        View viewContent = isCoinPusher() ? mViewPushTaskContent : mLytGrabTaskContent;
        if (mAnimationTaskHide == null) {
            mAnimationTaskHide = ObjectAnimator.ofFloat(viewContent, View.TRANSLATION_X, viewContent.getTranslationX(), -mViewPushTaskWidth);
            mAnimationTaskHide.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    viewContent.setVisibility(View.GONE);
                    if (isCoinPusher()) {
                        mImgPushTaskFoldState.setVisibility(View.GONE);
                        mTaskProgressView.setVisibility(View.VISIBLE);
                    } else {
                        mGrabTaskProgress.setVisibility(View.VISIBLE);
                    }
                }
            });
            mAnimationTaskHide.setDuration(getPushTaskShowDuration());
        }
        if (mAnimationTaskHide.isRunning()) {
            return;
        }
        float translationX = viewContent.getTranslationX();
        if (translationX == mViewPushTaskWidth) {
            viewContent.setVisibility(View.GONE);
        } else {
            mAnimationTaskHide.setFloatValues(translationX, mViewPushTaskWidth);
            mAnimationTaskHide.setDuration((long) ((mViewPushTaskWidth - Math.abs(translationX)) / mViewPushTaskWidth * getPushTaskShowDuration()));
            mAnimationTaskHide.start();
        }
    }

    /**
     * The slide duration is 600 ms in every case.
     */
    private long getPushTaskShowDuration() {
        if (mRoomPushTaskEntity != null && isNewUserTask()) {

        }
        return DURATION_PUSH_TASK_NEW_USER;
    }

    /**
     * True when any task has taskShowType 0, the value the start-animation code marks as the
     * new-user task.
     */
    private boolean isNewUserTask() {
        if (mRoomPushTaskEntity != null && !ListUtils.isEmpty(mRoomPushTaskEntity.taskModelList)) {
            for (TaskTypeBean task : mRoomPushTaskEntity.taskModelList) {
                if (task.taskShowType == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Slides the panel back to translation 0, making it visible and swapping the small progress
     * view for the fold button as the slide starts. The duration is proportional to the distance:
     * translationX 150 on a 300-pixel panel gives 150/300*600 = 300 ms.
     */
    private void showTaskContent() {
        checkInitPushTaskWidth();
        if (mAnimationTaskHide != null) {
            mAnimationTaskHide.cancel();
        }
        View viewContent = isCoinPusher() ? mViewPushTaskContent : mLytGrabTaskContent;
        if (mAnimationPushTaskShow == null) {
            mAnimationPushTaskShow = ObjectAnimator.ofFloat(viewContent, View.TRANSLATION_X, viewContent.getTranslationX(), 0);
            mAnimationPushTaskShow.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    viewContent.setVisibility(View.VISIBLE);
                    if (isCoinPusher()) {
                        if (!isNewUserTask()) {
                            setPusTaskFoldStateVisible(shouldSowFoldState());
                        }
                        mTaskProgressView.setVisibility(View.GONE);
                    } else {
                        mGrabTaskProgress.setVisibility(View.GONE);
                    }
                }
            });
            mAnimationPushTaskShow.setDuration(getPushTaskShowDuration());
        }
        if (mAnimationPushTaskShow.isRunning()) {
            return;
        }
        float translationX = viewContent.getTranslationX();
        if (translationX == 0) {
            viewContent.setVisibility(View.VISIBLE);
        } else {
            mAnimationPushTaskShow.setFloatValues(translationX, 0);
            mAnimationPushTaskShow.setDuration((long) (Math.abs(translationX) / mViewPushTaskWidth * getPushTaskShowDuration()));
            mAnimationPushTaskShow.start();
        }
    }

    /**
     * Re-measures the panel on every call. On the first non-zero-width pass it parks the panel at
     * +width, which makes the first show a full slide in.
     */
    private void checkInitPushTaskWidth() {
        int lastWidth = mViewPushTaskWidth;
        View viewContent = isCoinPusher() ? mViewPushTaskContent : mLytGrabTaskContent;
        mViewPushTaskWidth = viewContent.getWidth();
        if (lastWidth == 0) {
            viewContent.setTranslationX(mViewPushTaskWidth);
        }
    }

    public void resetSmallTaskFloatingPopTask() {
        resetSmallTaskFloatingPopTask(true);
    }

    /**
     * Stamps mLastResetPushContentTime, opens the panel if it is hidden and autoShow is set, then
     * reschedules the auto-hide. A coin pusher waits 4000 ms, or 3000 ms when this call opened the
     * panel; a claw machine always waits 60000 ms.
     */
    public void resetSmallTaskFloatingPopTask(boolean autoShow) {
        mLastResetPushContentTime = System.currentTimeMillis();
        int visible = (isCoinPusher() ? mViewPushTaskContent : mLytGrabTaskContent).getVisibility();
        boolean showed = visible != View.VISIBLE && autoShow;
        if (showed) {
            showTaskContent();
        }
        checkInitSmallTaskHandler();
        mHandlerSmallTask.removeCallbacks(mRunnableSmallTask);
        long delay = isNewUserTask() ? DURATION_SMALL_PUSH_TASK : DURATION_SMALL_PUSH_TASK_NORMAL;
        if (showed) {
            delay -= 1000;
        }
        if (!isCoinPusher()) {
            delay = DURATION_GRAB;
        }
        mHandlerSmallTask.postDelayed(mRunnableSmallTask, delay);
    }

    /**
     * Restarts the 5-second collapse of the expanded list. The handler and runnable must already
     * exist; the fold-button click creates them.
     */
    public void resetHideOtherPushTask() {
        mHandlerHideOtherTask.removeCallbacks(mRunnableHideOtherTask);
        mHandlerHideOtherTask.postDelayed(mRunnableHideOtherTask, 5000);
    }

    /**
     * Plays the task start animation. A new-user task plays once per task id and user, tracked in
     * preferences; a task already seen just shows done when finished. A daily task plays once per
     * instance. After a 2-second delay the badge shrinks to 40/215 by 10/36, fades and flies up by
     * about 10dp+36dp and right by half the screen minus 20dp, over 1 second.
     */
    private void checkShowPushTaskStartAnim() {
        if (mImgPushTask.getVisibility() != View.VISIBLE || mRoomPushTaskEntity == null) {
            return;
        }
        TaskTypeBean start = null;
        for (TaskTypeBean task : mRoomPushTaskEntity.taskModelList) {
            if (task.taskShowType == 0) { //新手任务
                start = task;
                break;
            }
        }
        if (start != null) {
            String id = SPUtil.getString(mContext, SP_PUSH_ROOM_TASK_NEW_USER_ID + "_" + UserUtils.getUserId(mContext));
            if (TextUtils.equals(id, String.valueOf(start.taskId))) {
                if (mRoomPushTaskEntity.getTaskNewUser().getCurrentShowTask().progressNum == mRoomPushTaskEntity.getTaskNewUser().getCurrentShowTask().finishNum) {
                    showTaskDone();
                }
                return;
            }
            // The id is saved before the animation starts, so leaving the room mid-animation does
            // not replay it.
            SPUtil.setString(mContext, SP_PUSH_ROOM_TASK_NEW_USER_ID + "_" + UserUtils.getUserId(mContext), String.valueOf(start.taskId));
        } else {
            if (ListUtils.isEmpty(mRoomPushTaskEntity.getDailyTask())) {
                return;
            }
            if (mHadShowStartAnim) {
                if (mTaskProgressView.getProgress() < 1) {
                    checkShowTaskGetInAdvanceGuide(GrabDollDetailActivity.isSelfGaming);
                } else {
                    showTaskDone();
                }
                return;
            }
            mHadShowStartAnim = true; // 日常任务逻辑
        }
        mInTaskStartAnim = true;
        if (mViewPushTaskContent.getVisibility() != View.VISIBLE) {
            mTaskProgressView.setVisibility(View.VISIBLE);
        }
        mImgTaskStart.setVisibility(View.VISIBLE);
        // post() delays the setup until the badge has been laid out after becoming visible.
        mImgTaskStart.post(new Runnable() {

            @Override
            public void run() {
                int width = DensityUtils.dp2px(215);
                int height = DensityUtils.dp2px(36);
                int targetW = DensityUtils.dp2px(40);
                int targetH = DensityUtils.dp2px(10);
                AnimatorSet set = new AnimatorSet();
                ObjectAnimator alpha = ObjectAnimator.ofFloat(mImgTaskStart, View.ALPHA, 1, 0.3f);
                float scaleX = (targetW * 1f / width) / 1f;
                float scaleY = (targetH * 1f / height) / 1f;
                ObjectAnimator translationY = ObjectAnimator.ofFloat(mImgTaskStart, View.TRANSLATION_Y, 0, -(height * scaleY + DensityUtils.dp2px(36)));
                ObjectAnimator translationX = ObjectAnimator.ofFloat(mImgTaskStart, View.TRANSLATION_X, 0, (SystemUtil.getScreenWidth(mContext) / 2 - (width * scaleX) / 2));

                ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(mImgTaskStart, View.SCALE_X, 1, scaleX);
                ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(mImgTaskStart, View.SCALE_Y, 1, scaleY);
                set.setDuration(1000);
                set.playTogether(alpha, translationY, translationX, scaleXAnimator, scaleYAnimator);
                set.addListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        mImgTaskStart.setVisibility(View.GONE);
                        mImgTaskStart.setAlpha(1);
                        mImgTaskStart.setScaleX(1);
                        mImgTaskStart.setScaleY(1);
                        mImgTaskStart.setTranslationX(0);
                        mImgTaskStart.setTranslationY(0);
                        mInTaskStartAnim = false;
                        if (mTaskProgressView.getProgress() < 1) {
                            checkShowTaskGetInAdvanceGuide(GrabDollDetailActivity.isSelfGaming);
                        } else {
                            showTaskDone();
                        }
                        if (mViewPushTaskContent.getVisibility() != View.VISIBLE) {
                            showTaskContent();
                        }
                    }
                });
                set.setStartDelay(2000);
                set.start();
            }
        });
    }

    /**
     * Removes the advance-claim guide only while progress is below 1, so a finished task keeps its
     * claim button. In a coin pusher the button's image is reset to the normal claim image.
     */
    public void checkHideTaskGetInAdvanceGuide() {
        if (isCoinPusher()) {
            if (mImgPushTask.getVisibility() == View.VISIBLE
                    && mImgTaskGetInAdvanceGuide.getVisibility() == View.VISIBLE
                    && mTaskProgressView.getProgress() < 1) {
                mImgTaskGetInAdvanceGuide.setVisibility(View.GONE);
                mImgTaskGet.setVisibility(View.GONE);
                mImgTaskGet.setImageResource(R.drawable.push_room_task_get);
            }
        } else if (mIvGrabTask.getVisibility() == View.VISIBLE
                && mViewGrabTaskGetPoint.getVisibility() == View.VISIBLE
                && mGrabTaskProgress.getProgress() < 1) {
            mViewGrabTaskGetPoint.setVisibility(View.GONE);
            mViewGrabTaskGet.setVisibility(View.GONE);
        }
    }

    private boolean shouldShowPushTaskGetInAdvanceGuide() {
        return shouldShowPushTaskGetInAdvanceGuide(false);
    }

    /**
     * Decides whether to offer the advance claim in a coin pusher. When it qualifies, the first
     * multiCount is stored as the guide's tag and the per-user preference is set. Once coins
     * suffice, the tag is cleared.
     */
    private boolean shouldShowPushTaskGetInAdvanceGuide(boolean multiCount) {
        boolean notEnoughCoin = noEnoughCoinToPush(multiCount);
        TaskTypeBean task = getFirstTaskModel(mRoomPushTaskEntity);
        boolean result = mImgPushTask.getVisibility() == View.VISIBLE
                && notEnoughCoin
                && mTaskProgressView.getProgress() < 1
                && !mActivityInterface.isRechargeSuccess()
                && inTaskCountDown()
                && (GrabDollDetailActivity.isSelfGaming || SPUtil.getBoolean(mContext, UserUtils.getKeyAppendUserID("SP_KEY_PUSH_SHOW_ADVANCE_DIALOG"), false))
                && UserUtils.noRecharge(mContext)
                && task != null && task.getCurrentShowTask().configId > 0;
        if (result) {
            if (mImgTaskGetInAdvanceGuide.getTag() == null) {
                mImgTaskGetInAdvanceGuide.setTag(multiCount);
            }
            SPUtil.setBoolean(mContext, UserUtils.getKeyAppendUserID("SP_KEY_PUSH_SHOW_ADVANCE_DIALOG"), true);
        } else if (!notEnoughCoin) {
            mImgTaskGetInAdvanceGuide.setTag(null);
        }
        return result;
    }

    /**
     * A null expireTime counts as having no time limit. Zero counts as expired; the dialog
     * countdown clamps the value to 0 when it runs out.
     */
    private boolean inTaskCountDown() {
        TaskTypeBean task = getFirstTaskModel(mRoomPushTaskEntity);
        if (task == null) {
            return false;
        }
        return task.expireTime == null || task.expireTime > 0;
    }

    public boolean checkShowTaskGetInAdvanceGuide(boolean showAdvanceDlg) {
        return checkShowTaskGetInAdvanceGuide(showAdvanceDlg, false);
    }

    /**
     * Returns true both when the guide is shown and when it is held back by the start animation,
     * whose end listener calls this again. Showing it sets the claim button to the advance image
     * and starts the breathe and point animations.
     */
    public boolean checkShowTaskGetInAdvanceGuide(boolean showAdvanceDlg, boolean multiCount) {
        if (isCoinPusher()) {
            if (shouldShowPushTaskGetInAdvanceGuide(multiCount)) {
                if (mInTaskStartAnim) {
                    return true;
                }
                resetSmallTaskFloatingPopTask();
                mImgTaskGet.setVisibility(View.VISIBLE);
                mImgTaskGet.setImageResource(R.drawable.push_room_task_get_in_advance);
                mImgTaskGetInAdvanceGuide.setVisibility(View.VISIBLE);
                startBreathAnim();
                startPointAmin();
                return true;
            }
        } else {
            if (shouldShowGrabTaskGetInAdvanceGuide(showAdvanceDlg)) {
                if (mInTaskStartAnim) {
                    return true;
                }
                resetSmallTaskFloatingPopTask();
                mViewGrabTaskGet.setVisibility(View.VISIBLE);
                mViewGrabTaskGetPoint.setVisibility(View.VISIBLE);
                startBreathAnim();
                startPointAmin();
                return true;
            }
        }
        return false;
    }

    /**
     * Built once, bound to the view chosen by the room mode on first use. The target pulses 1 to
     * 0.8 to 1 in reverse mode, 1 second per cycle, without end.
     */
    private void startPointAmin() {
        View target = isCoinPusher() ? mImgTaskGetInAdvanceGuide : mViewGrabTaskGetPoint;
        if (mAnimatorPoint == null) {
            ValueAnimator xAnimator = ObjectAnimator.ofFloat(target, View.SCALE_X, 1, 0.8f, 1);
            ValueAnimator yAnimator = ObjectAnimator.ofFloat(target, View.SCALE_Y, 1, 0.8f, 1);
            mAnimatorPoint = new AnimatorSet();
            mAnimatorPoint.setDuration(1000);
            xAnimator.setRepeatCount(ValueAnimator.INFINITE);
            xAnimator.setRepeatMode(ValueAnimator.REVERSE);
            yAnimator.setRepeatCount(ValueAnimator.INFINITE);
            yAnimator.setRepeatMode(ValueAnimator.REVERSE);
            mAnimatorPoint.setInterpolator(new BreatheInterpolator());
            mAnimatorPoint.playTogether(xAnimator, yAnimator);
        }
        if (!mAnimatorPoint.isRunning()) {
            mAnimatorPoint.start();
        }
    }

    public boolean checkShowPushTaskGetInAdvanceDialog() {
        return checkShowPushTaskGetInAdvanceDialog(false);
    }

    /**
     * Does not open the dialog directly. It requests a fresh task list with showCountDownDlg and
     * showDialog set, so the dialog opens from showPushTask or showGrabTaskAndCheckDone with the
     * server's current data. The claw-machine path also passes fromVideoComplete as true.
     */
    public boolean checkShowPushTaskGetInAdvanceDialog(boolean multiCount) {
        TaskTypeBean taskModel = getFirstTaskModel(mRoomPushTaskEntity);
        if (taskModel == null) {
            return false;
        }
        if (isCoinPusher()) {
            if (mImgPushTask.getVisibility() == View.VISIBLE && mImgTaskGetInAdvanceGuide.getVisibility() == View.VISIBLE
                    && mRoomPushTaskEntity != null && !ListUtils.isEmpty(mRoomPushTaskEntity.taskModelList)
                    && noEnoughCoinToPush(multiCount) && !mActivityInterface.isRechargeSuccess()
                    && UserUtils.noRecharge(mContext)
                    && (GrabDollDetailActivity.isSelfGaming || SPUtil.getBoolean(mContext, UserUtils.getKeyAppendUserID("SP_KEY_PUSH_SHOW_ADVANCE_DIALOG"), false))
                    && inTaskCountDown() && taskModel.getCurrentShowTask().status == 0 && taskModel.getCurrentShowTask().configId > 0) {
                BuriedPointUtils.dozer_task_pre_get();
                refreshTask(false, false, true, true, multiCount);
                return true;
            }
        } else {
            if (mIvGrabTask.getVisibility() == View.VISIBLE && mViewGrabTaskGetPoint.getVisibility() == View.VISIBLE
                    && mRoomPushTaskEntity != null && !ListUtils.isEmpty(mRoomPushTaskEntity.taskModelList)
                    && !mActivityInterface.isRechargeSuccess()
                    && noEnoughCoinToPush()
                    && UserUtils.noRecharge(mContext)
                    && inTaskCountDown()
                    && (GrabDollDetailActivity.isSelfGaming || SPUtil.getBoolean(mContext, UserUtils.getKeyAppendUserID("SP_KEY_CRANE_MACHINE_SHOW_ADVANCE_DIALOG"), false))
                    && taskModel.getCurrentShowTask().status == 0) {
                BuriedPointUtils.dozer_task_pre_get();
                refreshTask(true, false, true, true, multiCount);
                return true;
            }
        }
        return false;
    }

    /**
     * The offered amount is the sum of the step's giftAmount and amount, both parsed with
     * Integer.parseInt; for example "20" and "100" give 120. A non-numeric value throws
     * NumberFormatException.
     */
    private void showTaskGetInAdvanceDialog() {
        TaskTypeBean taskModel = getFirstTaskModel(mRoomPushTaskEntity);
        if (taskModel == null) return;
        TaskProgressBean taskProgressBean = taskModel.getCurrentShowTask();
        int giftAmount = Integer.parseInt(taskProgressBean.giftAmount) + Integer.parseInt(taskProgressBean.amount);
        PayParamsBean.rechargeSource = 12;
        Dialog dialog = DollDialogUtils.showPushTaskGetInAdvanceDialog(mContext, giftAmount, taskProgressBean.money, new DialogUtils.DialogNoticeCallbackWithView() {

            @Override
            public void positive(Dialog dialog, View view) {
                if (taskProgressBean.configId == 0) {
                    return;
                }
                RechargeTypeListEntity.DataBean.AmountListBean amountListBean = new RechargeTypeListEntity.DataBean.AmountListBean();
                amountListBean.giftAmount += giftAmount;
                amountListBean.configId = taskProgressBean.configId;
                amountListBean.rechargeMoney = taskProgressBean.money;
                amountListBean.payType = 1;
                amountListBean.levelFlag = 1;
                amountListBean.showRechargeContent = false;
                amountListBean.alipayGiftAmount = taskProgressBean.alipayGiftAmount;
                // On a successful recharge the guide is removed at once. After 3 seconds the
                // advance dialog gives way to the success dialog, whose confirm button refreshes
                // tasks with the local count reset and updates user info.
                Dialog rechargeDialog = RechargeDlgUtils.showRechargeDiscountDlg(mContext, "recheck_page_pushroom", "recharge_sourcePage_everyday", "", amountListBean, new PayUtils.RechargeListenerWithSourceListener() {

                    @Override
                    public void rechargeSuccess(String orderId, String goodId, String title, int balance, int rechargeCount) {
                        mActivityInterface.setRechargeSuccess(true);
                        checkHideTaskGetInAdvanceGuide();
                        mActivityInterface.showProgressDialog(false);
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mActivityInterface.hideProgressDialog();
                                if (!ActivityUtils.checkNoFinish(mContext) || mRoomPushTaskEntity == null) {
                                    return;
                                }
                                dialog.dismiss();
                                RechargeDlgUtils.showRechargeSucDlg(mContext, giftAmount, String.valueOf(giftAmount), R.string.room_task_recharge_input,
                                        R.string.common_confirm, R.drawable.recharge_suc_title, new OnSingleClickListener() {

                                            @Override
                                            protected void onSingleClick(View view) {
                                                refreshTask(false, true);
                                                mActivityInterface.updateUserInfo(true);
                                            }
                                        });
                            }
                        }, 3000);
                    }

                    @Override
                    public void rechargeFail() {

                    }

                    @Override
                    public void exchangeSuccess(int score) {

                    }
                });
                // The advance dialog closes together with the recharge dialog only after its
                // countdown subscription has ended; the failure listener applies the same rule to
                // the recharge dialog.
                rechargeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if (mSubscriptionGrabCountDownDialog != null && mSubscriptionGrabCountDownDialog.isUnsubscribed()) {
                            dialog.dismiss();
                        }
                    }
                });
                RechargeDlgUtils.setsOnRechargeFailedListener(() -> {
                    if (mSubscriptionGrabCountDownDialog != null && mSubscriptionGrabCountDownDialog.isUnsubscribed()) {
                        rechargeDialog.dismiss();
                    }
                });


                if (isCoinPusher()) {
                    RechargeSourceBean.getInstance().onStateStart(22);
                } else {
                    RechargeSourceBean.getInstance().onStateStart(15);
                }
            }

            @Override
            public void negative(Dialog dialog, View view) {

            }
        });

        if (dialog != null) {
            mTxtCountDown = dialog.findViewById(R.id.tv_count_down);
        }
        if (mSubscriptionGrabCountDownDialog != null) {
            mSubscriptionGrabCountDownDialog.unsubscribe();
        }
        // Ticks at once and then every second, taking 1000 ms off the shared first task's
        // expireTime and showing it as mm:ss. 65000 becomes 64000 on the first tick and shows
        // 01:04. At 0 or below the value is clamped to 0, the ticker stops, the guide is removed
        // and the panel timer restarts.
        mSubscriptionGrabCountDownDialog = Observable.interval(0, 1, TimeUnit.SECONDS)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onNext(Long aLong) {
                        TaskTypeBean task = getFirstTaskModel(mRoomPushTaskEntity);
                        if (task == null) {
                            return;
                        }
                        task.expireTime -= 1000;
                        if (mTxtCountDown != null) {
                            mTxtCountDown.setText(DateUtils.convertSecTommss(task.expireTime / 1000));
                        }
                        if (task.expireTime <= 0) {
                            task.expireTime = 0L;
                            mSubscriptionGrabCountDownDialog.unsubscribe();
                            checkHideTaskGetInAdvanceGuide();
                            resetSmallTaskFloatingPopTask();
                        }
                    }
                });
    }

    /**
     * Built once for the claim button of the current mode. It scales to 0.9 in restart mode, 1
     * second per cycle, without end.
     */
    private void startBreathAnim() {
        View target = isCoinPusher() ? mImgTaskGet : mViewGrabTaskGet;
        if (mAnimatorBreathe == null) {
            ValueAnimator yAnimator = ObjectAnimator.ofFloat(target, View.SCALE_Y, 1, 0.9f);
            ValueAnimator xAnimator = ObjectAnimator.ofFloat(target, View.SCALE_X, 1, 0.9f);
            xAnimator.setRepeatCount(ValueAnimator.INFINITE);
            yAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimatorBreathe = new AnimatorSet();
            mAnimatorBreathe.playTogether(xAnimator, yAnimator);
            mAnimatorBreathe.setInterpolator(new BreatheInterpolator());
            mAnimatorBreathe.setDuration(1000);
        }
        if (!mAnimatorBreathe.isRunning()) {
            mAnimatorBreathe.start();
        }
    }

    /**
     * Refreshes only while the claw-machine task icon is shown.
     */
    public void checkRefreshGrabTask() {
        if (mIvGrabTask.getVisibility() == View.VISIBLE) {
            refreshTask(false);
        }
    }

    private void refreshTask(boolean fromVideoComplete) {
        refreshTask(fromVideoComplete, false);
    }

    public boolean isCoinPusher() {
        return mActivityInterface.isCoinPusher();
    }

    /**
     * Sends flag 1 only when coins are short and the caller marks the request as video-complete or
     * dialog-driven. position is 1 for a coin pusher and 2 for a claw machine.
     */
    private Observable<ResponseBody> getTaskObservable(boolean fromVideoComplete, boolean multiCount) {
        Map<String, String> params = ParamsUtils.getUserIDParams();
        params.put("flag", String.valueOf(noEnoughCoinToPush(multiCount) && fromVideoComplete ? 1 : 0));
        if (isCoinPusher()) {
            params.put("position", "1");
            return HttpFactory.getHttpApi().taskList(ApiConfig.getParamMap(mContext, params));
        } else {
            params.put("position", "2");
            return HttpFactory.getHttpApi().taskList(ApiConfig.getParamMap(mContext, params));
        }
    }

    private void refreshTask(boolean fromVideoComplete, boolean localCountReset) {
        refreshTask(fromVideoComplete, localCountReset, false, false, false);
    }

    /**
     * Entry point for every task reload; virtual games skip it. A coin pusher may zero the local
     * push count, and a claw machine hides the coin-pusher task views. The self-gaming flag is
     * captured before the request, so the claw path uses its value at request time.
     */
    private void refreshTask(boolean fromVideoComplete, boolean localCountReset, boolean showCountDownDlg, boolean showDialog, boolean multiCount) {
        if (mActivityInterface.isVirtualGame()) {
            return;
        }
        if (isCoinPusher()) {
            if (localCountReset) {
                mLocalPushCount = 0;
            }
        } else {
            hidePushTask();
        }

        boolean showAdvanceDlg = GrabDollDetailActivity.isSelfGaming;
        // In the claw branch, showCountDownDlg arrives as refreshRoomGrabTask's showAdvanceDlg
        // parameter and the captured self-gaming flag as its selfGaming parameter.
        mCompositeSubscription.add(getTaskObservable(fromVideoComplete || showDialog, multiCount)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String result) {
                        // Also closes the progress dialog that the recharge-success path opened.
                        mActivityInterface.hideProgressDialog();
                        TaskWrapBean entity = CommonResponse.fromJson(result,
                                TaskWrapBean.class).getData();
                        List<TaskTypeBean> tempList = new ArrayList<>();
                        if (!ListUtils.isEmpty(entity.taskModelList)) {
                            for (TaskTypeBean taskBean : entity.taskModelList) {
                                //将任务进度列表中已领取状态的进度移除
                                for (int i = taskBean.progressModelList.size() - 1; i >= 0; i--) {
                                    if (taskBean.progressModelList.get(i).status == 2) {
                                        taskBean.progressModelList.remove(i);
                                    }
                                }

                                //如果任务进度列表为空，则不放入任务列表数据源中
                                if (taskBean.progressModelList.size() == 0) {
                                    continue;
                                }
                                tempList.add(taskBean);
                            }
                            entity.taskModelList = tempList;
                        }

                        if (isCoinPusher()) {
                            refreshRoomPushTask(entity, fromVideoComplete, false, showCountDownDlg, multiCount);
                        } else {
                            refreshRoomGrabTask(entity, showCountDownDlg, showAdvanceDlg);
                        }
                    }

                    @Override
                    public void onFailed(String message) {
                        super.onFailed(message);
                        mActivityInterface.hideProgressDialog();
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        mActivityInterface.hideProgressDialog();
                    }

                    @Override
                    public boolean toastFrequentlyAccessed() {
                        return false;
                    }
                }));
    }

    public void processGameOverCollectionCoin() {
        GifUtils.processGameOverCollectionCoin(mViewCollectCoin);
    }

    public void onVIPLevelChangeEvent() {
        GifUtils.checkShowCollectionCoin(mViewCollectCoin);
    }

    /**
     * Resets the per-round state, then, outside virtual games, grows the header to 58dp and shows
     * the timer. Fun playing shows mm:ss against funPlayingTime(); a normal game shows raw seconds
     * against the game time limit when that limit is positive. lastCount is applied only within 0
     * to the maximum.
     */
    public void startPlayingStatus(int lastCount) {
        mViewCollectCoin.setVisibility(GONE);
        GifUtils.processGameStartCollectionCoin(mViewCollectCoin);
        mLocalPushCount = 0;
        mInTaskStartAnim = false;
        mGoCustomerTaskView.onStartPlayingStatus();
        mUnlimitedLevelTaskView.onStartPlayingStatus();
        if (isCoinPusher()) {
            // fromVideoComplete is true here, so the reload re-checks the start animation and can
            // send flag 1.
            refreshTask(true);
        }
        if (!mActivityInterface.isVirtualGame()) {
            rl_header.getLayoutParams().height = DensityUtils.dp2px(58.0f);
            fl_play_time.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams layoutParams = ((ViewGroup.MarginLayoutParams) fl_play_time.getLayoutParams());
            if (mActivityInterface.isFunPlaying()) {
                layoutParams.rightMargin = DensityUtils.dp2px(18);
                ((ViewGroup.MarginLayoutParams) progress_time.getLayoutParams()).rightMargin = DensityUtils.dp2px(55);
                stv_push_deplane.setText(R.string.room_recharge_exchange_title);
                progress_time.setMax(mActivityInterface.funPlayingTime());
                if (lastCount >= 0 && lastCount <= mActivityInterface.funPlayingTime()) {
                    progress_time.setProgress(lastCount);
                }
                tv_time.setText(DateUtils.convertSecTommss(lastCount));
            } else {
                layoutParams.rightMargin = DensityUtils.dp2px(40);
                ((ViewGroup.MarginLayoutParams) progress_time.getLayoutParams()).rightMargin = DensityUtils.dp2px(30);
                int timeType = mActivityInterface.mGameTimeLimit();
                if (timeType > 0)
                    progress_time.setMax(timeType);
                if (lastCount >= 0 && lastCount <= timeType) {
                    progress_time.setProgress(lastCount);
                }
                tv_time.setText(String.valueOf(lastCount));
                stv_push_deplane.setText(R.string.push_deplane);
            }


            if (isCoinPusher()) {
                set_fl_push_deplaneVisible(true);
                curScore = mActivityInterface.getCurScore();
                tv_push_integral.setText("+" + (curScore + curPoolScore));
            }
        }


    }

    /**
     * Fun playing accepts any non-negative count; a normal game accepts 0 up to the time limit.
     * With a limit of 30 and lastCount 4, the label shows "04" and a self player sees the "4" tip.
     * Any other count collapses the timer and the header back to 40dp.
     */
    public void setTimeCount(int lastCount) {
        if (lastCount >= 0 && mActivityInterface.isFunPlaying()) {
            progress_time.setProgress(lastCount);
            tv_time.setText(DateUtils.convertSecTommss(lastCount));
            if (lastCount <= 5 && GrabDollDetailActivity.isSelfGaming) {
                tv_count_down_tip.setVisibility(View.VISIBLE);
                tv_count_down_tip.setText(String.valueOf(lastCount));
            } else {
                tv_count_down_tip.setVisibility(View.GONE);
            }
        } else if (lastCount >= 0 && lastCount <= mActivityInterface.mGameTimeLimit()) {
            progress_time.setProgress(lastCount);
            tv_time.setText(String.format(Locale.getDefault(), "%02d", lastCount));
            if (lastCount <= 5 && GrabDollDetailActivity.isSelfGaming) {
                tv_count_down_tip.setVisibility(View.VISIBLE);
                tv_count_down_tip.setText(String.valueOf(lastCount));
            } else {
                tv_count_down_tip.setVisibility(View.GONE);
            }
        } else {
            tv_count_down_tip.setVisibility(View.GONE);
            rl_header.getLayoutParams().height = DensityUtils.dp2px(40.0f);
            fl_play_time.setVisibility(View.GONE);
        }
    }

    /**
     * Ends the round's header state. The daily recharge button appears if its tag is "show", the
     * player avatar clears when there is no boss charter, and coin pushers also lose the deplane
     * button, the charter dialog, activity message 95 and the challenge timer.
     */
    public void gameOver() {
        String isOk = img_daily_recharge_floating.getTag().toString();
        if ("show".equals(isOk) && !UserUtils.isInApply(mContext)) {
            img_daily_recharge_floating.setVisibility(View.VISIBLE);
        }
        tv_count_down_tip.setVisibility(View.GONE);
        rl_header.getLayoutParams().height = DensityUtils.dp2px(40.0f);
        fl_play_time.setVisibility(View.GONE);
        if (mActivityInterface.getBossCharterTime() <= 0) {
            iv_user_level.setVisibility(View.GONE);
            civ_user_header.setVisibility(View.INVISIBLE);
        }
        tvPlayingUserStatus(false);
        if (isCoinPusher()) {
            set_fl_push_deplaneVisible(false);
            hideCharterDlg();
            mActivityInterface.removeWhatMsg(95);
            mActivityInterface.setPushChallengeTime(0);
            setPushChallengeTime();
        }
    }

    /**
     * The notice bar moves to the end of its row while the deplane button shows and back to the
     * start when it hides.
     */
    public void set_fl_push_deplaneVisible(boolean visible) {
        if (mActivityInterface.isVirtualGame()) {
            return;
        }
        FrameLayout.LayoutParams noticeContentLayoutParams = ((FrameLayout.LayoutParams) fl_room_notice_content.getLayoutParams());

        if (visible) {
            noticeContentLayoutParams.gravity = Gravity.END;
            fl_push_deplane.setVisibility(View.VISIBLE);
        } else {
            noticeContentLayoutParams.gravity = Gravity.START;
            fl_push_deplane.setVisibility(View.GONE);
        }
    }

    private Dialog charterDlg;

    private View img_daily_recharge_floating;

    /**
     * 切换玩家游玩中头像
     */
    public void tvPlayingUserStatus(boolean playing) {

        // A running boss charter owns the state text, so this returns early while
        // setBossCharterTime is in charge.
        if (mActivityInterface.getBossCharterTime() > 0) {
            return;
        }

        if (GrabDollDetailActivity.isSelfGaming || playing) {
            tv_play_state.setText(mActivityInterface.isForcibiling() ? R.string.room_force_recharging : R.string.room_playing_point);
            tv_play_state.setTextColor(Color.parseColor(mActivityInterface.isForcibiling() ? "#ffca00" : "#fffee202"));
            /*正在娱乐玩*/
            if (mActivityInterface.isFunPlaying()) {
                tv_play_state.setText(R.string.fun_playing_head_txt);
            }
        } else {
            tv_play_state.setText(R.string.room_no_player_point);
            tv_name.setText(R.string.room_no_player_wait_point);
            tv_play_state.setTextColor(Color.parseColor("#ffffff"));
            civ_user_header.setVisibility(View.INVISIBLE);
            iv_user_level.setVisibility(View.GONE);
        }


    }

    /**
     * The first positive time shows the charter badge with an endless 1.1x pulse and recolours the
     * state text. Later calls only update the HH:mm:ss text. A time of 0 or less hides the badge
     * and hands the text back to tvPlayingUserStatus.
     */
    public void setBossCharterTime(long time, int userStatus) {
        if (time > 0) {
            if (iv_boss_charter_header.getVisibility() != VISIBLE) {
                iv_boss_charter_header.setVisibility(View.VISIBLE);
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(iv_boss_charter_header, "scaleX", 1f, 1.1f, 1f);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(iv_boss_charter_header, "scaleY", 1f, 1.1f, 1f);
                scaleX.setDuration(1000);
                scaleY.setDuration(1000);
                scaleX.setRepeatCount(ValueAnimator.INFINITE);
                scaleY.setRepeatCount(ValueAnimator.INFINITE);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(scaleX, scaleY);
                animatorSet.start();
                tv_play_state.setTextColor(Color.parseColor("#ffca00"));
            }
            tv_play_state.setText(mActivityInterface.isFunPlaying() ? mContext.getString(R.string.fun_playing_head_txt) : mContext.getString(R.string.room_playing_boss_num, DateUtils.convertSecToHHmmss(time)));
        } else {
            tv_play_state.setText(mActivityInterface.isFunPlaying() ? R.string.fun_playing_head_txt : R.string.room_playing_point);
            iv_boss_charter_header.setVisibility(View.GONE);
            tvPlayingUserStatus(userStatus == 0 ? false : true);
        }
    }

    /**
     * The count is the number of comma-separated ids: "a,b,c" shows x3. Java's split drops
     * trailing empty strings, so "a,b," shows x2. The dialog opens only for the player at the
     * machine; others get a toast.
     */
    public void initPushBossView(String limitCardIds) {
        if (isCoinPusher() && !StringUtil.isEmpty(limitCardIds)) {
            String[] ids = limitCardIds.split(",");
            tv_charter_num.setVisibility(View.VISIBLE);
            tv_charter_num.setText("x" + ids.length);
            tv_charter_num.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View view) {
                    BuriedPointUtils.dozer_allbook();
                    if (GrabDollDetailActivity.isSelfGaming) {
                        charterDlg = PushCoinDlgUtils.showPushBossCharterDlg(mContext, mActivityInterface.getPushLimitCardIds(), String.valueOf(mActivityInterface.getRoomId()), mActivityInterface.getPushLimitTime());
                    } else {
                        Toaster.toast(mContext.getString(R.string.push_charter_use_tip));
                    }
                }
            });
        }
    }

    /**
     * Recounts the ids the same way and closes any open charter dialog so that it cannot show
     * stale cards.
     */
    public void updateLimitCardsView(String limitCardIds){
        if (tv_charter_num != null) {
            if (StringUtil.isEmpty(limitCardIds)) {
                tv_charter_num.setVisibility(View.GONE);
            } else {
                String[] ids = limitCardIds.split(",");
                tv_charter_num.setVisibility(View.VISIBLE);
                tv_charter_num.setText("x" + ids.length);
            }
            hideCharterDlg();
        }
    }

    public void hideCharterDlg() {
        if (charterDlg != null && charterDlg.isShowing()) {
            charterDlg.dismiss();
        }
    }

    /**
     * Values 0, 1 and 2 select the good, normal and weak resources, and anything else leaves the
     * view as it is. Try room type 2 updates only the online icon; other rooms update text, colour
     * and icon.
     */
    public void setNetState(int netType) {
        if (mActivityInterface.getRoomTypeTry() == 2) {
            switch (netType) {
                case 0:
                    ivOnlineNet.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.room_net_online_good));
                    break;
                case 1:
                    ivOnlineNet.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.room_net_online_nor));
                    break;
                case 2:
                    ivOnlineNet.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.room_net_online_bad));
                    break;
                default:
                    break;
            }
        } else {
            switch (netType) {
                case 0:
                    stv_net_state.setText(R.string.room_net_status_good);
                    stv_net_state.setTextColor(Color.parseColor("#89FF11"));
                    stv_net_state.setDrawable(0, R.drawable.ic_room_net_state_good);
                    break;
                case 1:
                    stv_net_state.setText(R.string.room_net_status_normal);
                    stv_net_state.setTextColor(Color.parseColor("#FFC249"));
                    stv_net_state.setDrawable(0, R.drawable.ic_room_net_state_normal);
                    break;
                case 2:
                    stv_net_state.setText(R.string.room_net_status_weak);
                    stv_net_state.setTextColor(Color.parseColor("#FC5552"));
                    stv_net_state.setDrawable(0, R.drawable.ic_room_net_state_bad);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * In a coin pusher the response's date string is remembered in mDateStr. The first value is
     * only stored; a later different value reloads tasks with the local count reset, if tasks were
     * loaded. Onlooker avatars go through the activity's OnLookersUtils when present.
     */
    public void getRoomHumens(int roomId) {
        GrabDollApi.getRoomHumens(mContext, roomId, mActivityInterface.getRoomType(), mActivityInterface.getMac(), new GrabDollApi.GrabDollCallback() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                RoomHumensAndPortraitEntity entity = gson.fromJson(result, RoomHumensAndPortraitEntity.class);
                if (isCoinPusher() && entity != null && entity.data != null) {
                    if (TextUtils.isEmpty(mDateStr)) {
                        mDateStr = entity.data.dateStr;
                    } else {
                        if (!TextUtils.equals(mDateStr, entity.data.dateStr)) {
                            mDateStr = entity.data.dateStr;
                            if (mRoomPushTaskEntity != null) {
                                refreshTask(false, true);
                            }
                        }
                    }
                }

                if (entity != null && entity.data != null) {
                    OnLookersUtils onLookersUtils = mActivityInterface.getOnLookersUtils();
                    if (onLookersUtils != null) {
                        onLookersUtils.setRoomOnlookerHuman(tv_look_user, new ImageView[]{civ_user1, civ_user2, civ_user3},
                                entity.data);
                    } else {
                        tv_look_user.setText(mContext.getString(R.string.room_people_look_count_input, entity.data.count));
                        OnLookersUtils.fillOnlookerAvatar(new ImageView[]{civ_user1, civ_user2, civ_user3}, entity.data.portrait);
                    }
                }
            }
        });
    }

    /**
     * An empty name falls back to the activity's playing-user name. A positive level also shows
     * the level badge and a shortened name.
     */
    public void setPlayingUserInfo(int userLevel, int playUserLevel, String userAvatar, String userFrameUrl, String userName, long userId) {
        if (StringUtil.isEmpty(userName)) {
            userName = mActivityInterface.getPlayingUserName();
        }
        if (userLevel > 0) {
            iv_user_level.setVisibility(View.VISIBLE);
            iv_user_level.setImageDrawable(ContextCompat.getDrawable(mContext, UserUtils.getUserLogo(userLevel)));
            tv_name.setText(UserUtils.getShowUserName(userName, 6));
        } else {
            iv_user_level.setVisibility(View.GONE);
            tv_name.setText(userName);
        }
        civ_user_header.setVisibility(View.VISIBLE);
        civ_user_header.setDecorationUrl(userFrameUrl);
        civ_user_header.setImage(userAvatar, userLevel, playUserLevel);
        UserUtils.setUserHeadClick(civ_user_header, String.valueOf(userId));
        tvPlayingUserStatus(true);
    }

    /**
     * Only the player's own header is refreshed, and the background only above level 5.
     */
    public void updateUserPlayHeadView() {
        int USER_LEVEL = UserUtils.getUserLevel(mContext);
        if (GrabDollDetailActivity.isSelfGaming && USER_LEVEL > 5) { // 只有自己玩时刷新自己
            civ_user_header.updateBackGround(USER_LEVEL);
        }
        if (GrabDollDetailActivity.isSelfGaming && USER_LEVEL > 0) {
            iv_user_level.setVisibility(View.VISIBLE);
            iv_user_level.setImageDrawable(ContextCompat.getDrawable(mContext, UserUtils.getUserLogo(USER_LEVEL)));
        }
    }

    /**
     * The same list object passed to initPushOnlineHeader, sorted and edited in place by the link
     * and reward messages.
     */
    private List<PushCoinLinkInfo> linkInfoList;

    /**
     * Applies only to try room type 3. The list is stored before the stub check, so later messages
     * update the data even when the stub is already inflated. A ViewStub has no parent after
     * inflate(), which makes repeat calls return there.
     */
    public void initPushOnlineHeader(List<PushCoinLinkInfo> infos) {
        if (mActivityInterface.getRoomTypeTry() != 3 || infos == null) {
            return;
        }
        linkInfoList = infos;
        if (stub_push_online.getParent() == null) {
            return;
        }
        stub_push_online.inflate();

        ll_push_online_header = findViewById(R.id.ll_push_online_header);
        hsvHeader = findViewById(R.id.hsvHeader);
        llHeader = findViewById(R.id.llHeader);
        ivLeft = findViewById(R.id.ivLeft);
        ivRight = findViewById(R.id.ivRight);
        headerViews = new ArrayList<>();
        //将未排麦到最后
        Collections.sort(infos, new Comparator<PushCoinLinkInfo>() {
            @Override
            public int compare(PushCoinLinkInfo o1, PushCoinLinkInfo o2) {
                if (StringUtil.isEmpty(o1.portrait)) {
                    return 1;
                }
                return -1;
            }
        });
        setHeaderViewChange(infos, true);
        /*调整位置*/
        ((ViewGroup.MarginLayoutParams) civ_user_header_holder.getLayoutParams()).leftMargin = DensityUtils.dp2px(mContext, 20);
        ((ViewGroup.MarginLayoutParams) civ_user_header.getLayoutParams()).leftMargin = DensityUtils.dp2px(14);

        stv_push_online_title.setVisibility(VISIBLE);
        ll_round_people.setVisibility(GONE);
        stv_net_state.setVisibility(GONE);
        ivOnlineNet.setVisibility(VISIBLE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llNetState.getLayoutParams();
        layoutParams.weight = 0;
        // More than four seats narrow the network area to 30dp, otherwise 50dp, leaving room for
        // the seat row.
        layoutParams.width = DensityUtils.dp2px(infos.size() > 4 ? 30f : 50f);

        // Replays the pool message that may have arrived before the stub was inflated.
        setOnlinePool(onlinePoolMsg);

    }

    /**
     * Rebuilds the seat row in list order. More than five seats fix the scroll view at 120dp and
     * show the arrows. The first build inflates a view per seat; later builds reuse views by index
     * and inflate only extra seats. Reward types 1 to 4 show a badge.
     */
    private void setHeaderViewChange(List<PushCoinLinkInfo> infos, boolean isInit) {
        if (infos == null || infos.isEmpty()) {
            return;
        }

        llHeader.removeAllViews();

        ViewGroup.LayoutParams layoutParams = hsvHeader.getLayoutParams();
        if (infos.size() > 5) {
            layoutParams.width = DensityUtils.dp2px(120);
            ivLeft.setVisibility(VISIBLE);
            ivRight.setVisibility(VISIBLE);
        } else {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            ivLeft.setVisibility(GONE);
            ivRight.setVisibility(GONE);
        }
        hsvHeader.setLayoutParams(layoutParams);

        for (int i = 0; i < infos.size(); i++) {
            PushCoinLinkInfo info = infos.get(i);
            View headerView;
            if (isInit) {
                headerView = LayoutInflater.from(mContext).inflate(R.layout.push_online_header_view, null);
                headerViews.add(headerView);
            } else {
                if (i > headerViews.size() - 1) {
                    headerView = LayoutInflater.from(mContext).inflate(R.layout.push_online_header_view, null);
                    headerViews.add(headerView);
                } else {
                    headerView = headerViews.get(i);
                }
            }
            llHeader.addView(headerView);
            headerView.setTag(info);

            AvatarImageView civHeader = headerView.findViewById(R.id.civHeader);
            ImageView rewardView = headerView.findViewById(R.id.rewardView);
            View gifView = headerView.findViewById(R.id.gifPlay);
            if (!StringUtil.isEmpty(info.portrait)) {
                civHeader.setImage(info.portrait, info.userLevel, info.effectLevelPortrait);
                gifView.setVisibility(VISIBLE);
            } else {
                civHeader.setImage(Integer.valueOf(R.drawable.push_online_user_default), 0, 0);
                gifView.setVisibility(GONE);
            }

            if (info.rewardType > 0 && info.rewardType <= 4) {
                setOnlineRewardAnimView(rewardView, info.rewardType);
            } else {
                rewardView.setVisibility(GONE);
                rewardView.clearAnimation();
            }
            // A seat click is ignored while playing or on the current room. Otherwise the onlooker
            // ban check runs, and if the jump is allowed the user moves to that room, leaving the
            // current one from the jump callback.
            headerView.setOnClickListener(new OnSingleClickListener() {

                @Override
                protected void onSingleClick(View view) {
                    if (mActivityInterface.isSelfGaming()) {
                        return;
                    }
                    PushCoinLinkInfo info = (PushCoinLinkInfo) view.getTag();
                    if (info == null || info.roomId == mActivityInterface.getRoomId()) {
                        return;
                    }
                    OnLookersUtils.checkBanOnLookerWithRunnable(3, String.valueOf(info.roomId), canJump -> {
                        if (canJump) {
                            UserServerAPI.intoRoomWay = 10;
                            CommUtils.jumpToRoom(mContext, 5, info.roomId, new Handler.Callback() {

                                @Override
                                public boolean handleMessage(Message msg) {
                                    mActivityInterface.exitRoom(true);
                                    return false;
                                }
                            });
                        }
                    });
                }
            });
        }
    }

    /**
     * Type 1 marks the seat's user as gone, type 2 as joined; other types are ignored.
     */
    public void onOnlinePushHeaderChange(RoomNotifyEntity info) {
        byte type = info.getType();
        String content = info.getMessage();
        int sourceRoomId = info.getRoomId();
        if (type == 1) {
            dealLinkMessage(sourceRoomId, true, content);
        } else if (type == 2) {
            dealLinkMessage(sourceRoomId, false, content);
        }
    }

    /**
     * The reward type is the sixth field of the split content. Adding needs a type from 1 to 4;
     * removing stores 0 and hides the badge. The seat's view is found at the same index as its
     * entry in linkInfoList.
     */
    public void onOnlinePushRewardChange(boolean isAdd, int sourceRoomId, String content) {
        int rewardType = 0;
        if (isAdd && !StringUtil.isEmpty(content)) {
            String[] strings = content.split(Constans.BARRAGE_SPLITE_REGEX);
            if (strings.length >= 6) {
                rewardType = NumberUtils.getIntValue(strings[5]);
            }
        }
        if (isAdd && (rewardType == 0 || rewardType > 4)) {
            return;
        }
        if (linkInfoList == null || linkInfoList.isEmpty() || ListUtils.isEmpty(headerViews)) {
            return;
        }
        for (int i = 0, len = linkInfoList.size(); i < len; i++) {
            PushCoinLinkInfo info = linkInfoList.get(i);
            if (sourceRoomId == info.roomId) {
                info.rewardType = rewardType;
                if (i < headerViews.size()) {
                    ImageView rewardView = headerViews.get(i).findViewById(R.id.rewardView);
                    if (isAdd) {
                        setOnlineRewardAnimView(rewardView, rewardType);
                    } else {
                        rewardView.setVisibility(GONE);
                        rewardView.clearAnimation();
                    }
                }
                break;
            }
        }
    }

    /**
     * Types 1 to 4 pick the badge image; the badge then blinks with a 500 ms fade repeated in
     * reverse without end.
     */
    private void setOnlineRewardAnimView(ImageView rewardView, int rewardType) {
        if (rewardView != null) {
            rewardView.setVisibility(VISIBLE);
            if (rewardType == 1) {
                rewardView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.push_online_reward_jp1));
            } else if (rewardType == 2) {
                rewardView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.push_online_reward_jp2));
            } else if (rewardType == 3) {
                rewardView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.push_online_reward_jp3));
            } else if (rewardType == 4) {
                rewardView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.push_online_reward_all));
            }
            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
            alphaAnimation.setDuration(500);
            alphaAnimation.setRepeatMode(Animation.REVERSE);
            alphaAnimation.setRepeatCount(Animation.INFINITE);
            rewardView.startAnimation(alphaAnimation);
        }
    }

    /**
     * A leave clears the portrait, reward and user id. A join reads the user id from field 0 and
     * the portrait from field 1, and, with six or more fields, the level from field 4 and the
     * effect level from field 5. The list is then re-sorted and the row rebuilt.
     */
    private void dealLinkMessage(int sourceRoomId, boolean isLeave, String content) {
        if (linkInfoList == null || linkInfoList.isEmpty()) {
            return;
        }
        for (int i = 0, len = linkInfoList.size(); i < len; i++) {
            PushCoinLinkInfo info = linkInfoList.get(i);
            if (sourceRoomId == info.roomId) {
                if (isLeave) {
                    info.portrait = null;
                    info.rewardType = 0;
                    info.userId = "";
                } else if (!StringUtil.isEmpty(content)) {
                    String[] strings = content.split(Constans.BARRAGE_SPLITE_REGEX);
                    if (strings.length >= 2) {
                        info.portrait = strings[1];
                        info.userId = strings[0];
                    }
                    if (strings.length >= 6) {
                        info.userLevel = NumberUtils.getIntValue(strings[4]);
                        info.effectLevelPortrait = NumberUtils.getIntValue(strings[5]);
                    }
                }
                /*将未排麦到最后*/
                Collections.sort(linkInfoList, new Comparator<PushCoinLinkInfo>() {
                    @Override
                    public int compare(PushCoinLinkInfo o1, PushCoinLinkInfo o2) {
                        if (StringUtil.isEmpty(o1.portrait)) {
                            return 1;
                        }
                        return -1;
                    }
                });
                setHeaderViewChange(linkInfoList, false);
                break;
            }
        }
    }

    /**
     * Shows the quit confirmation with texts for the try or fun-playing case. Its negative button
     * marks the deplane message as sent and confirms.
     */
    private void deplane() {
        DialogSceneBean dialogSceneBean = mActivityInterface.getDialogSceneBean();
        dialogSceneBean.sceneEnum = 30;
        if (mActivityInterface.getRoomTypeTry() == 2) {
            dialogSceneBean.noticeContent = mContext.getString(R.string.push_exitroom_try_content_tip);
        } else {
            dialogSceneBean.noticeContent = mContext.getString(mActivityInterface.isFunPlaying() ? R.string.fun_playing_exit_content : R.string.push_exitroom_tip);
        }
        dialogSceneBean.positiveText = mContext.getString(R.string.continue_play);
        dialogSceneBean.negativeText = mContext.getString(mActivityInterface.isFunPlaying() ? R.string.fun_playing_exit_neg : R.string.push_deplane);
        DialogUtils.showCommonNoticeDialog(mContext, dialogSceneBean, new DialogUtils.DialogNoticeCallback() {
            @Override
            public void positive() {
                UMStatisticsHelper.onEvent(mContext, "pushcoins_continue");
            }

            @Override
            public void negative() {
                mActivityInterface.setClickClose(false);
                mActivityInterface.setHasSendDeplaneMsg(true);
                confirmDeplane();
            }
        });
    }

    /**
     * The notice bar shows even when the text is empty, but only text starts the marquee. Link
     * type 1 or an empty URL hides the arrow. Type 3 goes through IntentUtil with a BannerBean,
     * and other types open WebActivity.
     */
    public void setPushCoinMsg(PushCoinMsgBean.DataBean bean) {
        if (bean != null) {
            fl_room_notice.setVisibility(VISIBLE);
            String urlStr = bean.getPushNoticeUrl();
            String pushNoticeText = bean.getPushNoticeText();
            if (StringUtil.isEmpty(pushNoticeText)) {
                return;
            }
            mtv_notice.setShowText(pushNoticeText);
            mtv_notice.startScroll();
            if (StringUtil.isEmpty(urlStr) || bean.pushNoticeLinkType == 1) {
                img_room_notice_go.setVisibility(GONE);
            } else {
                img_room_notice_go.setVisibility(VISIBLE);
                fl_room_notice.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View view) {
                        if (bean.pushNoticeLinkType == 3) {
                            BannerBean bannerBean = new BannerBean();
                            bannerBean.bannerLinkUrl = urlStr;
                            IntentUtil.skipAction(mContext, bannerBean, false);
                        } else {
                            WebActivity.start(mContext, mContext.getString(R.string.room_push_activity), urlStr);
                        }
                    }
                });
            }
        }
    }

    public void fillDeplaneUI() {
        mLocalPushCount = 0;
    }

    /**
     * Clears fun playing on the activity before sending the deplane command, with the MAC string
     * parsed to a long.
     */
    public void confirmDeplane() {
        UMStatisticsHelper.onEvent(mContext, "pushcoins_quit");
        EventSendUtil.setLogRecord("  confirmDeplane==" + mActivityInterface.isFunPlaying() + "===curScore=" + curScore + "\n");
        mActivityInterface.resetFunPlaying();
        CoreOptionUtil.getInstance(mContext).pushCoinOptionMachine(PushCoinOptionEnum.OPTION_DEPLANE.cmd, mActivityInterface.getRoomId(),
                NumberUtils.getLongValue(mActivityInterface.getMac()), mActivityInterface.getGameId(), (byte) 0, 0, "", 0, mActivityInterface.getSessionID());
    }

    /**
     * 增加积分动画
     */
    public void addCoinAnim(final int times, final int score) {

        // A 15dp coin starts near the bottom centre and flies for 800 ms to the score. Its left
        // margin is screenW/2 - size/2 + 10dp; on a 1080-pixel screen at 3x that is 540-22+30 =
        // 548. The target is the onlooker score for watchers and the header score for the player.
        // Only times == 1 starts balanceAnim.
        if (!GrabDollDetailActivity.isSelfGaming) {
            lyt_coin_notice.getLocationOnScreen(mIntegralPos);
        } else {
            img_integral_head.getLocationOnScreen(mIntegralPos);
        }

        final ImageView imageView = new ImageView(mContext);

        imageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.integral));

        int coinSize = DensityUtils.dp2px(15);
        LayoutParams layoutParams = new LayoutParams(coinSize, coinSize);

        int paddingBottom = DensityUtils.dp2px(90);
        int marginTop = ApplicationEntrance.sScreenHeight - paddingBottom - coinSize;
        int marginLeft = (screenW / 2 - coinSize / 2) + DensityUtils.dp2px(10);
        layoutParams.topMargin = marginTop;
        layoutParams.leftMargin = marginLeft;
        addView(imageView, layoutParams);
        ObjectAnimator translationX = ObjectAnimator.ofFloat(imageView, View.TRANSLATION_X, 0, mIntegralPos[0] - marginLeft);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(imageView, View.TRANSLATION_Y, 0, mIntegralPos[1] - marginTop);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(translationX, translationY);
        set.setDuration(800);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ActivityUtils.safeRemoveViewInAnim(imageView, GrabCommHeaderLayout.this);
                if (times == 1) {
                    balanceAnim(score);
                }
            }
        });
        set.start();
    }

    /**
     * Without shared play the score is only recorded. Otherwise a "+difference" label, shown only
     * when the score rose (120 to 150 gives "+30"), fades in and rises 15dp over 1 second. The
     * field is updated before the animation, so the final label shows the new total plus the pool.
     */
    private void balanceAnim(int curScore) {
        if (!mActivityInterface.canSharePlay()) {
            this.curScore = curScore;
            return;
        }
        final TextView stvCoinView = new TextView(mContext);
        FontsUtils.getInstance(mContext).setTextViewTypeface(stvCoinView, 0);
        int lastCount = curScore;
        if (lastCount > this.curScore)
            stvCoinView.setText("+" + (lastCount - this.curScore));
        stvCoinView.setTextSize(10.0f);
        stvCoinView.setTextColor(ContextCompat.getColor(mContext, R.color.color_FF00FF));
        ViewHelper.setTextBold(stvCoinView, true);
        if (!GrabDollDetailActivity.isSelfGaming) {
            lyt_coin_notice.getLocationOnScreen(mIntegralPos);
        } else {
            img_integral_head.getLocationOnScreen(mIntegralPos);
        }
        this.curScore = curScore;
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = mIntegralPos[1] - DensityUtils.dp2px(12);
        layoutParams.leftMargin = DensityUtils.dp2px(12);
        addView(stvCoinView, layoutParams);
        final int translationY = -DensityUtils.dp2px(15);
        ObjectAnimator move = ObjectAnimator.ofFloat(stvCoinView, View.TRANSLATION_Y, 0, translationY);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(stvCoinView, View.ALPHA, 0, 1);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(alpha, move);
        set.setDuration(1000);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                tv_push_integral.setText("+" + (GrabCommHeaderLayout.this.curScore + curPoolScore));
                ActivityUtils.safeRemoveViewInAnim(stvCoinView, GrabCommHeaderLayout.this);
                checkFunPlayingBtn();
            }
        });
        set.start();
    }

    public void setPoolScore(int poolScore) {
        this.curPoolScore = poolScore;
        tv_push_integral.setText("+" + (curScore + curPoolScore));
    }

    /**
     * The tip popup is built once and reused; touches outside it dismiss it.
     */
    private void showPushOnlinePop() {
        if (popupWindowPush == null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_push_online_tip, null);
            CommonShapeTextView ctvTip = view.findViewById(R.id.ctvTip);
            ctvTip.setGravity(Gravity.START);
            popupWindowPush = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindowPush.setOutsideTouchable(true);
        }
        popupWindowPush.showAsDropDown(ivPushOnlineTip);
    }

    /**
     * The last pool message, kept even when it was not applied so that initPushOnlineHeader can
     * replay it.
     */
    private String onlinePoolMsg;

    /**
     * The tip button shows for any non-empty message in try room type 3; the four names fill only
     * when the message has more than three fields.
     */
    public void setOnlinePool(String msg) {
        this.onlinePoolMsg = msg;
        if (mActivityInterface.getRoomTypeTry() != 3) {
            return;
        }

        if (TextUtils.isEmpty(msg)) {
            return;
        }
        String[] strings = msg.split(Constans.BARRAGE_SPLITE_REGEX);
        flPushOnlineTip.setVisibility(VISIBLE);
        if (strings.length > 3) {
            tvName1.setText(Html.fromHtml(mContext.getString(R.string.push_online_pool_name1, strings[0])));
            tvName2.setText(Html.fromHtml(mContext.getString(R.string.push_online_pool_name2, strings[1])));
            tvName3.setText(Html.fromHtml(mContext.getString(R.string.push_online_pool_name3, strings[2])));
            tvName4.setText(Html.fromHtml(mContext.getString(R.string.push_online_pool_name4, strings[3])));
        }
    }

    public void onGameOverDeplane() {
        mUnlimitedLevelTaskView.onGameOver();
    }

    public void checkBossPush(String bossJoinUserList) {
        mGoCustomerTaskView.checkBossPush(bossJoinUserList);
        mUnlimitedLevelTaskView.checkBossPush(bossJoinUserList);
    }

    public void refreshGoCustomerTask() {
        mGoCustomerTaskView.refreshTask();
        mUnlimitedLevelTaskView.refreshTask();
    }

    /**
     * Releases what this view registered: both side task views, the handler callbacks, the
     * animators it kept, the task request subscriptions and both countdowns, and the presenter's
     * view.
     */
    public void onDestroy() {
        mGoCustomerTaskView.onDestroy();
        mUnlimitedLevelTaskView.onDestroy();

        if (mHandlerSmallTask != null) {
            mHandlerSmallTask.removeCallbacks(mRunnableSmallTask);
        }
        if (mHandlerHideOtherTask != null) {
            mHandlerHideOtherTask.removeCallbacks(mRunnableHideOtherTask);
        }
        if (animatorChallenge != null) {
            animatorChallenge.cancel();
        }
        if (mAnimatorBreathe != null) {
            mAnimatorBreathe.cancel();
        }
        if (mAnimatorPoint != null) {
            mAnimatorPoint.cancel();
        }
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
        if (mTaskCenterPresenter != null) {
            mTaskCenterPresenter.detachView();
        }
        if (mSubscriptionGrabCountDownShow != null) {
            mSubscriptionGrabCountDownShow.unsubscribe();
        }
        if (mSubscriptionGrabCountDownDialog != null) {
            mSubscriptionGrabCountDownDialog.unsubscribe();
        }
    }

    //region 任务相关

    private String mDateStr;
    /**
     * Coins pushed since the last server task refresh; setPushTaskProgress and pushCoinSuccess add
     * it to the server count.
     */
    private int mLocalPushCount;
    /**
     * The countdown label inside the open advance-claim dialog.
     */
    private TextView mTxtCountDown;
    private int screenW;
    private int screenH;
    /**
     * Makes the first claw-machine render open the task panel once.
     */
    private boolean mFirstShowGrabTask = true;
    private View mViewGrabTaskGet;
    private View mViewGrabTaskGetPoint;
    /**
     * A claw machine uses the first task. A coin pusher prefers the task with taskShowType 0 and
     * marks it newUserTask true. Otherwise, while the list is collapsed, it takes the first daily
     * task with a status-1 step, or falls back to the first daily task and marks it newUserTask
     * false. These flags are written on the shared beans.
     */
    private TaskTypeBean getFirstTaskModel(TaskWrapBean taskWrapBean) {
        TaskTypeBean task = null;
        if (taskWrapBean != null) {
            if (!isCoinPusher()) {
                return !ListUtils.isEmpty(taskWrapBean.taskModelList) ? taskWrapBean.taskModelList.get(0) : task;
            }
            if (ListUtils.isEmpty(taskWrapBean.taskModelList)) {
                return null;
            }
            for (TaskTypeBean type : taskWrapBean.taskModelList) {
                if (type.taskShowType == 0) {
                    task = type;
                    break;
                }
            }
            if (task == null) {
                List<TaskTypeBean> dailyTasks = taskWrapBean.getDailyTask();
                if (!ListUtils.isEmpty(dailyTasks)) {
                    if (mViewPushTaskOther.getVisibility() != View.VISIBLE) {
                        for (TaskTypeBean t : dailyTasks) {
                            if (t.getCurrentShowTask().status == 1) {
                                task = t;
                                break;
                            }
                        }
                    }
                    if (task == null) {
                        task = dailyTasks.get(0);
                        task.newUserTask = false;
                    }
                }
            } else {
                task.newUserTask = true;
            }
        }
        return task;
    }

    /**
     * Hides the claim views, then hides the whole task UI for an empty list or a step with status
     * 2. finishChange, a change in finishNum since the last load, forces the panel open. Each step
     * becomes a marker: progressNum 5 with finishNum 2 gives two done and three open markers.
     */
    private void refreshRoomGrabTask(TaskWrapBean taskModel, boolean showAdvanceDlg, boolean selfGaming) {
        mViewGrabTaskGet.setVisibility(View.GONE);
        mViewGrabTaskGetPoint.setVisibility(View.GONE);
        if (taskModel == null || taskModel.taskModelList == null || ListUtils.isEmpty(taskModel.taskModelList)) {
            hideGrabTask();
            return;
        } else if (mSubscriptionGrabCountDownShow != null) {
            mSubscriptionGrabCountDownShow.unsubscribe();
        }
        boolean finishChange = mRoomPushTaskEntity != null
                && mRoomPushTaskEntity.taskModelList.get(0) != null
                && mRoomPushTaskEntity.taskModelList.get(0).getCurrentShowTask().finishNum != taskModel.taskModelList.get(0).getCurrentShowTask().finishNum;
        mRoomPushTaskEntity = taskModel;
        TaskTypeBean task = mRoomPushTaskEntity.taskModelList.get(0);
        if (task.getCompleteTask().status == 2) {
            hideGrabTask();
            return;
        }
        if (mGrabTaskAdapter == null) {
            mGrabTaskAdapter = new GrabTaskAdapter();
            mRcvGrab.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            mRcvGrab.setAdapter(mGrabTaskAdapter);
            mGrabTaskAdapter.setBaseOnItemClickListener(position -> onClickGrabTask());
            RecyclerViewUtils.setNoSupportsChangeAnimations(mRcvGrab);
            FontsUtils.setTextViewTypefaceBold(mTvGrabTaskName);
        }
        List<GrabTaskProgressBean> data = new ArrayList<>();
        for (int i = 0; i < task.getCurrentShowTask().progressNum; i++) {
            data.add(new GrabTaskProgressBean(i, i < task.getCurrentShowTask().finishNum));
        }
        mGrabTaskAdapter.setData(data);
        showGrabTaskAndCheckDone(task, finishChange, showAdvanceDlg, selfGaming);
        if (task.getCurrentShowTask().status == 1) {
            showTaskDone();
            if (mSubscriptionGrabCountDownDialog != null) {
                mSubscriptionGrabCountDownDialog.unsubscribe();
            }
            return;
        }
        // endTime is read as milliseconds remaining. Tick n shows endTime/1000 - n seconds:
        // 3600000 shows 01:00:00, then 00:59:59. The task hides when the count runs out.
        mSubscriptionGrabCountDownShow = Observable.interval(0, 1, TimeUnit.SECONDS)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Subscriber<Long>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (mRoomPushTaskEntity.taskModelList.get(0).endTime / 1000 <= aLong) { // endTime 为毫秒
                            hideGrabTask();
                            mSubscriptionGrabCountDownShow.unsubscribe();
                        } else {
                            mTvGrabCountDown.setText(DateUtils.convertSecToHHmmss(mRoomPushTaskEntity.taskModelList.get(0).endTime / 1000 - aLong));
                        }
                    }
                });
    }

    /**
     * The first render, a qualifying guide or a change in progress opens the panel for a status-0
     * task. The auto-hide timer restarts only when no guide shows and the step is not done.
     */
    private void showGrabTaskAndCheckDone(TaskTypeBean task, boolean show, boolean showCountDownDlg, boolean selfGaming) {
        mIvGrabTask.setVisibility(View.VISIBLE);
        mIvRandom.setVisibility(View.VISIBLE);
        mViewGrabTaskGetPoint.setVisibility(View.GONE);
        mViewGrabTaskGet.setVisibility(View.GONE);
        if (mLytGrabTaskContent.getVisibility() != View.VISIBLE) {
            mGrabTaskProgress.setVisibility(View.VISIBLE);
        }
        setGrabTaskProgress(task);
        mTvGrabTaskName.setText(task.taskDesc);
        boolean preGetShow = shouldShowGrabTaskGetInAdvanceGuide(selfGaming);
        if (mFirstShowGrabTask || preGetShow || show) {
            mFirstShowGrabTask = false; // 第一次主动展开收起
            if (mHandlerSmallTask == null) {
                mHandlerSmallTask = new Handler();
                mRunnableSmallTask = this::checkHideGrabTaskContent;
            }
            if (task.getCurrentShowTask().status == 0 || preGetShow) {
                showTaskContent();
                if (task.getCurrentShowTask().status != 1 || preGetShow) {
                    if (preGetShow) {
                        if (checkShowTaskGetInAdvanceGuide(selfGaming) && showCountDownDlg) {
                            showTaskGetInAdvanceDialog();
                        }
                    } else {
                        checkHideTaskGetInAdvanceGuide();
                    }
                }
            }

            if (!preGetShow && task.getCurrentShowTask().status != 1) {
                resetSmallTaskFloatingPopTask(false);
            }


        }
    }

    private void hideGrabTask() {
        if (mIvGrabTask.getVisibility() == View.VISIBLE) {
            mIvGrabTask.setVisibility(View.GONE);
            mIvRandom.setVisibility(View.GONE);
            mViewGrabTaskGetPoint.setVisibility(View.GONE);
            mViewGrabTaskGet.setVisibility(View.GONE);
            mLytGrabTaskContent.setVisibility(View.GONE);
            mTvGrabCountDown.setVisibility(View.GONE);
            mGrabTaskProgress.setVisibility(View.GONE);
        }
    }

    /**
     * A local refresh reuses the stored entity and keeps the push count. A server refresh zeroes
     * it and stores the new data; for a self player whose new-user task id changed, it also plays
     * the start animation. The entity is stored first because that animation reads it.
     */
    public void refreshRoomPushTask(TaskWrapBean taskWrapBean, boolean fromVideoComplete, boolean localRefresh, boolean showCountDownDlg, boolean multiCount) {
        mImgTaskStart.setVisibility(View.GONE);
        mImgTaskGet.setVisibility(View.GONE);
        mImgTaskGetInAdvanceGuide.setVisibility(View.GONE);
        mImgTaskGetFlag.setVisibility(View.GONE);
        if (!localRefresh) {
            this.mLocalPushCount = 0;
            if (mRoomPushTaskEntity != null && GrabDollDetailActivity.isSelfGaming && !fromVideoComplete && mRoomPushTaskEntity.getTaskNewUser() != null && taskWrapBean.getTaskNewUser() != null
                    && !TextUtils.equals(mRoomPushTaskEntity.getTaskNewUser().taskId, taskWrapBean.getTaskNewUser().taskId)) { // 自己玩
                mRoomPushTaskEntity = taskWrapBean;
                checkShowPushTaskStartAnim();
            }
            mRoomPushTaskEntity = taskWrapBean;
        }
        TaskTypeBean task = getFirstTaskModel(mRoomPushTaskEntity);
        if (mViewPushTaskOther.getVisibility() == View.VISIBLE && !mInPushTaskFoldAnim) {
            setPushTaskList(false);
        }
        if (task == null) {
            hidePushTask();
        } else {
            TaskProgressBean taskProgressBean = task.getCurrentShowTask();
            // The local count resets when the server reports no progress yet, or when the step is
            // full, so it is not added to progress already counted.
            if (taskProgressBean.finishNum == 0 && !localRefresh) {
                this.mLocalPushCount = 0;
            }
            if (taskProgressBean.finishNum == taskProgressBean.progressNum) { // 完成任务
                this.mLocalPushCount = 0;
            }
            if (taskProgressBean.status == 2) {
                hidePushTask();
            } else {
                SPUtil.setBoolean(mContext, "SP_KEY_PUSH_TASK_SHOWED" + Constans.BARRAGE_SPLITE_REGEX + UserUtils.getUserId(mContext), true);
                boolean preGetShow = shouldShowGetInAdvanceGuide(task) && shouldShowPushTaskGetInAdvanceGuide(multiCount);
                // autoHide is false only for a local refresh of a daily task whose step is not
                // done and has no guide. Each push then updates the numbers without reopening the
                // panel.
                boolean autoHide = !(localRefresh && !task.newUserTask && taskProgressBean.status != 1 && !preGetShow);
                showPushTaskAndCheckDone(task, fromVideoComplete, autoHide, showCountDownDlg, multiCount);
            }
            if (fromVideoComplete) {
                checkShowPushTaskStartAnim();
            }
        }
    }

    /**
     * The list shows every task after index 0. With one task the list folds, and with none the
     * task UI hides.
     */
    private void setPushTaskList(boolean force) {
        if (mRoomPushTaskEntity != null && !ListUtils.isEmpty(mRoomPushTaskEntity.taskModelList)) {
            if (mRoomPushTaskEntity.taskModelList.size() > 1) {
                // 除第一个之外的任务
                List<TaskTypeBean> tempList = new ArrayList<>();
                for (int i = 1, j = mRoomPushTaskEntity.taskModelList.size(); i < j; i++) {
                    tempList.add(mRoomPushTaskEntity.taskModelList.get(i));
                }

                mPushTaskAdapter.setData(tempList, mRcvPushTask.getAdapter() == null, force, mViewPushTaskWidth);
            } else {
                hideOtherPushTask();
            }
        } else {
            hideAllTask();
        }
    }

    /**
     * Deferred while the start animation plays. Otherwise it reverses a running hide and restarts
     * the timer. A coin pusher shows the claim button, guide and flag with their animations; a
     * claw machine hides its panel and shows the claim text instead.
     */
    private void showTaskDone() {
        if (mInTaskStartAnim) {
            return;
        }
        if (mAnimationTaskHide != null && mAnimationTaskHide.isRunning()) {
            showTaskContent();
        }
        resetSmallTaskFloatingPopTask();
        if (isCoinPusher()) {
            mImgTaskGet.setVisibility(View.VISIBLE);
            mImgTaskGet.setImageResource(R.drawable.push_room_task_get);
            if (mImgTaskGet.getAnimation() == null) {
                startBreathAnim();
            }
            mImgTaskGetInAdvanceGuide.setVisibility(View.VISIBLE);
            if (mImgTaskGetInAdvanceGuide.getAnimation() == null) {
                startPointAmin();
            }
            mImgTaskGetFlag.setVisibility(View.VISIBLE);
        } else {
            mViewGrabTaskGet.setVisibility(View.GONE);
            mViewGrabTaskGetPoint.setVisibility(View.GONE);
            mTvGrabCountDown.setText(R.string.grab_task_get);
            mLytGrabTaskContent.setVisibility(View.GONE);
            mGrabTaskProgress.setVisibility(View.GONE);
        }
    }

    public void hidePushTask() {
        if (mImgPushTask.getVisibility() == View.VISIBLE) {
            mImgPushTask.setVisibility(View.GONE);
            mImgTaskGet.setVisibility(View.GONE);
            mImgTaskStart.setVisibility(View.GONE);
            mImgTaskGetInAdvanceGuide.setVisibility(View.GONE);
            mImgTaskGetFlag.setVisibility(View.GONE);
            mViewPushTaskContent.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the pushed coins to the local count and the side task views. If the first task is
     * missing or win-reward, the count is attached to the first other non-win-reward task.
     * Otherwise a step that is now full triggers a server refresh: finish 45, local 5, progress 50
     * gives 50 ≥ 50.
     */
    public void pushCoinSuccess(int amount) {
        mLocalPushCount += amount;
        mGoCustomerTaskView.pushCoin(amount);
        mUnlimitedLevelTaskView.pushCoin(amount);
        if (mRoomPushTaskEntity == null) { // 不显示任务
            return;
        }
        TaskTypeBean first = getFirstTaskModel(mRoomPushTaskEntity);
        if (first == null || first.isWinReward()) {
            if (!ListUtils.isEmpty(mRoomPushTaskEntity.taskModelList)) {
                for (TaskTypeBean task : mRoomPushTaskEntity.taskModelList) {
                    if (task != first && !task.isWinReward()) {
                        task.localCount = mLocalPushCount;
                        if (mViewPushTaskOther.getVisibility() == View.VISIBLE && !mInPushTaskFoldAnim) {
                            mPushTaskAdapter.changeItem(task);
                        }
                        break;
                    }
                }
            }
        } else {
            if (mLocalPushCount + first.getCurrentShowTask().finishNum >= first.getCurrentShowTask().progressNum) {
                refreshTask(false);
            } else {
                refreshRoomPushTask(mRoomPushTaskEntity, false, true, false, false);
            }
        }
    }

    @Override
    public void filUserTaskListSuccess(TaskWrapBean data) {

    }

    @Override
    public void filUserTaskListFailed() {
    }

    /**
     * Position -1 is a coin-pusher panel claim, -2 a claw claim, and 0 or more a list row. Coin
     * pushers play the reward animation and reload, except for a one-step win-reward task claimed
     * while the list is open, which is removed locally.
     */
    @Override
    public void userGetTaskRewardSuccess(int position, TaskTypeBean taskItem, TaskProgressBean progressModel) {
        if (mRoomPushTaskEntity != null) {
            if (isCoinPusher()) {
                TaskProgressBean counterTaskNew = taskItem.getCurrentShowTask();
                mActivityInterface.showGetTaskRewardAnim(0, counterTaskNew.coin == 0);
                if (mRoomPushTaskEntity.getTaskNewUser() != null) {
                    refreshTask(false);
                } else if (mViewPushTaskOther.getVisibility() == View.VISIBLE && taskItem.isWinReward()) {
                    if (taskItem.progressModelList.size() == 1) {
                        mRoomPushTaskEntity.taskModelList.remove(taskItem);
                        int taskSize = mRoomPushTaskEntity.taskModelList.size();
                        if (taskSize > 0) {
                            TaskTypeBean firstTask = getFirstTaskModel(mRoomPushTaskEntity);
                            if (position == -1 && firstTask != null) {
                                showPushTaskAndCheckDone(firstTask, false);
                            }
                            if (taskSize == 1) {
                                hideOtherPushTask();
                            } else if (position != -1) {
                                mPushTaskAdapter.removeData(taskItem);
                            } else if (mViewPushTaskOther.getVisibility() == View.VISIBLE && !mInPushTaskFoldAnim) {
                                mPushTaskAdapter.removeData(firstTask);
                            }
                        } else {
                            hidePushTask();
                        }
                    } else {
                        refreshTask(false);
                    }
                } else {
                    refreshTask(false);
                }
            } else {
                hideGrabTask();
                DollDialogUtils.showGrabTaskGetSuccessDialog(mContext, taskItem);
            }
        }
    }

    @Override
    public void userGetTaskRewardFailed(int position, TaskTypeBean taskItem, TaskProgressBean progressModel) {
    }

    @Override
    public void showProgressDialog() {
        mActivityInterface.showProgressDialog();
    }

    @Override
    public void hideProgressDialog() {
        mActivityInterface.hideProgressDialog();
    }

    @Override
    public void showToast(String msg) {
        mActivityInterface.showProgressDialogMsg(msg);
    }

    // endregion


    public View getTaskView() {
        // Exposes the coin-pusher task panel, for example as a target for the host's animations.
        return mViewPushTaskContent;
    }

    /**
     * Reloads tasks 500 ms after a reward, with the local count reset, but only while the task
     * icon shows and a reward task exists.
     */
    public void pushReward() {
        if (mImgPushTask.getVisibility() == View.VISIBLE && mRoomPushTaskEntity != null && hasRewardTask()) {
            new Handler().postDelayed(() -> refreshTask(false, true), 500);
        }
    }

    private boolean hasRewardTask() {
        return mRoomPushTaskEntity.taskModelList != null && mRoomPushTaskEntity.hadReward();
    }

    /**
     * Whether the last ACTION_DOWN landed on the task list, so a drag that starts on the list and
     * ends elsewhere does not fold it.
     */
    private boolean mLastDoneViewIsRcv;

    /**
     * On ACTION_UP outside the panel, the claim views, the list and the host's two push buttons,
     * an expanded list folds and true is returned. ACTION_DOWN only records whether the touch
     * started on the list.
     */
    public boolean checkHideOtherPushTask(MotionEvent event) {
        if (mImgPushTask.getVisibility() == View.VISIBLE) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (mViewPushTaskOther.getVisibility() == View.VISIBLE && !isTaskAnimRunning()) {
                    if (!ViewHelper.isClickCurrentView(mViewPushTaskContent, event)
                            && !ViewHelper.isClickCurrentView(mImgTaskGet, event)
                            && !ViewHelper.isClickCurrentView(mRcvPushTask, event)
                            && !ViewHelper.isClickCurrentView(mImgTaskGetFlag, event)
                            && !ViewHelper.isClickCurrentView(mImgTaskGetInAdvanceGuide, event)
                            && !ViewHelper.isClickCurrentView(mActivityInterface.getOperationPushLayout().fl_push_ten, event)  /*十币*/
                            && !ViewHelper.isClickCurrentView(mActivityInterface.getOperationPushLayout().fl_push_one, event)/*上币*/
                            && !mLastDoneViewIsRcv) {
                        if (!mInPushTaskFoldAnim) {
                            hideOtherPushTask();
                        }
                        return true;
                    }
                }
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mLastDoneViewIsRcv = ViewHelper.isClickCurrentView(mRcvPushTask, event);
            }
        }
        return false;
    }

    /*娱乐玩结束结算动画*/
    public void funPlayingExAnim() {
        // Starts three reward animations at 0, 50 and 100 ms from the header score to the host's
        // amount view; the later two are skipped if the activity is finishing.
        int[] positions = new int[2];
        int[] amountPos = new int[2];

        View amountView = mActivityInterface.getOperationPushLayout().getAmountView(false);
        amountView.getLocationOnScreen(amountPos);
        img_integral_head.getLocationInWindow(positions);
        mActivityInterface.startGetReawrdAnim(positions, amountPos, amountView, false);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ActivityUtils.checkNoFinish(mContext)) {
                    mActivityInterface.startGetReawrdAnim(positions, amountPos,amountView, false);
                }
            }
        }, 50);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ActivityUtils.checkNoFinish(mContext)) {
                    mActivityInterface.startGetReawrdAnim(positions, amountPos, amountView,false);
                }
            }
        }, 100);
    }

    /*游玩模式fun playing的时候积分兑换*/
    public void onFunPlayingEx() {
        // Exchanges whole multiples of the bonus rate: rate 100 with score 250 exchanges 2 and
        // keeps 50. A rate of 0 or less, or a score below one rate, only shows a toast. On success
        // the remainder becomes the score on both the activity and this view.
        int rate = UserUtils.getSP_bonusRate(mContext);
        int curScore = mActivityInterface.getCurScore();
        int exchangeCount = rate > 0 ? (curScore / rate) : 0;
        if (exchangeCount > 0) {
            int leftScore = curScore % rate;
            showProgressDialog();
            UserServerAPI.funPlayingExchange(mContext, "" + exchangeCount, "3", "" + mActivityInterface.getGameId(), new BaseSubscriber<ResponseBody>() {
                @Override
                protected void onDone(String response) {
                    if (ActivityUtils.checkNoFinish(mContext)) {
                        funPlayingExAnim();
                        mActivityInterface.setCurScore(leftScore);
                        GrabCommHeaderLayout.this.curScore = leftScore;
                        tv_push_integral.setText("+" + (leftScore + curPoolScore));
                        mActivityInterface.getOperationPushLayout().refreshAutoPush(exchangeCount);
                        mActivityInterface.updateUserInfo();
                    }
                }

                @Override
                public void onFinish() {
                    if (ActivityUtils.checkNoFinish(mContext)) {
                        hideProgressDialog();
                    }
                }
            });
        } else {
            Toaster.toast(R.string.fun_playing_not_enough_score_tip);
        }

    }

    /**
     * Outside fun playing it returns false and leaves the label alone. Otherwise it also refreshes
     * the score label and aligns the timer maximum with funPlayingTime().
     */
    public boolean checkFunPlayingBtn() {
        if (mActivityInterface.isFunPlaying()) {
            int rate = UserUtils.getSP_bonusRate(mContext);
            // The label switches at coins >= room amount, while the return value needs coins > room
            // amount. For rate 100, score 250, 8 fun coins and room amount 10: coins = 2 + 8 = 10, the
            // label reads exchange, and false is returned.
            int coins = (int) Math.floor(mActivityInterface.getCurScore() * 1.0f / rate) + mActivityInterface.getFunPlayingCoin();
            if (coins >= mActivityInterface.getRoomAmount()) {
                stv_push_deplane.setText(R.string.room_recharge_exchange_title);
            } else {
                stv_push_deplane.setText(R.string.push_deplane);
            }
            tv_push_integral.setText("+" + (mActivityInterface.getCurScore() + curPoolScore));
            if (mActivityInterface.funPlayingTime() != progress_time.getMax()) {
                progress_time.setMax(mActivityInterface.funPlayingTime());
            }
            return coins > mActivityInterface.getRoomAmount();
        }
        return false;
    }

    /**
     * Only the player sees the challenge timer. Seconds split into minutes within the hour and
     * remaining seconds: 125 gives "02" and "05", and so does 3725, since hours are dropped. A
     * time of 0 or less stops the animator and hides the label.
     */
    public void setPushChallengeTime() {
        if (mActivityInterface.isSelfGaming()) {
            int time = mActivityInterface.pushChallengeTime();
            if (time > 0) {
                stv_push_challenge_time.setVisibility(View.VISIBLE);
                minutes = String.format(Locale.getDefault(), "%02d", ((time % 3600) / 60));
                seconds = String.format(Locale.getDefault(), "%02d", (time % 60));
                stv_push_challenge_time.setText(mContext.getString(R.string.push_challenge_show_time, minutes, seconds, minSeconds));
                if (!isChallengeAnim) {
                    startTimeChallengeAnim();
                }
            } else {
                if (animatorChallenge != null) {
                    animatorChallenge.cancel();
                }
                isChallengeAnim = false;
                stv_push_challenge_time.setVisibility(GONE);
            }
        } else {
            if (animatorChallenge != null) {
                animatorChallenge.cancel();
            }
            isChallengeAnim = false;
            stv_push_challenge_time.setVisibility(GONE);
        }
    }

    /**
     * Sweeps 1000 to 0 each second without end. Each frame keeps the integer part and its first
     * two digits as the sub-second field: 857.3 gives "85", and 7.2 gives "00".
     */
    private void startTimeChallengeAnim() {
        if (animatorChallenge != null) {
            animatorChallenge.cancel();
        }
        isChallengeAnim = true;
        animatorChallenge = ValueAnimator.ofFloat(1000, 0);
        animatorChallenge.setDuration(1000);
        animatorChallenge.setInterpolator(new LinearInterpolator());
        animatorChallenge.setRepeatCount(ValueAnimator.INFINITE);
        animatorChallenge.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                String minSecondsAnim = animation.getAnimatedValue().toString();
                if (minSecondsAnim.contains(".")) {
                    String[] strings = minSecondsAnim.split("\\.");
                    minSecondsAnim = strings[0];
                }
                if (minSecondsAnim.length() >= 2) {
                    minSeconds = minSecondsAnim.substring(0, 2);
                } else {
                    minSeconds = "00";
                }
                stv_push_challenge_time.setText(mContext.getString(R.string.push_challenge_show_time, minutes, seconds, minSeconds));
            }
        });
        animatorChallenge.start();
    }

}
