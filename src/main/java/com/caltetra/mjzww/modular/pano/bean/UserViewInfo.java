/*
 * Holds the state of one video tile: which user and stream it shows, its RtcView, and flags for
 * whether the tile is free or shows a screen. initView must run before the view is used, and
 * setUser later binds a user and stream to it.
 */
package com.caltetra.mjzww.modular.pano.bean;

import com.pano.rtc.api.Constants;
import com.pano.rtc.api.IVideoRender;
import com.pano.rtc.api.RtcView;

import video.pano.RendererCommon;

public class UserViewInfo {

    public long userId = 0L;
    public int streamId = 0;
    public RtcView view;
    public boolean isFree = true;
    public boolean isScreen = false;
    public Constants.VideoProfileType maxProfile;
    public Constants.VideoProfileType subProfile;

    public void initView(int id, RtcView rtcView){
        view = rtcView;
        view.setScalingType(IVideoRender.ScalingType.SCALE_ASPECT_FILL);
        // Render events are received but both callbacks do nothing.
        view.init(new RendererCommon.RendererEvents() {
            @Override
            public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {

            }

            @Override
            public void onFirstFrameRendered() {

            }
        });
        // Every tile except id 0 is marked as a media overlay, so those views can stack above the
        // id 0 view.
        if(id != 0){
            view.setZOrderMediaOverlay( true);
        }
    }

    public void setUser(long uid, int stream){
        userId = uid;
        streamId = stream;
    }

}
