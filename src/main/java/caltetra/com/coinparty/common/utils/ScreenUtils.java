/*
 * Reads screen and window sizes in pixels, the current orientation and the status bar height. The
 * width helpers use getMetrics, which can leave out system decorations such as the navigation bar.
 * getScreenHeight uses getRealMetrics, which includes them, so the two values can describe
 * different areas.
 */
package caltetra.com.coinparty.common.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public class ScreenUtils {

    /**
     * Makes the same call as getScreenWidthNoBar.
     */
    public static int getScreenWidth(Context context) {
        return getScreenSizeNoBar(context, true, false);
    }

    public static int getScreenHeight(Context context) {
        return getScreenSize(context, false, false);
    }

    public static int getScreenWidthNoBar(Context context) {
        return getScreenSizeNoBar(context, true, false);
    }

    // 获取屏幕尺寸
    public static int getScreenSize(Context context, boolean isWidth, boolean isHB) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(dm);
        int w_screen = dm.widthPixels;// 这个是包括导航栏的高度
        int h_screen = dm.heightPixels;
        // With isHB set, a taller-than-wide reading is swapped so that width is the longer side:
        // portrait 1080x2340 with isWidth true returns 2340.
        if (isHB && h_screen > w_screen) {
            int temp;
            temp = w_screen;
            w_screen = h_screen;
            h_screen = temp;
        }
        if (isWidth) {
            return w_screen;
        } else {
            return h_screen;
        }
    }

    // 获取屏幕尺寸
    public static int getScreenSizeNoBar(Context context, boolean isWidth, boolean isHB) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int w_screen = dm.widthPixels;
        int h_screen = dm.heightPixels;
        if (isHB && h_screen > w_screen) {
            int temp;
            temp = w_screen;
            w_screen = h_screen;
            h_screen = temp;
        }
        if (isWidth) {
            return w_screen;
        } else {
            return h_screen;
        }
    }


    /**
     * 获取实际上页面占用高度，取不到时返回屏幕高度
     */
    public static int getAppScreenH(AppCompatActivity activity) {
        Window window = activity.getWindow();
        if (window != null) {
            View viewById = window.getDecorView().findViewById(android.R.id.content);
            if (viewById != null) {
                // Height is 0 before the first layout pass; in that case, or with no window or
                // content view, the real full-screen height is returned.
                if (viewById.getHeight() == 0) {
                } else {
                    return viewById.getHeight();
                }
            }
        }
        return ScreenUtils.getScreenHeight(activity);
    }

    /**
     * 当前的rotate方向是否竖屏
     */
    public static boolean checkIsPortrait(Context context) {
        // Only ORIENTATION_PORTRAIT counts; landscape and undefined orientations both return
        // false.
        int ori = context.getResources().getConfiguration().orientation;     //获取屏幕方向
        return ori == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the name is unknown, and getDimensionPixelSize then throws
        // Resources.NotFoundException.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

}
