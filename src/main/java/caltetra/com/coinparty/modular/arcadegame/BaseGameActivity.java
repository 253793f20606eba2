/*
 * Base screen for an arcade game room that shows the machine's live video, joins and leaves the
 * game room over the push connection, and reports network quality. It plays the video either on a
 * Zego SurfaceView (videoType 1) or in a WebRTC layout (videoType 5), and it can switch from one
 * to the other at runtime. When the first frame arrives, onVideoCompletion removes any old player
 * view, starts a ping loop whose results go through MyHandler, and logs into the room. Lifecycle
 * callbacks stop the stream while the screen is in the background and re-enter the room after a
 * long pause. Subclasses supply the video container, the operation layout and the handling for
 * most handler messages.
 */
package caltetra.com.coinparty.modular.arcadegame;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.arcade.game.ICocosAidlInterface;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.bean.recharge.RechargeTypeListEntity;
import com.caltetra.mjzww.modular.grabdoll.bean.UserBalanceBean;
import caltetra.com.coinparty.common.Api.BaseSubscriber;
import caltetra.com.coinparty.common.Api.HttpFactory;
import caltetra.com.coinparty.common.Api.SchedulersCompat;
import caltetra.com.coinparty.common.base.BaseNoInvokeActivity;
import caltetra.com.coinparty.common.baseBean.CommonResponse;
import caltetra.com.coinparty.common.event.NetWorkChangeEvent;
import caltetra.com.coinparty.common.utils.ActivityUtils;
import caltetra.com.coinparty.common.utils.ConvertUtil;
import caltetra.com.coinparty.common.utils.DateUtils;
import caltetra.com.coinparty.common.utils.Log;
import com.caltetra.mjzww.common.utils.NumberUtils;
import caltetra.com.coinparty.common.utils.OSSUploadPicUtils;
import caltetra.com.coinparty.common.utils.PayUtils;
import caltetra.com.coinparty.common.utils.SPUtil;
import caltetra.com.coinparty.common.utils.ScreenUtils;
import caltetra.com.coinparty.common.utils.StringUtil;
import caltetra.com.coinparty.common.widget.textview.CommonShapeTextView;
import caltetra.com.coinparty.common.widget.toast.ToastUtilWraps;
import caltetra.com.coinparty.modular.arcadegame.bean.GameRoomBean;
import caltetra.com.coinparty.modular.arcadegame.utils.MMTcpConnection;
import caltetra.com.coinparty.modular.gameDevilCastle.utils.DevilDialogUtils;
import caltetra.com.coinparty.modular.grabdoll.event.CommonEvent;
import caltetra.com.coinparty.modular.grabdoll.event.RoomRechargeEvent;
import caltetra.com.coinparty.modular.grabdoll.utils.CountdownDlgUtils;
import caltetra.com.coinparty.modular.grabdoll.view.BasePlayerLayout;
import caltetra.com.coinparty.modular.mpush.coreoption.CorePushUtil;
import com.caltetra.mjzww.modular.mpush.coreoption.RoomOptionEnum;
import caltetra.com.coinparty.modular.recharge.RechargeDlgUtils;
import caltetra.com.coinparty.modular.recharge.RechargePresenter;
import com.caltetra.mjzww.modular.system.utils.TrafficUtil;
import caltetra.com.coinparty.modular.system.utils.ZegoApiManager;
import caltetra.com.coinparty.modular.system.utils.ZegoLiveUtils;
import caltetra.com.coinparty.modular.user.api.UserServerAPI;
import caltetra.com.coinparty.modular.user.bean.RechargeSourceBean;
import caltetra.com.coinparty.modular.user.utils.UserUtils;
import caltetra.com.coinparty.modular.webrtc.WebRtcPlayerLayout;
import caltetra.com.coinparty.modular.webrtc.WebRtcPlayerUtils;
import caltetra.com.coinparty.utils.GameAppUtils;
import caltetra.com.coinparty.utils.StreamStatisticUtil;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements the recharge, video-quality, contract and game-interface callbacks so that one object
 * can own the player, the room session and the balance shown during play.
 */
public abstract class BaseGameActivity<VB extends ViewBinding> extends BaseNoInvokeActivity<VB, BaseGameContract.IBaseGameView, BaseGamePresenter> implements PayUtils.RechargeListenerWithSourceListener, ZegoLiveUtils.VideoQualityCallback, BaseGameContract.IBaseGameView, BaseGameInterface {
    private static final String TAG = "BaseGameActivity";
    /**
     * 消息what值 发起心跳
     */
    public static final int MESSAGE_WHAT_DEPLANE_HOLD = 2;
    /**
     * 网络信号检测
     */
    public static final int MESSAGE_WHAT_CHECK_NET = 7;

    /**
     * 时钟刷新
     */
    public static final int MESSAGE_WHAT_TIME_CLOCK = 9;

    /**
     * 游戏播放时间
     */
    public static final int MESSAGE_WHAT_PLAY_COUNT = 10;

    public static final int USER_FIRE_TIME_FINAL = 10;

    /**
     * Holds the activity only through a weak reference, so delayed messages such as the ten-second
     * clock do not keep a finished activity in memory. Once the activity is gone or finishing,
     * every message is dropped.
     */
    public static class MyHandler extends Handler {
        private WeakReference<BaseGameActivity> mainActWeakReference;

        public MyHandler(BaseGameActivity activity) {
            mainActWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseGameActivity mainActivity = mainActWeakReference.get();
            if (null == mainActivity || mainActivity.isFinishing()) {
                return;
            }
            // msg.obj is the ping summary line posted by the ping thread, and setNestState turns
            // it into a level from 0 to 2.
            if (msg.what == MESSAGE_WHAT_CHECK_NET) {
                Object obj = msg.obj;
                if (obj != null) {
                    mainActivity.setNestState(obj.toString());
                }
            } else if (msg.what == MESSAGE_WHAT_TIME_CLOCK) {
                // Passes the current time to the subclass and then schedules itself again ten
                // seconds later. After one clock message has been sent, the clock keeps ticking
                // until the activity finishes and the guard above stops the chain.
                mainActivity.handlerMsg(msg.what, DateUtils.getCurrentHHmmTime());
                mainActivity.mHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_TIME_CLOCK, 10 * 1000);
            } else mainActivity.handlerMsg(msg.what, msg.obj);
        }
    }

    /**
     * Set only while the WebRTC player exists. It is cleared when a switch to Zego completes.
     */
    protected WebRtcPlayerLayout mWebRtcPlayerLayout;

    public MyHandler mHandler;

    public int roomId = 0;
    public int playState = 0;
    public String userIdStr;

    public int roomSubType;
    public int roomAmount;
    public String macId;
    public int currentFps = 100;
    /**
     * 1 selects Zego and 5 selects WebRTC. The intent default of 3 matches neither, and the init
     * methods overwrite this field with the player they actually build.
     */
    public int videoType = 3;
    public String videoPullUrl;
    /**
     * When this is present, getZgStreamId derives the stream id from it instead of from macId.
     */
    public String videoRoomCode;
    /**
     * WebRTC playback requires this URL. Without it initWebRtcView refuses and a switch to WebRTC
     * is rejected.
     */
    protected String videoPullUrlSRS;

    public boolean isSelfGaming;
    public boolean isUiVisible;
    /**
     * Becomes true when a player reports its first frame. onResume does nothing until then.
     */
    protected boolean isVideoComplete;
    /**
     * 判断部分设备onResume 重复执行问题
     */
    public boolean stopPlayStream = false;


    /**
     * Last quality value reported through videoQuality. setNestState uses it only for Zego, where
     * a larger value gives a worse level.
     */
    public int curZegoSteamSate = 1;
    public int gameType = 11;
    public int bannerChargeType;

    protected FrameLayout playContentView;

    protected long requestRechargeTime;

    /**
     * The one-shot 60-second background timer from startStreamTime. It is unsubscribed on resume,
     * on exit and on destroy.
     */
    protected Subscription subscription;

    protected SurfaceView surfaceView;
    protected CommonShapeTextView stv_net_state;


    public long userAmount;
    /**
     * Last computed level, kept so that the low-network tip is considered only when the level
     * changes.
     */
    protected int mCurrentNetState;

    /**
     * elapsedRealtime taken at onPause. checkPlayTime compares it with the time at resume.
     */
    protected long pauseTime;

    protected int screenH;


    /**
     * Counts low-network toasts so that no more than three are shown per activity instance.
     */
    protected int mNetLowTipCount;

    public GameRoomBean roomBeanCur;
    // 游戏限定玩的时间
    public int gameLimitTime = 60 * 6;
    protected int playCountTime;
    // 游戏离时  需要发送的 心跳的时间
    public int keepTime = 10;
    // 是否需要发送 已离开的消息
    public boolean hasSendDeplaneMsg = false;
    // 是否需要强制钻禁离开房间
    public boolean isTimeOverDeplane;
    // 是否点击了返回按钮
    public boolean mClickBack = false;

    /**
     * True while a recharge list request is in flight, which blocks duplicate requests.
     */
    public boolean isRequestRecharge;
    public Dialog rechargeDlg;
    // 离开的按钮按压时间 默认值
    public int deplanePressTime = 5;
    // 是否已经点击关闭直播界面
    public boolean hasClickClose;
    /**
     * 是否横版视频
     */
    public boolean isLandScape;
    //旋转角度
    protected int mCurrentRotation;

    protected Dialog webPlayTipDlg;

    public int userDeplaneHoldTime;

    @Override
    protected boolean usingTheEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen stays on while the live video plays. The window background is removed because
        // the video fills the content area.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setBackgroundDrawable(null);
    }
    /**
     * 初始化状态栏
     */
    @Override
    public void setStatusBar() {
        ImmersionBar.with(this).transparentStatusBar().init();
    }
    @Override
    protected void initViews() {
        // Missing extras fall back to defaults: roomId and roomAmount 0, roomSubType 0 and
        // videoType 3.
        Intent intent = getIntent();
        if (intent != null) {
            roomId = intent.getIntExtra("roomId", 0);
            roomAmount = intent.getIntExtra("roomAmount", 0);
            macId = intent.getStringExtra("macId");
            videoType = intent.getIntExtra("videoType", 3);

            roomSubType = intent.getIntExtra("roomSubType", 0);
            // Example: roomSubType 3 gives gameType 14.
            gameType = roomSubTypeToGameType(roomSubType);

            videoPullUrl = intent.getStringExtra("videoPullUrl");
            videoRoomCode = intent.getStringExtra("videoRoomCode");
            videoPullUrlSRS = intent.getStringExtra("videoPullUrlSRS");
            roomName = intent.getStringExtra("roomName");
        }
        userIdStr = UserUtils.getUserId();
        // The handler is created before playback starts because the player callbacks,
        // checkPlayTime and the ping thread all post to it.
        mHandler = new MyHandler(this);
        screenH = ScreenUtils.getAppScreenH(mActivity);
        initPlayNative();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isUiVisible = false;
        if (stopPlayStream) {
            if (videoType == 1) {
                if (surfaceView != null && !StringUtil.isEmpty(getZgStreamId())) {
                    ZegoApiManager.getInstance().getZegoLiveRoom().stopPlayingStream(getZgStreamId());//播放暂停后，暂停拉流，减少npc流量
                }
            }
        } else {
            startStreamTime();
        }
        if (mWebRtcPlayerLayout != null) mWebRtcPlayerLayout.onPause();
        // Records the pause time so that onResume can measure how long the screen was away.
        checkPlayTime(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isUiVisible = true;
        if (isVideoComplete && !StringUtil.isEmpty(getZgStreamId())) {
            if (mWebRtcPlayerLayout != null) mWebRtcPlayerLayout.onResume();
            if (stopPlayStream) {
                if (videoType == 1) {
                    if (surfaceView != null)
                        ZegoLiveUtils.play(surfaceView, true, getZgStreamId(), null);
                }
            }
            // Cleared for both player types. For WebRTC the flag may have been set only by the
            // timer, and the layout's onResume handles playback itself.
            stopPlayStream = false;
            if (subscription != null) subscription.unsubscribe();
            updateUserBalance();
            checkPlayTime(false);
        }
    }

    /**
     * On pause this only stamps the time. On resume it first makes sure the push connection is up,
     * then re-enters the room if more than 30 seconds have passed. Example: paused at 100000 ms
     * and resumed at 145000 ms is 45000 ms, which is over 30000, so the room is re-entered.
     */
    private void checkPlayTime(boolean pause) {
        if (pause) {
            pauseTime = SystemClock.elapsedRealtime();
        } else {
            CorePushUtil.getInstance(mContext).checkMpush(mContext);
            if (SystemClock.elapsedRealtime() - pauseTime > 30 * 1000) {
                showLoadingDialog();
                // Suppresses connection-failure toasts while the room is logged out and back in.
                // reIoRoom turns them on again.
                toastErrorInfo = false;
                // Pending countdown messages (PLAY_COUNT and message 11) are dropped so no stale
                // countdown keeps running after re-entry.
                mHandler.removeMessages(MESSAGE_WHAT_PLAY_COUNT);
                mHandler.removeMessages(11);
                // Waits one second and checks that the activity is still usable before leaving and
                // rejoining.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    if (ActivityUtils.checkCanUse(mActivity)) {
                        hideLoadingDialog();
                        reIoRoom();
                    }
                }, 1000L);
            }
        }
    }

    /**
     * Sends logout, then login 500 ms later, so the two commands reach the push channel in that
     * order. toastErrorInfo is set back to true right after the login request is issued.
     */
    private void reIoRoom() {
        inOrOutRoom(RoomOptionEnum.OPTION_LOGOUT.cmd, "");
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (ActivityUtils.checkCanUse(mActivity)) {
                inOrOutRoom(RoomOptionEnum.OPTION_LOGIN.cmd, "");
                toastErrorInfo = true;
            }
        }, 500L);
    }

    /**
     * 视频播放开始
     */
    private void onVideoCompletion() {
        isVideoComplete = true;
        mActivity.hideLoadingDialog();
        if (mWebRtcPlayerLayout != null && videoType == 1) {
            mWebRtcPlayerLayout.destroySurfaceView();
            getPlayContentView().removeView(mWebRtcPlayerLayout);
            mWebRtcPlayerLayout = null;
        } else if (surfaceView != null && videoType == 5) {
            getPlayContentView().removeView(surfaceView);
            if (surfaceView != null) {
                surfaceView.getHolder().getSurface().release();
                surfaceView = null;
            }
        }
        videoComplete();
        // The ping loop is started only once video is playing, so the network badge reflects an
        // active session.
        startPingThread();
        onVideoCompletionInRoom();
    }

    /**
     * By default logs into the game room as soon as video starts. Subclasses can override this to
     * change when login happens.
     */
    protected void onVideoCompletionInRoom() {
        inOrOutRoom(RoomOptionEnum.OPTION_LOGIN.cmd, "");
    }

    protected abstract void videoComplete();

    /**
     * Background loop that runs for as long as the activity is usable. Every three seconds it
     * pings and posts element 1 of the result to the main-thread handler. An interrupted sleep is
     * only logged and the loop goes on.
     */
    private void startPingThread() {
        new Thread() {
            @Override
            public void run() {
                while (ActivityUtils.checkCanUse(mActivity)) {
                    String[] pings = TrafficUtil.startPing();
                    Message msg = new Message();
                    msg.what = MESSAGE_WHAT_CHECK_NET;
                    msg.obj = pings[1];
                    mHandler.sendMessage(msg);
                    try { // 间隔3秒重新 ping 一次网络延迟
                        Thread.sleep(3 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * Hook called when the WebRTC player reports reCompleted. It is empty by default.
     */
    protected void onVideoReCompletion() {

    }

    /**
     * Receives every handler message except the network check. For the clock, data is the current
     * time string.
     */
    protected abstract void handlerMsg(int what, Object data);

    /**
     * Called after userAmount has been updated and the balance has been stored in preferences.
     */
    protected abstract void updateBalanceAfter();

    @Override
    public void rechargeSuccess(String orderId, String payType, String source, int rechargeAmount, int rewardCoins) {
        if (rechargeDlg != null && rechargeDlg.isShowing()) {
            rechargeDlg.dismiss();
        }
        RechargeDlgUtils.showRechargeSucDlg(mContext, rewardCoins, -1, true, true, null).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                updateUserBalance();
            }
        });
    }

    @Override
    public void rechargeFail() {

    }

    @Override
    public void exchangeSuccess(int amount) {
        if (rechargeDlg != null && rechargeDlg.isShowing()) {
            rechargeDlg.dismiss();
        }
        RechargeDlgUtils.showRechargeSucDlg(mContext, amount, -1, false, true, null).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                updateUserBalance();
            }
        });
    }

    //非游戏ui时
    private void startStreamTime() {
        if (videoType == 1) {
            if (surfaceView != null && !StringUtil.isEmpty(getZgStreamId())) {
                stopPlayStream = true;
                ZegoApiManager.getInstance().getZegoLiveRoom().stopPlayingStream(getZgStreamId());//播放暂停后，暂停拉流，减少npc流量
            }
        } else {
            // interval(60s).take(1) fires once, after 60 seconds, on the main thread. Resuming
            // unsubscribes it before it fires.
            subscription = Observable.interval(60, TimeUnit.SECONDS).take(1).subscribeOn(Schedulers.io())//执行在io线程
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Long>() {
                        @Override
                        public void onCompleted() {
                            if (ActivityUtils.checkCanUse(mActivity)
                                    && !stopPlayStream) {
                                stopPlayStream = true;
                                // videoType is checked again because changePlayType can switch to
                                // Zego during the wait. For WebRTC only the flag is set.
                                if (videoType == 1) {
                                    if (surfaceView != null && !StringUtil.isEmpty(getZgStreamId())) {
                                        ZegoApiManager.getInstance().getZegoLiveRoom().stopPlayingStream(getZgStreamId());//播放暂停后，暂停拉流，减少npc流量
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Long aLong) {
                        }
                    });
        }
    }

    public void exitRoom() {
        exitRoom(false);
    }

    /**
     * 主动断开调此方法
     *
     * @param isBackPressed 是否是物理返回键触发
     */
    @Override
    public void exitRoom(boolean isBackPressed) {
        CountdownDlgUtils.reset();
        inOrOutRoom(RoomOptionEnum.OPTION_LOGOUT.cmd, "");
        if (videoType == 1) {
            ZegoLiveUtils.exitRoom();
            if (getZgStreamId() != null) {
                ZegoApiManager.getInstance().getZegoLiveRoom().stopPlayingStream(getZgStreamId());
            }
            if (surfaceView != null) {
                surfaceView.getHolder().getSurface().release();
                surfaceView = null;
                ZegoLiveUtils.getZegoLiveRoom().logoutRoom();
            }
            ZegoLiveUtils.setOnVideoSizeChangedListener(null);
            ZegoApiManager.getInstance().releaseSDK();
        }
        if (null != mWebRtcPlayerLayout) {
            mWebRtcPlayerLayout.onLevelRoom();
        }
        if (subscription != null) subscription.unsubscribe();
    }

    /**
     * 展示稍后充值（游戏入口时）
     *
     * @param titleStr
     */
    @Override
    public void showRechargeDlg(String titleStr) {
        initRechargeData(titleStr);
        RechargeSourceBean.getInstance().onStateStart(27);
    }

    /**
     * Does nothing while a request is pending. The flag is cleared in onFinish. The JSON result is
     * parsed into RechargeTypeListEntity and shown only if the activity has not finished, and the
     * dialog is kept so that the success callbacks can dismiss it.
     */
    private void initRechargeData(String titleStr) {
        if (isRequestRecharge) {
            return;
        }
        showProgressDialog();
        isRequestRecharge = true;
        addSubscribe(HttpFactory.getHttpApi().rechargeMoneyList(RechargePresenter.getRechargeParams(1)).compose(SchedulersCompat.applyIoSchedulers()).subscribe(new BaseSubscriber<ResponseBody>() {
            @Override
            protected void onDone(String result) {
                if (ActivityUtils.checkNoFinish(mContext)) {
                    hideProgressDialog();
                    RechargeTypeListEntity rechargeTypeListEntity = new Gson().fromJson(result, RechargeTypeListEntity.class);
                    rechargeDlg = DevilDialogUtils.showRechargeDlg(mContext, titleStr, rechargeTypeListEntity, BaseGameActivity.this);
                }
            }

            @Override
            public void onFinish() {
                isRequestRecharge = false;
                hideProgressDialog();
            }
        }));
    }

    @Override
    public void setBannerChargeType(int bannerChargeType) {
        this.bannerChargeType = bannerChargeType;
    }

    /**
     * Fetches the user's simple info, parses the balance with NumberUtils into userAmount, stores
     * it in preferences and notifies the subclass. A finishing activity, an empty payload or
     * missing data skips all three steps.
     */
    public void updateUserBalance() {
        UserServerAPI.getUserSimpleInfo(mContext, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (mContext != null && !mContext.isFinishing() && message.obj != null) {
                    UserBalanceBean userBalanceBean = CommonResponse.fromJson(message.obj.toString(), UserBalanceBean.class).getData();
                    if (userBalanceBean != null) {
                        userAmount = NumberUtils.getIntValue(userBalanceBean.balance);
                        UserServerAPI.updateUserInfoBalanceSP(mContext, userBalanceBean);
                        updateBalanceAfter();
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void videoQuality(String streamId, int quality) {
        curZegoSteamSate = quality;
    }

    @Override
    protected void onDestroy() {
        StreamStatisticUtil.onDestroyZego();
        getOperationLayout().onDestroy();
        if (subscription != null) subscription.unsubscribe();
        super.onDestroy();
        if (null != mWebRtcPlayerLayout) {
            mWebRtcPlayerLayout.onDestroy();
        }
    }

    /**
     * Toasts only for level 2 and only while the user is playing, at most three times.
     * setNestState calls this only when the level changes, so going bad, normal, bad counts as two
     * tips.
     */
    protected void checkNetStateShowTip(int level, boolean isSelfGaming) {

        if (level == 2) {
            if (isSelfGaming) {
                if (mNetLowTipCount < 3) { // 不超过 三次提示
                    mNetLowTipCount++;
                    ToastUtilWraps.showToast(R.string.room_net_low_tip);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NetWorkChangeEvent event) {
        if (null != mWebRtcPlayerLayout) {
            mWebRtcPlayerLayout.checkNetConnect(event.isConnect);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomRechargeEvent event) {
        showRechargeDlg(mContext.getString(R.string.charge_coin));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonEvent event) {
        Log.v(TAG, "MMCommonEvent: " + event.scence);
        switch (event.scence) {
            case 4:
                if (mResumeReconnectCheckReInRoom) {
                    mResumeReconnectCheckReInRoom = false;
                    inOrOutRoom(RoomOptionEnum.OPTION_LOGIN.cmd, "");
                }
                hideLoadingDialog();
                break;
            case 6:
                inOrOutRoom(RoomOptionEnum.OPTION_LOGIN.cmd, "");
                break;
            case 5:
                showLoadingDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Back presses land here. With this empty default the back key does nothing unless a subclass
     * overrides it.
     */
    public void onCloseClick() {

    }

    /**
     * Only two switches are supported. 5 to 1 needs a stream id and tears down WebRTC play before
     * building Zego. 1 to 5 needs the SRS URL, leaves Zego and builds WebRTC only if the SDK
     * releases. Asking for the current type does nothing, and any other pair shows the unsupported
     * toast.
     */
    private void changePlayType(int videoType) {
        Log.v(TAG, "changePlayType=====" + videoType);
        if (this.videoType == 5 && videoType == 1) {//webrtc==>zego
            if (!TextUtils.isEmpty(getZgStreamId())) {
                mActivity.showLoadingDialog();
                // The old layout stays attached; onVideoCompletion removes it when Zego shows its
                // first frame.
                if (mWebRtcPlayerLayout != null) mWebRtcPlayerLayout.onPlayChangeDestroy();
                initZegoView();
            } else {
                ToastUtilWraps.showToast(R.string.play_change_not_support_tip);
            }
        } else if (this.videoType == 1 && videoType == 5) {//zego==>webrtc
            if (!TextUtils.isEmpty(videoPullUrlSRS)) {
                mActivity.showLoadingDialog();
                if (surfaceView != null) {
                    ZegoLiveUtils.exitRoom();
                    if (!TextUtils.isEmpty(getZgStreamId())) {
                        ZegoApiManager.getInstance().getZegoLiveRoom().stopPlayingStream(getZgStreamId());
                    }
                    ZegoLiveUtils.getZegoLiveRoom().logoutRoom();
                }
                // If the SDK release fails, no WebRTC view is built and an error toast is shown
                // instead.
                if (ZegoApiManager.getInstance().releaseSDK()) {
                    initWebRtcView(true);
                } else {
                    ToastUtilWraps.showToast(R.string.play_change_error);
                }
            } else {
                ToastUtilWraps.showToast(R.string.play_change_not_support_tip);
            }
        } else {
            if (videoType != this.videoType) {
                ToastUtilWraps.showToast(R.string.play_change_not_support_tip);
            }
        }
    }

    /**
     * Needs macId, which also keys the saved player choice. A stored -1 selects Zego when a stream
     * id exists. Another non-zero value is mapped by WebRtcPlayerUtils to a playIndex, and a
     * non-negative index selects WebRTC. A stored 0 counts as no saved choice, and the intent's
     * videoType decides.
     */
    private void initPlayNative() {
        if (StringUtil.isEmpty(macId)) {
            ToastUtilWraps.showToast(R.string.server_in_room_fail);
            return;
        }
        CorePushUtil.getInstance(mActivity).checkMpush(mActivity);
        CorePushUtil.getInstance(mActivity).checkUnBindUser();
        int lastExpiredTime = SPUtil.getInt(GameAppUtils.getInstance(), macId);
        if (lastExpiredTime != 0) {
            if (lastExpiredTime == -1 && !StringUtil.isEmpty(getZgStreamId())) {
                initZegoView();
                return;
            }
            int index = WebRtcPlayerUtils.getPlayRtcBeanIndex(lastExpiredTime);
            if (index >= 0) {
                WebRtcPlayerLayout.playIndex = index;
                initWebRtcView(false);
                return;
            }
        }
        if (videoType == 5 && !TextUtils.isEmpty(videoPullUrlSRS)) {
            initWebRtcView(false);
        } else if (videoType == 1 && !StringUtil.isEmpty(getZgStreamId())) {
            initZegoView();
        } else {
            ToastUtilWraps.showToast(R.string.devil_tip_url_empty);
        }
    }

    /**
     * videoType is set to 5 before the view is built, so callbacks that arrive later see WebRTC as
     * the active player. The layout fills the play container and starts pulling the stream at
     * once.
     */
    private boolean initWebRtcView(boolean isChangePlay) {
        if (TextUtils.isEmpty(videoPullUrlSRS)) return false;
        videoType = 5;
        mWebRtcPlayerLayout = new WebRtcPlayerLayout(this, 9);
        mWebRtcPlayerLayout.setInChangePlay(isChangePlay);
        mWebRtcPlayerLayout.setLiveCallBack(new BasePlayerLayout.LiveCallBack3() {
            @Override
            public void reCompleted() {
                Log.e(TAG, "check setVideoRotation  mWebRtcPlayerLayout    reCompleted ");
                onVideoReCompletion();
            }

            @Override
            public void failed() {
                // Clears the saved playIndex so that it is looked up again next time, then falls
                // back to Zego through changePlayType. This works because videoType is 5 here.
                WebRtcPlayerLayout.playIndex = -1;//重其需要重新获取
                changePlayType(1);
            }

            @Override
            public void completed() {
                if (null != mWebRtcPlayerLayout) {
                    // Passes the current visibility before the completion steps run, so a layout
                    // that finished loading in the background knows it is hidden.
                    mWebRtcPlayerLayout.setUIVisible(isUiVisible);
                }
                onVideoCompletion();
            }
        });
        mWebRtcPlayerLayout.initView(24, roomId, videoPullUrlSRS);
        mWebRtcPlayerLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        getPlayContentView().addView(mWebRtcPlayerLayout);
        mWebRtcPlayerLayout.startPlayStream("", "");
        return true;
    }

    protected abstract FrameLayout getPlayContentView();

    /**
     * Needs a stream id. It prepares the room, marks Zego as active and adds a full-size
     * SurfaceView, then logs into the Zego room through onStartRoom.
     */
    private boolean initZegoView() {
        if (StringUtil.isEmpty(getZgStreamId())) return false;

        ZegoApiManager.getInstance().roomCheckInit();
        videoType = 1;
        surfaceView = new SurfaceView(mActivity);
        getPlayContentView().addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        onStartRoom();
        return true;
    }

    private void onStartRoom() {
        if (videoType == 1) {
            StreamStatisticUtil.startPlayZego();
            ZegoLiveUtils.setVideoQualityCallback(this);
            // The login errorCode is not examined. Play starts only if the surface still exists
            // and the stream id is not empty when the callback runs.
            ZegoApiManager.getInstance().getZegoLiveRoom().loginRoom("zegoGameRoom", 2, new IZegoLoginCompletionCallback() {
                @Override
                public void onLoginCompletion(int errorCode, ZegoStreamInfo[] zegoStreamInfos) {
                    if (surfaceView == null || StringUtil.isEmpty(getZgStreamId())) return;

                    ZegoLiveUtils.setOnVideoSizeChangedListener(new ZegoLiveUtils.OnVideoSizeChangedListener() {
                        @Override
                        public void onVideoSizeChanged(boolean isLandScape) {
                            // screenH is measured again before the subclass hook, because the
                            // video's orientation may have changed the layout.
                            screenH = ScreenUtils.getAppScreenH(mActivity);
                            onZegoVideoSizeChanged();
                        }
                    });
                    ZegoLiveUtils.play(surfaceView, true, true, getZgStreamId(),
                            new ZegoLiveUtils.PlayerListener() {
                                @Override
                                public void onCompleted(int width, int height) {
                                    // The first decoded frame starts the shared completion path,
                                    // which removes any old WebRTC layout.
                                    onVideoCompletion();
                                }

                                @Override
                                public void onError(int errorCode, String streamId) {
                                    ToastUtilWraps.showToast(getString(R.string.server_in_room_fail));
                                    // Besides the toast, the error code and stream id are uploaded
                                    // in the play log for this room.
                                    UserServerAPI.pushLogUpload(mActivity, String.valueOf(roomId), "playError==coincow==" + errorCode + "==streamId==" + streamId);
                                }
                            },
                            new ZegoLiveUtils.VideoQualityCallback() {
                                @Override
                                public void videoQuality(String streamId, int quality) {
                                    StreamStatisticUtil.onZegoVideoQualityCallback(streamId, quality);
                                }
                            });
                    UserServerAPI.logWebrtcPlay(mActivity, 9, "ZEGO", 720);
                }
            });
        }
    }

    /**
     * Hook called after a Zego video size change, once screenH has been refreshed. It is empty by
     * default.
     */
    protected void onZegoVideoSizeChanged() {

    }

    /**
     * Delay is the first space-separated token after the last slash, for example "a/b/c/42.0 ms"
     * gives 42.0. An empty ping leaves the delay at 0. For Zego, quality 1 or less with a delay
     * under 50 is level 0, and quality 2 or less with a delay under 100 is level 1. Example:
     * quality 2 with delay 30 gives 1. Without Zego only the delay counts, so 70 gives 1. Negative
     * delays give 2.
     */
    public int setNestState(String ping) { // 0 良好 1 一般 2 差
        int currentLevel = 0;
        double delay = 0;
        if (!StringUtil.isEmpty(ping)) {
            String res = ping.substring(ping.lastIndexOf("/") + 1);
            delay = NumberUtils.getDouble(res.split(" ")[0]);
        }
        if (videoType == 1) {
            if (curZegoSteamSate <= 1 && delay >= 0 && delay < 50) {
                currentLevel = 0;
            } else if (curZegoSteamSate <= 2 && delay >= 0 && delay < 100) {
                currentLevel = 1;
            } else {
                currentLevel = 2;
            }
        } else {
            if (delay >= 0 && delay < 50) {
                currentLevel = 0;
            } else if (delay >= 0 && delay < 100) {
                currentLevel = 1;
            } else {
                currentLevel = 2;
            }
        }
        if (mCurrentNetState != currentLevel) {
            mCurrentNetState = currentLevel;
            checkNetStateShowTip(currentLevel, isSelfGaming);
        }
        // The badge is updated on every ping, even when the level has not changed.
        setNetState(currentLevel);
        return currentLevel;
    }

    /**
     * Sets the label, colour and icon for levels 0 to 2. Other values leave the badge as it is.
     * Nothing happens until a subclass assigns stv_net_state.
     */
    public void setNetState(int state) {
        if (stv_net_state == null) return;
        switch (state) {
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

        }
    }

    /**
     * Turned off during background re-entry so that connection-failure toasts stay hidden while
     * the room is rejoined.
     */
    private boolean toastErrorInfo = true;

    /**
     * Makes sure the push client is connected, reconnecting if needed, then sends the login or
     * logout command with roomId, gameType and expand. If the connection cannot be set up, the
     * command is not sent and a toast is shown only when toastErrorInfo allows it.
     */
    protected void inOrOutRoom(final byte cmd, final String expand) {
        CorePushUtil.getInstance(mActivity).isClientEnableWithRunnable(new MMTcpConnection.OnReconnectionResultListener() {
            @Override
            public void onReconnectionResult(boolean setupSuccess) {
                if (setupSuccess) {
                    CorePushUtil.getInstance(mActivity).inOrOutGameRoom(cmd, roomId, gameType, expand);
                } else if (toastErrorInfo) {
                    ToastUtilWraps.showToast(mActivity.getString(R.string.net_server_broken));
                }
            }
        });
    }

    @Override
    public void onUserUploadPic() {
        if (videoType == 1) {
            if (!StringUtil.isEmpty(getZgStreamId())) {
                OSSUploadPicUtils.getInstance(mActivity).upLoadDevilImg(getZgStreamId(), null);
            }
        } else if (mWebRtcPlayerLayout != null) {
            mWebRtcPlayerLayout.onUserUploadPic(new Handler.Callback() {
                @Override
                public boolean handleMessage(@NonNull Message msg) {
                    if (msg.obj != null) {
                        OSSUploadPicUtils.getInstance(mActivity).saveAndUploadPic((Bitmap) msg.obj);
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public String getZgStreamId() {
        if (!TextUtils.isEmpty(videoRoomCode)) {
            String[] strings = videoRoomCode.split("-");
            if (strings.length > 2) {
                return strings[0] + "-" + strings[1];
            }
            return videoRoomCode;
        }
        return ConvertUtil.NVL(macId, "").toLowerCase();
    }

    @Override
    public MyHandler getHandler() {
        return mHandler;
    }

    /**
     * Removes any pending count message before sending a new one, so only one countdown chain
     * runs. playCountTime is not reset here.
     */
    public void restartCountdown() {
        mHandler.removeMessages(MESSAGE_WHAT_PLAY_COUNT);
        mHandler.sendEmptyMessage(MESSAGE_WHAT_PLAY_COUNT);
    }

    public void restartCountdownWithGameLimit() {
        // Resets the countdown to the full 360-second limit before restarting the chain.
        playCountTime = gameLimitTime;
        mHandler.removeMessages(MESSAGE_WHAT_PLAY_COUNT);
        mHandler.sendEmptyMessage(MESSAGE_WHAT_PLAY_COUNT);
    }

    @Override
    public void onBackPressed() {
        onCloseClick();
    }

    @Override
    public boolean isSelfGaming() {
        return isSelfGaming;
    }

    public abstract BaseOperationLayout getOperationLayout();

    public void setVideRotation(int rotation) {
        setVideRotation(rotation, true);
    }

    /**
     * With repeat true, a rotation equal to the current one is skipped. With false it is applied
     * again. The Zego surface takes priority over the WebRTC layout, and the rotation is recorded
     * only when one of them applies it.
     */
    protected void setVideRotation(int rotation, boolean repeat) {
        if (mCurrentRotation != rotation || !repeat) {
            if (null != surfaceView) {
                mCurrentRotation = rotation;
                Log.e("ZegoLiveUtils", "setViewRotation   " + rotation);
                ZegoLiveUtils.setViewRotation(surfaceView, rotation, getZgStreamId());
            } else if (null != mWebRtcPlayerLayout) {
                mCurrentRotation = rotation;
                mWebRtcPlayerLayout.setRotation(rotation);
            }
        }
    }

    @NonNull
    @Override
    public BaseGamePresenter createPresenter() {
        return new BaseGamePresenter();
    }

    /**
     * 游戏内充值 成功回调 进行任务刷新
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 121) {//进入游戏的时候的充值成功
            getOperationLayout().refreshUnlimitedTask();
        }
    }

    @Override
    public GameRoomBean getRoomBeanCur() {
        return roomBeanCur;
    }


    @Override
    public int getRoomAmount() {
        return roomAmount;
    }

    @Override
    public int getRoomId() {
        return roomId;
    }

    @Override
    public int getGameType() {
        return gameType;
    }

    @Override
    public void setPlayState(int playState) {
        this.playState = playState;
    }

    @Override
    public ICocosAidlInterface getAIDLService() {
        return null;
    }

    @Override
    public String getMacId() {
        return macId;
    }

    @Override
    public void setClickBack(boolean clickBack) {
        mClickBack = clickBack;
    }

    @Override
    public boolean isTimeOverDeplane() {
        return isTimeOverDeplane;
    }

    @Override
    public int getDeplanePressTime() {
        return deplanePressTime;
    }

    @Override
    public void setDeplanePressTime(int deplanePressTime) {
        this.deplanePressTime = deplanePressTime;
    }

    public String roomName;

    @Override
    public String getRoomName() {
        return roomName;
    }

    /**
     * Sub-types 1 to 10 map to game types 12 to 21, so 5 gives 16. Any other value, including the
     * default 0, gives 11.
     */
    public static int roomSubTypeToGameType(int roomSubType) {
        int gameType = 11;
        switch (roomSubType) {
            case 1:
                gameType = 12;
                break;
            case 2:
                gameType = 13;
                break;
            case 3:
                gameType = 14;
                break;
            case 4:
                gameType = 15;
                break;
            case 5:
                gameType = 16;
                break;
            case 6:
                gameType = 17;
                break;
            case 7:
                gameType = 18;
                break;
            case 8:
                gameType = 19;
                break;
            case 9:
                gameType = 20;
                break;
            case 10:
                gameType = 21;
                break;
        }
        return gameType;
    }

    @Override
    public boolean isVideoComplete() {
        return isVideoComplete;
    }
}
