/*
 * Owns one socket at a time. connect opens it and starts a new reader thread for that socket. send
 * encodes the packet on the caller's thread and writes it on a single sender thread, so frames go
 * out whole and in call order. The reader reads length-prefixed frames and passes each one
 * synchronously to the handler registered for its command. close clears the fields before closing
 * the socket and calls onConnectionClosed only when it actually closed one. Handlers can be
 * registered at any time because the map is concurrent.
 */
package com.caltetra.mjzww.modular.mpush.api.connection;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.caltetra.mjzww.modular.mpush.api.MessageHandler;
import com.caltetra.mjzww.modular.mpush.api.protocol.Packet;
import com.caltetra.mjzww.modular.mpush.client.ClientConfig;

/**
 * TCP connection to the MPush server. Packets are written on one sender thread and read on one
 * reader thread, which hands each packet to the handler registered for its command.
 */
public class Connection {

    /**
     * State agreed in the handshake.
     */
    public static class SessionContext {
        public Cipher cipher;
        public int heartbeat;
        public String sessionId;
    }

    public interface StateListener {
        void onConnectionClosed(Connection connection);
    }

    private final SessionContext context = new SessionContext();
    private final Map<Byte, MessageHandler> handlers = new ConcurrentHashMap<>();
    /**
     * A single thread keeps writes serial, so two frames never interleave on the stream.
     */
    private final ExecutorService sender = Executors.newSingleThreadExecutor(r -> new Thread(r, "mpush-send"));
    /**
     * Volatile because the sender and reader threads read these fields while close and connect
     * change them.
     */
    private volatile Socket socket;
    private volatile OutputStream out;
    private StateListener stateListener;

    public void register(byte cmd, MessageHandler handler) {
        handlers.put(cmd, handler);
    }

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    public SessionContext getSessionContext() {
        return context;
    }

    public boolean isConnected() {
        Socket s = socket;
        return s != null && s.isConnected() && !s.isClosed();
    }

    /**
     * Blocking; call it off the main thread.
     */
    public synchronized boolean connect(String host, int port, int timeoutMillis) {
        // When already connected, true is returned and no second reader is started.
        if (isConnected()) return true;
        try {
            Socket s = new Socket();
            s.connect(new InetSocketAddress(host, port), timeoutMillis);
            s.setTcpNoDelay(true);
            socket = s;
            out = s.getOutputStream();
            // The reader is given this socket itself rather than the field, so it stops with its
            // own socket and cannot read from a later connection.
            Thread reader = new Thread(() -> readLoop(s), "mpush-read");
            reader.start();
            return true;
        } catch (IOException e) {
            ClientConfig.I.getLogger().w("connect %s:%d failed: %s", host, port, e);
            socket = null;
            out = null;
            return false;
        }
    }

    public void send(final Packet packet) {
        final byte[] frame = packet.encode();
        sender.execute(() -> {
            OutputStream o = out;
            // A packet sent before connect or after close is dropped without an error.
            if (o == null) return;
            try {
                o.write(frame);
                o.flush();
            } catch (IOException e) {
                ClientConfig.I.getLogger().w("send %s failed: %s", packet, e);
                // A failed write closes the connection, which reports it to the state listener.
                close();
            }
        });
    }

    public synchronized void close() {
        Socket s = socket;
        // The fields are cleared before closing, so a concurrent send sees null; a second close
        // finds no socket and does not notify the listener again.
        socket = null;
        out = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
            if (stateListener != null) stateListener.onConnectionClosed(this);
        }
    }

    private void readLoop(Socket s) {
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            // readInt has already taken the 4-byte body length, so only the rest of the header is
            // read into this reused buffer.
            byte[] header = new byte[Packet.HEADER_LEN - 4];
            while (!s.isClosed()) {
                int length = in.readInt();
                in.readFully(header);
                Packet packet = Packet.decodeHeader(ByteBuffer.wrap(header));
                // A length of zero or less leaves the body as decodeHeader set it, and no bytes
                // are read for it.
                if (length > 0) {
                    packet.body = new byte[length];
                    in.readFully(packet.body);
                }
                // The body is always read before dispatch, so a packet with no handler is skipped
                // and the stream stays aligned on the next frame.
                MessageHandler handler = handlers.get(packet.cmd);
                if (handler != null) {
                    try {
                        handler.handle(packet, this);
                    } catch (RuntimeException e) {
                        ClientConfig.I.getLogger().w("handle %s failed: %s", packet, e);
                    }
                } else {
                    ClientConfig.I.getLogger().w("no handler for %s", packet);
                }
            }
        } catch (IOException e) {
            // socket closed or stream ended
        }
        // The connection is closed only if this reader's socket is still the current one, so a
        // reader that ends late cannot close a newer connection.
        if (socket == s) close();
    }

    @Override
    public String toString() {
        return "Connection{connected=" + isConnected() + ", sessionId=" + context.sessionId + '}';
    }
}
