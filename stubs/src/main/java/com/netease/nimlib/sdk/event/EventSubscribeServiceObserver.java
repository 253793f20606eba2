// Stand-in for the NetEase NIM SDK (IM cloud, outside service, not served): observers of the subscribed events.
package com.netease.nimlib.sdk.event;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.event.model.Event;

import java.util.List;

public interface EventSubscribeServiceObserver {

    void observeEventChanged(Observer<List<Event>> observer, boolean register);
}
