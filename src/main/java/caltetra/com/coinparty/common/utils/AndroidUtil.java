package caltetra.com.coinparty.common.utils;

import android.app.Activity;

import caltetra.com.coinparty.modular.system.utils.SystemUtil;

/**
 * Screen sizes.
 */
public class AndroidUtil {

    /**
     * 导航栏高度,没有导航栏时为 0
     */
    public static int getNavigationBarHeight(Activity activity) {
        return SystemUtil.getNavigationBarHeight(activity);
    }
}
