package com.caltetra.mjzww.modular.grabdoll.event;

/**
 * 房间内游戏状态管理
 */
public class GameStatusChangeEvent {
}
