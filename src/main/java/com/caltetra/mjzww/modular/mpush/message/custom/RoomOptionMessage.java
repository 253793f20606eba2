/*
 * Carries a room or machine request whose command byte is chosen by the caller. Each instance
 * builds its packet from that byte and a session id from genSessionId. Eleven fields are written
 * in a fixed order, and decode reads the same order, so the class can also parse such a body.
 */
package com.caltetra.mjzww.modular.mpush.message.custom;

import java.nio.ByteBuffer;

import com.caltetra.mjzww.modular.mpush.api.connection.Connection;
import com.caltetra.mjzww.modular.mpush.api.protocol.Packet;
import com.caltetra.mjzww.modular.mpush.message.ByteBufMessage;
import com.caltetra.mjzww.modular.mpush.util.ByteBuf;

/**
 * Request to a room or machine, sent by CoreOptionUtil / CorePushUtil. Body: byte option,
 * int roomId, String userId, String mac, String content, long bet, long coinCount, byte gear,
 * int count, int playMode, int colorIndex.
 */
public class RoomOptionMessage extends ByteBufMessage {
    /**
     * Field order here does not fix the wire order; encode and decode do.
     */
    public byte option;
    public int roomId;
    public String userId;
    public String mac;
    public String content;
    public long bet;
    public long coinCount;
    public byte gear;
    public int count;
    public int playMode;
    public int colorIndex;

    /**
     * Every request gets a session id, unlike the notify-style messages that are built without
     * one.
     */
    public RoomOptionMessage(byte cmd, Connection connection) {
        super(new Packet(cmd, genSessionId()), connection);
    }

    @Override
    protected void decode(ByteBuffer body) {
        // A body that ends early leaves each later number at 0 and each later string null.
        option = decodeByte(body);
        roomId = decodeInt(body);
        userId = decodeString(body);
        mac = decodeString(body);
        content = decodeString(body);
        bet = decodeLong(body);
        coinCount = decodeLong(body);
        gear = decodeByte(body);
        count = decodeInt(body);
        playMode = decodeInt(body);
        colorIndex = decodeInt(body);
    }

    @Override
    protected void encode(ByteBuf body) {
        // With all three strings null the body is 1 + 4 + 2 + 2 + 2 + 8 + 8 + 1 + 4 + 4 + 4 = 40
        // bytes; userId "42" makes it 42.
        encodeByte(body, option);
        encodeInt(body, roomId);
        encodeString(body, userId);
        encodeString(body, mac);
        encodeString(body, content);
        // bet and coinCount are written as 8-byte longs, while count, playMode and colorIndex are
        // 4-byte ints.
        encodeLong(body, bet);
        encodeLong(body, coinCount);
        encodeByte(body, gear);
        encodeInt(body, count);
        encodeInt(body, playMode);
        encodeInt(body, colorIndex);
    }

    @Override
    public String toString() {
        return "RoomOptionMessage{cmd=" + packet.cmd + ", option=" + option + ", roomId=" + roomId
                + ", userId=" + userId + ", mac=" + mac + ", content=" + content + ", bet=" + bet
                + ", coinCount=" + coinCount + ", gear=" + gear + ", count=" + count
                + ", playMode=" + playMode + ", colorIndex=" + colorIndex + '}';
    }
}
