/*
 * Reads a room notification whose body is JSON. The body is parsed on the first request and the
 * result is cached. getType returns 0 when no entity can be parsed.
 */
package caltetra.com.coinparty.modular.mpush.message.custom;

import caltetra.com.coinparty.modular.grabdoll.entity.RoomNotifyEntity;
import com.caltetra.mjzww.modular.mpush.api.connection.Connection;
import com.caltetra.mjzww.modular.mpush.api.protocol.Packet;
import com.caltetra.mjzww.modular.mpush.message.custom.RoomJsonMessage;

/**
 * Room notification (command ROOM_NOTIFY); the body is the JSON of a RoomNotifyEntity.
 */
public class RoomNotifyMessge extends RoomJsonMessage {
    private RoomNotifyEntity entity;

    public RoomNotifyMessge(Packet packet, Connection connection) {
        super(packet, connection);
    }

    public RoomNotifyEntity messageToResult() {
        // Parses on first use only. If toEntity returns null, entity stays null and the next call
        // parses again.
        if (entity == null) {
            entity = toEntity(RoomNotifyEntity.class);
        }
        return entity;
    }

    public int getType() {
        RoomNotifyEntity result = messageToResult();
        // A missing entity gives type 0 instead of throwing.
        return result == null ? 0 : result.getType();
    }
}
