/*
 * Converts between dp, sp and pixels from the current display metrics; each conversion adds 0.5
 * before truncating to int, which rounds positive values to the nearest pixel.
 */
package com.caltetra.mjzww.common.utils;

import android.content.Context;

import com.caltetra.mjzww.ApplicationEntrance;

/**
 * dp/sp to px conversion by the display density.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // For example, 50dp at density 2.75 gives 137.5 + 0.5 = 138.0, so 138 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Uses the application instance as the context, so callers need not pass one.
     */
    public static int dp2px(float dpValue) {
        return dp2px(ApplicationEntrance.getInstance(), dpValue);
    }

    public static int px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
