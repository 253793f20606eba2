/*
 * Handles DEVIL_GAME_IO_ROOM room messages, whose layout differs by direction. encode writes a
 * request of roomId, option and extend. decode reads a reply of result, roomId, four player info
 * strings and extend. Because the two layouts differ, an encoded body does not decode back into
 * the same fields. fromMessage lets a packet that arrived as a RoomMessage be read with this reply
 * layout.
 */
package caltetra.com.coinparty.modular.mpush.message.custom;

import java.io.Serializable;
import java.nio.ByteBuffer;

import com.caltetra.mjzww.modular.mpush.api.connection.Connection;
import com.caltetra.mjzww.modular.mpush.api.protocol.Command;
import com.caltetra.mjzww.modular.mpush.api.protocol.Packet;
import com.caltetra.mjzww.modular.mpush.message.ByteBufMessage;
import com.caltetra.mjzww.modular.mpush.util.ByteBuf;

/**
 * DevilIORoomMessage
 * 竞技游戏房间返回结果
 */
public class DevilIORoomMessage extends ByteBufMessage implements Serializable {

    // 当前状态
    public static final int STATE_RESULT_GAMING = 1;
    public static final int STATE_RESULT_FIRE_HOLDING = 2;
    public static final int STATE_RESULT_DEPLANING = 3;

    /**
     * 玩家状态结果
     */
    public static final int STATE_RESULT_SETTLEMENT = 3;// 结算中 0:失败; 1:成功; 2:进行中; 3:结算中

    public int roomId;                 //游戏房间id
    public byte option;             //操作编码
    public String extend;            //扩展参数

    public String p1Info;
    public String p2Info;
    public String p3Info;
    public String p4Info;

    public byte result;              //0:失败；1:成功；2:进行中；3:结算中

    /**
     * Wraps a received packet so its body can be read by decode.
     */
    public DevilIORoomMessage(Packet packet, Connection connection) {
        super(packet, connection);
    }

    /**
     * Builds an outgoing request on a new DEVIL_GAME_IO_ROOM packet; set roomId, option and extend
     * before encoding.
     */
    public DevilIORoomMessage(Connection connection) {
        super(new Packet(Command.DEVIL_GAME_IO_ROOM), connection);
    }

    /**
     * Reuses the packet and connection of an existing RoomMessage instead of copying any fields
     * from it.
     */
    public static DevilIORoomMessage fromMessage(RoomMessage msg) {
        return new DevilIORoomMessage(msg.getPacket(), msg.getConnection());
    }

    @Override
    public void decode(ByteBuffer body) {
        // The reply starts with the one-byte result, before roomId; reordering these reads shifts
        // every later field.
        result = decodeByte(body);
        roomId = decodeInt(body);
        p1Info = decodeString(body);
        p2Info = decodeString(body);
        p3Info = decodeString(body);
        p4Info = decodeString(body);
        extend = decodeString(body);
    }

    @Override
    public void encode(ByteBuf body) {
        // Only these three fields are written; result and the player strings exist only in
        // replies.
        encodeInt(body, roomId);
        encodeByte(body, option);
        encodeString(body, extend);
    }

    @Override
    public String toString() {
        return "DevilIORoomMessage{" +
                "roomId=" + roomId +
                ", option=" + option +
                ", extend='" + extend + '\'' +
                ", result=" + result +
                ", p1Info='" + p1Info + '\'' +
                ", p2Info='" + p2Info + '\'' +
                ", p3Info='" + p3Info + '\'' +
                ", p4Info='" + p4Info + '\'' +
                '}';
    }
}
