// Stand-in for the Pano RTC SDK (live video, outside service, not served): the engine's channel and stream events, as
// the engine's owner receives them.
package com.pano.rtc.api;

public interface RtcEngineCallback {
    void onChannelJoinConfirm(Constants.QResult result);

    void onUserVideoStart(long userId, int streamId, Constants.VideoProfileType maxProfile);

    void onFirstVideoFrameRendered(long userId, int streamId);
}
