package com.caltetra.mjzww.modular.mpush.message;

import java.nio.ByteBuffer;

import com.caltetra.mjzww.modular.mpush.api.connection.Connection;
import com.caltetra.mjzww.modular.mpush.api.protocol.Command;
import com.caltetra.mjzww.modular.mpush.api.protocol.Packet;
import com.caltetra.mjzww.modular.mpush.util.ByteBuf;

/**
 * HANDSHAKE. Request body: String deviceId, String osName, String osVersion, String clientVersion,
 * bytes iv, bytes clientKey (the session's AES IV and key); the client sends it encrypted with the
 * server's RSA public key (flag 1). Answer body (same command, encrypted with that AES key):
 * int heartbeat (ms), String sessionId.
 */
public class HandshakeMessage extends ByteBufMessage {
    public String deviceId;
    public String osName;
    public String osVersion;
    public String clientVersion;
    public byte[] iv;
    public byte[] clientKey;
    public int heartbeat;
    public String sessionId;

    public HandshakeMessage(Packet packet, Connection connection) {
        super(packet, connection);
    }

    public HandshakeMessage(Connection connection) {
        super(new Packet(Command.HANDSHAKE, genSessionId()), connection);
    }

    @Override
    protected void decode(ByteBuffer body) {
        heartbeat = decodeInt(body);
        sessionId = decodeString(body);
    }

    @Override
    protected void encode(ByteBuf body) {
        encodeString(body, deviceId);
        encodeString(body, osName);
        encodeString(body, osVersion);
        encodeString(body, clientVersion);
        encodeBytes(body, iv);
        encodeBytes(body, clientKey);
    }

    @Override
    public String toString() {
        return "HandshakeMessage{deviceId=" + deviceId + ", heartbeat=" + heartbeat + ", sessionId=" + sessionId + '}';
    }
}
