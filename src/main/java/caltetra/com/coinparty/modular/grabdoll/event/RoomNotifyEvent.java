/*
 * Wraps a RoomNotifyEntity so that a new room notice travels as one event object.
 */
package caltetra.com.coinparty.modular.grabdoll.event;

import caltetra.com.coinparty.modular.grabdoll.entity.RoomNotifyEntity;

/**
 * 新的房间通知
 */
public class RoomNotifyEvent {

    public RoomNotifyEntity roomNotifyEntity;

    public RoomNotifyEvent(RoomNotifyEntity roomNotifyEntity) {
        this.roomNotifyEntity = roomNotifyEntity;
    }
}
