/*
 * Plays a room's live video through the Zego SDK in two stacked SurfaceViews, one filling the
 * layout and one shrunk to one pixel, and lets callers swap which camera angle is shown. initView
 * must run first: it creates both surfaces, initializes the SDK and registers a room callback.
 * startPlayStream then logs into the room and picks the first stream from one of three sources:
 * the login result, a later stream-added update, or a fallback built from the rtmp id. When that
 * stream completes, NoLeakListener triggers playCompleted, which starts the stream whose id ends
 * in "_2" on the hidden surface. A ZegoRecordUtils bound to the shown stream serves recording,
 * snapshot and GIF requests.
 */
package caltetra.com.coinparty.modular.grabdoll.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.constants.ZegoConstants;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.lang.ref.SoftReference;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.screenRecord.ZegoRecordUtils;
import caltetra.com.coinparty.common.widget.toast.Toaster;
import caltetra.com.coinparty.modular.system.utils.ZegoApiManager;
import caltetra.com.coinparty.modular.system.utils.ZegoLiveUtils;
import caltetra.com.coinparty.modular.user.api.UserServerAPI;
import caltetra.com.coinparty.modular.user.utils.UserUtils;
import caltetra.com.coinparty.modular.zego.AbZegoRoomCallback;
import caltetra.com.coinparty.utils.StreamStatisticUtil;

/**
 * 即构流媒体
 */
public class PlayerLayout extends BasePlayerLayout {
    private static final String TAG = "PlayerLayout";
    /**
     * Value of UserUtils.getScreenRecord that lets stopRecord produce and upload the GIF.
     */
    public static final int SHOULD_RECORD = 2;
    /**
     * Serves both as the room id passed to loginRoom and as the assumed stream id in
     * checkDelayUpdate.
     */
    private String strRtmpId;
    /**
     * Null until a first stream id is found, so every recording, snapshot and GIF method does
     * nothing before playback has been chosen.
     */
    private ZegoRecordUtils recordUtils;
    /**
     * Only the value "1" enables the fallback stream in checkDelayUpdate.
     */
    private String videoMode;
    /**
     * Set on the first play call so later login results or stream updates never start the first
     * surface again; this class never resets it.
     */
    private boolean hasPlayStream;

    public PlayerLayout(@NonNull Context context) {
        super(context);
    }


    @Override
    public void initView(int roomType, int roomId, String strRtmpId) {
        this.mRoomId = roomId;
        this.mRoomType = roomType;
        mFirstSurfaceView = new SurfaceView(mContext);
        mSecondSurfaceView = new SurfaceView(mContext);
        // Switching angles only swaps these two param objects; the one-pixel size keeps a surface
        // attached and decoding while it is effectively invisible.
        unShowParams = new FrameLayout.LayoutParams(1, 1);
        showParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(mFirstSurfaceView, showParams);
        addView(mSecondSurfaceView, unShowParams);

        // Both stay GONE until playback reports completion: videoComplete reveals the first,
        // playCompletedSecond the second.
        mFirstSurfaceView.setVisibility(GONE);
        mSecondSurfaceView.setVisibility(GONE);

        // The SDK is initialized here, before startPlayStream reaches getZegoLiveRoom.
        ZegoApiManager.getInstance().initSDK(mContext);

        // The callback covers streams that appear after login returned an empty list; onLevelRoom
        // removes it.
        ZegoApiManager.getInstance().setRoomCallbackLocal(new AbZegoRoomCallback() {
            @Override
            public void onStreamUpdated(int type, ZegoStreamInfo[] listStream, String roomID) {
                Log.d(TAG, "onStreamUpdated===" + roomID);
                // An empty update is ignored, so it never clears the stream ids already chosen.
                // Only additions are played; removal updates do not replace the chosen streams.
                if (type == ZegoConstants.StreamUpdateType.Added && listStream.length > 0) {
                    zegoPlayLiveStream(listStream);
                }
            }
        });
    }

    @Override
    public void startPlayStream(String strRtmpId, String videoMode) {
        Log.d(TAG, "startPlayStream==" + strRtmpId + "====" + videoMode);
        // An empty id stops before login: the user sees the load-failure toast and a warning with
        // the room id is uploaded.
        if (TextUtils.isEmpty(strRtmpId)) {
            Toaster.toast(R.string.doll_video_load_fail_tip);
            UserServerAPI.pusherWarnUpload(mContext, String.valueOf(mRoomId), "startPlayStream===" + strRtmpId);
            return;
        }
        // Quality statistics are started for every room type except 3, the same condition the
        // quality callback uses.
        if (mRoomType != 3) {
            StreamStatisticUtil.startPlayZego();
        }
        this.videoMode = videoMode;
        this.strRtmpId = strRtmpId;
        // 以观众身份登录房间
        ZegoApiManager.getInstance().getZegoLiveRoom().loginRoom(strRtmpId,
                2, new IZegoLoginCompletionCallback() {
                    @Override
                    public void onLoginCompletion(int errorCode, ZegoStreamInfo[] listStream) {
                        // onDestroy sets mContext to null, so a login result arriving after
                        // destruction is dropped.
                        if (mContext != null) {
                            if (errorCode == 0) {
                                // With an empty list, playback can still start through
                                // checkDelayUpdate or later through onStreamUpdated.
                                if (listStream.length > 0) {
                                    zegoPlayLiveStream(listStream);
                                    return;
                                }
                                checkDelayUpdate();
                            } else {
                                Toaster.toast(mContext.getString(R.string.doll_video_login_room_fail_tip));
                                UserServerAPI.pusherWarnUpload(mContext, String.valueOf(mRoomId), "errorCode===" + errorCode);
                            }
                        }
                    }
                });
    }

    /**
     * Handles a successful login that listed no streams. With videoMode "1" it takes the rtmp id
     * as the stream id and builds a one-element list, so id "abc" plays stream "abc"; any other
     * mode reports failure to the user and the server.
     */
    private void checkDelayUpdate() {
        //检测游戏视频流状态
        if ("1".equals(videoMode)) {
            ZegoStreamInfo info = new ZegoStreamInfo();
            info.streamID = strRtmpId;
            zegoPlayLiveStream(new ZegoStreamInfo[]{info});
        } else {
            Toaster.toast(R.string.doll_video_load_fail_tip);
            UserServerAPI.pusherWarnUpload(mContext, String.valueOf(mRoomId), "zegoStreamInfos==null==");
        }
    }

    @Override
    public void onGameState(int mode) {
        // Every mode other than 1 is passed as isDown true; the second surface is switched only
        // once playCompleted has found its id.
        boolean isDown = mode != 1;
        ZegoLiveUtils.changePlayL3(mFirstSurfaceView, false, mFirstStreamId, isDown);
        if (!TextUtils.isEmpty(mSecondStreamId)) {
            ZegoLiveUtils.changePlayL3(mSecondSurfaceView, false, mSecondStreamId, isDown);
        }
    }

    @Override
    public void videoComplete() {
        // Before playCompleted sets isVideoComplete, this call has no effect.
        if (isVideoComplete) {
            if (mFirstSurfaceView != null) {
                mFirstSurfaceView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Takes the first stream whose id does not end in "_2" as the main stream; from [room1_2,
     * room1] it chooses room1. If every id ends in "_2", mFirstStreamId keeps its earlier value,
     * and nothing plays while that is still empty. A new recorder is built on every call that
     * finds an id, but the first surface is started only once.
     */
    private void zegoPlayLiveStream(ZegoStreamInfo[] listStream) {
        if (listStream.length > 0) {
            for (ZegoStreamInfo streamInfo : listStream) {
                if (!streamInfo.streamID.endsWith("_2")) {
                    mFirstStreamId = streamInfo.streamID;
                    //确定拉取到了第一路流 创建录制
                    recordUtils = new ZegoRecordUtils(mContext, mFirstStreamId);
                    break;
                }
            }
            if (!TextUtils.isEmpty(mFirstStreamId) && !hasPlayStream) {
                hasPlayStream = true;
                // The whole list goes to NoLeakListener so the "_2" stream can be looked up when
                // the first stream completes.
                ZegoLiveUtils.play(mFirstSurfaceView, false, true,
                        mFirstStreamId, new NoLeakListener(PlayerLayout.this,
                                listStream), new ZegoLiveUtils.VideoQualityCallback() {
                            @Override
                            public void videoQuality(String streamID, int quality) {
                                // Forwarded under the same room-type condition as the start call
                                // in startPlayStream.
                                if (mRoomType != 3) {
                                    StreamStatisticUtil.onZegoVideoQualityCallback(streamID, quality);
                                }
                            }
                        });
            }
        }
    }

    /**
     * Listener for the second stream. It holds the layout only through a SoftReference, so the
     * listener alone does not keep the layout alive, and each callback is skipped once that
     * reference is cleared.
     */
    public static class NoLeakSecondListener implements ZegoLiveUtils.PlayerListener {
        private SoftReference<PlayerLayout> mReference;

        public NoLeakSecondListener(PlayerLayout mMainActivity) {
            mReference = new SoftReference<>(mMainActivity);
        }

        @Override
        public void onCompleted(int width, int height) {
            if (mReference.get() != null) {
                mReference.get().playCompletedSecond();
            }
        }

        @Override
        public void onError(int nErrorCode, String streamID) {
            if (mReference.get() != null) {
                UserServerAPI.pusherWarnUpload(mReference.get().mContext, String.valueOf(mReference.get().mRoomId),
                        "playError==second==" + nErrorCode + "==streamId==" + streamID);
            }
        }
    }

    /**
     * Listener for the first stream; it keeps the stream list from the play call so playCompleted
     * can pick the second stream.
     */
    public static class NoLeakListener implements ZegoLiveUtils.PlayerListener {
        private SoftReference<PlayerLayout> mReference;
        private ZegoStreamInfo[] mZegoStreamInfos;
        public boolean isFirstInit = true;

        public NoLeakListener(PlayerLayout mMainActivity, ZegoStreamInfo[] zegoStreamInfos) {
            mReference = new SoftReference<>(mMainActivity);
            this.mZegoStreamInfos = zegoStreamInfos;
        }

        @Override
        public void onCompleted(int width, int height) {
            if (mReference.get() != null) {
                mReference.get().playCompleted(mZegoStreamInfos);
            }

        }

        @Override
        public void onError(int nErrorCode, String streamID) {
            if (mReference.get() != null) {
                UserServerAPI.pusherWarnUpload(mReference.get().mContext, String.valueOf(mReference.get().mRoomId),
                        "playError===" + nErrorCode + "==streamId==" + streamID);
            }
        }
    }

    /**
     * Runs when the first stream completes. It marks the video complete and notifies liveCallBack.
     * Only when the original list held more than one stream does it start the "_2" stream on the
     * hidden surface; if no id has that suffix, mSecondStreamId keeps its previous value and that
     * value is passed to play.
     */
    private void playCompleted(ZegoStreamInfo[] zegoStreamInfos) {
        isVideoComplete = true;
        if (liveCallBack != null) {
            liveCallBack.completed();
        }
        if (zegoStreamInfos.length > 1) {
            for (ZegoStreamInfo streamInfo : zegoStreamInfos) {
                if (streamInfo.streamID.endsWith("_2")) {
                    mSecondStreamId = streamInfo.streamID;
                    break;
                }
            }
            if (mSecondSurfaceView != null) {
                ZegoLiveUtils.play(mSecondSurfaceView, mSecondStreamId, new NoLeakSecondListener(PlayerLayout.this));
            }
        }
    }

    /**
     * Makes the second surface visible but still one pixel in size, so the first angle stays on
     * screen until showSecondAngel swaps the params.
     */
    private void playCompletedSecond() {
        if (mSecondSurfaceView != null) {
            mSecondSurfaceView.setLayoutParams(unShowParams);
            mSecondSurfaceView.setVisibility(VISIBLE);
        }
    }

    /**
     * Swaps the params and points the recorder at the stream now shown, so recordings and
     * snapshots follow the visible angle.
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
    public void startScreenRecord(String captureOoutPutModel) {
        if (recordUtils != null) {
            recordUtils.startRecord(captureOoutPutModel);
        }
    }

    @Override
    public void getCurrentBitmap(Handler.Callback callback) {
        if (recordUtils != null) {
            recordUtils.getCurrentBitmap(callback);
        }
    }

    /**
     * 停止录制
     */
    @Override
    public void stopRecord(String videoUrl) {
        if (recordUtils != null) {
            int isRecord = UserUtils.getScreenRecord(mContext);
            if (isRecord == SHOULD_RECORD && mRoomType != 5) {
                recordUtils.stopAnUpLoadGIF();
            }
        }
    }

    @Override
    public void onResume() {
        // Replays both stored ids without a listener, so neither completion handler runs again on
        // resume.
        ZegoLiveUtils.play(mFirstSurfaceView, mFirstStreamId, null);
        ZegoLiveUtils.play(mSecondSurfaceView, mSecondStreamId, null);
    }

    @Override
    public void onPause() {
        // Any exception from stopping the streams is only printed, so pausing continues.
        try {
            onStop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stream ids are kept after stopping, so onResume can play them again.
     */
    private void onStop() {
        if (mFirstStreamId != null) {
            ZegoApiManager.getInstance().getZegoLiveRoom().stopPlayingStream(mFirstStreamId);
        }
        if (mSecondStreamId != null) {
            ZegoApiManager.getInstance().getZegoLiveRoom().stopPlayingStream(mSecondStreamId);
        }
    }

    @Override
    public void onDestroy() {
        // Surfaces are released and detached first; onStop sits outside the try, so the streams
        // are stopped even if releasing a surface throws.
        try {
            StreamStatisticUtil.onDestroyZego();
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

    @Override
    public void onLevelRoom() {
        // Removes the room callback registered in initView, so later stream updates no longer
        // reach this layout.
        ZegoApiManager.getInstance().setRoomCallbackLocal(null);
    }

    @Override
    public void savePushRecord(long currentTimeStamp, GetCurrentSnapShotCallBack getCurrentSnapShotCallBack) {
        if (recordUtils != null) {
            recordUtils.pathGetCurrentPic(currentTimeStamp, getCurrentSnapShotCallBack);
        }
    }
}
