package com.caltetra.mjzww.modular.mpush.message.custom;

import java.nio.ByteBuffer;

import com.caltetra.mjzww.modular.mpush.api.connection.Connection;
import com.caltetra.mjzww.modular.mpush.api.protocol.Command;
import com.caltetra.mjzww.modular.mpush.api.protocol.Packet;
import com.caltetra.mjzww.modular.mpush.message.ByteBufMessage;
import com.caltetra.mjzww.modular.mpush.util.ByteBuf;

/**
 * A bet in a run meeting (race) room (RUN_MEETING_OPTION). Request body: byte option, int roomId,
 * long athletesId, byte type, int amount, String expand, int sessionId. Answer body: byte result,
 * int roomId, String expand (result: 1 accepted, 3/12 network, 4/9 system, 5 too many coins,
 * 7 banned, 8 recharge, 11 too often, 14 message in expand, 16 bet limit).
 */
public class RunMeetingOptionReMessage extends ByteBufMessage {
    public byte option;
    public int roomId;
    public long athletesId;
    public byte type;
    public int amount;
    public int sessionId;
    public byte result;
    public String expand;

    public RunMeetingOptionReMessage(Packet packet, Connection connection) {
        super(packet, connection);
    }

    public RunMeetingOptionReMessage(Connection connection) {
        super(new Packet(Command.RUN_MEETING_OPTION), connection);
    }

    @Override
    protected void decode(ByteBuffer body) {
        result = decodeByte(body);
        roomId = decodeInt(body);
        expand = decodeString(body);
    }

    @Override
    protected void encode(ByteBuf body) {
        encodeByte(body, option);
        encodeInt(body, roomId);
        encodeLong(body, athletesId);
        encodeByte(body, type);
        encodeInt(body, amount);
        encodeString(body, expand);
        encodeInt(body, sessionId);
    }

    @Override
    public String toString() {
        return "RunMeetingOptionReMessage{option=" + option + ", roomId=" + roomId + ", athletesId=" + athletesId
                + ", amount=" + amount + ", result=" + result + ", expand=" + expand + '}';
    }
}
