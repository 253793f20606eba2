/*
 * Thin wrappers that pass status bar queries and styling on to ImmersionBar for the given
 * activity.
 */
package com.caltetra.mjzww.common.utils;

import android.app.Activity;

import com.gyf.immersionbar.ImmersionBar;

/**
 * Status bar helpers on ImmersionBar.
 */
public class StatusBarUtil {

    public static int getStatusBarHeight(Activity activity) {
        return ImmersionBar.getStatusBarHeight(activity);
    }

    public static boolean hasNotchScreen(Activity activity) {
        return ImmersionBar.hasNotchScreen(activity);
    }

    /**
     * Takes a colour value, not a resource id. Each call builds and applies a fresh ImmersionBar
     * setup.
     */
    public static void setColor(Activity activity, int color) {
        ImmersionBar.with(activity).statusBarColorInt(color).init();
    }

    /**
     * 白色状态栏、黑色字体；不支持黑色字体的机型上状态栏加深30%
     */
    public static void thirtyBlack(Activity activity) {
        // Uses a colour resource id, unlike setColor.
        ImmersionBar.with(activity)
                .statusBarColor(android.R.color.white)
                .statusBarDarkFont(true, 0.3f)
                .init();
    }
}
