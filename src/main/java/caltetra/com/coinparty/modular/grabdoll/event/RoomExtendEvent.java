/*
 * Wraps a RoomExtendResultEntity in one event object; the constructor stores the given value as it
 * is, null included.
 */
package caltetra.com.coinparty.modular.grabdoll.event;

import caltetra.com.coinparty.modular.grabdoll.entity.RoomExtendResultEntity;

/**
 * 房间扩展
 */
public class RoomExtendEvent {

    public RoomExtendResultEntity roomExtendResultEntity;

    public RoomExtendEvent(RoomExtendResultEntity roomExtendResultEntity) {
        this.roomExtendResultEntity = roomExtendResultEntity;
    }
}
