package com.caltetra.mjzww.modular.grabdoll.event;

/**
 * 主页 标 切换的通知
 */
public class HomeTabChangeEvent {

    // The game type of the home tab (HomeBaseFragment.TYPE_MODE_*), as the posters send it:
    // 3:抓娃娃 4:口红机 5:推币机 6:扭蛋机 7:运动会
    public int tabId;
}
