package com.caltetra.mjzww.modular.system.utils;

import android.text.TextUtils;
import android.view.SurfaceView;

import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;

import com.caltetra.mjzww.common.utils.Log;

/**
 *ZEGO工具类
 */
public class ZegoLiveUtils {
    private static final String TAG = "ZegoLiveUtils";

    private static VideoQualityCallback videoQualityCallback;

    /**
     * Captured once at class load. It stays usable because ZegoApiManager never swaps its
     * ZegoLiveRoom.
     */
    private static ZegoLiveRoom mZegoLiveRoom = ZegoApiManager.getInstance().getZegoLiveRoom();

    public interface PlayerListener {
        void onCompleted();

        void onError();
    }

    /**
     * Quality levels run from 0, the best, to 3, the worst.
     */
    public interface VideoQualityCallback {
        void videoQuality(String streamId, int quality);
    }

    public static ZegoLiveRoom getZegoLiveRoom() {
        return mZegoLiveRoom;
    }

    /**
     * A null callback stops the quality reports.
     */
    public static void setVideoQualityCallback(VideoQualityCallback callback) {
        videoQualityCallback = callback;
    }

    /**
     * 拉流
     *
     * @param view
     * @param streamId 流ID
     * @param listener 拉流监听
     */
    public static void play(SurfaceView view, final String streamId, final PlayerListener listener) {
        mZegoLiveRoom.setViewMode(1, streamId);
        mZegoLiveRoom.startPlayingStream(streamId, view);
        // The room holds a single player callback. This replaces the one set by an earlier play,
        // and events for every playing stream arrive here.
        mZegoLiveRoom.setZegoLivePlayerCallback(new IZegoLivePlayerCallback() {
            @Override
            public void onPlayStateUpdate(int stateCode, String streamID) {
                Log.v(TAG, "onPlayStateUpdate  stateCode  " + stateCode);
                if (!TextUtils.equals(streamId, streamID)) {
                    return;
                }
                if (stateCode == 0) {//拉流成功
                    if (listener != null) {
                        listener.onCompleted();
                    }
                } else {//拉流失败
                    if (listener != null) {
                        listener.onError();
                    }
                }
            }

            @Override
            public void onPlayQualityUpdate(String streamID, ZegoPlayStreamQuality quality) {//更新视频质量
                if (videoQualityCallback != null) {
                    videoQualityCallback.videoQuality(streamID, quality.quality);
                }
            }

            @Override
            public void onVideoSizeChangedTo(String streamID, int width, int height) {
            }

            @Override
            public void onRecvEndJoinLiveCommand(String roomID, String fromUserID, String fromUserName) {
            }

            @Override
            public void onInviteJoinLiveRequest(int seq, String fromUserID, String fromUserName, String roomID) {
            }
        });
    }
}
