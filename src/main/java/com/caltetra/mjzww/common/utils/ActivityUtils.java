/*
 * Null counts as gone, so a possibly cleared activity reference can be passed directly.
 */
package com.caltetra.mjzww.common.utils;

import android.app.Activity;

/**
 * Activity state helpers.
 */
public class ActivityUtils {

    /**
     * 界面还在（没有结束或销毁）时返回true
     */
    public static boolean checkNoFinish(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
