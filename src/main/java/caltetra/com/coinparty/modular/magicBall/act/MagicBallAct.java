/*
 * Runs one magic ball machine screen. start packs the room into the intent; onCreate reads it,
 * asks CoreOptionUtil to connect and starts the video. WebRTC is tried first when a pull URL
 * exists, and Zego is used otherwise or after a WebRTC failure. The first completed video joins
 * the MPush room, wakes the header and barrage layers and loads the room detail. Button presses
 * then send operate commands, and the two EventBus subscribers switch between the start button and
 * the shoot/settle buttons according to the server's results.
 */
package caltetra.com.coinparty.modular.magicBall.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.TreeMap;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.Api.BaseSubscriber;
import caltetra.com.coinparty.common.Api.HttpFactory;
import caltetra.com.coinparty.common.Api.SchedulersCompat;
import caltetra.com.coinparty.common.base.BaseActivity;
import caltetra.com.coinparty.common.baseBean.CommonResponse;
import caltetra.com.coinparty.common.config.ApiConfig;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.NumberUtils;
import caltetra.com.coinparty.common.utils.OSSUploadPicUtils;
import caltetra.com.coinparty.common.utils.StringUtil;
import caltetra.com.coinparty.common.widget.toast.Toaster;
import caltetra.com.coinparty.modular.grabdoll.entity.RoomListEntity;
import caltetra.com.coinparty.modular.grabdoll.view.BasePlayerLayout;
import caltetra.com.coinparty.modular.magicBall.bean.MagicBallRoomBean;
import caltetra.com.coinparty.modular.magicBall.view.MagicBallDanmuLayout;
import caltetra.com.coinparty.modular.magicBall.view.MagicBallHeaderLayout;
import caltetra.com.coinparty.modular.mpush.coreoption.CoreOptionUtil;
import com.caltetra.mjzww.modular.mpush.coreoption.RoomOptionEnum;
import caltetra.com.coinparty.modular.mpush.message.custom.MagicBallIORoomMessage;
import caltetra.com.coinparty.modular.mpush.message.custom.MagicBallOperateMessage;
import caltetra.com.coinparty.modular.recharge.RechargeActivity;
import caltetra.com.coinparty.modular.system.utils.ZegoApiManager;
import caltetra.com.coinparty.modular.system.utils.ZegoLiveUtils;
import caltetra.com.coinparty.modular.user.api.UserServerAPI;
import caltetra.com.coinparty.modular.webrtc.WebRtcPlayerLayout;

import okhttp3.ResponseBody;

/**
 * 魔法球 (magic ball) live room: the machine's video (Zego, or WebRTC for video type 5), the header
 * with the exit, the barrage layer and the start / shoot / settle buttons. Entering, leaving and
 * playing go through the MPush magic ball commands; results arrive as MagicBallIORoomMessage and
 * MagicBallOperateMessage events.
 */
public class MagicBallAct extends BaseActivity {
    /**
     * Every magic ball screen logs into this one Zego room; the machine is picked by the stream
     * id, which is its lowercased mac.
     */
    private static final String MAGIC_BALL_ROOM_ID = "zegoMagicBallRoom";
    /** Room type of the magic ball in the barrage and task views. */
    private static final int ROOM_TYPE = 8;
    /**
     * Operate codes sent through sendMagicBallOption and compared against
     * MagicBallOperateMessage.operate in the answers.
     */
    private static final byte OPERATE_START = 1;
    private static final byte OPERATE_SHOOT = 2;
    private static final byte OPERATE_GAME_OVER = 8;
    private static final byte OPERATE_DEPLANE = 10;

    public int mRoomId;
    public String macId;
    public String ruleUrl;
    public boolean isSelfGaming;
    /** Set once the player has asked to settle: leaving then needs no confirmation. */
    public boolean tipDeplane;

    private int roomAmount;
    /**
     * A value of 1 selects Zego; both start and the WebRTC failure path rely on that value.
     */
    private int videoType = 1;
    private String videoPullUrlSRS;
    private FrameLayout fl_play_view;
    private SurfaceView surfaceView;
    private WebRtcPlayerLayout mWebRtcPlayerLayout;
    private MagicBallHeaderLayout headerLayout;
    private MagicBallDanmuLayout danmuLayout;
    private View tvStart, tvShoot, tvDeplane;
    /**
     * Guards onVideoCompletion so the room is joined once, even if both players or repeated
     * callbacks report completion.
     */
    private boolean isVideoComplete;

    public static void start(Context context, RoomListEntity.DataBean roomBean) {
        // Only the Zego path initialises its SDK up front; a WebRTC room that falls back
        // initialises it later in startZego.
        if (roomBean.videoType == 1) {
            ZegoApiManager.getInstance().initSDK(context);
        }
        Intent intent = new Intent(context, MagicBallAct.class);
        intent.putExtra("roomId", roomBean.roomId);
        // The extra keys here must match the getIntExtra and getStringExtra calls in onCreate.
        intent.putExtra("roomAmount", NumberUtils.getIntValue(roomBean.amount));
        intent.putExtra("macId", roomBean.mac);
        intent.putExtra("videoType", roomBean.videoType);
        intent.putExtra("videoPullUrlSRS", roomBean.videoPullUrlSRS);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Intent intent = getIntent();
        mRoomId = intent.getIntExtra("roomId", 0);
        roomAmount = intent.getIntExtra("roomAmount", 0);
        macId = intent.getStringExtra("macId");
        videoType = intent.getIntExtra("videoType", 1);
        videoPullUrlSRS = intent.getStringExtra("videoPullUrlSRS");
        setContentView(R.layout.cp_act_magic_ball);
        fl_play_view = findViewById(R.id.fl_play_view);
        headerLayout = findViewById(R.id.header_layout);
        danmuLayout = findViewById(R.id.danmuLayout);
        tvStart = findViewById(R.id.tv_magic_start);
        tvShoot = findViewById(R.id.tv_magic_shoot);
        tvDeplane = findViewById(R.id.tv_magic_deplane);
        tvStart.setOnClickListener(mClickListener);
        tvShoot.setOnClickListener(mClickListener);
        tvDeplane.setOnClickListener(mClickListener);
        // The screen registers before the mac check so that onDestroy's unconditional unregister
        // always has a matching register.
        EventBus.getDefault().register(this);
        // Without a mac there is no stream or machine to address, so the screen stays open with a
        // toast, with no connect and no video.
        if (StringUtil.isEmpty(macId)) {
            Toaster.toast(R.string.server_in_room_fail);
            return;
        }
        // Connecting is queued on the MPush worker and may still be in progress when the video
        // completes; in that case the room login only shows a toast.
        CoreOptionUtil.getInstance(mContext).checkMpush(mContext);
        startVideo();
    }

    private final OnSingleClickListener mClickListener = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_magic_start) {
                optionMessage(OPERATE_START, "");
            } else if (id == R.id.tv_magic_shoot) {
                optionMessage(OPERATE_SHOOT, "");
            } else if (id == R.id.tv_magic_deplane) {
                // tipDeplane is set before sending, so a back press during settlement leaves
                // straight away. The picture is uploaded without closing the screen.
                tipDeplane = true;
                optionMessage(OPERATE_DEPLANE, "1@#");
                onUserUploadPic(false);
            }
        }
    };

    private void optionMessage(byte action, String content) {
        // Nothing is queued: with no live session, the press is lost after the toast.
        if (CoreOptionUtil.getInstance(mContext).isClientEnable()) {
            CoreOptionUtil.getInstance(mContext).sendMagicBallOption(action, macId, mRoomId, content);
        } else {
            Toaster.toast(getString(R.string.net_server_broken));
        }
    }

    private void startVideo() {
        // Type 5 with an empty URL goes straight to Zego.
        if (videoType == 5 && !TextUtils.isEmpty(videoPullUrlSRS)) {
            mWebRtcPlayerLayout = new WebRtcPlayerLayout(this, ROOM_TYPE);
            mWebRtcPlayerLayout.setLiveCallBack(new BasePlayerLayout.LiveCallBack2() {
                @Override
                public void failed() {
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
            mWebRtcPlayerLayout.initView(ROOM_TYPE, mRoomId, videoPullUrlSRS);
            fl_play_view.addView(mWebRtcPlayerLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mWebRtcPlayerLayout.startPlayStream("", "");
        } else {
            startZego();
        }
    }

    private void startZego() {
        // This check is needed for the WebRTC fallback, where start did not initialise the SDK.
        if (!ZegoApiManager.getInstance().isHasInit()) {
            ZegoApiManager.getInstance().roomCheckInit();
        }
        surfaceView = new SurfaceView(mContext);
        fl_play_view.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The login callback can arrive after exitRoom has nulled surfaceView, and the first check
        // inside the callback catches that.
        ZegoApiManager.getInstance().getZegoLiveRoom().loginRoom(MAGIC_BALL_ROOM_ID, 2, new IZegoLoginCompletionCallback() {
            @Override
            public void onLoginCompletion(int i, ZegoStreamInfo[] zegoStreamInfos) {
                if (surfaceView == null) {
                    return;
                }
                // Plays the stream named by the lowercased mac. Errors show a toast and report the
                // state code and stream id; completion joins the room.
                ZegoLiveUtils.play(surfaceView, true, true, macId.toLowerCase(), new ZegoLiveUtils.PlayerListener() {
                    @Override
                    public void onError(int stateCode, String streamID) {
                        Toaster.toast(getString(R.string.server_in_room_fail));
                        UserServerAPI.pusherWarnUpload(mContext, String.valueOf(mRoomId), "playError==magicBall==" + stateCode + "==streamId==" + streamID);
                    }

                    @Override
                    public void onCompleted(int width, int height) {
                        onVideoCompletion();
                    }
                });
            }
        });
    }

    private void onVideoCompletion() {
        if (isVideoComplete) {
            return;
        }
        isVideoComplete = true;
        // The room is joined only once video plays, so a machine whose picture never arrives never
        // takes the player into the room.
        inOrOutRoom(RoomOptionEnum.OPTION_LOGIN.cmd);
        headerLayout.videoComplete(mRoomId, macId, ROOM_TYPE);
        danmuLayout.videoComplete();
        getRoomDetail();
    }

    private void inOrOutRoom(byte option) {
        if (CoreOptionUtil.getInstance(mContext).isClientEnable()) {
            CoreOptionUtil.getInstance(mContext).inOrOutMagicBallRoom(option, mRoomId, "");
        } else if (option == RoomOptionEnum.OPTION_LOGIN.cmd) {
            Toaster.toast(getString(R.string.net_server_broken));
        }
    }

    private void getRoomDetail() {
        TreeMap<String, String> params = ApiConfig.getCommParamAuthMap(mContext, new String[]{"roomId", String.valueOf(mRoomId)});
        addSubscribe(HttpFactory.getHttpApi().detailMagicBall(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String result) {
                        MagicBallRoomBean data = CommonResponse.fromJson(result, MagicBallRoomBean.class).getData();
                        // The isFinishing check keeps a screen that is closing from being updated
                        // when the answer arrives late.
                        if (data != null && !isFinishing()) {
                            // A zero or negative amount from the server keeps the intent's value,
                            // while ruleUrl is replaced even when it is null.
                            if (data.roomAmount > 0) {
                                roomAmount = data.roomAmount;
                            }
                            ruleUrl = data.ruleUrl;
                        }
                    }
                }));
    }

    private void setSelfGaming(boolean selfGaming) {
        isSelfGaming = selfGaming;
        tvStart.setVisibility(selfGaming ? View.GONE : View.VISIBLE);
        tvShoot.setVisibility(selfGaming ? View.VISIBLE : View.GONE);
        tvDeplane.setVisibility(selfGaming ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MagicBallIORoomMessage message) {
        // Results for other rooms are ignored, because the events come from the process-wide
        // default EventBus.
        if (message.roomId != mRoomId) {
            return;
        }
        switch (message.result) {
            // Example: result 1 shows an enabled start button and result 2 shows the same button
            // disabled. Result 6 switches to the shoot/settle buttons, and values not listed are
            // ignored.
            case 1:
            case 2:
                setSelfGaming(false);
                tvStart.setEnabled(message.result == 1);
                break;
            case 3:
            case 5:
                Toaster.toast(getString(R.string.doll_mpush_system_error));
                break;
            case 6:
                setSelfGaming(true);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MagicBallOperateMessage message) {
        if (message.roomId != mRoomId) {
            return;
        }
        switch (message.result) {
            // Result 7 is split by operate. Start resets tipDeplane and shows the play buttons,
            // shoot passes roomAmount to the barrage layer, and game over restores the start
            // button and refreshes the task.
            case 7:
                if (message.operate == OPERATE_START) {
                    tipDeplane = false;
                    setSelfGaming(true);
                    danmuLayout.onStartPlayStatus();
                } else if (message.operate == OPERATE_SHOOT) {
                    danmuLayout.pushCoin(roomAmount);
                } else if (message.operate == OPERATE_GAME_OVER) {
                    setSelfGaming(false);
                    danmuLayout.refreshGoCustomerTask();
                }
                break;
            // Result 4 opens recharge with its source tag after the toast.
            case 4:
                Toaster.toast(getString(R.string.devil_charge_no_money_tip));
                RechargeActivity.start(mContext, "recharge_sourcePage_magicball");
                break;
            case 2:
                setSelfGaming(false);
                Toaster.toast(getString(R.string.already_has_player));
                break;
            case 1:
            case 3:
                Toaster.toast(getString(R.string.net_server_error));
                break;
            case 5:
                Toaster.toast(getString(R.string.server_user_forbidden));
                break;
            case 6:
                Toaster.toast(R.string.room_user_level_less_tip);
                break;
            // Result 8 shows the server's own text from expand, and shows nothing when expand is
            // empty.
            case 8:
                if (!StringUtil.isEmpty(message.expand)) {
                    Toaster.toast(message.expand);
                }
                break;
        }
    }

    /**
     * Uploads a picture of the machine at the end of the player's game, then leaves the room when
     * exit is set.
     */
    public void onUserUploadPic(boolean exit) {
        // Uploads only for Zego rooms (videoType 1, including WebRTC rooms that fell back) and
        // only when a mac is present.
        if (videoType == 1 && !StringUtil.isEmpty(macId)) {
            OSSUploadPicUtils.getInstance(mContext).upLoadDevilImg(macId.toLowerCase());
        }
        if (exit) {
            exitRoom();
        }
    }

    public void exitRoom() {
        // The logout is sent first when a session exists. Then the Zego stream is stopped and
        // surfaceView nulled, so a late login callback does nothing; the WebRTC layout is left for
        // onDestroy.
        inOrOutRoom(RoomOptionEnum.OPTION_LOGOUT.cmd);
        if (surfaceView != null) {
            ZegoApiManager.getInstance().getZegoLiveRoom().stopPlayingStream(macId.toLowerCase());
            ZegoLiveUtils.getZegoLiveRoom().logoutRoom();
            surfaceView = null;
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // While playing without a settle request, the header layout handles the back press instead
        // of the screen leaving.
        if (isSelfGaming && !tipDeplane) {
            headerLayout.onUserExit();
        } else {
            exitRoom();
        }
    }

    @Override
    protected void onDestroy() {
        danmuLayout.onDestroy();
        // The WebRTC layout exists only for type 5 rooms that have not fallen back to Zego.
        if (mWebRtcPlayerLayout != null) {
            mWebRtcPlayerLayout.onDestroy();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
