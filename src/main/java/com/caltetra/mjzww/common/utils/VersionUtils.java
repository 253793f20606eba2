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
                // Dots are removed and the rest is compared as one integer: "3.4.5" becomes 345
                // and "3.5.0" becomes 350, so 345 < 350 reports an update.
                if (NumberUtils.getIntValue(curVersion.replaceAll("\\.", "")) <
                        NumberUtils.getIntValue(serverVersion.replaceAll("\\.", ""))) {
                    isNewVersion = false; //有新版本
                }
            } catch (Exception e) {

            }
        }
        return isNewVersion;
    }

}
