/*
 * Stores chat login data and other strings in one private SharedPreferences file, which every call
 * reaches through the application instance.
 */
package com.caltetra.mjzww.nim.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.caltetra.mjzww.ApplicationEntrance;

/**
 * 云信相关的本地存储：登录账号、令牌，以及按键保存的字符串（如消息审核结果）
 */
public class UserPreferences {

    private static final String PREFS_NAME = "nim_user_preferences";
    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "token";

    public static String getUserAccount() {
        // A missing value reads as an empty string, not null.
        return getString(KEY_USER_ACCOUNT, "");
    }

    public static void setUserAccount(String account) {
        saveString(KEY_USER_ACCOUNT, account);
    }

    public static String getUserToken() {
        return getString(KEY_USER_TOKEN, "");
    }

    public static void setUserToken(String token) {
        saveString(KEY_USER_TOKEN, token);
    }

    /**
     * Arbitrary keys share the same file as the account and token entries, so saving under the key
     * account or token overwrites those.
     */
    public static void saveString(String key, String value) {
        // apply writes to disk in the background, but the new value is readable from this process
        // at once.
        getSharedPreferences().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return getSharedPreferences().getString(key, defValue);
    }

    private static SharedPreferences getSharedPreferences() {
        return ApplicationEntrance.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
