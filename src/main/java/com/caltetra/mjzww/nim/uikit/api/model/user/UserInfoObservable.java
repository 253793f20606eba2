/*
 * Duplicate-free list of user info observers. notifyUserInfoChanged passes the changed account
 * list to each observer registered when the call starts.
 */
package com.caltetra.mjzww.nim.uikit.api.model.user;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户资料变更通知
 */
public class UserInfoObservable {

    private final List<UserInfoObserver> observers = new ArrayList<>();

    /**
     * A null observer is ignored, and removing one that is not registered does nothing.
     */
    public synchronized void registerObserver(UserInfoObserver observer, boolean register) {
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

    public synchronized void notifyUserInfoChanged(List<String> accounts) {
        // Loops over a copy so observers may register or unregister from inside the callback.
        for (UserInfoObserver observer : new ArrayList<>(observers)) {
            observer.onUserInfoChanged(accounts);
        }
    }
}
