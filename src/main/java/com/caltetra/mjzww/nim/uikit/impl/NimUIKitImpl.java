/*
 * Process-wide static state for the chat UI kit: the application context, the options, the user
 * info provider, the online-state text provider, three observers and a chat room customization.
 * getContext returns null until init runs. The options keep their defaults unless init receives a
 * non-null set. The default provider reads profiles from NimUserInfoCache and fetches the missing
 * ones from the server. It then notifies userInfoObservable about the fetched accounts.
 */
package com.caltetra.mjzww.nim.uikit.impl;

import android.content.Context;

import com.caltetra.mjzww.nim.uikit.api.UIKitOptions;
import com.caltetra.mjzww.nim.uikit.api.model.SimpleCallback;
import com.caltetra.mjzww.nim.uikit.api.model.chatroom.ChatRoomSessionCustomization;
import com.caltetra.mjzww.nim.uikit.api.model.contact.ContactChangedObservable;
import com.caltetra.mjzww.nim.uikit.api.model.main.OnlineStateChangeObservable;
import com.caltetra.mjzww.nim.uikit.api.model.main.OnlineStateContentProvider;
import com.caltetra.mjzww.nim.uikit.api.model.user.IUserInfoProvider;
import com.caltetra.mjzww.nim.uikit.api.model.user.UserInfoObservable;
import com.caltetra.mjzww.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * UIKit 的实现：保存配置、资料提供者和各类观察者
 */
public final class NimUIKitImpl {

    private static Context context;

    private static UIKitOptions options = new UIKitOptions();

    private static IUserInfoProvider userInfoProvider = new DefaultUserInfoProvider();

    private static OnlineStateContentProvider onlineStateContentProvider;

    /**
     * The observers are created once and never replaced, so listeners registered at any time share
     * the same instances.
     */
    private static final UserInfoObservable userInfoObservable = new UserInfoObservable();

    private static final ContactChangedObservable contactChangedObservable = new ContactChangedObservable();

    private static final OnlineStateChangeObservable onlineStateChangeObservable = new OnlineStateChangeObservable();

    private static ChatRoomSessionCustomization commonChatRoomSessionCustomization;

    public static void init(Context context, UIKitOptions options) {
        // Keeps the application context rather than the context passed in, so an Activity passed
        // here is not held.
        NimUIKitImpl.context = context.getApplicationContext();
        if (options != null) {
            NimUIKitImpl.options = options;
        }
    }

    public static Context getContext() {
        return context;
    }

    public static UIKitOptions getOptions() {
        return options;
    }

    public static IUserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    public static void setUserInfoProvider(IUserInfoProvider provider) {
        // A null provider is ignored, so the current provider stays in place.
        if (provider != null) {
            userInfoProvider = provider;
        }
    }

    public static OnlineStateContentProvider getOnlineStateContentProvider() {
        return onlineStateContentProvider;
    }

    public static void setOnlineStateContentProvider(OnlineStateContentProvider provider) {
        onlineStateContentProvider = provider;
    }

    /**
     * 开启了在线状态且有显示文案提供者时才显示在线状态
     */
    public static boolean enableOnlineState() {
        // Both conditions are needed: the option alone shows nothing until a provider is set.
        return options.enableOnlineState && onlineStateContentProvider != null;
    }

    public static UserInfoObservable getUserInfoObservable() {
        return userInfoObservable;
    }

    public static ContactChangedObservable getContactChangedObservable() {
        return contactChangedObservable;
    }

    public static OnlineStateChangeObservable getOnlineStateChangeObservable() {
        return onlineStateChangeObservable;
    }

    public static void setCommonChatRoomSessionCustomization(ChatRoomSessionCustomization customization) {
        commonChatRoomSessionCustomization = customization;
    }

    public static ChatRoomSessionCustomization getCommonChatRoomSessionCustomization() {
        return commonChatRoomSessionCustomization;
    }

    /**
     * 默认资料提供者：读本地缓存，缺的从服务器取，取到后通知资料变更
     */
    private static class DefaultUserInfoProvider implements IUserInfoProvider {

        @Override
        public UserInfo getUserInfo(String account) {
            return NimUserInfoCache.getInstance().getUserInfo(account);
        }

        @Override
        public void getUserInfoAsync(List<String> accounts, final SimpleCallback<List<UserInfo>> callback) {
            final List<UserInfo> result = new ArrayList<>();
            final List<String> missing = new ArrayList<>();
            for (String account : accounts) {
                // A null account finds no cached profile, so it is listed as missing.
                UserInfo info = getUserInfo(account);
                if (info != null) {
                    result.add(info);
                } else {
                    missing.add(account);
                }
            }
            if (missing.isEmpty()) {
                if (callback != null) {
                    callback.onResult(true, result, ResponseCode.RES_SUCCESS);
                }
                return;
            }
            NimUserInfoCache.getInstance().getUserInfoFromRemote(missing, new RequestCallbackWrapper<List<NimUserInfo>>() {
                @Override
                public void onResult(int code, List<NimUserInfo> users, Throwable exception) {
                    // A result counts as success only with the success code and a non-null list.
                    // On failure the callback still receives the cached profiles collected above,
                    // with success false and the response code.
                    boolean success = code == ResponseCode.RES_SUCCESS && users != null;
                    if (success) {
                        List<String> changed = new ArrayList<>();
                        for (NimUserInfo user : users) {
                            // Fetched profiles are appended after the cached ones, so the result
                            // order does not follow the order of the accounts passed in. Accounts
                            // the server does not return are simply absent.
                            result.add(user);
                            changed.add(user.getAccount());
                        }
                        // Only the fetched accounts are announced as changed, because the cached
                        // ones were already known.
                        userInfoObservable.notifyUserInfoChanged(changed);
                    }
                    if (callback != null) {
                        callback.onResult(success, result, code);
                    }
                }
            });
        }
    }
}
