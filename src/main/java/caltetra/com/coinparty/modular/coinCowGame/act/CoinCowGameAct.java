/*
 * Coin cow game room. start sends subType 1 rooms to the H5 screen; for other rooms it passes the
 * room data through intent extras. onCreate reads the extras and registers for events, then
 * startVideo plays WebRTC for type 5 with a pull URL or Zego otherwise, and WebRTC falls back to
 * Zego on failure. The first frame enters the room once through MPush, starts the header, panel
 * and barrage, and loads the room details. MPush result events update isSelfGaming, the play state
 * and the balance. exitRoom sends the logout and closes the Zego stream; onDestroy releases the
 * layouts and the event registration.
 */
package caltetra.com.coinparty.modular.coinCowGame.act;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.TreeMap;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.bean.RouterBean;
import com.caltetra.mjzww.modular.grabdoll.bean.UserBalanceBean;
import caltetra.com.coinparty.common.Api.BaseSubscriber;
import caltetra.com.coinparty.common.Api.HttpFactory;
import caltetra.com.coinparty.common.Api.SchedulersCompat;
import caltetra.com.coinparty.common.baseBean.CommonResponse;
import caltetra.com.coinparty.common.config.ApiConfig;
import com.caltetra.mjzww.common.utils.NumberUtils;
import caltetra.com.coinparty.common.utils.OSSUploadPicUtils;
import caltetra.com.coinparty.common.utils.StringUtil;
import caltetra.com.coinparty.common.widget.toast.Toaster;
import caltetra.com.coinparty.modular.arcadegame.BaseGameInfoActivity;
import caltetra.com.coinparty.modular.coinCowGame.view.CoinCowDanmuLayout;
import caltetra.com.coinparty.modular.coinCowGame.view.CoinCowHeaderLayout;
import caltetra.com.coinparty.modular.coinCowGame.view.CoinCowOperationLayout;
import caltetra.com.coinparty.modular.grabdoll.entity.RoomListEntity;
import caltetra.com.coinparty.modular.grabdoll.view.BasePlayerLayout;
import caltetra.com.coinparty.modular.magicBall.bean.MagicBallRoomBean;
import caltetra.com.coinparty.modular.mpush.coreoption.CoreOptionUtil;
import com.caltetra.mjzww.modular.mpush.coreoption.RoomOptionEnum;
import caltetra.com.coinparty.modular.mpush.message.custom.CoinCowIORoomMessage;
import caltetra.com.coinparty.modular.mpush.message.custom.CoinCowOperateMessage;
import caltetra.com.coinparty.modular.recharge.RechargeActivity;
import caltetra.com.coinparty.modular.system.utils.ZegoApiManager;
import caltetra.com.coinparty.modular.system.utils.ZegoLiveUtils;
import caltetra.com.coinparty.modular.user.api.UserServerAPI;
import caltetra.com.coinparty.modular.user.event.RefreshAmountEvent;
import caltetra.com.coinparty.modular.user.utils.UserUtils;
import caltetra.com.coinparty.modular.webrtc.WebRtcPlayerLayout;
import caltetra.com.coinparty.utils.GameAppUtils;

import okhttp3.ResponseBody;

/**
 * 数字牛 (coin cow) live room: the machine's video (Zego, or WebRTC for video type 5), the header
 * with exit and settlement, the operation panel and the barrage layer. The player enters and
 * leaves the room and plays through the MPush coin cow commands; results arrive as
 * CoinCowIORoomMessage and CoinCowOperateMessage events.
 */
public class CoinCowGameAct extends BaseGameInfoActivity {
    private static final String TAG = "CoinCowGameAct";
    /**
     * One fixed Zego room name for all coin cow rooms; machines are told apart by the stream id.
     */
    private static final String COIN_COW_ROOM_ID = "zegoCoinCowRoom";
    /** Room type of the coin cow in the barrage and task views. */
    private static final int ROOM_TYPE = 10;

    /** True when the settlement was forced because the game time ran out. */
    public boolean isOverTimeDeplane;
    /** Set while the recharge screen is open, so the stream is not restarted on return. */
    public boolean stopPlayStream;

    /**
     * 1 is the Zego path, which getVideoType and onUserUploadPic test; it is reset to 1 when
     * WebRTC falls back.
     */
    private int videoType = 1;
    private String videoPullUrl;
    /**
     * The WebRTC source; an empty value forces Zego even for video type 5.
     */
    private String videoPullUrlSRS;
    private FrameLayout fl_play_view;
    /**
     * Non-null only while a Zego stream is set up; exitRoom clears it so a late login callback
     * does nothing.
     */
    private SurfaceView surfaceView;
    /**
     * Null unless the WebRTC player is in use.
     */
    private WebRtcPlayerLayout mWebRtcPlayerLayout;
    private CoinCowHeaderLayout headerLayout;
    private CoinCowOperationLayout operationLayout;
    private CoinCowDanmuLayout danmuLayout;
    /**
     * Makes sure entering the room happens once, even if both players report completion.
     */
    private boolean isVideoComplete;

    /**
     * subType 1 rooms are the H5 coin cow (VirtualCowActivity).
     */
    public static void start(Context context, RoomListEntity.DataBean roomBean) {
        // The H5 screen gets only the router URL and the room bean, none of the extras below.
        if (roomBean.subType == 1) {
            VirtualCowActivity.startVirtualCow(context, new RouterBean("", GameAppUtils.getSystemInfoBean().urlVgCoinCowH5), roomBean);
            return;
        }
        // Only type 1 starts the Zego SDK here; if WebRTC falls back, startZego checks and
        // initialises it.
        if (roomBean.videoType == 1) {
            ZegoApiManager.getInstance().initSDK(context);
        }
        Intent intent = new Intent(context, CoinCowGameAct.class);
        intent.putExtra("roomId", roomBean.roomId);
        // The amount is converted to an int before it is passed on.
        intent.putExtra("roomAmount", NumberUtils.getIntValue(roomBean.amount));
        intent.putExtra("macId", roomBean.mac);
        intent.putExtra("videoType", roomBean.videoType);
        intent.putExtra("videoPullUrl", roomBean.videoPullUrl);
        intent.putExtra("videoPullUrlSRS", roomBean.videoPullUrlSRS);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen, and the screen stays on while the machine video plays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Intent intent = getIntent();
        roomId = intent.getIntExtra("roomId", 0);
        roomAmount = intent.getIntExtra("roomAmount", 0);
        macId = intent.getStringExtra("macId");
        // A missing extra counts as the Zego path.
        videoType = intent.getIntExtra("videoType", 1);
        videoPullUrl = intent.getStringExtra("videoPullUrl");
        videoPullUrlSRS = intent.getStringExtra("videoPullUrlSRS");
        setContentView(R.layout.cp_act_coin_cow_game);
        fl_play_view = findViewById(R.id.fl_play_view);
        headerLayout = findViewById(R.id.header_layout);
        operationLayout = findViewById(R.id.operate_layout);
        danmuLayout = findViewById(R.id.danmuLayout);
        danmuLayout.setGemActivity(this);
        // The cached amount is shown at once and replaced when the server balance arrives.
        userAmount = UserUtils.getUserAmount(mContext);
        operationLayout.updateUserAmount(userAmount);
        // Registered before the macId check, so the unregister in onDestroy is always paired with
        // it.
        EventBus.getDefault().register(this);
        // Without a mac there is no stream id or machine, so the screen stays without video and
        // never enters the room.
        if (StringUtil.isEmpty(macId)) {
            Toaster.toast(R.string.server_in_room_fail);
            return;
        }
        CoreOptionUtil.getInstance(mContext).checkMpush(mContext);
        startVideo();
    }

    private void startVideo() {
        // Type 5 without a pull URL uses Zego as well.
        if (videoType == 5 && !TextUtils.isEmpty(videoPullUrlSRS)) {
            mWebRtcPlayerLayout = new WebRtcPlayerLayout(this, ROOM_TYPE);
            mWebRtcPlayerLayout.setLiveCallBack(new BasePlayerLayout.LiveCallBack2() {
                @Override
                public void failed() {
                    // WebRTC failed: fall back to the Zego stream.
                    fl_play_view.removeAllViews();
                    mWebRtcPlayerLayout = null;
                    videoType = 1;
                    startZego();
                }

                @Override
                public void completed() {
                    onVideoCompletion();
                }
            });
            // initView gets the room type, room id and pull URL before the view is added and
            // playback starts.
            mWebRtcPlayerLayout.initView(ROOM_TYPE, roomId, videoPullUrlSRS);
            fl_play_view.addView(mWebRtcPlayerLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mWebRtcPlayerLayout.startPlayStream("", "");
        } else {
            startZego();
        }
    }

    private void startZego() {
        // Needed mostly after a WebRTC fallback, because start did not initialise Zego for type 5.
        if (!ZegoApiManager.getInstance().isHasInit()) {
            ZegoApiManager.getInstance().roomCheckInit();
        }
        surfaceView = new SurfaceView(mContext);
        fl_play_view.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The login result code and stream list are ignored; playback starts on every completion.
        ZegoApiManager.getInstance().getZegoLiveRoom().loginRoom(COIN_COW_ROOM_ID, 2, new IZegoLoginCompletionCallback() {
            @Override
            public void onLoginCompletion(int i, ZegoStreamInfo[] zegoStreamInfos) {
                // The user may have left while the login was pending.
                if (surfaceView == null) {
                    return;
                }
                // The Zego stream id is the lower-cased mac.
                ZegoLiveUtils.play(surfaceView, true, true, macId.toLowerCase(), new ZegoLiveUtils.PlayerListener() {
                    @Override
                    public void onError(int stateCode, String streamID) {
                        Toaster.toast(getString(R.string.server_in_room_fail));
                        // The failure and its state code are also reported to the server with the
                        // room id.
                        UserServerAPI.pusherWarnUpload(mContext, String.valueOf(roomId), "playError==coinCow==" + stateCode + "==streamId==" + streamID);
                    }

                    @Override
                    public void onCompleted(int width, int height) {
                        onVideoCompletion();
                    }
                });
            }
        });
    }

    /**
     * Runs once, on the first frame: enters the room and starts the barrage and tasks.
     */
    private void onVideoCompletion() {
        // Guards against the WebRTC and Zego completions, or repeated frames, running the setup
        // twice.
        if (isVideoComplete) {
            return;
        }
        isVideoComplete = true;
        // Asks to enter the room; the outcome arrives later as a CoinCowIORoomMessage.
        inOrOutRoom(RoomOptionEnum.OPTION_LOGIN.cmd);
        headerLayout.videoComplete(videoType, macId, ROOM_TYPE);
        operationLayout.videoComplete();
        danmuLayout.videoComplete();
        // No callback: only the price and the rule URL are refreshed.
        getRoomDetail(null);
    }

    private void inOrOutRoom(byte option) {
        // Without a live MPush client, only a failed entry is reported to the user; a failed
        // logout passes silently.
        if (CoreOptionUtil.getInstance(mContext).isClientEnable()) {
            CoreOptionUtil.getInstance(mContext).inOrOutCoinCowRoom(option, roomId, macId, "");
        } else if (option == RoomOptionEnum.OPTION_LOGIN.cmd) {
            Toaster.toast(getString(R.string.net_server_broken));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CoinCowIORoomMessage message) {
        // Messages for other rooms arrive on the same bus and are dropped.
        if (message.roomId != roomId) {
            return;
        }
        // Result 1 sets state 0, 2 sets state 2 (the same as when another player holds the
        // machine), 3 and 5 show an error, 6 resumes this user's game, and any other result is
        // ignored.
        switch (message.result) {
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
                // Back in a game this user is still playing.
                isSelfGaming = true;
                operationLayout.setPlayState(1);
                headerLayout.gameStart();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CoinCowOperateMessage message) {
        if (message.roomId != roomId) {
            return;
        }
        // Only result 7 means success; 4 means the balance is too low, and the rest map to
        // messages.
        switch (message.result) {
            case 7:
                onOperateSuc(message);
                break;
            case 4:
                // The recharge flow is told whether this user is mid-game; the last argument is
                // false.
                showRoomRechargeDlg(isSelfGaming, getString(R.string.devil_charge_no_money_tip), "recharge_sourcePage_coincow", false);
                break;
            case 1:
            case 3:
                Toaster.toast(getString(R.string.net_server_error));
                break;
            case 2:
                isSelfGaming = false;
                operationLayout.setPlayState(2);
                Toaster.toast(getString(R.string.already_has_player));
                break;
            case 5:
                Toaster.toast(getString(R.string.server_user_forbidden));
                break;
            case 6:
                Toaster.toast(R.string.room_user_level_less_tip);
                break;
            case 8:
                // The server's own text is shown only when it is not empty.
                if (!StringUtil.isEmpty(message.expand)) {
                    Toaster.toast(message.expand);
                }
                break;
        }
    }

    /**
     * Operate codes: 1 start, 2 add coins, 8 game over (settled), 10 settlement started.
     */
    private void onOperateSuc(CoinCowOperateMessage message) {
        // Operate codes not listed here do nothing.
        switch (message.operate) {
            case 1:
                isSelfGaming = true;
                // A new game clears the timeout flag.
                isOverTimeDeplane = false;
                operationLayout.setPlayState(1);
                headerLayout.gameStart();
                danmuLayout.startPlayingStatus();
                updateUserBalance();
                break;
            case 2:
                updateUserBalance();
                // Each add counts the current room price as coins pushed, so a room price of 10
                // adds 10.
                danmuLayout.pushCoin(roomAmount);
                break;
            case 10:
                // Settlement has started; code 8 clears this flag when the game ends.
                headerLayout.setDeplanePressDlg(true);
                break;
            case 8:
                isSelfGaming = false;
                operationLayout.setPlayState(0);
                headerLayout.setDeplanePressDlg(false);
                headerLayout.gameOver();
                danmuLayout.gameOver();
                // The barrage layer is told twice: once for game over and once for the settlement.
                danmuLayout.onGameOverDeplane();
                updateUserBalance();
                break;
        }
    }

    public void updateUserBalance() {
        UserServerAPI.getUserSimpleInfo(mContext, new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                // A closing screen or an empty reply stops here, and the balance is left
                // unchanged.
                if (isFinishing() || msg.obj == null) {
                    return false;
                }
                UserBalanceBean balanceBean = CommonResponse.fromJson(msg.obj.toString(), UserBalanceBean.class).getData();
                if (balanceBean != null) {
                    // The balance string is turned into an int, then saved and shown.
                    userAmount = NumberUtils.getIntValue(balanceBean.balance);
                    UserServerAPI.updateUserInfoBalanceSP(mContext, balanceBean);
                    operationLayout.updateUserAmount(userAmount);
                }
                return false;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshAmountEvent(RefreshAmountEvent event) {
        // Any RefreshAmountEvent triggers a new balance fetch from the server.
        updateUserBalance();
    }

    /**
     * Reads the room (price, rules); msg.what 1 tells the callback that the price changed.
     */
    @Override
    public void getRoomDetail(final Handler.Callback callback) {
        // The only parameter besides the common authenticated ones is the room id.
        TreeMap<String, String> params = ApiConfig.getCommParamAuthMap(mContext, new String[]{"roomId", String.valueOf(roomId)});
        addSubscribe(HttpFactory.getHttpApi().detailCoinCow(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String result) {
                        // When the screen is closing the callback is never called, unlike on
                        // failure.
                        if (isFinishing()) {
                            return;
                        }
                        // The response is parsed as a MagicBallRoomBean.
                        MagicBallRoomBean data = CommonResponse.fromJson(result, MagicBallRoomBean.class).getData();
                        Message message = Message.obtain();
                        if (data != null) {
                            // A server price of 0 is ignored. For example, local 10 and server 20
                            // become 20, the panel is updated and what is set to 1.
                            if (data.roomAmount > 0 && roomAmount != data.roomAmount) {
                                roomAmount = data.roomAmount;
                                operationLayout.updateAmount();
                                message.what = 1;
                            }
                            // The rule URL is taken even when the price is unchanged.
                            ruleUrl = data.ruleUrl;
                        }
                        if (callback != null) {
                            // what stays 0 when the price is unchanged or no data came back.
                            callback.handleMessage(message);
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        if (callback != null) {
                            // A failure looks to the caller the same as an unchanged price: what
                            // is 0.
                            callback.handleMessage(Message.obtain());
                        }
                    }
                }));
    }

    @Override
    public int getVideoType() {
        return videoType;
    }

    @Override
    public boolean isOverTimeDeplane() {
        return isOverTimeDeplane;
    }

    @Override
    public void setPlayState(int playState) {
        // Stored in the field inherited from the base class.
        this.playState = playState;
    }

    @Override
    public void showRoomRechargeDlg(boolean fromGame, String payTipText, String sourcePage, boolean fromIntegral) {
        if (!TextUtils.isEmpty(payTipText)) {
            Toaster.toast(payTipText);
        }
        // Set while the recharge screen is in front; onResume clears it on return.
        stopPlayStream = true;
        RechargeActivity.start(mContext, sourcePage);
    }

    /**
     * Uploads a picture of the machine at the end of the player's game, then leaves the room when
     * exit is set.
     */
    @Override
    public void onUserUploadPic(boolean exit) {
        // On Zego, the upload is keyed by the lower-cased mac. On WebRTC, a frame is captured
        // first, and if that player is gone nothing is uploaded.
        if (videoType == 1) {
            if (!StringUtil.isEmpty(macId)) {
                OSSUploadPicUtils.getInstance(mContext).upLoadDevilImg(macId.toLowerCase());
            }
        } else if (mWebRtcPlayerLayout != null) {
            mWebRtcPlayerLayout.onUserUploadPic(new Handler.Callback() {
                @Override
                public boolean handleMessage(@NonNull Message msg) {
                    // The frame comes as a Bitmap in msg.obj; a null frame skips the upload.
                    if (msg.obj != null) {
                        OSSUploadPicUtils.getInstance(mContext).saveAndUploadPic((Bitmap) msg.obj);
                    }
                    return false;
                }
            });
        }
        // For WebRTC, exitRoom runs without waiting for the frame callback.
        if (exit) {
            exitRoom();
        }
    }

    @Override
    public void exitRoom() {
        // The logout goes out before the stream stops; with no MPush client, it is skipped without
        // a message.
        inOrOutRoom(RoomOptionEnum.OPTION_LOGOUT.cmd);
        if (surfaceView != null) {
            // The stream id matches the lower-cased mac used for playback.
            ZegoApiManager.getInstance().getZegoLiveRoom().stopPlayingStream(macId.toLowerCase());
            ZegoLiveUtils.getZegoLiveRoom().logoutRoom();
            // Cleared so that a pending login callback will not start playback.
            surfaceView = null;
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        if (isSelfGaming) {
            // During a game the header handles leaving instead of closing the screen at once.
            headerLayout.onUserExit();
        } else {
            exitRoom();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from recharge, or resuming in any other way, clears the flag.
        stopPlayStream = false;
    }

    @Override
    protected void onDestroy() {
        // Zego is stopped only in exitRoom; this releases the barrage, the WebRTC player and the
        // event registration.
        danmuLayout.onDestroy();
        if (mWebRtcPlayerLayout != null) {
            mWebRtcPlayerLayout.onDestroy();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
