/*
 * Callback contract for per-stream video events from the Pano engine. Every method has an empty
 * default body, so an implementer overrides only the events it handles, as PanoPlayerLayout does
 * for video start, stop and first frame.
 */
package com.caltetra.mjzww.modular.pano;

import com.pano.rtc.api.Constants;

public interface PanoStreamHandler {

    default void onUserVideoStart(long userId, int streamId, Constants.VideoProfileType maxProfile) {
    }

    default void onUserVideoStop(long userId, int streamId) {
    }

    default void onFirstVideoFrameRendered(long userId, int streamId) {
    }

    default void onVideoSnapshotCompleted(long userId, int streamId, boolean success, String info) {
    }

    default void onUserVideoSubscribe(long userId, int streamId, Constants.MediaSubscribeResult result) {
    }

    default void onUserVideoMute(long userId, int streamId) {
    }

    default void onUserVideoUnmute(long userId, int streamId) {
    }

}
