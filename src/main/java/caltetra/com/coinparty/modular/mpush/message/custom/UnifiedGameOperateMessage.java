/*
 * Carries one player operation on a game machine under MM_GAME_ROOM_OPTION. encode and decode use
 * the same order: operate byte, machineType int, position string, roomId int, result byte, expand
 * string. This shared layout lets either side both send and read the message. The OPTION_
 * constants are the allowed values of operate.
 */
package caltetra.com.coinparty.modular.mpush.message.custom;

import java.nio.ByteBuffer;

import com.caltetra.mjzww.modular.mpush.api.connection.Connection;
import com.caltetra.mjzww.modular.mpush.api.protocol.Command;
import com.caltetra.mjzww.modular.mpush.api.protocol.Packet;
import com.caltetra.mjzww.modular.mpush.message.ByteBufMessage;
import com.caltetra.mjzww.modular.mpush.util.ByteBuf;

/**
 * UnifiedGameOperateMessage
 * 游戏房间操作
 */
public class UnifiedGameOperateMessage extends ByteBufMessage {
    /**
     * Operation codes 1 to 19 for operate, with no gaps; a new code needs a byte value that is not
     * already used here.
     */
    public static final byte OPTION_START_GAME = 1;    //开始游戏
    public static final byte OPTION_ADD_POINT = 2;    //加分
    public static final byte OPTION_FIRE = 3;    //开火
    public static final byte OPTION_CHANGE_FILE = 4;    //切换档位
    public static final byte OPTION_LEFT = 5;    //向左
    public static final byte OPTION_RIGHT = 6;    //向右
    public static final byte OPTION_DOWN = 7;    //向下
    public static final byte OPTION_UP = 8;    //向上
    public static final byte OPTION_SETTLE = 9;    //结算
    public static final byte OPTION_BACK = 10;   //游戏返回
    public static final byte OPTION_BETTING = 11;   //下注
    public static final byte OPTION_CANCEL = 12;   //取消下注
    public static final byte OPTION_HOSTING = 13;   //登陆托管
    public static final byte OPTION_LINES = 14;   //切换线路
    /**
     * The continuous-movement codes work as a group: 15 or 16 starts moving, and 17 stops either
     * one.
     */
    public static final byte OPTION_KEEP_MOVING_LEFT = 15;   //持续往左移动
    public static final byte OPTION_KEEP_MOVING_RIGHT = 16;   //持续往右移动
    public static final byte OPTION_KEEP_MOVING_STOP = 17;   //持续移动停止
    /**
     * Auto-aim is switched with two codes: 18 turns it on and 19 turns it off.
     */
    public static final byte OPTION_KEEP_ENABLE_AUTO_AIM = 18;   //开启自动瞄准
    public static final byte OPTION_KEEP_END_AUTO_AIM = 19;   //关闭自动瞄准

    public byte operate;             //操作编码
    public int machineType;      //游戏机编号
    public String position;         //玩家座位编号
    public int roomId;             //游戏房间id
    public byte result;              //结果0发送失败；1发送成功（没有使用）
    public String expand;            //扩展参数

    public UnifiedGameOperateMessage(Packet packet, Connection connection) {
        super(packet, connection);
    }

    /**
     * Builds an outgoing operation on a new MM_GAME_ROOM_OPTION packet.
     */
    public UnifiedGameOperateMessage(Connection connection) {
        super(new Packet(Command.MM_GAME_ROOM_OPTION), connection);
    }

    @Override
    protected void decode(ByteBuffer body) {
        // The read order here must stay in step with encode; a change to one method without the
        // other misaligns every field after the change.
        operate = decodeByte(body);
        machineType = decodeInt(body);
        position = decodeString(body);
        roomId = decodeInt(body);
        result = decodeByte(body);
        expand = decodeString(body);
    }

    @Override
    protected void encode(ByteBuf body) {
        // result is still written even though it is marked unused, so the body keeps the same
        // layout that decode expects.
        encodeByte(body, operate);
        encodeInt(body, machineType);
        encodeString(body, position);
        encodeInt(body, roomId);
        encodeByte(body, result);
        encodeString(body, expand);
    }

    @Override
    public String toString() {
        return "UnifiedGameOperateMessage{" +
                "operate=" + operate +
                ", machineType=" + machineType +
                ", position='" + position + '\'' +
                ", roomId=" + roomId +
                ", result=" + result +
                ", expand='" + expand + '\'' +
                '}';
    }
}
