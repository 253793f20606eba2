package com.caltetra.mjzww.modular.mpush.message.custom;

import java.nio.ByteBuffer;

import com.caltetra.mjzww.modular.mpush.api.connection.Connection;
import com.caltetra.mjzww.modular.mpush.api.protocol.Command;
import com.caltetra.mjzww.modular.mpush.api.protocol.Packet;
import com.caltetra.mjzww.modular.mpush.message.ByteBufMessage;
import com.caltetra.mjzww.modular.mpush.util.ByteBuf;

/**
 * Entering or leaving a run meeting (race) room (RUN_MEETING_IO_ROOM). Request body: int roomId,
 * byte option, String expand. Answer body: byte result, long roomId, long second, long athletesId,
 * String expand (result: 1 betting, second = seconds of the round gone; 2 racing, athletesId = the
 * winner; 3, 5, 6 system error).
 */
public class RunMeetingRoomResultMessage extends ByteBufMessage {
    public long roomId;
    public byte option;
    public byte result;
    public long second;
    public long athletesId;
    public String expand;

    public RunMeetingRoomResultMessage(Packet packet, Connection connection) {
        super(packet, connection);
    }

    public RunMeetingRoomResultMessage(Connection connection) {
        super(new Packet(Command.RUN_MEETING_IO_ROOM), connection);
    }

    @Override
    protected void decode(ByteBuffer body) {
        result = decodeByte(body);
        roomId = decodeLong(body);
        second = decodeLong(body);
        athletesId = decodeLong(body);
        expand = decodeString(body);
    }

    @Override
    protected void encode(ByteBuf body) {
        encodeInt(body, (int) roomId);
        encodeByte(body, option);
        encodeString(body, expand);
    }

    public byte getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "RunMeetingRoomResultMessage{roomId=" + roomId + ", option=" + option + ", result=" + result
                + ", second=" + second + ", athletesId=" + athletesId + ", expand=" + expand + '}';
    }
}
