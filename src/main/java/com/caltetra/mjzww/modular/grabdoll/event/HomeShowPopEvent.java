package com.caltetra.mjzww.modular.grabdoll.event;

/**
 * 通知展示签到和弹出评分
 */
public class HomeShowPopEvent {
}
