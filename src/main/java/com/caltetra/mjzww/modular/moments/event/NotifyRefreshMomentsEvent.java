/*
 * Event object carrying one int refresh type set at construction.
 */
package com.caltetra.mjzww.modular.moments.event;

public class NotifyRefreshMomentsEvent {


    public int mType;//0-代表网络刷新 1-代表封禁刷新 2-切换城市切回刷新
    public NotifyRefreshMomentsEvent(int type) {
        this.mType = type;
    }
}
