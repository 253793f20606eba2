/*
 * Carries a magic ball room broadcast as a binary body of int roomId, byte type and string
 * message. decode and encode use the same order. The Connection-only constructor builds a
 * MAGIC_BALL_NOTIFY packet to send, and the Packet constructor wraps one that was received.
 */
package caltetra.com.coinparty.modular.mpush.message.custom;

import java.nio.ByteBuffer;

import com.caltetra.mjzww.modular.mpush.api.connection.Connection;
import com.caltetra.mjzww.modular.mpush.api.protocol.Command;
import com.caltetra.mjzww.modular.mpush.api.protocol.Packet;
import com.caltetra.mjzww.modular.mpush.message.ByteBufMessage;
import com.caltetra.mjzww.modular.mpush.util.ByteBuf;

/**
 * Magic ball room broadcast: roomId, type, message.
 */
public class MagicBallBarrageMessage extends ByteBufMessage {
    public int roomId;
    public byte type;
    public String message;

    public MagicBallBarrageMessage(Packet packet, Connection connection) {
        super(packet, connection);
    }

    public MagicBallBarrageMessage(Connection connection) {
        super(new Packet(Command.MAGIC_BALL_NOTIFY), connection);
    }

    @Override
    protected void decode(ByteBuffer body) {
        // Fields are read in the order encode writes them; a change on one side has to be made on
        // the other as well.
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
        return "MagicBallBarrageMessage{" +
                "roomId=" + roomId +
                ", type=" + type +
                ", message=" + message +
                '}';
    }
}
