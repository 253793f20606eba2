/*
 * Static state for incoming calls: an observing flag, set by registerObserves and read by
 * isObserving, and one shared list of call data not yet handled. getNotifications returns the live
 * list itself, so changes made by any caller are seen by all others.
 */
package com.caltetra.mjzww.nim.avchatkit;

import com.netease.nimlib.sdk.avchat.model.AVChatData;

import java.util.ArrayList;
import java.util.List;

/**
 * 音视频通话组件：来电观察开关，以及观察期间收到、尚未处理的来电
 */
public class AVChatKit {

    private static boolean observing;

    private static final List<AVChatData> notifications = new ArrayList<>();

    /**
     * 开始/停止观察来电
     */
    public static void registerObserves(boolean register) {
        observing = register;
    }

    public static boolean isObserving() {
        return observing;
    }

    /**
     * 尚未处理的来电
     */
    public static List<AVChatData> getNotifications() {
        return notifications;
    }
}
