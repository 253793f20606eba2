/*
 * Marks an account to skip for online-state subscription when it equals the account that
 * NimCache.getAccount() returns.
 */
package com.caltetra.mjzww.nim.event;

import android.text.TextUtils;

import com.caltetra.mjzww.nim.utils.NimCache;

/**
 * 在线状态订阅的过滤
 */
public class OnlineStateEventSubscribe {

    /**
     * 自己的账号不订阅（自己总是在线）
     */
    public static boolean subscribeFilter(String account) {
        // True only for a non-empty exact match, so null or empty input is never filtered out.
        return !TextUtils.isEmpty(account) && TextUtils.equals(account, NimCache.getAccount());
    }
}
