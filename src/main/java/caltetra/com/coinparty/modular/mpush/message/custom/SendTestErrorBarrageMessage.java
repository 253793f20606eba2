/*
 * Represents a barrage debug error message. decode reads roomId and message. encode writes three
 * strings: errorMsg, then message, then errorMsg again, with no roomId.
 */
package caltetra.com.coinparty.modular.mpush.message.custom;

import java.nio.ByteBuffer;

import com.caltetra.mjzww.modular.mpush.api.connection.Connection;
import com.caltetra.mjzww.modular.mpush.api.protocol.Command;
import com.caltetra.mjzww.modular.mpush.api.protocol.Packet;
import com.caltetra.mjzww.modular.mpush.message.ByteBufMessage;
import com.caltetra.mjzww.modular.mpush.util.ByteBuf;

/**
 * SendTestErrorBarrageMessage
 * 弹幕调试错误消息
 */
public class SendTestErrorBarrageMessage extends ByteBufMessage {
    public int roomId;
    public String message;
    public String errorMsg;

    public SendTestErrorBarrageMessage(Packet packet, Connection connection) {
        super(packet, connection);
    }

    /**
     * Builds an outgoing message on a new packet with Command.HANDSHAKE.
     */
    public SendTestErrorBarrageMessage(Connection connection) {
        super(new Packet(Command.HANDSHAKE), connection);
    }

    @Override
    protected void decode(ByteBuffer body) {
        roomId = decodeInt(body);
        message = decodeString(body);
    }

    @Override
    protected void encode(ByteBuf body) {
        // errorMsg fills both the first and the last string slot, so it is the one field that
        // affects two positions in the body.
        encodeString(body, errorMsg);
        encodeString(body, message);
        encodeString(body, errorMsg);
    }
}
