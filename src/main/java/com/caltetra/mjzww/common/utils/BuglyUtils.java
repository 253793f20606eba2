package com.caltetra.mjzww.common.utils;

/**
 * The user the crash reports are filed under.
 */
public class BuglyUtils {

    private static String sUserId;

    public static void setUserID(String userId) {
        sUserId = userId;
    }

    public static String getUserID() {
        return sUserId;
    }
}
