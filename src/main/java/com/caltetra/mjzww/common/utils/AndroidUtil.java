/*
 * Both helpers read screen metrics for an Activity; navigation bar height is delegated to
 * SystemUtil.
 */
package com.caltetra.mjzww.common.utils;

import android.app.Activity;

/**
 * Screen sizes of the game room.
 */
public class AndroidUtil {

    /**
     * 房间（操作）屏幕的高度：整个屏幕的高度；视频占其中宽度的4/3，余下是操作区
     */
    public static int getOperationScreenH(Activity activity) {
        // Display metrics from resources follow the current orientation.
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 导航栏高度,没有导航栏时为 0
     */
    public static int getNavigationBarHeight(Activity activity) {
        return caltetra.com.coinparty.modular.system.utils.SystemUtil.getNavigationBarHeight(activity);
    }
}
