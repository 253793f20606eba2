/*
 * In-memory profile cache keyed by account, filled only by server fetches. The list fetch stores
 * every returned profile before passing the list on, so code run from its callback already finds
 * those profiles through getUserInfo. The single-account fetch wraps the list fetch and maps its
 * result back to one profile.
 */
package com.caltetra.mjzww.nim.uikit.impl.cache;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 用户资料缓存：从服务器取到的资料按账号保存在内存里
 */
public class NimUserInfoCache {

    private static final NimUserInfoCache INSTANCE = new NimUserInfoCache();

    /**
     * Entries are only added or replaced, never removed, so the cache grows with each fetched
     * account.
     */
    private final Map<String, NimUserInfo> account2UserMap = new ConcurrentHashMap<>();

    public static NimUserInfoCache getInstance() {
        return INSTANCE;
    }

    /**
     * 本地缓存中的资料，没有时返回 null
     */
    public NimUserInfo getUserInfo(String account) {
        // A null account is checked here because ConcurrentHashMap throws on a null key.
        if (account == null) {
            return null;
        }
        return account2UserMap.get(account);
    }

    /**
     * 从服务器取一个用户的资料，取到后存入缓存
     */
    public void getUserInfoFromRemote(final String account, final RequestCallback<NimUserInfo> callback) {
        List<String> accounts = new ArrayList<>(1);
        accounts.add(account);
        getUserInfoFromRemote(accounts, new RequestCallbackWrapper<List<NimUserInfo>>() {
            @Override
            public void onResult(int code, List<NimUserInfo> users, Throwable exception) {
                if (callback == null) {
                    return;
                }
                // The list result is mapped back into the three callback methods. An exception
                // takes priority, then the success code with a list, and anything else is reported
                // as a failure with its code.
                if (exception != null) {
                    callback.onException(exception);
                } else if (code == ResponseCode.RES_SUCCESS && users != null) {
                    // An empty server reply for the account is passed on as a null profile.
                    callback.onSuccess(users.isEmpty() ? null : users.get(0));
                } else {
                    callback.onFailed(code);
                }
            }
        });
    }

    /**
     * 从服务器取多个用户的资料，取到后存入缓存
     */
    public void getUserInfoFromRemote(List<String> accounts, final RequestCallback<List<NimUserInfo>> callback) {
        NIMClient.getService(UserService.class).fetchUserInfo(accounts).setCallback(new RequestCallback<List<NimUserInfo>>() {
            @Override
            public void onSuccess(List<NimUserInfo> users) {
                if (users != null) {
                    for (NimUserInfo user : users) {
                        // A later fetch of the same account replaces the stored profile.
                        account2UserMap.put(user.getAccount(), user);
                    }
                }
                if (callback != null) {
                    callback.onSuccess(users);
                }
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) {
                    callback.onFailed(code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) {
                    callback.onException(exception);
                }
            }
        });
    }
}
