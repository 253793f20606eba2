/*
 * Keeps a synchronized, duplicate-free list of contact-change observers; registerObserver adds or
 * removes an observer by its flag and ignores null.
 */
package com.caltetra.mjzww.nim.uikit.api.model.contact;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友关系变更通知
 */
public class ContactChangedObservable {

    private final List<ContactChangedObserver> observers = new ArrayList<>();

    public synchronized void registerObserver(ContactChangedObserver observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            // The contains check stops the same observer from being added twice.
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }
}
