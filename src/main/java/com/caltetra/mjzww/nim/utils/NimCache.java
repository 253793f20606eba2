/*
 * Holds the current chat account in a static field and parses the app's own user data out of a
 * profile's extension JSON.
 */
package com.caltetra.mjzww.nim.utils;

import android.text.TextUtils;

import com.caltetra.mjzww.nim.entity.NimUserExBean;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * 当前登录的云信账号，以及用户资料扩展字段的解析
 */
public class NimCache {

    /**
     * NimInitUtils sets this from UserPreferences at startup. It stays null until setAccount is
     * called.
     */
    private static String account;

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        NimCache.account = account;
    }

    /**
     * 资料扩展字段（JSON）里的本应用用户信息；没有资料或扩展字段时返回 null
     */
    public static NimUserExBean getNimExUserLocal(NimUserInfo userInfo) {
        if (userInfo == null || TextUtils.isEmpty(userInfo.getExtension())) {
            return null;
        }
        try {
            // Malformed JSON is caught and treated like a missing extension, so the method returns
            // null.
            return new Gson().fromJson(userInfo.getExtension(), NimUserExBean.class);
        } catch (Exception e) {
            return null;
        }
    }
}
