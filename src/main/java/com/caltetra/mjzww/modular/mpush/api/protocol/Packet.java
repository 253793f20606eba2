package com.caltetra.mjzww.modular.mpush.api.protocol;

import java.nio.ByteBuffer;

/**
 * One frame of the MPush protocol: a 13-byte header and the body.
 * Header (big-endian): int body length, byte cmd, short cc (body checksum), byte flags,
 * int sessionId, byte lrc (header check). flags: 1 = body encrypted, 2 = body zlib-compressed.
 */
public final class Packet {
    public static final int HEADER_LEN = 13;

    public byte cmd;
    public short cc;
    public byte flags;
    public int sessionId;
    public byte lrc;
    public byte[] body;

    public Packet(byte cmd) {
        this.cmd = cmd;
    }

    public Packet(byte cmd, int sessionId) {
        this.cmd = cmd;
        this.sessionId = sessionId;
    }

    public int getBodyLength() {
        return body == null ? 0 : body.length;
    }

    public void addFlag(byte flag) {
        this.flags |= flag;
    }

    public boolean hasFlag(byte flag) {
        return (flags & flag) != 0;
    }

    public byte[] encode() {
        int len = getBodyLength();
        ByteBuffer out = ByteBuffer.allocate(HEADER_LEN + len);
        out.putInt(len);
        out.put(cmd);
        out.putShort(calcCheckCode(body));
        out.put(flags);
        out.putInt(sessionId);
        out.put(calcLrc(len, cmd, flags, sessionId));
        if (len > 0) out.put(body);
        return out.array();
    }

    /**
     * Reads the header fields that follow the length; the body is read by the caller.
     */
    public static Packet decodeHeader(ByteBuffer header) {
        Packet packet = new Packet(header.get());
        packet.cc = header.getShort();
        packet.flags = header.get();
        packet.sessionId = header.getInt();
        packet.lrc = header.get();
        return packet;
    }

    public static short calcCheckCode(byte[] body) {
        short cc = 0;
        if (body != null) {
            for (byte b : body) {
                cc += (b & 0xff);
            }
        }
        return cc;
    }

    public static byte calcLrc(int len, byte cmd, byte flags, int sessionId) {
        byte lrc = 0;
        ByteBuffer b = ByteBuffer.allocate(10).putInt(len).put(cmd).put(flags).putInt(sessionId);
        for (byte x : b.array()) {
            lrc ^= x;
        }
        return lrc;
    }

    @Override
    public String toString() {
        return "Packet{cmd=" + cmd + ", flags=" + flags + ", sessionId=" + sessionId
                + ", bodyLength=" + getBodyLength() + '}';
    }
}
