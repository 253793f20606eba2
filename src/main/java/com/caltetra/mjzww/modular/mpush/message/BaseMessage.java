package com.caltetra.mjzww.modular.mpush.message;

import java.util.concurrent.atomic.AtomicInteger;

import com.caltetra.mjzww.modular.mpush.api.Message;
import com.caltetra.mjzww.modular.mpush.api.connection.Cipher;
import com.caltetra.mjzww.modular.mpush.api.connection.Connection;
import com.caltetra.mjzww.modular.mpush.api.protocol.Packet;
import com.caltetra.mjzww.modular.mpush.client.ClientConfig;
import com.caltetra.mjzww.modular.mpush.util.IOUtils;

/**
 * Base of the MPush messages: a packet and its body. On the wire a body is compressed (flag 2, when
 * longer than the compress limit) and then encrypted with the session cipher (flag 1).
 */
public abstract class BaseMessage implements Message {
    private static final AtomicInteger SID_SEQ = new AtomicInteger();
    public static final byte STATUS_DECODED = 0x01;
    public static final byte STATUS_ENCODED = 0x02;
    protected byte status = 0;
    protected final Packet packet;
    protected final Connection connection;

    public BaseMessage(Packet packet, Connection connection) {
        this.packet = packet;
        this.connection = connection;
    }

    protected abstract void decode(byte[] body);

    protected abstract byte[] encode();

    public void decodeBody() {
        if ((status & STATUS_DECODED) != 0) return;
        status |= STATUS_DECODED;
        byte[] body = packet.body;
        if (body != null && body.length > 0) {
            if (packet.hasFlag((byte) 1) && connection.getSessionContext().cipher != null) {
                body = connection.getSessionContext().cipher.decrypt(body);
            }
            if (packet.hasFlag((byte) 2)) {
                body = IOUtils.uncompress(body);
            }
            if (body.length == 0) {
                throw new RuntimeException("message decode ex");
            }
            packet.body = body;
            decode(body);
        }
    }

    public void encodeBody() {
        if ((status & STATUS_ENCODED) != 0) return;
        status |= STATUS_ENCODED;
        byte[] body = encode();
        if (body != null && body.length > 0) {
            if (body.length > ClientConfig.I.getCompressLimit()) {
                byte[] temp = IOUtils.compress(body);
                if (temp.length > 0) {
                    body = temp;
                    packet.addFlag((byte) 2);
                }
            }
            Cipher cipher = connection.getSessionContext().cipher;
            if (cipher != null) {
                byte[] temp = cipher.encrypt(body);
                if (temp.length > 0) {
                    body = temp;
                    packet.addFlag((byte) 1);
                }
            }
            packet.body = body;
        }
    }

    public void send() {
        encodeBody();
        ClientConfig.I.getLogger().w(">>> send %s", this);
        connection.send(packet);
    }

    protected static int genSessionId() {
        return SID_SEQ.incrementAndGet();
    }

    public Packet getPacket() {
        return packet;
    }

    public Connection getConnection() {
        return connection;
    }

    public int getSessionId() {
        return packet.sessionId;
    }
}
