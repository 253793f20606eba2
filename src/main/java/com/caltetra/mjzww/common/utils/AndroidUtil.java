package com.caltetra.mjzww.common.utils;

import android.app.Activity;

/**
 * Screen sizes of the game room.
 */
public class AndroidUtil {

    /**
     * 房间视频（操作）区域的高度：屏幕宽度的4/3
     */
    public static int getOperationScreenH(Activity activity) {
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        return screenWidth * 4 / 3;
    }

    /**
     * 导航栏高度,没有导航栏时为 0
     */
    public static int getNavigationBarHeight(Activity activity) {
        return caltetra.com.coinparty.modular.system.utils.SystemUtil.getNavigationBarHeight(activity);
    }
}
