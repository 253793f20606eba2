// Stand-in for the Pano RTC SDK (live video, outside service, not served): remote video streams. Without a joined
// channel no stream can be subscribed, and no frame comes for a snapshot.
package com.pano.rtc.api;

import java.util.HashMap;
import java.util.Map;

public class RtcVideoStreamManager {

    private final Map<String, RtcView> renders = new HashMap<>();

    public Constants.QResult setRemoteVideoRender(long userId, int streamId, RtcView view) {
        renders.put(userId + "/" + streamId, view);
        return Constants.QResult.OK;
    }

    public Constants.QResult subscribeVideo(long userId, int streamId, Constants.VideoProfileType profile) {
        return Constants.QResult.NetworkError;
    }

    public Constants.QResult unsubscribeVideo(long userId, int streamId) {
        renders.remove(userId + "/" + streamId);
        return Constants.QResult.OK;
    }

    public Constants.QResult snapshotVideo(long userId, int streamId, String outputDir, RtcSnapshotVideoOption option) {
        return Constants.QResult.NetworkError;
    }
}
