// Stand-in for the EChat customer-service SDK (outside service, not served): time helper.
package com.landaria.echatsdk.utils;

public class TimeUtils {
    public static long getNowMills() {
        return System.currentTimeMillis();
    }
}
