// Stand-in for the EChat customer-service SDK (outside service, not served): URI kind checks.
package com.landaria.echatsdk.utils;

public class EChatUtils {

    public static boolean isContent(String uri) {
        return uri != null && uri.startsWith("content://");
    }

    public static boolean isFile(String uri) {
        return uri != null && uri.startsWith("file://");
    }
}
