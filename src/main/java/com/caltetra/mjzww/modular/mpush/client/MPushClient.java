/*
 * Runs one MPush connection: connecting and the handshake happen on a single worker thread, a
 * second thread sends heartbeats, and incoming frames go to handlers registered per command in the
 * constructor. Volatile flags tie these together: mStarted says the client should stay up,
 * mHandshakePending stops a duplicate handshake, and mHandshakeOk, with the connection's state,
 * gates requests through isRunning. A bound user is remembered so each handshake binds it again.
 */
package com.caltetra.mjzww.modular.mpush.client;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.modular.grabdoll.entity.OptionResultEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.PersonExtendResultEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.RoomExtendResultEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.RoomNotifyEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.RoomStatusEntity;
import com.caltetra.mjzww.modular.mpush.api.Client;
import com.caltetra.mjzww.modular.mpush.api.ClientListener;
import com.caltetra.mjzww.modular.mpush.api.Constants;
import com.caltetra.mjzww.modular.mpush.api.MessageHandler;
import com.caltetra.mjzww.modular.mpush.api.connection.Connection;
import com.caltetra.mjzww.modular.mpush.api.protocol.Command;
import com.caltetra.mjzww.modular.mpush.api.protocol.Packet;
import com.caltetra.mjzww.modular.mpush.message.BindUserMessage;
import com.caltetra.mjzww.modular.mpush.message.HandshakeMessage;
import com.caltetra.mjzww.modular.mpush.message.ResultMessage;
import com.caltetra.mjzww.modular.mpush.message.custom.DevilBarrageMessage;
import com.caltetra.mjzww.modular.mpush.message.custom.DevilGameOperateMessage;
import caltetra.com.coinparty.modular.mpush.message.custom.DevilIORoomMessage;
import com.caltetra.mjzww.modular.mpush.message.custom.EggOptionReMessage;
import com.caltetra.mjzww.modular.mpush.message.custom.GashaponRoomResultMessage;
import com.caltetra.mjzww.modular.mpush.message.custom.RoomJsonMessage;
import com.caltetra.mjzww.modular.mpush.message.custom.RunMeetingOptionReMessage;
import com.caltetra.mjzww.modular.mpush.message.custom.RunMeetingRoomNotifyMessage;
import com.caltetra.mjzww.modular.mpush.message.custom.RunMeetingRoomResultMessage;
import com.caltetra.mjzww.modular.mpush.util.crypto.AesCipher;
import com.caltetra.mjzww.modular.mpush.util.crypto.RsaCipher;

/**
 * The MPush client over one Connection: connects to ClientConfig's server address, shakes hands (a
 * new AES session key per connection, sent encrypted with the server's RSA public key), binds the
 * user, sends heartbeats, and hands every answer to ClientConfig's listener.
 */
public final class MPushClient implements Client {
    private final Connection mConnection = new Connection();
    /**
     * One thread, so queued start calls run in turn and connect attempts never overlap.
     */
    private final ExecutorService mWorker = Executors.newSingleThreadExecutor(r -> new Thread(r, "mpush-client"));
    private final ScheduledExecutorService mHeartbeat = Executors.newSingleThreadScheduledExecutor(r -> new Thread(r, "mpush-heartbeat"));
    /**
     * Set by the HANDSHAKE answer and cleared by the state callback.
     */
    private volatile boolean mHandshakeOk;
    /**
     * True from sending a handshake until its answer or a new connection; blocks a duplicate
     * handshake meanwhile.
     */
    private volatile boolean mHandshakePending;
    /**
     * Whether the owner wants the client up; healthCheck and network changes reconnect only while
     * it is set.
     */
    private volatile boolean mStarted;
    private volatile String mBindUserId;
    private volatile String mBindTags;

    public MPushClient() {
        registerHandlers();
        // Treats the state callback as a lost connection: both flags are cleared, so isRunning
        // turns false and the next connect sends a fresh handshake.
        mConnection.setStateListener(connection -> {
            mHandshakeOk = false;
            mHandshakePending = false;
            listener().onDisConnected(this);
        });
        // Fixed 30-second delay; a tick sends only while running. The handshake's heartbeat value
        // is only stored, never used to reschedule this.
        mHeartbeat.scheduleWithFixedDelay(() -> {
            if (isRunning()) {
                mConnection.send(new Packet(Command.HEARTBEAT));
            }
        }, 30, 30, TimeUnit.SECONDS);
    }

    /**
     * Read on every use, so a listener set in ClientConfig after construction still gets
     * callbacks.
     */
    private static ClientListener listener() {
        return ClientConfig.I.getClientListener();
    }

    /**
     * Shared by the handlers whose bodies carry JSON; decodeBody must run before json or toEntity
     * is read.
     */
    private static RoomJsonMessage json(Packet packet, Connection connection) {
        RoomJsonMessage m = new RoomJsonMessage(packet, connection);
        m.decodeBody();
        return m;
    }

    private void registerHandlers() {
        mConnection.register(Command.HANDSHAKE, (packet, connection) -> {
            HandshakeMessage message = new HandshakeMessage(packet, connection);
            message.decodeBody();
            connection.getSessionContext().heartbeat = message.heartbeat;
            connection.getSessionContext().sessionId = message.sessionId;
            mHandshakeOk = true;
            mHandshakePending = false;
            listener().onHandshakeOk(this, message.heartbeat);
            // A new connection has no binding, so a user remembered by bindUser is bound again
            // after every successful handshake.
            if (!StringUtil.isEmpty(mBindUserId)) {
                sendBind(Command.BIND, mBindUserId, mBindTags);
            }
        });
        mConnection.register(Command.HEARTBEAT, (packet, connection) -> {
        });
        // Shared by OK, ERROR and KICK: packet.cmd tells which answer arrived, and message.cmd
        // tells which request it answers. For example, an ERROR answering BIND reaches onBind with
        // success false.
        MessageHandler result = (packet, connection) -> {
            ResultMessage message = new ResultMessage(packet, connection);
            message.decodeBody();
            if (packet.cmd == Command.KICK) {
                // For a kick, message.data is passed as the user id, and the device id comes from
                // ClientConfig.
                listener().onKickUser(ClientConfig.I.getDeviceId(), message.data);
            } else if (message.cmd == Command.BIND) {
                listener().onBind(packet.cmd == Command.OK, message.data);
            } else if (message.cmd == Command.UNBIND) {
                listener().onUnbind(packet.cmd == Command.OK, message.data);
            } else {
                // An answer to the handshake arriving here clears the pending flag, so healthCheck
                // or a network change can try again; other answers are only logged.
                if (message.cmd == Command.HANDSHAKE) mHandshakePending = false;
                ClientConfig.I.getLogger().w("<<< %s", message);
            }
        };
        mConnection.register(Command.OK, result);
        mConnection.register(Command.ERROR, result);
        mConnection.register(Command.KICK, result);
        mConnection.register(Command.PUSH, (packet, connection) -> {
            RoomJsonMessage m = json(packet, connection);
            // Hands on the JSON body as UTF-8 bytes, or null when there is none; the frame's
            // sessionId is the message id that ack later sends back.
            listener().onReceivePush(this, m.json == null ? null : m.json.getBytes(Constants.UTF_8), packet.sessionId);
        });
        // ROOM_IO and PUSH_COIN_IO_ROOM share this handler, so the listener gets both through
        // inOrOutRoomResult and can't tell them apart by callback.
        MessageHandler roomIo = (packet, connection) ->
                listener().inOrOutRoomResult(json(packet, connection).toEntity(RoomStatusEntity.class));
        mConnection.register(Command.ROOM_IO, roomIo);
        mConnection.register(Command.PUSH_COIN_IO_ROOM, roomIo);
        MessageHandler option = (packet, connection) ->
                listener().onReceiveOptionMachine(json(packet, connection).toEntity(OptionResultEntity.class));
        mConnection.register(Command.ROOM_OPTION, option);
        mConnection.register(Command.PUSH_COIN_OPTION, option);
        mConnection.register(Command.ROOM_NOTIFY, (packet, connection) ->
                listener().roomNotify(json(packet, connection).toEntity(RoomNotifyEntity.class)));
        mConnection.register(Command.ROOM_EXTEND, (packet, connection) ->
                listener().roomExtendResult(json(packet, connection).toEntity(RoomExtendResultEntity.class)));
        mConnection.register(Command.PERSON_EXTEND, (packet, connection) ->
                listener().personExtendResult(json(packet, connection).toEntity(PersonExtendResultEntity.class)));
        // From here on the game rooms decode into their own message classes and hand those objects
        // over, rather than parsed entities.
        mConnection.register(Command.EGG_IO_ROOM, (packet, connection) -> {
            GashaponRoomResultMessage m = new GashaponRoomResultMessage(packet, connection);
            m.decodeBody();
            listener().inOrOutEggRoomResult(m);
        });
        mConnection.register(Command.EGG_OPTION, (packet, connection) -> {
            EggOptionReMessage m = new EggOptionReMessage(packet, connection);
            m.decodeBody();
            listener().eggRoomOptionResult(m);
        });
        mConnection.register(Command.RUN_MEETING_IO_ROOM, (packet, connection) -> {
            RunMeetingRoomResultMessage m = new RunMeetingRoomResultMessage(packet, connection);
            m.decodeBody();
            listener().inOrRunMeetingRoomResult(m);
        });
        mConnection.register(Command.RUN_MEETING_OPTION, (packet, connection) -> {
            RunMeetingOptionReMessage m = new RunMeetingOptionReMessage(packet, connection);
            m.decodeBody();
            listener().runMeetingOptionResult(m);
        });
        mConnection.register(Command.RUN_MEETING_NOTIFY, (packet, connection) -> {
            RunMeetingRoomNotifyMessage m = new RunMeetingRoomNotifyMessage(packet, connection);
            m.decodeBody();
            listener().runMeetingNotifyResult(m);
        });
        mConnection.register(Command.DEVIL_GAME_IO_ROOM, (packet, connection) -> {
            DevilIORoomMessage m = new DevilIORoomMessage(packet, connection);
            m.decodeBody();
            listener().ioDevilRoomResult(m);
        });
        mConnection.register(Command.DEVIL_GAME_OPTION, (packet, connection) -> {
            DevilGameOperateMessage m = new DevilGameOperateMessage(packet, connection);
            m.decodeBody();
            listener().devilOptionResult(m);
        });
        mConnection.register(Command.DEVIL_GAME_NOTIFY, (packet, connection) -> {
            DevilBarrageMessage m = new DevilBarrageMessage(packet, connection);
            m.decodeBody();
            listener().devilRoomNotify(m);
        });
    }

    @Override
    public void start() {
        mStarted = true;
        // mStarted is set before queueing, so a failed connect still leaves the client marked for
        // restart; connectBlocking's result is ignored here.
        mWorker.execute(this::connectBlocking);
    }

    private boolean connectBlocking() {
        if (isRunning()) return true;
        String address = ClientConfig.I.getServerAddress();
        // Host and port are split at the last colon: "h:3000" gives host "h" and port 3000.
        // ":3000" (colon at 0) and "h" (no colon, -1) are rejected, and "h:" fails parsing.
        int colon = address == null ? -1 : address.lastIndexOf(':');
        if (colon <= 0) {
            ClientConfig.I.getLogger().w("no MPush server address");
            return false;
        }
        int port;
        try {
            port = Integer.parseInt(address.substring(colon + 1).trim());
        } catch (NumberFormatException e) {
            return false;
        }
        // Only a closed connection is reopened, with 5000 passed as the timeout; the new
        // connection is reported through onConnected before the handshake.
        if (!mConnection.isConnected()) {
            mHandshakePending = false;
            if (!mConnection.connect(address.substring(0, colon).trim(), port, 5000)) return false;
            listener().onConnected(this);
        } else if (mHandshakePending) {
            return true;
        }
        // A new AES key and IV for each connection: they go to the server inside the handshake,
        // encrypted with its RSA public key; the answer and all later bodies use them.
        AesCipher sessionCipher = AesCipher.random();
        HandshakeMessage handshake = new HandshakeMessage(mConnection);
        handshake.deviceId = ClientConfig.I.getDeviceId();
        handshake.osName = "android";
        handshake.osVersion = ClientConfig.I.getOsVersion();
        handshake.clientVersion = ClientConfig.I.getClientVersion();
        handshake.iv = sessionCipher.iv;
        handshake.clientKey = sessionCipher.key;
        // The RSA cipher is installed only while encodeBody runs, then the AES session cipher
        // replaces it before send, so the answer is read with the new key.
        mConnection.getSessionContext().cipher = new RsaCipher(ClientConfig.I.getPublicKey());
        handshake.encodeBody();
        mConnection.getSessionContext().cipher = sessionCipher;
        // Set before send: setting it afterwards could leave it true if the answer had already
        // been handled and cleared it.
        mHandshakePending = true;
        handshake.send();
        return true;
    }

    @Override
    public void stop() {
        // Clearing mStarted first keeps healthCheck and network changes from reconnecting; the
        // heartbeat task stays scheduled but sends nothing.
        mStarted = false;
        mConnection.close();
    }

    @Override
    public void destroy() {
        stop();
        // Once shut down, the executors reject new work, so start on a destroyed client throws
        // RejectedExecutionException.
        mHeartbeat.shutdownNow();
        mWorker.shutdownNow();
    }

    @Override
    public boolean isRunning() {
        return mConnection.isConnected() && mHandshakeOk;
    }

    @Override
    public boolean healthCheck() {
        // Sends a heartbeat at once when running; otherwise it queues a reconnect if the client is
        // still wanted. The result says whether it was running.
        if (isRunning()) {
            mConnection.send(new Packet(Command.HEARTBEAT));
            return true;
        }
        if (mStarted) start();
        return false;
    }

    @Override
    public void onNetStateChange(boolean connected) {
        if (connected) {
            if (mStarted) start();
        } else {
            // Only closes the connection: mStarted stays set, so the next connected change
            // reconnects.
            mConnection.close();
        }
    }

    @Override
    public void bindUser(String userId, String tags) {
        // Remembered even when not running, so the bind is sent after the next handshake.
        mBindUserId = userId;
        mBindTags = tags;
        if (isRunning()) sendBind(Command.BIND, userId, tags);
    }

    @Override
    public void unbindUser() {
        if (isRunning() && !StringUtil.isEmpty(mBindUserId)) sendBind(Command.UNBIND, mBindUserId, mBindTags);
        // Forgotten even if no unbind could be sent, so later handshakes won't bind this user
        // again.
        mBindUserId = null;
        mBindTags = null;
    }

    private void sendBind(byte cmd, String userId, String tags) {
        BindUserMessage message = new BindUserMessage(cmd, mConnection);
        message.userId = userId;
        message.tags = tags;
        message.send();
    }

    @Override
    public void ack(int messageId) {
        // The message id rides in the packet's sessionId field; the ack is dropped when not
        // running.
        if (isRunning()) mConnection.send(new Packet(Command.ACK, messageId));
    }

    @Override
    public Connection getConnection() {
        return mConnection;
    }
}
