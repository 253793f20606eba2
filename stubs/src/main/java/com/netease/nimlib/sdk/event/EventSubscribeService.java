// Stand-in for the NetEase NIM SDK (IM cloud, outside service, not served): event subscription. The IM server's
// knowledge of who is logged in is the setting caltetra.nim.online (the accounts online, comma-separated; every
// other account is offline), read at each subscription. A subscription to online states with the current value
// answers each publisher's state at once (logged in or out) as an event to the registered observers; no other event
// comes, since nobody's state changes here.
package com.netease.nimlib.sdk.event;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.event.model.Event;
import com.netease.nimlib.sdk.event.model.EventSubscribeRequest;
import com.netease.nimlib.sdk.event.model.NimOnlineStateEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public interface EventSubscribeService {

    /** Answers the accounts that could not be subscribed (none). */
    InvocationFuture<List<String>> subscribeEvent(EventSubscribeRequest request);

    class Local implements EventSubscribeService, EventSubscribeServiceObserver {
        private final List<Observer<List<Event>>> observers = new ArrayList<>();

        @Override
        public synchronized void observeEventChanged(Observer<List<Event>> observer, boolean register) {
            observers.remove(observer);
            if (register) {
                observers.add(observer);
            }
        }

        @Override
        public InvocationFuture<List<String>> subscribeEvent(EventSubscribeRequest request) {
            if (request.isSyncCurrentValue() && request.getEventType() == NimOnlineStateEvent.EVENT_TYPE) {
                List<String> online = Arrays.asList(System.getProperty("caltetra.nim.online", "").split(","));
                List<Event> events = new ArrayList<>();
                for (String account : request.getPublishers()) {
                    NimOnlineStateEvent.OnlineStateEventValue state = online.contains(account)
                            ? NimOnlineStateEvent.OnlineStateEventValue.Login : NimOnlineStateEvent.OnlineStateEventValue.Logout;
                    events.add(new Event(NimOnlineStateEvent.EVENT_TYPE, state.getValue(), account, System.currentTimeMillis()));
                }
                List<Observer<List<Event>>> told;
                synchronized (this) {
                    told = new ArrayList<>(observers);
                }
                for (Observer<List<Event>> observer : told) {
                    observer.onEvent(events);
                }
            }
            return InvocationFuture.succeeded(Collections.<String>emptyList());
        }
    }
}
