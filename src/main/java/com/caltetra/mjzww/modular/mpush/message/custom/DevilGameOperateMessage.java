/*
 * Carries a game operation under command DEVIL_GAME_OPTION. One body layout is used in both
 * directions: operate byte, position string, roomId int, type byte, result byte and expand string.
 * On a request, result is simply whatever was set (0 by default), and on an answer it is read from
 * the same place.
 */
package com.caltetra.mjzww.modular.mpush.message.custom;

import java.nio.ByteBuffer;

import com.caltetra.mjzww.modular.mpush.api.connection.Connection;
import com.caltetra.mjzww.modular.mpush.api.protocol.Command;
import com.caltetra.mjzww.modular.mpush.api.protocol.Packet;
import com.caltetra.mjzww.modular.mpush.message.ByteBufMessage;
import com.caltetra.mjzww.modular.mpush.util.ByteBuf;

/**
 * Devil castle operation and its answer: operate, position, roomId, type, result, expand.
 */
public class DevilGameOperateMessage extends ByteBufMessage {
    public byte operate;
    public String position;
    public int roomId;
    public byte type;
    public byte result;
    public String expand;

    public DevilGameOperateMessage(Packet packet, Connection connection) {
        super(packet, connection);
    }

    public DevilGameOperateMessage(Connection connection) {
        super(new Packet(Command.DEVIL_GAME_OPTION), connection);
    }

    @Override
    protected void decode(ByteBuffer body) {
        // Reads in encode's exact order; moving one field here without moving it in encode shifts
        // every later field.
        operate = decodeByte(body);
        position = decodeString(body);
        roomId = decodeInt(body);
        type = decodeByte(body);
        result = decodeByte(body);
        expand = decodeString(body);
    }

    @Override
    protected void encode(ByteBuf body) {
        // Example: operate 1, position "A1", roomId 5, type 1, result 0, expand null make 1 + 4 +
        // 4 + 1 + 1 + 2 = 13 bytes.
        encodeByte(body, operate);
        encodeString(body, position);
        encodeInt(body, roomId);
        encodeByte(body, type);
        encodeByte(body, result);
        encodeString(body, expand);
    }

    @Override
    public String toString() {
        return "DevilGameOperateMessage{" +
                "operate=" + operate +
                ", position=" + position +
                ", roomId=" + roomId +
                ", type=" + type +
                ", result=" + result +
                ", expand=" + expand +
                '}';
    }
}
