package com.caltetra.mjzww.common.utils;

import android.text.TextUtils;

/**
 * Version checks here compare numbers only, never text.
 */
public class VersionUtils {

    /**
     * 获取 当前版本名称
     *
     * @return
     */
    public static String getVersionName() {
        // Returned as a fixed string, so it must be updated by hand with each release.
        return "3.4.5";
    }

    /**
     * 判断对比版本信息
     *
     * @param curVersion    当前版本
     * @param serverVersion 服务器版本
     * @return
     */
    public static boolean isNewVersion(String curVersion, String serverVersion) {
        // Starts true, so an empty input or a failed parse reports "no update".
        boolean isNewVersion = true; //默认都是最新版本
        if (!TextUtils.isEmpty(curVersion) && !TextUtils.isEmpty(serverVersion)) {
            try {
                // Versions are split on dots and compared part by part as integers, missing parts
                // counting as 0: "3.4.5" against "3.5.0" compares 4 < 5, so an update is reported.
                if (compareVersion(curVersion, serverVersion) < 0) {
                    isNewVersion = false; //有新版本
                }
            } catch (Exception e) {

            }
        }
        return isNewVersion;
    }

    private static int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int va = i < pa.length ? NumberUtils.getIntValue(pa[i]) : 0;
            int vb = i < pb.length ? NumberUtils.getIntValue(pb[i]) : 0;
            if (va != vb) {
                return va < vb ? -1 : 1;
            }
        }
        return 0;
    }

}
