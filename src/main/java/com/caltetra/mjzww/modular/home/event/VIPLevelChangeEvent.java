/*
 * Event carrying one level value, set once by the constructor.
 */
package com.caltetra.mjzww.modular.home.event;

/**
 * VIP等级更新
 */
public class VIPLevelChangeEvent {
    public int level;

    public VIPLevelChangeEvent(int level) {
        this.level = level;
    }
}
