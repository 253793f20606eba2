/*
 * Carries a room answer whose whole body is one length-prefixed JSON string. toEntity maps that
 * string onto whatever class the caller passes. Encode writes the string back out unchanged.
 */
package com.caltetra.mjzww.modular.mpush.message.custom;

import java.nio.ByteBuffer;

import com.google.gson.Gson;

import com.caltetra.mjzww.modular.mpush.api.connection.Connection;
import com.caltetra.mjzww.modular.mpush.api.protocol.Packet;
import com.caltetra.mjzww.modular.mpush.message.ByteBufMessage;
import com.caltetra.mjzww.modular.mpush.util.ByteBuf;

/**
 * Room answer whose body is one String: the JSON form of the result entity (RoomStatusEntity,
 * OptionResultEntity, RoomExtendResultEntity, PersonExtendResultEntity, RoomNotifyEntity).
 */
public class RoomJsonMessage extends ByteBufMessage {
    /**
     * One Gson instance shared by every message; Gson is thread-safe, so concurrent toEntity calls
     * are fine.
     */
    private static final Gson GSON = new Gson();
    public String json;

    public RoomJsonMessage(Packet packet, Connection connection) {
        super(packet, connection);
    }

    /**
     * Null json, which is also what an empty or missing body decodes to, yields null; malformed
     * JSON makes Gson throw JsonSyntaxException.
     */
    public <T> T toEntity(Class<T> type) {
        return json == null ? null : GSON.fromJson(json, type);
    }

    @Override
    protected void decode(ByteBuffer body) {
        json = decodeString(body);
    }

    @Override
    protected void encode(ByteBuf body) {
        encodeString(body, json);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{cmd=" + packet.cmd + ", json=" + json + '}';
    }
}
