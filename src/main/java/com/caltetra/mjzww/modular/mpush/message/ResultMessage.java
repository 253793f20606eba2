/*
 * Carries a result answer as two single bytes followed by one length-prefixed string. Decode reads
 * them in the order encode writes them. If the body ends early, the bytes read as 0 and the string
 * as null.
 */
package com.caltetra.mjzww.modular.mpush.message;

import java.nio.ByteBuffer;

import com.caltetra.mjzww.modular.mpush.api.connection.Connection;
import com.caltetra.mjzww.modular.mpush.api.protocol.Packet;
import com.caltetra.mjzww.modular.mpush.util.ByteBuf;

/**
 * OK / ERROR / KICK answers. Body: byte cmd (the command answered), byte code, String data.
 */
public class ResultMessage extends ByteBufMessage {
    /**
     * The command being answered, as carried in the body; it is separate from packet.cmd, which is
     * the answer's own command.
     */
    public byte cmd;
    public byte code;
    public String data;

    public ResultMessage(Packet packet, Connection connection) {
        super(packet, connection);
    }

    @Override
    protected void decode(ByteBuffer body) {
        cmd = decodeByte(body);
        code = decodeByte(body);
        data = decodeString(body);
    }

    @Override
    protected void encode(ByteBuf body) {
        encodeByte(body, cmd);
        encodeByte(body, code);
        encodeString(body, data);
    }

    @Override
    public String toString() {
        // Prints both command values, so the answer's command and the answered one can be told
        // apart in logs.
        return "ResultMessage{packetCmd=" + packet.cmd + ", cmd=" + cmd + ", code=" + code + ", data=" + data + '}';
    }
}
