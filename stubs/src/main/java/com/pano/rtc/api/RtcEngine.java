// Stand-in for the Pano RTC SDK (live video, outside service, not served): no network, no video. Each channel holds one
// stream, its machine camera's (stream 1); joining a channel succeeds and reports that stream, and a subscribed stream
// reports its first frame, on the main looper, while the app's own view stays plain. The owner creates it with the
// callback that receives these events.
package com.pano.rtc.api;

import android.os.Handler;
import android.os.Looper;

public class RtcEngine {

    /** The machine camera's user and stream in every channel. */
    static final long CAMERA_USER_ID = 0;
    static final int CAMERA_STREAM_ID = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final RtcEngineCallback callback;
    private final RtcVideoStreamManager videoStreamManager;
    private String channelId;
    private boolean loudspeaker;

    public RtcEngine(RtcEngineCallback callback) {
        this.callback = callback;
        videoStreamManager = new RtcVideoStreamManager(this);
    }

    public Constants.QResult joinChannel(String token, String channelId, long userId, RtcChannelConfig config) {
        this.channelId = channelId;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onChannelJoinConfirm(Constants.QResult.OK);
                callback.onUserVideoStart(CAMERA_USER_ID, CAMERA_STREAM_ID, Constants.VideoProfileType.Standard);
            }
        });
        return Constants.QResult.OK;
    }

    public Constants.QResult leaveChannel() {
        channelId = null;
        return Constants.QResult.OK;
    }

    boolean inChannel() {
        return channelId != null;
    }

    void post(final Runnable event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (inChannel()) {
                    event.run();
                }
            }
        });
    }

    RtcEngineCallback callback() {
        return callback;
    }

    public Constants.QResult setLoudspeakerStatus(boolean enable) {
        loudspeaker = enable;
        return Constants.QResult.OK;
    }

    public Constants.QResult stopPreview() {
        return Constants.QResult.OK;
    }

    public Constants.QResult stopVideo() {
        return Constants.QResult.OK;
    }

    public Constants.QResult stopAudio() {
        return Constants.QResult.OK;
    }

    public RtcVideoStreamManager getVideoStreamManager() {
        return videoStreamManager;
    }
}
