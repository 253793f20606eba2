// Stand-in for the NetEase NIM SDK (IM cloud, outside service, not served): a subscribed event (none arrives without a server).
package com.netease.nimlib.sdk.event.model;

import java.io.Serializable;

public class Event implements Serializable {
    private int eventType;
    private String publisherAccount;
    private long publishTime;

    public int getEventType() {
        return eventType;
    }

    public String getPublisherAccount() {
        return publisherAccount;
    }

    public long getPublishTime() {
        return publishTime;
    }
}
