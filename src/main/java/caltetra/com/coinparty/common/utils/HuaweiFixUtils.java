package caltetra.com.coinparty.common.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;

/**
 * 华为机型:横屏页面关闭后,上一个页面有时保持横屏
 */
public class HuaweiFixUtils {

    /**
     * On Huawei/Honor devices the closing landscape page hands the screen back in portrait
     * before the previous page is shown.
     */
    public static void fillHuaweiDeviceActivityFinishScreenOriginal(Activity activity) {
        String brand = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        if (brand.contains("huawei") || brand.contains("honor")) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
