/*
 * Tracks other users' online state through NIM event subscriptions. Loading the class registers
 * eventObserver, which stores each incoming online-state event as an OnlineState in
 * OnlineStateEventCache. It then tells NimUIKit's online-state observable which accounts changed.
 * checkSubscribe subscribes each account once per process and asks for its current value.
 * getOnlineClientContent turns a cached state into display text.
 */
package com.caltetra.mjzww.nim.event;

import android.content.Context;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.event.EventSubscribeService;
import com.netease.nimlib.sdk.event.EventSubscribeServiceObserver;
import com.netease.nimlib.sdk.event.model.Event;
import com.netease.nimlib.sdk.event.model.EventSubscribeRequest;
import com.netease.nimlib.sdk.event.model.NimOnlineStateEvent;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 在线状态：订阅账号的在线状态事件，存入缓存并通知观察者，把状态换成显示文案
 */
public class OnlineStateEventManager {

    /**
     * Accounts subscribed so far; they are never removed here, so each account is subscribed at
     * most once per process.
     */
    private static final Set<String> subscribedAccounts = Collections.synchronizedSet(new HashSet<String>());

    /**
     * 到来的在线状态事件：滤掉较早的，按账号缓存，通知在线状态变更
     */
    private static final Observer<List<Event>> eventObserver = new Observer<List<Event>>() {
        @Override
        public void onEvent(List<Event> events) {
            // EventFilter drops events older than those already seen, and a null result means
            // there is nothing to handle.
            events = EventFilter.getInstance().filterOlderEvent(events);
            if (events == null) {
                return;
            }
            // A set, so an account with several events in one batch is reported only once.
            Set<String> changed = new HashSet<>();
            for (Event event : events) {
                if (event.getEventType() == NimOnlineStateEvent.EVENT_TYPE) {
                    // Only Login counts as online; every other value becomes Offline. The net
                    // state stored is always Unkown, so getOnlineClientContent shows plain online
                    // text for these states.
                    OnlineStateCode code = event.getEventValue() == NimOnlineStateEvent.OnlineStateEventValue.Login.getValue()
                            ? OnlineStateCode.Online : OnlineStateCode.Offline;
                    OnlineStateEventCache.cacheOnlineState(event.getPublisherAccount(), new OnlineState(0, NetStateCode.Unkown, code));
                    changed.add(event.getPublisherAccount());
                }
            }
            // Observers are notified only when at least one online-state event arrived.
            if (!changed.isEmpty()) {
                NimUIKit.getOnlineStateChangeObservable().notifyOnlineStateChange(changed);
            }
        }
    };

    static {
        // Runs once when the class is first used, for example by the first checkSubscribe call;
        // passing true registers the observer.
        NIMClient.getService(EventSubscribeServiceObserver.class).observeEventChanged(eventObserver, true);
    }

    /**
     * 账号未订阅时订阅它的在线状态（带当前状态，事件到来后存入 OnlineStateEventCache）
     */
    public static void checkSubscribe(String account) {
        // Set.add returns false for an account already in the set, so this checks and marks in one
        // step. The account stays marked even if the subscribe request fails.
        if (account != null && subscribedAccounts.add(account)) {
            EventSubscribeRequest request = new EventSubscribeRequest();
            request.setEventType(NimOnlineStateEvent.EVENT_TYPE);
            request.setPublishers(Collections.singletonList(account));
            request.setSyncCurrentValue(true);
            NIMClient.getService(EventSubscribeService.class).subscribeEvent(request);
        }
    }

    public static boolean isSubscribed(String account) {
        return subscribedAccounts.contains(account);
    }

    /**
     * 没有状态或离线时为“离线”，忙碌时为“忙碌”，否则为“在线”；详细文案带上网络类型
     */
    public static String getOnlineClientContent(Context context, OnlineState onlineState, boolean simple) {
        if (onlineState == null || onlineState.getOnlineState() == null
                || onlineState.getOnlineState() == OnlineStateCode.Offline) {
            return context.getString(R.string.off_line);
        }
        if (onlineState.getOnlineState() == OnlineStateCode.Busy) {
            return context.getString(R.string.on_line_busy);
        }
        // Simple mode, or no known network, gives the plain online text.
        if (simple || onlineState.getNetState() == null || onlineState.getNetState() == NetStateCode.Unkown) {
            return context.getString(R.string.on_line);
        }
        // The detailed text appends the enum name without underscores. For example, _4G gives the
        // online text followed by " 4G", and Wifi gives it followed by " Wifi".
        return context.getString(R.string.on_line) + " " + onlineState.getNetState().name().replace("_", "");
    }
}
