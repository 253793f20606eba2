// Stand-in for the Pano RTC SDK (live video, outside service, not served): no network. Joining a channel reports a
// plain failure (no RTC server here); the owner creates it with new RtcEngine().
package com.pano.rtc.api;

public class RtcEngine {

    private final RtcVideoStreamManager videoStreamManager = new RtcVideoStreamManager();
    private boolean loudspeaker;

    public Constants.QResult joinChannel(String token, String channelId, long userId, RtcChannelConfig config) {
        return Constants.QResult.NetworkError;
    }

    public Constants.QResult leaveChannel() {
        return Constants.QResult.OK;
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
