/*
 * Lets screens drive the push client without touching it: a lazily created singleton starts
 * MPushService once the push address is known, relays bind and unbind to MPush.I, and turns each
 * room request into a protocol message. Claw machine, coin pusher and barrage requests all become
 * RoomOptionMessage objects built by room(), which reuse its generic fields for call-specific
 * values; the gashapon, run meeting and devil castle requests fill their own message classes. A
 * request goes out only while the client is running and is otherwise dropped silently, with no
 * result returned.
 */
package com.caltetra.mjzww.modular.mpush.coreoption;

import android.content.Context;
import android.content.Intent;

import com.caltetra.mjzww.common.utils.NumberUtils;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.modular.mpush.android.MPush;
import com.caltetra.mjzww.modular.mpush.android.MPushService;
import com.caltetra.mjzww.modular.mpush.api.Client;
import com.caltetra.mjzww.modular.mpush.api.connection.Connection;
import com.caltetra.mjzww.modular.mpush.api.protocol.Command;
import com.caltetra.mjzww.modular.mpush.client.ClientConfig;
import com.caltetra.mjzww.modular.mpush.message.custom.DevilGameOperateMessage;
import caltetra.com.coinparty.modular.mpush.message.custom.DevilIORoomMessage;
import com.caltetra.mjzww.modular.mpush.message.custom.EggOptionReMessage;
import com.caltetra.mjzww.modular.mpush.message.custom.GashaponRoomResultMessage;
import com.caltetra.mjzww.modular.mpush.message.custom.RoomOptionMessage;
import com.caltetra.mjzww.modular.mpush.message.custom.RunMeetingOptionReMessage;
import com.caltetra.mjzww.modular.mpush.message.custom.RunMeetingRoomNotifyMessage;
import com.caltetra.mjzww.modular.mpush.message.custom.RunMeetingRoomResultMessage;
import com.caltetra.mjzww.modular.system.api.SystemAPI;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

/**
 * The screens' side of MPush: starts MPushService (which runs the client) once the push-address query
 * has told the server address, binds the user, and sends the room requests. Answers come back through
 * MPushService as broadcasts / EventBus events. The body of each request is written down in its
 * message class (RoomOptionMessage for the claw and coin pusher rooms).
 */
public class CoreOptionUtil {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static CoreOptionUtil sInstance;
    private final Context mContext;

    public static synchronized CoreOptionUtil getInstance(Context context) {
        if (sInstance == null) {
            // Keeps the application context so the singleton doesn't hold an activity, and falls
            // back to the given one if that is null; contexts passed on later calls are ignored.
            sInstance = new CoreOptionUtil(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return sInstance;
    }

    private CoreOptionUtil(Context context) {
        mContext = context;
    }

    /**
     * When the client is not connected: asks for the server address (SystemAPI.getProtocolAddress
     * stores it) and starts MPushService; without an answer the stored address is used.
     */
    public void checkMpush(Context context) {
        // Does nothing while the client is connected and handshaken; a client that has started but
        // is not yet running still triggers a new address query.
        if (MPush.I.hasRunning()) return;
        SystemAPI.getProtocolAddress(mContext, new SystemAPI.socketAddressCallBack() {
            @Override
            public void onSuccess() {
                // Success means SystemAPI stored a fresh address, which startPush then reads.
                startPush();
            }

            @Override
            public void onFailed() {
                // On failure the last stored address is used; with none stored, nothing starts
                // until a later check.
                if (!StringUtil.isEmpty(UserUtils.getServerProtocol(mContext))) {
                    startPush();
                }
            }
        });
    }

    private void startPush() {
        // Copied into ClientConfig before the service starts, because the client reads it on every
        // connect attempt.
        ClientConfig.I.setServerAddress(UserUtils.getServerProtocol(mContext));
        // Starting a service that is already running doesn't create a second one; Android delivers
        // another start command to it.
        mContext.startService(new Intent(mContext, MPushService.class));
    }

    public void stopPush() {
        mContext.stopService(new Intent(mContext, MPushService.class));
    }

    /**
     * The client exists (MPushService made it).
     */
    public boolean hasStarted() {
        return MPush.I.hasStarted();
    }

    /**
     * The client is connected and its handshake done.
     */
    public boolean hasRunning() {
        return MPush.I.hasRunning();
    }

    public void bindUser(String userId, String tags) {
        // Before the client exists the ids are not remembered: this only begins starting push, so
        // the caller must bind again once the client is up.
        if (MPush.I.hasStarted()) {
            MPush.I.bindAccount(userId, tags);
        } else {
            checkMpush(mContext);
        }
    }

    public void unbindUser() {
        MPush.I.unbindAccount();
    }

    /** The client's connection once its handshake is done (Client: requests go once isRunning()), else null. */
    private Connection connection() {
        // Read from MPush.I on every request, so a client replaced by the service is picked up by
        // the next call.
        Client client = MPush.I.client;
        return client == null || !client.isRunning() ? null : client.getConnection();
    }

    private void send(RoomOptionMessage message) {
        // room() builds messages with connection(), so a null connection here means the client
        // wasn't running and the request is dropped.
        if (message.getConnection() != null) message.send();
    }

    /**
     * Every claw, coin pusher and barrage request starts here with the command, option byte, room
     * id and stored user id; callers then fill the other generic fields.
     */
    private RoomOptionMessage room(byte cmd, byte option, int roomId) {
        RoomOptionMessage message = new RoomOptionMessage(cmd, connection());
        message.option = option;
        message.roomId = roomId;
        // Read from storage on each request, so it follows a change of logged-in user.
        message.userId = UserUtils.getUserId(mContext);
        return message;
    }

    /* ---------------- claw machine and coin pusher rooms ---------------- */

    public void inOrOutRoom(byte status, int roomId) {
        send(room(Command.ROOM_IO, status, roomId));
    }

    public void multiInOrOutRoom(int roomId, int roomType, byte status, String expand) {
        RoomOptionMessage message = room(Command.ROOM_IO, status, roomId);
        // roomType travels in the count field and expand travels in content.
        message.count = roomType;
        message.content = expand;
        send(message);
    }

    public void pushCoinIORoom(int roomId, byte status, String content) {
        RoomOptionMessage message = room(Command.PUSH_COIN_IO_ROOM, status, roomId);
        message.content = content;
        send(message);
    }

    public void startGame(byte action, int roomId, byte type, String mac, int sessionId) {
        RoomOptionMessage message = room(Command.ROOM_OPTION, action, roomId);
        message.gear = type;
        message.mac = mac;
        // The caller's sessionId travels in colorIndex, type goes in gear, and mac is sent as
        // given.
        message.colorIndex = sessionId;
        send(message);
    }

    public void multiStartGame(byte action, int roomId, String mac, int machineId, byte type, int sessionId) {
        RoomOptionMessage message = room(Command.ROOM_OPTION, action, roomId);
        message.mac = mac;
        // machineId goes in coinCount here, unlike startGame, which sends no machine id.
        message.coinCount = machineId;
        message.gear = type;
        message.colorIndex = sessionId;
        send(message);
    }

    public void optionDollMachine(byte action, int roomId, byte type, String mac) {
        RoomOptionMessage message = room(Command.ROOM_OPTION, action, roomId);
        message.gear = type;
        message.mac = mac;
        send(message);
    }

    public void multiOptionMachine(byte action, int roomId, String mac, Integer grabId, int machineId, String content, byte type) {
        RoomOptionMessage message = room(Command.ROOM_OPTION, action, roomId);
        message.mac = mac;
        // A null grabId is sent as bet 0: grabId null gives bet 0, and grabId 7 gives bet 7.
        message.bet = grabId == null ? 0 : grabId;
        message.coinCount = machineId;
        message.content = content;
        message.gear = type;
        send(message);
    }

    public void pushCoinStartGame(byte action, int roomId, Long mac, int gameId, byte gear, int count, String content, int coinCount, int sessionId) {
        // Builds the same PUSH_COIN_OPTION message as pushCoinOptionMachine; only the action the
        // caller passes differs.
        send(pushCoin(action, roomId, mac, gameId, gear, count, content, coinCount, sessionId));
    }

    public void pushCoinOptionMachine(byte action, int roomId, Long mac, int gameId, byte gear, int count, String content, int coinCount, int sessionId) {
        send(pushCoin(action, roomId, mac, gameId, gear, count, content, coinCount, sessionId));
    }

    private RoomOptionMessage pushCoin(byte action, int roomId, Long mac, int gameId, byte gear, int count, String content, int coinCount, int sessionId) {
        RoomOptionMessage message = room(Command.PUSH_COIN_OPTION, action, roomId);
        // The null check matters, because String.valueOf on a null Long would send the text
        // "null"; a mac of 12345 is sent as "12345".
        message.mac = mac == null ? null : String.valueOf(mac);
        // gameId rides in bet and sessionId in colorIndex, matching the claw requests' use of
        // colorIndex.
        message.bet = gameId;
        message.coinCount = coinCount;
        message.gear = gear;
        message.count = count;
        message.content = content;
        message.colorIndex = sessionId;
        return message;
    }

    public void roomExtend(byte action, byte status, int roomId, String info) {
        RoomOptionMessage message = room(Command.ROOM_EXTEND, action, roomId);
        message.gear = status;
        message.content = info;
        send(message);
    }

    public void multiRoomExtend(String mac, int machineId, int roomId, byte action, String info, byte status) {
        RoomOptionMessage message = room(Command.ROOM_EXTEND, action, roomId);
        // As in multiOptionMachine, machineId goes in coinCount and status goes in gear.
        message.mac = mac;
        message.coinCount = machineId;
        message.gear = status;
        message.content = info;
        send(message);
    }

    public void sendBarrage(int roomId, String content) {
        // Barrages carry option 0, and the text goes in content.
        RoomOptionMessage message = room(Command.ROOM_BARRAGE, (byte) 0, roomId);
        message.content = content;
        send(message);
    }

    /**
     * A barrage to some users of the room: their ids go in the mac field.
     */
    public void multiSendBarrage(int roomId, String targetIds, String content) {
        RoomOptionMessage message = room(Command.ROOM_BARRAGE, (byte) 0, roomId);
        message.mac = targetIds;
        message.content = content;
        send(message);
    }

    public void pushCoinSendBarrage(int roomId, String content, String mac) {
        // The coin pusher barrage uses its own command and passes mac as given.
        RoomOptionMessage message = room(Command.PUSH_COIN_BARRAGE, (byte) 0, roomId);
        message.content = content;
        message.mac = mac;
        send(message);
    }

    public void sendEggBarrage(int roomId, String content) {
        // Gashapon barrages also go through RoomOptionMessage, under EGG_BARRAGE.
        RoomOptionMessage message = room(Command.EGG_BARRAGE, (byte) 0, roomId);
        message.content = content;
        send(message);
    }

    /* ---------------- gashapon, run meeting and devil castle rooms ---------------- */

    public void inOrOutEggRoom(byte option, int roomId, String expand) {
        // These requests check the connection first and return early, so no message object is
        // built while the client isn't running.
        Connection connection = connection();
        if (connection == null) return;
        // No user id is set here, unlike in room(); only the option, room and expand values are
        // filled.
        GashaponRoomResultMessage message = new GashaponRoomResultMessage(connection);
        message.option = option;
        message.roomId = roomId;
        message.expand = expand;
        message.send();
    }

    public void eggOptionMessage(byte action, int roomId, long userId, byte type, int playMode, int colorIndex,
                                 String roomNo, String instanceNo, String expand, int sessionId) {
        Connection connection = connection();
        if (connection == null) return;
        EggOptionReMessage message = new EggOptionReMessage(connection);
        message.option = action;
        message.roomId = roomId;
        // userId comes from the caller as a long, not from UserUtils.
        message.userId = userId;
        message.type = type;
        message.playMode = playMode;
        message.colorIndex = colorIndex;
        message.roomNo = roomNo;
        message.instanceNo = instanceNo;
        message.expand = expand;
        // sessionId is the caller's value, sent in the message's own sessionId field.
        message.sessionId = sessionId;
        message.send();
    }

    public void inOrOutRunMeetingRoom(byte option, int roomId, String expand) {
        Connection connection = connection();
        if (connection == null) return;
        RunMeetingRoomResultMessage message = new RunMeetingRoomResultMessage(connection);
        message.option = option;
        message.roomId = roomId;
        message.expand = expand;
        message.send();
    }

    public void runMeetingOptionMessage(byte action, int roomId, long athletesId, byte type, int amount, String expand, int sessionId) {
        Connection connection = connection();
        if (connection == null) return;
        RunMeetingOptionReMessage message = new RunMeetingOptionReMessage(connection);
        message.option = action;
        message.roomId = roomId;
        // The caller's values are copied as they are; sessionId again goes in the message's own
        // field, as in eggOptionMessage.
        message.athletesId = athletesId;
        message.type = type;
        message.amount = amount;
        message.expand = expand;
        message.sessionId = sessionId;
        message.send();
    }

    /**
     * A barrage (type 20) in a run meeting room.
     */
    public void runMeetingRoomMsg(int roomId, String content) {
        Connection connection = connection();
        if (connection == null) return;
        RunMeetingRoomNotifyMessage message = new RunMeetingRoomNotifyMessage(connection);
        message.roomId = roomId;
        message.type = 20;
        message.message = content;
        message.send();
    }

    public void devilOptionMessage(byte action, String position, int roomId, byte type, String content) {
        Connection connection = connection();
        if (connection == null) return;
        // action travels as operate and content as expand.
        DevilGameOperateMessage message = new DevilGameOperateMessage(connection);
        message.operate = action;
        message.position = position;
        message.roomId = roomId;
        message.type = type;
        message.expand = content;
        message.send();
    }

    public void inOrOutDevilRoom(byte option, int roomId, String extend) {
        Connection connection = connection();
        if (connection == null) return;
        // The devil castle room uses extend where the other room messages use expand.
        DevilIORoomMessage message = new DevilIORoomMessage(connection);
        message.option = option;
        message.roomId = roomId;
        message.extend = extend;
        message.send();
    }
}
