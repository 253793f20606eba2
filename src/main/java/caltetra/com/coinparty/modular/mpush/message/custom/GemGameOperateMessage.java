/*
 * Carries a gem game operation and the server's answer over the push connection as a binary body.
 * decode and encode read and write the same five fields in the same order: byte operate, string
 * mac, int roomId, byte result, string expand. The constructor taking a Packet wraps a packet that
 * has already arrived. The constructor taking only a Connection builds a fresh packet with command
 * GEM_GAME_OPTION for sending.
 */
package caltetra.com.coinparty.modular.mpush.message.custom;

import java.nio.ByteBuffer;

import com.caltetra.mjzww.modular.mpush.api.connection.Connection;
import com.caltetra.mjzww.modular.mpush.api.protocol.Command;
import com.caltetra.mjzww.modular.mpush.api.protocol.Packet;
import com.caltetra.mjzww.modular.mpush.message.ByteBufMessage;
import com.caltetra.mjzww.modular.mpush.util.ByteBuf;

/**
 * Gem game operation and its answer: operate, mac, roomId, result, expand.
 */
public class GemGameOperateMessage extends ByteBufMessage {
    public byte operate;
    public String mac;
    public int roomId;
    public byte result;
    public String expand;

    public GemGameOperateMessage(Packet packet, Connection connection) {
        super(packet, connection);
    }

    public GemGameOperateMessage(Connection connection) {
        super(new Packet(Command.GEM_GAME_OPTION), connection);
    }

    @Override
    protected void decode(ByteBuffer body) {
        // The read order has to match encode field for field; swapping two reads here shifts every
        // later field and mixes up the values.
        operate = decodeByte(body);
        mac = decodeString(body);
        roomId = decodeInt(body);
        result = decodeByte(body);
        expand = decodeString(body);
    }

    @Override
    protected void encode(ByteBuf body) {
        // Every field is written, including result and expand, so the same class serves as the
        // request and the reply.
        encodeByte(body, operate);
        encodeString(body, mac);
        encodeInt(body, roomId);
        encodeByte(body, result);
        encodeString(body, expand);
    }

    @Override
    public String toString() {
        return "GemGameOperateMessage{" +
                "operate=" + operate +
                ", mac=" + mac +
                ", roomId=" + roomId +
                ", result=" + result +
                ", expand=" + expand +
                '}';
    }
}
