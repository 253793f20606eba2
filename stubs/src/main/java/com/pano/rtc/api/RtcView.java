// Stand-in for the Pano RTC SDK (live video, outside service, not served): the view a remote stream is drawn into;
// here a plain SurfaceView that no frame reaches.
package com.pano.rtc.api;

import android.content.Context;
import android.view.SurfaceView;

import video.pano.RendererCommon;

public class RtcView extends SurfaceView implements IVideoRender {

    private RendererCommon.RendererEvents rendererEvents;
    private boolean mirror;
    private ScalingType scalingType = ScalingType.SCALE_ASPECT_FIT;

    public RtcView(Context context) {
        super(context);
    }

    public void init(RendererCommon.RendererEvents events) {
        rendererEvents = events;
    }

    public void release() {
        rendererEvents = null;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void setScalingType(ScalingType scalingType) {
        this.scalingType = scalingType;
    }
}
