package caltetra.com.coinparty.common.utils;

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
}
