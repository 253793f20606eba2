// Stand-in for the NetEase NIM SDK (IM cloud, outside service, not served): a subscribed event, such as an account's
// online state, as the event-subscribe service delivers it to its observers.
package com.netease.nimlib.sdk.event.model;

import java.io.Serializable;

public class Event implements Serializable {
    private int eventType;
    private int eventValue;
    private String publisherAccount;
    private long publishTime;

    /** An event the account published (the stand-in's server makes these). */
    public Event(int eventType, int eventValue, String publisherAccount, long publishTime) {
        this.eventType = eventType;
        this.eventValue = eventValue;
        this.publisherAccount = publisherAccount;
        this.publishTime = publishTime;
    }

    public int getEventType() {
        return eventType;
    }

    public int getEventValue() {
        return eventValue;
    }

    public String getPublisherAccount() {
        return publisherAccount;
    }

    public long getPublishTime() {
        return publishTime;
    }
}
