package caltetra.com.coinparty.utils;

import caltetra.com.coinparty.common.utils.DensityUtils;

/**
 * dp -> px with the application's display metrics
 */
public class DimensionUtils {

    public static int dp2px(float dp) {
        return DensityUtils.dp2px(dp);
    }
}
