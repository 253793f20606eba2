/*
 * Write-only big-endian buffer for message bodies. Every put first calls checkCapacity, which
 * swaps in a larger ByteBuffer when needed. getArray then copies out the bytes written so far.
 */
package com.caltetra.mjzww.modular.mpush.util;

import java.nio.ByteBuffer;

/**
 * Growing big-endian write buffer for message bodies.
 */
public final class ByteBuf {
    private ByteBuffer tmpNioBuf;

    public static ByteBuf allocate(int capacity) {
        ByteBuf buffer = new ByteBuf();
        buffer.tmpNioBuf = ByteBuffer.allocate(capacity);
        return buffer;
    }

    public byte[] getArray() {
        // Flip, read and compact return the written bytes and empty the buffer, so a second call
        // returns an empty array and new writes start at 0.
        tmpNioBuf.flip();
        byte[] array = new byte[tmpNioBuf.remaining()];
        tmpNioBuf.get(array);
        tmpNioBuf.compact();
        return array;
    }

    public ByteBuf put(byte b) {
        checkCapacity(1);
        tmpNioBuf.put(b);
        return this;
    }

    public ByteBuf put(byte[] b) {
        checkCapacity(b.length);
        tmpNioBuf.put(b);
        return this;
    }

    public ByteBuf putShort(int value) {
        checkCapacity(2);
        tmpNioBuf.putShort((short) value);
        return this;
    }

    public ByteBuf putInt(int value) {
        checkCapacity(4);
        tmpNioBuf.putInt(value);
        return this;
    }

    public ByteBuf putLong(long value) {
        checkCapacity(8);
        tmpNioBuf.putLong(value);
        return this;
    }

    private void checkCapacity(int minWritableBytes) {
        int remaining = tmpNioBuf.remaining();
        if (remaining < minWritableBytes) {
            // Example: capacity 128 with 126 bytes written needs 4 more, so the new size is
            // max(256, 130) = 256; a 300-byte put into an empty 128 gives max(256, 300) = 300.
            int newCapacity = Math.max(tmpNioBuf.capacity() * 2, tmpNioBuf.position() + minWritableBytes);
            ByteBuffer newBuffer = ByteBuffer.allocate(newCapacity);
            // Flip limits the copy to the bytes already written, and newBuffer keeps writing after
            // them.
            tmpNioBuf.flip();
            newBuffer.put(tmpNioBuf);
            tmpNioBuf = newBuffer;
        }
    }
}
