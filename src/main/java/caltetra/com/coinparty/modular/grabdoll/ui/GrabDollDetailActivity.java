package caltetra.com.coinparty.modular.grabdoll.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.base.BaseMvpActivity;
import caltetra.com.coinparty.common.mvp.IBaseView;
import caltetra.com.coinparty.common.utils.ActivityUtils;
import caltetra.com.coinparty.common.utils.AppManager;
import caltetra.com.coinparty.common.utils.EdgeScrollUtils;
import caltetra.com.coinparty.common.utils.NumberUtils;
import caltetra.com.coinparty.common.utils.OnLookersUtils;
import caltetra.com.coinparty.common.utils.PayUtils;
import caltetra.com.coinparty.common.utils.SPUtil;
import caltetra.com.coinparty.common.utils.StatusBarUtil;
import caltetra.com.coinparty.common.utils.VersionUtils;
import caltetra.com.coinparty.common.widget.SystemNoticeView;
import caltetra.com.coinparty.common.widget.titlebar.CommonAppTitle;
import caltetra.com.coinparty.common.widget.toast.Toaster;
import caltetra.com.coinparty.modular.arcadegame.couponnumtime.GameRoomContract;
import caltetra.com.coinparty.modular.arcadegame.couponnumtime.GameRoomPresenter;
import caltetra.com.coinparty.modular.grabdoll.WWPushActivityInterface;
import caltetra.com.coinparty.modular.grabdoll.bean.DialogSceneBean;
import caltetra.com.coinparty.modular.grabdoll.bean.NetworkUploadBean;
import caltetra.com.coinparty.modular.grabdoll.bean.PushCoinMsgBean;
import caltetra.com.coinparty.modular.grabdoll.entity.RoomDetailEntity;
import caltetra.com.coinparty.modular.grabdoll.utils.MediaController;
import caltetra.com.coinparty.modular.grabdoll.view.BasePlayerLayout;
import caltetra.com.coinparty.modular.grabdoll.view.DanmuLayout;
import caltetra.com.coinparty.modular.grabdoll.view.GrabCommHeaderLayout;
import caltetra.com.coinparty.modular.grabdoll.view.LoadingRoomLayout;
import caltetra.com.coinparty.modular.grabdoll.view.OperationLayout;
import caltetra.com.coinparty.modular.grabdoll.view.OperationPushLayout;
import caltetra.com.coinparty.modular.grabdoll.view.PlayerLayout;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;
import caltetra.com.coinparty.modular.system.utils.ZegoApiManager;
import caltetra.com.coinparty.modular.thirdPart.UMStatisticsHelper;
import caltetra.com.coinparty.modular.user.guide.PushGuideShadowLayout;
import caltetra.com.coinparty.modular.user.utils.UserUtils;
import caltetra.com.coinparty.modular.webrtc.WebRtcPlayerLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * Game room screen for claw machines and coin pushers; room type and video source come from the
 * launching intent and pick both the player view and the operation panel.
 */
public class GrabDollDetailActivity extends BaseMvpActivity<GameRoomContract.IGameRoomView, GameRoomPresenter>
        implements PayUtils.RechargeListenerWithSourceListener, IBaseView,
        OnLookersUtils.SupportBanOnlookers, GameRoomContract.IGameRoomView, WWPushActivityInterface {

    //推定倒计时时间
    public static int TIME_PUSH_CHALLENGE = 600;
    /**
     * VIDEO_* values share numbers with ROOM_* values (4 and 5 appear in both), so compare
     * mVideoType only with VIDEO_* and mRoomType only with ROOM_*.
     */
    public static final int VIDEO_JEGO = 1;//Jego
    public static final int VIDEO_PANO = 3;//esay3d//过期不用
    public static final int VIDEO_QINIU = 4;//七牛
    public static final int VIDEO_WEBRTC = 5;//WebRTC
    public static final int ROOM_WAWA_CATCH_TWO = 4;//二爪娃娃机
    public static final int ROOM_PUSH_COIN = 5;//推币机
    public static final int ROOM_SINGLE = 3;//普通娃娃机
    public static final int ROOM_PUSH_COIN_TRY = 2;//试玩推币房
    public static final int ROOM_PUSH_COIN_ONLINE = 3;//线上推币房
    private static final String TAG = "GrabDollDetailActivity";
    private CommonAppTitle title_whole;
    public DialogSceneBean mSceneBean = new DialogSceneBean();
    private GrabCommHeaderLayout headerLayout;
    public BasePlayerLayout mPlayerLayout;//视频播放器
    public ZegoStreamInfo[] mZegoStreams;//即家流信息
    public boolean mIsCardIn;//是否卡在中间
    public boolean jumpTip;
    private String jumpLoadingTip;
    public boolean isFunPlaying;
    public int funPlayingTime = 30 * 60;//时间是30分钟
    public int funPlayingTimeNext;
    public int funPlayingCoin;
    public int funPlayingDeplaneCoin;
    public int funPlayingDeplaneKeep;//体验场最大下落力道
    public int funPlayDeplaneScore;//体验场下落得分
    public boolean funPlayingFirstDis;
    public int mRoomId;//房间ID
    public boolean isVideoComplete;
    public int mRoomType;//房间类型
    public int mVideoType;//房间信息源类型
    public int mGameId;//游戏ID
    public int mSessionID;//房间SessionID
    public int mPlayingUserId;//正在游戏玩家ID
    public int mPlayingTotalAmount;//正在游玩豆豆数
    public String mPlayingUserName;//正在游玩名称
    public String mZegoRoomId;//JEGOg房间id
    public String panoToken;//PANO Token
    public int mMachineId;//机器ID
    public String mMasterUrl;//主机视频源
    public RoomDetailEntity.DataBean mRoomDetailEntity;
    public String mSlideUrl;//旁路源
    public int mRoomAmount;//房间价格
    public String mRemark;//游戏备注
    public String mMac;
    public int mGameTimeLimit;//游戏倒计时时间
    public int mGameTimeLimitFinal;//游戏倒计时真实时间
    public int mForcibilyTime = 40;//强力时间
    public int mGoodsType;
    public int mCountDown;//服务器推流的时间
    public String mGrabId;//抓取的ID
    public int twoGrabState = -1;//状态
    public int roomTypeTry;//房间是否为试玩场
    public int shareType;
    public String mVideoId;
    public boolean canSharePlay = true;
    private String code;
    private String videoPullUrlSRS;
    private String videoPullUrlSRSSecond;

    public boolean isPushChallenge;
    public int pushLimitTime;
    public String pushLimitCardIds;
    public String experienceCardIds;
    public long pushLimitUserId;
    public int pushChallengeTime;
    public boolean isRechargeSuccess;
    public boolean mClickClose;
    public boolean receiveFunRechargeLoc;
    private int newRoomId;
    private String newZegoRoomId;
    public boolean mShouldUploadFirstPic;
    public String mTabName;
    private static final String TYPE_TWO_GRAB_ROOM_FLAG = "ERZHUA";
    private static final String BUNDLE_TAB_NAME = "bundle_tab_name";
    //推币
    public PushCoinMsgBean.DataBean pushData;
    public Dialog amountChangeDlg;
    public String mRoomThumb;
    private ConstraintLayout mCytContent;
    private Dialog roomChargeDlg;
    /**
     * Static, so the flag is shared by every instance; onCreate resets it to false each time a
     * room opens.
     */
    public static boolean isSelfGaming;
    private SystemNoticeView mSystemNoticeView;//弹幕view
    public OperationLayout mOperationLayout;
    public OperationPushLayout mOperationPushLayout;
    private boolean isGameUseCard;
    private static final int WHAT_DIALOG = 81;
    private static final int WHAT_FORCIBILY = 82;
    private static final int WHAT_ROOM_HUMENS = 83;
    private static final int WHAT_CHECK_LONG_LOADING = 85;
    private static final int WHAT_CHECK_NET = 86;

    private static final int WHAT_TIME_BOSS_CHARTER = 90;
    private static final int WHAT_TIME_GAME_COUNT = 91;
    private static final int WHAT_TIME_LOADING = 89;
    /**
     * Incremented once per onCreate; nothing in this class decrements it.
     */
    public static int sEnterWawaRoomCount = 0;
    private static final int WHAT_PUSH_COIN_OFTEN = 87;
    private static final int WHAT_ADD_COIN_ANIM = 92;
    private static final int WHAT_PUSH_FIX_WAIT = 93;
    private static final int WHAT_PUSH_FUN_PLAYING_LOADING = 94;
    public static final int WHAT_PUSH_CHALLENGE = 95;
    public static final int WHAT_PANO_VIDEO_CHECK = 96;
    private static final int WHAT_ROOM_AMOUNT_CHECK = 97;
    /**
     * Each WHAT_* value must stay distinct, since this handler tells delayed tasks apart only by
     * that number.
     */
    private CommonHandler mCommonHandler = new CommonHandler();
    public boolean isLongLoading = true;
    public boolean isWholeScreen;
    public int statusH;
    private long inRoomTime;
    public boolean hasNotch;
    public String isRoomNotExitStr = null;
    public boolean isDialogWaiting;
    public boolean isAutoCoin;
    private int optDeplaneGameId;
    public int currentSteamSate;
    public int joystickSwitch;
    public boolean hasCatch;
    public boolean isPushFix;
    public boolean isPushRewarding;
    public boolean isForceCharge;
    public boolean isPushCoinOften;

    private boolean mShowPushGuideLoad;
    public static boolean shouldToastRoomChange;
    public OnLookersUtils mOnLookersUtils;

    public int coinAnimIndex;

    public long bossCharterTime;
    public int canForcibily;
    /**
     * 15 * 60 = 900, the same minutes-times-60 form as funPlayingTime.
     */
    private int pushFixWaitTime = 15 * 60;
    public boolean isForcibiling;
    private long requestTime;
    public boolean isUiVisiable;
    public int roomTypeTwoGrab;
    private int haveFunPushSwitch;
    private boolean hasShowFunOnlineTip;
    public int roomLevel;
    public int graspType;
    /**
     * Stays -2 unless the new-user push guide loading is shown, which sets it to -1.
     */
    private int mMaxRewardType = -2;
    public boolean isForceRechargeWating;
    public int curScore = 0;
    public boolean hasSendDeplaneMsg = false;
    private EdgeScrollUtils mEdgeScrollUtils;
    private int mPlayCount;
    private long mPlayDuration;
    private static final long PUSH_GUIDE_NEW_USER_PLAY_COUNT = 4L;
    /**
     * Compared with a duration kept in whole seconds, so 300 means five minutes.
     */
    private static final long PUSH_GUIDE_NEW_USER_PLAY_DURATION = 300;
    private int mMaxRewardNum;
    public int totalPoolScore = 0;//总得分
    private int mScreenHieght;
    private DanmuLayout mDanmuLayout;
    private PushGuideShadowLayout mShadowLayoutRewardGuide;
    private TextView mTxtRewardGuide;
    private View mViewDailyRecharge, mViewGrabBottomRound;
    private View iv_angle, mViewRewardGuideTip;
    private static final int DIALOG_CONTINUE_TIME = 5;
    private int haveFunDiscountSwitch;
    public int haveFunPushGuideSwitch;
    private FrameLayout playContentView;
    private LoadingRoomLayout mLoadingLayout;
    private int videoMode;
    public BasePlayerLayout.Angle mCurrentAngle = BasePlayerLayout.Angle.FIRST;
    private NetworkUploadBean networkInfoBean = new NetworkUploadBean();
    public String mRoomStatus;
    public String mRoomName;

    //隐藏奖励引导提示
    public Runnable mRunnableHideReward = new Runnable() {
        @Override
        public void run() {
            // The runnable may fire after the screen has started finishing, so the view is removed
            // only while the activity is still alive.
            if (ActivityUtils.checkNoFinish(mContext)) {
                ActivityUtils.safeRemoveViewInAnim(mViewRewardGuideTip);
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_grab_doll_detail;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //娃娃机界面销毁所有其他娃娃机界面
        AppManager.checkFinishNotCurrentGame(this);
        MediaController.getInstance().destroy();
        // Keeps the display awake during play.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        sEnterWawaRoomCount++;
        // The layout covers the whole window, so the window background is dropped to avoid drawing
        // it underneath.
        getWindow().setBackgroundDrawable(null);
        UMStatisticsHelper.onEvent(mContext, "room");//友盟埋点，记录进入娃娃游戏
        EventBus.getDefault().register(this);
        //判断是否是资深用户
        isLongLoading = UserUtils.isEconnoisseur(mContext);
        boolean isDismiss = UserUtils.isDismiss(mContext);
        //推币机资深玩家
        boolean isPushIsDismiss = false;
        // 5 is ROOM_PUSH_COIN; only coin-pusher rooms check the pusher-specific flag.
        if (mRoomType == 5) {
            isPushIsDismiss = UserUtils.isDismissPush(mContext);
        }
        //青少年模式
        String openTeenModel = SPUtil.getString(mContext, "SP_OPEN_TEEN_MODE");

        //娃娃机加载失败提示
        if (isDismiss || isPushIsDismiss || !TextUtils.isEmpty(openTeenModel)) {
            Toaster.toast(R.string.room_loading_failed);
        } else {
            if (isLongLoading) {
                //开始加载倒计时
                sendCommonMessage(mCommonHandler, WHAT_CHECK_LONG_LOADING, NumberUtils.getRandomNumber(5, 10) * 1000);
            } else {
                // Start point for the push-guide minimum loading time checked in completed(); it
                // is set only on this branch.
                inRoomTime = System.currentTimeMillis();
                inRoomInit();
            }
        }

        isSelfGaming = false;
    }

    @Override
    protected void setStatusBar() {
        ImmersionBar.with(GrabDollDetailActivity.this).transparentStatusBar().statusBarDarkFont(false).init();
    }

    @Override
    protected void initViews() {
        // If reading any extra throws, the fields after it keep their defaults and view setup
        // still continues.
        try {
            //取出意图中的关键数据
            Intent intent = getIntent();
            mRoomId = intent.getIntExtra("roomId", 0);//拿到房间ID
            mRoomType = intent.getIntExtra("roomType", ROOM_SINGLE);//房间类型
            mVideoType = intent.getIntExtra("videoType", VIDEO_JEGO);//房间信息源类型 1=JEGO
            mMachineId = intent.getIntExtra("machineId", 0);//机器ID
            mZegoRoomId = intent.getStringExtra("zegoRoomId");//房间ZegoId
            mMasterUrl = intent.getStringExtra("masterUrl");//主视角
            mSlideUrl = intent.getStringExtra("slideUrl");//侧视角
            mRoomAmount = NumberUtils.getIntValue(intent.getStringExtra("amount"));//房间价格
            mRemark = intent.getStringExtra("remark");//标签
            mMac = intent.getStringExtra("mac");// mac地址
            // Both the working limit and the final limit are read from the same extra, defaulting
            // to 40.
            mGameTimeLimit = intent.getIntExtra("timeLimit", 40);//游戏倒计时
            mGameTimeLimitFinal = intent.getIntExtra("timeLimit", 40);
            mGoodsType = intent.getIntExtra("goodsType", 0);//
            mRoomThumb = intent.getStringExtra("thumb");
            mRoomName = intent.getStringExtra("name");
            mRoomStatus = intent.getStringExtra("status");
            mIsCardIn = intent.getBooleanExtra("isCardIn", false);//是否卡在中间
            graspType = intent.getIntExtra("graspType", 0);//是否自动
            roomTypeTry = intent.getIntExtra("useType", 0);//试玩场
            mTabName = intent.getStringExtra(BUNDLE_TAB_NAME);
            roomLevel = intent.getIntExtra("roomLevel", 0);
            jumpTip = intent.getBooleanExtra("jumpTip", false);
            jumpLoadingTip = intent.getStringExtra("jumpLoadingTip");
            isFunPlaying = intent.getBooleanExtra("isFunPlaying", false);//是否是正在试玩
            shareType = intent.getIntExtra("shareType", 0);
            videoMode = intent.getIntExtra("videoMode", 0);//默认为0
            code = intent.getStringExtra("code");//code码
            videoPullUrlSRS = intent.getStringExtra("videoPullUrlSRS");
            videoPullUrlSRSSecond = intent.getStringExtra("videoPullUrlSRSSecond");

            // A trial room is always free, whatever price the intent carried.
            if (roomTypeTry == 2) {//房间类型为试玩房
                mRoomAmount = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mSystemNoticeView = new SystemNoticeView(this);//弹幕软文
        isWholeScreen = SystemUtil.isWholeScreen(mContext);

        statusH = StatusBarUtil.getStatusBarHeight(mContext);
        if (mRoomType == ROOM_PUSH_COIN) {
            hasNotch = StatusBarUtil.hasNotchScreen(mContext);
        }
        mCytContent = (ConstraintLayout) findViewById(R.id.cyt_content);
        title_whole = (CommonAppTitle) findViewById(R.id.title_whole);
        mLoadingLayout = (LoadingRoomLayout) findViewById(R.id.loading_layout);
        mLoadingLayout.onCreate(jumpLoadingTip);
        playContentView = (FrameLayout) findViewById(R.id.player_layout);
        // PANO rooms close at once and return before listeners or room data are set up.
        if (mVideoType == VIDEO_PANO) {
            finish();
            return;
        } else if (mVideoType == VIDEO_WEBRTC) {
            WebRtcPlayerLayout webRtcPlayerLayout = new WebRtcPlayerLayout(this, mRoomType);
            // Only non-pusher rooms get the 4000 ms load timeout; coin pushers keep the player's
            // own timeout.
            if (!isCoinPusher()) {
                // 非推币机设置4000ms超时
                webRtcPlayerLayout.setTimeOutLoadVideo(4000L);
            }
            mPlayerLayout = webRtcPlayerLayout;
        } else {
            mPlayerLayout = new PlayerLayout(this);
        }
        initPlayLayout();
        headerLayout = (GrabCommHeaderLayout) findViewById(R.id.headerLayout);
        mViewDailyRecharge = headerLayout.findViewById(R.id.img_daily_recharge_floating);
        mOperationLayout = (OperationLayout) findViewById(R.id.doll_operation);
        mViewGrabBottomRound = findViewById(R.id.img_room_grab_bottom_round);
        mOperationPushLayout = (OperationPushLayout) findViewById(R.id.push_operation);

        //推币机底部按钮UI特殊处理
        if (mRoomType == ROOM_PUSH_COIN) {
            mViewGrabBottomRound.setVisibility(View.GONE);
            mOperationPushLayout.initView();
            //页面loading是否需要显示展示新手推币引导
            mShowPushGuideLoad = showPushGuideLoad();
            if (mShowPushGuideLoad) {
                mMaxRewardType = -1;
                mLoadingLayout.setShowNewUserPushGuideLoad();
            }
            //推币机播放器调整为全屏
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) playContentView.getLayoutParams();
            // The dimension ratio must be cleared, otherwise the constraint ratio would still size
            // the player instead of MATCH_PARENT.
            layoutParams.dimensionRatio = null;
            layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;

        } else {
            mViewGrabBottomRound.setVisibility(View.VISIBLE);
            title_whole.setMiddleTitle(mRoomName);
            mOperationLayout.initView();
        }
        // The third argument is true for every room type except coin pushers.
        mOnLookersUtils = new OnLookersUtils(this, mRoomId, mRoomType != ROOM_PUSH_COIN, roomLevel);//围观弹幕
        //视角提示
        iv_angle = findViewById(R.id.iv_angle);
        mDanmuLayout = (DanmuLayout) findViewById(R.id.danmuLayout);
        //推币机获取房间信息
        if (mRoomType == ROOM_PUSH_COIN) {
            // PANO rooms have already finished above, so in practice only QINIU pushers request
            // push info here.
            if (mVideoType == VIDEO_PANO || mVideoType == VIDEO_QINIU) {
                pushCoinInfo(true);
            }
        } else {
            getRoomDetail(mRoomId, true);
        }
        initListener();
    }

    /**
     * 初始化播放layout
     */
    private void initPlayLayout() {
        playContentView.addView(mPlayerLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        if (mPlayerLayout instanceof WebRtcPlayerLayout) {
            WebRtcPlayerLayout webRtcPlayerLayout = (WebRtcPlayerLayout) mPlayerLayout;
            // The second pull URL is handed over before initView, which receives the primary URL.
            webRtcPlayerLayout.setPullUrlSecond(videoPullUrlSRSSecond);
        }
        mPlayerLayout.initView(mRoomType, mRoomId, videoPullUrlSRS);
    }

    /**
     * 视频设置监听
     */
    private void setLiveCallback() {
        mPlayerLayout.setLiveCallBack(new BasePlayerLayout.LiveCallBack2() {
            @Override
            public void failed() {

                // Fallback order matters: drop the failed view, switch the type to JEGO, init Zego
                // if needed, then attach the callback before the new player is added and the room
                // login starts.
                if (isCoinPusher()) {
                    //推币机加载失败，切换为即构播放器
                    playContentView.removeView(mPlayerLayout);
                    mVideoType = VIDEO_JEGO;
                    if (!ZegoApiManager.getInstance().isHasInit()) {
                        ZegoApiManager.getInstance().roomCheckInit();
                    }
                    mPlayerLayout = new PlayerLayout(mContext);
                    setLiveCallback();
                    initPlayLayout();
                    videoLoginRoom();
                } else {
                    //加载失败 提示用户
                    Toaster.toast(R.string.doll_video_load_fail_tip);
                }
            }

            @Override
            public void completed() {
                // Re-applies the current UI visibility once the video is ready.
                if (mPlayerLayout != null) {
                    mPlayerLayout.setUIVisible(isUiVisiable);
                }
                if (mShowPushGuideLoad) {
                    long curTime = System.currentTimeMillis();
                    // If inRoomTime was never set it is still 0, so the elapsed time is huge and
                    // data init runs immediately.
                    if (curTime - inRoomTime > DURATION_NEW_USER_PUSH_LOADING) {
                        onDataInit();
                    } else {
                        // Holds the loading screen for at least DURATION_NEW_USER_PUSH_LOADING;
                        // for example, completing 500 ms after entry gives a 1500 ms delay.
                        long delayTime = DURATION_NEW_USER_PUSH_LOADING - (curTime - inRoomTime);
                        if (delayTime > 0) {
                            sendCommonMessage(mCommonHandler, WHAT_TIME_LOADING, delayTime);
                        }
                    }
                } else {
                    onDataInit();
                }
            }
        });
    }

    public void refreshPlayDuration() {
        // Integer division keeps whole seconds only; for example, 2500 ms adds 2 and the 500 ms
        // remainder is lost when the start time resets.
        mPlayDuration += (System.currentTimeMillis() - mStartPlayTime) / 1000;
        mStartPlayTime = System.currentTimeMillis();
    }

    public static final int DURATION_NEW_USER_PUSH_LOADING = 2000;

    /**
     * 是否显示推币机新手引导
     */
    private boolean showPushGuideLoad() {
        // Only coin-pusher rooms whose registration version passes the comparison are eligible for
        // the guide.
        if (mRoomType == ROOM_PUSH_COIN && VersionUtils.compareVersion("2.0.0", UserUtils.getUserRegisterVersionName(mContext)) == 1) {
            mPlayCount = SPUtil.getInt(mContext, "SP_KEY_PUSH_PLAYED_COUNT");
            mPlayDuration = SPUtil.getLong(mContext, "SP_KEY_PUSH_PLAYED_DURATION_S");
            // The guide keeps showing until both limits are passed; for example, 10 plays with 200
            // seconds played still shows it.
            if (mPlayCount <= PUSH_GUIDE_NEW_USER_PLAY_COUNT || mPlayDuration <= PUSH_GUIDE_NEW_USER_PLAY_DURATION) {
                return true;
            }
        }
        return false;
    }

    private long mStartPlayTime;
}
