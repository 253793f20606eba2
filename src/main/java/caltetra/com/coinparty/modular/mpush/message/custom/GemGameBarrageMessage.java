/*
 * Carries a gem game room broadcast made of a room id, a type byte and a text. It uses the same
 * layout as the coin cow broadcast but travels under GEM_GAME_NOTIFY. decode and encode handle the
 * fields in the same order: an int, then a byte, then a string.
 */
package caltetra.com.coinparty.modular.mpush.message.custom;

import java.nio.ByteBuffer;

import com.caltetra.mjzww.modular.mpush.api.connection.Connection;
import com.caltetra.mjzww.modular.mpush.api.protocol.Command;
import com.caltetra.mjzww.modular.mpush.api.protocol.Packet;
import com.caltetra.mjzww.modular.mpush.message.ByteBufMessage;
import com.caltetra.mjzww.modular.mpush.util.ByteBuf;

/**
 * Gem game room broadcast: roomId, type, message.
 */
public class GemGameBarrageMessage extends ByteBufMessage {
    public int roomId;
    public byte type;
    public String message;

    /**
     * Wraps a received packet; the fields are filled in by decode.
     */
    public GemGameBarrageMessage(Packet packet, Connection connection) {
        super(packet, connection);
    }

    public GemGameBarrageMessage(Connection connection) {
        // Outgoing form, sent under the gem game notify command.
        super(new Packet(Command.GEM_GAME_NOTIFY), connection);
    }

    @Override
    protected void decode(ByteBuffer body) {
        // Reads must keep this order, because a different order shifts the byte and string reads.
        roomId = decodeInt(body);
        type = decodeByte(body);
        message = decodeString(body);
    }

    @Override
    protected void encode(ByteBuf body) {
        encodeInt(body, roomId);
        encodeByte(body, type);
        encodeString(body, message);
    }

    @Override
    public String toString() {
        return "GemGameBarrageMessage{" +
                "roomId=" + roomId +
                ", type=" + type +
                ", message=" + message +
                '}';
    }
}
