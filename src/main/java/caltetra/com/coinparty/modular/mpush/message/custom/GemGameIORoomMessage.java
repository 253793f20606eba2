/*
 * Handles entering and leaving a gem game room, with separate layouts for each direction. The
 * request writes roomId, option and extend, and the answer reads result, roomId, countDown and
 * extend. It is the same shape as the coin cow room message, but the request has no mac.
 */
package caltetra.com.coinparty.modular.mpush.message.custom;

import java.nio.ByteBuffer;

import com.caltetra.mjzww.modular.mpush.api.connection.Connection;
import com.caltetra.mjzww.modular.mpush.api.protocol.Command;
import com.caltetra.mjzww.modular.mpush.api.protocol.Packet;
import com.caltetra.mjzww.modular.mpush.message.ByteBufMessage;
import com.caltetra.mjzww.modular.mpush.util.ByteBuf;

/**
 * Gem game room enter/leave: request roomId, option, extend; answer result, roomId, countDown, extend.
 */
public class GemGameIORoomMessage extends ByteBufMessage {
    public byte result;
    public int roomId;
    public int countDown;
    public String extend;
    /**
     * Outgoing only: encode writes it and decode never sets it.
     */
    public byte option;

    public GemGameIORoomMessage(Packet packet, Connection connection) {
        super(packet, connection);
    }

    public GemGameIORoomMessage(Connection connection) {
        super(new Packet(Command.GEM_GAME_IO_ROOM), connection);
    }

    @Override
    protected void decode(ByteBuffer body) {
        // The answer opens with the result byte, then roomId and the countDown int.
        result = decodeByte(body);
        roomId = decodeInt(body);
        countDown = decodeInt(body);
        extend = decodeString(body);
    }

    @Override
    protected void encode(ByteBuf body) {
        // The request puts roomId first, then the option byte, with no mac field.
        encodeInt(body, roomId);
        encodeByte(body, option);
        encodeString(body, extend);
    }

    @Override
    public String toString() {
        return "GemGameIORoomMessage{" +
                "result=" + result +
                ", roomId=" + roomId +
                ", countDown=" + countDown +
                ", extend=" + extend +
                ", option=" + option +
                '}';
    }
}
