/*
 * Runs one live claw-machine or coin-pusher room. It reads the room from the launching intent,
 * builds the player, barrage, operation and header layouts, starts the video stream, and joins the
 * room over CoreOptionUtil once the video is ready. Server replies arrive as EventBus events on
 * the main thread: room join results, machine operation results, room broadcasts and room extend
 * results. Each handler filters by canContinue, updates shared flags such as isSelfGaming,
 * isForcibiling and isForceRechargeWating, and opens scene dialogs through DialogUtils. One
 * CommonHandler drives the dialog and hold-seat countdowns, head-count polling, delayed loading
 * and the network level, which a background ping thread feeds.
 */
package com.caltetra.mjzww.modular.grabdoll.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.Api.BaseReturnSubscriber;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.baseBean.CommonResponse;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.screenRecord.ScreenRecordController;
import com.caltetra.mjzww.common.screenRecord.ScreenRecordEnum;
import com.caltetra.mjzww.common.utils.AppManager;
import com.caltetra.mjzww.common.utils.BuriedPointUtils;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.Log;
import com.caltetra.mjzww.common.utils.NetUtils;
import com.caltetra.mjzww.common.utils.NewUserFlowUtils;
import com.caltetra.mjzww.common.utils.NumberUtils;
import com.caltetra.mjzww.common.utils.StatusBarUtil;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.utils.ViewHelper;
import caltetra.com.coinparty.common.dialog.CommonDialog;
import com.caltetra.mjzww.common.widget.imageView.CircleImageView;
import com.caltetra.mjzww.common.widget.player.DanmuLayout;
import com.caltetra.mjzww.common.widget.player.LoadingLayout;
import com.caltetra.mjzww.common.widget.player.OperationLayout;
import com.caltetra.mjzww.common.widget.player.PlayerLayout;
import com.caltetra.mjzww.common.widget.scrollable.DragScrollLayout;
import com.caltetra.mjzww.common.widget.tablayout.CommonTabLayout;
import com.caltetra.mjzww.common.widget.tablayout.listener.CustomTabEntity;
import com.caltetra.mjzww.common.widget.tablayout.listener.SimpleOnTabSelectListener;
import com.caltetra.mjzww.common.widget.tablayout.listener.TabEntity;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.capital.PaymentApi;
import com.caltetra.mjzww.modular.grabdoll.api.GrabDollApi;
import com.caltetra.mjzww.modular.grabdoll.bean.BannerBean;
import com.caltetra.mjzww.modular.grabdoll.bean.DialogSceneBean;
import com.caltetra.mjzww.modular.grabdoll.bean.HomeEggListBean;
import com.caltetra.mjzww.modular.grabdoll.bean.NetworkUploadBean;
import com.caltetra.mjzww.modular.grabdoll.bean.PushCoinLinkInfo;
import com.caltetra.mjzww.modular.grabdoll.bean.PushCoinMsgBean;
import com.caltetra.mjzww.modular.grabdoll.bean.ShareContentBean;
import com.caltetra.mjzww.modular.grabdoll.dialog.ComDlgUtils;
import com.caltetra.mjzww.modular.grabdoll.dialog.share.ShareDialogUtils;
import com.caltetra.mjzww.modular.grabdoll.entity.OptionResultEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.PlayingUserInfoEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.RoomDetailEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.RoomExtendResultEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.RoomNotifyEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.RoomRecordListEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.RoomStatusEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.UserInfoEntity;
import com.caltetra.mjzww.modular.grabdoll.event.CommonEvent;
import com.caltetra.mjzww.modular.grabdoll.event.IORoomResultEvent;
import com.caltetra.mjzww.modular.grabdoll.event.NotifyChangeSystemNotifyEvent;
import com.caltetra.mjzww.modular.grabdoll.event.OptionMachineResultEvent;
import com.caltetra.mjzww.modular.grabdoll.event.RoomExtendEvent;
import com.caltetra.mjzww.modular.grabdoll.event.RoomNotifyEvent;
import com.caltetra.mjzww.modular.grabdoll.event.TcpConnectDlgEvent;
import com.caltetra.mjzww.modular.grabdoll.fragment.DollCatchRecordFragment;
import com.caltetra.mjzww.modular.grabdoll.fragment.DollDetailFragment;
import com.caltetra.mjzww.modular.grabdoll.utils.CommDollViewUtils;
import com.caltetra.mjzww.modular.grabdoll.utils.CommUtils;
import com.caltetra.mjzww.modular.grabdoll.utils.DialogUtils;
import com.caltetra.mjzww.modular.grabdoll.utils.MediaController;
import com.caltetra.mjzww.modular.grabdoll.view.BasePlayerLayout;
import com.caltetra.mjzww.modular.grabdoll.view.GrabCommHeaderLayout;
import com.caltetra.mjzww.modular.grabdoll.voice.VoiceCallUtils;
import com.caltetra.mjzww.modular.mpush.coreoption.CoreOptionUtil;
import com.caltetra.mjzww.modular.mpush.coreoption.RoomExtendEnum;
import com.caltetra.mjzww.modular.mpush.coreoption.RoomOptionEnum;
import com.caltetra.mjzww.modular.pano.PanoPlayerLayout;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;
import com.caltetra.mjzww.modular.system.utils.TrafficUtil;
import com.caltetra.mjzww.modular.system.utils.ZegoLiveUtils;
import com.caltetra.mjzww.modular.user.api.UserServerAPI;
import com.caltetra.mjzww.modular.user.bean.ChargeDiscountBean;
import com.caltetra.mjzww.modular.user.utils.IntentUtil;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.thirdPart.UMStatisticsHelper;
import com.pano.rtc.api.Constants;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GrabDollDetailActivity extends BaseActivity implements OperationLayout.PushCoinCountDownListener {

    private static final String TAG = "GrabDollDetailActivity";
    /**
     * Holds a PanoPlayerLayout when mVideoType is VIDEO_PANO and a PlayerLayout otherwise, chosen
     * in initViews. It is public so the other room views can reach the stream and screen-recording
     * calls.
     */
    public BasePlayerLayout mPlayerLayout;//播放器布局
    private GrabCommHeaderLayout headerLayout;
    private DanmuLayout mDanmuLayout;//弹幕布局
    public OperationLayout mOperationLayout;//操作布局
    private DragScrollLayout mDragScrollLayout;//上下拖动布局
    private LoadingLayout mLoadingLayout;

    private ImageView mImgTrunAngel;//旋转镜头

    // room params
    public int mRoomId;//房间Id
    public int mRoomType;//房间类型
    public int graspType;//抓取类型：0普通，1保底
    public boolean mIsCardIn;//是否是会员房
    public int mMachineId;//机器Id
    public String mZegoRoomId;//zegoRoomId
    public String mMasterUrl;//主机位
    public String mSlideUrl;//侧机位
    public int mRoomAmount;//单次价格
    public String mRemark;//房间备注
    public String mMac;//MAC地址
    private int mGameTimeLimit;//游戏时间
    public String mRoomThumb;//封面
    public String mRoomName;//房间名
    public String mRoomStatus;//房间状态
    public String goodsId;//娃娃ID
    /**
     * Id of the current grab. Single rooms take it from the first field of the start result's mac,
     * multi rooms from getGrabId. It is copied into CommDollViewUtils so a re-entered room can
     * resume, and it is sent with the network upload in gameOver.
     */
    public String mGrabId;

    /**
     * Read from the "useType" extra. ROOM_PUSH_COIN_TRY marks a trial push room, which has its
     * price set to 0. initPanoPushViewData switches it to ROOM_PUSH_COIN_ONLINE when the push info
     * carries link info.
     */
    public int roomTypeTry;
    /**
     * Equals ROOM_WAWA_CATCH_TWO only when the remark extra equals TYPE_TWO_GRAB_ROOM_FLAG;
     * otherwise it stays 0.
     */
    public int roomTypeTwoGrab;

    public int mGoodsType;
    public String mTabName;

    /**
     * Values compared with mRoomType. doCoverMessage also tests mRoomType against the literal 1,
     * which has no constant here.
     */
    public static final int ROOM_SINGLE = 0;
    public static final int ROOM_MULTI = 2;
    public static final int ROOM_PUSH_COIN = 3;

    /**
     * These are compared with roomTypeTry or roomTypeTwoGrab, never with mRoomType, so sharing the
     * values 2 and 3 with ROOM_MULTI and ROOM_PUSH_COIN causes no clash.
     */
    public static final int ROOM_PUSH_COIN_TRY = 2;
    public static final int ROOM_PUSH_COIN_ONLINE = 3;
    public static final int ROOM_WAWA_CATCH_TWO = 4;
    public static final int PUSH_COIN_TYPE_YUANQI = 0;//推币机吐元气
    public static final int PUSH_COIN_TYPE_COIN = 1;//推币机吐币

    /**
     * Latest video quality level. The Zego callback stores its raw state, while the Pano callback
     * maps ratings to 1 or 3. getNestState and fillBuriedPointNetState band it at ≤1, ≤2 and
     * above.
     */
    public int currentSteamSate;

    public String experienceCardIds;//体验卡id

    private static final String BUNDLE_TAB_NAME = "bundle_tab_name";
    private static final String TYPE_TWO_GRAB_ROOM_FLAG = "ERZHUA";

    /**
     * Default for the "videoType" extra, so an intent without it plays through PlayerLayout.
     */
    public int VIDEO_JEGO = 1;
    public static final int VIDEO_PANO = 3;

    public int mVideoType;//视频类型
    /**
     * Passed to startScreenRecord and stopRecord, so a recording is started and stopped under the
     * same id.
     */
    public String mVideoId; //用于录屏
    public int mSessionID;

    public boolean hasNotch;
    public boolean hasCatch;

    private boolean isPushGiveMachineSuc;

    private ScrollView mShareRoot;
    private View mLlShareRoot;
    private CircleImageView mIvShareIcon;
    private ImageView mIvShareDollPic;
    private CircleImageView mIvShareDollPic1;
    private CircleImageView mIvShareDollPic2;
    private CircleImageView mIvShareDollPic3;
    private TextView mTvShareUserName;
    private TextView mTvShareDollName;
    private TextView mTvShareDollContent;

    /**
     * Static so that it survives the activity. jumpToRoom sets it before leaving a Pano room for
     * another room.
     */
    public static boolean panoJumpWait;
    private View iv_go_top;
    private View rl_play_bg;
    private View rl_bottom_screen;
    public ImageView mIvDetailNotice;

    public int statusH;

    private ViewStub mViewStubShareRoot;

    /**
     * Static, so its value is visible across room instances. It is reset in onCreate and
     * onDestroy, set by startPlayingStatus, and cleared by controlAreaStatus and by the push-coin
     * game-over result. The ping thread reads it to decide whether to sample speed.
     */
    public static boolean isSelfGaming;
    public ImageView mIvShareRoom;

    private boolean mShowPushInvitation;//是否展示邀请按钮

    public boolean isWholeScreen;

    /**
     * Set when a room-change notice arrives while the user is playing or holding the seat.
     * continueCatch consumes it and shows the offline toast instead of starting a new game.
     */
    public static boolean shouldToastRoomChange;

    public int canForcibily;
    /**
     * Hold-seat seconds. The default of 40 is replaced by holdSecond from getPlayingUserInfo.
     */
    public int mForcibilyTime = 40;
    public boolean isForcibiling;//是否在霸座
    public float mScaleHeight = 0.94f;
    public CircleImageView mIvScrollNext;
    private RelativeLayout mRlScrollNext;
    private RelativeLayout mTopLayout;
    private RelativeLayout mRlVideo;
    private ShareContentBean mShareContentBean = new ShareContentBean();

    /**
     * A single bean shared by every scene and notice dialog. Each caller sets sceneEnum and the
     * fields its scene needs, and the activity does not clear the other fields between uses.
     */
    public DialogSceneBean mSceneBean = new DialogSceneBean();
    public int mGameId;
    public DanmuLayout.Angle mCurrentAngle = DanmuLayout.Angle.FIRST;
    private CommonTabLayout mTabLayout;
    private DollDetailFragment mDollDetailFragment;
    private DollCatchRecordFragment mCatchRecordFragment;
    /**
     * Per-game network statistics. setNetworkInfoBean resets them when a game starts, the quality
     * callbacks and the ping thread raise them, and gameOver uploads them.
     */
    private NetworkUploadBean networkInfoBean = new NetworkUploadBean();
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    private ArrayList<CustomTabEntity> mTabTitles = new ArrayList<>();

    /**
     * Message codes handled by CommonHandler. Every periodic one re-posts itself, so
     * removeMessages with the same code stops the chain.
     */
    private static final int WHAT_DIALOG = 81;
    private static final int WHAT_FORCIBILY = 82;
    private static final int WHAT_ROOM_HUMENS = 83;
    private static final int WHAT_PLAYER_SHOW = 84;
    private static final int WHAT_CHECK_LONG_LOADING = 85;
    private static final int WHAT_CHECK_NET = 86;
    private static final int WHAT_PUSH_COIN_OFTEN = 87;
    private static final int WHAT_PUSH_COIN_GIVE_MACHINE = 88;
    private static final int WHAT_TIME_LOADING = 89;
    private static final int WHAT_TIME_BOSS_CHARTER = 90;
    private static final int PUSH_COIN_GIVE_MACHINE_COUNT_DOWN_LIMIT = 10;//允许放机的投币倒计时时间
    /**
     * Seconds derived from pushLimitTimeLeft, which is in milliseconds; for example, 90500 ms
     * becomes 90.
     */
    public long bossCharterTime;// 包机剩余秒数

    /**
     * Seconds left on the scene-dialog countdown. startDialogHandler sets it and each WHAT_DIALOG
     * tick lowers it by one.
     */
    private int dialogTime = DIALOG_CONTINUE_TIME;
    private static final int DIALOG_CONTINUE_TIME = 5;
    /**
     * Starts at the field default of 40, because mForcibilyTime is initialised first.
     * forcibilingBegin resets it to the current mForcibilyTime before each hold.
     */
    public int forceTime = mForcibilyTime;
    private CommonHandler mCommonHandler = new CommonHandler();
    /**
     * Overwritten in onCreate by UserUtils.isEconnoisseur. When true, room entry is delayed by a
     * random 5 to 10 seconds.
     */
    public boolean isLongLoading = true;
    /**
     * Two-grab progress copied from OperationLayout on exit and restored on resume. A value of -1
     * makes a resumed game start with hasCatch true.
     */
    public int twoGrabState = 0;

    public boolean isPushRechargeWaiting;
    public boolean isForceRechargeWating;
    public boolean isDialogWaiting;

    public boolean isRechargeSuccess;

    /**
     * Holds errorInfo when pushCoinInfo fails with one specific errorCode in checkRoomExit;
     * otherwise it stays null.
     */
    public String isRoomNotExitStr = null;

    public ZegoStreamInfo[] mZegoStreams;
    private Dialog connectNoticeDialog;
    private long inRoomTime;
    private long disconnectToastTime;
    private long connectToastTime;
    /**
     * Room id and stream id from a room-change notice, held until reFreshNewRoomState applies
     * them.
     */
    private int newRoomId;
    private String newZegoRoomId;

    /**
     * When greater than 0, goBack shows the give-machine exit text instead of the plain push exit
     * text.
     */
    public int timePushGiveMachine;//推币机放机时间

    public String panoToken;

    /**
     * Created only for multi rooms in inRoomInit. It buffers nicknames from enter-room notices
     * that arrive before the video completes, and onDataInit shows the first buffered name, then
     * clears the list.
     */
    private List<String> mLoginRoomNickNames;
    private View mTvPushRecord;
    public boolean isVedioComplete;
    public String pushGiveMachine;
    public String pushGiveMachineAccId;
    public String pushGiveMachineName;
    private Dialog pushChoicePlayerDlg;

    public String pushLimitCardIds;
    private PushCoinMsgBean.DataBean pushData;//信息接口返回信息
    /**
     * Network levels 0 to 2 computed by fillBuriedPointNetState on every ping. They are reported
     * with the end-of-game buried point.
     */
    private int mBuriedPointNetUser;
    private int mBuriedPointNetZego;

    public boolean isPushCoinOften;

    /**
     * Static. onCreate increments it and addStartGameBuriedPoint reports it and resets it to 0, so
     * it counts the rooms entered since the last reported start.
     */
    public static int sEnterWawaRoomCount;//进入房间次数
    public int mPlayingTotalAmount;//累计金额
    public int mPlayingUserId;
    public String mPlayingUserName;

    /**
     * True between onResume and onPause. Result dialogs and hold-time toasts are shown only while
     * it is set.
     */
    public boolean isUiVisiable;
    public int joystickSwitch;
    public RoomDetailEntity mRoomDetailEntity;
    /**
     * Counts how many of the two share images have finished loading, whether they succeeded or
     * failed.
     */
    int mLoadImgCount;

    @SuppressLint("HandlerLeak")
    private class CommonHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Drops ticks that arrive after the activity starts finishing.
            if (mContext == null || isFinishing()) {
                return;
            }
            switch (msg.what) {
                case WHAT_DIALOG:
                    dialogTime--;
                    DialogUtils.updateCountdown(mContext, dialogTime, isForceRechargeWating, isPushRechargeWaiting);
                    // Push rooms stop the countdown at 0. Other rooms run two ticks past zero, to
                    // -2, and then stop the recording and clear the hold-recharge wait. For
                    // example, a start of 5 gives 5 ticks in a push room and 7 ticks in a doll
                    // room.
                    if (mRoomType == ROOM_PUSH_COIN) {
                        if (dialogTime == 0) {
                            removeDialogMsg();
                        } else {
                            sendCommonMessage(mCommonHandler, WHAT_DIALOG, 1000);
                        }
                    } else {
                        if (dialogTime == -2) {
                            mPlayerLayout.stopRecord(mVideoId);
                            isForceRechargeWating = false;
                            removeDialogMsg();
                        } else {
                            sendCommonMessage(mCommonHandler, WHAT_DIALOG, 1000);
                        }
                    }
                    break;
                case WHAT_FORCIBILY: ////// 霸座时间
                    // Starting from 40, the 40th tick reaches 0. The hold then ends through
                    // finishForcibily, and the time-over toast appears only if the UI is visible.
                    forceTime--;
                    DialogUtils.updateForceTime(mContext, forceTime, isRechargeSuccess);
                    if (forceTime == 0) {
                        if (isUiVisiable) {
                            Toaster.toast(getString(R.string.doll_force_time_over));
                        }
                        finishForcibily();
                        removeForceTimeMsg();
                    } else {
                        sendCommonMessage(mCommonHandler, WHAT_FORCIBILY, 1000);
                    }
                    break;
                case WHAT_ROOM_HUMENS:
                    // Refreshes the head count every 5 seconds. onDataInit starts this chain, and
                    // only the removal of all messages in onDestroy ends it.
                    headerLayout.getRoomHumens(mRoomId);
                    sendCommonMessage(mCommonHandler, WHAT_ROOM_HUMENS, 5000);
                    break;
                case WHAT_PLAYER_SHOW:
                    // The header play view is shown, and the go-top button hidden, only while the
                    // drag layout rests UPSTAIRS. Push rooms skip the header part.
                    if (mRoomType != ROOM_PUSH_COIN) {
                        headerLayout.setPlayShowView(mDragScrollLayout.mCurrentStatus != DragScrollLayout.TargetStatus.UPSTAIRS ? false : true);
                    }
                    iv_go_top.setVisibility(mDragScrollLayout.mCurrentStatus == DragScrollLayout.TargetStatus.UPSTAIRS ? View.GONE : View.VISIBLE);
                    break;
                case WHAT_CHECK_LONG_LOADING:
                    // Posted by onCreate for long-loading users, so room entry starts after the
                    // random delay.
                    inRoomInit();
                    break;
                case WHAT_CHECK_NET:
                    // The ping thread posts the second ping result as msg.obj, and it may be null.
                    // The same level goes to both the header and the barrage layout.
                    String ping = msg.obj != null ? msg.obj.toString() : null;
                    int state = getNestState(ping);
                    headerLayout.setNetState(state);
                    mDanmuLayout.setNetState(state);
                    break;
                case WHAT_PUSH_COIN_OFTEN:
                    // Ends the cooldown that setPushCoinView started.
                    mOperationLayout.setPushCoinOftenView(false);
                    isPushCoinOften = false;
                    break;
                case WHAT_TIME_LOADING:
                    // The deferred onDataInit, used when the video completes less than 3 seconds
                    // after entering the room.
                    onDataInit();
                    break;

            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.checkFinishNotCurrentGame(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Counted on every creation and reported later by addStartGameBuriedPoint.
        sEnterWawaRoomCount++;
        setContentView(R.layout.activity_grab_doll_detail);
        getWindow().setBackgroundDrawable(null);
        UMStatisticsHelper.onEvent(mContext, "room");

        // Registration here is matched by unregister in onDestroy. Every @Subscribe handler below
        // needs it.
        EventBus.getDefault().register(this);
        ScreenRecordController.getInstance().init(mContext);

        // Chooses how the room is entered. With either dismiss flag set, nothing is entered; push
        // rooms also show a load-failure toast. Long-loading users enter after 5 to 10 seconds.
        // Everyone else enters at once and records inRoomTime for the 3-second rule in the player
        // callback.
        isLongLoading = UserUtils.isEconnoisseur(mContext);
        boolean dismiss = UserUtils.isDismiss(mContext);
        boolean dismissPush = mRoomType == ROOM_PUSH_COIN && UserUtils.isDismissPush(mContext);
        if (dismiss || dismissPush) {
            if (dismissPush) {
                Toaster.toast("房间加载失败");
            }
        } else {
            if (isLongLoading) {
                // 随机延迟 5~10 秒后再进入房间
                sendCommonMessage(mCommonHandler, WHAT_CHECK_LONG_LOADING, NumberUtils.getRandomNumber(5, 10) * 1000);
            } else {
                // Only this branch sets inRoomTime. On the delayed path it stays 0, so the
                // completed callback sees more than 3000 ms elapsed and runs onDataInit at once.
                inRoomTime = System.currentTimeMillis();
                inRoomInit();
            }
        }
        isSelfGaming = false;
    }

    @Override
    public void setStatusBar() {
        // 设置透明状态栏
        ImmersionBar.with(this).transparentStatusBar()
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void initViews() {
        // Parses the room from the intent. Integer.valueOf throws if "amount" is missing or not
        // numeric, and the catch then skips every assignment after it, leaving those fields at
        // their defaults.
        try {
            Intent intent = getIntent();
            mRoomId = intent.getIntExtra("roomId", 0);//房间Id
            mRoomType = intent.getIntExtra("roomType", 0);//房间类型
            mVideoType = intent.getIntExtra("videoType", VIDEO_JEGO);//视频类型
            mMachineId = intent.getIntExtra("machineId", 0);//机器Id
            mZegoRoomId = intent.getStringExtra("zegoRoomId");//zegoRoomId
            mMasterUrl = intent.getStringExtra("masterUrl");//主机位
            mSlideUrl = intent.getStringExtra("slideUrl");// 侧机位
            mRoomAmount = Integer.valueOf(intent.getStringExtra("amount"));//单次价格
            mRemark = intent.getStringExtra("remark");// 房间备注
            mMac = intent.getStringExtra("mac");// MAC地址
            mGameTimeLimit = intent.getIntExtra("timeLimit", 40);//游戏时间
            mGoodsType = intent.getIntExtra("goodsType", 0);//商品类型
            mRoomThumb = intent.getStringExtra("thumb");// 封面
            mRoomName = intent.getStringExtra("name");// 房间名
            mRoomStatus = intent.getStringExtra("status");// 房间状态
            mIsCardIn = intent.getBooleanExtra("isCardIn", false);// 是否是会员房
            graspType = intent.getIntExtra("graspType", 0);//抓取类型：0普通，1保底
            goodsId = intent.getStringExtra("goodsId");//娃娃Id
            roomTypeTry = intent.getIntExtra("useType", 0);
            mTabName = intent.getStringExtra(BUNDLE_TAB_NAME);
            pushGiveMachine = intent.getStringExtra("pushGiveMachine");
            // Trial push rooms are played for free, so the per-play price shown and used in coin
            // maths is 0.
            if (roomTypeTry == ROOM_PUSH_COIN_TRY) { //如果是体验房间，次数变为0
                mRoomAmount = 0;
            }
            if (TYPE_TWO_GRAB_ROOM_FLAG.equals(mRemark)) {
                roomTypeTwoGrab = ROOM_WAWA_CATCH_TWO;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // hasNotch is measured only for push rooms. Other room types leave it false.
        isWholeScreen = SystemUtil.isWholeScreen(mContext);
        statusH = StatusBarUtil.getStatusBarHeight(mContext);
        if (mRoomType == ROOM_PUSH_COIN) {
            hasNotch = StatusBarUtil.hasNotchScreen(mContext);
        }

        FrameLayout playerContainer = (FrameLayout) findViewById(R.id.player_layout);
        // The player type is fixed here for the life of the activity, even if a later result
        // changes mVideoType.
        if (mVideoType == VIDEO_PANO) {
            mPlayerLayout = new PanoPlayerLayout(mContext);
        } else {
            mPlayerLayout = new PlayerLayout(mContext);
        }
        playerContainer.addView(mPlayerLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mPlayerLayout.initView();
        mDanmuLayout = findViewById(R.id.danmu_layout);
        mDanmuLayout.setLl_fix_waite(findViewById(R.id.ll_fix_waite));
        mImgTrunAngel = findViewById(R.id.iv_turn_live_show);
        mDanmuLayout.onCreate();
        mDanmuLayout.setTurnAngelView(mImgTrunAngel);
        mDanmuLayout.setOnClickRecordListener(() -> mDragScrollLayout.scrollToNext());
        mOperationLayout = findViewById(R.id.operation_layout);
        mOperationLayout.onCreate(mGameTimeLimit);
        mOperationLayout.setPushCoinCountDownListener(this);
        //设置顶部标题
        headerLayout = findViewById(R.id.common_header_layout);
        mLoadingLayout = findViewById(R.id.loading_layout);
        mLoadingLayout.onVideoLoading();

        rl_play_bg = findViewById(R.id.rl_play_bg);

        //推拉布局 -------
        mTopLayout = findViewById(R.id.rl_top_screen);
        mDragScrollLayout = findViewById(R.id.drag_layout);
        mDragScrollLayout.setCanScroll(false);

        mRlVideo = findViewById(R.id.rl_video);
        ViewGroup.LayoutParams params = mRlVideo.getLayoutParams();
        // Doll rooms force a 3:4 video area from the screen width; for example, a width of 1080
        // gives a height of 1440. Push rooms keep the layout's height.
        if (mRoomType != ROOM_PUSH_COIN) {
            params.height = SystemUtil.getScreenWidth(mContext) * 4 / 3;
        }
        mRlVideo.setLayoutParams(params);
        rl_bottom_screen = findViewById(R.id.rl_bottom_screen);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) rl_bottom_screen.getLayoutParams();
        // Pushes the bottom screen below the status bar by statusH pixels.
        marginLayoutParams.topMargin = statusH;

        mIvShareRoom = findViewById(R.id.iv_share_room);
        mIvScrollNext = findViewById(R.id.iv_scroll_next);
        mIvDetailNotice = findViewById(R.id.iv_detail_notice);
        mRlScrollNext = findViewById(R.id.rl_scroll_next);
        iv_go_top = findViewById(R.id.iv_go_top);
        mTvPushRecord = findViewById(R.id.fl_push_game_record);
        mTabLayout = (CommonTabLayout) findViewById(R.id.tab_layout);
        mTabTitles.add(new TabEntity(getString(R.string.doll_detail)));
        mTabTitles.add(new TabEntity(getString(R.string.doll_catch_recently)));
        mDollDetailFragment = new DollDetailFragment();
        mCatchRecordFragment = new DollCatchRecordFragment();
        // Doll rooms get two tabs: detail, and the recent-catch record, which is fetched when tab
        // 1 is selected. Push rooms hide the tabs and show only the record fragment.
        if (mRoomType == ROOM_SINGLE || mRoomType == ROOM_MULTI) {
            ViewHelper.display(mRoomThumb, mIvScrollNext, R.drawable.iv_lable_holder);
            mFragments.add(mDollDetailFragment);
            mFragments.add(mCatchRecordFragment);
            getRoomDetail(mRoomId, true);
            mTabLayout.setOnTabSelectListener(new SimpleOnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    if (position == 1) {
                        UMStatisticsHelper.onEvent(mContext, "Recently_caught");
                        getGrabRecord(mRoomId);
                    }
                }
            });
        } else if (mRoomType == ROOM_PUSH_COIN) {  // 推币机
            mRlScrollNext.setVisibility(View.GONE);
            mTabLayout.setVisibility(View.GONE);
            mTvPushRecord.setVisibility(View.VISIBLE);
            mFragments.add(mCatchRecordFragment);
            // A Pano push room needs its video token from pushCoinInfo before the stream can
            // start, so it fetches it now. Other push rooms fetch it in onDataInit.
            if (mVideoType == VIDEO_PANO) {
                pushCoinInfo(true);
            }
        }
        mTabLayout.setTabData(mTabTitles, mContext, R.id.fragment_container, mFragments);

        mIvShareRoom.setVisibility(View.GONE);
        mIvShareRoom.setOnClickListener(singleClickListener);
        mIvScrollNext.setOnClickListener(singleClickListener);
        iv_go_top.setOnClickListener(singleClickListener);
        themeStyle();
        // The share layout is inflated only on first use, in catchSuccess.
        mViewStubShareRoot = (ViewStub) findViewById(R.id.view_stub_share_layout);

        initListener();
    }

    private void initListener() {
        // Zego stream ids ending in "_2" are stored as the second camera (B), and all others as A.
        // Only the highest state seen since the last reset is kept.
        if (mVideoType == VIDEO_JEGO) {
            ZegoLiveUtils.setVideoQualityCallback((videoId, state) -> {
                currentSteamSate = state;
                if (videoId.endsWith("_2")) {
                    networkInfoBean.videoIdB = videoId;
                    if (state > networkInfoBean.videoStatusB) {
                        networkInfoBean.videoStatusB = state;
                    }
                } else {
                    networkInfoBean.videoIdA = videoId;
                    if (state > networkInfoBean.videoStatusA) {
                        networkInfoBean.videoStatusA = state;
                    }
                }
            });
        } else if (mVideoType == VIDEO_PANO) {
            ((PanoPlayerLayout) mPlayerLayout).setNetListener(new PanoPlayerLayout.PanoNetListener() {
                @Override
                public void onNetworkQuality(long l, Constants.QualityRating qualityRating) {
                    // Good ratings and Poor ratings both map to level 1, and anything below Poor
                    // maps to 3. With 3, getNestState returns 2 whatever the ping is.
                    int value = qualityRating.getValue();
                    if (value >= Constants.QualityRating.Good.getValue()) {
                        currentSteamSate = 1;
                    } else if (value >= Constants.QualityRating.Poor.getValue()) {
                        currentSteamSate = 1;
                    } else {
                        currentSteamSate = 3;
                    }

                    networkInfoBean.videoIdA = "pano_A";
                    if (currentSteamSate > networkInfoBean.videoStatusA) {
                        networkInfoBean.videoStatusA = currentSteamSate;
                    }
                }

            });
        }
        mPlayerLayout.setLiveCallBack(new BasePlayerLayout.LiveCallBack() {
            @Override
            public void completed() {
                //视频播放完成，进房不足3秒时延迟初始化
                long currentTimeMillis = System.currentTimeMillis();
                // Elapsed time decides the path. For example, with inRoomTime 1000 and now 2200,
                // 1200 ms have passed, so WHAT_TIME_LOADING is posted 1800 ms later.
                if (currentTimeMillis - inRoomTime > 3000) {
                    onDataInit();
                } else {
                    long l = 3000 - (currentTimeMillis - inRoomTime);
                    if (l > 0) {
                        sendCommonMessage(mCommonHandler, WHAT_TIME_LOADING, l);
                    }
                }
            }
        });

        // Keeps barrage popups aligned as the drag layout moves.
        mDragScrollLayout.setOnScrollYChangeListener(scrollY -> {
            if (null != mDanmuLayout) {
                mDanmuLayout.updatePopupLocation(scrollY);
            }
        });
        mDragScrollLayout.setOnSlideFinishListener(new DragScrollLayout.OnSlideFinishListener() {
            @Override
            public void onStatueChanged(DragScrollLayout.TargetStatus status) {
                // Removing the pending message first means a burst of status changes yields a
                // single refresh, 500 ms after the last one.
                mCommonHandler.removeMessages(WHAT_PLAYER_SHOW);
                sendCommonMessage(mCommonHandler, WHAT_PLAYER_SHOW, 500);
                if (status == DragScrollLayout.TargetStatus.UPSTAIRS) {
                    checkShowClickTurnAngelTip();
                }
            }
        });
    }

    /**
     * Runs when the video is ready. It unlocks scrolling and tells every layout the video is
     * complete. It then joins the room where inRoomInit did not already do so: single and push
     * rooms join here, and multi rooms joined earlier. Finally it starts head-count polling and
     * the ping thread.
     */
    public void onDataInit() {
        isVedioComplete = true;
        setUserAmount();
        setDollWholeScreenTitle();
        mPlayerLayout.videoComplete();
        mDanmuLayout.vedioComplete();
        mOperationLayout.vedioComplete();
        mLoadingLayout.videoComplete();
        headerLayout.videoComplete();
        updateUserInfo();
        mDragScrollLayout.setCanScroll(true);
        if (mRoomType == ROOM_SINGLE) {
            checkShowClickTurnAngelTip();
            rl_play_bg.setVisibility(View.VISIBLE);
            inOrOutRoom(RoomOptionEnum.OPTION_LOGIN.cmd);
            headerLayout.initDollNewUserActivity();
        } else if (mRoomType == ROOM_MULTI) {
            rl_play_bg.setVisibility(View.VISIBLE);
            // mLoginRoomNickNames exists here because inRoomInit creates it for multi rooms. Only
            // the first buffered name is shown.
            if (!mLoginRoomNickNames.isEmpty()) {
                mDanmuLayout.comeInRoomBarrage(mLoginRoomNickNames.get(0));
                mLoginRoomNickNames.clear();
            }
        } else if (mRoomType == ROOM_PUSH_COIN) {
            inOrOutRoom(RoomOptionEnum.OPTION_LOGIN.cmd);
            // Trial push rooms keep scrolling locked and skip the game record.
            if (roomTypeTry == ROOM_PUSH_COIN_TRY) {
                mDragScrollLayout.setCanScroll(false);
            } else {
                pushGameRecord();
            }
            // Non-Pano push rooms fetch push info now. Pano rooms already fetched it in initViews
            // and reuse the stored pushData.
            if (mVideoType != VIDEO_PANO) {
                pushCoinInfo(true);
            } else {
                initPanoPushViewData(pushData);
            }
        }
        // Guaranteed-grab rooms ask the server for protection data. The reply arrives as
        // RoomExtendEvent result 0.
        if (graspType == 1) {//保底
            roomExtend(RoomExtendEnum.OPTION_GRAB_PROTECT.cmd);
        }
        headerLayout.getRoomHumens(mRoomId);
        sendCommonMessage(mCommonHandler, WHAT_ROOM_HUMENS, 5000);
        startPingThread();
    }

    /**
     * The tip appears only when the new-user action flag is set, the grab-detail guide is not due,
     * the room is single, and the user has not yet turned the camera angle.
     */
    private void checkShowClickTurnAngelTip() {
        if (!NewUserFlowUtils.hasClickActionShowAngle()) {
            return;
        }
        if (!NewUserFlowUtils.shouldShowGuideGrabDetailTip()) {
            if (mRoomType == ROOM_SINGLE) {
                if (!UserUtils.getTurnAngle(mContext)) {
                    mDanmuLayout.showTurnAngelTip();
                }
            }
        }
    }

    private void themeStyle() {
        // APP_TYPE values 3 to 6 recolour the drag layout and tab indicator. Any other value keeps
        // the layout colours.
        if (Constans.APP_TYPE != 0) {
            switch (Constans.APP_TYPE) {
                case 3:
                    mDragScrollLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.toolbar_bg_ching));
                    mTabLayout.setIndicatorColor(ContextCompat.getColor(mContext, R.color.toolbar_bg_ching));
                    break;
                case 4:
                    mDragScrollLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.toolbar_bg_red));
                    mTabLayout.setIndicatorColor(ContextCompat.getColor(mContext, R.color.toolbar_bg_red));
                    break;
                case 5:
                    mDragScrollLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.toolbar_bg_pink));
                    mTabLayout.setIndicatorColor(ContextCompat.getColor(mContext, R.color.toolbar_bg_pink));
                    break;
                case 6:
                    mDragScrollLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.toolbar_bg_coffee));
                    mTabLayout.setIndicatorColor(ContextCompat.getColor(mContext, R.color.toolbar_bg_coffee));
                    break;
            }
        }
    }

    /**
     * 预检 可否放机
     */
    public boolean checkPushCoinCanGiveMachine() {
        return checkPushCoinCanGiveMachine(false);
    }

    /**
     * True only while this user is playing in a push room whose push info enabled invitations.
     */
    public boolean checkPushCoinCanGiveMachine(boolean isOperation) {
        return isSelfGaming && mRoomType == ROOM_PUSH_COIN && (mShowPushInvitation);
    }

    private void hidePushCoinGiveMatchListDialog() {
        if (pushChoicePlayerDlg != null && pushChoicePlayerDlg.isShowing()) {
            pushChoicePlayerDlg.dismiss();
        }
    }

    /**
     * Single and push rooms start the stream first and join in onDataInit. Multi rooms join first,
     * because their stream ids come back in IORoomResultEvent.
     */
    private void inRoomInit() {
        CoreOptionUtil.getInstance(mContext).checkMpush(mContext);
        if (mRoomType == ROOM_SINGLE || mRoomType == ROOM_PUSH_COIN) {
            videoLoginRoom(false);
        } else if (mRoomType == ROOM_MULTI) {
            mLoginRoomNickNames = new ArrayList<>();
            inOrOutRoom(RoomOptionEnum.OPTION_LOGIN.cmd);
        }

        MediaController.getInstance().playBGMMusic(mContext, mRoomType == ROOM_PUSH_COIN ? R.raw.bgm_coin : R.raw.bgm_1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to ScreenRecordController, which records the screen.
        ScreenRecordController.getInstance().onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Views come from the share stub inflated in catchSuccess. Both image loads report to
     * mDrawableRequestListener, which triggers the share once both are done.
     */
    private void initShareContent() {
        mLlShareRoot = findViewById(R.id.ll_share_root);
        mShareRoot = (ScrollView) findViewById(R.id.share_root);
        mIvShareIcon = (CircleImageView) findViewById(R.id.iv_share_icon);
        mIvShareDollPic = (ImageView) findViewById(R.id.iv_share_doll_pic);
        mIvShareDollPic1 = (CircleImageView) findViewById(R.id.iv_share_doll_1);
        mIvShareDollPic2 = (CircleImageView) findViewById(R.id.iv_share_doll_2);
        mIvShareDollPic3 = (CircleImageView) findViewById(R.id.iv_share_doll_3);
        mTvShareUserName = (TextView) findViewById(R.id.tv_share_user_name);
        mTvShareDollName = (TextView) findViewById(R.id.tv_share_doll_name);
        mTvShareDollContent = (TextView) findViewById(R.id.tv_share_doll_content);

        mTvShareUserName.setText(UserUtils.getNickName(mContext));
        mTvShareDollName.setText("“" + mRoomName + "”");
        mTvShareDollContent.setText(Html.fromHtml(getString(R.string.doll_share_content)));
        mIvShareDollPic1.setImageResource(R.drawable.iv_share_doll_1);
        mIvShareDollPic2.setImageResource(R.drawable.iv_share_doll_2);
        mIvShareDollPic3.setImageResource(R.drawable.iv_share_doll_3);
        ViewHelper.display(UserUtils.getPortrait(mContext), mIvShareIcon, R.drawable.iv_room_holder, -1, mDrawableRequestListener);
        ViewHelper.display(mRoomThumb, mIvShareDollPic, R.drawable.iv_room_holder, 0, mDrawableRequestListener);
    }


    /**
     * 登录视频房间并拉流
     */
    private void videoLoginRoom(boolean isNetQualityKept) {
        // The second argument is false for a first start. reFreshNewRoomState calls
        // startPlayStream with true when it switches streams.
        mPlayerLayout.startPlayStream(mZegoRoomId, false);
    }

    /**
     * Repeats until the activity finishes. Each round records the worst packet loss, posts the
     * ping text to the handler and sleeps 3 seconds. During a game it then measures speed over
     * those 3 seconds from the received-byte snapshot. For example, speeds of 120 and then 80
     * leave worstNetSpeed at 80, sumAvgSpeed at 200 and sumAvgCount at 2.
     */
    private void startPingThread() {
        new Thread() {
            @Override
            public void run() {
                while (!isFinishing()) {
                    String[] pingResult = TrafficUtil.startPing();
                    double packetLoss = NumberUtils.getDouble(pingResult[0]);
                    // Locks the bean, the same lock that gameOver and setNetworkInfoBean take,
                    // while updating it.
                    synchronized (networkInfoBean) {
                        if (packetLoss > networkInfoBean.packetLoss) {
                            networkInfoBean.packetLoss = packetLoss;
                        }
                    }
                    // Snapshot taken before the sleep, so getOnNetSpeed can divide the bytes
                    // received since then by 3 seconds.
                    long sumNetwork = TrafficStats.getTotalRxBytes();
                    Message message = new Message();
                    message.what = WHAT_CHECK_NET;
                    message.obj = pingResult[1];
                    mCommonHandler.sendMessage(message);
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (isSelfGaming) {
                        double speed = TrafficUtil.getOnNetSpeed(sumNetwork, 3);
                        synchronized (networkInfoBean) {
                            if (networkInfoBean.worstNetSpeed == -1 || speed < networkInfoBean.worstNetSpeed) {
                                networkInfoBean.worstNetSpeed = speed;
                            }
                            networkInfoBean.sumAvgCount++;
                            networkInfoBean.sumAvgSpeed = networkInfoBean.sumAvgSpeed + speed;
                        }
                    }
                }
            }
        }.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void onEvent(CommonEvent event) {
        Log.v(TAG, "Socket 连接状态监听 onEvent: " + event.scence);
        switch (event.scence) {
            case 4://连接成功
                hideProgressDialog();
                break;
            case 5://连接断开
                showProgressDialog();
                break;
            case 6://重连接成功
                inOrOutRoom(RoomOptionEnum.OPTION_LOGIN.cmd);
                break;
            case 9://新手引导
                headerLayout.updateRecomCardEventTime(event.params);
                if (event.params == 0) {
                    getRoomDetail(mRoomId, true);
                }
                break;
            case 10:
                getRoomDetail(mRoomId, true);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TcpConnectDlgEvent event) {
        // The dialog is built once and reused, and it is shown only when not already showing.
        showTcpConnectDlg();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IORoomResultEvent event) {
        // Handles the reply to joining the room. Multi rooms first take the machine and stream
        // details from it and, when expand is present, read the video type from its first field
        // and start the stream.
        RoomStatusEntity roomStatusEntity = event.roomStatusEntity;
        Log.v(TAG, "进出房间事件监听 onEvent: " + roomStatusEntity.toString());
        if (mRoomType == ROOM_MULTI) {
            mMac = roomStatusEntity.getMacAddress();
            mZegoRoomId = roomStatusEntity.getZegoRoomId();
            mMachineId = (int) roomStatusEntity.getMachineId();
            mMasterUrl = roomStatusEntity.getVideoFront();
            mSlideUrl = roomStatusEntity.getVideoSide();
            if (!TextUtils.isEmpty(roomStatusEntity.getExpand()) && !"null".equals(roomStatusEntity.getExpand())) {
                String[] split = roomStatusEntity.getExpand().split(Constans.BARRAGE_SPLITE_REGEX);
                mVideoType = Integer.valueOf(split[0]);
                videoLoginRoom(false);
            }
        }
        switch (roomStatusEntity.getResult()) {
            case 1:
                refreshBtnStartStatus(true, mRoomId, mMac);
                break;
            case 2://加入房间失败
                isSelfGaming = false;
                getPlayingUserInfo(mRoomId, mMac);
                refreshBtnStartStatus(false, mRoomId, mMac);
                break;
            case 3:
            case 5:
                refreshBtnStartStatus(true, mRoomId, mMac);
                Toaster.toast(getString(R.string.doll_mpush_system_error));
                break;
            // Resumes a game already in progress. Push rooms take the time left from the server
            // countdown. Doll rooms compute it from the saved start time: 25 seconds into a
            // 40-second game leaves 15. If the saved game has run out, the time is 0 and the start
            // is marked as already caught.
            case 4: {//已经在房间
                int remainPlayTime;
                if (mRoomType == ROOM_PUSH_COIN) {
                    mGameId = (int) roomStatusEntity.getGameId();
                    String expand = roomStatusEntity.getExpand();
                    remainPlayTime = roomStatusEntity.getCountDown() > 0 ? roomStatusEntity.getCountDown() : 0;
                    if (!StringUtil.isEmpty(expand)) {
                        String[] expands = expand.split(Constans.BARRAGE_SPLITE_REGEX);
                        if (expands.length > 1) {
                            mDanmuLayout.gameStart(NumberUtils.getIntValue(expands[0]), NumberUtils.getIntValue(expands[1]));
                        }
                    }
                } else if (!StringUtil.isEmpty(CommDollViewUtils.saveGrabId)) {
                    mGrabId = CommDollViewUtils.saveGrabId;
                    int playedTime = (int) ((System.currentTimeMillis() - CommDollViewUtils.saveStartTime) / 1000L);
                    remainPlayTime = CommDollViewUtils.saveGameTime - playedTime;
                    if (remainPlayTime >= 0) {
                        Toaster.toast("正在游戏中，继续游戏");
                    } else {
                        remainPlayTime = 0;
                    }
                    if (roomTypeTwoGrab == ROOM_WAWA_CATCH_TWO) {
                        twoGrabState = CommDollViewUtils.twoGrabState;
                    }
                } else {
                    remainPlayTime = 0;
                }
                // hasCatch is true when no time is left, or when a resumed two-grab game saved the
                // state -1.
                startPlayingStatus(mRoomId, remainPlayTime, remainPlayTime == 0 || twoGrabState == -1, mMac);
                break;
            }
            case 7://强占中
                isForcibiling = true;
                getPlayingUserInfo(mRoomId, mMac);
                refreshBtnStartStatus(false, mRoomId, mMac);
                break;
            case 8://设备数量不足
                Toaster.toast(getString(R.string.doll_mpush_room_distribution_error));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OptionMachineResultEvent event) {
        OptionResultEntity optionResultEntity = event.optionResultEntity;
        Log.v(TAG, "操作娃娃机结果事件监听 onEvent: " + optionResultEntity.toString());
        if (canContinue(optionResultEntity.getRoomId(), mMac)) {
            hideProgressDialog();
            mOperationLayout.removeLoadingMsg();
            // Results 0 and 1 end a doll game. They report the click counters and network levels,
            // then zero the counters for the next game.
            if (optionResultEntity.getResult() == 1 || optionResultEntity.getResult() == 0) {
                BuriedPointUtils.addUserEndWawaGame(mDanmuLayout.getBuriedPointClickRoomSceneCount(),
                        mDanmuLayout.getBuriedPointClickSwitchRoomQuaCount(),
                        NetUtils.isWifi(mContext) ? "UserNetWay_WiFi" : "UserNetWay_4G",
                        String.valueOf(mBuriedPointNetUser),
                        String.valueOf(mBuriedPointNetZego),
                        optionResultEntity.getResult() == 1 ? "WaRoomResult_1" : "WaRoomResult_0"
                );
                mDanmuLayout.setBuriedPointClickRoomSceneCount(0);
                mDanmuLayout.setBuriedPointClickSwitchRoomQuaCount(0);
            }
            switch (optionResultEntity.getResult()) {
                case 0://抓取失败
                    UMStatisticsHelper.onEvent(mContext, "catch_room");
                    headerLayout.updateRecomNowCount(false);
                    getRoomDetail(mRoomId, true);
                    controlAreaStatus();
                    if (isUiVisiable) {
                        // After a failed catch, a user whose new-user progress has reached the
                        // total gets the failure dialog. Otherwise a room that allows holding gets
                        // the hold-seat recharge dialog, and any other case gets the plain failure
                        // dialog.
                        if (headerLayout.userDollPress >= 0 && headerLayout.userDollPress >= headerLayout.totalDollPress) {
                            catchFailed(optionResultEntity);
                        } else if (canForcibily == 1) {
                            forciblyRecharge();
                        } else {
                            catchFailed(optionResultEntity);
                        }
                        startDialogHandler(DIALOG_CONTINUE_TIME);
                    }
                    gameOver();
                    refreshBtnStartStatus(true, optionResultEntity.getRoomId(), optionResultEntity.getMac());
                    MediaController.getInstance().playActionMusic(mContext, R.raw.catch_failed);
                    // Applies a room change that arrived mid-game, now that the game is over.
                    reFreshNewRoomState();
                    break;
                case 1://抓取成功
                    UMStatisticsHelper.onEvent(mContext, "catch_room");
                    getGrabRecord(mRoomId);
                    controlAreaStatus();
                    if (isUiVisiable) {
                        if (VoiceCallUtils.getCurrentState() == 5) {
                            VoiceCallUtils.updateVoiceCallRecord();
                        }
                        catchSuccess();
                        startDialogHandler(DIALOG_CONTINUE_TIME);
                        headerLayout.currentPress = 0;
                        if (headerLayout.userDollPress >= 0) {
                            headerLayout.setNewUserDollActivityDismiss();
                        }
                    }
                    headerLayout.updateRecomNowCount(true);

                    gameOver();
                    refreshBtnStartStatus(true, optionResultEntity.getRoomId(), optionResultEntity.getMac());
                    MediaController.getInstance().playActionMusic(mContext, R.raw.catch_success);
                    reFreshNewRoomState();
                    break;
                // Game start. Push rooms record the game id and take the video id from the first
                // expand field. Doll rooms read the grab and video ids and save the start so a
                // re-entered room can resume.
                case 2://开始游戏
                    UMStatisticsHelper.onEvent(mContext, mRoomType == ROOM_SINGLE ? "start_room" : "pushcoins_start");
                    UMStatisticsHelper.buy("抓娃娃", 1, mRoomAmount);
                    isForcibiling = false;
                    mDanmuLayout.gameStart(0, 0);
                    if (mRoomType == ROOM_PUSH_COIN) {
                        isPushGiveMachineSuc = false;
                        headerLayout.setPushActivity(mRoomAmount);
                        mGameTimeLimit = optionResultEntity.getCountDown();
                        mGameId = (int) optionResultEntity.getGameId();
                        if (!TextUtils.isEmpty(optionResultEntity.getExpand()) && !"null".equals(optionResultEntity.getExpand())) {
                            mVideoId = optionResultEntity.getExpand().split(Constans.BARRAGE_SPLITE_REGEX)[0];
                        }
                        mOperationLayout.gameStart();
                        if (roomTypeTry == ROOM_PUSH_COIN_TRY && !StringUtil.isEmpty(experienceCardIds)) {
                            // 消耗掉第一张体验卡
                            int index = experienceCardIds.indexOf(",");
                            if (index >= 0) {
                                experienceCardIds = experienceCardIds.substring(index + 1);
                            } else {
                                experienceCardIds = "";
                            }
                            mOperationLayout.setPushTryCard();
                            Log.e(TAG, "experienceCardIds=====" + experienceCardIds);
                        }
                    } else {
                        headerLayout.setDollActivity(mRoomAmount);
                        if (mRoomType == ROOM_SINGLE) {
                            // In single rooms the mac field carries the grab id and the video id,
                            // split by BARRAGE_SPLITE_REGEX.
                            mGrabId = optionResultEntity.getMac().split(Constans.BARRAGE_SPLITE_REGEX)[0];
                            mVideoId = optionResultEntity.getMac().split(Constans.BARRAGE_SPLITE_REGEX)[1];
                        } else if (mRoomType == ROOM_MULTI) {
                            mGrabId = String.valueOf(optionResultEntity.getGrabId());
                            mVideoId = optionResultEntity.getExpand().split(Constans.BARRAGE_SPLITE_REGEX)[0];
                        }
                        CommDollViewUtils.saveGrabId = mGrabId;
                        CommDollViewUtils.saveStartTime = System.currentTimeMillis();
                        CommDollViewUtils.saveGameTime = mGameTimeLimit;
                        CommUtils.saveUserPlayState(mRoomId, mGrabId, mGameTimeLimit, CommDollViewUtils.saveStartTime);
                        MediaController.getInstance().playActionMusic(mContext, R.raw.ready_go);
                        // Screen recording starts only when the user setting asks for it.
                        if (UserUtils.getScreenRecord(mContext) == ScreenRecordEnum.SHOULD_RECORD) {
                            mPlayerLayout.startScreenRecord(mVideoId);
                        }
                    }
                    twoGrabState = 0;
                    startPlayingStatus(optionResultEntity.getRoomId(), mGameTimeLimit, false, optionResultEntity.getMac());
                    break;
                case 3:
                case 12:
                    Toaster.toast(getString(R.string.net_server_error));
                    break;
                case 4:
                    controlAreaStatus();
                    Toaster.toast(optionResultEntity.getMac());
                    break;
                case 5://余额不足
                    // Doll rooms return to the idle controls. Push rooms keep the game and run the
                    // recharge countdown from the operation layout's remaining seconds. Every room
                    // type then goes through checkPushNoMoneyData.
                    if (mRoomType == ROOM_SINGLE || mRoomType == ROOM_MULTI) {
                        controlAreaStatus();
                    } else if (mRoomType == ROOM_PUSH_COIN) {
                        if (isSelfGaming) {
                            isPushRechargeWaiting = true;
                            startDialogHandler(mOperationLayout.mCountDown);
                        }
                    }
                    checkPushNoMoneyData();
                    break;
                case 6://已被占用
                    // Only a user who is not playing is told the machine is taken.
                    if (!isSelfGaming) {
                        Toaster.toast(getString(R.string.doll_mpush_has_someone));
                        if (canContinue(optionResultEntity.getRoomId(), optionResultEntity.getMac())) {
                            getPlayingUserInfo(optionResultEntity.getRoomId(), optionResultEntity.getMac());
                            refreshBtnStartStatus(false, optionResultEntity.getRoomId(), optionResultEntity.getMac());
                        }
                    }
                    break;
                case 7://黑名单
                    controlAreaStatus();
                    Toaster.toast(getString(R.string.server_user_forbidden));
                    break;
                case 8:
                    controlAreaStatus();
                    mSceneBean.sceneEnum = 12;
                    DialogUtils.showCommonSceneDialog(mContext, mSceneBean, new DialogUtils.DialogSceneCallback() {
                        @Override
                        public void positive(boolean isSpecial) {
                            UMStatisticsHelper.onEventChargeStart(mContext, "Recharge_Currency", mRoomType == ROOM_PUSH_COIN ? "Recharge_Source_PushLevel" : "Recharge_Source_WawaLevel", UserUtils.getUserLevel(mContext));
                            skipAct(RechargeActivity.class, 2);
                        }

                        @Override
                        public void negative() {
                            skipAct(MemberPrivilegeActivity.class);
                        }

                        @Override
                        public void close() {
                            removeDialogMsg();
                        }
                    });
                    break;
                case 10://推币机投币成功
                    // Deducts the coins locally, floored at 0. For example, a balance of 30 with
                    // num 2 at price 20 gives -10, which is stored as 0.
                    int userAmount = UserUtils.getUserAmount(mContext) - optionResultEntity.getNum() * mRoomAmount;
                    userAmount = Math.max(userAmount, 0);
                    UserUtils.setUserAmount(mContext, userAmount);
                    mOperationLayout.addCoinSuccess(mGameTimeLimit);
                    mDanmuLayout.addCoinSuccess();
                    headerLayout.setPushActivity(optionResultEntity.getNum() * mRoomAmount);
                    MediaController.getInstance().playActionMusic(mContext, R.raw.add_coin);
                    break;
                case 11:// 投币频繁
                    Toaster.toast("投币频繁，请稍后再试");
                    break;
                case 13://推币机重复延迟推币
                    startPlayingStatus(optionResultEntity.getRoomId(), mGameTimeLimit, false, optionResultEntity.getMac());
                    break;
                case 14:
                    String stringExtra = optionResultEntity.getExpand();
                    if (!StringUtil.isEmpty(stringExtra)) {
                        String[] expands = stringExtra.split(Constans.BARRAGE_SPLITE_REGEX);
                        Toaster.toast(expands[0]);
                    }
                    break;
                case 15:
                    if (mRoomType == ROOM_PUSH_COIN) {
                        controlAreaStatus();
                        gameOver();
                        refreshBtnStartStatus(true, optionResultEntity.getRoomId(), optionResultEntity.getMac());
                    }
                    break;
                // Ends a push game. A first expand field of 2 marks a successful hand-over of the
                // machine. The result dialog appears only when the UI is visible and a game id is
                // still set. If the UI is hidden, the id is cleared so no dialog comes later.
                case 16://推币机下机
                    Log.e(TAG, "OPTION_RESULT_PUSH_COIN_GAME_OVER====" + mRoomId + "===" + isUiVisiable);
                    if (!isUiVisiable && isSelfGaming) {
                        mGameId = 0;
                    }
                    isSelfGaming = false;
                    headerLayout.onPushCoinDeplane(true);
                    String expand = optionResultEntity.getExpand();
                    if (!StringUtil.isEmpty(expand)) {
                        isPushGiveMachineSuc = NumberUtils.getIntValue(expand.split(Constans.BARRAGE_SPLITE_REGEX)[0]) == 2;
                    }
                    if (isUiVisiable && mGameId != 0) {
                        mGameId = 0;
                        deplane();
                        isPushRechargeWaiting = false;
                        // The 5-second countdown is skipped for trial rooms and after a hand-over.
                        if (roomTypeTry != ROOM_PUSH_COIN_TRY && !isPushGiveMachineSuc) {
                            startDialogHandler(5);
                        }
                    }
                    break;
            }
        }
        // Result 9 is handled outside the room filter. Doll rooms treat it as the seat being held
        // by someone else, while push rooms show a system error.
        if (9 == optionResultEntity.getResult()) {
            if (mRoomType == ROOM_SINGLE || mRoomType == ROOM_MULTI) {
                isForcibiling = true;
                getPlayingUserInfo(optionResultEntity.getRoomId(), optionResultEntity.getMac());
                refreshBtnStartStatus(false, optionResultEntity.getRoomId(), optionResultEntity.getMac());
            } else if (mRoomType == ROOM_PUSH_COIN) {
                controlAreaStatus();
                Toaster.toast(getString(R.string.doll_mpush_system_error));
            }

        }
    }

    /**
     * Runs before the room filter in onEvent, so these message types act on broadcasts from any
     * room. Type 39 is shown when mRoomType is 1 or the user level is above 0. In online push
     * rooms, every notice also goes to the header.
     */
    private void doCoverMessage(RoomNotifyEntity roomNotifyEntity) {
        byte type = roomNotifyEntity.getType();
        if (type == 22) {
            mDanmuLayout.catchSuccessBarrage(roomNotifyEntity.getMessage());
        } else if (type == 31) {
            mDanmuLayout.shakeEggBlackBarrage(roomNotifyEntity.getMessage());
        } else if (type == 39) {
            if (mRoomType == 1 || UserUtils.getUserLevel(mContext) > 0) {
                int roomId = roomNotifyEntity.getRoomId();
                String message = roomNotifyEntity.getMessage();
                headerLayout.onOnlinePushRewardChange(true, roomId, message);
                mDanmuLayout.pushRewardBarrage(message);
            }
        } else if (type == 40) {
            headerLayout.onOnlinePushRewardChange(false, roomNotifyEntity.getRoomId(), null);
        } else if (type == 35) {
            mDanmuLayout.clearDanmuHis();
        }
        if (roomTypeTry == ROOM_PUSH_COIN_ONLINE) {
            headerLayout.onOnlinePushHeaderChange(roomNotifyEntity);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomNotifyEvent event) {
        RoomNotifyEntity roomNotifyEntity = event.roomNotifyEntity;
        Log.v(TAG, "房间广播事件监听 onEvent: " + roomNotifyEntity.toString());
        doCoverMessage(roomNotifyEntity);
        if (!canContinue(roomNotifyEntity.getRoomId(), roomNotifyEntity.getMac())) {
            return;
        }
        byte type = roomNotifyEntity.getType();
        switch (type) {
            case 1://游戏结束
                long playedTime = System.currentTimeMillis() - CommDollViewUtils.saveStartTime;
                // Uses the start time saved at the last doll-game start. A game-over notice within
                // 1 second of it is ignored.
                if (playedTime < 1000) { // 开始游戏一秒后 才能 结束游戏
                    return;
                }
                isForcibiling = false;
                mDanmuLayout.gameOver();
                headerLayout.gameOver();
                if (mRoomType == ROOM_SINGLE || mRoomType == ROOM_MULTI) {
                    reFreshNewRoomState();
                    mRlScrollNext.setVisibility(View.VISIBLE);
                    getGrabRecord(mRoomId);
                    MediaController.getInstance().playBGMMusic(mContext, R.raw.bgm_1);
                } else if (mRoomType == ROOM_PUSH_COIN) {
                    // Trial push rooms stay locked after the game ends; other push rooms can
                    // scroll again.
                    mDragScrollLayout.setCanScroll(roomTypeTry == ROOM_PUSH_COIN_TRY ? false : true);
                    hidePushCoinGiveMatchListDialog();
                    updateUserInfo();
                    pushGameRecord();
                    MediaController.getInstance().playBGMMusic(mContext, R.raw.bgm_coin);
                }
                refreshBtnStartStatus(true, mRoomId, roomNotifyEntity.getMac());
                break;
            case 2://被占用
                isForcibiling = false;
                // Someone else took the machine. A user who is playing keeps their own game view.
                if (!isSelfGaming) {
                    getPlayingUserInfo(mRoomId, roomNotifyEntity.getMac());
                    refreshBtnStartStatus(false, mRoomId, roomNotifyEntity.getMac());
                }
                break;
            case 8:
                mDanmuLayout.hideCatchCallLayout();
                break;
            case 12:
                mDanmuLayout.callBarrage(roomNotifyEntity.getMessage());
                break;
            case 13:
                UMStatisticsHelper.onEvent(mContext, "success_help_room");
                mDanmuLayout.callSuccess(roomNotifyEntity.getMessage());
                break;
            case 14:
                mDanmuLayout.callFailed(roomNotifyEntity.getMessage());
                break;
            case 16:
                mDanmuLayout.becomeCallFans(roomNotifyEntity.getMessage());
                break;
            case 19://进入房间
                // Before the video completes, names are buffered for onDataInit. Rooms without a
                // buffer drop them.
                if (isVedioComplete) {
                    mDanmuLayout.comeInRoomBarrage(roomNotifyEntity.getMessage());
                } else if (mLoginRoomNickNames != null) {
                    mLoginRoomNickNames.add(roomNotifyEntity.getMessage());
                }
                break;
            case 20://聊天
                mDanmuLayout.chatBarrage(roomNotifyEntity.getMessage());
                break;
            case 21://强占
                // The first field of the message is the id of the user holding the seat.
                if (roomNotifyEntity.getMessage().contains(Constans.BARRAGE_SPLITE_REGEX)) {
                    forcibilingBegin(roomNotifyEntity.getMessage().split(Constans.BARRAGE_SPLITE_REGEX)[0]);
                }
                break;
            case 26://换房间
                String roomIdStr = roomNotifyEntity.getMessage();
                if (!StringUtil.isEmpty(roomIdStr)) {
                    if (mRoomType == ROOM_SINGLE || mRoomType == ROOM_MULTI) {
                        // The new room id is the first field of the message, and nothing happens
                        // if it equals the current room. The switch is applied once the new room
                        // detail has loaded when the user is waiting on a hold-seat recharge, is
                        // holding, or is not playing. In
                        // the remaining case, reFreshNewRoomState applies it after the game
                        // result.
                        newRoomId = Integer.parseInt(roomIdStr.split(Constans.BARRAGE_SPLITE_REGEX)[0]);
                        if (newRoomId != mRoomId) {
                            getGrabRecord(newRoomId);
                            roomDetail(mContext, newRoomId + "");
                            if (isForceRechargeWating || isForcibiling || isSelfGaming) {
                                shouldToastRoomChange = true;
                            } else {
                                shouldToastRoomChange = false;
                                Toaster.toast(getString(R.string.doll_mpush_goods_offline));
                            }
                        }
                    }
                }
                break;
            case 47: {
                String message = roomNotifyEntity.getMessage();
                if (!StringUtil.isEmpty(message)) {
                    String[] s = message.split(Constans.BARRAGE_SPLITE_REGEX);
                    // Messages need at least four fields, and the fourth is the text shown.
                    // Shorter messages are ignored.
                    if (s.length >= 4) {
                        String content = s[3];
                        hidePushCoinGiveMatchListDialog();
                        mDanmuLayout.operationBarrage(content);
                    }
                }
                break;
            }
            case 48: {
                String message = roomNotifyEntity.getMessage();
                if (!StringUtil.isEmpty(message)) {
                    String[] s = message.split(Constans.BARRAGE_SPLITE_REGEX);
                    if (s.length >= 4) {
                        String content = s[3];
                        mDanmuLayout.catchFailedBarrage(content);
                    }
                }
                break;
            }
            case 99://出币
                if (isSelfGaming) {
                    mOperationLayout.pushCoinSuccess(mGameTimeLimit);
                    // Plays the coin-out sound while this user is playing. When the sound
                    // completes and the barrage still reports coins coming out,
                    // MediaController.start is called again.
                    MediaController.getInstance().playActionMusic(mContext, R.raw.out_coin_success, !mDanmuLayout.isOutCoining, new MediaController.MediaStatusListener() {
                        @Override
                        public void complete() {
                            if (mDanmuLayout.isOutCoining) {
                                MediaController.getInstance().start();
                            }
                        }
                    });
                }
                mDanmuLayout.pushCoinSuccess(roomNotifyEntity.getMessage(), isSelfGaming);
                break;
            case 100:
            case 101:
                // Refreshes the push info without restarting the stream, because isNeedStartPush
                // is false.
                if (mRoomType == ROOM_PUSH_COIN) {
                    pushCoinInfo(false);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomExtendEvent event) {
        RoomExtendResultEntity roomExtendResultEntity = event.roomExtendResultEntity;
        Log.v(TAG, "房间扩展结果事件监听 onEvent: " + roomExtendResultEntity.toString());
        switch (roomExtendResultEntity.getResult()) {
            case 0:
                String content = roomExtendResultEntity.getContent();
                headerLayout.setProtectEvent(content);
                break;
            case 1:
                Toaster.toast(getString(R.string.doll_mpush_system_error));
                break;
            case 2:
                isForcibiling = false;
                removeDialogMsg();
                break;
        }
    }


    private void startDialogHandler(int dialogTime) {
        isDialogWaiting = true;
        this.dialogTime = dialogTime;
        // Removing first keeps a single countdown chain. Two chains would lower dialogTime twice a
        // second.
        mCommonHandler.removeMessages(WHAT_DIALOG);
        sendCommonMessage(mCommonHandler, WHAT_DIALOG, 1000);
    }

    /**
     * Runs at the end of every game. Doll rooms upload the network statistics under the bean's
     * lock, so the ping thread cannot change the bean during the call.
     */
    private void gameOver() {
        TrafficUtil.onStop();
        if (mRoomType != ROOM_PUSH_COIN) {
            synchronized (networkInfoBean) {
                GrabDollApi.uploadNetworkInfo(mContext, mGrabId, networkInfoBean);
            }
        }
        mOperationLayout.removeNoResultMsg();
        headerLayout.setGrabPress(false);
    }

    /**
     * Scene 5 dialog. It carries the price, room type, playing flag and remaining countdown so
     * DialogUtils can pick its text.
     */
    private void showNoMoneyDlg() {
        mDanmuLayout.hideNimMsgDlg();
        mSceneBean.sceneEnum = 5;
        mSceneBean.playAmount = mRoomAmount;
        mSceneBean.roomType = mRoomType;
        mSceneBean.isGaming = isSelfGaming;
        mSceneBean.time = mOperationLayout.mCountDown;
        DialogUtils.showCommonSceneDialog(mContext, mSceneBean, new DialogUtils.DialogSceneCallback() {
            @Override
            public void positive(boolean isSpecial) {
                // In push rooms, leaving for recharge stops the countdown that case 5 started.
                // Recharge opens with request code 2.
                if (mRoomType == ROOM_PUSH_COIN) {
                    removeDialogMsg();
                }
                UMStatisticsHelper.onEventChargeStart(mContext, "Recharge_Currency", mRoomType == ROOM_PUSH_COIN ? "Recharge_Source_PushRoomPop" : "Recharge_Source_WawaRoomPop", UserUtils.getUserLevel(mContext));
                skipAct(RechargeActivity.class, 2);
            }

            @Override
            public void negative() {
            }

            @Override
            public void close() {
                removeDialogMsg();
            }
        });
    }

    /**
     * Scene 2 dialog after a catch. Its three callbacks stop the recording and the countdown.
     * Confirm leads to the goods page in guaranteed-grab rooms and to the share image elsewhere;
     * cancel starts another play; close ends the hold.
     */
    private void catchSuccess() {
        mDanmuLayout.hideNimMsgDlg();
        mSceneBean.sceneEnum = 2;
        mSceneBean.fansNum = mDanmuLayout.mPreFansNum;
        mSceneBean.catchedDollPicture = mRoomThumb;
        mSceneBean.graspType = graspType;
        mSceneBean.grabId = mGrabId;
        mSceneBean.dollName = mRoomName;
        DialogUtils.showCommonSceneDialog(mContext, mSceneBean, new DialogUtils.DialogSceneCallback() {
            @Override
            public void positive(boolean isSpecial) {
                UMStatisticsHelper.onEvent(mContext, "check_success_room");
                mPlayerLayout.stopRecord(mVideoId);
                removeDialogMsg();
                if (graspType == 1) {//保底
                    BannerBean bannerBean = new BannerBean();
                    bannerBean.bannerLinkUrl = "forward://MyGoods";
                    IntentUtil.skipAction(mContext, bannerBean, false);
                } else {
                    mShareContentBean.shareBoardTitle = getString(R.string.doll_share_shine);
                    mShareContentBean.isShareQQ = Constans.APP_TYPE == 0;
                    mShareContentBean.isOnlyPicture = true;
                    mShareContentBean.shareUrl = "";
                    // getParent is non-null only before the first inflate, so the stub is inflated
                    // once.
                    if (mViewStubShareRoot.getParent() != null) {
                        mViewStubShareRoot.inflate();
                    }
                    initShareContent();
                    // Lays the share view out while invisible so it can be drawn into a bitmap.
                    // The screenshot waits for both images through mDrawableRequestListener.
                    mLlShareRoot.setVisibility(View.INVISIBLE);
                    mLlShareRoot.layout(0, 0, SystemUtil.getScreenWidth(mContext), SystemUtil.getNavigationBarHeight(mContext));
                    mLlShareRoot.invalidate();
                }
            }

            @Override
            public void negative() {
                UMStatisticsHelper.onEvent(mContext, "cancel_success_room");
                mPlayerLayout.stopRecord(mVideoId);
                removeDialogMsg();
                mOperationLayout.startPlay();
            }

            @Override
            public void close() {
                mPlayerLayout.stopRecord(mVideoId);
                removeDialogMsg();
                roomExtend(RoomExtendEnum.OPTION_HOLD_FINISH.cmd);
            }
        });
    }

    final void showShareDialog() {
        // Posting runs the capture after the pending layout pass, so the ScrollView bitmap
        // reflects the laid-out content.
        mLlShareRoot.post(new Runnable() {
            @Override
            public void run() {
                mShareContentBean.shareBitmap = SystemUtil.getScrollViewBitmap(mShareRoot);
                ShareDialogUtils.showShareBoardDialog(mContext, mShareContentBean);
            }
        });
    }

    /**
     * Chooses the failure scene. Scene 14 shows the delivered protection gift when progress has
     * reached the total, or the protection tip when the header's recommendation applies. Any other
     * case is scene 3, the retry dialog.
     */
    private void catchFailed(OptionResultEntity optionResultEntity) {
        mDanmuLayout.hideNimMsgDlg();
        if (headerLayout.userDollPress >= 0 && headerLayout.userDollPress >= headerLayout.totalDollPress) {
            mSceneBean.sceneEnum = 14;
            mSceneBean.catchedDollPicture = mRoomThumb;
            mSceneBean.noticeContent = getString(R.string.doll_protect_send);
            headerLayout.setNewUserDollActivityDismiss();
        } else if (headerLayout.catchFailRecomState()) {
            ApplicationEntrance.cancelCountDown();
            mSceneBean.sceneEnum = 14;
            mSceneBean.catchedDollPicture = mRoomThumb;
            mSceneBean.noticeContent = getString(R.string.doll_dlg_protect_tip);
        } else {
            mSceneBean.sceneEnum = 3;
            mSceneBean.playAmount = mRoomAmount;
            mSceneBean.fansNum = mDanmuLayout.mPreFansNum;
            mSceneBean.gameTotalAmount = mPlayingTotalAmount;
            mSceneBean.graspType = graspType;
            // Single rooms read the flag from mac, and other rooms from expand. A first field of
            // "1" shows outVitality from the loaded room detail, so mRoomDetailEntity must already
            // be loaded; any other value shows 0.
            String[] split = (mRoomType == ROOM_SINGLE ? optionResultEntity.getMac() : optionResultEntity.getExpand()).split(Constans.BARRAGE_SPLITE_REGEX);
            mSceneBean.yuanQiAmount = split[0].equals("1") ? mRoomDetailEntity.data.outVitality : 0;
        }
        DialogUtils.showCommonSceneDialog(mContext, mSceneBean, new DialogUtils.DialogSceneCallback() {
            @Override
            public void positive(boolean isSpecial) {
                mPlayerLayout.stopRecord(mVideoId);
                removeDialogMsg();
                if (mSceneBean.sceneEnum == 14) {
                    skipAct(MyDollActivity.class);
                } else {
                    // isSpecial sends the user to recharge; otherwise the dialog starts another
                    // play.
                    if (isSpecial) {
                        UMStatisticsHelper.onEvent(mContext, "recharge_fail_room");
                        UMStatisticsHelper.onEventChargeStart(mContext, "Recharge_Currency", "Doll_Catch_Fail", UserUtils.getUserLevel(mContext));
                        skipAct(RechargeActivity.class);
                    } else {
                        UMStatisticsHelper.onEvent(mContext, "again_fail_room");
                        mOperationLayout.startPlay();
                    }
                }
            }

            @Override
            public void negative() {
                mPlayerLayout.stopRecord(mVideoId);
                if (mSceneBean.sceneEnum == 14) {
                    removeDialogMsg();
                    mOperationLayout.startPlay();
                }
            }

            @Override
            public void close() {
                mPlayerLayout.stopRecord(mVideoId);
                removeDialogMsg();
                roomExtend(RoomExtendEnum.OPTION_HOLD_FINISH.cmd);
            }
        });
    }

    /**
     * 推币机下机
     */
    private void deplane() {
        // Shows the end of a push game. Trial rooms get their own end dialog, which sends
        // OPTION_PUSH_END when confirmed. Other rooms get scene 16 with the last coins and yuanqi,
        // and a failure sound when both are 0.
        mDanmuLayout.hideNimMsgDlg();
        if (roomTypeTry == ROOM_PUSH_COIN_TRY) {
            ComDlgUtils.showPushTryEndDlg(mContext, mRoomId, new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View view) {//点击了确定
                    CoreOptionUtil.getInstance(mContext).roomExtend(RoomExtendEnum.OPTION_PUSH_END.cmd, (byte) 0, mRoomId, "");
                }
            });
            return;
        }
        if (mDanmuLayout.mLastCoin == 0 && mDanmuLayout.mLastYuanqi == 0) {
            MediaController.getInstance().playActionMusic(mContext, R.raw.out_coin_failed);
        }
        mOperationLayout.gameOver();
        mSceneBean.sceneEnum = 16;
        mSceneBean.pushCoinAmount = mDanmuLayout.mLastCoin;
        mSceneBean.pushCoinYuanqi = mDanmuLayout.mLastYuanqi;
        mSceneBean.dialogBoolean = isPushGiveMachineSuc;
        DialogUtils.showCommonSceneDialog(mContext, mSceneBean, new DialogUtils.DialogSceneCallback() {
            @Override
            public void positive(boolean isSpecial) {
                UMStatisticsHelper.onEvent(mContext, "pushcoins_again");
                mOperationLayout.startPlay();
            }

            @Override
            public void close() {
                removeDialogMsg();
                CoreOptionUtil.getInstance(mContext).roomExtend(RoomExtendEnum.OPTION_PUSH_END.cmd, (byte) 0, mRoomId, "");
            }

            @Override
            public void negative() {
            }
        });
    }

    /**
     * Offers a seat hold after a failed catch. If the header's recommendation applies, scene 14 is
     * shown instead. Otherwise scene 13 lists the recharge amounts from the room detail and marks
     * the user as waiting on a hold recharge.
     */
    private void forciblyRecharge() {
        mDanmuLayout.hideNimMsgDlg();
        if (headerLayout.catchFailRecomState()) { //新式保底
            ApplicationEntrance.cancelCountDown();
            mSceneBean.sceneEnum = 14;
            mSceneBean.catchedDollPicture = mRoomThumb;
            mSceneBean.noticeContent = getString(R.string.doll_dlg_protect_tip);
        } else {
            isForceRechargeWating = true;
            mSceneBean.sceneEnum = 13;
            mSceneBean.forceList.clear();
            mSceneBean.forceList.addAll(mRoomDetailEntity.data.rechargeAmountModels);
        }
        DialogUtils.showCommonSceneDialog(mContext, mSceneBean, new DialogUtils.DialogSceneCallback() {
            @Override
            public void positive(boolean isSpecial) {

            }

            @Override
            public void close() {
                mPlayerLayout.stopRecord(mVideoId);
                if (mSceneBean.sceneEnum == 13) {
                    removeDialogMsg();
                    removeForceTimeMsg();
                    // isForceRechargeWating is cleared by forcibilingBegin once a hold starts, so
                    // closing the dialog ends the hold only after it began. Closing before that
                    // only stops the timers.
                    if (!isForceRechargeWating) {
                        finishForcibily();
                    }
                }
            }

            @Override
            public void negative() {
                mPlayerLayout.stopRecord(mVideoId);
                if (mSceneBean.sceneEnum == 13) {
                    // Asks the server to begin the hold. A later type-21 notice carrying this
                    // user's id starts the countdown in forcibilingBegin.
                    roomExtend(RoomExtendEnum.OPTION_HOLD_BEGIN.cmd);
                }
            }
        });
    }

    /**
     * For this user, restarts the hold countdown from mForcibilyTime and registers the recharge
     * callback used by the hold dialog. For anyone else, it shows the playing-user status and
     * disables starting.
     */
    private void forcibilingBegin(String userId) {
        isForcibiling = true;
        isForceRechargeWating = false;
        if (TextUtils.equals(UserUtils.getUserId(mContext), userId)) {
            removeDialogMsg();
            isRechargeSuccess = false;
            forceTime = mForcibilyTime;
            mCommonHandler.removeMessages(WHAT_FORCIBILY);
            sendCommonMessage(mCommonHandler, WHAT_FORCIBILY, 1000);
            DialogUtils.updateForceRecharge(forceTime);
            DialogUtils.setRechargeCallback((index, channel) -> {
                String path;
                if (UserUtils.isNewRewardDlg(mContext)) {
                    path = "New_Hold_RePop";
                } else {
                    path = "Old_Hold_RePop";
                }
                // Channels 1 and 8 go to wechatPay, 3 to aliPay, 7 to unionPay and 14 to paypal.
                // Channels 10 and 9 are tested separately and also go to unionPay. index selects
                // an entry of rechargeAmountModels.
                if (channel == 1 || channel == 8) {
                    UMStatisticsHelper.onEventTypeCharge(mContext, path, "Recharge_Channel", "Recharge_Channel_WeChat");
                    wechatPay(mRoomDetailEntity.data.rechargeAmountModels.get(index).configId, mRoomDetailEntity.data.rechargeAmountModels.get(index).rechargeMoney);
                } else if (channel == 3) {
                    UMStatisticsHelper.onEventTypeCharge(mContext, path, "Recharge_Channel", "Recharge_Channel_AliPay");
                    aliPay(mRoomDetailEntity.data.rechargeAmountModels.get(index).configId);
                } else if (channel == 7) {
                    UMStatisticsHelper.onEventTypeCharge(mContext, path, "Recharge_Channel", "Recharge_Channer_UnionPay");
                    unionPay(mRoomDetailEntity.data.rechargeAmountModels.get(index).configId, 7);
                } else if (channel == 14) {
                    UMStatisticsHelper.onEventTypeCharge(mContext, path, "Recharge_Channel", "Recharge_Channer_Paypal");
                    paypal(mRoomDetailEntity.data.rechargeAmountModels.get(index).configId);
                }
                if (channel == 10) {
                    UMStatisticsHelper.onEventTypeCharge(mContext, path, "Recharge_Channel", "Recharge_Channer_UnionPay");
                    unionPay(mRoomDetailEntity.data.rechargeAmountModels.get(index).configId, 10);
                }
                if (channel == 9) {
                    UMStatisticsHelper.onEventTypeCharge(mContext, path, "Recharge_Channel", "Recharge_Channer_UnionPay");
                    unionPay(mRoomDetailEntity.data.rechargeAmountModels.get(index).configId, 9);
                }
            });
        } else {
            headerLayout.tvPlayingUserStatus();
            refreshBtnStartStatus(false, mRoomId, mMac);
        }
    }

    private void aliPay(int configId) {
        showProgressDialog();
        PaymentApi.aliPayRecharge(mContext, configId, 0, 0, 0, 0, new PaymentApi.AlipayCallback() {
            @Override
            public void success() {
                rechargeSuccess();
            }

            @Override
            public void failed() {
                rechargeFailed();
            }

            // A cancel here only hides the progress dialog, whereas the other payment helpers
            // treat a cancel as failure.
            @Override
            public void cancel() {
                hideProgressDialog();
            }
        });
    }

    private void wechatPay(int configId, double money) {
        showProgressDialog();
        PaymentApi.wechatRecharge(mContext, configId, 0, 0, 0, 0, money, new PaymentApi.WXPayCallback() {
            @Override
            public void success() {
                rechargeSuccess();
            }

            @Override
            public void failed() {
                rechargeFailed();
            }

            @Override
            public void cancel() {
                rechargeFailed();
            }
        });
    }

    private void paypal(int configId) {
        showProgressDialog();
        PaymentApi.payPalRecharge(mContext, configId, 0, 0, 0, 0, new PaymentApi.UnionPayCallback() {
            @Override
            public void success() {
                // Passes true so the balance is polled before the hold dialog continues.
                rechargeSuccess(true);
            }

            @Override
            public void failed() {
                rechargeFailed();
            }

            @Override
            public void cancel() {
                rechargeFailed();
            }
        });
    }

    private void unionPay(int configId, int channel) {
        showProgressDialog();
        PaymentApi.unionPayRecharge(mContext, configId, 0, 0, 0, 0, new PaymentApi.UnionPayCallback() {
            @Override
            public void success() {
                rechargeSuccess();
            }

            @Override
            public void failed() {
                rechargeFailed();
            }

            @Override
            public void cancel() {
                rechargeFailed();
            }
        }, channel);
    }

    private void rechargeSuccess() {
        rechargeSuccess(false);
    }

    /**
     * true 表示paypal，需轮询等待到账
     *
     * @param showWaitingDialog
     */
    private void rechargeSuccess(boolean showWaitingDialog) {
        // Polls for the balance change. After a 2-second delay it fetches the user info and
        // compares the stored balance with the amount before the payment; no change raises an
        // error. retry(5) re-subscribes the whole chain, delay included, so there are up to 6
        // checks about 2 seconds apart. Either outcome ends in rechargeSuccessProcess, and running
        // out of retries adds a toast first.
        if (showWaitingDialog) {
            int userOldAmount = UserUtils.getUserAmount(GrabDollDetailActivity.this);
            addSubscribe(Observable.just(userOldAmount)
                    .subscribeOn(Schedulers.computation())
                    .delay(2000, TimeUnit.MILLISECONDS)
                    .map(integer -> UserServerAPI.getUserInfo(GrabDollDetailActivity.this, new UserServerAPI.UserInfoCallBack() {
                        @Override
                        public void onSuccess(UserInfoEntity userEntity) {
                        }

                        @Override
                        public void onFailed() {
                        }
                    }))
                    .flatMap(cl -> {
                        if (UserUtils.getUserAmount(GrabDollDetailActivity.this) != userOldAmount) {
                            return Observable.just(true);
                        } else {
                            return Observable.error(new Throwable());
                        }
                    })
                    .retry(5)
                    .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(aBoolean -> {
                        if (aBoolean) {
                            rechargeSuccessProcess();
                        }
                    }, throwable -> {
                        Toaster.toast(getString(R.string.doll_coin_not_arrive_tip));
                        rechargeSuccessProcess();
                    })
            );
        } else {
            rechargeSuccessProcess();
        }
    }

    private void rechargeSuccessProcess() {
        hideProgressDialog();
        updateUserInfo();
        String path;
        if (UserUtils.isNewRewardDlg(mContext)) {
            path = "New_Hold_RePop";
        } else {
            path = "Old_Hold_RePop";
        }
        UMStatisticsHelper.onEventTypeCharge(mContext, path, "Recharge_Result", "Recharge_Result_Success");
        // Once the hold timer has reached 0 the recharge can no longer be used in this hold, so
        // only the toast is shown.
        if (forceTime == 0) {
            Toaster.toast(getString(R.string.doll_force_time_over));
        } else {
            isRechargeSuccess = true;
            DialogUtils.forceRechargeSuccess(forceTime);
            DialogUtils.setContinueCatchListener(new DialogUtils.continueCatchListener() {

                @Override
                public void continueCatch() {
                    // A room change during the hold blocks continuing. The flag is consumed and
                    // the offline toast shown instead.
                    if (shouldToastRoomChange) {
                        shouldToastRoomChange = false;
                        Toaster.toast(getString(R.string.doll_mpush_goods_offline));
                    } else {
                        removeForceTimeMsg();
                        DialogUtils.getCommonSceneDialog().dismiss();
                        mOperationLayout.startPlay();
                    }
                }
            });
        }
    }

    private void rechargeFailed() {
        hideProgressDialog();
        String path;
        if (UserUtils.isNewRewardDlg(mContext)) {
            path = "New_Hold_RePop";
        } else {
            path = "Old_Hold_RePop";
        }
        UMStatisticsHelper.onEventTypeCharge(mContext, path, "Recharge_Result", "Recharge_Result_Failure");
        if (forceTime == 0) {
            Toaster.toast(getString(R.string.doll_force_time_over));
        } else {
            Toaster.toast(getString(R.string.doll_charge_fail));
        }
    }

    public void testStart() {
        startPlayingStatus(mRoomId, 40, false, "awdawdaw");
    }

    /**
     * 进入游戏房间的状态
     *
     * @param roomId
     * @param time
     * @param hasCatch
     */
    private void startPlayingStatus(int roomId, int time, boolean hasCatch, String mac) {
        // Enters the playing state. It sets the static playing flag, scrolls to the video,
        // refreshes the balance and the playing user, resets the network statistics and locks
        // scrolling. hasCatch tells the operation layout whether the catch has already happened.
        isSelfGaming = true;
        if (mDragScrollLayout.mCurrentStatus == DragScrollLayout.TargetStatus.DOWNSTAIRS) {
            mDragScrollLayout.scrollToTop();
        }
        updateUserInfo();
        getPlayingUserInfo(roomId, mac);
        setNetworkInfoBean();
        this.hasCatch = hasCatch;
        mDragScrollLayout.setCanScroll(false);
        mOperationLayout.startPlayingStatus(time, hasCatch);
        mDanmuLayout.startPlayingStatus();
        headerLayout.startPlayingStatus();

        mRlScrollNext.setVisibility(View.GONE);
        if (!VoiceCallUtils.isCallIn() && UserUtils.isShowVoice(this)) {
            VoiceCallUtils.showVoiceInitial();
        }
    }

    private void setNetworkInfoBean() {
        synchronized (networkInfoBean) {
            // -1 means no sample yet. Values that only ever rise, tested with >, replace it on the
            // first sample, and worstNetSpeed tests for -1 explicitly.
            networkInfoBean.packetLoss = -1;
            networkInfoBean.videoIdA = "";
            networkInfoBean.videoIdB = "";
            networkInfoBean.videoStatusA = -1;
            networkInfoBean.videoStatusB = -1;
            networkInfoBean.worstNetSpeed = -1;
            networkInfoBean.avgNetSpeed = "";
            networkInfoBean.sumAvgCount = 0;
            networkInfoBean.sumAvgSpeed = 0;
        }
    }

    /**
     * 控制区域可操作状态
     */
    private void controlAreaStatus() {
        // Returns every layout to the idle controls and clears the static playing flag.
        isSelfGaming = false;
        mDragScrollLayout.setCanScroll(true);
        mOperationLayout.controlAreaStatus();
        mDanmuLayout.controlAreaStatus();
        headerLayout.controlAreaStatus();
    }

    private void refreshBtnStartStatus(boolean canPlay, int roomId, String mac) {
        if (canContinue(roomId, mac)) {
            mDanmuLayout.refreshBtnStartStatus(canPlay);
            mOperationLayout.refreshBtnStartStatus(canPlay);
        }
    }

    /**
     * 判断消息是否属于当前房间
     */
    public boolean canContinue(int roomId, String mac) {
        // Single and push rooms match by room id, multi rooms by mac. Any other room type matches
        // nothing, so the filtered handlers ignore its messages.
        if (mRoomType == ROOM_SINGLE || mRoomType == ROOM_PUSH_COIN) {
            return roomId == mRoomId ? true : false;
        } else if (mRoomType == ROOM_MULTI) {
            return mac.equals(mMac);
        }
        return false;
    }

    public void forbidem(String playingUserId) {
        // Only admin users are sent to ForbidemActivity with the playing user's id.
        if (UserUtils.isAdmin(mContext)) {
            Bundle bundle = new Bundle();
            bundle.putString("userId", playingUserId);
            skipAct(ForbidemActivity.class, bundle);
        }
    }

    public void sendBarrage(int barrageType, String content, boolean isFree) {
        mDanmuLayout.sendBarrage(barrageType, content, isFree, mRoomType, mMac, false);
    }

    /**
     * Only single and multi rooms send extend commands here. Push rooms send their end command
     * directly in deplane.
     */
    private void roomExtend(byte cmd) {
        if (mRoomType == ROOM_SINGLE) {
            CoreOptionUtil.getInstance(mContext).roomExtend(cmd, (byte) 0, mRoomId, "");
        } else if (mRoomType == ROOM_MULTI) {
            CoreOptionUtil.getInstance(mContext).multiRoomExtend(mMac, mMachineId, mRoomId, cmd, "", (byte) 0);
        }
    }

    private void finishForcibily() {
        isForcibiling = false;
        isForceRechargeWating = false;
        roomExtend(RoomExtendEnum.OPTION_HOLD_END.cmd);
    }

    private void setUserAmount() {
        if (mRoomType == ROOM_PUSH_COIN) {
            // Trial push rooms leave the balance text untouched.
            if (roomTypeTry != ROOM_PUSH_COIN_TRY) {
                mOperationLayout.tv_push_user_amount.setText(OperationLayout.getPushCoinBalanceText(mContext));
                mOperationLayout.mTvPushBalance.setText(OperationLayout.getPushCoinBalanceText(mContext));
            }
        } else {
            mOperationLayout.mTvUserAmount.setText(OperationLayout.getPushCoinBalanceText(mContext));
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * Scene 30 notice. While playing, push rooms offer continue or deplane, where deplane ends the
     * game and leaves, and doll rooms confirm stopping the recording, ending the game and leaving.
     * When not playing, a user who has called helpers must confirm. Otherwise the room is left
     * unless the header's onExitRoomRecomSate handles the exit by returning true.
     */
    public void goBack() {
        mSceneBean.sceneEnum = 30;
        if (isSelfGaming) {
            if (mRoomType == ROOM_PUSH_COIN) {
                if (roomTypeTry == ROOM_PUSH_COIN_TRY) {
                    mSceneBean.noticeContent = getString(R.string.push_exitroom_try_content_tip);
                } else {
                    if (timePushGiveMachine > 0) {
                        mSceneBean.noticeContent = getString(R.string.push_exitroom_give_machine_content_tip);
                    } else {
                        mSceneBean.noticeContent = getString(R.string.push_exitroom_tip);
                    }
                }
            } else {
                mSceneBean.noticeContent = getString(R.string.doll_exitroom_tip);
            }
            mSceneBean.positiveText = mRoomType == ROOM_PUSH_COIN ? getString(R.string.continue_play) : getString(R.string.common_confirm);
            mSceneBean.negativeText = mRoomType == ROOM_PUSH_COIN ? getString(R.string.push_deplane) : getString(R.string.common_cancel);
            DialogUtils.showCommonNoticeDialog(mContext, mSceneBean, new DialogUtils.DialogNoticeCallback() {
                @Override
                public void positive() {
                    if (mRoomType == ROOM_SINGLE || mRoomType == ROOM_MULTI) {
                        mPlayerLayout.stopRecord(mVideoId);
                        gameOver();
                        exitRoom();
                    } else {
                        UMStatisticsHelper.onEvent(mContext, "pushcoins_continue");
                    }
                }

                @Override
                public void negative() {
                    if (mRoomType == ROOM_PUSH_COIN) {
                        gameOver();
                        exitRoom();
                    }
                }

            });
        } else {
            if (mDanmuLayout.mCalledNum > 0) {
                mSceneBean.noticeContent = getString(R.string.doll_exitroom_call_tip);
                mSceneBean.positiveText = getString(R.string.common_confirm);
                mSceneBean.negativeText = getString(R.string.common_cancel);
                DialogUtils.showCommonNoticeDialog(mContext, mSceneBean, new DialogUtils.DialogNoticeCallback() {
                    @Override
                    public void positive() {
                        exitRoom();
                    }

                    @Override
                    public void negative() {

                    }
                });
            } else {
                if (!headerLayout.onExitRoomRecomSate()) {
                    exitRoom();
                }
            }

        }
    }

    /**
     * 显示 Tcp连接状态 Dialog
     */
    private void showTcpConnectDlg() {
        if (connectNoticeDialog == null) {
            connectNoticeDialog = new CommonDialog.Builder(mContext).setTitle(getString(R.string.common_tip)).setMessage(getString(R.string.doll_mpush_disconnect_tip)).setPositiveButton(getString(R.string.refresh), null).setNegativeButton(getString(R.string.common_cancel), null).create();
        }
        if (!connectNoticeDialog.isShowing()) {
            connectNoticeDialog.show();
        }
    }

    private void inOrOutRoom(byte cmd) {
        if (mRoomType == ROOM_SINGLE) {
            CoreOptionUtil.getInstance(mContext).inOrOutRoom(cmd, mRoomId);
        } else if (mRoomType == ROOM_MULTI) {
            CoreOptionUtil.getInstance(mContext).multiInOrOutRoom(mRoomId, mRoomType, cmd, "");
        } else if (mRoomType == ROOM_PUSH_COIN) {
            // Before leaving a push room mid-game, the barrage layout confirms the deplane.
            if (cmd == RoomOptionEnum.OPTION_LOGOUT.cmd) {
                if (isSelfGaming) {
                    mDanmuLayout.confirmDeplane();
                }
            }
            CoreOptionUtil.getInstance(mContext).pushCoinIORoom(mRoomId, cmd, "");
        }
    }

    /**
     * Saves the two-grab state so a re-entered room can resume. It then leaves the room, stops the
     * media and player, and finishes with RESULT_OK.
     */
    public void exitRoom() {
        if (roomTypeTwoGrab == ROOM_WAWA_CATCH_TWO) {
            CommDollViewUtils.twoGrabState = mOperationLayout.getTwoGrabState();
        }
        headerLayout.exitRoom();
        UMStatisticsHelper.onEvent(mContext, mRoomType == ROOM_SINGLE ? "quit_room" : "pushcoins_room_quit");
        inOrOutRoom(RoomOptionEnum.OPTION_LOGOUT.cmd);
        MediaController.getInstance().stop();
        MediaController.getInstance().destroy();
        mPlayerLayout.onLevelRoom();
        setResult(RESULT_OK);
        finish();
    }


    @Override
    public void countDown(int count) {
        mDanmuLayout.pushCountDown(count);
    }

    public void setMachineInFix(boolean isFix) {//在操作布局 显示维修状态
        mOperationLayout.setMachineInFix(isFix);
    }

    public void addStartGameBuriedPoint() {
        if (mRoomDetailEntity != null) {
            BuriedPointUtils.addUserStartWawa(mTabName, mRoomDetailEntity.data.name, mRoomDetailEntity.data.amount, mRoomDetailEntity.data.label, String.valueOf(sEnterWawaRoomCount));
            sEnterWawaRoomCount = 0;
        }
    }

    public void setPushCoinView(int pushInterval) {
        // Each call restarts the cooldown, so it ends pushInterval ms after the latest call.
        isPushCoinOften = true;
        mOperationLayout.setPushCoinOftenView(true);
        mCommonHandler.removeMessages(WHAT_PUSH_COIN_OFTEN);
        sendCommonMessage(mCommonHandler, WHAT_PUSH_COIN_OFTEN, pushInterval);
    }

    /**
     * Parses the ping text: takes what follows the last '/', then its first space-separated token;
     * for example "a/b/42.5 ms" gives 42.5. Empty text gives 0, leaving the stream level to
     * decide. Level 0 needs stream ≤1 and ping under 50. Level 1 needs stream ≤2 and ping under
     * 100. Anything else is 2: stream 1 with ping 70 gives 1, and stream 3 gives 2.
     */
    private int getNestState(String result) {
        double d = 0;
        if (!StringUtil.isEmpty(result)) {
            result = result.substring(result.lastIndexOf("/") + 1);
            String[] s = result.split(" ");
            d = NumberUtils.getDouble(s[0]);
        }
        fillBuriedPointNetState(d);
        if (currentSteamSate <= 1 && d >= 0 && d < 50) {
            return 0;
        } else {
            if (currentSteamSate <= 2 && d >= 0 && d < 100) {
                return 1;
            } else {
                return 2;
            }
        }
    }

    /**
     * The two levels are banded independently. Stream ≤1, ≤2 or above gives 0, 1 or 2, and a ping
     * of 120 gives a user level of 2.
     */
    private void fillBuriedPointNetState(double result) {
        if (currentSteamSate <= 1) {
            mBuriedPointNetZego = 0;
        } else if (currentSteamSate <= 2) {
            mBuriedPointNetZego = 1;
        } else {
            mBuriedPointNetZego = 2;
        }

        if (result >= 0 && result < 50) {
            mBuriedPointNetUser = 0;
        } else if (result >= 0 && result < 100) {
            mBuriedPointNetUser = 1;
        } else {
            mBuriedPointNetUser = 2;
        }
    }

    private void reFreshNewRoomState() {
        // Applies a pending room change. The stream restarts only when the current Zego id is
        // non-empty and differs from the new one. The room is joined again, and guaranteed-grab
        // rooms ask for protection again. Afterwards mRoomId equals newRoomId, so later calls do
        // nothing.
        if (mRoomId != newRoomId && newRoomId > 0) {
            mRoomId = newRoomId;
            if (!StringUtil.isEmpty(mZegoRoomId) && !mZegoRoomId.equals(newZegoRoomId)) {
                mZegoRoomId = newZegoRoomId;
                mPlayerLayout.startPlayStream(mZegoRoomId, true);
            }
            inOrOutRoom(RoomOptionEnum.OPTION_LOGIN.cmd);
            if (graspType == 1) {//保底
                roomExtend(RoomExtendEnum.OPTION_GRAB_PROTECT.cmd);
            }
        }
    }

    private void sendCommonMessage(CommonHandler commonHandler, int what, long delay) {
        // Message.obtain takes a message from the platform pool instead of allocating a new one.
        Message message = Message.obtain();
        message.what = what;
        commonHandler.sendMessageDelayed(message, delay);
    }

    private void removeDialogMsg() {
        isDialogWaiting = false;
        mCommonHandler.removeMessages(WHAT_DIALOG);
    }

    private void removeForceTimeMsg() {
        mCommonHandler.removeMessages(WHAT_FORCIBILY);
    }

    public void setDollWholeScreenTitle() {
        // Whole-screen devices in doll rooms move the video below a 45 dp title plus the status
        // bar. For example, at density 3 with a 72 px status bar the margin is 135 + 72 = 207 px.
        if (isWholeScreen && mRoomType != ROOM_PUSH_COIN) {
            if (mRlVideo != null) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mRlVideo.getLayoutParams();
                layoutParams.topMargin = DensityUtils.dp2px(mContext, 45) + statusH;
                mRlVideo.setLayoutParams(layoutParams);
            }
            if (rl_play_bg != null) {
                rl_play_bg.getLayoutParams().height = DensityUtils.dp2px(mContext, 138);
            }
            headerLayout.setDollWholeScreenTitle(statusH);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isUiVisiable = true;
        mPlayerLayout.onResume();
        mDanmuLayout.onResume();
        headerLayout.onResume();
        // Resumes the background music after a 500 ms delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MediaController.getInstance().resume();
            }
        }, 500);
        // The balance is refreshed only once the video has completed, because onDataInit performs
        // the first refresh.
        if (isVedioComplete) {
            updateUserInfo();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isUiVisiable = false;
        mPlayerLayout.onPause();
        TrafficUtil.onStop();
        MediaController.getInstance().pause();
        Log.v(TAG, "onPause =========");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.v(TAG, "onStop =========");
    }

    @Override
    protected void onDestroy() {
        // Tears down the layouts, clears every pending handler message, unregisters from EventBus
        // and drops the static callbacks. The ping thread stops on its own once isFinishing is
        // true.
        mPlayerLayout.onDestroy();
        mDanmuLayout.onDestroy();
        mOperationLayout.onDestroy();
        mCommonHandler.removeCallbacksAndMessages(null);
        ScreenRecordController.getInstance().onDestroy();
        EventBus.getDefault().unregister(this);
        TrafficUtil.setTrafficStatsListener(null);
        ZegoLiveUtils.setVideoQualityCallback(null);
        DialogUtils.onDestroy();
        isSelfGaming = false;
        MediaController.getInstance().destroy();
        super.onDestroy();
    }

    //region 单双人网络请求
    private void getGrabRecord(int roomId) {
        GrabDollApi.getGrabRecord(mContext, roomId, new GrabDollApi.GrabDollCallback() {
            @Override
            public void onSuccess(String result) {
                RoomRecordListEntity extendResultEntity = new Gson().fromJson(result, RoomRecordListEntity.class);
                // false marks a doll-room record; pushGameRecord passes true for push records.
                mCatchRecordFragment.setData(extendResultEntity.data, false);
            }
        });
    }
    //endregion

    //region 推币机网络请求

    /**
     * 抓取记录
     */
    private void pushGameRecord() {
        GrabDollApi.pushGameRecord(mContext, mRoomId, new GrabDollApi.GrabDollCallback() {
            @Override
            public void onSuccess(String result) {
                RoomRecordListEntity extendResultEntity = new Gson().fromJson(result, RoomRecordListEntity.class);
                mCatchRecordFragment.setData(extendResultEntity.data, true);
            }
        });
    }

    /**
     * 推币机信息
     */
    private void pushCoinInfo(boolean isNeedStartPush) {
        // Fetches the push info, stores it in pushData, and takes the boss-charter seconds and
        // trial cards from it. With isNeedStartPush, a Pano room keeps the video token and starts
        // the stream unless a long-loading entry is still pending, in which case inRoomInit starts
        // it. Non-Pano rooms and refresh calls apply the view data.
        addSubscribe(
                GrabDollApi.pushCoinInfo(mContext, mRoomId, new BaseSubscriber() {
                    @Override
                    protected void onDone(String result) {
                        PushCoinMsgBean pushCoinMsg = new Gson().fromJson(result, PushCoinMsgBean.class);
                        if (pushCoinMsg != null) {
                            if (pushCoinMsg.isSuccess()) {
                                pushData = pushCoinMsg.getData();
                                if (pushData != null) {
                                    bossCharterTime = pushData.pushLimitTimeLeft / 1000L;
                                    experienceCardIds = pushData.experienceCardIds;
                                    if (isNeedStartPush) {
                                        if (mVideoType != VIDEO_PANO) {
                                            initPanoPushViewData(pushData);
                                        } else {
                                            panoToken = pushData.videoToken; // startPlay
                                            if (!mCommonHandler.hasMessages(WHAT_CHECK_LONG_LOADING)) { // 非长loading
                                                videoLoginRoom(false);
                                            }
                                        }
                                    } else {
                                        initPanoPushViewData(pushData);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        checkRoomExit(errorMsg);
                    }
                })
        );
    }

    // 根据推币机信息初始化界面
    private void initPanoPushViewData(PushCoinMsgBean.DataBean data) {
        // Updates the push views from the push info. A non-empty link list switches roomTypeTry to
        // online, which makes doCoverMessage forward every notice to the header.
        if (data != null) {
            pushLimitCardIds = data.pushLimitCardIds;
            mOperationLayout.setPushTryCard();
            mShowPushInvitation = data.showPushInvitation == 1;
            mDanmuLayout.setGameCommentState(data.gameCommentSwitch);
            mDanmuLayout.setCurrentPushType(data.pushOutType);
            mDanmuLayout.initPushBossView(data.portraits);
            mDanmuLayout.setRepairStatus(data.repairStatus);
            headerLayout.initNewUserPushActivity(data.userPushModel);
            List<PushCoinLinkInfo> linkInfoList = data.linkInfoList;
            if (linkInfoList != null && !linkInfoList.isEmpty()) {
                roomTypeTry = ROOM_PUSH_COIN_ONLINE;
                headerLayout.initPushOnlineHeader(linkInfoList);
            }
            if (data.isPushNoticeSwitch()) {
                mDanmuLayout.setPushCoinMsg(data);
            }
        }
    }

    private void checkRoomExit(String errorMsg) {
        if (!StringUtil.isEmpty(errorMsg)) {
            try {
                JSONObject jsonObject = new JSONObject(errorMsg);
                String errorCode = jsonObject.optString("errorCode");
                // Only this errorCode stores its errorInfo. Other errors and unparsable text leave
                // isRoomNotExitStr unchanged.
                if ("80010".equals(errorCode)) {
                    isRoomNotExitStr = jsonObject.optString("errorInfo");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSystemNoticeChangeEvent(NotifyChangeSystemNotifyEvent event) {
        if (mDanmuLayout != null) {
            mDanmuLayout.changeSystemNotice();
        }
    }

    public BasePlayerLayout getPlayerLayout() {
        return mPlayerLayout;
    }
    //endregion

    //region 公共网络请求

    /**
     * 获取当前玩中的玩家信息
     */
    private void getPlayingUserInfo(int roomId, String macs) {
        // The barrage update runs before the room filter; the request itself runs only for this
        // room.
        mDanmuLayout.playingUserInfo();
        if (!canContinue(roomId, macs)) {
            return;
        }
        GrabDollApi.getPlayingUserInfo(mContext, mRoomId, mRoomType, mMac, new GrabDollApi.GrabDollCallback() {
            @Override
            public void onSuccess(String result) {
                PlayingUserInfoEntity entity = new Gson().fromJson(result, PlayingUserInfoEntity.class);
                // canHoldRoom and holdSecond set whether the failure path offers a hold, and how
                // long the hold lasts.
                canForcibily = entity.data.canHoldRoom;//是否可抢占  0： 不可  1：可以
                mForcibilyTime = entity.data.holdSecond;//抢占时间  秒
                mPlayingUserId = entity.data.userId;//玩家Id
                mPlayingTotalAmount = entity.data.totalMoney;//累计金额
                mPlayingUserName = entity.data.nickName;//玩家昵称
                headerLayout.setPlayingUserInfo(entity.data.userLevel, entity.data.effectClosed, entity.data.portrait);
                mDanmuLayout.mTvFansNum.setText(getString(R.string.doll_call_fans_num, entity.data.fansCount));//粉丝数
                // When the playing user is this user, the call-for-help layout is hidden.
                // getUserId must parse as an integer.
                if (mPlayingUserId == Integer.valueOf(UserUtils.getUserId(mContext))) {
                    mDanmuLayout.hideCatchCallLayout();
                }
            }
        });
    }

    public void updateUserInfo() {
        UserServerAPI.getUserInfo(mContext, new UserServerAPI.UserInfoCallBack() {
            @Override
            public void onSuccess(UserInfoEntity userEntity) {
                // Success and failure both refresh the balance text; success also sets whether
                // calling for help is allowed.
                if (!isFinishing()) {
                    mDanmuLayout.isCanCall = userEntity.data.helpShow;
                    setUserAmount();
                }
            }

            @Override
            public void onFailed() {
                if (!isFinishing()) {
                    setUserAmount();
                }
            }
        });
    }

    /**
     * 获取房间详情
     */
    private void getRoomDetail(int roomId, boolean needStartVideo) {
        GrabDollApi.getRoomDetail(mContext, roomId, mRoomStatus, new GrabDollApi.GrabDollCallback2() {
            @Override
            public void onSuccess(String result) {
                mRoomDetailEntity = new Gson().fromJson(result, RoomDetailEntity.class);
                joystickSwitch = mRoomDetailEntity.data.joystickSwitch;
                // Pano doll rooms get their video token from the detail and start the stream here,
                // unless a long-loading entry is still pending.
                if (mVideoType == VIDEO_PANO) {
                    panoToken = mRoomDetailEntity.data.videoToken; // startPlay
                    if (!mCommonHandler.hasMessages(WHAT_CHECK_LONG_LOADING)) { // 非长loading
                        videoLoginRoom(false);
                    }
                }
                mOperationLayout.getRoomDetailSuccess(needStartVideo);
                mDollDetailFragment.setData(mRoomDetailEntity.data);
                mDanmuLayout.setGameCommentState(mRoomDetailEntity.data.gameCommentSwitch);
                headerLayout.setRecomViewSate();
            }

            @Override
            public void onFailed(String errorMsg) {
                mOperationLayout.getRoomDetailFailed();
            }

        });
    }

    /**
     * 获取新房间信息
     */
    public void roomDetail(Context context, String roomId) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("userId", UserUtils.getUserId(context));
        params.put("roomId", roomId);
        Map<String, String> paramMap = ApiConfig.getParamMap(context, params);
        HttpFactory.getHttpApi().roomInfo(paramMap).compose(SchedulersCompat.applyIoSchedulers()).subscribe(new BaseSubscriber<ResponseBody>() {
            @Override
            protected void onDone(String result) {
                RoomDetailEntity roomDetailEntity = new Gson().fromJson(result, RoomDetailEntity.class);
                try {
                    newZegoRoomId = roomDetailEntity.data.zegoRoomId;
                    mRoomType = roomDetailEntity.data.roomType;
                    mMachineId = roomDetailEntity.data.machineId;
                    mRoomAmount = Integer.parseInt(roomDetailEntity.data.amount);
                    mMac = roomDetailEntity.data.c;
                    mGameTimeLimit = roomDetailEntity.data.timeLimit;
                    mGoodsType = roomDetailEntity.data.goodsType;
                    mRoomThumb = roomDetailEntity.data.thumb;
                    mRoomName = roomDetailEntity.data.name;
                    mRoomStatus = roomDetailEntity.data.status;
                    graspType = roomDetailEntity.data.graspType;
                    goodsId = String.valueOf(roomDetailEntity.data.goodsId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ViewHelper.display(mRoomThumb, mIvScrollNext, R.drawable.iv_lable_holder);
                getRoomDetail(newRoomId, false);
                headerLayout.getRoomHumens(newRoomId);
                // Switches at once when the user is waiting on a hold recharge, is holding, or is
                // not playing. Otherwise the switch waits for the game result.
                if (isForceRechargeWating || isForcibiling || !isSelfGaming) {
                    reFreshNewRoomState();
                }
            }
        });
    }

    public void jumpToRoom(int rid, boolean isShake) {
        // Jumps only to a valid id different from the current room, and only while the user is not
        // playing. The new room is started before this one exits.
        if (rid > 0 && !isSelfGaming && rid != mRoomId) {
            if (isShake) {
                GrabDollApi.getShakeRoomDetail(mContext, rid, new GrabDollApi.GrabDollCallback() {
                    @Override
                    public void onSuccess(String result) {
                        HomeEggListBean eggListBean = CommonResponse.fromJson(result, HomeEggListBean.class).getData();
                        Intent intent = CommUtils.shakeEggRoomIntent(mContext, eggListBean);
                        if (intent != null) {
                            mContext.startActivity(intent);
                            exitRoom();
                        }
                    }
                });
            } else {
                GrabDollApi.roomDetail(mContext, rid + "", new GrabDollApi.GrabDollCallback() {
                    @Override
                    public void onSuccess(String result) {
                        RoomDetailEntity extendResultEntity = new Gson().fromJson(result, RoomDetailEntity.class);
                        Intent intent = CommUtils.grabDollDetailIntent(mContext, extendResultEntity.data);
                        if (intent != null) {
                            if (mVideoType == VIDEO_PANO) {
                                panoJumpWait = true;
                            }
                            mContext.startActivity(intent);
                            exitRoom();
                        }
                    }
                });
            }
        }
    }
    //endregion

    public void checkPushNoMoneyData() {
        // Push rooms fetch the recharge discount once, while no charge amount is cached. The coins
        // shown are convertAmount plus giftAmount; for example, 60 + 6 gives 66. The dialog opens
        // after the reply even when it carries no data.
        if (mRoomType == ROOM_PUSH_COIN && DialogUtils.pushDlgChargeMoney <= 0) {
            showProgressDialog();
            HttpFactory.getHttpApi().rechargeDiscount(ApiConfig.getCommParamAuthMap(mContext, "")).compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe(new BaseReturnSubscriber<ResponseBody>() {

                        @Override
                        protected void onDone(String result) {
                            if (mContext == null || mContext.isFinishing()) {
                                return;
                            }
                            hideProgressDialog();
                            CommonResponse<ChargeDiscountBean> commonResponse = CommonResponse.fromJson(result, ChargeDiscountBean.class);
                            if (commonResponse != null && commonResponse.success) {
                                ChargeDiscountBean bean = commonResponse.getData();
                                if (bean != null && bean.configId > 0) {
                                    DialogUtils.pushDlgChargeMoney = bean.rechargeMoney;
                                    DialogUtils.pushDlgChargeCoin = bean.convertAmount + bean.giftAmount;
                                }
                            }
                            showNoMoneyDlg();
                        }
                    });
        } else {
            showNoMoneyDlg();
        }
    }

    public DanmuLayout getDanmuLayout() {
        return mDanmuLayout;
    }

    /**
     * Does the same as the scroll-next button in singleClickListener.
     */
    public void clickShowDetail() {
        UMStatisticsHelper.onEvent(mContext, "detailbutton_room");
        mDragScrollLayout.scrollToNext();
        UserUtils.setHasClickDetail(mContext, true);
    }

    private OnSingleClickListener singleClickListener = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_close) {//关闭
                goBack();
            } else if (id == R.id.iv_share_room) {
                mShareContentBean.shareBoardTitle = getString(R.string.doll_share_title);
                mShareContentBean.isShareQQ = Constans.APP_TYPE == 0;
                mShareContentBean.isOnlyPicture = false;
                mShareContentBean.shareTitle = getString(R.string.doll_share_title, UserUtils.getNickName(mContext), mRoomName);
                mShareContentBean.shareContent = getString(R.string.doll_share_look_around);
                String shareRoomUrl = UserUtils.getShareRoomUrl(mContext);
                // The share link is the user's share URL, or the default one when it is empty,
                // with the Zego room id and room id appended as query parameters.
                mShareContentBean.shareUrl = (StringUtil.isEmpty(shareRoomUrl) ? Constans.SHARE_ROOM_URL : shareRoomUrl) + "?zegoRoomId=" + mZegoRoomId + "&roomId=" + mRoomId;
                ShareDialogUtils.showShareBoardDialog(mContext, mShareContentBean);
            } else if (id == R.id.iv_go_top) { // 回到顶部
                mDragScrollLayout.scrollToTop();
            } else if (id == R.id.iv_scroll_next) { // 查看详情
                UMStatisticsHelper.onEvent(mContext, "detailbutton_room");
                mDragScrollLayout.scrollToNext();
                UserUtils.setHasClickDetail(mContext, true);
            }
        }
    };

    // 分享图中的头像与娃娃图都加载完成后再截图分享
    private RequestListener<Drawable> mDrawableRequestListener = new RequestListener<Drawable>() {
        // Failures count as well, so a share image with one failed picture is still shared. The
        // counter resets to 0 once it reaches 2, ready for the next share.
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            mLoadImgCount++;
            if (mLoadImgCount == 2) {
                mLoadImgCount = 0;
                showShareDialog();
            }
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            mLoadImgCount++;
            if (mLoadImgCount == 2) {
                mLoadImgCount = 0;
                showShareDialog();
            }
            return false;
        }
    };

}
