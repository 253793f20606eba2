/*
 * Parses barrage broadcasts for a game room. decode reads roomId, machineType, a one-byte type and
 * the message text in that order. encode writes no fields, and the only constructor wraps an
 * existing packet, so instances come from received data.
 */
package caltetra.com.coinparty.modular.mpush.message.custom;

import java.nio.ByteBuffer;

import com.caltetra.mjzww.modular.mpush.api.connection.Connection;
import com.caltetra.mjzww.modular.mpush.api.protocol.Packet;
import com.caltetra.mjzww.modular.mpush.message.ByteBufMessage;
import com.caltetra.mjzww.modular.mpush.util.ByteBuf;

public class UnifiedGameBarrageBroadcastMessage extends ByteBufMessage {
    public int roomId;             //游戏房间id
    public int machineType;      //游戏机编号
    public byte type;                //操作编码
    public String message;
    public UnifiedGameBarrageBroadcastMessage(Packet packet, Connection connection) {
        super(packet, connection);
    }

    @Override
    protected void decode(ByteBuffer body) {
        // The read order must match the sender's: int, int, byte, string.
        roomId = decodeInt(body);
        machineType = decodeInt(body);
        type = decodeByte(body);
        message = decodeString(body);
    }

    /**
     * Intentionally writes nothing, so encoding this message adds no fields to the body.
     */
    @Override
    protected void encode(ByteBuf body) {
    }
    @Override
    public String toString() {
        return "UnifiedGameBarrageBroadcastMessage{" +
                "roomId=" + roomId +
                ", machineType=" + machineType +
                ", type=" + type +
                ", message='" + message + '\'' +
                '}';
    }
}
