/*
 * Carries a packet and its connection and converts the body between wire bytes and message fields.
 * On receipt, decodeBody decrypts and decompresses according to the packet flags before the
 * subclass parses the body; on sending, encodeBody compresses large bodies, encrypts when the
 * session has a cipher, and sets the matching flags.
 */
package caltetra.com.coinparty.modular.mpush.message;

import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import com.caltetra.mjzww.ApplicationEntrance;
import caltetra.com.coinparty.common.utils.DateUtils;
import caltetra.com.coinparty.common.utils.FileUtil;
import caltetra.com.coinparty.common.utils.Log;
import caltetra.com.coinparty.common.utils.StringUtil;
import com.caltetra.mjzww.modular.mpush.api.Message;
import com.caltetra.mjzww.modular.mpush.api.connection.Cipher;
import com.caltetra.mjzww.modular.mpush.api.connection.Connection;
import com.caltetra.mjzww.modular.mpush.api.protocol.Packet;
import caltetra.com.coinparty.modular.mpush.client.ClientConfig;
import caltetra.com.coinparty.modular.mpush.util.IOUtils;
import caltetra.com.coinparty.modular.user.utils.UserUtils;

public abstract class BaseMessage implements Message {
    /**
     * Shared by every subclass and thread; the first id handed out is 1.
     */
    private static final AtomicInteger SID_SEQ = new AtomicInteger();
    public static final byte STATUS_DECODED = 0x01;
    public static final byte STATUS_ENCODED = 0x02;
    /**
     * Bit 0x01 marks decoded and bit 0x02 marks encoded, so a message that has done both holds
     * 0x03 and repeats neither.
     */
    protected byte status = 0;
    protected final Packet packet;
    protected final Connection connection;

    public BaseMessage(Packet packet, Connection connection){
        this.packet = packet;
        this.connection = connection;
    }

    protected abstract void decode(byte[] body);

    public void decodeBody() {
        if ((status & STATUS_DECODED) != 0) return;
        status |= STATUS_DECODED;
        byte[] body = packet.body;
        if (body != null && body.length > 0) {
            // flag 1: encrypted body
            if (packet.hasFlag((byte) 1) && connection.getSessionContext().cipher != null) {
                body = connection.getSessionContext().cipher.decrypt(body);
            }
            // flag 2: compressed body
            if (packet.hasFlag((byte) 2)) {
                body = IOUtils.uncompress(body);
            }
            // Reached only with a non-empty input, so an empty result means decryption or
            // decompression yielded nothing and parsing is abandoned.
            if(body.length == 0){
                throw new RuntimeException("message decode ex");
            }
            packet.body = body;
            decode(body);
        }
    }

    protected abstract byte[] encode();

    public void encodeBody() {
        if ((status & STATUS_ENCODED) != 0) return;
        status |= STATUS_ENCODED;

        byte[] body = encode();
        if (body != null && body.length > 0) {
            // The test is strictly greater: with a limit of 1024, a 2000-byte body is compressed,
            // but a 1024-byte body is not.
            if (body.length > ClientConfig.I.getCompressLimit()) {
                byte[] temp = IOUtils.compress(body);
                // An empty result keeps the original bytes and leaves flag 2 unset, so decodeBody
                // on the other side will not decompress.
                if (temp.length > 0) {
                    body = temp;
                    packet.addFlag((byte) 2);
                }
            }
            // Encryption runs after compression, the reverse of decodeBody, which decrypts first
            // and decompresses second.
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

    /**
     * Stores the encode output unchanged, with no compression, encryption or flags, and sets
     * packet.body even when encode returns null.
     */
    private void encodeBodyRaw() {
        if ((status & STATUS_ENCODED) != 0) return;
        status |= STATUS_ENCODED;
        byte[] body = encode();
        packet.body = body;
    }

    public Packet createResponse() {
        // The reply carries the same command and session id as the packet this message wraps.
        return new Packet(packet.cmd, packet.sessionId);
    }

    public Packet getPacket() {
        return packet;
    }

    public Connection getConnection() {
        return connection;
    }

    public void send() {
        encodeBody();
        if (!StringUtil.isEmpty(UserUtils.getUserId(ApplicationEntrance.getInstance()))) {
            FileUtil.input2File(DateUtils.formatYMDHMSSS.format(new Date(System.currentTimeMillis())) + " send: " + this.toString() + "\n", Log.getLogDirDay(null), Log.getLogFileName(false, false, null));
        }
        connection.send(packet);
    }

    public void sendRaw() {
        encodeBodyRaw();
        // Unlike send, writes no send line to the log file.
        connection.send(packet);
    }

    protected static int genSessionId() {
        return SID_SEQ.incrementAndGet();
    }

    public  int getSessionId() {
        return packet.sessionId;
    }

    @Override
    public String toString() {
        return "BaseMessage{" +
                "packet=" + packet +
                ", connection=" + connection +
                '}';
    }
}
