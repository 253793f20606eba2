// Stand-in for the Pano RTC SDK (live video, outside service, not served): video render target.
package com.pano.rtc.api;

public interface IVideoRender {
    enum ScalingType {
        SCALE_ASPECT_FIT, SCALE_ASPECT_FILL
    }
}
