/*
 * Runs the screen for one live gem machine room. It plays the machine's video through Zego, or
 * through a WebRTC player when videoType is 5 and an SRS URL is present, and switches to Zego if
 * WebRTC fails. The first rendered frame (onVideoCompletion) triggers the room login command, the
 * clock, the ping thread and the room-detail request. Server replies arrive as EventBus events
 * that update isSelfGaming, the operation layout's play state and the per-second countdown driven
 * by MyHandler. Going to the background stops the stream, and returning after more than 30 s logs
 * out of the room and back in.
 */
package caltetra.com.coinparty.modular.gemGame.act;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.bean.RouterBean;
import caltetra.com.coinparty.bean.recharge.RechargeTypeListEntity;
import com.caltetra.mjzww.modular.grabdoll.bean.UserBalanceBean;
import caltetra.com.coinparty.common.Api.BaseSubscriber;
import caltetra.com.coinparty.common.Api.HttpFactory;
import caltetra.com.coinparty.common.Api.SchedulersCompat;
import caltetra.com.coinparty.common.base.BaseActivity;
import caltetra.com.coinparty.common.baseBean.CommonResponse;
import caltetra.com.coinparty.common.config.ApiConfig;
import caltetra.com.coinparty.common.config.Constans;
import caltetra.com.coinparty.common.event.NetWorkChangeEvent;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.common.utils.ActivityUtils;
import caltetra.com.coinparty.utils.CoinUtils;
import caltetra.com.coinparty.common.utils.DateUtils;
import caltetra.com.coinparty.common.utils.FileUtil;
import caltetra.com.coinparty.common.utils.HuaweiFixUtils;
import caltetra.com.coinparty.common.utils.Log;
import com.caltetra.mjzww.common.utils.NumberUtils;
import caltetra.com.coinparty.common.utils.OSSUploadPicUtils;
import caltetra.com.coinparty.common.utils.OnLookersUtils;
import caltetra.com.coinparty.common.utils.PayUtils;
import caltetra.com.coinparty.common.utils.SPUtil;
import caltetra.com.coinparty.common.utils.StringUtil;
import caltetra.com.coinparty.common.utils.ViewHelper;
import caltetra.com.coinparty.common.widget.toast.Toaster;
import caltetra.com.coinparty.main.home.event.SystemNoticeChangeEvent;
import caltetra.com.coinparty.modular.arcadegame.BaseGameInfoActivity;
import caltetra.com.coinparty.modular.gameDevilCastle.utils.DevilDialogUtils;
import caltetra.com.coinparty.modular.gemGame.event.GemGameBarrageEvent;
import caltetra.com.coinparty.modular.gemGame.event.GemGameOptionResultEvent;
import caltetra.com.coinparty.modular.gemGame.event.GemGameRoomResultEvent;
import caltetra.com.coinparty.modular.gemGame.utils.GemGameDlgUtils;
import caltetra.com.coinparty.modular.gemGame.view.GemDanmuLayout;
import caltetra.com.coinparty.modular.gemGame.view.GemOperationLayout;
import caltetra.com.coinparty.modular.grabdoll.entity.RoomListEntity;
import caltetra.com.coinparty.modular.grabdoll.event.CommonEvent;
import caltetra.com.coinparty.modular.grabdoll.event.RoomRechargeEvent;
import caltetra.com.coinparty.modular.grabdoll.utils.CountdownDlgUtils;
import caltetra.com.coinparty.modular.grabdoll.utils.DialogUtils;
import caltetra.com.coinparty.modular.grabdoll.utils.PushCoinDlgUtils;
import caltetra.com.coinparty.modular.grabdoll.view.BasePlayerLayout;
import caltetra.com.coinparty.modular.magicBall.bean.MagicBallRoomBean;
import caltetra.com.coinparty.modular.mpush.coreoption.CoreOptionUtil;
import com.caltetra.mjzww.modular.mpush.coreoption.RoomOptionEnum;
import caltetra.com.coinparty.modular.mpush.message.custom.GemGameBarrageMessage;
import caltetra.com.coinparty.modular.mpush.message.custom.GemGameIORoomMessage;
import caltetra.com.coinparty.modular.mpush.message.custom.GemGameOperateMessage;
import caltetra.com.coinparty.modular.recharge.RechargeDlgUtils;
import caltetra.com.coinparty.modular.recharge.RechargePresenter;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;
import com.caltetra.mjzww.modular.system.utils.TrafficUtil;
import caltetra.com.coinparty.modular.system.utils.ZegoApiManager;
import caltetra.com.coinparty.modular.system.utils.ZegoLiveUtils;
import caltetra.com.coinparty.modular.thirdPart.UMStatisticsHelper;
import caltetra.com.coinparty.modular.user.api.UserServerAPI;
import caltetra.com.coinparty.modular.user.bean.RechargeSourceBean;
import caltetra.com.coinparty.modular.user.event.RefreshAmountEvent;
import caltetra.com.coinparty.modular.user.utils.UserUtils;
import caltetra.com.coinparty.modular.webrtc.WebRtcPlayerLayout;
import caltetra.com.coinparty.utils.GameAppUtils;
import caltetra.com.coinparty.utils.StreamStatisticUtil;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the recharge listener, the Zego quality callback and the onlooker host, so PayUtils,
 * ZegoLiveUtils and OnLookersUtils call back into this instance.
 */
public class GemGameAct extends BaseGameInfoActivity implements PayUtils.RechargeListenerWithSourceListener, ZegoLiveUtils.VideoQualityCallback, OnLookersUtils.SupportBanOnlookers {
    private static final String TAG = "GemGameAct";
    /**
     * A fixed Zego room name passed to loginRoom, so every gem room logs into the same Zego room,
     * whatever its roomId; the stream is then chosen by macId.
     */
    public static final String GEM_ROOM_ID = "zegoGemRoom";

    /**
     * Each MESSAGE_WHAT value must stay distinct, because MyHandler dispatches on msg.what.
     * TIME_CLOCK refreshes the clock text every 10 s.
     */
    public final static int MESSAGE_WHAT_TIME_CLOCK = 9;
    /**
     * A one-second tick of the player's game countdown, carried in playCountTime.
     */
    public final static int MESSAGE_WHAT_PLAY_COUNT = 10;
    /**
     * A one-second tick of the release prompt countdown, carried in deplanePressTime.
     */
    public final static int MESSAGE_WHAT_DEPLANE_PRESS = 11;


    private SurfaceView surfaceView;
    private GemDanmuLayout danmuLayout;
    /**
     * panoFitParams sizes the SurfaceView in fit mode and is resized in place by onPlaySizeChange;
     * panoFullParams fills the parent and is created lazily.
     */
    private FrameLayout.LayoutParams panoFitParams, panoFullParams;
     /**
      * Read from the per-user preference in initViews. getRoomDetail rewrites that preference but
      * not this field, so a server change only applies the next time the room is entered.
      */
     public boolean fullScreenMode;
    private FrameLayout fl_play_view;


    private View ll_loading;
    private ImageView mIvLoading;
    private AnimationDrawable mLoadingDrawable;
    private GemOperationLayout operationLayout;
    private TextView tv_coin, tv_time;
    private View iv_how_play, iv_close, fl_coin;


    private String userIdStr;

    /**
     * Holds the last status reported through videoQuality; it starts at 1 before any report.
     */
    public int curZegoSteamSate = 1;
    public int currentFps = 100;


    public MyHandler mHandler;

    /**
     * Seconds per game, 180 by default, replaced by the room detail's gameLimitTime when that
     * value is positive. Every successful start, operate 1 to 3, copies it into playCountTime.
     */
    private int gameLimitTime = COUNT_TIME_GAME_NORMAL;
    public final static int COUNT_TIME_GAME_NORMAL = 180;
    /**
     * Remaining seconds of the player's own game, decremented by MyHandler. Barrage type 54 sets
     * it to -1 after stopping the tick chain.
     */
    private int playCountTime;

    /**
     * Time of the last insufficient-balance dialog, used to allow at most one dialog per 1000 ms.
     */
    private long requestRechargeTime;

    //控制充值提示dlg
    private Dialog rechargeDlg;
    /**
     * True while a recharge list request is in flight; a second tap during that time does nothing,
     * and the flag is cleared in onFinish.
     */
    private boolean isRequestRecharge;
    public Dialog playTipDlg;
    public final static int MESSAGE_WHAT_CHECK_NET = 5 + 2;
    public final static int MESSAGE_WHAT_GAME_LOADING = 4;

    private int getStreamFailCount = 0;
    /**
     * Set once, on the first frame. It gates the one-shot setup in onVideoCompletion,
     * setScreenMode, and the replay and rejoin paths in onResume.
     */
    private boolean isVideoComplete;

    /**
     * Starts at 5. MyHandler shows and decrements it each second and stops rescheduling once it
     * drops below 0.
     */
    public int deplanePressTime = COUNT_TIME_GAME_DEPLANE_PRESS;
    //松开提示
    public static final int COUNT_TIME_GAME_DEPLANE_PRESS = 5;

    /**
     * The WebRTC source. The WebRTC player is only built when videoType is 5 and this URL is
     * non-empty.
     */
    private String videoPullUrlSRS;
    /**
     * Must be non-empty for any player to be built. fillZegoView cuts it down to everything up to
     * its last slash before storing it.
     */
    private String videoPullUrl;

    private WebRtcPlayerLayout mWebRtcPlayerLayout;


    /**
     * Passed to the WebRTC layout when its video completes.
     */
    public boolean isUiVisible;
    /**
     * The height used for every fit-mode size; the video-size listener refreshes it.
     */
    private int screenH;
    private OnLookersUtils mOnLookersUtils;

    /**
     * Rooms with subType 1 open VirtualGemActivity with the H5 URL and return at once. Zego rooms,
     * videoType 1, initialise the Zego SDK before launch. The remaining extras are read back in
     * initViews.
     */
    public static void start(Context context, RoomListEntity.DataBean roomBean) {
        if (roomBean.subType == 1) {
            RouterBean routerBean = new RouterBean("", GameAppUtils.getSystemInfoBean().urlVgGemH5);
            VirtualGemActivity.startVirtualGem(context, routerBean, roomBean);
            return;
        }
        if (roomBean.videoType == 1) {
            ZegoApiManager.getInstance().initSDK(context);
        }
        Intent intent = new Intent(context, GemGameAct.class);
        intent.putExtra("roomId", roomBean.roomId);
        intent.putExtra("roomAmount", NumberUtils.getIntValue(roomBean.amount));
        intent.putExtra("macId", roomBean.mac);
        intent.putExtra("videoType", roomBean.videoType);
        intent.putExtra("videoPullUrl", roomBean.videoPullUrl);
        intent.putExtra("videoPullUrlSRS", roomBean.videoPullUrlSRS);
        context.startActivity(intent);
    }

    /**
     * 1 selects Zego, and 5 with an SRS URL selects WebRTC. The WebRTC failure callback sets it to
     * 1, so later pause, upload and screen-mode logic follows the Zego path.
     */
    public int videoType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//  设置全屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.act_gem_game);
        // 重要，防止黑屏
        getWindow().setBackgroundDrawable(null);
        EventBus.getDefault().register(this);
    }


    @Override
    public void setStatusBar() {
        //初始化沉浸式
        ImmersionBar.with(this).transparentStatusBar().init();
    }

    /**
     * Missing extras fall back to roomId 0, roomAmount 0 and videoType 1. initListener has to run
     * before onStartRoom, because it creates mHandler and the player that onStartRoom starts.
     */
    @Override
    protected void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            roomId = intent.getIntExtra("roomId", 0);
            roomAmount = intent.getIntExtra("roomAmount", 0);
            macId = intent.getStringExtra("macId");
            videoType = intent.getIntExtra("videoType", 1);
            videoPullUrl = intent.getStringExtra("videoPullUrl");
            videoPullUrlSRS = intent.getStringExtra("videoPullUrlSRS");
        }
        ll_loading = findViewById(R.id.ll_loading);
        mIvLoading = findViewById(R.id.iv_loading);
        // The cast requires the loading image's drawable to be an AnimationDrawable;
        // onVideoCompletion stops it.
        mLoadingDrawable = (AnimationDrawable) mIvLoading.getDrawable();
        mLoadingDrawable.start();
        operationLayout = findViewById(R.id.operate_layout);
        operationLayout.setGemActivity(this);
        tv_time = findViewById(R.id.tv_time);
        tv_coin = findViewById(R.id.tv_coin);
        iv_how_play = findViewById(R.id.iv_how_play);
        iv_close = findViewById(R.id.iv_close);
        fl_coin = findViewById(R.id.fl_coin);
        fl_play_view = findViewById(R.id.fl_play_view);

        danmuLayout = findViewById(R.id.danmuLayout);
        danmuLayout.setGemActivity(this);


        ViewHelper.setTextTypefaceBaloo(tv_coin);
        // Shows the cached balance until updateUserBalance brings in the server value.
        userAmount = UserUtils.getUserAmount(mContext);
        userIdStr = UserUtils.getUserId(mContext);
        tv_coin.setText(CoinUtils.getMaxShowCoin(userAmount));

        screenH = SystemUtil.getScreenH(mContext);
        fullScreenMode = SPUtil.getBoolean(mContext, UserUtils.getKeyAppendUserID("gem_full_screen"), false);
        initListener();
        // Created before onStartRoom, because onVideoCompletion and the event handlers call into
        // it.
        mOnLookersUtils = new OnLookersUtils(this, roomId);
        onStartRoom();
    }

    /**
     * mHandler is created before the early returns, so the handler exists on every path. An empty
     * macId only shows a toast. An empty videoPullUrl builds no player, and in that case nothing
     * ever triggers onVideoCompletion.
     */
    private void initListener() {
        fl_coin.setOnClickListener(singleClickListener);
        iv_close.setOnClickListener(singleClickListener);
        iv_how_play.setOnClickListener(singleClickListener);
        mHandler = new MyHandler(this);

        if (StringUtil.isEmpty(macId)) {
            //MAC为null,弹出dlg提示
            Toaster.toast(R.string.server_in_room_fail);
        } else {
            if (StringUtil.isEmpty(videoPullUrl)) {
                return;
            }
            // videoType 5 without an SRS URL, or any value other than 1 and 5, builds no player at
            // all.
            if (videoType == 5 && !TextUtils.isEmpty(videoPullUrlSRS)) {
                mWebRtcPlayerLayout = new WebRtcPlayerLayout(this, 9);
                mWebRtcPlayerLayout.setFullScreenMode(fullScreenMode);
                // On WebRTC failure, all views are cleared and videoType is set to 1 before
                // fillZegoView. That order lets fillZegoView create a SurfaceView and lets
                // onStartRoom take the Zego login branch.
                mWebRtcPlayerLayout.setLiveCallBack(new BasePlayerLayout.LiveCallBack2() {
                    @Override
                    public void failed() {
                        //切换zego播放
                        fl_play_view.removeAllViews();

                        addFitScreenView();
                        videoType = 1;
                        fillZegoView();
                        //重新初始化Zego
                        onStartRoom();
                    }

                    @Override
                    public void completed() {
                        // onVideoCompletion guards itself, so repeated completed calls only
                        // refresh the UI visibility.
                        if (mWebRtcPlayerLayout != null) {
                            mWebRtcPlayerLayout.setUIVisible(isUiVisible);
                        }
                        onVideoCompletion();
                    }
                });
                // Index 0 puts the player at the bottom of the play view, below any overlays added
                // later.
                mWebRtcPlayerLayout.initView(9, roomId, videoPullUrlSRS);
                mWebRtcPlayerLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                fl_play_view.addView(mWebRtcPlayerLayout, 0);

                if (!fullScreenMode) {
                    operationLayout.setScreenInitImg();
                }
                // Adds the side shadows only when the player is the single child of the play view.
                addFitScreenView();
            } else if (videoType == 1) {
                fillZegoView();
            }
        }
    }

    /**
     * Builds the Zego SurfaceView and attaches it in either the full or the fit layout. The
     * SurfaceView is only created when videoType is 1.
     */
    private void fillZegoView() {
        if (videoType == 1) {
            if (!TextUtils.isEmpty(videoPullUrl)) {
                // Keeps everything up to the last slash; for example, "a/b/c" becomes "a/b/". A
                // URL whose only slash is at index 0, or that has no slash, is left as it is and
                // not stored.
                int lastIndex = videoPullUrl.lastIndexOf("/");
                if (lastIndex > 0) {
                    videoPullUrl = videoPullUrl.substring(0, lastIndex + 1);
                    SPUtil.setString(mContext, "SP_DEVIL_GAME_URL_BASE_STREAM", videoPullUrl);
                }
            }

            if (!ZegoApiManager.getInstance().isHasInit()) {
                ZegoApiManager.getInstance().roomCheckInit();
            }
            surfaceView = new SurfaceView(mContext);
        }
        if (fullScreenMode) {
            panoFullParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            fl_play_view.addView(surfaceView, panoFullParams);
        } else {
            operationLayout.setScreenInitImg();
            // The starting fit width is 1.25 times the height; for example, screenH 1080 gives
            // 1350 px, centred horizontally. onPlaySizeChange later replaces it with the real
            // aspect ratio.
            int fitW = (int) (screenH * 1.25f);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(fitW, screenH);
            panoFitParams = params;
            //水平居中
            params.gravity = Gravity.CENTER_HORIZONTAL;
            fl_play_view.addView(surfaceView, params);
            // The SurfaceView is the only child at this point, so the side shadows get added
            // behind it.
            addFitScreenView();
        }
    }

    /**
     * While the player is playing, close goes through the layout's deplane handling and does not
     * exit, matching onBackPressed. The play-tip dialog is built once and shown again on later
     * taps.
     */
    private OnSingleClickListener singleClickListener = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View v) {
            switch (v.getId()) {
                case R.id.fl_coin:
                    showRechargeDlg(mContext.getString(R.string.charge_coin));
                    break;
                case R.id.iv_close:
                    if (isSelfGaming) {
                        operationLayout.onUserDeplane(true);
                    } else {
                        exitRoom();
                    }
                    break;
                case R.id.iv_how_play:
                    UMStatisticsHelper.onEvent(mContext, "stone_room_gameplay");
                    if (playTipDlg == null) {
                        playTipDlg = GemGameDlgUtils.showWebPlayTipDlg((BaseActivity) mContext, ruleUrl);
                    } else if (!playTipDlg.isShowing()) {
                        playTipDlg.show();
                    }
                    break;
            }
        }
    };

    /**
     * 发送进房或退房指令
     */
    public void inOrOutRoom(byte optionCommend, String param) {
        // When the push client is disabled, the command is dropped and only a toast is shown, with
        // no retry. Login, logout and reconnect all go through this method.
        if (CoreOptionUtil.getInstance(mContext).isClientEnable()) {
            CoreOptionUtil.getInstance(mContext).inOrOutGemRoom(optionCommend, roomId, param);
        } else {
            Toaster.toast(mContext.getString(R.string.net_server_broken));
        }
    }


    private void onStartRoom() {
        // Checks the push connection first, so the login command sent after the first frame has a
        // channel.
        CoreOptionUtil.getInstance(mContext).checkMpush(mContext);

        if (videoType == 1) {
            StreamStatisticUtil.startPlayZego();
            ZegoLiveUtils.setVideoQualityCallback(this);
            // The login callback ignores the result code and the stream list, so playback is
            // attempted after every login completion.
            ZegoApiManager.getInstance().getZegoLiveRoom().loginRoom(GEM_ROOM_ID, 2, new IZegoLoginCompletionCallback() {
                @Override
                public void onLoginCompletion(int i, ZegoStreamInfo[] zegoStreamInfos) {
                    onLoginRoomCompletion();
                }
            });
        } else {
            // The WebRTC stream only starts when both the SRS URL and the layout exist; otherwise
            // nothing is played.
            if (!TextUtils.isEmpty(videoPullUrlSRS) && mWebRtcPlayerLayout != null) {
                mWebRtcPlayerLayout.startPlayStream("", "");
            }
        }
    }

    private void onLoginRoomCompletion() {
        // Needs both the SurfaceView and macId. The stream id is always macId in lower case, the
        // same form every play and stop call here uses.
        if (surfaceView != null && !StringUtil.isEmpty(macId)) {
            ZegoLiveUtils.setOnVideoSizeChangedListener(new ZegoLiveUtils.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(boolean isSizeValid) {
                    // Refreshes screenH before refitting, because the app height can differ from
                    // the value read in initViews.
                    screenH = SystemUtil.getAppScreenH(mContext);
                    onPlaySizeChange(ZegoLiveUtils.mWidth, ZegoLiveUtils.mHeight);
                }
            });
            // onCompleted leads to the one-shot onVideoCompletion. onError shows a toast and
            // uploads a warning with the state code and stream id; it does not retry.
            ZegoLiveUtils.play(surfaceView, true, true, macId.toLowerCase(), new ZegoLiveUtils.PlayerListener() {
                @Override
                public void onCompleted(int width, int height) {
                    onVideoCompletion();
                }

                @Override
                public void onError(int stateCode, String streamID) {
                    Toaster.toast(getString(R.string.server_in_room_fail));
                    String log = "playError==gem==" + stateCode + "==streamId==" + streamID;
                    UserServerAPI.pusherWarnUpload(mContext, String.valueOf(roomId), log);
                }
            }, new ZegoLiveUtils.VideoQualityCallback() {
                @Override
                public void videoQuality(String curID, int state) {
                    StreamStatisticUtil.onZegoVideoQualityCallback(curID, state);
                }
            });
        }
    }

    /**
     * One-shot setup after the first frame. It hides the loading view, shows the controls, starts
     * the clock, sends the room login, tells the barrage and onlooker helpers, fetches the room
     * detail and starts the ping thread. The guard keeps it to one ping thread and one clock
     * chain.
     */
    private void onVideoCompletion() {
        if (isVideoComplete) {
            return;
        }
        isVideoComplete = true;
        mLoadingDrawable.stop();
        mIvLoading.clearAnimation();
        ll_loading.setVisibility(View.GONE);

        iv_how_play.setVisibility(View.VISIBLE);
        fl_coin.setVisibility(View.VISIBLE);
        tv_time.setVisibility(View.VISIBLE);
        // The clock message reschedules itself every 10 s until the activity finishes.
        mHandler.sendEmptyMessage(MESSAGE_WHAT_TIME_CLOCK);
        //播放成功
        inOrOutRoom(RoomOptionEnum.OPTION_LOGIN.cmd, "");
        //其他放到播放成功之后去请求
        danmuLayout.videoComplete();
        if (mOnLookersUtils != null) {
            mOnLookersUtils.videoComplete();
        }

        getRoomDetail(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                // what is 1 only when the detail reports a positive, changed room price. The
                // dialog appears only when the user is not playing and playState is 0, and
                // confirming it sends game option 1.
                if (msg.what == 1) {
                    if (!isSelfGaming && playState == 0) {
                        amountChangeDlg = PushCoinDlgUtils.showRoomAmountChangeDlg(mContext, roomAmount, true, new DialogUtils.DialogNoticeCallbackWithView() {
                            @Override
                            public void positive(Dialog dialog, View view) {
                                operationLayout.gemOptionMessage((byte) 1);
                            }

                            @Override
                            public void negative(Dialog dialog, View view) {
                            }
                        });
                    }
                }
                return false;
            }
        });
        operationLayout.onComplete();
        startPingThread();
    }


    //连接状态 ======================================================================================

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonEvent event) {
        // Scene 5 shows the progress dialog and scene 4 hides it. Scene 6 sends the login command
        // again so the room state is restored after a reconnect.
        Log.v(TAG, "Socket 连接状态监听 onEvent: " + event.scence);
        if (isFinishing()) {
            return;
        }
        switch (event.scence) {
            case 5:
                showProgressDialog();
                break;
            case 4:
                hideProgressDialog();
                break;
            case 6:
                //重连成功显示房间信息
                inOrOutRoom(RoomOptionEnum.OPTION_LOGIN.cmd, "");
                break;
        }
    }

    /**
     * 进出房间返回
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GemGameRoomResultEvent event) {
        // Results for other rooms are ignored. Result 1 sets the idle state (0), result 2 sets
        // state 2, and 3 or 5 only show an error. Result 6 resumes the user's own game.
        GemGameIORoomMessage roomMessage = event.roomMessage;
        Log.v(TAG, "进出结果=======" + roomMessage);
        if (roomId == roomMessage.roomId) {
            switch (roomMessage.result) {
                case 1:
                    isSelfGaming = false;
                    operationLayout.setPlayState(0);
                    break;
                case 2:
                    isSelfGaming = false;
                    operationLayout.setPlayState(2);
                    break;
                case 3:
                case 5:
                    Toaster.toast(getString(R.string.doll_mpush_system_error));
                    break;
                case 6:
                    isSelfGaming = true;

                    String tip = roomMessage.extend;
                    int recorderType = 0;
                    String recorderId = "";
                    if (!StringUtil.isEmpty(tip)) {
                        // The extend string is split on the barrage separator. A first item of 1
                        // means recorder type 1, anything else type 0, and the second item, if
                        // present, is the recorder id.
                        String[] items = tip.split(Constans.BARRAGE_SPLITE_REGEX);
                        recorderType = NumberUtils.getIntValue(items[0]) == 1 ? 1 : 0;
                        if (items.length > 1) {
                            recorderId = items[1];
                        }
                    }
                    operationLayout.setPlayState(1);
                    if (mOnLookersUtils != null) {
                        mOnLookersUtils.startPlayingStatus();
                    }
                    // Only recorder type 0 restarts the countdown from the server's countDown and
                    // records the id for picture upload. Type 1 only marks the state as playing.
                    if (recorderType == 0) {
                        playCountTime = roomMessage.countDown;
                        // Removing the pending tick first keeps exactly one countdown chain
                        // running; two chains would count down twice per second.
                        mHandler.removeMessages(MESSAGE_WHAT_PLAY_COUNT);
                        mHandler.sendEmptyMessage(MESSAGE_WHAT_PLAY_COUNT);
                        OSSUploadPicUtils.getInstance(mContext).setRecorderId(recorderId, userIdStr, 9);

                        if (videoType == 1 && surfaceView != null) {
                            ZegoLiveUtils.changePlayL3(surfaceView, true, macId.toLowerCase(), false);
                        }
                    }
                    break;
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GemGameOptionResultEvent event) {
        GemGameOperateMessage optionReMessage = event.optionReMessage;
        Log.v(TAG, "操作结果=======" + optionReMessage);
        if (roomId == optionReMessage.roomId) {
            switch (optionReMessage.result) {
                case 7:
                    onOperateSuc(optionReMessage);
                    break;
                case 4:
                    //余额不足
                    long curTime = System.currentTimeMillis();
                    // Throttles repeated low-balance replies. For example, replies 400 ms apart
                    // open only one recharge dialog. The source passed is "6" while playing and
                    // "5" otherwise.
                    if (curTime - requestRechargeTime > 1000) {
                        requestRechargeTime = curTime;
                        showRechargeDlg(mContext.getString(R.string.devil_charge_no_money_tip));
                        RechargeSourceBean.getInstance().onStartRecharge(isSelfGaming ? "6" : "5");
                    }
                    break;
                case 1:
                case 3:
                    Toaster.toast(mContext.getString(R.string.net_server_error));
                    break;

                case 2:
                    isSelfGaming = false;
                    operationLayout.setPlayState(2);
                    Toaster.toast(mContext.getString(R.string.already_has_player));
                    break;

                case 5:
                    //用户被禁用
                    Toaster.toast(getString(R.string.server_user_forbidden));
                    break;
                case 6:
                    //等级不足
                    Toaster.toast(R.string.room_user_level_less_tip);
                    break;
                case 8:
                    if (!StringUtil.isEmpty(optionReMessage.expand)) {
                        Toaster.toast(optionReMessage.expand);
                        hideProgressDialog();
                    }
                    break;
            }
        }
    }

    /**
     * Operate 1 starts a game: play state 1, a fresh countdown, onlooker status, a balance refresh
     * and the recorder id. Operate 2 restarts the countdown, refreshes the balance and checks
     * tasks. Operate 3 only restarts the countdown. Operate 8 ends the barrage game and switches
     * the Zego stream.
     */
    private void onOperateSuc(GemGameOperateMessage optionReMessage) {
        switch (optionReMessage.operate) {
            case 1:
                isSelfGaming = true;
                operationLayout.setPlayState(1);
                // For example, with gameLimitTime 180, MyHandler shows 180 down to 1, then 0, and
                // then opens the release prompt.
                playCountTime = gameLimitTime;
                resetTimeCountDown();
                mHandler.removeMessages(MESSAGE_WHAT_PLAY_COUNT);
                mHandler.sendEmptyMessage(MESSAGE_WHAT_PLAY_COUNT);
                if (mOnLookersUtils != null) {
                    mOnLookersUtils.startPlayingStatus();
                }
                updateUserBalance();
                if (!StringUtil.isEmpty(optionReMessage.expand)) {
                    String[] items = optionReMessage.expand.split(Constans.BARRAGE_SPLITE_REGEX);
                    // Only the first item of expand is used, as the recorder id.
                    OSSUploadPicUtils.getInstance(mContext).setRecorderId(items[0], userIdStr, 9);
                }

                if (videoType == 1 && surfaceView != null) {
                    ZegoLiveUtils.changePlayL3(surfaceView, true, macId.toLowerCase(), false);
                }
                break;
            case 2:
                isSelfGaming = true;
                playCountTime = gameLimitTime;
                resetTimeCountDown();


                mHandler.removeMessages(MESSAGE_WHAT_PLAY_COUNT);
                mHandler.sendEmptyMessage(MESSAGE_WHAT_PLAY_COUNT);
                //刷新余额
                updateUserBalance();
                operationLayout.checkCompleteTask(0);
                break;
            case 3:
                isSelfGaming = true;
                playCountTime = gameLimitTime;
                resetTimeCountDown();
                mHandler.removeMessages(MESSAGE_WHAT_PLAY_COUNT);
                mHandler.sendEmptyMessage(MESSAGE_WHAT_PLAY_COUNT);
                break;
            case 8:
                danmuLayout.gameOver();
                if (videoType == 1 && surfaceView != null) {
                    ZegoLiveUtils.changePlayL3(surfaceView, true, macId.toLowerCase(), true);
                }
                break;
        }
    }

    /**
     * The start time is only written into the timeout log, so it is a diagnostic value and the
     * countdown does not depend on it.
     */
    private void resetTimeCountDown() {
        mTimeStartCountDown = SystemClock.elapsedRealtime();
    }

    private long mTimeStartCountDown;

    /**
     * 获取广播
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GemGameBarrageEvent event) {
        // Messages for other rooms are ignored, and onlooker messages are consumed before the type
        // switch.
        GemGameBarrageMessage barrageMessage = event.barrageMessage;
        Log.v(TAG, "广播======" + barrageMessage);
        int curRoomId = barrageMessage.roomId;
        if(roomId == curRoomId){
            //观战消息详情
            boolean onLookerRoom = mOnLookersUtils.processBanOnlookerMessage(barrageMessage.type,barrageMessage.message);
            if(onLookerRoom){
                return;
            }
            switch (barrageMessage.type) {
                case 19:
                    danmuLayout.onUserInRoomAnim(barrageMessage.message);
                    break;
                case 7:
                    String message = barrageMessage.message;
                    if (isSelfGaming && !StringUtil.isEmpty(message)) {

                        // Type 7 is the user's own result. A positive first item shows the reward
                        // dialog, refreshes the balance and ends the layout's game. Zero or a
                        // non-number exits only if back was already pressed.
                        operationLayout.setDeplanePressDlg(false);
                        String[] params = message.split(Constans.BARRAGE_SPLITE_REGEX);
                        int randomNumber = NumberUtils.getIntValue(params[0]);
                        if (randomNumber > 0) {
                            showRewardDlg(randomNumber);
                            updateUserBalance();
                            operationLayout.gameOver();
                        } else {
                            if (operationLayout.mClickBack) {
                                exitRoom();
                            }
                        }
                    }
                    break;
                case 54://游戏終止
                    // Type 54 cancels a running countdown and marks it -1. It then resets the play
                    // state to idle and refreshes the room detail through gameOver.
                    if (playCountTime > 0) {
                        mHandler.removeMessages(MESSAGE_WHAT_PLAY_COUNT);
                        playCountTime = -1;
                        operationLayout.setPlayCountTime(playCountTime);
                    }
                    isSelfGaming = false;
                    operationLayout.setDeplanePressDlg(false);
                    operationLayout.setPlayState(0);
                    if (mOnLookersUtils != null) {
                        mOnLookersUtils.gameOver();
                    }
                    gameOver();
                    break;
                case 8:
                    if (!TextUtils.isEmpty(barrageMessage.message)) {
                        // The format is userId@#prize@#flag, and only messages for the current
                        // user count. For example, prize 9 with flag 1 is capped to winReward(6),
                        // while prize 9 with flag 0 gives winReward(9).
                        String[] files = barrageMessage.message.split("@#");
                        if (files.length >= 3 && TextUtils.equals(files[0], UserUtils.getUserId())) {
                            int prizeNum = Integer.parseInt(files[1]);
                            if (prizeNum > 6 && Integer.parseInt(files[2]) == 1) {
                                //中奖随机数大于6后面追加奖励
                                operationLayout.winReward(6);
                            } else {
                                operationLayout.winReward(prizeNum);
                            }
                        }
                    }
                    break;
                case 53:
                    // Type 53 marks the machine as taken (state 2) unless the user is the one
                    // playing.
                    if (!isSelfGaming) {
                        operationLayout.setPlayState(2);
                    }
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSystemNoticeChangeEvent(SystemNoticeChangeEvent event) {
        if (operationLayout != null) {
            operationLayout.changeSystemNotice();
        }
    }

    /**
     * go2Exit is the reverse of mClickBack. Both the confirm click and the dismiss exit the room
     * only after back was pressed, and the dismiss also resets the countdown dialog state.
     */
    private void showRewardDlg(int randomNumber) {
        boolean go2Exit = !operationLayout.mClickBack;
        CountdownDlgUtils.showDevilDeplaneDlg(mContext, randomNumber, go2Exit, new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                UMStatisticsHelper.onEvent(mContext, "stone_account_yes");
                if (operationLayout.mClickBack) {
                    exitRoom();
                }
            }
        }, dialog -> {
            if (mContext == null || mContext.isFinishing()) {
                return;
            }
            if (operationLayout.mClickBack) {
                CountdownDlgUtils.reset();
                exitRoom();
            }
        });
    }


    /**
     * The balance is refreshed when the success dialog is dismissed, so the coin display updates
     * after the user closes it.
     */
    @Override
    public void rechargeSuccess(String orderId, String payType, String source, int rechargeAmount, int rewardCoins) {
        //充值成功
        if (rechargeDlg != null && rechargeDlg.isShowing()) {
            rechargeDlg.dismiss();
        }
        Dialog dialog = RechargeDlgUtils.showRechargeSucDlg(mContext, rewardCoins, -1, true,true,null);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                updateUserBalance();
            }
        });
    }

    /**
     * 余额互转成功
     *
     * @param amount
     */
    @Override
    public void exchangeSuccess(int amount) {
        // Same flow as rechargeSuccess, but the dialog shows the exchanged amount and passes false
        // as the fourth argument.
        if (rechargeDlg != null && rechargeDlg.isShowing()) {
            rechargeDlg.dismiss();
        }
        Dialog dialog = RechargeDlgUtils.showRechargeSucDlg(mContext, amount, -1, false,true,null);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                updateUserBalance();
            }
        });
    }


    /**
     * An empty implementation; this room never fetches the people in the room.
     */
    @Override
    public void getRoomHumens() {

    }


    /**
     * Runs until the activity finishes, pinging every 3 s and passing the second element of the
     * ping result to MyHandler for the network indicator. An interrupted sleep is logged, and the
     * loop carries on.
     */
    private void startPingThread() {
        new Thread() {
            @Override
            public void run() {
                while (ActivityUtils.checkNoFinish(mContext)) {
                    String[] msgs = TrafficUtil.startPing();
                    Message message = new Message();
                    message.what = MESSAGE_WHAT_CHECK_NET;
                    message.obj = msgs[1];
                    mHandler.sendMessage(message);
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * Only stores the status; nothing here reads it back.
     */
    @Override
    public void videoQuality(String curID, int status) {
        curZegoSteamSate = status;
    }

    @Override
    public void onBackPressed() {
        if (isSelfGaming) {
            operationLayout.onUserDeplane(true);
        } else {
            exitRoom();
        }
    }

    /**
     * True when the stream has been stopped for the background and onResume must restart it.
     */
    public boolean stopPlayStream = false;
    /**
     * Elapsed-realtime of the last onPause, compared against in checkPlayTime.
     */
    private long pauseTime;
    /**
     * If the stream was already stopped, it is stopped again. Otherwise startStreamTime decides
     * when to stop it. The pause time is recorded on both paths.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(mWebRtcPlayerLayout != null){
            mWebRtcPlayerLayout.onPause();
        }
        if (stopPlayStream) {
            if (surfaceView != null && !StringUtil.isEmpty(macId)) {
                ZegoApiManager.getInstance().getZegoLiveRoom().stopPlayingStream(macId.toLowerCase());
            }
        } else {
            startStreamTime();
        }
        checkPlayTime(true);
    }

    /**
     * Clearing stopPlayStream and cancelling the pending 60 s timer keeps a short trip to the
     * background from stopping the stream after the user has returned.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Nothing is resumed without a macId, and the room rejoin check waits for the first frame.
        // A Zego stream stopped in onPause is restarted here.
        if (!StringUtil.isEmpty(macId)) {
            if(mWebRtcPlayerLayout != null){
                mWebRtcPlayerLayout.onResume();
            }
            if (stopPlayStream) {
                if (surfaceView != null ) {
                    if (isVideoComplete) {
                        // After the first frame, a plain replay is enough. Before it, the full
                        // login-completion setup runs again so the completion callback still
                        // fires.
                        ZegoLiveUtils.play(surfaceView, true, macId.toLowerCase(), null);
                    } else {
                        onLoginRoomCompletion();
                    }
                }
            }
            stopPlayStream = false;
            if (subscription != null) {
                subscription.unsubscribe();
            }
            // The 30 s rejoin check only runs after the first frame, because the login command is
            // first sent at that point.
            if (isVideoComplete) {
                checkPlayTime(false);
            }
        }
    }

    /**
     * The pending one-shot 60 s stop timer, cancelled on resume and on exit.
     */
    private Subscription subscription;

    /**
     * Zego stops pulling at once and sets the flag. Other players get a single emission after 60
     * s; the stop itself needs a SurfaceView, so without one only the flag changes.
     */
    private void startStreamTime() {
        //zego直接停止拉流，其他情况60秒后停止
        if (videoType == 1) {
            if (surfaceView != null && !StringUtil.isEmpty(macId)) {
                stopPlayStream = true;
                ZegoApiManager.getInstance().getZegoLiveRoom().stopPlayingStream(macId.toLowerCase());
            }
        } else {
            // take(1) makes the interval emit once and complete, so the work is done in
            // onCompleted on the main thread.
            subscription = Observable.interval(60, TimeUnit.SECONDS)
                    .take(1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Long>() {
                        @Override
                        public void onCompleted() {
                            if (ActivityUtils.checkNoFinish(mContext)) {
                                if (!stopPlayStream) {
                                    stopPlayStream = true;
                                    if (surfaceView != null && !StringUtil.isEmpty(macId)) {
                                        ZegoApiManager.getInstance().getZegoLiveRoom().stopPlayingStream(macId.toLowerCase());
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Long number) {
                        }
                    });
        }
    }

    /**
     * 正常退出房间
     */
    @Override
    public void exitRoom() {
        // The logout command goes out first. The stream is then stopped, and the surface is
        // released and the Zego room left only if a SurfaceView exists. The size listener and
        // timer are cleared before finish.
        inOrOutRoom(RoomOptionEnum.OPTION_LOGOUT.cmd, "");
        if (macId != null) {
            ZegoApiManager.getInstance().getZegoLiveRoom().stopPlayingStream(macId.toLowerCase());
        }
        if (surfaceView != null) {
            surfaceView.getHolder().getSurface().release();
            surfaceView = null;
            ZegoLiveUtils.getZegoLiveRoom().logoutRoom();
        }
        ZegoLiveUtils.setOnVideoSizeChangedListener(null);
        if (subscription != null) {
            subscription.unsubscribe();
        }
        HuaweiFixUtils.fillHuaweiDeviceActivityFinishScreenOriginal(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stream statistics and the barrage layout are torn down before the superclass call, and
        // the event bus and remaining layouts after it.
        StreamStatisticUtil.onDestroyZego();
        danmuLayout.onDestroy();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        operationLayout.onDestroy();
        if (mWebRtcPlayerLayout != null) {
            mWebRtcPlayerLayout.onDestroy();
        }
    }


    /**
     * 系统任务变更回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 121 only refreshes the customer task in the operation layout.
        if (requestCode == 121) {
            operationLayout.refreshGoCustomerTask();
        }
    }

    /**
     * 前往充值界面
     *
     * @param rechargeDlgTile
     */
    public void showRechargeDlg(String rechargeDlgTile) {
        // Loads the recharge options and then shows the dialog. It also records state 27 on the
        // recharge source.
        initRechargeData(rechargeDlgTile);
        RechargeSourceBean.getInstance().onStateStart(27);
    }

    /**
     * 获取充值信息
     *
     * @param rechargeDlgTile 充值弹窗提示语
     */
    private void initRechargeData(String rechargeDlgTile) {
        // onDone shows the dialog only while the activity is alive. onFinish always clears the
        // in-flight flag and hides progress, so a failed request does not block later taps.
        if (!isRequestRecharge) {
            showProgressDialog();
            isRequestRecharge = true;
            addSubscribe(HttpFactory.getHttpApi().rechargeMoneyList(RechargePresenter.getRechargeParams(1))
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe(new BaseSubscriber<ResponseBody>() {
                        @Override
                        protected void onDone(String result) {
                            if (ActivityUtils.checkNoFinish(mContext)) {
                                hideProgressDialog();
                                RechargeTypeListEntity rechargeTypeListEntity = new Gson().fromJson(result, RechargeTypeListEntity.class);
                                rechargeDlg = DevilDialogUtils.showRechargeDlg(mContext, rechargeDlgTile, rechargeTypeListEntity, GemGameAct.this);
                            }

                        }

                        @Override
                        public void onFinish() {
                            isRequestRecharge = false;
                            hideProgressDialog();
                        }
                    })
            );
        }
    }


    public void updateUserBalance() {
        // Updates the cached amount, the stored user info and the coin text, but only when the
        // activity is still alive and the response carries data.
        UserServerAPI.getUserSimpleInfo(mContext, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (mContext == null || mContext.isFinishing()) {
                    return false;
                }
                if (msg.obj != null) {
                    CommonResponse<UserBalanceBean> response = CommonResponse.fromJson(msg.obj.toString(), UserBalanceBean.class);
                    UserBalanceBean userBalanceBean = response.getData();
                    if (userBalanceBean != null) {
                        userAmount = NumberUtils.getIntValue(userBalanceBean.balance);
                        UserServerAPI.updateUserInfoBalanceSP(mContext, userBalanceBean);
                        tv_coin.setText(CoinUtils.getMaxShowCoin(userAmount));
                    }
                }
                return false;
            }
        });
    }

    /**
     * Called when the countdown reaches 0. Zego uploads by the lower-cased stream id. WebRTC
     * captures a Bitmap through the callback and uploads it only when one was produced.
     */
    public void onUserUploadPic() {
        if (videoType == 1) {
            if (!StringUtil.isEmpty(macId)) {
                OSSUploadPicUtils.getInstance(mContext).upLoadDevilImg(macId.toLowerCase());
            }
        } else {
            if (mWebRtcPlayerLayout != null) {
                mWebRtcPlayerLayout.onUserUploadPic(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(@NonNull Message msg) {
                        if (msg.obj != null) {
                            OSSUploadPicUtils.getInstance(mContext).saveAndUploadPic((Bitmap) msg.obj);
                        }
                        return false;
                    }
                });
            }

        }
    }

    /**
     * Ignored before the first frame. Fit mode is applied only once panoFitParams exists, that is
     * after fit-mode setup or a video size report. The SurfaceView is touched only for Zego, while
     * WebRTC gets the mode flag.
     */
    public void setScreenMode(boolean isFullScreen) {
        if (isVideoComplete) {
            if(mWebRtcPlayerLayout != null){
                mWebRtcPlayerLayout.setFullScreenMode(isFullScreen);
            }
            if (isFullScreen) {
                if (panoFullParams == null) {
                    panoFullParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                }
                if (videoType == 1) {
                    surfaceView.setLayoutParams(panoFullParams);
                }
            } else {
                if (panoFitParams != null) {
                    if (videoType == 1) {
                        surfaceView.setLayoutParams(panoFitParams);
                    }
                    addFitScreenView();
                }
            }
        }
    }

    private void addFitScreenView() {
        // Adds shadows only when the player is the single child, so repeated calls add nothing
        // once the two shadows are present. Width is 1.27 times the height; for example, screenH
        // 1080 gives 1371 px.
        if (fl_play_view.getChildCount() == 1) {
            ImageView iv_left = new ImageView(mContext);
            int fitW = (int) (screenH * 1.27f);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(fitW, screenH);
            iv_left.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.gem_shadow_left));
            iv_left.setScaleType(ImageView.ScaleType.FIT_XY);
            // Both images go in at index 0, behind the player. The left one keeps the default
            // start gravity and the right one is aligned to the end.
            fl_play_view.addView(iv_left, 0, params);

            ImageView iv_right = new ImageView(mContext);
            params = new FrameLayout.LayoutParams(fitW, screenH);
            //靠右
            params.gravity = Gravity.END;
            iv_right.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.gem_shadow_right));
            iv_right.setScaleType(ImageView.ScaleType.FIT_XY);
            fl_play_view.addView(iv_right, 0, params);

        }
    }

    /**
     * On resume, more than 30000 ms away sends logout, then login 500 ms later if the activity is
     * still alive. For example, 45 s away rejoins the room, and 20 s away does nothing.
     */
    private void checkPlayTime(boolean isPause) {
        if (isPause) {
            pauseTime = SystemClock.elapsedRealtime();
        } else {
            if (SystemClock.elapsedRealtime() - pauseTime > 30000) {
                inOrOutRoom(RoomOptionEnum.OPTION_LOGOUT.cmd, "");
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    if (ActivityUtils.checkNoFinish(mContext)) {
                        inOrOutRoom(RoomOptionEnum.OPTION_LOGIN.cmd, "");
                    }
                }, 500);
            }
        }

    }

    /**
     * Holds the activity through a WeakReference and drops messages once it is gone or finishing,
     * which also ends every self-rescheduling chain.
     */
    public static class MyHandler extends Handler {

        private WeakReference<GemGameAct> mainActWeakReference;

        public MyHandler(GemGameAct mainActivity) {
            mainActWeakReference = new WeakReference<GemGameAct>(mainActivity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            final GemGameAct actWeakReference = mainActWeakReference.get();
            if (actWeakReference == null || actWeakReference.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case MESSAGE_WHAT_CHECK_NET:
                    if (msg.obj != null) {
                        actWeakReference.operationLayout.setNestState(msg.obj.toString());
                    }
                    break;
                case MESSAGE_WHAT_DEPLANE_PRESS:
                    // For example, starting at 5 it shows 5, 4, 3, 2, 1 and 0 one second apart;
                    // the next tick finds -1 and stops.
                    if (actWeakReference.deplanePressTime < 0) {
                        return;
                    }
                    actWeakReference.operationLayout.setTimeDeplanePressDlg(actWeakReference.deplanePressTime);
                    actWeakReference.mHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_DEPLANE_PRESS, 1000);
                    actWeakReference.deplanePressTime--;
                    break;
                case MESSAGE_WHAT_TIME_CLOCK:
                    String time = DateUtils.getCurrentHHmmTime();
                    actWeakReference.tv_time.setText(time);
                    actWeakReference.mHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_TIME_CLOCK, 10000);
                    break;
                case MESSAGE_WHAT_PLAY_COUNT:
                    Log.v(TAG, "playCountTime====" + actWeakReference.playCountTime);
                    //设置读秒
                    if (actWeakReference.playCountTime > 0) {
                        actWeakReference.operationLayout.setPlayCountTime(actWeakReference.playCountTime);
                        actWeakReference.playCountTime--;
                        actWeakReference.mHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_PLAY_COUNT, 1000);
                    } else {
                        actWeakReference.operationLayout.setPlayCountTime(actWeakReference.playCountTime);
                        actWeakReference.operationLayout.setDeplanePressDlg(true);
                        actWeakReference.onUserUploadPic();
                        actWeakReference.logTimeOut();
                    }
                    break;
                case MESSAGE_WHAT_GAME_LOADING:
                    // Routes to the same one-shot completion used by the players.
                    actWeakReference.onVideoCompletion();
                    break;
            }
        }
    }

    /**
     * Appends one line to the day's log file with the wall-clock time, the room, the current
     * elapsed time and the countdown start.
     */
    private void logTimeOut() {
        String logText = DateUtils.dateFormatYMDHMS.format(new Date(System.currentTimeMillis())) + " show gem deplane time out dialog roomID==" + roomId + "==Time==" + SystemClock.elapsedRealtime() + "==TimeStart==" + mTimeStartCountDown + "\n";
        FileUtil.input2File(logText, Log.getLogDirDay(null), Log.getLogFileName(false, false, null));
    }

    /**
     * Closes any price-change dialog and refreshes the room detail without a callback, so no new
     * price dialog is shown.
     */
    public void gameOver() {
        DialogUtils.dismissDialog(amountChangeDlg);

        getRoomDetail(null);
    }


    /**
     * Any request to refresh the amount reloads the balance from the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshAmountEvent(RefreshAmountEvent event) {
        updateUserBalance();
    }

    /**
     * A recharge request from elsewhere in the room opens the same dialog as the coin button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomRechargeEvent event) {
        showRechargeDlg(mContext.getString(R.string.charge_coin));
    }

    /**
     * Only the WebRTC player reacts to connectivity changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NetWorkChangeEvent event) {
        if (mWebRtcPlayerLayout != null) {
            mWebRtcPlayerLayout.checkNetConnect(event.isConnect);
        }
    }

    /**
     * Lets OnLookersUtils know whether the first frame has arrived.
     */
    @Override
    public boolean isVideoComplete() {
        return isVideoComplete;
    }

    @Override
    public boolean isSelfGaming() {
        return isSelfGaming;
    }

    /**
     * Tells the onlooker helper that the user's game has ended.
     */
    public void onUserDeplane() {
        if(mOnLookersUtils != null){
            mOnLookersUtils.gameOver();
        }
    }

    private void onPlaySizeChange(int videoWidth, int videoHeight) {
        if (videoWidth <= 0 || videoHeight <= 0 || screenH <= 0) {
            return;
        }
        // Scales the video to screen height. For example, 1280x720 video with screenH 1080 gives
        // 1920 px wide. The params are reused in place, but only applied while in fit mode.
        int fitWidth = (int) (videoWidth * 1.0f / videoHeight * screenH);
        if (panoFitParams == null) {
            panoFitParams = new FrameLayout.LayoutParams(fitWidth, screenH);
        } else {
            panoFitParams.width = fitWidth;
            panoFitParams.height = screenH;
        }
        //水平居中
        panoFitParams.gravity = Gravity.CENTER_HORIZONTAL;
        if (!fullScreenMode) {
            if (surfaceView != null) {
                surfaceView.setLayoutParams(panoFitParams);
            }
        }
    }

    /**
     * The callback runs before gameLimitTime, ruleUrl and onlooker status are updated. It gets
     * what 1 only when the price changed, and an empty message on failure. It is not called when
     * the activity is finishing or the data is null.
     */
    @Override
    public void getRoomDetail(final Handler.Callback callback) {
        TreeMap<String, String> params = ApiConfig.getCommParamAuthMap(mContext,
                new String[]{"roomId", String.valueOf(roomId),"isPaypal","0"});
        HttpFactory.getHttpApi().detailGemGame(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String result) {
                        if (mContext == null || mContext.isFinishing()) {
                            return;
                        }
                        CommonResponse<MagicBallRoomBean> commonResponse = CommonResponse.fromJson(result, MagicBallRoomBean.class);
                        MagicBallRoomBean data = commonResponse.getData();
                        if (data != null) {
                            // The server's roomId replaces the local one, so later event filters
                            // and requests use it.
                            roomId = data.roomId;
                            Message message = Message.obtain();
                            if (data.roomAmount > 0 && roomAmount != data.roomAmount) {
                                roomAmount = data.roomAmount;
                                operationLayout.updateAmount();
                                message.what = 1;
                            }
                            if (callback != null) {
                                callback.handleMessage(message);
                            }
                            if (data.gameLimitTime > 0) {
                                gameLimitTime = data.gameLimitTime;
                            }
                            ruleUrl = data.ruleUrl;

                            if (mOnLookersUtils != null) {
                                mOnLookersUtils.setStatus(data.onlookerSwitch);
                            }
                            // displaySetting 1 stores full screen for the next entry; the current
                            // fullScreenMode stays as it is.
                            SPUtil.setBoolean(mContext, UserUtils.getKeyAppendUserID("gem_full_screen"), data.displaySetting == 1);
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        if (callback != null) {
                            callback.handleMessage(Message.obtain());
                        }
                    }
                });
    }
}
