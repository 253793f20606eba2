/*
 * Static facade over NimUIKitImpl, which holds the state. Callers use it to reach the user info
 * provider and the observables for user info, contacts and online state, and to set online-state
 * text and chat room customization. Every method here forwards one call and adds no logic.
 */
package com.caltetra.mjzww.nim.uikit.api;

import android.content.Context;

import com.caltetra.mjzww.nim.uikit.api.model.chatroom.ChatRoomSessionCustomization;
import com.caltetra.mjzww.nim.uikit.api.model.contact.ContactChangedObservable;
import com.caltetra.mjzww.nim.uikit.api.model.main.OnlineStateChangeObservable;
import com.caltetra.mjzww.nim.uikit.api.model.main.OnlineStateContentProvider;
import com.caltetra.mjzww.nim.uikit.api.model.user.IUserInfoProvider;
import com.caltetra.mjzww.nim.uikit.api.model.user.UserInfoObservable;
import com.caltetra.mjzww.nim.uikit.impl.NimUIKitImpl;

/**
 * 云信 UIKit 对外接口
 */
public class NimUIKit {

    /**
     * 初始化 UIKit，须在 Application.onCreate 中调用
     */
    public static void init(Context context, UIKitOptions options) {
        // Passes the context and options straight through; the options carry the record type,
        // maximum record time and online-state flag.
        NimUIKitImpl.init(context, options);
    }

    public static IUserInfoProvider getUserInfoProvider() {
        // Returns whatever provider the implementation holds; UserInfoHelper calls getUserInfo on
        // it without a null check.
        return NimUIKitImpl.getUserInfoProvider();
    }

    public static UserInfoObservable getUserInfoObservable() {
        // Shared instance; its notifyUserInfoChanged calls every observer registered at that
        // moment.
        return NimUIKitImpl.getUserInfoObservable();
    }

    public static ContactChangedObservable getContactChangedObservable() {
        return NimUIKitImpl.getContactChangedObservable();
    }

    public static OnlineStateChangeObservable getOnlineStateChangeObservable() {
        // Shared instance whose notifyOnlineStateChange passes the changed account set to each
        // registered observer.
        return NimUIKitImpl.getOnlineStateChangeObservable();
    }

    public static void setOnlineStateContentProvider(OnlineStateContentProvider provider) {
        NimUIKitImpl.setOnlineStateContentProvider(provider);
    }

    public static boolean enableOnlineState() {
        // Reports the online-state switch as the implementation keeps it.
        return NimUIKitImpl.enableOnlineState();
    }

    public static void setCommonChatRoomSessionCustomization(ChatRoomSessionCustomization customization) {
        NimUIKitImpl.setCommonChatRoomSessionCustomization(customization);
    }
}
