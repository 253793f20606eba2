/*
 * Wraps one GashaponRoomResultMessage in a public field assigned by the constructor; a null
 * message is stored unchanged.
 */
package com.caltetra.mjzww.modular.grabdoll.event;

import com.caltetra.mjzww.modular.mpush.message.custom.GashaponRoomResultMessage;

/**
 * 扭蛋房间的进入状态通知
 */
public class IOEggRoomResultEvent {

    public GashaponRoomResultMessage roomStatusEntity;

    public IOEggRoomResultEvent(GashaponRoomResultMessage roomStatusEntity) {
        this.roomStatusEntity = roomStatusEntity;
    }
}
