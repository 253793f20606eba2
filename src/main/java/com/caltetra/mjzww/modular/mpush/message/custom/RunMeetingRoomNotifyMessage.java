/*
 * Carries a room broadcast under command RUN_MEETING_NOTIFY, and the packet is built without a
 * session id. The body is a 4-byte roomId, a 1-byte type and a length-prefixed message. Decode
 * mirrors encode exactly, so one instance type serves for both sending and receiving.
 */
package com.caltetra.mjzww.modular.mpush.message.custom;

import java.nio.ByteBuffer;

import com.caltetra.mjzww.modular.mpush.api.connection.Connection;
import com.caltetra.mjzww.modular.mpush.api.protocol.Command;
import com.caltetra.mjzww.modular.mpush.api.protocol.Packet;
import com.caltetra.mjzww.modular.mpush.message.ByteBufMessage;
import com.caltetra.mjzww.modular.mpush.util.ByteBuf;

/**
 * Run meeting (race) room broadcast (RUN_MEETING_NOTIFY), both ways: int roomId, byte type, String message
 * (type 6 user left, 19 user entered, 20 barrage, 32 new round, 33 race starts).
 */
public class RunMeetingRoomNotifyMessage extends ByteBufMessage {
    public int roomId;
    public byte type;
    public String message;

    public RunMeetingRoomNotifyMessage(Packet packet, Connection connection) {
        super(packet, connection);
    }

    public RunMeetingRoomNotifyMessage(Connection connection) {
        super(new Packet(Command.RUN_MEETING_NOTIFY), connection);
    }

    @Override
    protected void decode(ByteBuffer body) {
        // If the body stops after roomId, type reads 0 and message null, and neither read throws.
        roomId = decodeInt(body);
        type = decodeByte(body);
        message = decodeString(body);
    }

    @Override
    protected void encode(ByteBuf body) {
        // Example: roomId 3, type 20, message "ok" make 4 + 1 + (2 + 2) = 9 bytes. A null or ""
        // message makes 7.
        encodeInt(body, roomId);
        encodeByte(body, type);
        encodeString(body, message);
    }

    @Override
    public String toString() {
        return "RunMeetingRoomNotifyMessage{roomId=" + roomId + ", type=" + type + ", message=" + message + '}';
    }
}
