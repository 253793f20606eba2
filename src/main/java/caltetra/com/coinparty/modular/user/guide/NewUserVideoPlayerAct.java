/*
 * Starts the guide video as soon as the screen is created and keeps the screen on while it plays.
 * The end of playback and the skip button both lead to one finishing step, guarded so that it runs
 * once. That step stops playback and, for the push guide, marks it as seen under a key suffixed
 * with the user ID. It then either closes the screen or asks CommUtils for a room, fetches that
 * room's video config and opens it before closing. A failed room lookup or an empty room reply
 * just closes the screen.
 */
package caltetra.com.coinparty.modular.user.guide;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.VideoView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.base.BaseActivity;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.common.utils.ActivityUtils;
import caltetra.com.coinparty.common.utils.SPUtil;
import caltetra.com.coinparty.common.widget.toast.Toaster;
import caltetra.com.coinparty.modular.grabdoll.api.GrabDollApi;
import caltetra.com.coinparty.modular.grabdoll.entity.RoomDetailEntity;
import caltetra.com.coinparty.modular.grabdoll.utils.CommUtils;
import caltetra.com.coinparty.modular.thirdPart.UMStatisticsHelper;
import caltetra.com.coinparty.modular.user.utils.UserUtils;

/**
 * Plays the new-user guide video: 1 the claw machine, 2 the coin pusher. When the push guide was
 * opened from a room list's quick start (from 1), the player is then taken into a push room of
 * the chosen level, as the quick start does once the guide has been seen.
 */
public class NewUserVideoPlayerAct extends BaseActivity {
    /**
     * Compared with the fromWhere_int extra; any other value, including the default 0, only closes
     * the screen after the guide.
     */
    public static final int FROM_ROOM_LIST = 1;

    private VideoView videoView;
    private int videoType = 1;
    private int levelRoomType;
    private int mFromWhere;
    private boolean mDone;

    public static void start(Context context, int videoType, int from) {
        // levelRoomType 0 is passed for callers that will not jump into a room.
        start(context, videoType, 0, from);
    }

    public static void start(Context context, int videoType, int levelRoomType, int from) {
        Intent intent = new Intent(context, NewUserVideoPlayerAct.class);
        intent.putExtra("videoType", videoType);
        intent.putExtra("levelRoomType", levelRoomType);
        // The extra keys here must match the ones read in onCreate.
        intent.putExtra("fromWhere_int", from);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.cp_user_act_new_user_video);
        videoType = getIntent().getIntExtra("videoType", 1);
        levelRoomType = getIntent().getIntExtra("levelRoomType", 0);
        mFromWhere = getIntent().getIntExtra("fromWhere_int", 0);
        videoView = findViewById(R.id.videoView);
        // Only 2 selects the push video; every other value, including unknown ones, plays the
        // catch video.
        int video = videoType == 2 ? R.raw.new_user_guide_push : R.raw.new_user_guide_catch;
        // An android.resource URI lets VideoView play the raw resource from this package.
        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + video));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                onGuideDone();
            }
        });
        findViewById(R.id.stv_jump).setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // The skip event name depends on which guide is playing.
                UMStatisticsHelper.onEvent(mContext, videoType == 2 ? "pushcoins_skip" : "doll_guide_skip");
                onGuideDone();
            }
        });
        videoView.start();
    }

    /**
     * The push guide counts as seen for this user once it ends or is skipped.
     */
    private void onGuideDone() {
        // Completion and skip can both reach here; the flag keeps the room jump from starting
        // twice.
        if (mDone) {
            return;
        }
        mDone = true;
        // Playback stops at once, because on the room path the screen stays open until the room
        // reply arrives.
        videoView.stopPlayback();
        if (videoType == 2) {
            // The key carries the user ID, so each account on the device keeps its own flag; the
            // catch guide is never recorded here.
            SPUtil.setBoolean(mContext, UserUtils.getKeyAppendUserID("SP_KEY_PUSH_GUIDE_PLAYED"), true);
        }
        // For example, videoType 2 with from 1 jumps into a room, while videoType 2 with from 0
        // just closes.
        if (videoType == 2 && mFromWhere == FROM_ROOM_LIST) {
            jumpPushRoom();
        } else {
            finish();
        }
    }

    private void jumpPushRoom() {
        CommUtils.pushRoomJump(mContext, levelRoomType, new GrabDollApi.GrabDollCallback2() {
            @Override
            public void onFailed(String failed) {
                Toaster.toast(getString(R.string.room_not_found));
                finish();
            }

            @Override
            public void onSuccess(String data) {
                RoomDetailEntity roomDetailEntity = new Gson().fromJson(data, RoomDetailEntity.class);
                if (roomDetailEntity == null || roomDetailEntity.data == null) {
                    finish();
                    return;
                }
                // The room's machineId fetches its video config; the message that comes back is
                // fed into the same room data.
                GrabDollApi.getVideosConfig(mContext, roomDetailEntity.data.machineId, new Handler.Callback() {
                    @Override
                    public boolean handleMessage(@NonNull Message message) {
                        roomDetailEntity.data.processWebrtcMessage(message);
                        // The room is opened only when ActivityUtils.checkNoFinish passes for this
                        // screen; otherwise the reply is ignored.
                        if (ActivityUtils.checkNoFinish(mContext)) {
                            // The video config is applied before the detail intent is built from
                            // the same room data.
                            CommUtils.initVideoConfig(roomDetailEntity.data.videoConfig);
                            Intent intent = CommUtils.grabDollDetailIntent(mContext, roomDetailEntity.data);
                            if (intent != null) {
                                startActivity(intent);
                            }
                            // Finishes even when no intent could be built, so the guide never
                            // stays on screen after the config reply.
                            finish();
                        }
                        return false;
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Covers leaving the screen before the guide ends, when onGuideDone has not stopped
        // playback.
        if (videoView != null) {
            videoView.stopPlayback();
        }
        super.onDestroy();
    }
}
