// Stand-in for the NetEase NIM SDK (IM cloud, outside service, not served): a subscription to one event type of the
// publishers' accounts; with the current value, the service answers each publisher's present state at once.
package com.netease.nimlib.sdk.event.model;

import java.util.ArrayList;
import java.util.List;

public class EventSubscribeRequest {
    private int eventType;
    private List<String> publishers = new ArrayList<>();
    private boolean syncCurrentValue;

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public List<String> getPublishers() {
        return publishers;
    }

    public void setPublishers(List<String> publishers) {
        this.publishers = publishers;
    }

    public boolean isSyncCurrentValue() {
        return syncCurrentValue;
    }

    public void setSyncCurrentValue(boolean syncCurrentValue) {
        this.syncCurrentValue = syncCurrentValue;
    }
}
