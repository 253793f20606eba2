/*
 * Field-less event; receiving its type is the whole message.
 */
package com.caltetra.mjzww.modular.home.event;

/**
 * 娃娃机模块刷新列表
 */
public class HomeWawaRefreshListEvent {

    public HomeWawaRefreshListEvent() {
    }
}
