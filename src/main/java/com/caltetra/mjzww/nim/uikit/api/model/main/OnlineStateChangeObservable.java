/*
 * Holds online-state observers and calls each one with the set of accounts whose state changed.
 * Registration and notification share the object lock, and null observers are ignored.
 */
package com.caltetra.mjzww.nim.uikit.api.model.main;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 在线状态变更通知
 */
public class OnlineStateChangeObservable {

    private final List<OnlineStateChangeObserver> observers = new ArrayList<>();

    public synchronized void registerOnlineStateChangeListeners(OnlineStateChangeObserver observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }

    public synchronized void notifyOnlineStateChange(Set<String> accounts) {
        // Iterates over a copy, so an observer that unregisters during its own callback does not
        // cause ConcurrentModificationException.
        for (OnlineStateChangeObserver observer : new ArrayList<>(observers)) {
            observer.onlineStateChange(accounts);
        }
    }
}
