package com.caltetra.mjzww.modular.mpush.message.custom;

import java.nio.ByteBuffer;

import com.caltetra.mjzww.modular.mpush.api.connection.Connection;
import com.caltetra.mjzww.modular.mpush.api.protocol.Command;
import com.caltetra.mjzww.modular.mpush.api.protocol.Packet;
import com.caltetra.mjzww.modular.mpush.message.ByteBufMessage;
import com.caltetra.mjzww.modular.mpush.util.ByteBuf;

/**
 * Entering or leaving a gashapon (egg) room (EGG_IO_ROOM). Request body: int roomId, byte option,
 * String expand. Answer body: byte result, int roomId, long gameId, int eggType, int videoSecond,
 * String goodsName, String goodsPic, String expand (result: 1 left / free, 2 someone else playing,
 * 3 bad parameters, 4 the user is playing, 5 and 6 system error, 7 own prize notice).
 */
public class GashaponRoomResultMessage extends ByteBufMessage {
    public int roomId;
    public byte option;
    public byte result;
    public long gameId;
    public int eggType;
    public int videoSecond;
    public String goodsName;
    public String goodsPic;
    public String expand;

    public GashaponRoomResultMessage(Packet packet, Connection connection) {
        super(packet, connection);
    }

    public GashaponRoomResultMessage(Connection connection) {
        super(new Packet(Command.EGG_IO_ROOM), connection);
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
        encodeInt(body, roomId);
        encodeByte(body, option);
        encodeString(body, expand);
    }

    public byte getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "GashaponRoomResultMessage{roomId=" + roomId + ", option=" + option + ", result=" + result
                + ", gameId=" + gameId + ", eggType=" + eggType + ", videoSecond=" + videoSecond
                + ", goodsName=" + goodsName + ", goodsPic=" + goodsPic + ", expand=" + expand + '}';
    }
}
