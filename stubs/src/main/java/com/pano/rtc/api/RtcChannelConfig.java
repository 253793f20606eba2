// Stand-in for the Pano RTC SDK (live video, outside service, not served): channel settings.
package com.pano.rtc.api;

public class RtcChannelConfig {
    public String userName;
    public boolean mode_1v1;
    public int serviceFlags;
    public boolean subscribeAudioAll;
}
