/*
 * Marker event with no data; only its class is matched.
 */
package com.caltetra.mjzww.modular.home.event;

/**
 * 显示新用户引导
 */
public class ShowNewUserImageGuideEvent {

    public ShowNewUserImageGuideEvent() {
    }
}
