/*
 * Wraps a RoomStatusEntity so that the room's entry status travels as one event object.
 */
package caltetra.com.coinparty.modular.grabdoll.event;

import com.caltetra.mjzww.modular.grabdoll.entity.RoomStatusEntity;

/**
 * 房间的的进入状态通知
 */
public class IORoomResultEvent {

    public RoomStatusEntity roomStatusEntity;

    public IORoomResultEvent(RoomStatusEntity roomStatusEntity) {
        this.roomStatusEntity = roomStatusEntity;
    }
}
