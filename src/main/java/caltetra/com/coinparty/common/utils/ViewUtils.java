/*
 * Tests whether a touch falls inside a view's screen rectangle.
 */
package caltetra.com.coinparty.common.utils;

import android.view.MotionEvent;
import android.view.View;

/**
 * View helpers.
 */
public class ViewUtils {

    /**
     * 触摸点是否落在 view 的屏幕范围内
     */
    public static boolean inRangeOfView(View view, MotionEvent event) {
        // The view's screen position is compared with the raw screen coordinates of the touch,
        // edges included; unlike ViewHelper.isClickCurrentView, this does not check for null or
        // visibility.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = event.getRawX();
        float y = event.getRawY();
        return x >= location[0] && x <= location[0] + view.getWidth()
                && y >= location[1] && y <= location[1] + view.getHeight();
    }
}
