/*
 * Event object carrying one boolean hide flag set at construction.
 */
package com.caltetra.mjzww.modular.moments.event;

public class NotifyMomentsHideChangeEvent {

    public boolean mHide;

    public NotifyMomentsHideChangeEvent(boolean hide) {
        this.mHide = hide;
    }
}
