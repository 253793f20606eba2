/*
 * Bridges BaseMessage's byte-array body hooks to typed field readers and writers. Subclasses
 * implement decode(ByteBuffer) and encode(ByteBuf) by calling the helpers below once per field,
 * and both methods must use the same field order. Decoding is lenient: a field missing from the
 * end of a short body reads as 0 or null and consumes nothing.
 */
package com.caltetra.mjzww.modular.mpush.message;

import java.nio.ByteBuffer;

import com.caltetra.mjzww.modular.mpush.api.Constants;
import com.caltetra.mjzww.modular.mpush.api.connection.Connection;
import com.caltetra.mjzww.modular.mpush.api.protocol.Packet;
import com.caltetra.mjzww.modular.mpush.util.ByteBuf;
import caltetra.com.coinparty.modular.mpush.message.BaseMessage;

/**
 * Message whose body is a sequence of fields: byte = 1 byte, int = 4 bytes, long = 8 bytes
 * (big-endian), String = unsigned short length + UTF-8 bytes (length 0 for null or empty).
 */
public abstract class ByteBufMessage extends BaseMessage {

    public ByteBufMessage(Packet packet, Connection connection) {
        super(packet, connection);
    }

    @Override
    protected void decode(byte[] body) {
        decode(ByteBuffer.wrap(body));
    }

    @Override
    protected byte[] encode() {
        // 128 bytes is only the starting size; ByteBuf grows on demand, so larger bodies still
        // encode.
        ByteBuf body = ByteBuf.allocate(128);
        encode(body);
        // Returns exactly the bytes written, not the whole backing array.
        return body.getArray();
    }

    protected abstract void decode(ByteBuffer body);

    protected abstract void encode(ByteBuf body);

    public void encodeString(ByteBuf body, String field) {
        // The prefix is the UTF-8 byte count, not the char count; "é" is written as length 2.
        encodeBytes(body, field == null ? null : field.getBytes(Constants.UTF_8));
    }

    public void encodeByte(ByteBuf body, byte field) {
        body.put(field);
    }

    public void encodeInt(ByteBuf body, int field) {
        body.putInt(field);
    }

    public void encodeLong(ByteBuf body, long field) {
        body.putLong(field);
    }

    public void encodeBytes(ByteBuf body, byte[] field) {
        // Null and empty both become length 0, so decodeBytes turns either one into null.
        if (field == null || field.length == 0) {
            body.putShort(0);
        } else {
            // The length takes two bytes and is read back unsigned, so only 0 to 65535
            // round-trips.
            body.putShort(field.length).put(field);
        }
    }

    public String decodeString(ByteBuffer body) {
        byte[] bytes = decodeBytes(body);
        if (bytes == null) return null;
        return new String(bytes, Constants.UTF_8);
    }

    public byte[] decodeBytes(ByteBuffer body) {
        // Fewer than two bytes left means the field is absent, and null is returned without
        // reading.
        if (body.remaining() < 2) return null;
        // The mask reads the prefix unsigned: stored 0xFFFF gives 65535, not -1.
        int fieldLength = body.getShort() & 0xffff;
        if (fieldLength == 0) return null;
        byte[] bytes = new byte[fieldLength];
        // ByteBuffer.get throws BufferUnderflowException if the body holds fewer bytes than the
        // prefix claims.
        body.get(bytes);
        return bytes;
    }

    public byte decodeByte(ByteBuffer body) {
        // A missing byte, int or long reads as 0 and leaves the position unchanged.
        return body.remaining() > 0 ? body.get() : 0;
    }

    public int decodeInt(ByteBuffer body) {
        return body.remaining() >= 4 ? body.getInt() : 0;
    }

    public long decodeLong(ByteBuffer body) {
        return body.remaining() >= 8 ? body.getLong() : 0;
    }
}
