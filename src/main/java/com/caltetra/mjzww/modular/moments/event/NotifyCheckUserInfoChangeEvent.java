/*
 * Event object carrying one boolean, mCheckUserInfo, set at construction.
 */
package com.caltetra.mjzww.modular.moments.event;

public class NotifyCheckUserInfoChangeEvent {

    public boolean mCheckUserInfo;

    public NotifyCheckUserInfoChangeEvent(boolean checkUserInfo) {
        this.mCheckUserInfo = checkUserInfo;
    }
}
