package com.caltetra.mjzww.modular.grabdoll.event;

/**
 * 主页 标 切换的通知
 */
public class HomeTabChangeEvent {

    // 1:乐园(原抓娃娃)
    // 2:扭蛋
    // 3:商城
    public int tabId;
}
