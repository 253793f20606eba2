/*
 * Runs one live-video arcade room, either a claw machine or a coin pusher, chosen by the room type
 * and video type read from the launching intent. initViews builds the player and the matching
 * control panel, and the player's live callback leads to onDataInit once video plays; only then
 * does the socket room login go out and the timers and ping thread start. From then on, EventBus
 * events from the socket layer arrive on the main thread and update shared fields such as
 * isSelfGaming, mCountDown, curScore and mGameId, then pass the new state to the header, danmu and
 * operation layouts. One CommonHandler runs every delayed task, told apart by WHAT_* codes: game
 * countdown, repair wait, charter and challenge clocks, population poll and the price check. HTTP
 * responses for room detail and push info fill the price, tokens and charter state, and can also
 * switch the screen to another room.
 */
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
import com.caltetra.mjzww.common.utils.NumberUtils;
import caltetra.com.coinparty.common.utils.OnLookersUtils;
import caltetra.com.coinparty.common.utils.PayUtils;
import caltetra.com.coinparty.common.utils.SPUtil;
import com.caltetra.mjzww.common.utils.StatusBarUtil;
import caltetra.com.coinparty.common.utils.VersionUtils;
import caltetra.com.coinparty.common.widget.SystemNoticeView;
import caltetra.com.coinparty.common.widget.titlebar.CommonAppTitle;
import caltetra.com.coinparty.common.widget.toast.Toaster;
import caltetra.com.coinparty.modular.arcadegame.couponnumtime.GameRoomContract;
import caltetra.com.coinparty.modular.arcadegame.couponnumtime.GameRoomPresenter;
import caltetra.com.coinparty.modular.grabdoll.WWPushActivityInterface;
import com.caltetra.mjzww.modular.grabdoll.bean.DialogSceneBean;
import com.caltetra.mjzww.modular.grabdoll.bean.NetworkUploadBean;
import caltetra.com.coinparty.modular.grabdoll.bean.PushCoinMsgBean;
import caltetra.com.coinparty.modular.grabdoll.entity.RoomDetailEntity;
import com.caltetra.mjzww.modular.grabdoll.utils.MediaController;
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
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import caltetra.com.coinparty.base.ComParamDlgBack;
import caltetra.com.coinparty.bean.CouponBean;
import caltetra.com.coinparty.bean.home.HomeDailyRechargeGiftPackEntity;
import caltetra.com.coinparty.bean.recharge.RechargeTypeListEntity;
import com.caltetra.mjzww.modular.grabdoll.bean.UserBalanceBean;
import caltetra.com.coinparty.common.Api.BaseReturnSubscriber;
import caltetra.com.coinparty.common.Api.BaseSubscriber;
import caltetra.com.coinparty.common.Api.HttpFactory;
import caltetra.com.coinparty.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.baseBean.CommonResponse4List;
import caltetra.com.coinparty.common.baseBean.CommonResponse;
import caltetra.com.coinparty.common.config.ApiConfig;
import caltetra.com.coinparty.common.config.Constans;
import caltetra.com.coinparty.common.dialog.CommonDialog;
import caltetra.com.coinparty.common.event.NetWorkChangeEvent;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.common.utils.BuriedPointUtils;
import caltetra.com.coinparty.common.utils.ConvertUtil;
import caltetra.com.coinparty.common.utils.DateUtils;
import caltetra.com.coinparty.common.utils.DensityUtils;
import caltetra.com.coinparty.common.utils.FileUtil;
import com.caltetra.mjzww.common.utils.ListUtils;
import caltetra.com.coinparty.common.utils.Log;
import caltetra.com.coinparty.common.utils.MMCommUtils;
import caltetra.com.coinparty.common.utils.ParamsUtils;
import caltetra.com.coinparty.common.utils.StringUtil;
import caltetra.com.coinparty.main.WebActivity;
import caltetra.com.coinparty.main.home.HomeDialogUtils;
import caltetra.com.coinparty.main.home.dialog.HomeShowDialogUtils;
import caltetra.com.coinparty.main.home.event.GetCollectionCoinEvent;
import caltetra.com.coinparty.main.home.event.SystemNoticeChangeEvent;
import caltetra.com.coinparty.modular.arcadegame.bean.CouponNumTimeInfoBean;
import caltetra.com.coinparty.modular.arcadegame.couponnumtime.CouponNumTimePresenter;
import caltetra.com.coinparty.modular.grabdoll.api.GrabDollApi;
import com.caltetra.mjzww.modular.grabdoll.bean.PushCoinLinkInfo;
import caltetra.com.coinparty.modular.grabdoll.entity.OptionResultEntity;
import caltetra.com.coinparty.modular.grabdoll.entity.PersonExtendResultEntity;
import caltetra.com.coinparty.modular.grabdoll.entity.PlayingUserInfoEntity;
import caltetra.com.coinparty.modular.grabdoll.entity.RoomExtendResultEntity;
import caltetra.com.coinparty.modular.grabdoll.entity.RoomNotifyEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.RoomStatusEntity;
import caltetra.com.coinparty.modular.grabdoll.event.CommonEvent;
import caltetra.com.coinparty.modular.grabdoll.event.GameLogoutEvent;
import caltetra.com.coinparty.modular.grabdoll.event.GameSpeakEvent;
import caltetra.com.coinparty.modular.grabdoll.event.IORoomResultEvent;
import caltetra.com.coinparty.modular.grabdoll.event.OptionMachineResultEvent;
import caltetra.com.coinparty.modular.grabdoll.event.PersonExtendEvent;
import caltetra.com.coinparty.modular.grabdoll.event.PushCharterCardEvent;
import caltetra.com.coinparty.modular.grabdoll.event.RoomExtendEvent;
import caltetra.com.coinparty.modular.grabdoll.event.RoomNotifyEvent;
import caltetra.com.coinparty.modular.grabdoll.event.RoomRechargeEvent;
import caltetra.com.coinparty.modular.grabdoll.utils.CommDollViewUtils;
import caltetra.com.coinparty.modular.grabdoll.utils.CommUtils;
import caltetra.com.coinparty.modular.grabdoll.utils.CountdownDlgUtils;
import caltetra.com.coinparty.modular.grabdoll.utils.DialogUtils;
import caltetra.com.coinparty.modular.grabdoll.utils.DollDialogUtils;
import caltetra.com.coinparty.modular.grabdoll.utils.PushCoinDlgUtils;
import caltetra.com.coinparty.modular.mpush.coreoption.CoreOptionUtil;
import caltetra.com.coinparty.modular.mpush.coreoption.EventSendUtil;
import com.caltetra.mjzww.modular.mpush.coreoption.RoomExtendEnum;
import com.caltetra.mjzww.modular.mpush.coreoption.RoomOptionEnum;
import caltetra.com.coinparty.modular.recharge.RechargeDlgUtils;
import caltetra.com.coinparty.modular.recharge.RechargePresenter;
import caltetra.com.coinparty.modular.recharge.bean.PayParamsBean;
import com.caltetra.mjzww.modular.system.utils.TrafficUtil;
import caltetra.com.coinparty.modular.system.utils.ZegoLiveUtils;
import caltetra.com.coinparty.modular.user.api.UserServerAPI;
import caltetra.com.coinparty.modular.user.bean.FunPlayingInfoBean;
import caltetra.com.coinparty.modular.user.bean.RechargeSourceBean;
import caltetra.com.coinparty.modular.user.event.RefreshAmountEvent;
import caltetra.com.coinparty.modular.user.event.VIPLevelChangeEvent;
import com.arcade.game.ICocosAidlInterface;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import okhttp3.ResponseBody;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;

/**
 * Game room screen for claw machines and coin pushers; room type and video source come from the
 * launching intent and pick both the player view and the operation panel.
 *
 * 抓娃娃房间详情页
 * Room screen for grab rooms (type 3) and push-coin rooms (type 5). It reacts to machine result
 * events and room notifications.
 * @description 包含普通抓娃娃{@link OperationLayout}和推币机{@link OperationPushLayout}的房间
 */
public class GrabDollDetailActivity extends BaseMvpActivity<GameRoomContract.IGameRoomView, GameRoomPresenter>
        implements PayUtils.RechargeListenerWithSourceListener, IBaseView,
        OnLookersUtils.SupportBanOnlookers, GameRoomContract.IGameRoomView, WWPushActivityInterface {

    //推定倒计时时间
    //推币挑战模式总时间
    public static int TIME_PUSH_CHALLENGE = 600;
    /**
     * Video source codes compared against mVideoType. Value 1 is also the intent default in
     * initViews, and initListener and videoLoginRoom test the literal 1 rather than this constant,
     * so changing it means changing those checks too.
     */
    public static final int VIDEO_JEGO = 1;//Jego
    /**
     * initViews finishes the screen at once for this type, before any view is built; onDataInit
     * still tests the literal 3 to apply the cached pushData instead of refetching push info.
     */
    public static final int VIDEO_PANO = 3;//esay3d//过期不用
    /**
     * For this source the stream token comes from the server: pushCoinInfo and getRoomDetail copy
     * videoToken into panoToken and then log into the video room, which is why initViews fetches
     * push info early for it.
     */
    public static final int VIDEO_QINIU = 4;//七牛
    /**
     * Selects WebRtcPlayerLayout in initViews. When a pusher's WebRTC stream fails, the live
     * callback swaps in PlayerLayout and sets mVideoType back to VIDEO_JEGO.
     */
    public static final int VIDEO_WEBRTC = 5;//WebRTC
    /**
     * Same number as the literal 4 that the room-login result handler compares with
     * roomTypeTwoGrab when resuming a claw game.
     */
    public static final int ROOM_WAWA_CATCH_TWO = 4;//二爪娃娃机
    /**
     * Room type of the coin pusher; it also equals the gameType 5 that roomDetail and
     * getRoomDetail send for push rooms, and the literal 5 used by showEnterPlayingDlg.
     */
    public static final int ROOM_PUSH_COIN = 5;//推币机
    /**
     * Default room type when the intent carries none. inOrOutRoom sends socket room commands only
     * for this type and the pusher, and roomExtend only for this type.
     */
    public static final int ROOM_SINGLE = 3;//普通娃娃机
    /**
     * Compared against roomTypeTry, never mRoomType. In such a room initViews forces mRoomAmount
     * to 0, each start drops one experience card id, and the population poll is not rescheduled.
     */
    public static final int ROOM_PUSH_COIN_TRY = 2;//试玩推币房
    /**
     * Another roomTypeTry value; it shares the number 3 with ROOM_SINGLE, but the two are only
     * compared against different fields. pushCoinInfo and initPanoPushViewData set it whenever the
     * push info lists linked rooms.
     */
    public static final int ROOM_PUSH_COIN_ONLINE = 3;//线上推币房
    private static final String TAG = "GrabDollDetailActivity";
    /**
     * Title bar used only by claw rooms on whole-screen devices; setDollWholeScreenTitle shows it
     * and wires its back icon to goBack.
     */
    private CommonAppTitle title_whole;
    /**
     * Reused text holder for the leave confirmation: goBack overwrites its scene, notice and
     * button texts on every call, and getDialogSceneBean exposes the same instance.
     */
    public DialogSceneBean mSceneBean = new DialogSceneBean();
    /**
     * Header strip that receives most state pushes: countdown, current player, pool and online
     * scores, charter time, network state and task guides.
     */
    private GrabCommHeaderLayout headerLayout;
    //播放器布局
    public BasePlayerLayout mPlayerLayout;//视频播放器
    public ZegoStreamInfo[] mZegoStreams;//即家流信息
    public boolean mIsCardIn;//是否卡在中间
    public boolean jumpTip;
    /**
     * Text handed to the loading layout in initViews.
     */
    private String jumpLoadingTip;
    //是免费玩
    //是否娃娃机玩耍中
    public boolean isFunPlaying;
    /**
     * This default is replaced by the server countdown when fun play starts.
     * In seconds. Replaced by the server's haveFunTimes, which is converted from milliseconds.
     * 30 * 60 = 1800.
     */
    //时间是30分钟
    //可娃娃机玩耍时间
    public int funPlayingTime = 1800;//趣味玩法需要的时间
    //可娃娃机玩耍时间
    public int funPlayingTimeNext;
    /**
     * Coin balance of the current free-play session; updateUserInfo fills it from the free-play
     * info request and getFunPlayingCoin exposes it.
     */
    public int funPlayingCoin;
    //免费玩弹币回调
    public int funPlayingDeplaneCoin;
    //免费玩弹币回调
    public int funPlayingDeplaneKeep;//体验场最大下落力道
    //免费玩送的票数
    //娃娃机玩耍下分分数
    public int funPlayDeplaneScore;//体验场下落得分
    //娃娃机体验下分第一次
    public boolean funPlayingFirstDis;
    //房间id
    public int mRoomId;//房间ID
    //已请求or进入房间 首次加载视频完成
    public boolean isVideoComplete;
    /**
     * Room type 5 is the coin pusher, driven by mOperationPushLayout; every other type uses
     * mOperationLayout, as the handler branches show.
     */
    //房间类型 3=原抓 5=推币
    public int mRoomType;//房间类型
    //视频类型
    public int mVideoType;//房间信息源类型
    //游戏id
    public int mGameId;//游戏ID
    public int mSessionID;//房间SessionID
    /**
     * 占用用户ID
     */
    public int mPlayingUserId;//正在游戏玩家ID
    /**
     * 占用用户总金额
     */
    public int mPlayingTotalAmount;//正在游玩豆豆数
    /**
     * 占用用户名
     */
    public String mPlayingUserName;//正在游玩名称
    //视频房间id
    public String mZegoRoomId;//JEGOg房间id
    //全景token
    //Pano token
    public String panoToken;//PANO Token
    //设备Id
    public int mMachineId;//机器ID
    /**
     * Stream urls copied from the intent; the player is given videoPullUrlSRS instead.
     */
    public String mMasterUrl;//主机视频源
    //房间控制按键等配置详情
    public RoomDetailEntity.DataBean mRoomDetailEntity;
    public String mSlideUrl;//旁路源
    /**
     * Price per play or per push, in coins. It starts from the intent string, is zeroed for try
     * rooms, and is replaced by a positive server amount in roomDetail; push success lowers the
     * stored balance by push count times this value.
     */
    public int mRoomAmount;//房间价格
    public String mRemark;//游戏备注
    /**
     * 机器mac地址
     * 娃娃机mac地址
     */
    //娃娃机id
    //设备MAC地址
    public String mMac;
    //游戏最长时间
    public int mGameTimeLimit;//游戏倒计时时间
    /**
     * Keeps the intent time limit; unlike mGameTimeLimit it is not overwritten by start results or
     * by room detail on a room change.
     */
    public int mGameTimeLimitFinal;//游戏倒计时真实时间
    /**
     * Seconds for the forced recharge countdown. getPlayingUserInfo replaces the default 40 with
     * the server's holdSecond, and room notice 21 starts the dialog with this value.
     */
    public int mForcibilyTime = 40;//强力时间
    //商品类型
    public int mGoodsType;
    /**
     * 倒计时剩余秒数
     */
    public int mCountDown;//服务器推流的时间
    //抓取id
    public String mGrabId;//抓取的ID
    /**
     * -1 means the double-grab state has not been set.
     * -1 until a game starts; it is set to 0 on start.
     */
    public int twoGrabState = -1;//状态
    //游戏房间类型
    public int roomTypeTry;//房间是否为试玩场
    //共享类型
    //分享类型
    public int shareType;
    /**
     * Recording id of the current game: field 0 of the start result's expand for pushers, field 1
     * of its mac for claws. It is passed to start and stop recording.
     */
    public String mVideoId;
    //是否可以玩
    public boolean canSharePlay = true;
    private String code;
    /**
     * Pull url given to the player's initView; the second url below goes only to
     * WebRtcPlayerLayout.
     */
    private String videoPullUrlSRS;
    private String videoPullUrlSRSSecond;

    //是否挑战状态
    //是否是推币挑战模式
    public boolean isPushChallenge;
    /**
     * 推币房锁定的时间
     */
    public int pushLimitTime;
    /**
     * 推币房锁定的券id
     */
    public String pushLimitCardIds;
    //体验卡id
    //可使用的体验卡id
    public String experienceCardIds;
    /**
     * 推币房锁定的用户id
     */
    public long pushLimitUserId;
    /**
     * 推币挑战剩余秒数
     */
    //推币挑战累计时间
    //推币挑战计时
    public int pushChallengeTime;
    /**
     * Set by any successful recharge and by closing the daily gift dialog; read through
     * isRechargeSuccess and reset through setRechargeSuccess.
     */
    public boolean isRechargeSuccess;
    /**
     * Set when the user leaves a running pusher game. While true, the game-end result skips the
     * deplane dialog and only toasts a multi payout.
     */
    public boolean mClickClose;
    /**
     * Gate for onFunPlayingRechargeSuc: only while true does a finished recharge switch the pusher
     * into free play, and that method clears it once handled.
     */
    public boolean receiveFunRechargeLoc;
    //焦点当前房间Id
    private int newRoomId;
    //当前房间Id对应的 ZegoRoomId
    private String newZegoRoomId;
    /**
     * Set by machine result 19; this class only sets it.
     */
    public boolean mShouldUploadFirstPic;
    public String mTabName;
    private static final String TYPE_TWO_GRAB_ROOM_FLAG = "ERZHUA";
    /**
     * Intent extra key read into mTabName.
     */
    private static final String BUNDLE_TAB_NAME = "bundle_tab_name";
    //推币
    //推币房间数据
    //推币房信息
    public PushCoinMsgBean.DataBean pushData;
    /**
     * Price-change dialog shown by the room amount check; gameOver dismisses it so it cannot
     * outlive a game.
     */
    public Dialog amountChangeDlg;
    //商品图片
    public String mRoomThumb;
    /**
     * Root constraint layout; the one-shot push start guide is added to it.
     */
    private ConstraintLayout mCytContent;
    /**
     * Last room recharge dialog; exchangeSuccess and rechargeSuccess dismiss it if still showing
     * before showing their own success dialog.
     */
    private Dialog roomChargeDlg;
    /**
     * Static, so the flag is shared by every instance; onCreate resets it to false each time a
     * room opens.
     * This field is static, so the playing flag is shared by every instance of this screen.
     * These flags are static, so every instance of this activity shares them.
     * Static, so it is shared by every instance; the ping thread reads it to decide whether to
     * sample speed.
     * Static, so the value is shared by every instance of this activity. jumpToRoom refuses to
     * switch rooms while it is true.
     * This is static, so it is shared by every instance of this activity.
     * 是否自己在娃娃机里玩
     */
    //自己是否正在游戏
    public static boolean isSelfGaming = false;
    /**
     * Filled for the room once video completes, and again on each system notice change event after
     * that.
     */
    private SystemNoticeView mSystemNoticeView;//弹幕view
    //底部操作布局
    public OperationLayout mOperationLayout;
    //底部操作布局  推币游戏使用
    public OperationPushLayout mOperationPushLayout;
    /**
     * True when this claw game was paid with a time card. The end dialogs then subtract no card
     * from leftCardNum instead of one, and both end paths reset it along with
     * MMCommUtils.dollUseCard.
     */
    private boolean isGameUseCard;
    private static final int WHAT_DIALOG = 81;
    private static final int WHAT_FORCIBILY = 82;
    /**
     * Population poll: onDataInit sends it with no delay, and each run sends the next one 5000 ms
     * later except in try rooms.
     */
    private static final int WHAT_ROOM_HUMENS = 83;
    /**
     * Delayed room entry for users UserUtils.isEconnoisseur reports as true. While this message is
     * pending, token arrivals in pushCoinInfo and getRoomDetail do not start the video login
     * themselves.
     */
    private static final int WHAT_CHECK_LONG_LOADING = 85;
    /**
     * Posted by the ping thread with the ping text in obj; the handler turns it into a state from
     * 0 to 2 through getNestState.
     */
    private static final int WHAT_CHECK_NET = 86;

    /**
     * While bossCharterTime is 0 or more each tick shows it, decrements it and reposts itself 1000
     * ms later.
     */
    private static final int WHAT_TIME_BOSS_CHARTER = 90;
    /**
     * Each tick shows mCountDown, decrements it and reposts after 1000 ms; the tick that shows 0
     * makes a pusher send its deplane message.
     */
    private static final int WHAT_TIME_GAME_COUNT = 91;
    /**
     * Delayed onDataInit that holds the new-user guide loading screen until
     * DURATION_NEW_USER_PUSH_LOADING has passed since entry.
     */
    private static final int WHAT_TIME_LOADING = 89;
    /**
     * Static counter raised in onCreate for each room screen that is not already finishing.
     */
    public static int sEnterWawaRoomCount = 0;
    /**
     * Ends the rapid-push state that setPushCoinView started, after the interval it was given.
     */
    private static final int WHAT_PUSH_COIN_OFTEN = 87;
    /**
     * Repeats every 60 ms while coinAnimIndex counts down from 5, so one score notice gives five
     * animation steps.
     */
    private static final int WHAT_ADD_COIN_ANIM = 92;
    /**
     * Fires when the repair wait runs out; while it is pending, hasWhatPushFixWaitMessage returns
     * true.
     */
    private static final int WHAT_PUSH_FIX_WAIT = 93;
    /**
     * Re-checks a free-play recharge one second after checkFunPlayingRecharge(true).
     */
    private static final int WHAT_PUSH_FUN_PLAYING_LOADING = 94;
    /**
     * Public so other classes can cancel the challenge clock through removeWhatMsg.
     */
    public static final int WHAT_PUSH_CHALLENGE = 95;
    public static final int WHAT_PANO_VIDEO_CHECK = 96;
    /**
     * Sent once, 2000 ms after onDataInit, to compare the server price with mRoomAmount.
     */
    private static final int WHAT_ROOM_AMOUNT_CHECK = 97;
    /**
     * Each WHAT_* value must stay distinct, since this handler tells delayed tasks apart only by
     * that number.
     * Message codes used here: 90 is the charter card tick, 91 the game countdown, 92 the coin
     * refresh and 93 the push-fix wait.
     */
    private CommonHandler mCommonHandler = new CommonHandler();
    /**
     * Overwritten in onCreate by UserUtils.isEconnoisseur; true delays room entry through
     * WHAT_CHECK_LONG_LOADING instead of entering at once.
     */
    public boolean isLongLoading = true;
    //全屏
    public boolean isWholeScreen;
    public int statusH;
    /**
     * Time of immediate entry in onCreate; completed() measures the guide loading hold from it. On
     * the delayed path it stays 0, so now minus 0 always exceeds 2000 ms and the hold is skipped.
     */
    private long inRoomTime;
    public boolean hasNotch;
    /**
     * Server text kept by checkRoomExit when push info fails with error code 80010; null
     * otherwise.
     */
    public String isRoomNotExitStr = null;
    public boolean isDialogWaiting;
    //是否进入了自动推币状态
    public boolean isAutoCoin;
    //退币时的游戏id
    private int optDeplaneGameId;
    //视频流播放状态
    public int currentSteamSate;
    /**
     * Copied from room detail in getRoomDetail.
     */
    public int joystickSwitch;
    //是否中奖
    public boolean hasCatch;
    //当前是否正在修复
    public boolean isPushFix;
    //推币奖励中
    //还在奖池状态中
    public boolean isPushRewarding;
    /**
     * Set when the user picks recharge in the hold dialog, cleared whenever showRoomRechargeDlg
     * opens; rechargeSuccess uses it to choose the forced-recharge success flow.
     */
    public boolean isForceCharge;
    /**
     * True between setPushCoinView and the WHAT_PUSH_COIN_OFTEN message that ends the rapid-push
     * view.
     */
    public boolean isPushCoinOften;

    /**
     * 是否展示推币新手引导
     */
    private boolean mShowPushGuideLoad;
    /**
     * Static. Set when a room change notice arrives during a game or a hold, so that choosing to
     * play again after a forced recharge shows the offline toast instead of starting.
     */
    public static boolean shouldToastRoomChange;
    //旁观流程管理
    //旁观
    public OnLookersUtils mOnLookersUtils;

    /**
     * Animation steps left for the score effect; each score notice resets it to 5.
     */
    public int coinAnimIndex;

    /**
     * 推币房boss包场倒计时
     * boss模式剩余时间
     */
    //上机机会限制时间，等于0 表示未被限制
    public long bossCharterTime;
    //强制投币 1=可以
    public int canForcibily;
    /**
     * 15 * 60 = 900, the same minutes-times-60 form as funPlayingTime.
     * Seconds to wait for a push-machine fix. setTimeCount replaces it only with a positive
     * remainTime.
     */
    private int pushFixWaitTime = 15 * 60;
    //是否在强制抓状态
    public boolean isForcibiling;
    /**
     * Time of the last network stats upload in gameOver; an upload within 500 ms of the previous
     * one is skipped.
     */
    private long requestTime;
    //当前页面是否可见
    //是否前台显示状态
    public boolean isUiVisiable;
    /**
     * When equal to 4, a resumed claw game restores twoGrabState from CommDollViewUtils and may
     * allow play while that state is still -1.
     */
    public int roomTypeTwoGrab;
    /**
     * 当前用户存在免费玩
     * 1-有
     */
    // 是否支持娃娃机下分 0-不支持下分 1-支持下分
    private int haveFunPushSwitch;
    /**
     * Makes checkOnlineTip show its dialog at most once per screen.
     */
    private boolean hasShowFunOnlineTip;
    //房间等级
    public int roomLevel;
    //是否支持抓取
    public int graspType;
    /**
     * Stays -2 unless the new-user push guide loading is shown, which sets it to -1.
     * -2 means no largest reward has been recorded yet.
     * -2 is also what getMaxRewardType returns while the push guide is not shown.
     */
    //最高奖励
    private int mMaxRewardType = -2;
    /**
     * Marks a pending hold. While true, a room change is applied at once in roomDetail; every exit
     * from the hold dialogs clears it.
     */
    public boolean isForceRechargeWating;
    //当前分数
    //当前蹦的数量
    //当前推币分数
    public int curScore = 0;
    /**
     * 是否已发送下机消息
     */
    public boolean hasSendDeplaneMsg = false;
    /**
     * 屏蔽边滑功能
     */
    private EdgeScrollUtils mEdgeScrollUtils;
    /**
     * Pusher games started, loaded from preferences only when the guide applies, raised by
     * startPlayingStatus and written back in onDestroy.
     */
    private int mPlayCount;
    /**
     * Seconds played in total, with the same persistence; refreshPlayDuration adds whole seconds
     * since mStartPlayTime.
     */
    private long mPlayDuration;
    /**
     * The guide applies while the stored count is at most 4 or the stored duration at most 300
     * seconds. Example: 10 games but 200 seconds still shows it; the user must exceed both limits
     * to lose it.
     */
    private static final long PUSH_GUIDE_NEW_USER_PLAY_COUNT = 4L;
    private static final long PUSH_GUIDE_NEW_USER_PLAY_DURATION = 300;
    /**
     * Largest reward count seen in this user's own reward notices while the guide is on; its
     * reward type goes into mMaxRewardType.
     */
    private int mMaxRewardNum;
    /**
     * 公仔池分数
     */
    //奖池分数
    //推币总票数
    //奖池总分数
    public int totalPoolScore = 0;//总得分
    /**
     * Screen height read lazily, together with the edge-scroll helper, on the first touch while
     * not playing.
     */
    private int mScreenHieght;
    /**
     * 公聊弹幕布局
     */
    private DanmuLayout mDanmuLayout;
    private PushGuideShadowLayout mShadowLayoutRewardGuide;
    /**
     * Text view of the reward tip; the delayed hide runnable is posted and removed on it.
     */
    private TextView mTxtRewardGuide;
    /**
     * Daily recharge button in the header. Its tag records whether the server allows it,
     * separately from its visibility, which free play and start results also hide.
     */
    private View mViewDailyRecharge;
    private View mViewGrabBottomRound;
    /**
     * Camera angle toggle; shown only for claw rooms once video completes.
     */
    private View iv_angle;
    /**
     * Reward tip inflated once, on the first qualifying reward, and added to the content view
     * again for each later one.
     */
    private View mViewRewardGuideTip;
    private static final int DIALOG_CONTINUE_TIME = 5;
    //娃娃机下分优惠开关 0-关闭 1-开启
    private int haveFunDiscountSwitch;
    //娃娃机下分引导开关 0-关闭 1-开启
    public int haveFunPushGuideSwitch;
    /**
     * Container that holds the player; a failed pusher stream swaps the player view inside it.
     */
    private FrameLayout playContentView;
    private LoadingRoomLayout mLoadingLayout;
    //播放类型
    private int videoMode;
    /**
     * Tracks which camera is shown so each tap on the angle button switches to the other one.
     */
    public BasePlayerLayout.Angle mCurrentAngle = BasePlayerLayout.Angle.FIRST;
    /**
     * 网络质量上传
     */
    private NetworkUploadBean networkInfoBean = new NetworkUploadBean();
    /**
     * Passed to getRoomDetail and replaced by room detail when the room changes.
     */
    public String mRoomStatus;
    //商品名称
    public String mRoomName;

    //隐藏奖励引导提示
    public Runnable mRunnableHideReward = new Runnable() {
        @Override
        public void run() {
            // The runnable may fire after the screen has started finishing, so the view is removed
            // only while the activity is still alive.
            // The tip is removed only while the activity is not finishing, because this runnable
            // can fire after close.
            // Skips view removal once the activity is finishing.
            if (ActivityUtils.checkNoFinish(mContext)) {
                ActivityUtils.safeRemoveViewInAnim(mViewRewardGuideTip);
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.cp_activity_grab_doll_detail;
    }

    /**
     * Entry point: closes any other game screen, stops shared media, keeps the screen on and
     * subscribes to EventBus, then either refuses to load with a failure toast, schedules a
     * delayed entry, or enters at once.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If super.onCreate already finished the screen, returning here skips the EventBus
        // registration and all room setup.
        if (isFinishing()) {
            return;
        }
        //娃娃机界面销毁所有其他娃娃机界面
        AppManager.checkFinishNotCurrentGame(this);
        // Releases the shared media controller so no sound from an earlier room plays on entry.
        MediaController.getInstance().destroy();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        sEnterWawaRoomCount++;
        getWindow().setBackgroundDrawable(null);
        UMStatisticsHelper.onEvent(mContext, "room");//友盟埋点，记录进入娃娃游戏
        // Registered before any socket command is sent, so the results of the room login sent from
        // onDataInit reach the handlers below.
        EventBus.getDefault().register(this);
        //判断是否是资深用户
        isLongLoading = UserUtils.isEconnoisseur(mContext);
        // Three conditions block loading: UserUtils.isDismiss, its pusher variant in push rooms,
        // and any stored teen-mode value.
        boolean isDismiss = UserUtils.isDismiss(mContext);
        //推币机资深玩家
        boolean isPushIsDismiss = false;
        // Only has effect if mRoomType is already set from the intent when super.onCreate returns;
        // otherwise it still holds 0 and the pusher check is skipped.
        if (mRoomType == ROOM_PUSH_COIN) {
            isPushIsDismiss = UserUtils.isDismissPush(mContext);
        }
        //青少年模式
        String openTeenModel = SPUtil.getString(mContext, "SP_OPEN_TEEN_MODE");

        //娃娃机加载失败提示
        if (isDismiss || isPushIsDismiss || !TextUtils.isEmpty(openTeenModel)) {
            // On this path the room is never entered: no video login, no socket login, no timers,
            // and the loading view stays up.
            Toaster.toast(R.string.room_loading_failed);
        } else {
            // Delayed users wait a random 5 to 10 seconds before inRoomInit runs from the handler;
            // a draw of 7 gives 7000 ms.
            if (isLongLoading) {
                //开始加载倒计时
                sendCommonMessage(mCommonHandler, WHAT_CHECK_LONG_LOADING, NumberUtils.getRandomNumber(5, 10) * 1000);
            } else {
                // Marks entry time so the live callback can hold the guide loading screen long
                // enough.
                inRoomTime = System.currentTimeMillis();
                inRoomInit();
            }
        }

        // Reset on every path, including the blocked one, so a new screen never starts from
        // another screen's playing flag.
        isSelfGaming = false;
    }

    @Override
    protected void setStatusBar() {
        // Transparent status bar with light icons over the video.
        ImmersionBar.with(GrabDollDetailActivity.this).transparentStatusBar().statusBarDarkFont(false).init();
    }

    /**
     * Room identity, price, limits and stream urls all come from the intent here; later server
     * responses refine price, mac, time limit and tokens. It then builds the player and the panel
     * for the room type.
     */
    @Override
    protected void initViews() {
        // An exception while reading extras is printed and ignored, so fields read after the
        // failing one keep their defaults.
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
            // The price arrives as a string extra and is converted with NumberUtils.getIntValue.
            mRoomAmount = NumberUtils.getIntValue(intent.getStringExtra("amount"));//房间价格
            mRemark = intent.getStringExtra("remark");//标签
            mMac = intent.getStringExtra("mac");// mac地址
            // Both fields read the same extra; only mGameTimeLimit is later replaced by server
            // countdowns and room detail.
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

            // Try rooms cost nothing, so every price check sees 0 whatever the amount extra says.
            if (roomTypeTry == ROOM_PUSH_COIN_TRY) {//房间类型为试玩房
                mRoomAmount = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mSystemNoticeView = new SystemNoticeView(this);//弹幕软文
        isWholeScreen = SystemUtil.isWholeScreen(mContext);

        statusH = StatusBarUtil.getStatusBarHeight(mContext);
        // Notch detection runs only for pushers; claw rooms leave hasNotch false.
        if (mRoomType == ROOM_PUSH_COIN) {
            hasNotch = StatusBarUtil.hasNotchScreen(mContext);
        }
        mCytContent = (ConstraintLayout) findViewById(R.id.cyt_content);
        title_whole = (CommonAppTitle) findViewById(R.id.title_whole);
        mLoadingLayout = (LoadingRoomLayout) findViewById(R.id.loading_layout);
        mLoadingLayout.onCreate(jumpLoadingTip);
        playContentView = (FrameLayout) findViewById(R.id.player_layout);
        // Type 3 rooms close immediately. Because finish() runs during creation the views below
        // are never built, and onDestroy skips their teardown through its headerLayout null check.
        if (mVideoType == VIDEO_PANO) {
            finish();
            return;
        } else if (mVideoType == VIDEO_WEBRTC) {
            WebRtcPlayerLayout webRtcPlayerLayout = new WebRtcPlayerLayout(this, mRoomType);
            // Claw rooms give WebRTC 4000 ms to load before it reports failure; pushers keep the
            // player's own timeout, since a pusher failure swaps to another player rather than
            // only toasting.
            if (!isCoinPusher()) {
                // 非推币机设置4000ms超时
                webRtcPlayerLayout.setTimeOutLoadVideo(4000L);
            }
            mPlayerLayout = webRtcPlayerLayout;
        } else {
            mPlayerLayout = new PlayerLayout(this);
        }
        // Must follow the player choice above, because it attaches and initialises whichever
        // layout was just created.
        initPlayLayout();
        headerLayout = (GrabCommHeaderLayout) findViewById(R.id.headerLayout);
        mViewDailyRecharge = headerLayout.findViewById(R.id.img_daily_recharge_floating);
        mOperationLayout = (OperationLayout) findViewById(R.id.doll_operation);
        mViewGrabBottomRound = findViewById(R.id.img_room_grab_bottom_round);
        mOperationPushLayout = (OperationPushLayout) findViewById(R.id.push_operation);

        //推币机底部按钮UI特殊处理
        if (mRoomType == ROOM_PUSH_COIN) {
            // Pusher layout: hide the claw's round bottom, init the push panel, and stretch the
            // player by dropping its aspect ratio and using full height.
            mViewGrabBottomRound.setVisibility(View.GONE);
            mOperationPushLayout.initView();
            //页面loading是否需要显示展示新手推币引导
            mShowPushGuideLoad = showPushGuideLoad();
            if (mShowPushGuideLoad) {
                // With the guide on, doCoverMessage may replace this with the type of the largest
                // reward the user wins.
                mMaxRewardType = -1;
                mLoadingLayout.setShowNewUserPushGuideLoad();
            }
            //推币机播放器调整为全屏
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) playContentView.getLayoutParams();
            layoutParams.dimensionRatio = null;
            layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;

        } else {
            mViewGrabBottomRound.setVisibility(View.VISIBLE);
            title_whole.setMiddleTitle(mRoomName);
            mOperationLayout.initView();
        }
        // The third argument is true for every room type except the pusher.
        mOnLookersUtils = new OnLookersUtils(this, mRoomId, mRoomType != ROOM_PUSH_COIN, roomLevel);//围观弹幕
        //视角提示
        iv_angle = findViewById(R.id.iv_angle);
        mDanmuLayout = (DanmuLayout) findViewById(R.id.danmuLayout);
        //推币机获取房间信息
        if (mRoomType == ROOM_PUSH_COIN) {
            // For video types 3 and 4 push info is fetched now, because type 4 takes its stream
            // token from it; other sources fetch it in onDataInit after the video completes.
            if (mVideoType == VIDEO_PANO || mVideoType == VIDEO_QINIU) {
                pushCoinInfo(true);
            }
        } else {
            // Claw rooms load room detail now; for video type 4 that response also supplies the
            // stream token.
            getRoomDetail(mRoomId, true);
        }
        // Callbacks are attached last, once mPlayerLayout and the views they touch exist.
        initListener();
    }

    /**
     * 初始化播放layout
     */
    private void initPlayLayout() {
        // The player always fills its container.
        playContentView.addView(mPlayerLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        if (mPlayerLayout instanceof WebRtcPlayerLayout) {
            WebRtcPlayerLayout webRtcPlayerLayout = (WebRtcPlayerLayout) mPlayerLayout;
            // The second pull url applies only to the WebRTC player.
            webRtcPlayerLayout.setPullUrlSecond(videoPullUrlSRSSecond);
        }
        mPlayerLayout.initView(mRoomType, mRoomId, videoPullUrlSRS);
    }

    /**
     * 视频设置监听
     */
    private void setLiveCallback() {
        // This callback drives the whole room start: completed() leads to onDataInit, while
        // failed() either swaps players for a pusher or only toasts for a claw.
        mPlayerLayout.setLiveCallBack(new BasePlayerLayout.LiveCallBack2() {
            @Override
            public void failed() {

                // Pusher fallback: remove the failed view, switch to video type 1, init the SDK if
                // it is not ready, then build a PlayerLayout, wire this callback to it before
                // initPlayLayout so it can report, and log it into the video room.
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
                // Passes the current foreground flag so a stream that completes while the screen
                // is paused starts in the matching state.
                if (mPlayerLayout != null) {
                    mPlayerLayout.setUIVisible(isUiVisiable);
                }
                // With the guide, the loading screen stays up at least 2000 ms from entry.
                // Example: video completes 1500 ms after entry, so onDataInit is scheduled 500 ms
                // later; at 2500 ms it runs at once.
                if (mShowPushGuideLoad) {
                    long curTime = System.currentTimeMillis();
                    if (curTime - inRoomTime > DURATION_NEW_USER_PUSH_LOADING) {
                        onDataInit();
                    } else {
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

    /**
     * Adds whole seconds since mStartPlayTime and restarts the clock, so repeated calls never
     * count a slice twice; the fraction below one second is not carried over, so 2.9 s adds 2.
     */
    public void refreshPlayDuration() {
        mPlayDuration += (System.currentTimeMillis() - mStartPlayTime) / 1000;
        mStartPlayTime = System.currentTimeMillis();
    }

    /**
     * Minimum time in ms the guide loading screen stays up after entry.
     */
    public static final int DURATION_NEW_USER_PUSH_LOADING = 2000;

    /**
     * 是否显示推币机新手引导
     */
    private boolean showPushGuideLoad() {
        // Applies only to pushers whose registration version makes VersionUtils.compareVersion
        // return 1 against 2.0.0. It also loads the stored count and duration, which onDestroy
        // writes back only when this returned true.
        if (mRoomType == ROOM_PUSH_COIN && VersionUtils.compareVersion("2.0.0", UserUtils.getUserRegisterVersionName(mContext)) == 1) {
            mPlayCount = SPUtil.getInt(mContext, "SP_KEY_PUSH_PLAYED_COUNT");
            mPlayDuration = SPUtil.getLong(mContext, "SP_KEY_PUSH_PLAYED_DURATION_S");
            if (mPlayCount <= PUSH_GUIDE_NEW_USER_PLAY_COUNT || mPlayDuration <= PUSH_GUIDE_NEW_USER_PLAY_DURATION) {
                return true;
            }
        }
        return false;
    }

    /**
     * Start of the current play-time slice; set when a guided pusher game starts and moved forward
     * by each refreshPlayDuration.
     */
    private long mStartPlayTime;

    private void initListener() {
        setLiveCallback();
        // Quality is tracked only for video type 1. Stream ids ending in _2 belong to the second
        // camera; for each camera the highest status seen is kept until setNetworkInfoBean resets
        // it to -1 at the next start.
        if (mVideoType == 1) {
            ZegoLiveUtils.setVideoQualityCallback(new ZegoLiveUtils.VideoQualityCallback() {
                @Override
                public void videoQuality(String videoIdB, int status) {
                    // Latest status from either camera; getNestState combines it with the ping
                    // delay.
                    currentSteamSate = status;
                    if (videoIdB.endsWith("_2")) {
                        networkInfoBean.videoIdB = videoIdB;
                        if (status > networkInfoBean.videoStatusB) {
                            networkInfoBean.videoStatusB = status;
                        }
                    } else {
                        networkInfoBean.videoIdA = videoIdB;
                        if (status > networkInfoBean.videoStatusA) {
                            networkInfoBean.videoStatusA = status;
                        }
                    }
                }
            });
        }
        iv_angle.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Each tap switches to the other camera and records which one now shows.
                if (mCurrentAngle == BasePlayerLayout.Angle.FIRST) {
                    mPlayerLayout.showSecondAngel();
                    mCurrentAngle = BasePlayerLayout.Angle.SECOND;
                } else {
                    mPlayerLayout.showFirstAngel();
                    mCurrentAngle = BasePlayerLayout.Angle.FIRST;
                }
            }
        });
        playContentView.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // A tap on the video hides the join messages.
                mDanmuLayout.setShowInRoomMsg(false);
            }
        });
    }

    /**
     * 进出房间
     *
     * @param type 进出房间命令
     */
    private void inOrOutRoom(byte type) {
        // Claw rooms use the generic room command and pushers their own push command; any other
        // room type sends nothing.
        if (mRoomType == ROOM_SINGLE) {
            CoreOptionUtil.getInstance(mContext).inOrOutRoom(type, mRoomId);
        } else if (mRoomType == ROOM_PUSH_COIN) {
            // Leaving a pusher while playing first confirms the deplane in the header, before the
            // logout command goes out.
            if (type == RoomOptionEnum.OPTION_LOGOUT.cmd && GrabDollDetailActivity.isSelfGaming) {
                //如果正在玩游戏
                headerLayout.confirmDeplane();
            }
            //推币房间发送进出房间socket
            CoreOptionUtil.getInstance(mContext).pushCoinIORoom(mRoomId, type, "");
        }
    }

    /**
     * 加入房间之前初始化准备
     */
    private void inRoomInit() {
        // Checks the push socket and the user binding, then logs into the video room; the socket
        // room login waits for video completion in onDataInit.
        CoreOptionUtil.getInstance(mContext).checkMpush(mContext);
        CoreOptionUtil.getInstance(mContext).checkUnBindUser();
        // Other room types never log into video, so completed() and onDataInit never run for them.
        if (mRoomType == ROOM_SINGLE || mRoomType == ROOM_PUSH_COIN) {
            videoLoginRoom();
        }
    }

    /**
     * 进入视频房间
     */
    private void videoLoginRoom() {
        // Type 1 passes videoMode as the second argument; every other source passes panoToken,
        // which stays null until a push info or room detail response supplies it.
        if (mVideoType == 1) {
            mPlayerLayout.startPlayStream(mZegoRoomId, String.valueOf(videoMode));
        } else {
            mPlayerLayout.startPlayStream(mZegoRoomId, panoToken);
        }
    }

    //data数据 完成后 再调用
    public void onDataInit() {
        // Runs once video completes, or after the guide hold. isVideoComplete turns true before
        // the socket login, so from here exitRoom sends a logout and onResume refreshes balance;
        // the timers and the ping thread start only now.
        checkShowDailyRecharge();
        //背景音
        int bgId = R.raw.bgm_1;
        // Background music differs for pushers.
        if (mRoomType == ROOM_PUSH_COIN) {
            bgId = R.raw.bgm_coin;
        }
        MediaController.getInstance().playBGMMusic(mContext, bgId);
        isVideoComplete = true;
        mSystemNoticeView.fillRoom(this);
        setUserAmount();
        setDollWholeScreenTitle();
        mPlayerLayout.videoComplete();
        mDanmuLayout.videoComplete();
        // Pushers hand video completion to the push panel; claws also show the angle button and
        // use the claw panel.
        if (mRoomType == ROOM_PUSH_COIN) {
            mOperationPushLayout.videoComplete();
        } else {
            iv_angle.setVisibility(View.VISIBLE);
            mOperationLayout.videoComplete();
        }
        mLoadingLayout.videoComplete();
        headerLayout.videoComplete();
        updateUserInfo();
        // The socket login is sent only here, after the panels are in their video-complete state,
        // so room results find them ready.
        if (mRoomType == ROOM_SINGLE) {
            // 原抓进房间
            inOrOutRoom(RoomOptionEnum.OPTION_LOGIN.cmd);
        } else if (mRoomType == ROOM_PUSH_COIN) {
            inOrOutRoom(RoomOptionEnum.OPTION_LOGIN.cmd);
            //推币进房间
            if (mVideoType != 3) {
                // For any source but 3 push info is refetched and applied; for 3 the cached
                // pushData is applied as is.
                pushCoinInfo(true);
            } else {
                initPanoPushViewData(pushData);
            }
        }
        // The population poll starts right away, the price check after 2 s, and the ping thread
        // then runs until the screen finishes.
        sendCommonMessage(mCommonHandler, WHAT_ROOM_HUMENS, 0L);
        // 请求延迟
        sendCommonMessage(mCommonHandler, WHAT_ROOM_AMOUNT_CHECK, 2000L);
        startPingThread();

        // Entry log uses game type 3 for pushers and 0 for claws, the same mapping exitRoom's
        // leave log uses.
        UserServerAPI.gameRoomIntoLog(
                mContext,
                String.valueOf(mRoomId),
                (mRoomType == ROOM_PUSH_COIN) ? 3 : 0,
                UserServerAPI.intoRoomWay
        );

        if (mOnLookersUtils != null) {
            mOnLookersUtils.videoComplete();
        }
        // Runs here as well as after push info, because checkOnlineTip needs both isVideoComplete
        // and pushData and either may arrive last.
        checkOnlineTip();
    }

    /**
     * Asks the server for daily gift packs and records the answer in the button's tag; the button
     * becomes visible only when allowed, not free playing and UserUtils.isInApply is false.
     */
    private void checkShowDailyRecharge() {
        HttpFactory.getHttpApi()
                .dailyGiftPackageListMulti(ParamsUtils.getMapUserIdParams())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
            @Override
            protected void onDone(String data) {
                // The response can arrive after the screen closed; views are touched only while it
                // is alive.
                if (ActivityUtils.checkNoFinish(mContext)) {
                    CommonResponse4List<HomeDailyRechargeGiftPackEntity.HomeDailyRechargeGiftPackBean> dailyGiftPacks = CommonResponse4List.fromJson(data, HomeDailyRechargeGiftPackEntity.HomeDailyRechargeGiftPackBean.class);
                    boolean show = HomeDailyRechargeGiftPackEntity.canShowChargeMain(dailyGiftPacks.getData());
                    if (show) {
                        mViewDailyRecharge.setTag("show");
                        if(!isFunPlaying && !UserUtils.isInApply(mContext)){
                            mViewDailyRecharge.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mViewDailyRecharge.setTag("unshow");
                        mViewDailyRecharge.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailed(String message) {
                super.onFailed(message);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
        // Records recharge source 8 for pushers and 7 for claws, then opens the gift dialog;
        // closing it assumes a recharge, refreshes the balance and hides the button for this
        // screen.
        mViewDailyRecharge.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                String sourcePage = mRoomType == ROOM_PUSH_COIN ? "Dozer_Room" : "Claw_Room";
                PayParamsBean.rechargeSource = mRoomType == ROOM_PUSH_COIN ? 8 : 7;
                BuriedPointUtils.everyday_recharge_sourcePage("Everyday_recharge", sourcePage);
                HomeShowDialogUtils.showUserDailyRechargeGiftPack(GrabDollDetailActivity.this, sourcePage, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        isRechargeSuccess = true;
                        updateUserInfo();
                        mViewDailyRecharge.setTag("unshow");
                        mViewDailyRecharge.setVisibility(View.GONE);
                    }
                }, true);
                RechargeSourceBean.getInstance().onStateStart(29);
            }
        });
    }


    /**
     * 连接socket状态监听
     *
     * @param event socket状态事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void onEvent(CommonEvent event) {
        // Socket scene codes: 5 shows a progress dialog and stops auto push in pushers, 4 hides
        // it, 6 sends the room login again, 10 reloads room detail; other codes are ignored.
        Log.v("GrabDollDetailActivity", "Socket 连接状态监听 onEvent: " + event.scence);
        switch (event.scence) {
            case 5:
                //开始游戏
                showProgressDialog();
                if (mRoomType == ROOM_PUSH_COIN && mOperationPushLayout != null) {
                    mOperationPushLayout.setAutoPushState(false, 0);
                }
                break;
            case 4:
                hideProgressDialog();
                break;
            case 6:
                //断线重连
                inOrOutRoom(RoomOptionEnum.OPTION_LOGIN.cmd);
                break;
            case 10:
                //刷新房间
                getRoomDetail(mRoomId, true);
                break;
        }
    }

    /**
     * socket状态处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IORoomResultEvent event) {
        // Handles the room login and logout result. Result 1 and 2 both end any local game; 1
        // re-enables start and may show the challenge notice, while 2 leaves start disabled and
        // loads the playing user's info.
        RoomStatusEntity socketRoomEntity = event.roomStatusEntity;
        Log.v("GrabDollDetailActivity", "进出房间事件监听 onEvent: " + socketRoomEntity.toString());
        switch (socketRoomEntity.getResult()) {
            case 1:
                isSelfGaming = false;
                if (mRoomType != ROOM_PUSH_COIN) {
                    mOperationLayout.gameOver();
                } else {
                    mOperationPushLayout.gameOver();
                }
                if (mOnLookersUtils != null) {
                    mOnLookersUtils.gameOver();
                }
                headerLayout.gameOver();
                mDanmuLayout.gameOver();
                refreshBtnStartStatus(true, mRoomId, mMac);
                checkFunPlayingRecharge(false);
                showChallengeDlg();
                break;
            case 2:
                isSelfGaming = false;
                if (mRoomType != ROOM_PUSH_COIN) {
                    mOperationLayout.gameOver();
                } else {
                    // canSharePlay becomes false only when shareType is 1.
                    canSharePlay = (shareType == 1) ? false : true;
                    mOperationPushLayout.gameOver();
                }
                if (mOnLookersUtils != null) {
                    mOnLookersUtils.gameOver();
                }
                getPlayingUserInfo(mRoomId, mMac);
                mDanmuLayout.gameOver();
                headerLayout.gameOver();
                refreshBtnStartStatus(false, mRoomId, mMac);
                checkFunPlayingRecharge(false);
                break;
            // Result 3 falls through to 5: both re-enable start and show the system error toast.
            case 3:
                //系统异常
            case 5:
                refreshBtnStartStatus(true, mRoomId, mMac);
                Toaster.toast(getString(R.string.doll_mpush_system_error));
                break;
            // Result 4 resumes a game this user is still in.
            case 4:
                if (mRoomType == ROOM_PUSH_COIN) {
                    // The socket game id is narrowed to int.
                    mGameId = (int) socketRoomEntity.getGameId();
                    String expand = socketRoomEntity.getExpand();
                    int remainGameTime = 0;
                    int pushFixTime = 0;
                    // The socket countdown is used only when positive; otherwise remainGameTime
                    // stays 0 unless the expand fields supply one.
                    if (socketRoomEntity.getCountDown() > 0) {
                        remainGameTime = socketRoomEntity.getCountDown();
                    }
                    if (!StringUtil.isEmpty(expand)) {
                        // With more than three fields, field 2 is the repair wait and field 3,
                        // when positive, is a free-play time that replaces the countdown;
                        // otherwise field 1 is the score. Example: fields [_,120,0,0] give score
                        // 120, no wait, not free play. Fewer fields only read the score.
                        String[] expands = expand.split(Constans.BARRAGE_SPLITE_REGEX);
                        if (expands.length > 3) {
                            //推币机
                            pushFixTime = NumberUtils.getIntValue(expands[2]);
                            int playState = NumberUtils.getIntValue(expands[3]);
                            if (playState > 0) {
                                remainGameTime = playState;
                            } else {
                                //分数
                                curScore = NumberUtils.getIntValue(expands[1]);
                            }
                            // Free play is on exactly when field 3 was positive, and off
                            // otherwise.
                            isFunPlaying = playState > 0 ? true : false;
                        } else {
                            if (expands.length > 1) {//分数
                                curScore = NumberUtils.getIntValue(expands[1]);
                            }
                        }
                    }
                    // startPlayingStatus arms the countdown from remainGameTime; checkPushFixTime
                    // may stop it again at once if the repair wait exceeds the game limit.
                    startPlayingStatus(mRoomId, remainGameTime, false, mMac);
                    checkPushFixTime(pushFixTime);
                    mDanmuLayout.startGame();
                    if (isFunPlaying) {
                        mViewDailyRecharge.setVisibility(View.GONE);
                    }
                    // Auto push resumes unless a reward round is running.
                    if (!isPushRewarding) {
                        mOperationPushLayout.setAutoPushState(true, 0);
                    }
                    checkFunPlayingRecharge(false);
                } else {
                    int remainGameTime = 0;
                    // A claw resume uses the grab saved at game start: remaining seconds are saved
                    // game time minus seconds since the saved start. Example: a 40 s game started
                    // 15 s ago leaves 25; started 50 s ago gives -10, clamped to 0.
                    if (!StringUtil.isEmpty(CommDollViewUtils.saveGrabId)) {//保存的抓娃娃ID
                        mGrabId = CommDollViewUtils.saveGrabId;
                        remainGameTime = CommDollViewUtils.saveGameTime - (int) ((System.currentTimeMillis() - CommDollViewUtils.saveStartTime) / 1000);
                        if (remainGameTime >= 0) {
                            Toaster.toast(R.string.room_start_continue);
                        } else {
                            //游戏结束
                            remainGameTime = 0;
                        }
                        if (roomTypeTwoGrab == 4) {
                            twoGrabState = CommDollViewUtils.twoGrabState;
                        }
                    }
                    if (MMCommUtils.dollUseCard) {
                        isGameUseCard = true;
                    }
                    // canPlay goes to startPlayingStatus as hasCatch. It is true when no time
                    // remains, which also covers no saved grab at all, and for a two-grab room
                    // whose state is still -1.
                    boolean canPlay = remainGameTime == 0;
                    // 双抓房间且抓取状态未设置时可开始
                    if (roomTypeTwoGrab == 4 && twoGrabState == -1) {
                        canPlay = true;
                    }
                    startPlayingStatus(mRoomId, remainGameTime, canPlay, mMac);
                }
                // 1 marks the playing state on the player, as startPlayingStatus also does.
                mPlayerLayout.onGameState(1);
                break;
            case 7:
                // Result 7 marks the room as held, loads the holder and disables start.
                this.isForcibiling = true;
                getPlayingUserInfo(mRoomId, mMac);
                refreshBtnStartStatus(false, mRoomId, mMac);
                break;
            case 8:
                Toaster.toast(getString(R.string.doll_mpush_room_distribution_error));
                break;
        }
    }

    /**
     * 退出帐号
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameLogoutEvent event) {
        // A logout event exits with autoFixed true, which the leave log records as type 2 instead
        // of 1.
        Log.v("GrabDollDetailActivity", "GameLogoutEvent=====");
        exitRoom(true);
    }

    /**
     * 操作娃娃机结果事件监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OptionMachineResultEvent event) {
        // Handles machine operation results. The switch runs only for this room in a claw or
        // pusher room; result 9 is handled after it without that filter.
        final OptionResultEntity optionResultEnt = event.optionResultEntity;
        Log.v("GrabDollDetailActivity", "操作娃娃机结果事件监听 onEvent: " + optionResultEnt.toString());
        if (canContinue(optionResultEnt.getRoomId(), mMac)) {
            // Any handled result clears the progress dialog and the panel's loading message first.
            hideProgressDialog();
            if (mRoomType == ROOM_PUSH_COIN) {
                mOperationPushLayout.removeLoadingMsg();
            } else {
                mOperationLayout.removeLoadingMsg();
            }
            switch (optionResultEnt.getResult()) {
                case 0://抓取失败
                    headerLayout.checkRefreshGrabTask();
                    UMStatisticsHelper.onEvent(mContext, "catch_room");
                    // Only the failure path refetches room detail; onCatchDollFail reads
                    // mRoomDetailEntity for the hold dialog. Both outcomes then end the game,
                    // refresh the price through machineOver, re-enable start, apply a pending room
                    // change and stop recording.
                    getRoomDetail(mRoomId, true);
                    controlAreaStatus();
                    onCatchDollFail();
                    gameOver();
                    machineOver();
                    refreshBtnStartStatus(true, optionResultEnt.getRoomId(), optionResultEnt.getMac());
                    MediaController.getInstance().playActionMusic(mContext, R.raw.catch_failed);
                    // Applies a room switch that a change notice announced while the game was
                    // running.
                    reFreshNewRoomState();
                    mPlayerLayout.stopRecord(mVideoId);
                    mDanmuLayout.onPlayGameOver();
                    break;
                case 1://抓取成功
                    headerLayout.checkRefreshGrabTask();
                    UMStatisticsHelper.onEvent(mContext, "catch_room");
                    controlAreaStatus();
                    onCatchSuccess();
                    gameOver();
                    machineOver();
                    refreshBtnStartStatus(true, optionResultEnt.getRoomId(), optionResultEnt.getMac());
                    MediaController.getInstance().playActionMusic(mContext, R.raw.catch_success);
                    reFreshNewRoomState();
                    mPlayerLayout.stopRecord(mVideoId);
                    mDanmuLayout.onPlayGameOver();
                    break;
                case 2://开始游戏
                    UMStatisticsHelper.onEvent(mContext, mRoomType == ROOM_SINGLE ? "start_room" : "pushcoins_start");
                    isForcibiling = false;
                    // Scores reset at every start, for both room types.
                    curScore = 0;
                    totalPoolScore = 0;
                    if (mRoomType == ROOM_PUSH_COIN) {
                        isPushRewarding = false;
                        isAutoCoin = false;
                        // Pusher start: the server countdown replaces mGameTimeLimit, and the game
                        // id is kept both as mGameId and as the id deplane notices are matched
                        // against.
                        mGameTimeLimit = optionResultEnt.getCountDown();
                        optDeplaneGameId = mGameId = (int) optionResultEnt.getGameId();
                        String expand = optionResultEnt.getExpand();
                        if (!TextUtils.isEmpty(expand)) {
                            // Expand field 0 is the recording id and field 1 equal to 1 turns free
                            // play on; free play then counts down the whole start countdown as
                            // funPlayingTime.
                            String[] temps = expand.split(Constans.BARRAGE_SPLITE_REGEX);
                            mVideoId = temps[0];
                            if (temps.length > 1) {
                                isFunPlaying = 1 == NumberUtils.getIntValue(temps[1]);
                            }
                        }
                        if (isFunPlaying) {
                            funPlayingTime = mGameTimeLimit;
                            funPlayingTimeNext = 0;
                        }
                        mOperationPushLayout.gameStart();
                        mDanmuLayout.startGame();
                        if (isFunPlaying) {
                            mViewDailyRecharge.setVisibility(View.GONE);
                        }
                        headerLayout.setPoolScore(0);
                        //投入一个体验卡
                        if (roomTypeTry == ROOM_PUSH_COIN_TRY && !StringUtil.isEmpty(experienceCardIds)) {
                            // Try rooms use one experience card per start by dropping the first
                            // comma-separated id. Example: a,b,c becomes b,c, and a single id
                            // leaves an empty string.
                            int index = experienceCardIds.indexOf(",");
                            if (index >= 0) {
                                experienceCardIds = experienceCardIds.substring(index + 1);
                            } else {
                                experienceCardIds = "";
                            }
                            Log.e("GrabDollDetailActivity", "experienceCardIds=====" + experienceCardIds);
                        }
                        if (!SPUtil.getBoolean(mContext, "SP_KEY_PUSH_PLAYED", false)) {
                            SPUtil.setBoolean(mContext, "SP_KEY_PUSH_PLAYED", true);
                        }
                        // May start the challenge clock; checkChallengeGame only acts outside free
                        // play.
                        checkChallengeGame();
                    } else {
                        if (mRoomType == ROOM_SINGLE) {
                            // Claw start: the mac field carries grab id and recording id as fields
                            // 0 and 1. They are saved with start time and limit so room-login
                            // result 4 can resume the game after the screen is rebuilt.
                            mGrabId = optionResultEnt.getMac().split(Constans.BARRAGE_SPLITE_REGEX)[0];
                            mVideoId = optionResultEnt.getMac().split(Constans.BARRAGE_SPLITE_REGEX)[1];
                        }
                        CommDollViewUtils.saveGrabId = mGrabId;
                        CommDollViewUtils.saveStartTime = System.currentTimeMillis();
                        CommDollViewUtils.saveGameTime = mGameTimeLimit;
                        CommUtils.saveUserPlayState(mRoomId, mGrabId, mGameTimeLimit, CommDollViewUtils.saveStartTime);
                        MediaController.getInstance().playActionMusic(mContext, R.raw.ready_go);
                        // Screen recording starts only when the user's record setting is 2.
                        if (UserUtils.getScreenRecord(mContext) == 2) {
                            mPlayerLayout.startScreenRecord(mVideoId);
                        }
                    }
                    updateUserInfo();
                    // 0 marks a two-grab game as started, so a later resume no longer treats it as
                    // unset.
                    twoGrabState = 0;
                    // Free play counts down funPlayingTime; paid play counts down mGameTimeLimit.
                    startPlayingStatus(optionResultEnt.getRoomId(), isFunPlaying ? funPlayingTime : mGameTimeLimit, false, optionResultEnt.getMac());
                    break;
                case 3:
                case 12:
                    Toaster.toast(getString(R.string.net_server_error));
                    break;
                case 4:
                    controlAreaStatus();
                    Toaster.toast(ConvertUtil.NVL(optionResultEnt.getMac(), mContext.getString(R.string.doll_mpush_system_error)));
                    break;
                case 5://金币不足
                    if (mRoomType == ROOM_SINGLE) {
                        // If the header shows its task dialog instead, nothing else runs, not even
                        // the start button reset.
                        if (headerLayout.checkShowPushTaskGetInAdvanceDialog()) {
                            return;
                        }
                        controlAreaStatus();
                        showRoomRechargeDlg(false, getString(R.string.room_coin_not_enough), "recharge_sourcePage_clawpop", false);
                        RechargeSourceBean.getInstance().onStateStart(24);
                        // Recharge source is 6 while already playing and 5 when not.
                        RechargeSourceBean.getInstance().onStartRecharge(isSelfGaming ? "6" : "5");
                    } else if (mRoomType == ROOM_PUSH_COIN) {
                        if (!isSelfGaming) {
                            mOperationPushLayout.gameOver(); // a refused start: the pad is free again
                        }
                        checkPushLessCoin();
                    }
                    break;
                case 6:
                    // Ignored while this user plays; otherwise toasts and shows who holds the
                    // machine.
                    if (!isSelfGaming) {
                        Toaster.toast(getString(R.string.doll_mpush_has_someone));
                        if (canContinue(optionResultEnt.getRoomId(), optionResultEnt.getMac())) {
                            getPlayingUserInfo(optionResultEnt.getRoomId(), optionResultEnt.getMac());
                            refreshBtnStartStatus(false, optionResultEnt.getRoomId(), optionResultEnt.getMac());
                        }
                    }
                    break;
                case 7:
                    controlAreaStatus();
                    Toaster.toast(getString(R.string.server_user_forbidden));
                    updateUserInfo();
                    break;
                case 8:
                    Toaster.toast(R.string.room_user_level_less_tip);
                    controlAreaStatus();
                    break;
                case 10://推币成功
                    // Outside free play the stored balance is lowered locally by pushes times
                    // price and floored at 0. Example: balance 30 with 4 pushes at 10 stores 0,
                    // not -10.
                    if (!isFunPlaying) {
                        //不正常的负数
                        int left = UserUtils.getUserAmount(mContext) - optionResultEnt.getNum() * mRoomAmount;
                        left = Math.max(left, 0);
                        UserUtils.setUserAmount(mContext, left);
                        mOperationPushLayout.setUserAmount(false, optionResultEnt.getNum() > 0);
                    }
                    updateUserInfo();
                    headerLayout.pushCoinSuccess(optionResultEnt.getNum() * mRoomAmount);
                    // The header's advance-task guide appears once the balance can no longer cover
                    // a push.
                    if (noEnoughCoinToPush()) {
                        headerLayout.checkShowTaskGetInAdvanceGuide(isSelfGaming);
                    }
                    // Each paid push restarts the countdown at mGameTimeLimit, unless a repair is
                    // in progress that is neither imminent nor timed out.
                    if (checkPushCoinResetCountDown() && !isFunPlaying) {
                        mCountDown = mGameTimeLimit;
                        mCommonHandler.removeMessages(WHAT_TIME_GAME_COUNT);
                        mCommonHandler.sendEmptyMessage(WHAT_TIME_GAME_COUNT);
                    }
                    if (isUiVisiable) {
                        MediaController.getInstance().playActionMusic(mContext, R.raw.add_coin);
                    }
                    break;
                case 11:
                    // The busy toast is suppressed during auto push.
                    if (!isAutoCoin) {
                        Toaster.toast(R.string.room_push_coin_busy);
                    }
                    break;
                case 13://游戏中
                    // Result 13 restarts the playing state with the full limit, except in free
                    // play.
                    if (!isFunPlaying) {
                        startPlayingStatus(optionResultEnt.getRoomId(), mGameTimeLimit, false, optionResultEnt.getMac());
                    }
                    break;
                case 14:
                    // Toasts the first expand field.
                    String expand = optionResultEnt.getExpand();
                    if (!StringUtil.isEmpty(expand)) {
                        Toaster.toast(expand.split(Constans.BARRAGE_SPLITE_REGEX)[0]);
                    }
                    break;
                case 15:
                    // Result 15 ends a pusher game at once and stops its countdown.
                    if (mRoomType == ROOM_PUSH_COIN) {
                        isSelfGaming = false;
                        controlAreaStatus();
                        mCommonHandler.removeMessages(WHAT_TIME_GAME_COUNT);
                        mOperationPushLayout.gameOver();
                        mDanmuLayout.gameOver();
                        headerLayout.gameOver();
                        refreshBtnStartStatus(true, optionResultEnt.getRoomId(), optionResultEnt.getMac());
                    }
                    break;
                case 16://推币游戏结束
                    // Result 16 ends a pusher game. The challenge flag is read before anything
                    // resets it; with at least five expand fields, field 1 equal to 1 marks a
                    // multi payout and fields 2, 3 and 4 give coins, energy and pool total.
                    boolean isChangeState = isPushChallenge;
                    boolean isRecallGift = false;
                    String endExpand = optionResultEnt.getExpand();
                    if (!StringUtil.isEmpty(endExpand)) {
                        String[] temps = endExpand.split(Constans.BARRAGE_SPLITE_REGEX);
                        if (temps.length > 4) {
                            isRecallGift = 1 == NumberUtils.getIntValue(temps[1]);
                            totalPoolScore = NumberUtils.getIntValue(temps[4]);
                            funPlayingDeplaneCoin = NumberUtils.getIntValue(temps[2]);
                            funPlayingDeplaneKeep = NumberUtils.getIntValue(temps[3]);
                        }
                    }
                    // If the game ends while the screen is hidden, clearing mGameId makes the
                    // check below skip the dialog.
                    if (!isUiVisiable && isSelfGaming) {
                        mGameId = 0;
                    }
                    // A repair this user called is recorded against the ending game id, before
                    // that id is cleared.
                    if (mDanmuLayout.mSelfCallFix) {
                        mDanmuLayout.addPushFixRecord(mGameId);
                    }
                    isSelfGaming = false;
                    isPushRewarding = false;
                    isAutoCoin = false;
                    gameOver();
                    machineOver();
                    mOperationPushLayout.gameOver();
                    mDanmuLayout.gameOver();
                    if (null != mOnLookersUtils) {
                        mOnLookersUtils.gameOver();
                    }
                    // The dialog needs visibility, a game id and no close in progress; mGameId is
                    // cleared first so a repeated end result cannot show it twice. Otherwise a
                    // multi payout only toasts its coins, adding energy when positive.
                    if (isUiVisiable && mGameId != 0 && !mClickClose) {
                        mGameId = 0;
                        deplane(isRecallGift, isChangeState);
                    } else if (isRecallGift) {
                        if (funPlayingDeplaneKeep > 0) {
                            Toaster.toast(mContext.getString(R.string.fun_playing_end_keep_dlg_content, "" + funPlayingDeplaneCoin, funPlayingDeplaneKeep));
                        } else {
                            Toaster.toast(mContext.getString(R.string.fun_playing_end_dlg_content, "" + funPlayingDeplaneCoin));
                        }
                    }
                    // Refreshes the free-play discount switch for the next start.
                    pushNoMoneyFunPlaying();
                    break;
                case 18:
                    Toaster.toastCenterRound(R.string.push_fix_in_fix_toast);
                    break;
                case 19:
                    // Result 19 only sets this flag here.
                    mShouldUploadFirstPic = true;
                    break;
                case 20://趣味玩法不能旁观
                    Toaster.toast(R.string.fun_playing_looking_tip);
                    break;
            }

        }
        // Result 9 is checked outside the room filter: claws mark a hold and load the holder,
        // pushers reset the buttons with an error toast.
        if (9 == optionResultEnt.getResult()) {//房间强制状态
            if (mRoomType == ROOM_SINGLE) {
                isForcibiling = true;
                getPlayingUserInfo(optionResultEnt.getRoomId(), optionResultEnt.getMac());
                refreshBtnStartStatus(false, optionResultEnt.getRoomId(), optionResultEnt.getMac());
            } else if (mRoomType == ROOM_PUSH_COIN) {
                controlAreaStatus();
                Toaster.toast(getString(R.string.doll_mpush_system_error));
            }
        }
    }

    /**
     * Reward notices, handled before the room filter in onEvent(RoomNotifyEvent) so rewards from
     * linked rooms also reach the header. Types 39, 40, 104, 105 and 22 are handled here; online
     * rooms pass every notice to the header afterwards.
     */
    private void doCoverMessage(RoomNotifyEntity entity) {
        switch (entity.getType()) {
            case 39:
                // Skipped entirely when UserUtils hides game type 5 for this user.
                if (!UserUtils.isHideGameType(5, true)) {
                    int roomId = entity.getRoomId();
                    String content = entity.getMessage();
                    // An own reward in this room updates the header; with at least eight fields,
                    // field 5 is the reward type and field 7 the count.
                    if (isSelfGaming && roomId == mRoomId) {
                        headerLayout.pushReward();
                        headerLayout.checkBossPush(content);
                        if (!TextUtils.isEmpty(content)) {
                            String[] temps = content.split(Constans.BARRAGE_SPLITE_REGEX);
                            if (temps.length > 7) {
                                int type = NumberUtils.getIntValue(temps[5]);
                                int num = NumberUtils.getIntValue(temps[7]);
                                // Only with the guide: the largest count seen wins. Example:
                                // counts 3, 8, then 5 leave 8 and its type.
                                if (mShowPushGuideLoad && num > mMaxRewardNum) {
                                    mMaxRewardNum = num;
                                    mMaxRewardType = type;
                                }
                                // The tip shows in rooms of level 1 or below when the kept type is
                                // at most 7. Without the guide mMaxRewardType stays -2, which
                                // always passes.
                                if (roomLevel <= 1) {
                                    if (mMaxRewardType <= 7) {
                                        // The tip view and its click handler are built once and
                                        // reused.
                                        if (null == mViewRewardGuideTip) {
                                            mViewRewardGuideTip = View.inflate(mContext, R.layout.weight_room_rewad_guide, null);
                                            mTxtRewardGuide = mViewRewardGuideTip.findViewById(R.id.txt_guide_reward_tip);
                                            mShadowLayoutRewardGuide = mViewRewardGuideTip.findViewById(R.id.shadowLayout);
                                            mShadowLayoutRewardGuide.setPushGuideMargin(8);
                                            mViewRewardGuideTip.setOnClickListener(new OnSingleClickListener() {
                                                @Override
                                                protected void onSingleClick(View view) {
                                                    ActivityUtils.safeRemoveViewInAnim(mViewRewardGuideTip);
                                                    mTxtRewardGuide.removeCallbacks(mRunnableHideReward);
                                                }
                                            });
                                        }
                                        // The reward name index is type minus 1, so this lookup
                                        // needs a type of 1 or more.
                                        mTxtRewardGuide.setText(getString(R.string.push_guide_in_room_reward, String.valueOf(num), getResources().getStringArray(R.array.room_push_task_reward_type_name)[type - 1]));
                                        ActivityUtils.addViewInContentView(mContext, mViewRewardGuideTip);
                                        // Reposting means the tip hides 3000 ms after the latest
                                        // reward, not the first.
                                        mTxtRewardGuide.removeCallbacks(mRunnableHideReward);
                                        mTxtRewardGuide.postDelayed(mRunnableHideReward, 3000);
                                    }
                                }
                            }
                        }
                    }
                    headerLayout.onOnlinePushRewardChange(true, roomId, content);
                    mDanmuLayout.pushRewardBarrage(content);
                    mOperationPushLayout.startLinkReward(content, true);
                }
                // When the reward is this user's, auto push stops until notice 40 or an own 105
                // resumes it.
                if (CommDollViewUtils.isMyPushReward(entity.getMessage(), true)) {//判断是否自己转
                    isPushRewarding = true;
                    mOperationPushLayout.setAutoPushState(false, 0);
                }
                break;
            case 40:
                headerLayout.onOnlinePushRewardChange(false, entity.getRoomId(), null);
                // Reward over in this room for this player: auto push resumes, and if the
                // challenge clock already reached 0 the deplane goes out now, since the clock
                // skips it during rewards.
                if (isSelfGaming && mRoomId == entity.getRoomId()) {
                    isPushRewarding = false;
                    mOperationPushLayout.setAutoPushState(true, 0);
                    if (isPushChallenge && pushChallengeTime <= 0) {
                        EventSendUtil.setLogRecord("  pushChallenge reward end=" + curScore + "==isFunPlaying==" + isFunPlaying + "\n");
                        mOperationPushLayout.sendPushDeplaneMsg();
                    }
                }
                break;
            case 104:
                mDanmuLayout.pushPoolRewardMsg(entity.getMessage());
                break;
            case 105://关联奖池
                headerLayout.onOnlinePushRewardChange(false, entity.getRoomId(), null);
                mOperationPushLayout.startLinkReward(entity.getMessage(), false);
                // Same resume for a linked reward this user won.
                if (CommDollViewUtils.isMyPushReward(entity.getMessage(), false)) {//判断是否自己转
                    isPushRewarding = false;
                    mOperationPushLayout.setAutoPushState(true, 0);
                    if (isPushChallenge && pushChallengeTime <= 0) {
                        EventSendUtil.setLogRecord("  pushChallenge link reward end=" + curScore + "==isFunPlaying==" + isFunPlaying + "\n");
                        mOperationPushLayout.sendPushDeplaneMsg();
                    }
                }
                break;
            case 22:
                mDanmuLayout.catchSuccessBarrage(entity.getMessage());
                break;
        }
        // ROOM_PUSH_COIN_ONLINE here is a roomTypeTry value.
        if (roomTypeTry == ROOM_PUSH_COIN_ONLINE) {
            headerLayout.onOnlinePushHeaderChange(entity);
        }
    }

    /**
     * True while a repair wait is scheduled; the fixer-coming notice uses it to end the wait
     * early.
     */
    public boolean hasWhatPushFixWaitMessage() {
        // 93: push-fix waiting countdown message
        return mCommonHandler.hasMessages(WHAT_PUSH_FIX_WAIT);
    }

    /**
     * The countdown may restart unless a repair is in progress that is neither imminent nor timed
     * out; with no danmu layout it always may.
     */
    private boolean checkPushCoinResetCountDown() {
        return mDanmuLayout == null || !mDanmuLayout.inFix() || mDanmuLayout.isFixComing() || mDanmuLayout.isPushFixTimeOut();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomNotifyEvent event) {
        // Every notice reaches doCoverMessage first; the switch below runs only for this room,
        // after OnLookersUtils consumes any onlooker ban message.
        RoomNotifyEntity roomNotifyEntity = event.roomNotifyEntity;
        Log.v("GrabDollDetailActivity", "房间广播事件监听 onEvent: " + roomNotifyEntity.toString());
        doCoverMessage(roomNotifyEntity);
        if (!canContinue(roomNotifyEntity.getRoomId(), roomNotifyEntity.getMac())) {
            return;
        }
        if (mOnLookersUtils.processBanOnlookerMessage(roomNotifyEntity)) {
            return;
        }

        switch (roomNotifyEntity.getType()) {
            case 122: // online amount of the room
                headerLayout.setOnlinePool(roomNotifyEntity.getMessage());
                break;
            case 20: // chat barrage
                mDanmuLayout.chatBarrage(roomNotifyEntity.getMessage());
                break;

            case 47: // operation barrage
                String operationMsg = roomNotifyEntity.getMessage();
                if (!StringUtil.isEmpty(operationMsg)) {
                    String[] operationBarrages = operationMsg.split(Constans.BARRAGE_SPLITE_REGEX);
                    // Needs four fields; field 3 is the operator name.
                    if (operationBarrages.length >= 4) {
                        String operatorName = operationBarrages[3];
                        mDanmuLayout.operationBarrage(operatorName);
                    }
                }
                break;

            case 103: // machine error
                if (mRoomType == ROOM_PUSH_COIN) {
                    // Field 0 is parsed as the error code. Repair mode then stops auto push with
                    // reason 1, the same reason the repaired notice uses to resume it.
                    String errorCode = roomNotifyEntity.getMessage().split(Constans.BARRAGE_SPLITE_REGEX)[0];

                    mDanmuLayout.showMachineInError(Integer.parseInt(errorCode));

                    mOperationPushLayout.setPushFix(true);
                    isPushFix = true;
                    mOperationPushLayout.setAutoPushState(false, 1);
                }
                break;

            case 48: // catch failed barrage
                String msg = roomNotifyEntity.getMessage();
                if (!StringUtil.isEmpty(msg)) {
                    String[] barrages = msg.split(Constans.BARRAGE_SPLITE_REGEX);
                    if (barrages.length >= 4) {
                        String userName = barrages[3];
                        mDanmuLayout.catchFailedBarrage(userName);
                    }
                }
                break;
            case 26: // room change
                String message = roomNotifyEntity.getMessage();
                // Room changes apply only to claws. The new detail is fetched without a callback,
                // so roomDetail stores it and may switch rooms; during a game or a hold the
                // offline toast is deferred through shouldToastRoomChange.
                if (!StringUtil.isEmpty(message) && mRoomType == ROOM_SINGLE) {
                    String[] split = message.split(Constans.BARRAGE_SPLITE_REGEX);
                    newRoomId = Integer.parseInt(split[0]);
                    if (newRoomId != mRoomId) {
                        roomDetail(mContext, "" + newRoomId, mRoomType, null);//切换房间更新状态
                        if (isForceRechargeWating || isForcibiling || isSelfGaming) {
                            shouldToastRoomChange = true;
                        } else {
                            shouldToastRoomChange = false;
                            Toaster.toast(getString(R.string.doll_mpush_goods_offline));
                        }
                    }
                }
                break;
            case 19: // user joins the room
                mDanmuLayout.onUserInRoomAnim(roomNotifyEntity.getMessage());
                // Pushers of level 2 or more also show the join on the panel.
                if (roomLevel >= 2 && mRoomType == ROOM_PUSH_COIN) {
                    mOperationPushLayout.startInRoomState(roomNotifyEntity.getMessage(), mDanmuLayout.mSelfCallFix);
                }
                break;

            case 21: // forced recharge
                String userName = roomNotifyEntity.getMessage();
                if (!StringUtil.isEmpty(userName)) {
                    String[] split = userName.split(Constans.BARRAGE_SPLITE_REGEX);
                    String uid = split[0];
                    // Field 0 is a user id. For this user the forced recharge countdown starts
                    // with mForcibilyTime; for anyone else the header shows the hold and start is
                    // disabled.
                    if (TextUtils.equals(UserUtils.getUserId(mContext), uid)) {
                        isForcibiling = true;
                        isForceRechargeWating = false;
                        CountdownDlgUtils.setStartForceDlg(mForcibilyTime);//进入强制充币弹框 开启强制充币倒计时
                        RechargeSourceBean.getInstance().onStateStart(25);
                    } else {
                        isForcibiling = true;
                        headerLayout.tvPlayingUserStatus(true);
                        refreshBtnStartStatus(false, mRoomId, mMac);
                    }
                }
                break;
            case 102: // fixer coming
                if (mRoomType == ROOM_PUSH_COIN) {
                    mDanmuLayout.showFixerComing();
                    // If the fixer is coming while a repair wait is pending for this player, the
                    // wait ends: paid play restarts the countdown from the full limit, free play
                    // resumes it.
                    if (isSelfGaming && hasWhatPushFixWaitMessage()) {
                        setTimeCount(false, 0);
                    }
                }
                break;
            case 101: { // device fixed
                if (mRoomType == ROOM_PUSH_COIN) {
                    // Repaired: refetch push info, clear repair state, resume auto push with
                    // reason 1, and toast field 2 when field 1 is this user.
                    pushCoinInfo(false);

                    mDanmuLayout.showInFix(false, true);
                    checkSendSystemMessage(roomNotifyEntity.getMessage());
                    mOperationPushLayout.setPushFix(false);
                    isPushFix = false;
                    mOperationPushLayout.setAutoPushState(true, 1);
                }
            }
            break;
            case 1: { // deplaning
                // A deplane notice within 1000 ms of the saved claw start time is dropped.
                if (System.currentTimeMillis() - CommDollViewUtils.saveStartTime < 1000) {
                    return;
                }
                if (mRoomType == ROOM_SINGLE) {
                    isForcibiling = false;
                    isSelfGaming = false;
                    headerLayout.gameOver();
                    mDanmuLayout.gameOver();
                    mOperationLayout.gameOver();
                    if (mOnLookersUtils != null) {
                        mOnLookersUtils.gameOver();
                    }
                    reFreshNewRoomState();
                    if (isUiVisiable) {
                        MediaController.getInstance().playBGMMusic(mContext, R.raw.bgm_1);
                    }
                    refreshBtnStartStatus(true, mRoomId, roomNotifyEntity.getMac());
                } else if (mRoomType == ROOM_PUSH_COIN) {
                    //下飞机要分情况。 是 别人 还是 自己
                    int optGameId = 0;
                    //下飞机消息监听判断当前准备下飞机的用户
                    String deplaneMsg = roomNotifyEntity.getMessage();
                    // Field 0 is the leaving game's id. It counts as this user's only if it
                    // matches optDeplaneGameId or no id is kept. Example: kept 77 and notice 78
                    // means someone else left, so nothing changes.
                    if (!StringUtil.isEmpty(deplaneMsg)) {
                        String[] split = deplaneMsg.split(Constans.BARRAGE_SPLITE_REGEX);
                        if (split.length > 0) {
                            optGameId = NumberUtils.getIntValue((split[0]));
                        }
                    }
                    if (optDeplaneGameId == 0 || optGameId == optDeplaneGameId) {
                        isSelfGaming = false;
                        headerLayout.gameOver();
                        mDanmuLayout.gameOver();
                        isPushRewarding = false;
                        isAutoCoin = false;
                        // Clearing the id makes the next deplane notice match until a new start
                        // sets one.
                        optDeplaneGameId = 0;
                        updateUserInfo();
                        mOperationPushLayout.gameOver();
                        if (isUiVisiable) {
                            MediaController.getInstance().playBGMMusic(mContext, R.raw.bgm_coin);
                        }
                        refreshBtnStartStatus(true, mRoomId, roomNotifyEntity.getMac());
                    }
                }
            }
            break;

            case 2: // someone starts playing
                isForcibiling = false;
                // Only observers react: canSharePlay follows shareType, the player's info loads
                // and start is disabled.
                if (!isSelfGaming) {
                    canSharePlay = shareType != 1;
                    getPlayingUserInfo(mRoomId, roomNotifyEntity.getMac());
                    refreshBtnStartStatus(false, mRoomId, roomNotifyEntity.getMac());
                }
                break;

            case 100: { // push coin info changed
                if (mRoomType == ROOM_PUSH_COIN) {
                    pushCoinInfo(false);
                }
            }
            break;
            case 99: // user score
                String score = roomNotifyEntity.getMessage();
                if (!StringUtil.isEmpty(score)) {
                    String[] scoreMsg = score.split(Constans.BARRAGE_SPLITE_REGEX);
                    // Needs three fields: score in 1 and user id in 2. Every score starts a
                    // five-step animation; if it is this user's, they are marked playing and the
                    // countdown restarts under the same repair rule as pushes.
                    if (scoreMsg.length >= 3) {
                        String gameScore = scoreMsg[1];//游戏得分
                        curScore = NumberUtils.getIntValue(gameScore);
                        coinAnimIndex = 5;
                        // 92: refresh the user's coin amount
                        mCommonHandler.sendEmptyMessage(WHAT_ADD_COIN_ANIM);

                        String uid = scoreMsg[2];
                        if (uid.equals(UserUtils.getUserId(mContext))) {
                            isSelfGaming = true;
                            if (checkPushCoinResetCountDown()) {
                                if (!isFunPlaying) { //非 免费游戏进来 才走逻辑
                                    mCountDown = mGameTimeLimit;
                                    // 91: game countdown
                                    mCommonHandler.removeMessages(WHAT_TIME_GAME_COUNT);
                                    mCommonHandler.sendEmptyMessage(WHAT_TIME_GAME_COUNT);
                                }
                            }
                            if (isUiVisiable) {
                                MediaController.getInstance().playActionMediaMusic(mContext, R.raw.out_coin_success);
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * 发送系统消息到当前用户
     */
    private void checkSendSystemMessage(String message) {
        // Toasts field 2 only when field 1 equals this user's id; needs at least three fields.
        Log.e("GrabDollDetailActivity", "checkSendSystemMessage   " + message);
        String[] split = message.split(Constans.BARRAGE_SPLITE_REGEX);
        if (split.length > 2) {
            String uid = split[1];
            if (TextUtils.equals(UserUtils.getUserId(mContext), uid)) {
                Toaster.toastCenterRound(split[2]);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomExtendEvent event) {
        // Result 2 ends a hold and drops any pending dialog message; 1 shows the system error.
        RoomExtendResultEntity roomExtendResultEntity = event.roomExtendResultEntity;
        Log.v("GrabDollDetailActivity", "房间扩展结果事件监听 onEvent: " + roomExtendResultEntity.toString());
        switch (roomExtendResultEntity.getResult()) {
            case 2: // play cancelled
                isForcibiling = false;
                removeDialogMsg();
                break;
            case 1: // system error
                Toaster.toast(getString(R.string.doll_mpush_system_error));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final PushCharterCardEvent event) {
        // Applies charter cards for this room only. The first useCardCount ids are sent and the
        // rest kept. Example: a,b,c with count 2 sends a,b and keeps c; a count of 3 or more sends
        // all and keeps none.
        if (!TextUtils.equals(event.mRoomID, String.valueOf(mRoomId))) {
            return;
        }
        if (!StringUtil.isEmpty(pushLimitCardIds)) {
            final String[] split = pushLimitCardIds.split(",");
            String useCards;
            String unUseCards;
            if (event.useCardCount < split.length) {
                StringBuilder useCardIds = new StringBuilder();
                StringBuilder unUseCardIds = new StringBuilder();
                for (int i = 0; i < split.length; i++) {
                    if (i < event.useCardCount) {
                        // Commas go between ids, never after the last one in either list.
                        if (i == event.useCardCount - 1) {
                            useCardIds.append(split[i]);
                        } else {
                            useCardIds.append(split[i]).append(",");
                        }
                    } else {
                        if (i == split.length - 1) {
                            unUseCardIds.append(split[i]);
                        } else {
                            unUseCardIds.append(split[i]).append(",");
                        }
                    }
                }
                useCards = useCardIds.toString();
                unUseCards = unUseCardIds.toString();
            } else {
                useCards = pushLimitCardIds;
                unUseCards = "";
            }
            Log.v("GrabDollDetailActivity", "useCards=====" + useCards + "======" + unUseCards);
            showProgressDialog();
            UserServerAPI.pushCardLimitActive(mContext, useCards, String.valueOf(mMachineId), new BaseSubscriber<ResponseBody>() {
                @Override
                protected void onDone(String result) {
                    CommonResponse response = CommonResponse.fromJson(result, String.class);
                    if (mContext == null || mContext.isFinishing()) {
                        return;
                    }
                    hideProgressDialog();
                    // Server data is milliseconds as a string, divided by 1000 and rounded half
                    // up. Example: 5400400 ms gives 5400 s, and hour becomes 5400 / 60 = 90 for
                    // the toast.
                    bossCharterTime = NumberUtils.getHalfUpValue(NumberUtils.getLongValue((String) response.getData()) / 1000.0F);
                    int hour = (int) (bossCharterTime / 60);

                    Toaster.toast(mContext.getString(R.string.push_charter_use_suc_tip, hour));

                    // The kept ids become the room's cards, this user becomes the holder, and the
                    // charter tick restarts.
                    pushLimitCardIds = unUseCards;
                    pushLimitUserId = NumberUtils.getLongValue(UserUtils.getUserId(mContext));
                    headerLayout.updateLimitCardsView(pushLimitCardIds);
                    // 90: charter card remaining time tick
                    mCommonHandler.removeMessages(WHAT_TIME_BOSS_CHARTER);
                    mCommonHandler.sendEmptyMessage(WHAT_TIME_BOSS_CHARTER);
                }

                @Override
                public void onFailed(String erroCode) {
                    if (mContext == null || mContext.isFinishing()) {
                        return;
                    }
                    hideProgressDialog();
                }
            });
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshAmountEvent(RefreshAmountEvent event) {
        updateUserInfo();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameSpeakEvent event) {
        // The clear flag empties the speech list; otherwise the comment view is refreshed from its
        // current state.
        Log.v("GrabDollDetailActivity", "GameSpeakEvent====" + CommUtils.commentSwitch);
        if (event.isClearSpeak) {
            mDanmuLayout.clearDanmuSpeak();
        } else {
            mDanmuLayout.setCommentViewState();
        }
    }

    private void setDollWholeScreenTitle() {
        // Pushers never show this title; claws show it only on whole-screen devices, with its back
        // icon running goBack.
        if (mRoomType == ROOM_PUSH_COIN) {
            return;
        }
        if (isWholeScreen) {
            title_whole.setVisibility(View.VISIBLE);
            title_whole.setOnCommonTitleClickListener(new CommonAppTitle.OnCommonTitleClickListenerAdapter() {
                @Override
                public void onClickStartImage(View v) {
                    goBack();
                }
            });
        }
    }

    /**
     * Puts this user into the playing state: flags set, player info and balance refreshed, network
     * stats reset, panel and header started with countDown, then the game tick starts at once. The
     * first argument serves as the room id for getPlayingUserInfo.
     */
    private void startPlayingStatus(final int needCoin, final int countDown, boolean hasCatch, final String mac) {
        isSelfGaming = true;
        updateUserInfo();
        getPlayingUserInfo(needCoin, mac);
        setNetworkInfoBean();
        this.hasCatch = hasCatch;
        if (mRoomType == ROOM_PUSH_COIN) {
            if (mShowPushGuideLoad) {
                // Guide only: counts a game and starts timing it.
                mPlayCount++;
                mStartPlayTime = System.currentTimeMillis();
            }
            // A new game may send its own deplane message.
            hasSendDeplaneMsg = false;
            mOperationPushLayout.startPlayingStatus(countDown);
            checkShowPushStartGuide();
        } else {
            // Marks the game as card-paid whenever the user holds cards.
            MMCommUtils.dollUseCard = mDanmuLayout.leftCardNum > 0;
            mOperationLayout.startPlayingStatus(countDown, hasCatch);
        }
        mDanmuLayout.startPlayingStatus();
        headerLayout.startPlayingStatus(countDown);
        mCountDown = countDown;
        // Removing first keeps a single countdown chain running.
        mCommonHandler.removeMessages(WHAT_TIME_GAME_COUNT);
        mCommonHandler.sendEmptyMessage(WHAT_TIME_GAME_COUNT);
        if (mOnLookersUtils != null) {
            mOnLookersUtils.startPlayingStatus();
        }
        // 1: playing state
        mPlayerLayout.onGameState(1);
    }

    private void checkShowPushStartGuide() {
        // One-shot guide: shown only while the per-user flag is true, and the flag is cleared
        // before showing. Posting adds it after layout; it removes itself on tap, on a wiper tap
        // that also presses the wiper, or after 3000 ms.
        if (SPUtil.getBoolean(this, UserUtils.getKeyAppendUserID("SP_BOOLEAN_NEW_USER_PUSH_START_GUIDE"), false)) {
            SPUtil.setBoolean(this, UserUtils.getKeyAppendUserID("SP_BOOLEAN_NEW_USER_PUSH_START_GUIDE"), false);
            mOperationPushLayout.post(() -> {
                final View view = View.inflate(mContext, R.layout.weight_push_start_guide, null);
                view.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));
                View wiperGuide = view.findViewById(R.id.fl_wiper_guide);
                PushGuideShadowLayout shadowLayout = view.findViewById(R.id.shadow_layout);
                shadowLayout.setPushGuideMargin(6);
                if (roomLevel >= 2) {
                    wiperGuide.setBackgroundResource(R.drawable.selector_push_wiper_mid);
                }
                view.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        view.setVisibility(View.GONE);
                        ActivityUtils.safeRemoveViewInAnim(view);
                    }
                });

                wiperGuide.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        view.setVisibility(View.GONE);
                        mOperationPushLayout.clickWiper();
                        ActivityUtils.safeRemoveViewInAnim(view);
                    }
                });

                mOperationPushLayout.postDelayed(() -> {
                    view.setVisibility(View.GONE);
                    if (ActivityUtils.checkNoFinish(mContext)) {
                        ActivityUtils.safeRemoveViewInAnim(view);
                    }
                }, 3000);

                mCytContent.addView(view);
            });
        }
    }

    /**
     * 重置网络统计的数据
     */
    private void setNetworkInfoBean() {
        // Resets per-game stats under the lock the ping thread uses; -1 means no sample yet, which
        // the worst-speed test and the max comparisons rely on.
        synchronized (networkInfoBean) {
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
     * 控制布局状态
     */
    private void controlAreaStatus() {
        // Clears the playing flag and re-enables start for this room without resetting the panels'
        // own state.
        isSelfGaming = false;

        refreshBtnStartStatus(true, mRoomId, mMac);
    }

    /**
     * 设置推币房数据
     */
    private void initPanoPushViewData(PushCoinMsgBean.DataBean data) {
        // Applies push room info to header, danmu and push panel; null data changes nothing.
        if (data == null)
            return;
        //包场逻辑 是否展示包场头像等信息
        List<PushCoinLinkInfo> dolls = data.linkInfoList;
        // Linked rooms make this an online room; this room's own entry is removed before the
        // header shows the others.
        if (dolls != null && !dolls.isEmpty()) {
            roomTypeTry = ROOM_PUSH_COIN_ONLINE;
            for (int i = 0; i < dolls.size(); i++) {
                PushCoinLinkInfo pushCoinLinkInfo = dolls.get(i);
                if (pushCoinLinkInfo.roomId == mRoomId) {
                    // This edits pushData's own list, so a later call finds this room already
                    // gone.
                    dolls.remove(pushCoinLinkInfo);
                    break;
                }
            }
            headerLayout.initPushOnlineHeader(dolls);
            // Pool text is the three pool counts and the total joined by the barrage separator,
            // the same form notice 122 gives setOnlinePool.
            if (data.poolNumJp1 > 0) {
                String onlinePoolCount = data.poolNumJp1 + Constans.BARRAGE_SPLITE_REGEX + data.poolNumJp2 + Constans.BARRAGE_SPLITE_REGEX + data.poolNumJp3 + Constans.BARRAGE_SPLITE_REGEX + data.poolNumAll;
                headerLayout.setOnlinePool(onlinePoolCount);
            }
        }
        pushLimitCardIds = data.pushLimitCardIds;
        headerLayout.initPushBossView(pushLimitCardIds);
        mDanmuLayout.setRepairStatus(data.repairStatus);
        mDanmuLayout.setShowAutoCoin(data.showPushCoinAuto == 1);

        //联机房不显示免费玩
        if (roomTypeTry != ROOM_PUSH_COIN_ONLINE) {
            haveFunPushSwitch = data.haveFunPushSwitch;
            mDanmuLayout.setShowFunPlaying(haveFunPushSwitch == 1);
        }
        if (mOperationPushLayout.prizePoolView != null) {
            mOperationPushLayout.prizePoolView.setPoolLimitGift(data.poolLimitGift);
        }
        pushLimitTime = data.pushLimitTime;
        // With an active charter the holder replaces the header player; if the holder is someone
        // else, start is disabled.
        if (bossCharterTime > 0) {
            String headPortrait = "";
            if (data.portraits != null && !data.portraits.isEmpty()) {
                // The first portrait element becomes the head image.
                List arr = Arrays.asList(data.portraits.toArray());
                headPortrait = arr.get(0).toString();
            }
            pushLimitUserId = data.pushLimitUserId;
            headerLayout.setPlayingUserInfo(data.pushLimitUserLevel, data.effectLevelPortrait, headPortrait, data.photo, data.pushLimitNickName, pushLimitUserId);
            if (pushLimitUserId != NumberUtils.getLongValue(UserUtils.getUserId(mContext))) {
                canSharePlay = shareType != 1;
                refreshBtnStartStatus(false, mRoomId, mMac);
            }
        }
        if (data.isPushNoticeSwitch()) {
            headerLayout.setPushCoinMsg(data);
        }
        mOperationPushLayout.setTimePush(data.onceFrequentlyMs, data.multiFrequentlyMs);
        //免费玩显示顺序，包场，挑战
        if (data.haveFunRoom > 0 && data.haveFunRoom != mRoomId) {
            // Only one branch runs, in this order: free play in another room prompts a move, then
            // a challenge in another room, then a challenge here over 1000 ms resumes its clock in
            // whole seconds, so 45500 ms gives 45.
            showEnterPlayingDlg(data.haveFunRoom, true);
        } else if (data.challengeGameRoom > 0 && data.challengeGameRoom != mRoomId) {
            showEnterPlayingDlg((int) data.challengeGameRoom, false);
        } else if (data.challengeGameRoom == mRoomId && data.challengeGameMs > 1000) {
            pushChallengeTime = (int) (data.challengeGameMs / 1000);
            isPushChallenge = true;
            mDanmuLayout.setShowFunPlaying();
            mDanmuLayout.setShowAutoCoin();
            //推币挑战计时
            mCommonHandler.removeMessages(WHAT_PUSH_CHALLENGE);
            mCommonHandler.sendEmptyMessage(WHAT_PUSH_CHALLENGE);
        }
        checkOnlineTip();
    }

    /**
     * After a failed claw game while visible: with no cards, hold allowed, detail loaded and
     * isInApply false, a hold dialog with recharge; otherwise the fail dialog with card tips. Card
     * flags reset visible or not.
     */
    public void onCatchDollFail() {
        headerLayout.onGameOverDeplane();
        if (isUiVisiable) {
            if (mDanmuLayout.leftCardNum <= 0 && canForcibily == 1 && mRoomDetailEntity != null && !UserUtils.isInApply(mContext)) {
                BuriedPointUtils.claw_holdpop();
                CountdownDlgUtils.showCatchForceDlg(mContext, "recharge_sourcePage_holdpop", 5, new CountdownDlgUtils.DialogCallback() {
                    @Override
                    public void callback(int callback) {
                        // When the hold dialog's timer ends while the room is still held, the hold
                        // end command is sent.
                        if (isForcibiling) {
                            Toaster.toast(getString(R.string.doll_force_time_over));
                            roomExtend(RoomExtendEnum.OPTION_HOLD_END.cmd);
                        }
                        isForcibiling = false;
                        isForceRechargeWating = false;
                    }
                }, new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        CountdownDlgUtils.reset();
                        mOperationLayout.gameOver();
                        headerLayout.gameOver();
                        isForcibiling = false;
                        isForceRechargeWating = false;
                    }
                }, new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        isForceCharge = true;
                        roomExtend(RoomExtendEnum.OPTION_HOLD_BEGIN.cmd);
                    }
                }, new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        isForcibiling = false;
                        isForceRechargeWating = false;
                        roomExtend(RoomExtendEnum.OPTION_HOLD_END.cmd);
                    }
                }, mRoomDetailEntity.rechargeAmountModels, this);
            } else {
                // Example: 3 cards and a game not card-paid leaves 3 - 1 = 2, tip1 with 2. One
                // card that paid leaves 1 - 0 = 1, tip1 with 1.
                int cardCount = isGameUseCard ? 0 : 1;
                int cardLeft = mDanmuLayout.leftCardNum - cardCount;
                String cardTip = "";
                if (cardLeft > 0) {
                    cardTip = mContext.getString(R.string.coupon_doll_dlg_tip1, cardLeft);
                } else if (mDanmuLayout.leftCardNum == 1 || cardCount == 0) {
                    cardTip = mContext.getString(R.string.coupon_doll_dlg_tip2);
                }
                CountdownDlgUtils.showCatchFailDlg(mContext, 5, new ComParamDlgBack(cardTip) {
                    @Override
                    public void onBtnMMBack(final Dialog dialog, View v, int index) {
                        // Index 4 and 2 end the game, 1 starts again; the card check runs after
                        // any index.
                        if (index == 4) {
                            isForceRechargeWating = false;
                            mOperationLayout.gameOver();
                            headerLayout.gameOver();
                        } else if (index == 2) {
                            CountdownDlgUtils.reset();
                            mOperationLayout.gameOver();
                            headerLayout.gameOver();
                        } else if (index == 1) {
                            BuriedPointUtils.claw_fa_again();
                            mOperationLayout.startPlay();
                            CountdownDlgUtils.reset();
                        }
                        mDanmuLayout.checkSendNumTimeCard();
                    }
                });
            }
            // mDialog is whichever dialog CountdownDlgUtils just showed.
            CountdownDlgUtils.mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    headerLayout.processGameOverCollectionCoin();
                }
            });
            // 0 marks the idle state on the player.
            mPlayerLayout.onGameState(0);
        }
        isGameUseCard = false;
        MMCommUtils.dollUseCard = false;
    }

    public int getMaxRewardType() {
        if (mShowPushGuideLoad) {
            return mMaxRewardType;
        }
        return -2;
    }

    /**
     * 弹币相关弹框
     *
     * @param isMulti      是否是群发弹币
     * @param isOnlySelfUp 是否挑战结束
     */
    private void deplane(final boolean isMulti, boolean isOnlySelfUp) {
        // End-of-game dialog for a pusher. Free play has its own dialog and always continues play;
        // paid play picks among multi payout, challenge end, zero score and a score.
        headerLayout.onGameOverDeplane();
        if (mShowPushGuideLoad) {
            refreshPlayDuration();
        }
        DialogUtils.hideCommonNoticeDialog();
        if (isFunPlaying) {//免费玩
            // Free play shows a dialog only when coins went to many players or this user scored;
            // either way play continues.
            if (isMulti || funPlayDeplaneScore > 0) {//多人弹币成功or自己弹币成功
                // A multi payout shows the paid coins and energy; an own result shows
                // funPlayDeplaneScore with energy -1.
                String score = String.valueOf(isMulti ? funPlayingDeplaneCoin : funPlayDeplaneScore);
                int energy = isMulti ? funPlayingDeplaneKeep : -1;
                CountdownDlgUtils.showPushSucDlg(mContext, 3, score, totalPoolScore, isFunPlaying, energy, getMaxRewardType(), roomLevel, null,
                        new OnSingleClickListener() {
                            @Override
                            protected void onSingleClick(View v) {
                                CountdownDlgUtils.reset();
                                mOperationPushLayout.startPlay();
                            }
                        }, new CountdownDlgUtils.DialogCallback() {
                            @Override
                            public void callback(int callback) {
                                mOperationPushLayout.startPlay();
                            }
                        });
            } else {//没有票数，直接继续
                mOperationPushLayout.startPlay();
            }
            return;
        }
        updateUserInfo();
        OnSingleClickListener backClickListener = new OnSingleClickListener() {
            public void onSingleClick(View v) {
                headerLayout.fillDeplaneUI();
                CountdownDlgUtils.reset();
                mOperationPushLayout.gameOver();
                headerLayout.gameOver();
            }
        };
        OnSingleClickListener againClickListener = new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                //点击再来一次
                BuriedPointUtils.dozer_again();
                mOperationPushLayout.startPlay();
                CountdownDlgUtils.reset();
            }
        };
        CountdownDlgUtils.DialogCallback timeOutCallBack = new CountdownDlgUtils.DialogCallback() {
            @Override
            public void callback(int callback) {
                headerLayout.fillDeplaneUI();
                mOperationPushLayout.gameOver();
                headerLayout.gameOver();
            }
        };
        // Clears any countdown dialog before showing the new one.
        CountdownDlgUtils.reset();
        //群发弹币
        if (isMulti) {
            String score = String.valueOf(funPlayingDeplaneCoin);
            int energy = funPlayingDeplaneKeep;
            CountdownDlgUtils.showPushSucDlg(mContext, 5, score, totalPoolScore, false, energy, -1, -1, backClickListener, againClickListener, timeOutCallBack);
        } else {//单机弹币
            if (isOnlySelfUp) {//挑战结束
                isPushChallenge = false;
                mDanmuLayout.setShowFunPlaying();
                // The challenge total adds the pool: 120 plus 30 shows 150.
                showChallengeOverDlg(curScore + totalPoolScore);
            } else {
                if (curScore == 0) {
                    MediaController.getInstance().playActionMusic(mContext, R.raw.out_coin_failed);
                    CountdownDlgUtils.showPushFailDlg(mContext, 5, mShowPushGuideLoad, roomLevel, backClickListener, againClickListener, timeOutCallBack);
                } else {
                    CountdownDlgUtils.showPushSucDlg(mContext, 5, String.valueOf(curScore), totalPoolScore, false, -1, getMaxRewardType(), roomLevel, backClickListener, againClickListener, timeOutCallBack);
                }
            }
        }
        CountdownDlgUtils.mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                headerLayout.processGameOverCollectionCoin();
            }
        });
        mPlayerLayout.onGameState(0);
    }

    /**
     * 抓中
     */
    private void onCatchSuccess() {
        headerLayout.onGameOverDeplane();
        if (isUiVisiable) {
            // Same card tip math as the fail dialog, but tip2 shows only when exactly one card was
            // held. Bonus points come from room detail and are empty if it has not loaded.
            int nowCount = isGameUseCard ? 0 : 1;
            int cardLeft = mDanmuLayout.leftCardNum - nowCount;
            String cardTip = "";
            if (cardLeft > 0) {
                cardTip = mContext.getString(R.string.coupon_doll_dlg_tip1, cardLeft);
            } else if (mDanmuLayout.leftCardNum == 1) {
                cardTip = mContext.getString(R.string.coupon_doll_dlg_tip2);
            }
            String backCoins = getString(R.string.integral_get_input, mRoomDetailEntity != null ? mRoomDetailEntity.bonusPoint : "");
            CountdownDlgUtils.showCatchSucDlg(mContext, backCoins, 5, new ComParamDlgBack(cardTip) {
                @Override
                public void onBtnMMBack(final Dialog dialog, View v, int index) {
                    if (index == 4) {
                        mOperationLayout.gameOver();
                        headerLayout.gameOver();
                    } else if (index == 2) {
                        CountdownDlgUtils.reset();
                        mOperationLayout.gameOver();
                        headerLayout.gameOver();
                    } else if (index == 1) {
                        BuriedPointUtils.claw_su_again();
                        mOperationLayout.startPlay();
                        CountdownDlgUtils.reset();
                    }
                }
            }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    headerLayout.processGameOverCollectionCoin();
                    updateUserInfo();
                }
            });
            mPlayerLayout.onGameState(0);
        }
        isGameUseCard = false;
        MMCommUtils.dollUseCard = false;
    }

    /**
     * 进入连续投币状态
     */
    public void setPushCoinView(int onceFrequentlymMs) {
        // Shows the rapid-push view after 300 ms and schedules its end after onceFrequentlymMs.
        isPushCoinOften = true;
        mOperationPushLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mOperationPushLayout.setPushCoinOftenView(true);
            }
        }, 300);
        //自动推币间隔
        mCommonHandler.removeMessages(WHAT_PUSH_COIN_OFTEN);
        sendCommonMessage(mCommonHandler, WHAT_PUSH_COIN_OFTEN, onceFrequentlymMs);
    }

    /**
     * 设置自动推币的数量
     */
    public void setAutoPushCount(int position, int count) {
        if (mOperationPushLayout != null) {
            mOperationPushLayout.setAutoPushCount(position, count);
        }
    }

    /**
     * 初始化点对点网络质量统计部分
     */
    private void startPingThread() {
        // Background loop until finishing: ping, keep the highest packet loss, post the ping text,
        // sleep 3 s, then while playing sample received bytes over those 3 s for worst and summed
        // speed. The bean lock keeps this apart from resets and uploads.
        new Thread() {
            @Override
            public void run() {
                while (!isFinishing()) {
                    // result[0] is packet loss and result[1] the text getNestState reads.
                    String[] result = TrafficUtil.startPing();
                    double packetLoss = NumberUtils.getDouble(result[0]);
                    synchronized (networkInfoBean) {
                        if (packetLoss > networkInfoBean.packetLoss) {
                            networkInfoBean.packetLoss = packetLoss;
                        }
                    }
                    long currentTotalRxBytes = TrafficStats.getTotalRxBytes();
                    //展示ping结果
                    Message msg = new Message();
                    msg.what = WHAT_CHECK_NET;
                    msg.obj = result[1];
                    mCommonHandler.sendMessage(msg);
                    //开始计时
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (isSelfGaming) {
                        double speed = TrafficUtil.getOnNetSpeed(currentTotalRxBytes, 3);
                        synchronized (networkInfoBean) {
                            //最差网速
                            if ((networkInfoBean.worstNetSpeed == -1) || (speed < networkInfoBean.worstNetSpeed)) {
                                networkInfoBean.worstNetSpeed = speed;
                            }
                            //平均网速
                            networkInfoBean.sumAvgCount = networkInfoBean.sumAvgCount + 1;
                            networkInfoBean.sumAvgSpeed = networkInfoBean.sumAvgSpeed + speed;
                        }
                    }
                }
            }
        }.start();
    }

    public void goBack() {
        goBack(false);
    }


    /*------------------------------------辅助方法--------------------------------------------*/


    @Override
    public void goBack(boolean closeActivity) {
        // While playing, leaving needs confirmation; otherwise it is immediate unless a repair
        // this user called needs its own prompt. Pusher dialogs make positive continue and
        // negative leave; claw dialogs make positive leave.
        mSceneBean.sceneEnum = 30;
        if (isSelfGaming) {
            if (mRoomType == ROOM_PUSH_COIN) {
                mClickClose = closeActivity;
            }
            if (showCallFixBackTipDialog(true)) return;

            if (mRoomType == ROOM_PUSH_COIN) {
                mClickClose = closeActivity;
                if (roomTypeTry == ROOM_PUSH_COIN_TRY) {
                    mSceneBean.noticeContent = getString(R.string.push_exitroom_try_content_tip);
                } else {
                    mSceneBean.noticeContent = getString(isFunPlaying ?
                            R.string.fun_playing_exit_content : R.string.push_exitroom_tip);

                }
            } else {
                mSceneBean.noticeContent = getString(R.string.doll_exitroom_tip);
            }
            mSceneBean.positiveText = getString(mRoomType == ROOM_PUSH_COIN ?
                    R.string.continue_play : R.string.common_confirm);
            mSceneBean.negativeText = mRoomType == ROOM_PUSH_COIN ? getString(isFunPlaying ?
                    R.string.fun_playing_exit_neg : R.string.push_deplane) : getString(R.string.common_cancel);

            DialogUtils.showCommonNoticeDialog(mContext, mSceneBean, new DialogUtils.DialogNoticeCallback() {
                @Override
                public void positive() {
                    // Confirming on a claw stops recording, ends the game and exits.
                    if (mRoomType == ROOM_SINGLE) {
                        mPlayerLayout.stopRecord(mVideoId);
                        gameOver();
                        exitRoom(false);
                    } else {
                        UMStatisticsHelper.onEvent(mContext, "pushcoins_continue");
                    }
                }

                @Override
                public void negative() {
                    if (mRoomType == ROOM_PUSH_COIN) {
                        gameOver();
                        if (isFunPlaying) {
                            UMStatisticsHelper.onEvent(mContext, "dozer_allplay_quit");
                        }
                        exitRoom(false);
                    }
                }
            });
        } else {
            if (showCallFixBackTipDialog(false)) return;
            exitRoom(false);
        }
    }

    @Override
    public String getRoomName() {
        return mRoomName;
    }

    @Override
    public int getRoomType() {
        return mRoomType;
    }

    @Override
    public int getRoomId() {
        return mRoomId;
    }

    @Override
    public int getRoomLevel() {
        return roomLevel;
    }

    @Override
    public CharSequence getZegoRoomId() {
        return mZegoRoomId;
    }

    @Override
    public boolean isWholeScreen() {
        return isWholeScreen;
    }

    @Override
    public boolean isRechargeSuccess() {
        return isRechargeSuccess;
    }


    /**
     * true:请求的是pushFix
     */
    private boolean showCallFixBackTipDialog(final boolean isPlaying) {
        // Only for pushers after this user called a repair. Positive keeps the user in the room;
        // negative ends a running game and exits. true tells the caller not to show its own
        // dialog.
        if (mRoomType == ROOM_PUSH_COIN && mDanmuLayout.mSelfCallFix) {
            new CommonDialog.Builder(mContext)
                    .setTitle(mContext.getString(R.string.common_tip))
                    .setMessageColor(ContextCompat.getColor(mContext, R.color.home_bg))
                    .setTitleColor(ContextCompat.getColor(mContext, R.color.home_bg))
                    .setMessage(mContext.getString(R.string.push_fix_dialog_tip_back_room))
                    .setPositiveButton(mContext.getString(R.string.push_fix_dialog_tip_back_pos), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setNegativeButton(mContext.getString(R.string.push_fix_dialog_tip_back_neg), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (isPlaying) {
                                gameOver();
                            }
                            exitRoom(false);
                        }
                    })
                    .create()
                    .show();
            return true;
        } else {
            return false;
        }
    }

    /**
     * 仅抓娃娃房间发送房间扩展指令
     */
    private void roomExtend(byte option) {
        // Hold commands are sent only in claw rooms.
        if (mRoomType == ROOM_SINGLE) {
            CoreOptionUtil.getInstance(mContext).roomExtend(option, (byte) 0, mRoomId, "");
        }
    }

    /**
     * 是否可以继续操作
     */
    public boolean canContinue(int roomId, String msgid) {
        // Depends only on room type and id; msgid is not read.
        if ((mRoomType == ROOM_SINGLE || mRoomType == ROOM_PUSH_COIN)
                && roomId == mRoomId) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Passes canPlay to the panel of this room type, only for this room.
     */
    private void refreshBtnStartStatus(boolean canPlay, int roomId, String msgId) {
        if (canContinue(roomId, msgId)) {
            if (mRoomType != ROOM_PUSH_COIN) {
                mOperationLayout.refreshBtnStartStatus(canPlay);
            } else {
                mOperationPushLayout.refreshBtnStartStatus(canPlay);
            }

        }

    }

    @Override
    public OperationPushLayout getOperationPushLayout(){
        return mOperationPushLayout;
    }

    /**
     * Switches to newRoomId when a change set one: video login again only if the video room id
     * changes and the old one was not empty, then the socket login to the new room.
     */
    private void reFreshNewRoomState() {
        if (mRoomId != newRoomId && newRoomId > 0) {
            mRoomId = newRoomId;
            if (!StringUtil.isEmpty(mZegoRoomId) && !mZegoRoomId.equals(newZegoRoomId)) {
                mZegoRoomId = newZegoRoomId;
                //即构的房间号变化时需要播放器重新登录房间
                videoLoginRoom();
            }

            //登录新房间
            inOrOutRoom(RoomOptionEnum.OPTION_LOGIN.cmd);
        }

    }

    @Override
    public void exitRoom() {
        exitRoom(false);
    }

    @Override
    public void exitRoom(boolean autoFixed) {
        UMStatisticsHelper.onEvent(mContext, mRoomType == ROOM_SINGLE ? "quit_room" : "pushcoins_room_quit");
        if (isVideoComplete) {
            inOrOutRoom(RoomOptionEnum.OPTION_LOGOUT.cmd);
        }
        MediaController.getInstance().stop();
        MediaController.getInstance().destroy();
        mPlayerLayout.onLevelRoom();
        setResult(RESULT_OK);

        int type = autoFixed ? 2 : 1;
        UserServerAPI.gameRoomLeaveLog(mContext, String.valueOf(mRoomId), mRoomType != ROOM_PUSH_COIN ? 0 : 3, type);
        finish();

    }


    @Override
    public int getRoomAmount() {
        return mRoomAmount;
    }

    /*------------------------------------工具方法--------------------------------------------*/

    /**
     * 判断 stream状态
     */
    private int getNestState(String delayInformation) {
        // Delay is the number after the last slash up to the first space. State 0 needs quality at
        // most 1 and delay under 50; 1 needs at most 2 and under 100; else 2. Example: text ending
        // /73 ms with quality 1 gives 1.
        double steamDelay = 0;
        if (!StringUtil.isEmpty(delayInformation)) {
            steamDelay = NumberUtils.getDouble(delayInformation.substring(delayInformation.lastIndexOf("/") + 1).split(" ")[0]);
        }
        if (currentSteamSate <= 1 && steamDelay >= 0 && steamDelay < 50) {
            return 0;
        }
        if (currentSteamSate <= 2 && steamDelay >= 0 && steamDelay < 100) {
            return 1;
        }
        return 2;

    }

    /*------------------------------------生命周期--------------------------------------------*/

    @Override
    protected void onResume() {
        // Marks the screen visible. After video completion it rechecks a free-play recharge with a
        // 1 s wait, refreshes balance and VIP and resumes music; pushers also refresh the discount
        // switch.
        super.onResume();
        Log.v("GrabDollDetailActivity", "onResume =========");
        isUiVisiable = true;

        mPlayerLayout.onResume();
        if (isVideoComplete) {
            checkFunPlayingRecharge(true);
            updateUserInfo();
            headerLayout.onVIPLevelChangeEvent();
            MediaController.getInstance().resume();
        }
        if(isCoinPusher()) {
            pushNoMoneyFunPlaying();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hidden: stops traffic sampling and music, and the flag makes game-end results skip their
        // dialogs.
        isUiVisiable = false;

        mPlayerLayout.onPause();
        TrafficUtil.onStop();
        MediaController.getInstance().pause();
        Log.v("GrabDollDetailActivity", "onPause =========");
    }

    @Override
    public void finish() {
        MediaController.getInstance().stop();
        MediaController.getInstance().destroy();
        super.finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        MediaController.getInstance().stop();
        Log.v("GrabDollDetailActivity", "onStop =========");
    }

    @NonNull
    @Override
    public GameRoomPresenter createPresenter() {
        return new GameRoomPresenter(new CouponNumTimePresenter());
    }

    @Override
    public void onCouponNumTimeGiveList(List<CouponBean> list) {
        mDanmuLayout.onCouponNumTimeGiveList(list);
    }

    @Override
    public void onCouponNumTimeInfoList(CouponNumTimeInfoBean list) {
        mDanmuLayout.onCouponNumTimeInfoList(list);
    }

    @Override
    public void onCouponNTUse(CouponNumTimeInfoBean bean) {
        // A card used while playing with none counted left marks the game as card-paid.
        if (bean != null && mDanmuLayout.leftCardNum<=0 && isSelfGaming) {
            isGameUseCard = true;
        }
        mDanmuLayout.onCouponNTUse(bean);
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * Local game end: stops the countdown, resets the first free-play flag, stops traffic, uploads
     * claw network stats at most once per 500 ms, ends the onlooker state and dismisses the price
     * dialog.
     */
    private void gameOver() {
        funPlayingFirstDis = false;
        if (mCountDown > 0) {
            mCountDown = 0;
            mCommonHandler.removeMessages(WHAT_TIME_GAME_COUNT);
        }
        TrafficUtil.onStop();
        if (mRoomType != ROOM_PUSH_COIN) {
            long nowTime = System.currentTimeMillis();
            if (nowTime - requestTime > 500) {
                requestTime = nowTime;
                synchronized (networkInfoBean) {
                    // The third argument is true only for video type 3.
                    GrabDollApi.uploadNetworkInfo(mGrabId, networkInfoBean, mVideoType == 3);
                }
            }
        }
        if (mOnLookersUtils != null) {
            mOnLookersUtils.gameOver();
        }
        DialogUtils.dismissDialog(amountChangeDlg);

    }

    private void machineOver() {
        // Refreshes the price; the callback ignores the result, so only roomDetail's own updates
        // to mRoomAmount and the panel take effect.
        roomDetail(mContext, String.valueOf(mRoomId), mRoomType, new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                return false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 121 refreshes the customer task in the header.
        if (requestCode == 121) {
            headerLayout.refreshGoCustomerTask();
        }
    }

    /*------------------------------------生命周期--------------------------------------------*/

    @Override
    protected void onDestroy() {
        // A null header means the views were never built, as after the early finish in initViews,
        // so their teardown is skipped.
        if (headerLayout != null) {
            headerLayout.onDestroy();
            mPlayerLayout.onDestroy();
            mDanmuLayout.onDestroy();
            mOperationLayout.onDestroy();
            mOperationPushLayout.onDestroy();
        }
        CountdownDlgUtils.onDestroy();

        // Drops every pending timer so no tick runs on a destroyed screen.
        mCommonHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        TrafficUtil.setTrafficStatsListener(null);
        ZegoLiveUtils.setVideoQualityCallback(null);

        // Static flag cleared so the next room screen starts idle.
        isSelfGaming = false;
        super.onDestroy();
        if (mViewRewardGuideTip != null) {
            mViewRewardGuideTip.removeCallbacks(mRunnableHideReward);
        }
        // Guide progress is saved only for guided users, matching the load in showPushGuideLoad.
        if (mShowPushGuideLoad) {
            SPUtil.setInt(mContext, "SP_KEY_PUSH_PLAYED_COUNT", mPlayCount);
            SPUtil.setLong(mContext, "SP_KEY_PUSH_PLAYED_DURATION_S", mPlayDuration);
        }
    }

    /**
     * 优先使用传入的handler发送消息，否则使用默认handler
     */
    public void sendCommonMessage(CommonHandler mCommonHandler, int what, long delayMillis) {
        // Uses the given handler with a pooled message, else this screen's handler.
        if (mCommonHandler != null) {
            Message msg = Message.obtain();
            msg.what = what;
            mCommonHandler.sendMessageDelayed(msg, delayMillis);
        } else if (this.mCommonHandler != null) {
            this.mCommonHandler.sendEmptyMessageDelayed(what, delayMillis);
        }
    }

    private void removeDialogMsg() {
        isDialogWaiting = false;
        mCommonHandler.removeMessages(WHAT_DIALOG);
    }

    /**
     * 删除某一任务
     */
    @Override
    public void removeWhatMsg(int what) {
        mCommonHandler.removeMessages(what);
    }

    @Override
    public void setPushChallengeTime(int pushChallengeTime) {
        this.pushChallengeTime = pushChallengeTime;
    }


    @Override
    public boolean isForcibiling() {
        return isForcibiling;
    }

    @Override
    public DialogSceneBean getDialogSceneBean() {
        return mSceneBean;
    }

    @Override
    public int pushChallengeTime() {
        return pushChallengeTime;
    }

    @Override
    public void showToast(String msgContent) {
        Toaster.toast(msgContent);
    }

    /**
     * 兑换成功
     */
    @Override
    public void exchangeSuccess(int pieces) {
        // Closes the recharge dialog, shows the exchange success dialog and refreshes the balance
        // when it closes.
        if (roomChargeDlg != null && roomChargeDlg.isShowing()) {
            roomChargeDlg.dismiss();
        }
        RechargeDlgUtils.showRechargeSucDlg(mContext, pieces, false, null).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                updateUserInfo();
            }
        });
    }

    @Override
    public void rechargeSuccess(String orderId, String payType, String source, int rechargeAmount, int pieces) {
        // A recorded recharge total of 0 triggers a full user info reload. A recharge from the
        // hold dialog shows a success dialog with the hold time left, if any; later ends the hold
        // and game, again replays unless the room went offline, timeout ends.
        isRechargeSuccess = true;
        checkHideTaskGetInAdvanceGuide();
        if (UserUtils.getUserRechargeAmount(this) == 0) {
            UserServerAPI.getUserInfo(this, null);
        }
        if (isForceCharge) {
            //强制充值倒计时中充值成功
            int countTime = CountdownDlgUtils.countTime;
            CountdownDlgUtils.reset();
            if (countTime > 0) {
                CountdownDlgUtils.showForceChargeSuc(mContext, countTime, new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View view) {
                        BuriedPointUtils.claw_holdpop_su_later();
                        updateUserInfo(true);
                        CountdownDlgUtils.reset();
                        finishForcibily();
                        gameOver();
                        headerLayout.gameOver();
                        mOperationLayout.gameOver();
                    }
                }, new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View view) {
                        BuriedPointUtils.claw_holdpop_su_again();
                        updateUserInfo(true);
                        CountdownDlgUtils.reset();
                        if (shouldToastRoomChange) {
                            shouldToastRoomChange = false;
                            Toaster.toast(getString(R.string.doll_mpush_goods_offline));
                        } else {
                            mOperationLayout.startPlay();
                        }
                    }
                }, new CountdownDlgUtils.DialogCallback() {
                    @Override
                    public void callback(int time) {
                        finishForcibily();
                        CountdownDlgUtils.reset();
                        gameOver();
                        headerLayout.gameOver();
                        mOperationLayout.gameOver();
                    }
                });
            }
        } else {
            // Outside a hold, the plain success dialog replaces the recharge dialog and refreshes
            // the balance when closed.
            if (roomChargeDlg != null && roomChargeDlg.isShowing()) {
                roomChargeDlg.dismiss();
            }
            RechargeDlgUtils.showRechargeSucDlg(mContext, pieces, null).setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    updateUserInfo(true);
                }
            });
        }
    }

    @Override
    public void setRechargeSuccess(boolean rechargeSuccess) {
        isRechargeSuccess = rechargeSuccess;
    }

    @Override
    public boolean isFunPlaying() {
        return isFunPlaying;
    }

    public boolean checkMultiCount() {
        return headerLayout.checkMultiCount();
    }

    public boolean checkShowPushTaskGetInAdvanceDialog() {
        return headerLayout.checkShowPushTaskGetInAdvanceDialog();
    }

    public void checkHideTaskGetInAdvanceGuide() {
        headerLayout.checkHideTaskGetInAdvanceGuide();
    }

    public void checkShowPushTaskGetInAdvanceGuide() {
        headerLayout.checkShowTaskGetInAdvanceGuide(isSelfGaming);
    }

    public boolean noEnoughCoinToPush() {
        return noEnoughCoinToPush(false);
    }

    @Override
    public boolean noEnoughCoinToPush(boolean isYuXue) {
        if (isCoinPusher()) {
            return mOperationPushLayout.noEnoughCoinToPush(isYuXue || headerLayout.checkMultiCount());
        } else {
            return mOperationLayout.noEnoughToPlay();
        }
    }

    @Override
    public void showGetTaskRewardAnim(int coinAmount, boolean isIntegral) {
        // Free play shows no reward flight. Otherwise three icons fly from the task button to the
        // amount view, 0, 50 and 100 ms apart.
        if (isFunPlaying) {
            return;
        }

        int[] taskLoc = new int[2];
        int[] taskGetLoc = new int[2];

        int[] finalLoc = new int[2];
        headerLayout.getTaskView().getLocationOnScreen(taskLoc);
        View finalView = mOperationPushLayout.getAmountView(isIntegral);
        finalView.getLocationOnScreen(finalLoc);
        headerLayout.mImgTaskGet.getLocationInWindow(taskGetLoc);
        startGetReawrdAnim(taskGetLoc, finalLoc, finalView, isIntegral);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startGetReawrdAnim(taskGetLoc, finalLoc, finalView, isIntegral);
            }
        }, 50);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startGetReawrdAnim(taskGetLoc, finalLoc, finalView, isIntegral);
            }
        }, 100);
        showProgressDialog();
        updateUserInfo(true);
    }

    @Override
    public void startGetReawrdAnim(int[] fromLoc, int[] toLoc, View toView, final boolean isIntegral) {
        final ImageView imgGet = new ImageView(mContext);
        imgGet.setImageResource(isIntegral ? caltetra.com.coinparty.R.drawable.integral
                : caltetra.com.coinparty.R.drawable.coin_amount);
        int imgW = DensityUtils.dp2px(15);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(imgW, imgW);
        int startTop = fromLoc[1] + headerLayout.mImgTaskGet.getHeight();
        int startLeft = fromLoc[0];
        params.topMargin = startTop;
        params.leftMargin = startLeft;
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        decorView.addView(imgGet, params);
        // X moves the icon's center onto the target's center: target left plus half its width,
        // minus half the icon, minus the start left.
        ObjectAnimator aX = ObjectAnimator.ofFloat(imgGet, "translationX", 0, toLoc[0] - imgW / 2 - startLeft + toView.getWidth() / 2);
        ObjectAnimator aY = ObjectAnimator.ofFloat(imgGet, "translationY", 0, toLoc[1] - startTop);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(aX, aY);
        set.setDuration(800);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ActivityUtils.safeRemoveViewInAnim(imgGet);
            }
        });
        set.start();
    }

    @Override
    public void setCurScore(int curScore) {
        this.curScore = curScore;
    }

    public boolean inFix() {
        return mDanmuLayout.inFix();
    }

    private void setUserAmount() {
        setUserAmount(false);
    }

    private void setUserAmount(boolean doProgress) {
        if (mRoomType == ROOM_PUSH_COIN) {
            mOperationPushLayout.setUserAmount(doProgress, false);
        } else {
            mOperationLayout.setUserAmount();
        }
    }

    private void checkRoomExit(String errorStr) {
        // Keeps errorInfo when errorCode is 80010; unparsable text is printed and ignored.
        if (!StringUtil.isEmpty(errorStr)) {
            try {
                JSONObject obj = new JSONObject(errorStr);
                if ("80010".equals(obj.optString("errorCode"))) {
                    isRoomNotExitStr = obj.optString("errorInfo");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Moves to another room unless the id is not positive, the user is playing, or it is this
     * room. Only the non-buffer path fetches detail, checks level, loads video config, starts the
     * new screen and exits this one with autoFixed true.
     */
    public void jumpToRoom(int gameId, boolean isFromBufferList, final int roomType) {
        if (gameId <= 0) {
            return;
        }

        if (isSelfGaming) {
            return;
        }
        if (gameId == mRoomId) {
            return;
        }

        if (!isFromBufferList) {
            GrabDollApi.roomDetail(mContext, gameId + "", roomType, new GrabDollApi.GrabDollCallback() {
                @Override
                public void onSuccess(String json) {
                    final RoomDetailEntity entity = new Gson().fromJson(json, RoomDetailEntity.class);
                    if (entity != null && entity.data != null) {
                        int canPlayUserLevel = entity.data.getCanPlayUserLevel();
                        int userLevel = UserUtils.getUserLevel(mContext);
                        // The level prompt blocks the move only when the home info switch is 1.
                        if (canPlayUserLevel > userLevel && HomeDialogUtils.mMainInfoEntity != null && HomeDialogUtils.mMainInfoEntity.playLevelUpTipsSwitch == 1) {
                            PushCoinDlgUtils.showPushLevelLimitDlg(mContext, canPlayUserLevel);
                            return;
                        }
                        GrabDollApi.getVideosConfig(mContext, entity.data.machineId, new Handler.Callback() {
                            @Override
                            public boolean handleMessage(Message msg) {
                                entity.data.processWebrtcMessage(msg);
                                if (ActivityUtils.checkNoFinish(mContext)) {
                                    CommUtils.initVideoConfig(entity.data.videoConfig);
                                    Intent intent = CommUtils.grabDollDetailIntent(mContext, entity.data);
                                    if (intent != null) {
                                        mContext.startActivity(intent);
                                        exitRoom(true);
                                    }
                                }
                                return false;
                            }
                        });
                    }
                }
            });
        }
    }

    private void getPlayingUserInfo(int roomId, final String mac) {
        if (canContinue(roomId, mac)) {
            // Always asks with mRoomId and mMac; the arguments only decide whether to ask. The
            // reply supplies the hold permission and hold time used by forced recharge.
            GrabDollApi.getPlayingUserInfo(mContext, mRoomId, mRoomType, mMac, new GrabDollApi.GrabDollCallback() {
                @Override
                public void onSuccess(String json) {
                    PlayingUserInfoEntity entity = new Gson().fromJson(json, PlayingUserInfoEntity.class);
                    canForcibily = entity.data.canHoldRoom;
                    mForcibilyTime = entity.data.holdSecond;
                    mPlayingUserId = entity.data.userId;
                    mPlayingTotalAmount = entity.data.totalMoney;
                    mPlayingUserName = entity.data.nickName;
                    headerLayout.setPlayingUserInfo(entity.data.userLevel, entity.data.effectLevelPortrait, entity.data.portrait, entity.data.photo, mPlayingUserName, mPlayingUserId);
                }
            });
        }
    }

    @Override
    public void showRoomRechargeDlg(boolean showTimeCount, String titleStr, String sourcePage, boolean showBtnExchange) {
        // Nothing happens while UserUtils.isInApply is true.
        if (UserUtils.isInApply(mContext)) {
            return;
        }
        //充值来源暗埋点
        BuriedPointUtils.recharge_sourcePage("recharge_page_pushroom", sourcePage);

        isForceCharge = false;
        if (mRoomType == ROOM_SINGLE) {
            BuriedPointUtils.claw_start_recharge();
            UMStatisticsHelper.onEventChargeStart(mContext, "Recharge_Currency", "Claw", UserUtils.getUserLevel(mContext));
        } else if (mRoomType == ROOM_PUSH_COIN) {
            if (isSelfGaming) {
                BuriedPointUtils.dozer_ing_recharge();

            } else {
                BuriedPointUtils.dozer_start_recharge();
            }
            UMStatisticsHelper.onEventChargeStart(mContext, "Recharge_Currency", "Dozer", UserUtils.getUserLevel(mContext));
        }
        showProgressDialog();
        addSubscribe(HttpFactory.getHttpApi().rechargeMoneyList(RechargePresenter.getRechargeParams(1))
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String json) {
                        // The list arrives off the UI call stack. It is shown only when the
                        // activity is still alive; onFinish hides the progress dialog.
                        if (ActivityUtils.checkNoFinish(mContext)) {
                            // The list is shown only while the screen is alive; a countdown dialog
                            // only when asked and at least 5 seconds remain.
                            GrabDollDetailActivity.this.hideProgressDialog();
                            RechargeTypeListEntity listEntity = (new Gson()).fromJson(json, RechargeTypeListEntity.class);
                            //需要倒计时
                            if (showTimeCount && mCountDown >= 5) {
                                roomChargeDlg = CountdownDlgUtils.showRoomRechargeDlg(GrabDollDetailActivity.this, "recharge_page_pushroom", sourcePage, mCountDown, titleStr, showBtnExchange, listEntity.data,
                                        GrabDollDetailActivity.this);
                            } else {
                                roomChargeDlg = DollDialogUtils.showRoomRechargeDlg(GrabDollDetailActivity.this, "recharge_page_pushroom", sourcePage, titleStr, showBtnExchange, listEntity.data, false,
                                        GrabDollDetailActivity.this);
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        hideProgressDialog();
                    }
                }));
    }

    @Override
    public void showProgressDialogMsg(String msg) {
        showProgressDialog(msg);
    }

    @Override
    public int funPlayingTime() {
        return funPlayingTime;
    }

    @Override
    public int mGameTimeLimit() {
        return mGameTimeLimit;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSystemNoticeChangeEvent(SystemNoticeChangeEvent event) {
        if (isVideoComplete) {
            mSystemNoticeView.fillRoom(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserExtendEvent(PersonExtendEvent event) {
        PersonExtendResultEntity entity = event.personExtendResultEntity;
        Log.v("GrabDollDetailActivity", "UserExtendEvent: " + entity);
        switch (entity.result) {
            case 17://在线奖励
                PushCoinDlgUtils.showOnlineRewardDlg(mContext, entity.content, new DialogUtils.DialogNoticeCallbackWithView() {
                    @Override
                    public void positive(Dialog dialog, View v) {
                        DialogUtils.dismissDialog(dialog);
                        updateUserInfo();
                    }

                    @Override
                    public void negative(Dialog dialog, View v) {
                        DialogUtils.dismissDialog(dialog);
                        updateUserInfo();
                    }
                });
                break;
            case 18://缓冲奖励
                mDanmuLayout.onBufferReward(entity.content);
                if (!TextUtils.isEmpty(entity.content)) {
                    // Field 0 before @# is the user id; the balance refreshes only for this user.
                    String userId = entity.content.split("@#")[0];
                    if (userId.equals(UserUtils.getUserId())) {
                        updateUserInfo();
                    }
                }
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The header task popup handles touches first and the event is still dispatched. While not
        // playing, edge swipes across the full screen height are swallowed; the helper is created
        // lazily.
        boolean isTaskDone = headerLayout.checkHideOtherPushTask(ev);

        if (isTaskDone) {
            super.dispatchTouchEvent(ev);
            return true;
        }

        //推币机防止滑动退出
        if (!isSelfGaming) {
            if (mEdgeScrollUtils == null) {
                mScreenHieght = SystemUtil.getScreenHeight(this);
                mEdgeScrollUtils = new EdgeScrollUtils();
            }
            if (mOperationLayout != null && mEdgeScrollUtils.checkScrollWithEdge(ev, this, 0, mScreenHieght)) {
                return true;
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    private void finishForcibily() {
        isForcibiling = false;
        isForceRechargeWating = false;
        roomExtend(RoomExtendEnum.OPTION_HOLD_END.cmd);
    }

    /**
     * Pusher only. Stops the countdown and repair wait. Free play: false resumes the countdown,
     * true schedules a positive remainTime as the wait. Paid: false restarts at the full limit;
     * true keeps the last wait unless remainTime replaces it and waits for wait minus limit, so
     * 900 and 60 give 840 s.
     */
    public void setTimeCount(boolean isStatusChange, int remainTime) {
        if (mRoomType != ROOM_PUSH_COIN) {
            return;
        }
        Log.e("GrabDollDetailActivity", "Fix setTimeCount====" + isStatusChange + "===" + remainTime);
        logPushFixState(isStatusChange, remainTime);
        mCommonHandler.removeMessages(WHAT_TIME_GAME_COUNT);
        mCommonHandler.removeMessages(WHAT_PUSH_FIX_WAIT);

        if (isFunPlaying) {
            if (!isStatusChange) {
                mCommonHandler.sendEmptyMessage(WHAT_TIME_GAME_COUNT);
            } else if (remainTime > 0) {
                pushFixWaitTime = remainTime;
                mCommonHandler.sendEmptyMessageDelayed(WHAT_PUSH_FIX_WAIT, remainTime * 1000);
            }
            return;
        }


        if (!isStatusChange) {
            mCountDown = mGameTimeLimit;
            mCommonHandler.sendEmptyMessage(WHAT_TIME_GAME_COUNT);
        } else {
            if (remainTime > 0) {
                pushFixWaitTime = remainTime;
            }
            int waitTime = pushFixWaitTime;
            mCountDown = mGameTimeLimit;
            headerLayout.setTimeCount(mCountDown);
            mCommonHandler.sendEmptyMessageDelayed(WHAT_PUSH_FIX_WAIT, (waitTime - mCountDown) * 1000);
        }
    }

    /**
     * A repair wait longer than the game limit puts the game in repair: danmu gets the extra
     * seconds, the countdown stops and shows the full limit in paid play, and the wait fires after
     * the extra. Example: 300 with limit 60 gives 240 s; 60 or less does nothing.
     */
    private void checkPushFixTime(int waitTime) {
        int delay = waitTime - mGameTimeLimit;

        if (delay > 0) {
            isPushFix = true;
            boolean inFix = mDanmuLayout.inFix();
            if (inFix) {
                mDanmuLayout.mSelfCallFix = true;
            }
            mDanmuLayout.setFixTime(delay);
            mDanmuLayout.setRepairStatus(inFix ? 1 : mDanmuLayout.mRepairStatus);

            mCommonHandler.removeMessages(WHAT_TIME_GAME_COUNT);
            if (!isFunPlaying) {
                mCountDown = mGameTimeLimit;
                headerLayout.setTimeCount(mCountDown);
            }
            mCommonHandler.removeMessages(WHAT_PUSH_FIX_WAIT);
            mCommonHandler.sendEmptyMessageDelayed(WHAT_PUSH_FIX_WAIT, delay * 1000);
        }
    }

    @Override
    public void updateUserInfo() {
        updateUserInfo(false);
    }

    @Override
    public int getFunPlayingCoin() {
        return funPlayingCoin;
    }

    @Override
    public void updateUserInfo(final boolean checkUserPlaying) {
        // Free play in a pusher reads the session's coins, score and time instead of the account
        // balance, and only once a game id exists.
        if (isFunPlaying && mRoomType == ROOM_PUSH_COIN) {
            if (mGameId > 0) {
                UserServerAPI.funPlayingInfo(mContext, String.valueOf(3), String.valueOf(mGameId), new BaseReturnSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String json) {
                        if (ActivityUtils.checkNoFinish(mContext)) {
                            if (!StringUtil.isEmpty(json)) {
                                CommonResponse info = CommonResponse.fromJson(json, FunPlayingInfoBean.class);
                                if (info != null && info.success) {
                                    FunPlayingInfoBean data = (FunPlayingInfoBean) info.getData();
                                    if (data != null) {
                                        funPlayingCoin = data.amount;
                                        curScore = data.bonusPoint;
                                        // haveFunTimes is in ms, so 90000 becomes 90; zero or less
                                        // keeps the old time.
                                        if (data.haveFunTimes > 0) {
                                            funPlayingTime = data.haveFunTimes / 1000;
                                        }
                                        setUserAmount(true);
                                        if (checkUserPlaying) {
                                            headerLayout.updateUserPlayHeadView();
                                        }
                                        headerLayout.checkFunPlayingBtn();
                                    }
                                }
                            }
                        }
                    }
                });
            }
        } else {
            UserServerAPI.getUserSimpleInfo(mContext, new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if (mContext != null && !mContext.isFinishing()) {
                        if (msg != null && msg.obj != null) {
                            CommonResponse codeInfo = CommonResponse.fromJson(msg.obj.toString(), UserBalanceBean.class);
                            if (codeInfo != null) {
                                UserBalanceBean data = (UserBalanceBean) codeInfo.getData();
                                if (data != null) {
                                    UserServerAPI.updateUserInfoBalanceSP(mContext, data);
                                    setUserAmount(true);
                                    if (checkUserPlaying) {
                                        headerLayout.updateUserPlayHeadView();
                                    }
                                }
                            }
                        }
                    }
                    return false;
                }
            });
        }
    }

    public void setCurPoolScore(int type, int score){
        // The score is always stored; the header shows it only for type 1 outside free play.
        totalPoolScore = score;
        if(type == 1 && !isFunPlaying) {
            headerLayout.setPoolScore(score);
        }
    }

    private boolean isFunPlayingNoMoney() {
        return isSelfGaming && haveFunPushSwitch == 1
                && ((haveFunPushGuideSwitch == 1 && UserUtils.getUserLevel(mContext) > 0) || haveFunDiscountSwitch == 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCollectionCoinEvent(GetCollectionCoinEvent event){
        updateUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVIPLevelChangeEvent(VIPLevelChangeEvent event){
        headerLayout.onVIPLevelChangeEvent();
    }



    private void showEnterPlayingDlg(final int playingRoomId, boolean isFunPlayingText) {
        // Non-cancellable prompt whose only button jumps to the given pusher room and exits here
        // with autoFixed true; show runs only while alive and its exceptions are ignored.
        Dialog dialog = new CommonDialog.Builder(mContext)
                .setTitle(mContext.getString(R.string.common_tip))
                .setMessage(mContext.getString(isFunPlayingText ? R.string.fun_playing_home_dlg_content : R.string.push_challenge_dlg_content))
                .setCancelAble(false)
                .setPositiveButton(mContext.getString(R.string.fun_playing_home_dlg_pos), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CommUtils.jumpToRoom(mContext, GrabDollDetailActivity.this, 5,
                                playingRoomId, true, new Handler.Callback() {
                            @Override
                            public boolean handleMessage(@NonNull Message message) {
                                exitRoom(true);
                                return false;
                            }
                        });
                    }
                })
                .create();
        if(ActivityUtils.checkNoFinish(mContext)){
            try {
                dialog.show();
            } catch (Exception e) {
            }
        }
    }

    private void showChallengeDlg() {
        // Shown after room-login result 1 when the challenge state is 1 outside free play.
        if(!isFunPlaying && CommUtils.pushChallengeState == 1) {
            Dialog dialog = new CommonDialog.Builder(mContext)
                    .setTitle(mContext.getString(R.string.common_attention))
                    .setMessage(mContext.getString(R.string.push_challenge_message))
                    .setCancelAble(false)
                    .setPositiveButton(mContext.getString(R.string.common_know_la), null)
                    .create();
            if (ActivityUtils.checkNoFinish(mContext)) {
                try {
                    dialog.show();
                } catch (Exception e) {
                }
            }
        }
    }

    private void checkChallengeGame() {
        // Starts the challenge on the server; on success clears the pending state and starts the
        // 600 s clock.
        if(!isFunPlaying && CommUtils.pushChallengeState == 1) {
            GrabDollApi.pushCoinChallengeStart(mContext, String.valueOf(mGameId), new BaseSubscriber() {
                @Override
                protected void onDone(String response) {
                    if(ActivityUtils.checkNoFinish(mContext)){
                        CommUtils.pushChallengeState = 0;
                        isPushChallenge = true;
                        mDanmuLayout.setShowFunPlaying();
                        mDanmuLayout.setShowAutoCoin();
                        pushChallengeTime = TIME_PUSH_CHALLENGE;
                        // 开始推币挑战计时
                        mCommonHandler.removeMessages(WHAT_PUSH_CHALLENGE);
                        mCommonHandler.sendEmptyMessage(WHAT_PUSH_CHALLENGE);
                    }
                }
            });
        }
    }

    private void showChallengeOverDlg(int scoreTotal) {
        Dialog dialog = new CommonDialog.Builder(mContext)
                .setTitle(mContext.getString(R.string.common_tip))
                .setMessage(mContext.getString(R.string.push_challenge_over_content, scoreTotal))
                .setCancelAble(false)
                .setPositiveButton(mContext.getString(R.string.push_challenge_over_rank), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Ends the game locally and opens the ranking page, using a stored url or
                        // the default.
                        headerLayout.fillDeplaneUI();
                        CountdownDlgUtils.reset();
                        mOperationPushLayout.gameOver();
                        headerLayout.gameOver();
                        String url = ConvertUtil.NVL(SPUtil.getString(mContext, "URL_PUSH_CHALLENGE"), Constans.URL_PUSH_CHALLENGE);
                        WebActivity.startChallengeWeb(mContext, mContext.getString(R.string.push_challenge_title),
                                url, roomLevel);
                    }
                })
                .create();
        if(ActivityUtils.checkNoFinish(mContext)){
            try {
                dialog.show();
            } catch (Exception e) {
            }
        }
    }

    private void pushCoinInfo(boolean isNormal) {
        // Loads push room info. isNormal true is the entry path: for video type 4 it takes the
        // token and logs into video unless the delayed entry is pending, otherwise it applies view
        // data; false always applies view data.
        addSubscribe(GrabDollApi.pushCoinInfo(mContext, mRoomId, new BaseSubscriber() {
            @Override
            protected void onDone(String response) {
                PushCoinMsgBean bean = new Gson().fromJson(response, PushCoinMsgBean.class);
                if (bean != null && bean.isSuccess()) {
                    pushData = bean.getData();
                    if(pushData != null) {
                        if(mOnLookersUtils != null) {
                            mOnLookersUtils.setStatus(pushData.onlookerSwitch);
                        }
                        if(!ListUtils.isEmpty(pushData.linkInfoList)) {
                            roomTypeTry = ROOM_PUSH_COIN_ONLINE;
                        }
                        if(roomTypeTry != ROOM_PUSH_COIN_ONLINE) {
                            // Free play time and guide flag are tracked only outside online rooms;
                            // ms become seconds.
                            funPlayingTimeNext = pushData.haveFunTimes / 1000;
                            funPlayingFirstDis = pushData.haveFunGuideGame == 1;
                        }
                        mDanmuLayout.setRepairStatus(pushData.repairStatus);
                        // Charter time left, ms to seconds; the tick starts only when positive.
                        bossCharterTime = pushData.pushLimitTimeLeft / 1000L;
                        if(bossCharterTime > 0) {
                            mCommonHandler.removeMessages(WHAT_TIME_BOSS_CHARTER);
                            mCommonHandler.sendEmptyMessage(WHAT_TIME_BOSS_CHARTER);
                        }
                        experienceCardIds = pushData.experienceCardIds;
                        haveFunPushGuideSwitch = pushData.haveFunPushGuideSwitch;

                        if(isNormal) {
                            if(mVideoType != 4) {
                                initPanoPushViewData(pushData);
                            } else {
                                panoToken = pushData.videoToken;
                                if(!mCommonHandler.hasMessages(WHAT_CHECK_LONG_LOADING)) {
                                    videoLoginRoom();
                                }
                            }
                        } else {
                            initPanoPushViewData(pushData);
                        }
                    }
                }
            }

            @Override
            public void onFailed(String message) {
                checkRoomExit(message);
            }
        }));
    }

    private void pushNoMoneyFunPlaying() {
        // Updates the free-play discount switch from a successful, non-empty reply.
        addSubscribe(GrabDollApi.pushNoMoneyFunPlaying(mContext, String.valueOf(mRoomId), new BaseReturnSubscriber() {
            @Override
            protected void onDone(String strResult) {
                CommonResponse commonResponse = CommonResponse.fromJson(strResult, String.class);
                if (commonResponse != null && commonResponse.success) {
                    String result = (String) commonResponse.getData();
                    if(!StringUtil.isEmpty(result)) {
                        haveFunDiscountSwitch = NumberUtils.getIntValue(result);
                    }
                }
            }
        }));
    }

    public void roomDetail(Context ctx, String roomId, final int gameType, final Handler.Callback amountBack) {
        // Two modes. With a callback it checks the price: shareType 1 reports no change, otherwise
        // a positive price different from mRoomAmount replaces it and reports what 1. Without one
        // it copies the new room's data and switches unless a game runs without a hold.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("userId", UserUtils.getUserId(ctx));
        params.put("roomId", roomId);
        params.put("gameType", String.valueOf(gameType));
        params.put("amount", String.valueOf(mRoomAmount));
        // roomLevel defaults to 0, so it is sent unless set negative.
        if(roomLevel >= 0) {
            params.put("roomLevel", String.valueOf(roomLevel));
        }

        // gameType 5 selects the push endpoint, any other the room endpoint.
        params = ApiConfig.getParamMap(ctx, params);
        (gameType == 5 ? HttpFactory.getHttpApi().roomPushInfo(params) : HttpFactory.getHttpApi().roomInfo(params))
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseReturnSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String strResult) {
                        if(ActivityUtils.checkNoFinish(mContext) && !StringUtil.isEmpty(strResult)) {
                            RoomDetailEntity entity = new Gson().fromJson(strResult, RoomDetailEntity.class);
                            if (entity != null && entity.success) {
                                if(amountBack != null){
                                    if(shareType == 1){
                                        amountBack.handleMessage(Message.obtain());
                                        return;
                                    }
                                    Message message = Message.obtain();
                                    int dataAmount = NumberUtils.getIntValue(entity.data.amount);
                                    if (dataAmount > 0 && dataAmount != mRoomAmount) {
                                        mRoomAmount = dataAmount;
                                        if(mRoomType == ROOM_PUSH_COIN) {
                                            mOperationPushLayout.updateAmount();
                                        } else {
                                            mOperationLayout.updateAmount();
                                        }
                                        message.what = 1;
                                    }
                                    amountBack.handleMessage(message);
                                }else{
                                    newZegoRoomId = entity.data.zegoRoomId;
                                    mRoomType = entity.data.roomType;
                                    mMachineId = entity.data.machineId;
                                    mRoomAmount = NumberUtils.getIntValue(entity.data.amount);
                                    mMac = entity.data.c;
                                    mGameTimeLimit = entity.data.timeLimit;
                                    mGoodsType = entity.data.goodsType;
                                    mRoomThumb = entity.data.thumb;
                                    mRoomName = entity.data.name;
                                    mRoomStatus = entity.data.status;
                                    graspType = entity.data.graspType;
                                    shareType = entity.data.shareType;

                                    getRoomDetail(newRoomId, false);
                                    headerLayout.getRoomHumens(newRoomId);
                                    // The displayed state is refreshed once the new room detail has
                                    // arrived, unless the user is in their own game without a forced
                                    // recharge pending or running.
                                    if (isForceRechargeWating || isForcibiling || !isSelfGaming) {
                                        reFreshNewRoomState();
                                    }
                                }
                            } else if(amountBack != null) {
                                amountBack.handleMessage(Message.obtain());
                            }
                        }
                    }
                });
    }

    private void getRoomDetail(int newRoomId, boolean needRefresh) {
        // Game type 3 for everything but pushers. Stores the entity for dialogs, takes a type 4
        // token and logs into video unless the delayed entry is pending; failures are ignored.
        int gameType = mRoomType != ROOM_PUSH_COIN ? 3 : 5;
        GrabDollApi.getRoomDetail(mContext, gameType, newRoomId, mRoomStatus, new GrabDollApi.GrabDollCallback2() {
            @Override
            public void onSuccess(String response) {
                RoomDetailEntity entity = new Gson().fromJson(response, RoomDetailEntity.class);
                if(entity != null) {
                    mRoomDetailEntity = entity.data;
                    joystickSwitch = mRoomDetailEntity.joystickSwitch;
                    shareType = mRoomDetailEntity.shareType;
                    if(mVideoType == 4) {
                        panoToken = mRoomDetailEntity.videoToken;
                        if(!mCommonHandler.hasMessages(WHAT_CHECK_LONG_LOADING)) {
                            videoLoginRoom();
                        }
                    }
                    mOperationLayout.disPlayRoomPic(mRoomDetailEntity.bonusPoint);
                    if(mOnLookersUtils != null) {
                        mOnLookersUtils.setStatus(entity.data.onlookerSwitch);
                    }
                }
            }

            @Override
            public void onFailed(String errorMsg) {

            }
        });
    }

    public void recordPushGame(long recordTime, BasePlayerLayout.GetCurrentSnapShotCallBack callBack) {
        mPlayerLayout.savePushRecord(recordTime, callBack);
    }

    public void checkFunPlayingRecharge(boolean isWaiting) {
        // true waits 1 s with a progress dialog before checking; false checks now and cancels a
        // pending wait.
        if(isWaiting) {
            showProgressDialog();
            // 一秒后再次检查充值结果
            mCommonHandler.sendEmptyMessageDelayed(WHAT_PUSH_FUN_PLAYING_LOADING, 1000L);
        } else {
            hideProgressDialog();
            mCommonHandler.removeMessages(WHAT_PUSH_FUN_PLAYING_LOADING);
            onFunPlayingRechargeSuc();
        }
    }

    public void onFunPlayingRechargeSuc() {
        // Acts once per pending recharge, only visible in a pusher. Without a socket client it
        // keeps the progress dialog until the next check. A player deplanes with the score saved;
        // an observer starts play unless the panel's playState is 2, which defers free play.
        if(receiveFunRechargeLoc && isUiVisiable && mRoomType == ROOM_PUSH_COIN) {
            // 连接未就绪时继续等待
            if(!CoreOptionUtil.getInstance(mContext).isClientEnable()) {
                showProgressDialog();
                return;
            }
            hideProgressDialog();
            isFunPlaying = true;
            receiveFunRechargeLoc = false;
            funPlayDeplaneScore = curScore;
            if(isSelfGaming) {
                EventSendUtil.setLogRecord("  fun play recharge suc=" + funPlayDeplaneScore + "===funPlayingTime="
                        + funPlayingTime + "\n");
                mOperationPushLayout.sendPushDeplaneMsg();
            } else {
                if(mOperationPushLayout.playState == 2) {
                    new CommonDialog.Builder(mContext)
                            .setTitle(mContext.getString(R.string.common_tip))
                            .setMessage(mContext.getString(R.string.fun_playing_looking_dlg_content))
                            .setPositiveButton(mContext.getString(R.string.common_ok), null)
                            .create().show();
                    funPlayingTimeNext = funPlayingTime;
                    isFunPlaying = false;
                } else {
                    mOperationPushLayout.startPlay();
                }
            }
        }
    }

    private void checkPushLessCoin() {
        // Playing: users who never recharged get the task guide and maybe its dialog; free players
        // or free-play rooms get the free recharge dialog; others the timed room recharge. Not
        // playing: free recharge if enabled, else room recharge.
        if(isSelfGaming()) {
            if(UserUtils.getUserRechargeAmount(mContext) <= 0) {
                headerLayout.checkShowTaskGetInAdvanceGuide(isSelfGaming, true);
                if(headerLayout.checkShowPushTaskGetInAdvanceDialog(true)) {
                    return;
                }
            } else if(isFunPlaying) {
                mOperationPushLayout.showFunRechargeDlg();
                RechargeSourceBean.getInstance().onStartRecharge("6");
                return;
            }
            if(haveFunPushSwitch == 1) {
                mOperationPushLayout.showFunRechargeDlg();
                RechargeSourceBean.getInstance().onStartRecharge("6");
                return;
            }
            showRoomRechargeDlg(isSelfGaming, getString(R.string.room_coin_not_enough), "", false);
            RechargeSourceBean.getInstance().onStateStart(21);
            RechargeSourceBean.getInstance().onStartRecharge("6");
        } else {
            if(haveFunPushSwitch == 1) {
                mOperationPushLayout.showFunRechargeDlg();
            } else {
                showRoomRechargeDlg(false, getString(R.string.room_coin_not_enough), "", false);
                RechargeSourceBean.getInstance().onStateStart(21);
            }
            RechargeSourceBean.getInstance().onStartRecharge("5");
        }
    }

    private void logTimeOut() {
        // Appends a timeout line with room, score and repair state to the day's log file.
        FileUtil.input2File(DateUtils.dateFormatYMDHMS.format(new Date(System.currentTimeMillis()))
                + " send: push deplane time out roomID==" + mRoomId + "==curScore==" + curScore + "==isInfix=="
                + checkPushCoinResetCountDown() + "\n", Log.getLogDirDay(null), Log.getLogFileName(false, false, null));
    }

    @SuppressLint("HandlerLeak")
    private class CommonHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (mContext == null || isFinishing()) {
                return;
            }
            switch (msg.what) {
                case WHAT_ROOM_HUMENS:
                    // 每5秒刷新房间人数
                    headerLayout.getRoomHumens(mRoomId);
                    if (roomTypeTry != ROOM_PUSH_COIN_TRY) {
                        sendCommonMessage(mCommonHandler, WHAT_ROOM_HUMENS, 5000);
                    }
                    break;
                case WHAT_CHECK_NET:
                    String netChange = null;
                    if (msg.obj != null) {
                        netChange = msg.obj.toString();
                    }
                    // With obj null the delay counts as 0, so the state depends on quality alone.
                    int netState = getNestState(netChange);
                    headerLayout.setNetState(netState);
                    break;
                case WHAT_CHECK_LONG_LOADING:
                    inRoomInit();
                    break;
                case WHAT_TIME_LOADING:
                    onDataInit();
                    break;
                // Counts down to -1: each value down to 0 is shown; once below 0 start is
                // re-enabled for observers when the panel's playState is 0.
                case WHAT_TIME_BOSS_CHARTER:
                    // boss模式倒计时
                    if (bossCharterTime >= 0) {
                        headerLayout.setBossCharterTime(bossCharterTime, mOperationPushLayout.playState);
                        bossCharterTime--;
                        sendCommonMessage(mCommonHandler, WHAT_TIME_BOSS_CHARTER, 1000);
                    } else if (!isSelfGaming) {
                        mOperationPushLayout.refreshBtnStartStatus(mOperationPushLayout.playState == 0);
                    }
                    break;
                // Example: countdown 3 shows 3, 2, 1, 0 one second apart, sending a pusher's
                // deplane at 0; the next tick at -1 ends the pusher panel or reports timeout to
                // the claw panel.
                case WHAT_TIME_GAME_COUNT:
                    // 游戏倒计时
                    if (mShowPushGuideLoad) {
                        refreshPlayDuration();
                    }
                    if (mCountDown >= 0) {
                        headerLayout.setTimeCount(mCountDown);
                        if (mRoomType == ROOM_PUSH_COIN) {
                            if (mCountDown == 0) {
                                hasSendDeplaneMsg = true;
                                isFunPlaying = false;
                                funPlayingFirstDis = false;
                                mOperationPushLayout.sendPushDeplaneMsg();
                                logTimeOut();
                            }
                            mOperationPushLayout.setTimeCount(mCountDown);
                            mDanmuLayout.setTimeCount(mCountDown);
                        }
                        mCountDown--;
                        mCommonHandler.sendEmptyMessageDelayed(WHAT_TIME_GAME_COUNT, 1000);
                    } else {
                        headerLayout.setTimeCount(mCountDown);
                        if (mRoomType == ROOM_PUSH_COIN) {
                            mOperationPushLayout.gameOver();
                        } else {
                            mOperationLayout.onCountTimeOver();
                        }
                    }
                    break;
                case WHAT_ADD_COIN_ANIM:
                    // Five steps 60 ms apart, about 300 ms in total.
                    if (coinAnimIndex > 0) {
                        headerLayout.addCoinAnim(coinAnimIndex, curScore);
                        coinAnimIndex--;
                        mCommonHandler.sendEmptyMessageDelayed(WHAT_ADD_COIN_ANIM, 60);
                    }
                    break;
                case WHAT_PUSH_FIX_WAIT:
                    // Repair wait over: a player gets the timeout toast, the countdown restarts,
                    // and the panel leaves repair.
                    isPushFix = false;
                    if (isSelfGaming) {
                        mDanmuLayout.toastPushFixTimeOut(false);
                        setTimeCount(false, 0);
                        mOperationPushLayout.setPushFix(isPushFix);
                    }
                    break;
                case WHAT_PUSH_FUN_PLAYING_LOADING:
                    hideProgressDialog();
                    onFunPlayingRechargeSuc();
                    break;
                case WHAT_PUSH_CHALLENGE:
                    // Counts down to 0; at 0 it deplanes unless a reward runs, and keeps waiting
                    // without reposting. The header is told on every tick.
                    if (pushChallengeTime > 0) {
                        pushChallengeTime--;
                        sendCommonMessage(mCommonHandler, WHAT_PUSH_CHALLENGE, 1000);
                    } else {
                        if (!isPushRewarding) {
                            EventSendUtil.setLogRecord("  pushChallenge time out=" + curScore + "==isFunPlaying==" + isFunPlaying + "\n");
                            mOperationPushLayout.sendPushDeplaneMsg();
                        }
                    }
                    headerLayout.setPushChallengeTime();
                    break;
                case WHAT_PUSH_COIN_OFTEN:
                    mOperationPushLayout.setPushCoinOftenView(false);
                    isPushCoinOften = false;
                    break;
                case WHAT_PANO_VIDEO_CHECK:
                    UserServerAPI.pusherWarnUpload(mContext,String.valueOf(mRoomId),"进入房间成功，无法拉到流！！");
                    break;
                case WHAT_ROOM_AMOUNT_CHECK:
                    roomDetail(mContext, String.valueOf(mRoomId), mRoomType, new Handler.Callback() {
                        @Override
                        public boolean handleMessage(@NonNull Message msg) {
                            // what 1 means the price changed. The dialog appears only while idle,
                            // and for pushers outside repair; its positive button starts play at
                            // the new price.
                            if (msg.what == 1) {
                                if (mRoomType == ROOM_PUSH_COIN) {
                                    if (!isSelfGaming && getOperationPushLayout().playState == 0 && !inFix()) {
                                        amountChangeDlg = PushCoinDlgUtils.showRoomAmountChangeDlg(mContext, mRoomAmount, false, new DialogUtils.DialogNoticeCallbackWithView() {
                                            @Override
                                            public void positive(Dialog dialog, View view) {
                                                getOperationPushLayout().startPlay();
                                            }

                                            @Override
                                            public void negative(Dialog dialog, View view) {
                                            }
                                        });
                                    }
                                } else {
                                    if (!isSelfGaming && mOperationLayout.playState == 0) {
                                        amountChangeDlg = PushCoinDlgUtils.showRoomAmountChangeDlg(mContext, mRoomAmount, false, new DialogUtils.DialogNoticeCallbackWithView() {
                                            @Override
                                            public void positive(Dialog dialog, View view) {
                                                mOperationLayout.startPlay();
                                            }

                                            @Override
                                            public void negative(Dialog dialog, View view) {
                                            }
                                        });
                                    }
                                }
                            }
                            return false;
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected boolean needBGM() {
        return true;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    private void logPushFixState(boolean stopTime, int waitTime) {
        FileUtil.input2File(DateUtils.dateFormatYMDHMS.format(new Date(System.currentTimeMillis())) + " log: push fix state roomID==" + mRoomId + "==stopTime==" + stopTime + "==waitTime==" + waitTime + "==isFunPlaying==" + isFunPlaying + "\n", Log.getLogDirDay(null), Log.getLogFileName(false, false, null));
    }

    @Override
    public boolean isCoinPusher() {
        // This is the single coin-pusher test and must match the mRoomType == ROOM_PUSH_COIN checks in the
        // handler.
        return mRoomType == ROOM_PUSH_COIN;
    }

    @Override
    public int getCurScore() {
        return curScore;
    }

    @Override
    public int getTotalPoolScore() {
        return totalPoolScore;
    }

    @Override
    public long getBossCharterTime() {
        return bossCharterTime;
    }

    @Override
    public boolean canSharePlay() {
        return canSharePlay;
    }

    @Override
    public int getRoomTypeTry() {
        return roomTypeTry;
    }

    @Override
    public String getPushLimitCardIds() {
        return pushLimitCardIds;
    }

    @Override
    public int getPushLimitTime() {
        return pushLimitTime;
    }

    @Override
    public String getMac() {
        return mMac;
    }

    @Override
    public OnLookersUtils getOnLookersUtils() {
        return mOnLookersUtils;
    }

    @Override
    public String getPlayingUserName() {
        return mPlayingUserName;
    }

    @Override
    public void setClickClose(boolean clicked) {
        mClickClose = clicked;
    }

    @Override
    public void setHasSendDeplaneMsg(boolean sended) {
        hasSendDeplaneMsg = sended;
    }

    @Override
    public void resetFunPlaying() {
        isFunPlaying = false;
    }

    @Override
    public long getGameId() {
        return mGameId;
    }

    @Override
    public int getSessionID() {
        return mSessionID;
    }

    @Override
    public boolean isVideoComplete() {
        return isVideoComplete;
    }

    @Override
    public boolean isSelfGaming() {
        return isSelfGaming;
    }

    @Override
    public void getRoomHumens() {
        headerLayout.getRoomHumens(mRoomId);
    }

    @Override
    public boolean isVirtualGame() {
        return false;
    }

    @Override
    public boolean isTower() {
        return false;
    }

    @Override
    public ICocosAidlInterface getAIDLService() {
        return null;
    }

    @Override
    public void rechargeFail() {

    }

    @Override
    public void resetRefreshTaskHandler() {

    }

    public DanmuLayout getmDanmuLayout() {
        return mDanmuLayout;
    }

    private void checkOnlineTip() {
        // Once per screen, after video, in online rooms with push info, when not free playing and
        // free time remains: positive stays, negative exits.
        if (isVideoComplete && roomTypeTry == ROOM_PUSH_COIN_ONLINE && !hasShowFunOnlineTip) {
            if (pushData != null) {
                int funTimeSeconds = pushData.haveFunTimes / 1000;
                if (!isFunPlaying && funTimeSeconds > 0) {
                    hasShowFunOnlineTip = true;
                    new CommonDialog.Builder(mContext).setTitle(mContext.getString(R.string.common_tip))
                            .setMessageColor(ContextCompat.getColor(mContext, R.color.home_bg))
                            .setTitleColor(ContextCompat.getColor(mContext, R.color.home_bg))
                            .setMessage(mContext.getString(R.string.push_online_fun_play_tip))
                            .setPositiveButton(mContext.getString(R.string.continue_game), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).setNegativeButton(mContext.getString(R.string.push_online_fun_play_neg), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            exitRoom();
                        }
                    }).create().show();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomRechargeEvent event) {
        // Opens the room recharge with the exchange title and the coupon source.
        showRoomRechargeDlg(false, mContext.getString(R.string.room_recharge_exchange), "coupon", false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NetWorkChangeEvent event) {
        // Only the WebRTC player reacts to connectivity changes.
        if (mPlayerLayout instanceof WebRtcPlayerLayout) {
            ((WebRtcPlayerLayout) mPlayerLayout).checkNetConnect(event.isConnect);
        }
    }
}
