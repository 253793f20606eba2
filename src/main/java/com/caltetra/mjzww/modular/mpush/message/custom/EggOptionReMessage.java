package com.caltetra.mjzww.modular.mpush.message.custom;

import java.nio.ByteBuffer;

import com.caltetra.mjzww.modular.mpush.api.connection.Connection;
import com.caltetra.mjzww.modular.mpush.api.protocol.Command;
import com.caltetra.mjzww.modular.mpush.api.protocol.Packet;
import com.caltetra.mjzww.modular.mpush.message.ByteBufMessage;
import com.caltetra.mjzww.modular.mpush.util.ByteBuf;

/**
 * Gashapon (egg) machine operation (EGG_OPTION). Request body: byte option, int roomId, long userId,
 * byte type, int playMode, int colorIndex, String roomNo, String instanceNo, String expand (the
 * experience card), int sessionId. Answer body: byte result, int roomId, long gameId, int eggType,
 * int videoSecond, String goodsName, String goodsPic, String expand (result: 2 shaking, 3 network
 * error, 4 system error, 5 not enough egg tickets, 6 someone else playing, 7 banned, 8 members only).
 */
public class EggOptionReMessage extends ByteBufMessage {
    public byte option;
    public int roomId;
    public long userId;
    public byte type;
    public int playMode;
    public int colorIndex;
    public String roomNo;
    public String instanceNo;
    public int sessionId;
    public byte result;
    public long gameId;
    public int eggType;
    public int videoSecond;
    public String goodsName;
    public String goodsPic;
    public String expand;

    public EggOptionReMessage(Packet packet, Connection connection) {
        super(packet, connection);
    }

    public EggOptionReMessage(Connection connection) {
        super(new Packet(Command.EGG_OPTION), connection);
    }

    @Override
    protected void decode(ByteBuffer body) {
        result = decodeByte(body);
        roomId = decodeInt(body);
        gameId = decodeLong(body);
        eggType = decodeInt(body);
        videoSecond = decodeInt(body);
        goodsName = decodeString(body);
        goodsPic = decodeString(body);
        expand = decodeString(body);
    }

    @Override
    protected void encode(ByteBuf body) {
        encodeByte(body, option);
        encodeInt(body, roomId);
        encodeLong(body, userId);
        encodeByte(body, type);
        encodeInt(body, playMode);
        encodeInt(body, colorIndex);
        encodeString(body, roomNo);
        encodeString(body, instanceNo);
        encodeString(body, expand);
        encodeInt(body, sessionId);
    }

    @Override
    public String toString() {
        return "EggOptionReMessage{option=" + option + ", roomId=" + roomId + ", result=" + result
                + ", gameId=" + gameId + ", eggType=" + eggType + ", videoSecond=" + videoSecond
                + ", goodsName=" + goodsName + ", goodsPic=" + goodsPic + ", expand=" + expand + '}';
    }
}
