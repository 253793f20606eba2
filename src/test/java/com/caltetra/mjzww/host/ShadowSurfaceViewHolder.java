package com.caltetra.mjzww.host;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The host's part for SurfaceView: on Android a SurfaceView's holder always has its Surface (the app's rooms release
 * it when they leave); Robolectric's holder answers none. This one answers a Surface of its own, as a device's does;
 * the rest is Robolectric's. For the tests whose screens hold a plain SurfaceView (@Config(shadows = ...)): a
 * VideoView, a SurfaceView of its own shadow, can't take this one.
 */
@Implements(SurfaceView.class)
public class ShadowSurfaceViewHolder extends ShadowSurfaceView {
    private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
        private final Surface surface = new Surface(new SurfaceTexture(0));

        @Override
        public Surface getSurface() {
            return surface;
        }
    };

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }

    @Override
    public FakeSurfaceHolder getFakeSurfaceHolder() {
        return holder;
    }
}
