package com.caltetra.mjzww.modular.pano;

import com.pano.rtc.api.Constants;

/**
 * Channel and user events of the Pano engine. Every callback is a default no-op, so implementers
 * override only the ones they need.
 */
public interface PanoEventHandler {
    default void onChannelJoinConfirm(Constants.QResult result) {
    }

    default void onChannelLeaveIndication(Constants.QResult result) {
    }

    default void onChannelCountDown(long remain) {
    }

    default void onUserJoinIndication(long userId, String userName) {
    }

    default void onUserLeaveIndication(long userId, Constants.UserLeaveReason reason) {
    }

    default void onNetworkQuality(long userId, Constants.QualityRating quality) {
    }
}
