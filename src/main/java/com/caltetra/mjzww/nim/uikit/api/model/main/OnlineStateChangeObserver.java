/*
 * Receives the set of accounts whose online state changed.
 */
package com.caltetra.mjzww.nim.uikit.api.model.main;

import java.util.Set;

/**
 * 在线状态变更观察者
 */
public interface OnlineStateChangeObserver {
    void onlineStateChange(Set<String> accounts);
}
