/*
 * Singleton that drops events older than the newest one already accepted for the same event type
 * and publisher account. It keeps a map from that pair to the last accepted publish time. The map
 * persists across calls and nothing removes its entries.
 */
package com.caltetra.mjzww.nim.event;

import com.netease.nimlib.sdk.event.model.Event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于过滤较早的同一用户的同一事件
 * 注意：单例
 */
public class EventFilter {
    /**
     * Latest accepted publish time per type-and-publisher key, shared by every call on the
     * singleton.
     */
    private Map<KeyModel, Long> timeFilter = new HashMap<>();

    private EventFilter() {}
    /**
     * Lazy holder: the instance is created once, on the first getInstance call.
     */
    private static class Instance {
        private static EventFilter instance = new EventFilter();
    }
    public static EventFilter getInstance() {
        return Instance.instance;
    }

    /**
     * Returns null for a null or empty list, otherwise a new list. An event is dropped only if it
     * is strictly older than the stored time, so equal times pass and are stored again. Example:
     * with 100 stored, events at 90, 100 and 120 keep 100 and 120, and 120 is stored. An older
     * event that follows a newer one in the same list is also dropped.
     */
    public List<Event> filterOlderEvent(List<Event> events) {
        if (events != null && !events.isEmpty()) {
            List<Event> newEvents = new ArrayList<>();
            for (Event event : events) {
                KeyModel key = new KeyModel(event.getEventType(), event.getPublisherAccount());
                long publishTime = event.getPublishTime();
                if (timeFilter.containsKey(key) && publishTime < timeFilter.get(key)) {
                    continue;
                }
                timeFilter.put(key, publishTime);
                newEvents.add(event);
            }

            return newEvents;
        }

        return null;
    }

    private static class KeyModel {
        private int eventType;
        private String id = "";

        public KeyModel(int eventType, String id) {
            this.eventType = eventType;
            this.id = id;
        }

        @Override
        public int hashCode() {
            // A null id hashes to the type alone. equals matches it only to another null id, which
            // keeps hash and equals consistent.
            if (id == null) {
                return eventType;
            } else {
                // Example: type 1 with an id hash of 5 gives 1 + 160 = 161.
                return eventType  + id.hashCode() * 32;
            }
        }

        @Override
        public boolean equals(Object o) {
            if (o != null && o instanceof KeyModel) {
                KeyModel other = (KeyModel) o;
                if (eventType != other.eventType) {
                    return false;
                } else {
                    if (id == null) {
                        return other.id == null;
                    } else {
                        return id.equals(other.id);
                    }
                }
            }

            return false;
        }
    }
}
