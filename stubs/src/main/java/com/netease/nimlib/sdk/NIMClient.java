// Stand-in for the NetEase NIM SDK (IM cloud, outside service, not served): hands out the local services.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.event.EventSubscribeService;
import com.netease.nimlib.sdk.event.EventSubscribeServiceObserver;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.LocalMsgStore;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.uinfo.UserService;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves one object per service interface, built once; the message store and event service each
 * answer two interfaces, others give null.
 */
public class NIMClient {

    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    static {
        LocalMsgStore store = new LocalMsgStore();
        SERVICES.put(AuthService.class, new AuthService.Local());
        SERVICES.put(FriendService.class, new FriendService.Local());
        SERVICES.put(UserService.class, new UserService.Local());
        SERVICES.put(MsgService.class, store);
        SERVICES.put(MsgServiceObserve.class, store);
        EventSubscribeService.Local events = new EventSubscribeService.Local();
        SERVICES.put(EventSubscribeService.class, events);
        SERVICES.put(EventSubscribeServiceObserver.class, events);
    }

    public static <T> T getService(Class<T> clazz) {
        return clazz.cast(SERVICES.get(clazz));
    }
}
