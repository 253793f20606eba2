/*
 * Process-wide map from an account to its latest OnlineState; a later put replaces the earlier
 * entry for the same account.
 */
package com.caltetra.mjzww.nim.event;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 收到的在线状态事件，按账号缓存最新一条
 */
public class OnlineStateEventCache {

    private static final Map<String, OnlineState> onlineStateCache = new ConcurrentHashMap<>();

    public static OnlineState getOnlineState(String account) {
        // A null account reads as null, since ConcurrentHashMap would throw on a null key.
        return account == null ? null : onlineStateCache.get(account);
    }

    public static void cacheOnlineState(String account, OnlineState state) {
        // Null accounts and null states are skipped, because ConcurrentHashMap rejects null keys
        // and values.
        if (account != null && state != null) {
            onlineStateCache.put(account, state);
        }
    }

    public static void clearOnlineStateCache() {
        onlineStateCache.clear();
    }
}
