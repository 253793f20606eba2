/*
 * Turns millisecond durations into display text and into whole seconds.
 */
package com.caltetra.mjzww.nim.uikit.common.util.sys;

import java.util.Locale;

/**
 * 时间显示
 */
public class TimeUtil {

    /**
     * 毫秒时长显示为 分:秒，如 65000 显示为 01:05
     */
    public static String formatTime(long milliseconds) {
        long seconds = milliseconds / 1000;
        // Minutes are not wrapped into hours, so 3700000 ms shows as 61:40.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * 毫秒时长换算为秒，四舍五入
     */
    public static long getSecondsByMilliseconds(long milliseconds) {
        // Adding 500 before dividing rounds half up, so 1499 gives 1 and 1500 gives 2.
        return (milliseconds + 500) / 1000;
    }
}
