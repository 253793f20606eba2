/*
 * Plays a room's live video through the Zego live room SDK into two SurfaceViews, one per camera,
 * and keeps screen recording pointed at the visible one. startPlayStream logs into the room, then
 * zegoPlayLiveStream plays the first stream whose id does not end in "_2" into the first surface.
 * When that playback completes, a soft-referenced listener calls playCompleted, which flags
 * completion, notifies liveCallBack and starts the "_2" stream in the second surface. The second
 * surface stays 1x1 until showSecondAngel swaps the layout params. onPause and onDestroy stop both
 * streams by id; onResume plays them again.
 */
package com.caltetra.mjzww.common.widget.player;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.screenRecord.ScreenRecordEnum;
import com.caltetra.mjzww.common.screenRecord.ZegoRecordUtils;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.modular.grabdoll.view.BasePlayerLayout;
import com.caltetra.mjzww.modular.system.utils.ZegoApiManager;
import com.caltetra.mjzww.modular.system.utils.ZegoLiveUtils;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.lang.ref.SoftReference;

public class PlayerLayout extends BasePlayerLayout {

    private static final String TAG = "PlayerLayout";
    /**
     * Built anew for each first-stream selection; every record and angel-switch call skips
     * silently while it is null.
     */
    private ZegoRecordUtils recordUtils;

    public PlayerLayout(@NonNull Context context) {
        super(context);
    }

    @Override
    public void initView() {
        // The first surface gets full-size params and the second 1x1 params, so the second angle
        // can decode without taking visible space; both stay GONE until playback completes.
        mFirstSurfaceView = new SurfaceView(mContext);
        mSecondSurfaceView = new SurfaceView(mContext);
        //不显示
        unShowParams = new FrameLayout.LayoutParams(1, 1);
        //显示
        showParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        addView(mFirstSurfaceView, showParams);
        addView(mSecondSurfaceView, unShowParams);

        mFirstSurfaceView.setVisibility(View.GONE);
        mSecondSurfaceView.setVisibility(View.GONE);
    }



    @Override
    public void startPlayStream(String roomId, boolean confirmNewRoom) {
        ZegoApiManager.getInstance().getZegoLiveRoom().loginRoom(roomId, 2, new IZegoLoginCompletionCallback() {
            @Override
            public void onLoginCompletion(int i, ZegoStreamInfo[] zegoStreamInfos) {
                if (mContext != null) {
                    // A result code of 0 counts as a successful login; anything else only shows
                    // the login-failure toast.
                    if (i == 0) {
                        // When re-entering with streams already known, the new list is played only
                        // if its first camera stream differs from the current one. E.g. current
                        // "a" and list {"b", "b_2"}: "b" differs, so the list is stored and
                        // played. With {"a", "a_2"}, or while mFirstStreamId is still empty,
                        // nothing changes.
                        if (confirmNewRoom && mContext.mZegoStreams != null) {
                            if (zegoStreamInfos.length > 0) {
                                for (ZegoStreamInfo info : zegoStreamInfos) {
                                    //屏蔽了第二摄像头的流
                                    if (!info.streamID.endsWith("_2")) {
                                        String streamID = info.streamID;
                                        if (!StringUtil.isEmpty(mFirstStreamId)) {
                                            if (!mFirstStreamId.equals(streamID)) {
                                                mContext.mZegoStreams = zegoStreamInfos;
                                                zegoPlayLiveStream(zegoStreamInfos);
                                                return;
                                            }
                                        }
                                    }

                                }

                            } else {
                                Toaster.toast(mContext.getString(R.string.doll_video_load_fail_tip));
                            }
                        } else {
                            // Stored on the activity even when empty, so the activity sees the
                            // latest list before the empty case toasts.
                            mContext.mZegoStreams = zegoStreamInfos;
                            if (zegoStreamInfos.length > 0) {
                                zegoPlayLiveStream(zegoStreamInfos);
                            } else {
                                Toaster.toast(mContext.getString(R.string.doll_video_load_fail_tip));

                            }
                        }
                    } else {
                        Toaster.toast(mContext.getString(R.string.doll_video_login_room_fail_tip));
                    }
                }
            }

        });
    }

    @Override
    public void videoComplete() {
        if (isVideoComplete) {
            if (mFirstSurfaceView != null) {
                mFirstSurfaceView.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * If no id qualifies, mFirstStreamId keeps its previous value, so the emptiness check skips
     * playing only when no stream was ever chosen.
     */
    private void zegoPlayLiveStream(ZegoStreamInfo[] zegoStreamInfos) {
        if (zegoStreamInfos.length > 0) {
            for (ZegoStreamInfo info : zegoStreamInfos) {
                //屏蔽了第二摄像头的流
                if (!info.streamID.endsWith("_2")) {
                    mFirstStreamId = info.streamID;
                    recordUtils = new ZegoRecordUtils(mContext, mFirstStreamId);
                    break;
                }
            }
            if (!TextUtils.isEmpty(mFirstStreamId)) {
                ZegoLiveUtils.play(mFirstSurfaceView, mFirstStreamId, new NoLeakListener(PlayerLayout.this, zegoStreamInfos));
            }


        }
    }

    /**
     * Holds the layout through a SoftReference so a listener kept by the player does not keep the
     * layout reachable after the screen goes away; completion is forwarded only while the
     * reference is uncleared.
     */
    public static class NoLeakListener implements ZegoLiveUtils.PlayerListener {

        public boolean isFirstInit = true;
        private SoftReference<PlayerLayout> mReference;
        private ZegoStreamInfo[] mZegoStreamInfos;

        public NoLeakListener(PlayerLayout playerLayout, ZegoStreamInfo[] zegoStreamInfos) {
            mReference = new SoftReference<>(playerLayout);
            mZegoStreamInfos = zegoStreamInfos;
        }

        @Override
        public void onCompleted() {
            if (mReference.get() != null) {
                mReference.get().playCompleted(mZegoStreamInfos);
            }
        }

        @Override
        public void onError() {

        }
    }

    /**
     * Sets the flag read by videoComplete before notifying the callback, so a callback that calls
     * videoComplete will show the first surface.
     */
    private void playCompleted(ZegoStreamInfo[] zegoStreamInfos) {
        isVideoComplete = true;

        if (liveCallBack != null) {
            liveCallBack.completed();
        }
        // A single stream means there is no second camera, so the second surface is never started.
        // If no "_2" id is found, mSecondStreamId keeps its earlier value.
        if (zegoStreamInfos.length > 1) {
            for (ZegoStreamInfo info : zegoStreamInfos) {
                if (info.streamID.endsWith("_2")) {
                    mSecondStreamId = info.streamID;
                    break;
                }
            }
            if (mSecondSurfaceView != null) {
                ZegoLiveUtils.play(mSecondSurfaceView, mSecondStreamId, new NoLeakSecondListener(PlayerLayout.this));

            }

        }
    }

    public static class NoLeakSecondListener implements ZegoLiveUtils.PlayerListener {
        private SoftReference<PlayerLayout> mReference;

        public NoLeakSecondListener(PlayerLayout playerLayout) {
            mReference = new SoftReference<>(playerLayout);
        }

        @Override
        public void onCompleted() {
            if (mReference.get() != null) {
                mReference.get().playCompletedSecond();
            }
        }

        @Override
        public void onError() {

        }
    }

    /**
     * Makes the second feed visible but keeps it 1x1, so the first angle stays in view until
     * showSecondAngel.
     */
    private void playCompletedSecond() {
        if (mSecondSurfaceView != null) {
            mSecondSurfaceView.setLayoutParams(unShowParams);
            mSecondSurfaceView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLevelRoom() {
    }

    /**
     * Switches angle by swapping params rather than visibility, so both feeds keep playing and
     * switching back is immediate.
     */
    @Override
    public void showFirstAngel() {
        mSecondSurfaceView.setLayoutParams(unShowParams);
        mFirstSurfaceView.setLayoutParams(showParams);
        if (recordUtils != null) {
            recordUtils.setCurrentStreamId(mFirstStreamId);
        }
    }

    @Override
    public void showSecondAngel() {
        mFirstSurfaceView.setLayoutParams(unShowParams);
        mSecondSurfaceView.setLayoutParams(showParams);
        if (recordUtils != null) {
            recordUtils.setCurrentStreamId(mSecondStreamId);
        }
    }


    @Override
    public void startScreenRecord(String streamId) {
        if (recordUtils != null) {
            recordUtils.startRecord(streamId);
        }
    }

    @Override
    public void getCurrentBitmap(Handler.Callback callback) {
        if (recordUtils != null) {
            recordUtils.getCurrentBitmap(callback);
        }
    }

    /**
     * Only stops and uploads when the user setting asks for recording; the streamIds argument is
     * not used.
     */
    @Override
    public void stopRecord(String streamIds) {
        if (recordUtils != null) {
            if (UserUtils.getScreenRecord(mContext) == ScreenRecordEnum.SHOULD_RECORD) {
                // push-coin rooms do not upload a GIF
                if (mContext.mRoomType != 3) {
                    recordUtils.stopAnUpLoadGIF();
                }
            }
        }
    }

    @Override
    public void onResume() {
        // Passes null listeners, so the completion chain that starts the second stream does not
        // run again on resume.
        ZegoLiveUtils.play(mFirstSurfaceView, mFirstStreamId, null);
        ZegoLiveUtils.play(mSecondSurfaceView, mSecondStreamId, null);
    }

    @Override
    public void onPause() {
        try {
            onStop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * mContext can be cleared first because onStop uses only the stream ids. onStop sits outside
     * the try, so the streams are stopped even if releasing a surface throws.
     */
    @Override
    public void onDestroy() {
        try {
            mContext = null;
            if (mFirstSurfaceView != null) {
                mFirstSurfaceView.getHolder().getSurface().release();
            }
            if (mSecondSurfaceView != null) {
                mSecondSurfaceView.getHolder().getSurface().release();
            }
            mFirstSurfaceView = null;
            mSecondSurfaceView = null;
            removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        onStop();
    }

    private void onStop() {
        if (mFirstStreamId != null) {
            ZegoApiManager.getInstance().getZegoLiveRoom().stopPlayingStream(mFirstStreamId);
        }
        if (mSecondStreamId != null) {
            ZegoApiManager.getInstance().getZegoLiveRoom().stopPlayingStream(mSecondStreamId);
        }
    }
}
