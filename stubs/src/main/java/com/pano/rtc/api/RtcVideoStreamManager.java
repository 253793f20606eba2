// Stand-in for the Pano RTC SDK (live video, outside service, not served): remote video streams. In a joined channel
// the camera stream can be subscribed and reports its first frame; no frame is received, so no snapshot is taken.
package com.pano.rtc.api;

import java.util.HashMap;
import java.util.Map;

public class RtcVideoStreamManager {

    private final RtcEngine engine;
    private final Map<String, RtcView> renders = new HashMap<>();

    RtcVideoStreamManager(RtcEngine engine) {
        this.engine = engine;
    }

    public Constants.QResult setRemoteVideoRender(long userId, int streamId, RtcView view) {
        renders.put(userId + "/" + streamId, view);
        return Constants.QResult.OK;
    }

    public Constants.QResult subscribeVideo(final long userId, final int streamId, Constants.VideoProfileType profile) {
        if (!engine.inChannel() || userId != RtcEngine.CAMERA_USER_ID || streamId != RtcEngine.CAMERA_STREAM_ID) {
            return Constants.QResult.NetworkError;
        }
        engine.post(new Runnable() {
            @Override
            public void run() {
                engine.callback().onFirstVideoFrameRendered(userId, streamId);
            }
        });
        return Constants.QResult.OK;
    }

    public Constants.QResult unsubscribeVideo(long userId, int streamId) {
        renders.remove(userId + "/" + streamId);
        return Constants.QResult.OK;
    }

    public Constants.QResult snapshotVideo(long userId, int streamId, String outputDir, RtcSnapshotVideoOption option) {
        return Constants.QResult.NetworkError;
    }
}
