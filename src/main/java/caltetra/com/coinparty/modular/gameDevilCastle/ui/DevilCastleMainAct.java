/*
 * start initialises Zego only for video type 1 and passes room and video data as extras. onCreate
 * reads the extras, binds the layouts, registers for events and checks MPush, and only then starts
 * video. When a stream first plays, onVideoCompletion sends the room login and loads room info,
 * once. Seat state is kept in public fields (currentPlayerStr, isSelfGame, the deplane flags,
 * userFireTime), while the main-thread handler counts the timers down. Leaving goes through
 * exitRoom or onDestroy; both send the logout command, but isRoomExited keeps it to one send.
 */
package caltetra.com.coinparty.modular.gameDevilCastle.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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

import java.util.List;
import java.util.TreeMap;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.Api.BaseSubscriber;
import caltetra.com.coinparty.common.Api.HttpFactory;
import caltetra.com.coinparty.common.Api.SchedulersCompat;
import caltetra.com.coinparty.common.base.BaseActivity;
import caltetra.com.coinparty.common.baseBean.CommonResponse;
import caltetra.com.coinparty.common.config.ApiConfig;
import caltetra.com.coinparty.common.config.Constans;
import caltetra.com.coinparty.common.utils.OSSUploadPicUtils;
import caltetra.com.coinparty.common.utils.StringUtil;
import caltetra.com.coinparty.common.widget.toast.Toaster;
import com.caltetra.mjzww.common.utils.NumberUtils;
import com.caltetra.mjzww.modular.gameDevilCastle.bean.DevilFireBean;
import caltetra.com.coinparty.modular.gameDevilCastle.bean.DevilRoomBean;
import caltetra.com.coinparty.modular.gameDevilCastle.utils.DevilDialogUtils;
import caltetra.com.coinparty.modular.gameDevilCastle.view.DevilDanmuLayout;
import caltetra.com.coinparty.modular.gameDevilCastle.view.DevilOperationLayout;
import caltetra.com.coinparty.modular.grabdoll.view.BasePlayerLayout;
import caltetra.com.coinparty.modular.mpush.coreoption.CoreOptionUtil;
import com.caltetra.mjzww.modular.mpush.coreoption.RoomOptionEnum;
import com.caltetra.mjzww.modular.mpush.message.custom.DevilGameOperateMessage;
import caltetra.com.coinparty.modular.mpush.message.custom.DevilIORoomMessage;
import caltetra.com.coinparty.modular.recharge.RechargeActivity;
import caltetra.com.coinparty.modular.system.utils.ZegoApiManager;
import caltetra.com.coinparty.modular.system.utils.ZegoLiveUtils;
import caltetra.com.coinparty.modular.user.api.UserServerAPI;
import caltetra.com.coinparty.modular.user.utils.UserUtils;
import caltetra.com.coinparty.modular.webrtc.WebRtcPlayerLayout;

import okhttp3.ResponseBody;

/**
 * 恶魔城堡 (devil castle) live room: the machine's video (Zego, or WebRTC for video type 5), the
 * barrage layer and the four-seat operation layer (DevilOperationLayout). Entering, leaving and
 * playing go through the MPush devil commands; results arrive as DevilIORoomMessage and
 * DevilGameOperateMessage events. The room's handler runs the countdowns: 2 the seat hold time
 * (from the room's answer), 3 the fire time (no shot for userFireTime seconds settles the seat),
 * 6 the settlement dialog's lock.
 */
public class DevilCastleMainAct extends BaseActivity {
    /**
     * Zego room name used by every instance of this screen; the stream itself is chosen by the id
     * taken from the pull url.
     */
    private static final String DEVIL_ROOM_ID = "zegoDevilRoom";
    private static final int ROOM_TYPE = 6;
    /**
     * Message codes for mHandler; each reposts itself every second while its counter is above
     * zero.
     */
    private static final int MSG_HOLD_TIME = 2;
    private static final int MSG_FIRE_TIME = 3;
    private static final int MSG_DEPLANE_PRESS = 6;

    /**
     * Room price, replaced by getRoomInfo when the server reports a different positive amount.
     */
    public int roomId;
    public int roomAmount;
    /**
     * Coin balance, read once from UserUtils in onCreate.
     */
    public int userAmount;
    public Dialog amountChangeDlg;
    /** The seat (1 to 4) of this user, as the operation layer sends it. */
    public String currentPlayerStr = "";
    /**
     * True while this user holds a seat; it decides whether back settles the seat first and
     * whether a fire timeout settles it.
     */
    public boolean isSelfGame;
    public boolean autoFire;
    public List<DevilFireBean> autoFireConfigs;
    public List<DevilFireBean> arcadeConfigs;
    /** Seconds left before a seat without shots is settled. */
    public int userFireTime = 60;
    /**
     * Counted down by MSG_DEPLANE_PRESS, which shows the value before decrementing, so 3 shows 3,
     * 2, 1 and then 0.
     */
    public int pressDeplaneTime;
    /**
     * Set by back while seated; when the settle message arrives, it makes the room exit instead of
     * showing the result dialog.
     */
    public boolean isQuitDeplane;
    /**
     * Reset to false, with the two flags below, each time a seat is taken.
     */
    public boolean isForceDeplane;
    public boolean isTimeOverDeplane;
    /**
     * Set when a settle message (operate 11) for this room arrives.
     */
    public boolean isReceiveDeplaneMessage;
    public boolean hasSendDeplaneMsg;
    public DevilDanmuLayout danmuLayout;

    /**
     * Starts as the extra's value; the WebRTC failure path sets it to 1 before switching to Zego,
     * which also enables the picture upload.
     */
    private int videoType = 1;
    private String videoPullUrl;
    private String videoPullUrlSRS;
    /**
     * Seconds a held seat stays reserved, taken from the fourth field of the seat info.
     */
    private int mHoldTime;
    private FrameLayout flVideo;
    private SurfaceView surfaceView;
    private WebRtcPlayerLayout mWebRtcPlayerLayout;
    private DevilOperationLayout operationLayout;
    /**
     * Makes onVideoCompletion run once, so a later completion callback does not log in or load
     * room info again.
     */
    private boolean isVideoComplete;
    /**
     * Keeps onDestroy from sending a second logout after exitRoom.
     */
    private boolean isRoomExited;
    /**
     * Runs on the main looper, so counters and views change on the UI thread; any tick is dropped
     * once the activity is finishing, which also ends its chain.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (isFinishing()) {
                return;
            }
            switch (msg.what) {
                // Example: a hold time of 3 shows 2, 1 and 0, then stops, because the value is
                // decremented before it is shown.
                case MSG_HOLD_TIME:
                    if (mHoldTime > 0) {
                        mHoldTime--;
                        operationLayout.setHoldTime(mHoldTime);
                        sendEmptyMessageDelayed(MSG_HOLD_TIME, 1000);
                    }
                    break;
                case MSG_FIRE_TIME:
                    if (userFireTime > 0) {
                        userFireTime--;
                        operationLayout.setFireHoldTime(userFireTime);
                        sendEmptyMessageDelayed(MSG_FIRE_TIME, 1000);
                    } else if (isSelfGame) {
                        operationLayout.onUserOverTimeDeplane();
                    }
                    break;
                case MSG_DEPLANE_PRESS:
                    operationLayout.setDeplanePressDlgTime(pressDeplaneTime);
                    if (pressDeplaneTime > 0) {
                        pressDeplaneTime--;
                        sendEmptyMessageDelayed(MSG_DEPLANE_PRESS, 1000);
                    }
                    break;
            }
        }
    };

    /**
     * Zego is initialised here only for type 1; for other types, startZego initialises it later if
     * WebRTC falls back.
     */
    public static void start(Context context, int roomId, int roomAmount, int videoType, String videoPullUrl, String videoPullUrlSRS) {
        if (videoType == 1) {
            ZegoApiManager.getInstance().initSDK(context);
        }
        Intent intent = new Intent(context, DevilCastleMainAct.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("roomAmount", roomAmount);
        intent.putExtra("videoType", videoType);
        intent.putExtra("videoPullUrl", videoPullUrl);
        intent.putExtra("videoPullUrlSRS", videoPullUrlSRS);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Intent intent = getIntent();
        roomId = intent.getIntExtra("roomId", 0);
        roomAmount = intent.getIntExtra("roomAmount", 0);
        videoType = intent.getIntExtra("videoType", 1);
        videoPullUrl = intent.getStringExtra("videoPullUrl");
        videoPullUrlSRS = intent.getStringExtra("videoPullUrlSRS");
        userAmount = UserUtils.getUserAmount(this);
        setContentView(R.layout.cp_act_devil_castle_main);
        flVideo = findViewById(R.id.fl_devil_video);
        danmuLayout = findViewById(R.id.danmuLayout);
        operationLayout = findViewById(R.id.devil_operation_layout);
        // Registered before video starts, so room messages that follow the login are not missed.
        EventBus.getDefault().register(this);
        CoreOptionUtil.getInstance(mContext).checkMpush(mContext);
        startVideo();
    }

    public Handler getHandler() {
        return mHandler;
    }

    private void startVideo() {
        // WebRTC is used only when type 5 also has an SRS url; otherwise Zego plays.
        if (videoType == 5 && !TextUtils.isEmpty(videoPullUrlSRS)) {
            mWebRtcPlayerLayout = new WebRtcPlayerLayout(this, ROOM_TYPE);
            mWebRtcPlayerLayout.setLiveCallBack(new BasePlayerLayout.LiveCallBack2() {
                @Override
                public void failed() {
                    flVideo.removeAllViews();
                    mWebRtcPlayerLayout = null;
                    videoType = 1;
                    startZego();
                }

                @Override
                public void completed() {
                    onVideoCompletion();
                }
            });
            mWebRtcPlayerLayout.initView(ROOM_TYPE, roomId, videoPullUrlSRS);
            flVideo.addView(mWebRtcPlayerLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mWebRtcPlayerLayout.startPlayStream("", "");
        } else {
            startZego();
        }
    }

    /**
     * The Zego stream id is the last part of the pull url.
     */
    private void startZego() {
        if (TextUtils.isEmpty(videoPullUrl)) {
            return;
        }
        if (!ZegoApiManager.getInstance().isHasInit()) {
            ZegoApiManager.getInstance().roomCheckInit();
        }
        // Example: a pull url ending in /abc gives the stream id abc; with no slash, lastIndexOf
        // gives -1 and the whole url is used.
        final String streamId = videoPullUrl.substring(videoPullUrl.lastIndexOf('/') + 1);
        surfaceView = new SurfaceView(mContext);
        flVideo.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ZegoApiManager.getInstance().getZegoLiveRoom().loginRoom(DEVIL_ROOM_ID, 2, new IZegoLoginCompletionCallback() {
            @Override
            public void onLoginCompletion(int i, ZegoStreamInfo[] zegoStreamInfos) {
                // The login can finish after exitRoom or onDestroy has cleared surfaceView;
                // playing is then skipped.
                if (surfaceView == null) {
                    return;
                }
                ZegoLiveUtils.play(surfaceView, true, true, streamId, new ZegoLiveUtils.PlayerListener() {
                    @Override
                    public void onError(int stateCode, String streamID) {
                        Toaster.toast(getString(R.string.server_in_room_fail));
                        // Play errors are only toasted and reported; no retry or fallback follows.
                        UserServerAPI.pusherWarnUpload(mContext, String.valueOf(roomId), "playError==devil==" + stateCode + "==streamId==" + streamID);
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
     * The first frame from either player sends the room login and enables the operation and
     * barrage layers.
     */
    private void onVideoCompletion() {
        if (isVideoComplete) {
            return;
        }
        isVideoComplete = true;
        inOrOutRoom(RoomOptionEnum.OPTION_LOGIN.cmd);
        operationLayout.onComplete();
        danmuLayout.videoComplete();
        getRoomInfo(null);
    }

    /**
     * Commands go out only while the MPush client is enabled; a login that can't be sent shows a
     * toast, and a logout that can't be sent is silent.
     */
    private void inOrOutRoom(byte option) {
        if (CoreOptionUtil.getInstance(mContext).isClientEnable()) {
            CoreOptionUtil.getInstance(mContext).inOrOutDevilRoom(option, roomId, "");
        } else if (option == RoomOptionEnum.OPTION_LOGIN.cmd) {
            Toaster.toast(getString(R.string.net_server_broken));
        }
    }

    /**
     * Reads the room: price, fire and auto-fire offers. msg.what 1 tells the callback that the
     * price changed.
     */
    public void getRoomInfo(final Handler.Callback callback) {
        TreeMap<String, String> params = ApiConfig.getCommParamAuthMap(mContext, new String[]{"roomId", String.valueOf(roomId)});
        addSubscribe(HttpFactory.getHttpApi().devilRoomDetail(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String result) {
                        if (isFinishing()) {
                            return;
                        }
                        DevilRoomBean data = CommonResponse.fromJson(result, DevilRoomBean.class).getData();
                        Message message = Message.obtain();
                        if (data != null) {
                            // Example: with roomAmount 100, a server amount of 200 sets 200 and
                            // what 1; an amount of 0, or the same 100, leaves what at 0.
                            if (data.amount > 0 && data.amount != roomAmount) {
                                roomAmount = data.amount;
                                message.what = 1;
                            }
                            arcadeConfigs = data.arcadeConfigs;
                            autoFireConfigs = data.autoFireConfigs;
                        }
                        // The callback runs even when data is null, with what 0.
                        if (callback != null) {
                            callback.handleMessage(message);
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        // A failure answers with an empty message, what 0, which reads as no price
                        // change.
                        if (callback != null) {
                            callback.handleMessage(Message.obtain());
                        }
                    }
                }));
    }

    /**
     * result 1 gaming, 2 holding fire, 3 settling: this user's seat (when the room knows one) goes
     * back to its state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DevilIORoomMessage message) {
        if (message.roomId != roomId) {
            return;
        }
        // Gaming marks the play view as this user's only when a seat number is already known.
        if (message.result == DevilIORoomMessage.STATE_RESULT_GAMING && !TextUtils.isEmpty(currentPlayerStr)) {
            isSelfGame = true;
            operationLayout.setPlayViewState(true);
        }
        // A seat of this user held for it ("avatar@#2@#userId@#seconds") shows its continue button
        // and counts its seconds down.
        String[] infos = {message.p1Info, message.p2Info, message.p3Info, message.p4Info};
        for (int i = 0; i < infos.length; i++) {
            // An empty seat gives an empty array, which fails the length check instead of
            // splitting null.
            String[] info = StringUtil.isEmpty(infos[i]) ? new String[0] : infos[i].split(Constans.BARRAGE_SPLITE_REGEX);
            // Example: seat 3 holding "avatar@#2@#<own id>@#30" sets currentPlayerStr to 3 and the
            // hold time to 30, then restarts the countdown; if several seats match, the last one
            // wins.
            if (info.length >= 4 && info[2].equals(UserUtils.getUserId(mContext))
                    && NumberUtils.getIntValue(info[1]) == DevilIORoomMessage.STATE_RESULT_FIRE_HOLDING) {
                currentPlayerStr = String.valueOf(i + 1);
                mHoldTime = NumberUtils.getIntValue(info[3]);
                operationLayout.setInRoomPlayState(i + 1, info[0], DevilIORoomMessage.STATE_RESULT_FIRE_HOLDING, mHoldTime);
                // Removing first keeps a single countdown chain, so the seconds are not ticked
                // twice per second.
                mHandler.removeMessages(MSG_HOLD_TIME);
                mHandler.sendEmptyMessage(MSG_HOLD_TIME);
            }
        }
    }

    /**
     * Operate 12 takes a seat (position "...-seat"), 1 adds gunpowder, 11 settles the seat (expand "coins won@#");
     * result 7 is success. Any other result closes the gunpowder progress.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DevilGameOperateMessage message) {
        if (message.roomId != roomId) {
            return;
        }
        if (message.result != 7) {
            hideProgressDialog();
        }
        // Results without a case, such as 6, only hide the progress dialog.
        switch (message.result) {
            case 7:
                if (message.operate == 12) {
                    String position = message.position;
                    if (!TextUtils.isEmpty(position) && position.contains("-")) {
                        // Example: position "room-2" gives seat 2; a position without '-' keeps
                        // the previous seat.
                        currentPlayerStr = position.substring(position.lastIndexOf('-') + 1);
                    }
                    isSelfGame = true;
                    isTimeOverDeplane = false;
                    isQuitDeplane = false;
                    isForceDeplane = false;
                    hasSendDeplaneMsg = false;
                    // A new seat clears the settle flags and restarts the fire countdown from 60.
                    userFireTime = 60;
                    operationLayout.setPlayViewState(true);
                    mHandler.removeMessages(MSG_FIRE_TIME);
                    mHandler.sendEmptyMessage(MSG_FIRE_TIME);
                } else if (message.operate == 1) {
                    operationLayout.onFireAddSuc();
                } else if (message.operate == 11) {
                    isReceiveDeplaneMessage = true;
                    isSelfGame = false;
                    // The fire countdown stops and shows 0 before the layout is told the game is
                    // over.
                    mHandler.removeMessages(MSG_FIRE_TIME);
                    operationLayout.setFireHoldTime(0);
                    operationLayout.hideDeplanePressDlg();
                    // the seat is free again: its start button back, the pad gone
                    operationLayout.setPlayViewState(false);
                    currentPlayerStr = "";
                    operationLayout.onGameOver();
                    if (isQuitDeplane) {
                        exitRoom();
                    } else {
                        // Example: expand "120@#..." shows 120 coins won; an empty expand shows 0.
                        DevilDialogUtils.showDeplaneDlg(this, StringUtil.isEmpty(message.expand) ? 0
                                : NumberUtils.getIntValue(message.expand.split(Constans.BARRAGE_SPLITE_REGEX)[0]), null);
                    }
                }
                break;
            // Result 4 is handled as a short balance: a toast, then the recharge screen.
            case 4:
                showRechargeDlg(getString(R.string.devil_charge_no_money_tip));
                break;
            case 2:
                Toaster.toast(getString(R.string.already_has_player));
                break;
            case 1:
            case 3:
                Toaster.toast(getString(R.string.net_server_error));
                break;
            case 5:
                Toaster.toast(getString(R.string.server_user_forbidden));
                break;
            case 8:
                if (!StringUtil.isEmpty(message.expand)) {
                    Toaster.toast(message.expand);
                }
                break;
        }
    }

    public void showProgressDialog(String msg) {
        super.showProgressDialog(msg);
    }

    /**
     * An empty title skips the toast but still opens recharge.
     */
    public void showRechargeDlg(String title) {
        if (!TextUtils.isEmpty(title)) {
            Toaster.toast(title);
        }
        RechargeActivity.start(mContext, "recharge_sourcePage_devil");
    }

    /**
     * Uploads a picture of the machine when a seat is settled.
     */
    public void onUserUploadPic() {
        // Only type 1 uploads, using the stream id cut from the pull url as in startZego.
        if (videoType == 1 && !TextUtils.isEmpty(videoPullUrl)) {
            OSSUploadPicUtils.getInstance(mContext).upLoadDevilImg(videoPullUrl.substring(videoPullUrl.lastIndexOf('/') + 1));
        }
    }

    public void exitRoom() {
        // The logout command is sent before the Zego room is left and the activity finishes.
        inOrOutRoom(RoomOptionEnum.OPTION_LOGOUT.cmd);
        isRoomExited = true;
        if (surfaceView != null) {
            ZegoLiveUtils.getZegoLiveRoom().logoutRoom();
            surfaceView = null;
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // While seated, back only asks the layout to settle; the exit follows when the settle
        // message arrives with isQuitDeplane set.
        if (isSelfGame) {
            isQuitDeplane = true;
            operationLayout.onUserDeplane();
        } else {
            exitRoom();
        }
    }

    @Override
    protected void onDestroy() {
        // Pending countdowns are dropped first, so no tick reaches the layouts torn down below.
        mHandler.removeCallbacksAndMessages(null);
        if (!isRoomExited) {
            inOrOutRoom(RoomOptionEnum.OPTION_LOGOUT.cmd);
            isRoomExited = true;
        }
        if (surfaceView != null) {
            ZegoLiveUtils.getZegoLiveRoom().logoutRoom();
            surfaceView = null;
        }
        operationLayout.onDestroy();
        danmuLayout.onDestroy();
        if (mWebRtcPlayerLayout != null) {
            mWebRtcPlayerLayout.onDestroy();
        }
        // Unregistering before super.onDestroy stops push events from reaching the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
