/*
 * Owns the app's single MPush session and the threads it runs on. checkMpush and withClient queue
 * connectBlocking on one worker thread. connectBlocking fetches host:port when needed, opens the
 * socket, sends an RSA-encrypted handshake carrying a fresh AES key, and waits up to five seconds
 * for the HANDSHAKE handler to set mHandshakeOk. Handlers registered once in the constructor
 * decode incoming packets by command and call the listener. The send methods write on the caller's
 * thread, and a remembered bind user is bound again after each handshake answer.
 */
package caltetra.com.coinparty.modular.mpush.coreoption;

import android.content.Context;
import android.os.Build;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import caltetra.com.coinparty.common.Api.HttpApi;
import caltetra.com.coinparty.common.config.Constans;
import caltetra.com.coinparty.common.utils.StringUtil;
import caltetra.com.coinparty.modular.grabdoll.entity.OptionResultEntity;
import caltetra.com.coinparty.modular.grabdoll.entity.PersonExtendResultEntity;
import caltetra.com.coinparty.modular.grabdoll.entity.RoomExtendResultEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.RoomStatusEntity;
import caltetra.com.coinparty.modular.mpush.api.ClientListener;
import com.caltetra.mjzww.modular.mpush.api.MessageHandler;
import com.caltetra.mjzww.modular.mpush.api.connection.Connection;
import com.caltetra.mjzww.modular.mpush.api.protocol.Command;
import com.caltetra.mjzww.modular.mpush.api.protocol.Packet;
import caltetra.com.coinparty.modular.mpush.client.ClientConfig;
import caltetra.com.coinparty.modular.mpush.client.DefaultClientListener;
import caltetra.com.coinparty.modular.mpush.handler.custom.GameRoomIOHandler;
import caltetra.com.coinparty.modular.mpush.handler.custom.GameRoomNotifyHandler;
import caltetra.com.coinparty.modular.mpush.handler.custom.GameRoomOptionHandler;
import caltetra.com.coinparty.modular.mpush.handler.custom.MagicBallBarrageHandler;
import caltetra.com.coinparty.modular.mpush.handler.custom.MagicBallIORoomHandler;
import caltetra.com.coinparty.modular.mpush.handler.custom.MagicBallOptionHandler;
import caltetra.com.coinparty.modular.mpush.handler.custom.RoomNotifyHandler;
import com.caltetra.mjzww.modular.mpush.message.BindUserMessage;
import com.caltetra.mjzww.modular.mpush.message.HandshakeMessage;
import com.caltetra.mjzww.modular.mpush.message.ResultMessage;
import caltetra.com.coinparty.modular.mpush.message.custom.CoinCowBarrageMessage;
import caltetra.com.coinparty.modular.mpush.message.custom.CoinCowIORoomMessage;
import caltetra.com.coinparty.modular.mpush.message.custom.CoinCowOperateMessage;
import com.caltetra.mjzww.modular.mpush.message.custom.DevilBarrageMessage;
import com.caltetra.mjzww.modular.mpush.message.custom.DevilGameOperateMessage;
import caltetra.com.coinparty.modular.mpush.message.custom.DevilIORoomMessage;
import caltetra.com.coinparty.modular.mpush.message.custom.GemGameBarrageMessage;
import caltetra.com.coinparty.modular.mpush.message.custom.GemGameIORoomMessage;
import caltetra.com.coinparty.modular.mpush.message.custom.GemGameOperateMessage;
import com.caltetra.mjzww.modular.mpush.message.custom.RoomJsonMessage;
import com.caltetra.mjzww.modular.mpush.message.custom.RoomOptionMessage;
import com.caltetra.mjzww.modular.mpush.util.crypto.AesCipher;
import com.caltetra.mjzww.modular.mpush.util.crypto.RsaCipher;
import caltetra.com.coinparty.modular.mpush.util.thread.NamedThreadFactory;
import caltetra.com.coinparty.modular.user.utils.UserUtils;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * The coinparty MPush client: one TCP connection to the server whose address the push-address
 * query answers (Constans.SERVER_PROTOCOL_URL), the handshake that agrees the session's AES key,
 * the user binding, the heartbeat, and the room requests the screens send. Answers reach the screens through ClientConfig's ClientListener (EventBus events).
 * The wire protocol is written down in Packet, Command and the message classes.
 */
public class CoreOptionUtil {
    /**
     * Created lazily under the class lock in getInstance and never replaced afterwards.
     */
    private static CoreOptionUtil sInstance;

    private final Context mContext;
    private final Connection mConnection = new Connection();
    /**
     * One worker thread serialises connection attempts and withClient jobs, so two checkMpush
     * calls never connect at the same time; the second returns early if the first succeeded.
     */
    private final ExecutorService mWorker = Executors.newSingleThreadExecutor(new NamedThreadFactory("mpush-client"));
    private final ScheduledExecutorService mHeartbeat = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("mpush-heartbeat"));
    /**
     * The flag is volatile because the HANDSHAKE handler sets it, the worker thread polls it in
     * connectBlocking, and the connection's state listener clears it.
     */
    private volatile boolean mHandshakeOk;
    /**
     * The remembered bind target: bindUser sets it, checkUnBindUser clears it, and the HANDSHAKE
     * handler sends BIND with it on each handshake answer while it is set.
     */
    private volatile String mBindUserId;
    private volatile String mBindTags;

    public static synchronized CoreOptionUtil getInstance(Context context) {
        if (sInstance == null) {
            // Keeps the application context when there is one, so the singleton does not hold on
            // to the Activity that first asked for it.
            sInstance = new CoreOptionUtil(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return sInstance;
    }

    private CoreOptionUtil(Context context) {
        mContext = context;
        // A listener set on ClientConfig before the first getInstance wins; otherwise
        // DefaultClientListener turns results into EventBus posts.
        if (ClientConfig.I.getClientListener() == null) {
            ClientConfig.I.setClientListener(new DefaultClientListener());
        }
        registerHandlers();
        // Whatever the state change, this listener clears the handshake flag and reports a
        // disconnect, so isClientEnable reads false until a new handshake answer arrives.
        mConnection.setStateListener(connection -> {
            mHandshakeOk = false;
            ClientListener listener = ClientConfig.I.getClientListener();
            if (listener != null) listener.onDisConnected(null);
        });
        // A bare HEARTBEAT goes out every 30 seconds after a first 30-second delay, and only while
        // connected and handshaken. The delay is fixed, so a slow send pushes the next one later
        // rather than bunching them.
        mHeartbeat.scheduleWithFixedDelay(() -> {
            if (mConnection.isConnected() && mHandshakeOk) {
                mConnection.send(new Packet(Command.HEARTBEAT));
            }
        }, 30, 30, TimeUnit.SECONDS);
    }

    private void registerHandlers() {
        // The handshake answer carries the server's heartbeat and session id into the session
        // context. Setting mHandshakeOk here ends the wait loop in connectBlocking, and a
        // remembered user is bound again on the new session.
        mConnection.register(Command.HANDSHAKE, (packet, connection) -> {
            HandshakeMessage message = new HandshakeMessage(packet, connection);
            message.decodeBody();
            connection.getSessionContext().heartbeat = message.heartbeat;
            connection.getSessionContext().sessionId = message.sessionId;
            mHandshakeOk = true;
            ClientConfig.I.getClientListener().onHandshakeOk(null, message.heartbeat);
            if (!StringUtil.isEmpty(mBindUserId)) {
                sendBind(Command.BIND, mBindUserId, mBindTags);
            }
        });
        // Heartbeat answers are accepted and ignored.
        mConnection.register(Command.HEARTBEAT, (packet, connection) -> {
        });
        // OK, ERROR and KICK share this handler. KICK is recognised by the packet's own command.
        // For OK and ERROR, the decoded message.cmd names the request that was answered, and
        // success means the packet was OK. Example: an ERROR packet whose message.cmd is BIND
        // calls onBind(false, data).
        MessageHandler result = (packet, connection) -> {
            ResultMessage message = new ResultMessage(packet, connection);
            message.decodeBody();
            ClientListener listener = ClientConfig.I.getClientListener();
            if (packet.cmd == Command.KICK) {
                listener.onKickUser(ClientConfig.I.getDeviceId(), message.data);
            } else if (message.cmd == Command.BIND) {
                listener.onBind(packet.cmd == Command.OK, message.data);
            } else if (message.cmd == Command.UNBIND) {
                listener.onUnbind(packet.cmd == Command.OK, message.data);
            } else {
                ClientConfig.I.getLogger().w("<<< %s", message);
            }
        };
        mConnection.register(Command.OK, result);
        mConnection.register(Command.ERROR, result);
        mConnection.register(Command.KICK, result);
        // Claw machine room entry and exit answers become RoomStatusEntity objects through
        // RoomJsonMessage.toEntity.
        mConnection.register(Command.ROOM_IO, (packet, connection) -> {
            RoomJsonMessage m = json(packet, connection);
            ClientConfig.I.getClientListener().inOrOutRoomResult(m.toEntity(RoomStatusEntity.class));
        });
        // Claw machine and coin pusher operation results share one handler and one listener call.
        MessageHandler option = (packet, connection) -> {
            RoomJsonMessage m = json(packet, connection);
            ClientConfig.I.getClientListener().onReceiveOptionMachine(m.toEntity(OptionResultEntity.class));
        };
        mConnection.register(Command.ROOM_OPTION, option);
        mConnection.register(Command.PUSH_COIN_OPTION, option);
        // Uses the same decoding and listener call as ROOM_IO, so coin pusher entry results arrive
        // as the same event type.
        mConnection.register(Command.PUSH_COIN_IO_ROOM, (packet, connection) -> {
            RoomJsonMessage m = json(packet, connection);
            ClientConfig.I.getClientListener().inOrOutRoomResult(m.toEntity(RoomStatusEntity.class));
        });
        mConnection.register(Command.ROOM_EXTEND, (packet, connection) -> {
            RoomJsonMessage m = json(packet, connection);
            ClientConfig.I.getClientListener().roomExtendResult(m.toEntity(RoomExtendResultEntity.class));
        });
        mConnection.register(Command.PERSON_EXTEND, (packet, connection) -> {
            RoomJsonMessage m = json(packet, connection);
            ClientConfig.I.getClientListener().personExtendResult(m.toEntity(PersonExtendResultEntity.class));
        });
        // The game room and magic ball commands use separate handler classes, while the gem, devil
        // and coin cow commands below decode their own message types inline.
        mConnection.register(Command.ROOM_NOTIFY, new RoomNotifyHandler());
        mConnection.register(Command.MM_GAME_ROOM_IO_ROOM, new GameRoomIOHandler());
        mConnection.register(Command.MM_GAME_ROOM_OPTION, new GameRoomOptionHandler());
        mConnection.register(Command.MM_GAME_ROOM_NOTIFY, new GameRoomNotifyHandler());
        mConnection.register(Command.MAGIC_BALL_IO_ROOM, new MagicBallIORoomHandler());
        mConnection.register(Command.MAGIC_BALL_OPTION, new MagicBallOptionHandler());
        mConnection.register(Command.MAGIC_BALL_NOTIFY, new MagicBallBarrageHandler());
        mConnection.register(Command.GEM_GAME_IO_ROOM, (packet, connection) -> {
            GemGameIORoomMessage m = new GemGameIORoomMessage(packet, connection);
            m.decodeBody();
            ClientConfig.I.getClientListener().ioGemGameRoomResult(m);
        });
        mConnection.register(Command.GEM_GAME_OPTION, (packet, connection) -> {
            GemGameOperateMessage m = new GemGameOperateMessage(packet, connection);
            m.decodeBody();
            ClientConfig.I.getClientListener().gemGameOptionResult(m);
        });
        mConnection.register(Command.GEM_GAME_NOTIFY, (packet, connection) -> {
            GemGameBarrageMessage m = new GemGameBarrageMessage(packet, connection);
            m.decodeBody();
            ClientConfig.I.getClientListener().gemGameRoomNotify(m);
        });
        mConnection.register(Command.DEVIL_GAME_IO_ROOM, (packet, connection) -> {
            DevilIORoomMessage m = new DevilIORoomMessage(packet, connection);
            m.decodeBody();
            ClientConfig.I.getClientListener().ioDevilRoomResult(m);
        });
        mConnection.register(Command.DEVIL_GAME_OPTION, (packet, connection) -> {
            DevilGameOperateMessage m = new DevilGameOperateMessage(packet, connection);
            m.decodeBody();
            ClientConfig.I.getClientListener().devilOptionResult(m);
        });
        mConnection.register(Command.DEVIL_GAME_NOTIFY, (packet, connection) -> {
            DevilBarrageMessage m = new DevilBarrageMessage(packet, connection);
            m.decodeBody();
            ClientConfig.I.getClientListener().devilRoomNotify(m);
        });
        mConnection.register(Command.COIN_COW_IO_ROOM, (packet, connection) -> {
            CoinCowIORoomMessage m = new CoinCowIORoomMessage(packet, connection);
            m.decodeBody();
            ClientConfig.I.getClientListener().ioCoinCowRoomResult(m);
        });
        mConnection.register(Command.COIN_COW_OPTION, (packet, connection) -> {
            CoinCowOperateMessage m = new CoinCowOperateMessage(packet, connection);
            m.decodeBody();
            ClientConfig.I.getClientListener().coinCowOptionResult(m);
        });
        mConnection.register(Command.COIN_COW_NOTIFY, (packet, connection) -> {
            CoinCowBarrageMessage m = new CoinCowBarrageMessage(packet, connection);
            m.decodeBody();
            ClientConfig.I.getClientListener().coinCowRoomNotify(m);
        });
    }

    /**
     * Builds and decodes the message for the room commands whose body is read through
     * RoomJsonMessage.toEntity.
     */
    private static RoomJsonMessage json(Packet packet, Connection connection) {
        RoomJsonMessage m = new RoomJsonMessage(packet, connection);
        m.decodeBody();
        return m;
    }

    /**
     * Connects and shakes hands in the background when no session is up.
     */
    public void checkMpush(Context context) {
        // Queues the work and returns at once; whether it worked shows later through
        // isClientEnable or the listener's onHandshakeOk.
        mWorker.execute(this::connectBlocking);
    }

    boolean connectBlocking() {
        if (mConnection.isConnected() && mHandshakeOk) return true;
        String address = ClientConfig.I.getServerAddress();
        // The address is fetched again whenever the socket is down, not only when none is known,
        // so each reconnect asks the push-address host first. When the fetch fails, the known
        // address is kept.
        if (StringUtil.isEmpty(address) || !mConnection.isConnected()) {
            address = fetchServerAddress(address);
        }
        // The address is split at the last colon: for "h:3000" the colon is at 1, giving host "h"
        // and port 3000. A missing colon (-1), a leading one (0) or a null address stops the
        // attempt here.
        int colon = address == null ? -1 : address.lastIndexOf(':');
        if (colon <= 0) {
            ClientConfig.I.getLogger().w("no MPush server address (push-address query on %s)", Constans.TCP_URL);
            return false;
        }
        String host = address.substring(0, colon);
        int port;
        try {
            // A non-numeric port, as in "h:abc", ends the attempt without a log line.
            port = Integer.parseInt(address.substring(colon + 1).trim());
        } catch (NumberFormatException e) {
            return false;
        }
        if (!mConnection.isConnected()) {
            // A failed connect returns false and the listener hears nothing; after a successful
            // connect, onConnected gets a null client.
            if (!mConnection.connect(host, port, 5000)) return false;
            ClientConfig.I.getClientListener().onConnected(null);
        }
        // The device id is filled only when unset; once it is set, this line leaves it alone.
        if (ClientConfig.I.getDeviceId() == null) {
            ClientConfig.I.setDeviceId(UserUtils.getUserId(mContext));
        }
        // A new AES key and IV for each connection: they go to the server inside the handshake,
        // encrypted with its RSA public key; the answer and all later bodies use them.
        AesCipher sessionCipher = AesCipher.random();
        HandshakeMessage handshake = new HandshakeMessage(mConnection);
        handshake.deviceId = ClientConfig.I.getDeviceId();
        handshake.osName = "android";
        handshake.osVersion = Build.VERSION.RELEASE;
        handshake.clientVersion = ClientConfig.I.getClientVersion();
        handshake.iv = sessionCipher.iv;
        handshake.clientKey = sessionCipher.key;
        // Encoding must happen while RsaCipher is installed. The session cipher is put back before
        // send, so it is in place when the answer arrives.
        mConnection.getSessionContext().cipher = new RsaCipher(ClientConfig.I.getPublicKey());
        handshake.encodeBody();
        mConnection.getSessionContext().cipher = sessionCipher;
        handshake.send();
        // Polls every 20 ms for at most 5000 ms, stopping early if the link drops; an interrupt
        // gives up at once. The result is the flag itself, so an answer that arrives after the
        // timeout still makes isClientEnable true later.
        long end = System.currentTimeMillis() + 5000;
        while (!mHandshakeOk && mConnection.isConnected() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return mHandshakeOk;
    }

    /**
     * Asks the push-address host (HttpApi.getSocketAddress, a POST on Constans.TCP_URL) for the
     * MPush server's host:port and keeps it in Constans.SERVER_PROTOCOL_URL; without an answer the
     * address known before stays.
     */
    private String fetchServerAddress(String known) {
        try {
            // This call blocks the calling thread until the first emission, so it must stay off
            // the main thread; checkMpush and withClient reach it on the worker.
            ResponseBody body = new Retrofit.Builder()
                    .baseUrl(Constans.TCP_URL)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(HttpApi.class)
                    .getSocketAddress()
                    .toBlocking()
                    .first();
            // The whole trimmed body is taken as host:port, and an empty body keeps the previous
            // address.
            String resp = body.string().trim();
            if (!StringUtil.isEmpty(resp)) {
                ClientConfig.I.setServerAddress(resp);
                return resp;
            }
        } catch (Exception e) {
            ClientConfig.I.getLogger().w("push-address query failed: %s", e);
        }
        return known;
    }

    /**
     * Connects if needed, then reports on the worker thread whether the session is up.
     */
    void withClient(final Runnable ifEnabled, final java.util.function.Consumer<Boolean> result) {
        // The Runnable runs only after a successful connect, while result gets the outcome either
        // way. Both run on the worker thread, so UI work has to be posted back to the main thread.
        mWorker.execute(() -> {
            boolean ok = connectBlocking();
            if (ok && ifEnabled != null) ifEnabled.run();
            if (result != null) result.accept(ok);
        });
    }

    public boolean isClientEnable() {
        // True only with an open socket and a finished handshake; a connect still waiting for the
        // handshake answer counts as down.
        return mConnection.isConnected() && mHandshakeOk;
    }

    public void bindUser(String userId, String tags) {
        // The user is stored first so the handshake handler can bind after a reconnect. When no
        // session is up, a connect is queued and the bind goes out from that handler.
        mBindUserId = userId;
        mBindTags = tags;
        if (isClientEnable()) {
            sendBind(Command.BIND, userId, tags);
        } else {
            checkMpush(mContext);
        }
    }

    public void checkUnBindUser() {
        // Acts only when the local user id has gone empty while a bind is still remembered. UNBIND
        // is sent only with a live session, but the memory is cleared either way so the next
        // handshake does not bind the old user.
        if (StringUtil.isEmpty(UserUtils.getUserId(mContext)) && !StringUtil.isEmpty(mBindUserId)) {
            if (isClientEnable()) sendBind(Command.UNBIND, mBindUserId, mBindTags);
            mBindUserId = null;
            mBindTags = null;
        }
    }

    private void sendBind(byte cmd, String userId, String tags) {
        // Shared by BIND and UNBIND; the answer comes back through the OK/ERROR handler as onBind
        // or onUnbind.
        BindUserMessage message = new BindUserMessage(cmd, mConnection);
        message.userId = userId;
        message.tags = tags;
        message.send();
    }

    Connection getConnection() {
        return mConnection;
    }

    String userId() {
        return UserUtils.getUserId(mContext);
    }

    /**
     * Common header for RoomOptionMessage requests. The user id is read fresh on each call, so a
     * user change applies to the next request.
     */
    RoomOptionMessage room(byte cmd, byte option, int roomId) {
        RoomOptionMessage message = new RoomOptionMessage(cmd, mConnection);
        message.option = option;
        message.roomId = roomId;
        message.userId = userId();
        return message;
    }

    /* ---------------- claw machine and coin pusher rooms ---------------- */

    public void inOrOutRoom(byte status, int roomId) {
        // These senders write on the caller's thread. MagicBallAct checks isClientEnable before
        // reaching sendMagicBallOption and inOrOutMagicBallRoom.
        room(Command.ROOM_IO, status, roomId).send();
    }

    public void pushCoinIORoom(int roomId, byte action, String userId) {
        RoomOptionMessage message = room(Command.PUSH_COIN_IO_ROOM, action, roomId);
        // content carries the user id only when one is given; otherwise it keeps the message's
        // default.
        if (!StringUtil.isEmpty(userId)) message.content = userId;
        message.send();
    }

    public void optionDollMachine(byte action, int roomId, String mac) {
        RoomOptionMessage message = room(Command.ROOM_OPTION, action, roomId);
        message.mac = mac;
        message.send();
    }

    public void pushCoinOptionMachine(byte action, int roomId, long bet, long coinCount, byte currentGear,
                                      int currentCount, String userId, int playMode, int colorIndex) {
        RoomOptionMessage message = room(Command.PUSH_COIN_OPTION, action, roomId);
        message.bet = bet;
        message.coinCount = coinCount;
        // gear and count reuse the generic RoomOptionMessage fields for the pusher's current gear
        // and count.
        message.gear = currentGear;
        message.count = currentCount;
        if (!StringUtil.isEmpty(userId)) message.content = userId;
        message.playMode = playMode;
        message.colorIndex = colorIndex;
        message.send();
    }

    public void roomExtend(byte action, byte status, int roomId, String info) {
        RoomOptionMessage message = room(Command.ROOM_EXTEND, action, roomId);
        // The status byte travels in the gear field and info travels in content.
        message.gear = status;
        message.content = info;
        message.send();
    }

    public void sendBarrage(int roomId, String content) {
        // Barrages use option 0 and put the text in content.
        RoomOptionMessage message = room(Command.ROOM_BARRAGE, (byte) 0, roomId);
        message.content = content;
        message.send();
    }

    public void pushCoinSendBarrage(int roomId, String content, String mac) {
        RoomOptionMessage message = room(Command.PUSH_COIN_BARRAGE, (byte) 0, roomId);
        message.content = content;
        message.mac = mac;
        message.send();
    }

    public void sendEggBarrage(int roomId, String content) {
        RoomOptionMessage message = room(Command.EGG_BARRAGE, (byte) 0, roomId);
        message.content = content;
        message.send();
    }

    /* ---------------- game rooms ---------------- */

    public void inOrOutGemRoom(byte opType, int roomId, String extend) {
        // Gem, devil and coin cow rooms have their own message classes instead of
        // RoomOptionMessage, so the user id that room() adds is not set on them here.
        GemGameIORoomMessage message = new GemGameIORoomMessage(mConnection);
        message.option = opType;
        message.roomId = roomId;
        message.extend = extend;
        message.send();
    }

    public void gemGameOptionMessage(byte action, String mac, int roomId, String content) {
        GemGameOperateMessage message = new GemGameOperateMessage(mConnection);
        message.operate = action;
        message.mac = mac;
        message.roomId = roomId;
        message.expand = content;
        message.send();
    }

    public void devilOptionMessage(byte action, String position, int roomId, byte type, String content) {
        DevilGameOperateMessage message = new DevilGameOperateMessage(mConnection);
        message.operate = action;
        message.position = position;
        message.roomId = roomId;
        message.type = type;
        message.expand = content;
        message.send();
    }

    public void coinCowOptionMessage(byte action, String mac, int roomId, String content) {
        CoinCowOperateMessage message = new CoinCowOperateMessage(mConnection);
        message.operate = action;
        message.mac = mac;
        message.roomId = roomId;
        message.expand = content;
        message.send();
    }

    public void inOrOutDevilRoom(byte opType, int roomId, String extend) {
        DevilIORoomMessage message = new DevilIORoomMessage(mConnection);
        message.option = opType;
        message.roomId = roomId;
        message.extend = extend;
        message.send();
    }

    public void inOrOutCoinCowRoom(byte opType, int roomId, String mac, String extend) {
        CoinCowIORoomMessage message = new CoinCowIORoomMessage(mConnection);
        message.option = opType;
        message.roomId = roomId;
        message.mac = mac;
        message.extend = extend;
        message.send();
    }

    public void sendMagicBallBarrage(int roomId, String content) {
        // The magic ball barrage goes out under MAGIC_BALL_NOTIFY, the same command whose incoming
        // packets MagicBallBarrageHandler decodes.
        RoomOptionMessage message = room(Command.MAGIC_BALL_NOTIFY, (byte) 0, roomId);
        message.content = content;
        message.send();
    }

    public void sendCoinCowBarrage(int roomId, String content) {
        RoomOptionMessage message = room(Command.COIN_COW_NOTIFY, (byte) 0, roomId);
        message.content = content;
        message.send();
    }

    public void sendMagicBallOption(byte action, String mac, int roomId, String content) {
        // MagicBallAct's OPERATE_START, OPERATE_SHOOT and OPERATE_DEPLANE presses land here, with
        // the operate code as the option byte and the machine mac. The answer comes back on
        // MAGIC_BALL_OPTION to MagicBallOptionHandler.
        RoomOptionMessage message = room(Command.MAGIC_BALL_OPTION, action, roomId);
        message.mac = mac;
        message.content = content;
        message.send();
    }

    public void inOrOutMagicBallRoom(byte action, int roomId, String content) {
        // Entry and exit of a magic ball room, with RoomOptionEnum's login or logout command as
        // the option.
        RoomOptionMessage message = room(Command.MAGIC_BALL_IO_ROOM, action, roomId);
        message.content = content;
        message.send();
    }

    /**
     * Called by MPushReceiver when the network comes or goes.
     */
    public void onNetStateChange(boolean connected) {
        // Reconnects through the worker when the network returns, and closes the socket when it
        // goes.
        if (connected) {
            checkMpush(mContext);
        } else {
            mConnection.close();
        }
    }

    /**
     * Called by MPushReceiver's health-check alarm: a heartbeat, or a reconnect when the link fell.
     */
    public void healthCheck() {
        // Without a known address the health check does nothing, so it never triggers the first
        // push-address fetch.
        if (isClientEnable()) {
            mConnection.send(new Packet(Command.HEARTBEAT));
        } else if (!StringUtil.isEmpty(ClientConfig.I.getServerAddress())) {
            checkMpush(mContext);
        }
    }
}
