/*
 * Event with no fields, so its type alone is the signal.
 */
package com.caltetra.mjzww.modular.home.event;

/**
 * 检查是否展示扭蛋卡
 */
public class CheckShowEggCardEvent {

    public CheckShowEggCardEvent() {
    }
}
