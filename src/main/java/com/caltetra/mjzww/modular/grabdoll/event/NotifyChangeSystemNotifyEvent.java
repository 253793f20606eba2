package com.caltetra.mjzww.modular.grabdoll.event;

/**
 * 通知修改房间状态
 * 从系统公告直接跳转房间, 状态不会改变, 需要手动刷新
 */
public class NotifyChangeSystemNotifyEvent {
}
