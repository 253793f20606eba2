/*
 * Counts foreground time in whole seconds across onResume/onPause pairs, in static fields shared
 * by the whole process. getOnlineDuration adds the time since the last resume and moves the resume
 * mark to now. For example, resuming at 0 s and reading at 90.5 s adds 90 and restarts the count
 * from 90.5 s.
 */
package com.caltetra.mjzww.common.utils;

public class OnlineStaticUtils {

    private static long sOnlineDuration;

    //记录上次onResume的时间
    private static long sOnlineResumeDate;

    //暂停后到下次onResume之前为true
    private static boolean sPaused;

    /**
     * 暂停时累计在线时长
     */
    public static void onPause() {
        //累计时长
        sOnlineDuration += (System.currentTimeMillis() - sOnlineResumeDate) / 1000;
        // While paused, getOnlineDuration returns the total without adding time.
        sPaused = true;
    }


    public static void onResume() {
        //记录恢复时间
        sOnlineResumeDate = System.currentTimeMillis();
        sPaused = false;
    }

    /**
     * 获取累计在线时长 单位:秒
     */
    public static long getOnlineDuration() {
        if (sPaused) return sOnlineDuration;
        long current = System.currentTimeMillis();
        sOnlineDuration += (current - sOnlineResumeDate) / 1000;
        // Moving the mark forward keeps the next call from counting the same span twice.
        sOnlineResumeDate = current;
        return sOnlineDuration;
    }
}
