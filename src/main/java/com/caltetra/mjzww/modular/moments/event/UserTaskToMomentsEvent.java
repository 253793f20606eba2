/*
 * Event object carrying one boolean showTip flag set at construction.
 */
package com.caltetra.mjzww.modular.moments.event;

public class UserTaskToMomentsEvent {

    public boolean showTip;//是否显示tip

    public UserTaskToMomentsEvent(boolean showTip) {
        this.showTip = showTip;
    }

}
