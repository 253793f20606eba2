// Stand-in for the Pano RTC SDK (live video, outside service, not served): snapshot settings.
package com.pano.rtc.api;

public class RtcSnapshotVideoOption {
}
