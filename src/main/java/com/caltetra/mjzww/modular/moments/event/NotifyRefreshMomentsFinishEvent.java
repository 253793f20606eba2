/*
 * Event with no fields; receivers act on its type alone.
 */
package com.caltetra.mjzww.modular.moments.event;

/**
 * 通知刷新完成
 */
public class NotifyRefreshMomentsFinishEvent {

    public NotifyRefreshMomentsFinishEvent() {
    }
}
