/*
 * Carries a magic ball room enter or leave request and the server's answer. The two directions use
 * different layouts. encode writes the request as int roomId, byte option, string extend. decode
 * reads the answer as byte result, int roomId, int countDown, string extend. The Connection-only
 * constructor builds a MAGIC_BALL_IO_ROOM packet to send.
 */
package caltetra.com.coinparty.modular.mpush.message.custom;

import java.nio.ByteBuffer;

import com.caltetra.mjzww.modular.mpush.api.connection.Connection;
import com.caltetra.mjzww.modular.mpush.api.protocol.Command;
import com.caltetra.mjzww.modular.mpush.api.protocol.Packet;
import com.caltetra.mjzww.modular.mpush.message.ByteBufMessage;
import com.caltetra.mjzww.modular.mpush.util.ByteBuf;

/**
 * Magic ball room enter/leave: request roomId, option, extend; answer result, roomId, countDown, extend.
 */
public class MagicBallIORoomMessage extends ByteBufMessage {
    public byte result;
    public int roomId;
    public int countDown;
    public String extend;
    /**
     * Request-only field: encode sends it, and decode never sets it.
     */
    public byte option;

    public MagicBallIORoomMessage(Packet packet, Connection connection) {
        super(packet, connection);
    }

    public MagicBallIORoomMessage(Connection connection) {
        super(new Packet(Command.MAGIC_BALL_IO_ROOM), connection);
    }

    @Override
    protected void decode(ByteBuffer body) {
        // The answer starts with result and includes countDown, so it cannot be read with the
        // request layout that encode writes.
        result = decodeByte(body);
        roomId = decodeInt(body);
        countDown = decodeInt(body);
        extend = decodeString(body);
    }

    @Override
    protected void encode(ByteBuf body) {
        // result and countDown are not sent; only the three request fields go out, in this order.
        encodeInt(body, roomId);
        encodeByte(body, option);
        encodeString(body, extend);
    }

    @Override
    public String toString() {
        return "MagicBallIORoomMessage{" +
                "result=" + result +
                ", roomId=" + roomId +
                ", countDown=" + countDown +
                ", extend=" + extend +
                ", option=" + option +
                '}';
    }
}
