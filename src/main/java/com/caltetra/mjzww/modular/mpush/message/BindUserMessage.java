/*
 * Carries a bind or unbind request whose command byte is chosen by the caller. Each instance
 * builds its packet from that byte and a session id from genSessionId. The body is two
 * length-prefixed strings, and decode reads them in the same order that encode writes them.
 */
package com.caltetra.mjzww.modular.mpush.message;

import java.nio.ByteBuffer;

import com.caltetra.mjzww.modular.mpush.api.connection.Connection;
import com.caltetra.mjzww.modular.mpush.api.protocol.Packet;
import com.caltetra.mjzww.modular.mpush.util.ByteBuf;

/**
 * BIND / UNBIND. Body: String userId, String tags (the nick name).
 */
public class BindUserMessage extends ByteBufMessage {
    public String userId;
    public String tags;

    public BindUserMessage(byte cmd, Connection connection) {
        super(new Packet(cmd, genSessionId()), connection);
    }

    @Override
    protected void decode(ByteBuffer body) {
        // A field sent as null or "" arrives as length 0 and decodes to null, so an empty tags
        // value comes back as null.
        userId = decodeString(body);
        tags = decodeString(body);
    }

    @Override
    protected void encode(ByteBuf body) {
        encodeString(body, userId);
        encodeString(body, tags);
    }

    @Override
    public String toString() {
        return "BindUserMessage{cmd=" + packet.cmd + ", userId=" + userId + ", tags=" + tags + '}';
    }
}
