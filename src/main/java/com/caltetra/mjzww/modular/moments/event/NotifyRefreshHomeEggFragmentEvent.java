/*
 * Event with no fields; its type alone is the signal to receivers.
 */
package com.caltetra.mjzww.modular.moments.event;

/**
 * 通知刷新圈子动态并滑动到顶部
 */
public class NotifyRefreshHomeEggFragmentEvent {

    public NotifyRefreshHomeEggFragmentEvent() {

    }
}
