/*
 * Exchanges game room requests and results under MM_GAME_ROOM_IO_ROOM, with a different layout for
 * each direction. encode sends roomId, machineType, option and expand. decode reads result,
 * roomId, eight player info strings and extend. So machineType, option and expand are filled only
 * on outgoing messages, and result, the pN strings and extend only on incoming ones.
 */
package caltetra.com.coinparty.modular.mpush.message.custom;

import java.nio.ByteBuffer;

import com.caltetra.mjzww.modular.mpush.api.connection.Connection;
import com.caltetra.mjzww.modular.mpush.api.protocol.Command;
import com.caltetra.mjzww.modular.mpush.api.protocol.Packet;
import com.caltetra.mjzww.modular.mpush.message.ByteBufMessage;
import com.caltetra.mjzww.modular.mpush.util.ByteBuf;

/**
 * UnifiedGameRoomResultMessage
 * 统一格式游戏房间返回结果
 */
public class UnifiedGameRoomResultMessage extends ByteBufMessage {
    public int roomId;             //游戏房间id
    public int machineType;      //游戏机编号
    public byte option;             //操作编码
    public String expand;            //扩展参数
    public byte result;              //0:失败；1:成功；2:进行中；3:结算中
    public String p1Info;
    public String p2Info;
    public String p3Info;
    public String p4Info;
    /**
     * p5Info to p8Info are read on every decode, so an incoming body must hold all eight player
     * strings even when only four carry values.
     */
    public String p5Info;  //这个五六七八[推送才有值]
    public String p6Info;
    public String p7Info;
    public String p8Info;
    /**
     * Extension text read from replies; it is separate from expand, which is only sent.
     */
    public String extend;

    public UnifiedGameRoomResultMessage(Packet packet, Connection connection) {
        super(packet, connection);
    }

    /**
     * Builds an outgoing request on a new MM_GAME_ROOM_IO_ROOM packet.
     */
    public UnifiedGameRoomResultMessage(Connection connection) {
        super(new Packet(Command.MM_GAME_ROOM_IO_ROOM), connection);
    }

    @Override
    protected void decode(ByteBuffer body) {
        // Replies start with the one-byte result before roomId, unlike encode, which starts with
        // roomId.
        result = decodeByte(body);
        roomId = decodeInt(body);
        p1Info = decodeString(body);
        p2Info = decodeString(body);
        p3Info = decodeString(body);
        p4Info = decodeString(body);
        p5Info = decodeString(body);
        p6Info = decodeString(body);
        p7Info = decodeString(body);
        p8Info = decodeString(body);
        extend = decodeString(body);
    }

    @Override
    protected void encode(ByteBuf body) {
        // Writes only the request fields; machineType follows roomId here, but it does not appear
        // in the decoded reply.
        encodeInt(body, roomId);
        encodeInt(body, machineType);
        encodeByte(body, option);
        encodeString(body, expand);
    }

    @Override
    public String toString() {
        return "UnifiedGameRoomResultMessage{" +
                "roomId=" + roomId +
                ", machineType=" + machineType +
                ", option=" + option +
                ", expand='" + expand + '\'' +
                ", result=" + result +
                ", p1Info='" + p1Info + '\'' +
                ", p2Info='" + p2Info + '\'' +
                ", p3Info='" + p3Info + '\'' +
                ", p4Info='" + p4Info + '\'' +
                ", p5Info='" + p5Info + '\'' +
                ", p6Info='" + p6Info + '\'' +
                ", p7Info='" + p7Info + '\'' +
                ", p8Info='" + p8Info + '\'' +
                ", extend='" + extend + '\'' +
                '}';
    }
}
