// Stand-in for the MPush server (the TCP long-connection server that carries the claw machines' commands and
// results, room notices and barrages; outside server, not to be had here): a small server on 127.0.0.1 that speaks
// the clients' protocol (stubs/server/PROTOCOL.md; the app's modular/mpush message classes): the RSA/AES handshake,
// user binding, heartbeat, entering and leaving rooms, starting and operating a claw machine, coin pusher, gashapon
// and run meeting room, the arcade (unified), gem, magic ball, devil castle and coin cow rooms, the game result a
// short while later, room notices and barrages. No machine stands behind it: a claw game is paid from the account's
// coins (kept by the API stand-in) and is caught once the account's plays in a room with a catch guarantee reach it
// since its last catch, else not caught; a coin pusher's start and coins in are paid from the account's coins; an egg
// machine takes its price from the account's egg tickets and gives a capsule drawn from the room's prizes; a devil
// castle seat is paid from the account's coins and each shot may hit a monster worth a few coins, paid at the
// settling; a sports meet room runs rounds of betting (paid from the account's vitality) and a race whose winner pays
// its bets at its odds; an arcade game's start and points are paid from the account's coins, and its settling pays
// out the points left; a gem game's start is paid from the account's coins; the other games end with no reward.
package standin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class MPushStandIn {
    // commands (api.protocol.Command)
    static final byte HEARTBEAT = 1, HANDSHAKE = 2, BIND = 5, UNBIND = 6, ERROR = 10, OK = 11, ACK = 23;
    static final byte ROOM_IO = 50, ROOM_OPTION = 51, ROOM_NOTIFY = 52, ROOM_EXTEND = 53, ROOM_BARRAGE = 55;
    static final byte PUSH_COIN_IO_ROOM = 56, PUSH_COIN_OPTION = 57, PUSH_COIN_BARRAGE = 58;
    static final byte MM_GAME_ROOM_IO_ROOM = 60, MM_GAME_ROOM_OPTION = 61, MM_GAME_ROOM_NOTIFY = 62;
    static final byte GEM_GAME_IO_ROOM = 63, GEM_GAME_OPTION = 64, MAGIC_BALL_IO_ROOM = 66, MAGIC_BALL_OPTION = 67;
    static final byte GEM_GAME_NOTIFY = 65;
    static final byte MAGIC_BALL_NOTIFY = 68, DEVIL_GAME_IO_ROOM = 69, DEVIL_GAME_OPTION = 70, DEVIL_GAME_NOTIFY = 71;
    static final byte COIN_COW_IO_ROOM = 72, COIN_COW_OPTION = 73, COIN_COW_NOTIFY = 74;
    static final byte EGG_BARRAGE = 75, EGG_IO_ROOM = 76, EGG_OPTION = 77;
    static final byte RUN_MEETING_IO_ROOM = 78, RUN_MEETING_OPTION = 79, RUN_MEETING_NOTIFY = 80;
    static final byte FLAG_CRYPTO = 1, FLAG_COMPRESS = 2;
    static final int HEARTBEAT_MS = 30000, CLAW_GAME_SECONDS = 30, PUSH_COIN_GAME_SECONDS = 60;
    /** A sports meet round: its betting and its race, each the app's own 30 s. */
    static final int RUN_BETTING_SECONDS = 30, RUN_RACE_SECONDS = 30;
    static final String SEP = "@#";

    private final KeyPair keyPair;
    private final Set<Session> sessions = ConcurrentHashMap.newKeySet();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "mpush-standin-timer");
        t.setDaemon(true);
        return t;
    });
    private final AtomicLong ids = new AtomicLong(System.currentTimeMillis() / 1000);
    private final Random random = new Random();
    private ServerSocket server;
    /** The API stand-in: the accounts and the rooms' data (prices, prizes). */
    private volatile ApiStandIn api;
    /** Coins that each account has played in each claw room since its last catch, by "userId@roomId". */
    private final Map<String, Integer> clawPlayed = new ConcurrentHashMap<>();
    /** The sports meet rooms' rounds, by room id. */
    private final Map<Integer, RunRound> runRounds = new ConcurrentHashMap<>();

    public MPushStandIn() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            keyPair = generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public MPushStandIn start() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(this::acceptLoop, "mpush-standin-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        return this;
    }

    public void stop() {
        try {
            if (server != null) server.close();
        } catch (IOException ignored) {
        }
        for (Session s : sessions) s.close();
        timer.shutdownNow();
    }

    public int port() {
        return server.getLocalPort();
    }

    public void setApi(ApiStandIn api) {
        this.api = api;
    }

    /** The objects of a JSON list that the API stand-in answers for the path and request, empty if none. */
    List<JsonObject> listOf(String path, String... keyValues) {
        Map<String, String> params = new TreeMap<>();
        for (int k = 0; k + 1 < keyValues.length; k += 2) params.put(keyValues[k], keyValues[k + 1]);
        String data = api == null ? null : api.answer(path, params);
        List<JsonObject> out = new ArrayList<>();
        if (data != null && data.trim().startsWith("[")) {
            for (JsonElement e : JsonParser.parseString(data).getAsJsonArray()) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** The room detail that the API stand-in answers at the path for the room (roomId), empty if none. */
    JsonObject detailOf(String path, int roomId) {
        String data = api == null ? null : api.answer(path, Map.of("roomId", String.valueOf(roomId)));
        return data == null ? new JsonObject() : JsonParser.parseString(data).getAsJsonObject();
    }

    /** A blind egg room's goods: those of its collection box (ApiStandIn.BLIND_BOX_PATH), empty if none. */
    List<JsonObject> boxGoods(int roomId) {
        String data = api == null ? null : api.answer(ApiStandIn.BLIND_BOX_PATH, Map.of("roomId", String.valueOf(roomId)));
        List<JsonObject> out = new ArrayList<>();
        if (data != null) {
            for (JsonElement e : JsonParser.parseString(data).getAsJsonObject().getAsJsonArray("goods")) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /**
     * The room of that id in the claw, coin pusher, arcade or gem room lists, mjzww's (app/game/room/type/list/v3) and
     * coinparty's (app/game/room/type/list/new, app/game/push/room/list, app/game/push/link/room/list,
     * app/unified/game/room/list, app/sports/room/list), empty if none.
     */
    JsonObject roomOf(int roomId) {
        String[][] lists = {{"app/game/room/type/list/v3", "0"}, {"app/game/room/type/list/v3", "5"},
                {"app/game/room/type/list/new", "3"}, {"app/game/push/room/list", "5"}, {"app/game/push/link/room/list", "5"},
                {"app/unified/game/room/list", "24"}, {"app/sports/room/list", "9"}};
        for (String[] list : lists) {
            String data = api == null ? null : api.answer(list[0], Map.of("gameType", list[1]));
            JsonObject room = data == null ? null : ApiStandIn.rowIn(JsonParser.parseString(data), "roomId", String.valueOf(roomId));
            if (room != null) return room;
        }
        return new JsonObject();
    }

    static int intOf(JsonObject o, String field) {
        return o.has(field) ? toInt(o.get(field).getAsString()) : 0;
    }

    /** X.509 public key, Base64: the value of the setting caltetra.mpush.key (Constans.MPUSH_PUBLIC_KEY). */
    public String publicKeyBase64() {
        return Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded());
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Session session = new Session(socket);
                sessions.add(session);
                Thread t = new Thread(session, "mpush-standin-session");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    // ------------------------------------------------------------------ body fields (message.ByteBufMessage)

    static final class Reader {
        final ByteBuffer b;

        Reader(byte[] body) {
            b = ByteBuffer.wrap(body == null ? new byte[0] : body);
        }

        byte b() {
            return b.remaining() > 0 ? b.get() : 0;
        }

        int i() {
            return b.remaining() >= 4 ? b.getInt() : 0;
        }

        long l() {
            return b.remaining() >= 8 ? b.getLong() : 0;
        }

        byte[] bytes() {
            if (b.remaining() < 2) return null;
            int n = b.getShort() & 0xffff;
            if (n == 0) return null;
            byte[] x = new byte[n];
            b.get(x);
            return x;
        }

        String s() {
            byte[] x = bytes();
            return x == null ? null : new String(x, StandardCharsets.UTF_8);
        }
    }

    static final class Writer {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();

        Writer b(int v) {
            out.write(v);
            return this;
        }

        Writer i(int v) {
            out.writeBytes(ByteBuffer.allocate(4).putInt(v).array());
            return this;
        }

        Writer l(long v) {
            out.writeBytes(ByteBuffer.allocate(8).putLong(v).array());
            return this;
        }

        Writer s(String v) {
            byte[] x = v == null ? new byte[0] : v.getBytes(StandardCharsets.UTF_8);
            out.writeBytes(ByteBuffer.allocate(2).putShort((short) x.length).array());
            out.writeBytes(x);
            return this;
        }

        byte[] bytes() {
            return out.toByteArray();
        }
    }

    /** RoomOption body (message.custom.RoomOptionMessage). */
    static final class RoomOption {
        byte option;
        int roomId;
        String userId, mac, content;
        long bet, coinCount;
        byte gear;
        int count, playMode, colorIndex;

        RoomOption(byte[] body) {
            Reader r = new Reader(body);
            option = r.b();
            roomId = r.i();
            userId = r.s();
            mac = r.s();
            content = r.s();
            bet = r.l();
            coinCount = r.l();
            gear = r.b();
            count = r.i();
            playMode = r.i();
            colorIndex = r.i();
        }
    }

    static String json(Object... keyValues) {
        StringBuilder sb = new StringBuilder("{");
        for (int k = 0; k < keyValues.length; k += 2) {
            if (k > 0) sb.append(',');
            sb.append('"').append(keyValues[k]).append("\":");
            Object v = keyValues[k + 1];
            if (v == null) {
                sb.append("null");
            } else if (v instanceof Number || v instanceof Boolean) {
                sb.append(v);
            } else {
                sb.append('"');
                for (char c : v.toString().toCharArray()) {
                    if (c == '"' || c == '\\') sb.append('\\').append(c);
                    else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                    else sb.append(c);
                }
                sb.append('"');
            }
        }
        return sb.append('}').toString();
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }

    static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    // ------------------------------------------------------------------ sports meet rooms

    void runNotice(int room, int type, String message) {
        byte[] notice = new Writer().i(room).b(type).s(message).bytes();
        for (Session s : sessions) {
            if (s.roomId == room && s.roomCmd == RUN_MEETING_IO_ROOM) s.send(RUN_MEETING_NOTIFY, 0, notice);
        }
    }

    /**
     * A sports meet room's rounds, from the first entry while someone is in the room: RUN_BETTING_SECONDS of betting
     * (bets paid from the account's vitality), then the race: its winner is drawn among the room's athletes
     * (app/sports/config/detail) and the bets on it are paid at its odds; the room hears of it (notice 33, the
     * winner and each runner's walk/run schedule). RUN_RACE_SECONDS later a new round begins (notice 32).
     */
    final class RunRound {
        final int room;
        long phaseStart;
        boolean racing;
        int winner;
        String race = "";
        /** This round's bets: userId → athletesId → amount. */
        final Map<String, Map<Integer, Integer>> bets = new TreeMap<>();

        RunRound(int room) {
            this.room = room;
            betting();
        }

        boolean occupied() {
            for (Session s : sessions) {
                if (s.roomId == room && s.roomCmd == RUN_MEETING_IO_ROOM) return true;
            }
            return false;
        }

        synchronized void betting() {
            racing = false;
            bets.clear();
            phaseStart = System.currentTimeMillis();
            timer.schedule(this::race, RUN_BETTING_SECONDS, TimeUnit.SECONDS);
        }

        /** Result 1 paid, 5 not enough vitality, 14 the betting is over. */
        synchronized int bet(String userId, int athlete, int amount) {
            ApiStandIn.Account account = api == null ? null : api.account(toInt(userId));
            if (racing) return 14;
            if (account == null || amount <= 0 || account.vitality < amount) return 5;
            account.vitality -= amount;
            bets.computeIfAbsent(userId, k -> new TreeMap<>()).merge(athlete, amount, Integer::sum);
            return 1;
        }

        synchronized void race() {
            Map<String, String> params = new TreeMap<>();
            params.put("roomId", String.valueOf(room));
            String data = api == null ? null : api.answer("app/sports/config/detail", params);
            List<JsonObject> athletes = new ArrayList<>();
            if (data != null) {
                for (JsonElement e : JsonParser.parseString(data).getAsJsonObject().getAsJsonArray("athletesModels")) {
                    athletes.add(e.getAsJsonObject());
                }
            }
            if (athletes.isEmpty()) {
                runRounds.remove(room, this);
                return;
            }
            JsonObject won = athletes.get(random.nextInt(athletes.size()));
            winner = won.get("athletesId").getAsInt();
            for (Map.Entry<String, Map<Integer, Integer>> bet : bets.entrySet()) {
                ApiStandIn.Account account = api == null ? null : api.account(toInt(bet.getKey()));
                if (account != null) account.vitality += bet.getValue().getOrDefault(winner, 0) * won.get("odds").getAsInt();
            }
            // the app runs the race for 22 s; a run segment goes twice as far as a walk, the winner runs most
            com.google.gson.JsonArray schedules = new com.google.gson.JsonArray();
            for (JsonObject a : athletes) {
                int run = a == won ? 12000 : 4000 + 500 * random.nextInt(13), walk = 22000 - 2000 - run;
                schedules.add("walk|2000" + SEP + "run|" + run / 2 + SEP + "walk|" + walk / 2 + SEP + "run|"
                        + (run - run / 2) + SEP + "walk|" + (walk - walk / 2));
            }
            race = winner + SEP + schedules;
            racing = true;
            phaseStart = System.currentTimeMillis();
            if (!occupied()) {
                runRounds.remove(room, this);
                return;
            }
            runNotice(room, 33, race);
            timer.schedule(() -> {
                if (!occupied()) {
                    runRounds.remove(room, this);
                    return;
                }
                betting();
                runNotice(room, 32, "");
            }, RUN_RACE_SECONDS, TimeUnit.SECONDS);
        }

        /**
         * The entry's answer: result 1 while betting, with the second of the app's 30 s betting phase that leaves the
         * betting time that is left; 2 while racing, with the second of the app's race (30-60), the winner and the race.
         */
        synchronized byte[] state() {
            int elapsed = (int) ((System.currentTimeMillis() - phaseStart) / 1000);
            return racing
                    ? new Writer().b(2).l(room).l(30 + elapsed * 30 / RUN_RACE_SECONDS).l(winner).s(race).bytes()
                    : new Writer().b(1).l(room).l(Math.max(0, 30 - RUN_BETTING_SECONDS + elapsed)).l(0).s("").bytes();
        }
    }

    // ------------------------------------------------------------------ one client connection

    final class Session implements Runnable {
        final Socket socket;
        OutputStream out;
        byte[] aesKey, aesIv;
        String userId = "", nick = "";
        int roomId = -1;
        byte roomCmd;
        String roomMac = "";
        // claw game of this user
        ScheduledFuture<?> clawResult;
        long grabId;
        int gameSessionId;
        // egg play of this user: capsules paid for and not yet given, from the blind prizes or not
        long eggGameId;
        int eggsLeft;
        boolean eggBlind;
        // devil castle seat of this user (1-4, 0 none), its room and the coins its shots have won
        int devilSeat, devilRoom, devilCoins;
        // arcade game of this user: the points on its machine, and those bought in all and the coins paid for them
        int arcadePoints, arcadePointsIn, arcadeCoinsIn;
        ScheduledFuture<?> devilIdle;
        // the end of this user's gem game at its time
        ScheduledFuture<?> gemClock;

        Session(Socket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {
            try {
                out = socket.getOutputStream();
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    int length = in.readInt();
                    byte cmd = in.readByte();
                    in.readShort(); // cc
                    byte flags = in.readByte();
                    int sid = in.readInt();
                    in.readByte(); // lrc
                    byte[] body = new byte[length];
                    in.readFully(body);
                    if (length > 0 && (flags & FLAG_CRYPTO) != 0) {
                        body = cmd == HANDSHAKE ? rsaDecrypt(body) : aes(Cipher.DECRYPT_MODE, body);
                    }
                    if (length > 0 && (flags & FLAG_COMPRESS) != 0) {
                        body = new InflaterInputStream(new ByteArrayInputStream(body)).readAllBytes();
                    }
                    handle(cmd, sid, body);
                }
            } catch (Exception e) {
                // connection closed or a frame that can't be read: the session ends
            } finally {
                close();
            }
        }

        void close() {
            sessions.remove(this);
            if (clawResult != null) clawResult.cancel(false);
            if (devilIdle != null) devilIdle.cancel(false);
            if (gemClock != null) gemClock.cancel(false);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }

        byte[] rsaDecrypt(byte[] data) throws Exception {
            RSAPrivateKey key = (RSAPrivateKey) keyPair.getPrivate();
            int block = (key.getModulus().bitLength() + 7) / 8;
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            ByteArrayOutputStream plain = new ByteArrayOutputStream();
            for (int offset = 0; offset < data.length; offset += block) {
                plain.writeBytes(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
            }
            return plain.toByteArray();
        }

        byte[] aes(int mode, byte[] data) throws Exception {
            if (aesKey == null) throw new IOException("encrypted body before the handshake");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(aesIv));
            return cipher.doFinal(data);
        }

        synchronized void send(byte cmd, int sid, byte[] body) {
            try {
                byte flags = 0;
                if (body == null) body = new byte[0];
                if (body.length > 10240) {
                    ByteArrayOutputStream compressed = new ByteArrayOutputStream();
                    try (DeflaterOutputStream deflater = new DeflaterOutputStream(compressed)) {
                        deflater.write(body);
                    }
                    body = compressed.toByteArray();
                    flags |= FLAG_COMPRESS;
                }
                if (body.length > 0 && aesKey != null) {
                    body = aes(Cipher.ENCRYPT_MODE, body);
                    flags |= FLAG_CRYPTO;
                }
                short cc = 0;
                for (byte x : body) cc += (x & 0xff);
                ByteBuffer header = ByteBuffer.allocate(10).putInt(body.length).put(cmd).put(flags).putInt(sid);
                byte lrc = 0;
                for (byte x : header.array()) lrc ^= x;
                ByteBuffer frame = ByteBuffer.allocate(13 + body.length);
                frame.putInt(body.length).put(cmd).putShort(cc).put(flags).putInt(sid).put(lrc).put(body);
                out.write(frame.array());
                out.flush();
            } catch (Exception e) {
                close();
            }
        }

        void sendJson(byte cmd, String json) {
            send(cmd, 0, new Writer().s(json).bytes());
        }

        void handle(byte cmd, int sid, byte[] body) {
            switch (cmd) {
                case HEARTBEAT:
                    send(HEARTBEAT, sid, null);
                    break;
                case HANDSHAKE: {
                    Reader r = new Reader(body);
                    r.s(); // deviceId
                    r.s(); // osName
                    r.s(); // osVersion
                    r.s(); // clientVersion
                    aesIv = r.bytes();
                    aesKey = r.bytes();
                    if (aesKey == null || aesIv == null) {
                        close();
                        return;
                    }
                    send(HANDSHAKE, sid, new Writer().i(HEARTBEAT_MS).s(UUID.randomUUID().toString()).bytes());
                    break;
                }
                case BIND:
                case UNBIND: {
                    Reader r = new Reader(body);
                    String id = nz(r.s());
                    String tags = nz(r.s());
                    if (cmd == BIND) {
                        userId = id;
                        nick = tags;
                    } else {
                        userId = "";
                        nick = "";
                    }
                    send(OK, sid, new Writer().b(cmd).b(0).s(id).bytes());
                    break;
                }
                case ACK:
                    break;
                case ROOM_IO:
                case PUSH_COIN_IO_ROOM:
                    roomIo(cmd, new RoomOption(body));
                    break;
                case ROOM_OPTION:
                    clawOption(new RoomOption(body));
                    break;
                case PUSH_COIN_OPTION:
                    pushCoinOption(new RoomOption(body));
                    break;
                case ROOM_EXTEND: {
                    RoomOption o = new RoomOption(body);
                    // 4 (RoomExtendEnum.OPTION_GRAB_PROTECT) asks for the catch guarantee: result 0, "played@#guarantee";
                    // holding and releasing the room (1-3) and leaving a push game (5) are taken without an answer
                    if (o.option != 4) break;
                    String content = clawPlayed.getOrDefault(userId + "@" + o.roomId, 0) + SEP
                            + intOf(roomOf(o.roomId), "graspValue");
                    sendJson(ROOM_EXTEND, json("mac", nz(o.mac), "machineId", o.coinCount, "roomId", o.roomId,
                            "option", o.option, "content", content, "result", 0));
                    break;
                }
                case ROOM_BARRAGE:
                case PUSH_COIN_BARRAGE:
                case EGG_BARRAGE: {
                    RoomOption o = new RoomOption(body);
                    barrage(o.roomId, nz(o.content));
                    break;
                }
                case EGG_IO_ROOM:
                    eggIo(body);
                    break;
                case EGG_OPTION:
                    eggOption(body);
                    break;
                case RUN_MEETING_IO_ROOM:
                    runMeetingIo(body);
                    break;
                case RUN_MEETING_OPTION: { // a bet: option, roomId, athletesId, type, amount
                    Reader r = new Reader(body);
                    r.b();
                    int room = r.i();
                    int athlete = (int) r.l();
                    r.b();
                    int amount = r.i();
                    RunRound round = runRounds.get(room);
                    int result = round == null ? 14 : round.bet(userId, athlete, amount);
                    send(RUN_MEETING_OPTION, sid, new Writer().b(result).i(room).s(result == 14 ? "本轮已停止投注" + SEP : "").bytes());
                    if (result == 1) runNotice(room, 34, userId + SEP + athlete + SEP + amount);
                    break;
                }
                case RUN_MEETING_NOTIFY: {
                    Reader r = new Reader(body);
                    int room = r.i();
                    r.b();
                    runNotice(room, 20, nick + ": " + stripTypeCode(nz(r.s())) + SEP + userId);
                    break;
                }
                case MM_GAME_ROOM_IO_ROOM: {
                    Reader r = new Reader(body);
                    int room = r.i();
                    r.i(); // machineType
                    if (enterOrLeave(cmd, room, r.b())) {
                        send(cmd, sid, new Writer().b(1).i(room).s("").s("").s("").s("").s("").s("").s("").s("").s("").bytes());
                    }
                    break;
                }
                case MM_GAME_ROOM_OPTION:
                    unifiedOption(sid, body);
                    break;
                case GEM_GAME_IO_ROOM:
                case DEVIL_GAME_IO_ROOM:
                case COIN_COW_IO_ROOM: {
                    Reader r = new Reader(body);
                    int room = r.i();
                    byte option = r.b();
                    if (cmd == DEVIL_GAME_IO_ROOM && option == 2 && devilSeat > 0 && devilRoom == room) devilSettle();
                    if (enterOrLeave(cmd, room, option)) {
                        send(cmd, sid, cmd == DEVIL_GAME_IO_ROOM
                                ? devilSeats(new Writer().b(1).i(room), room).s("").bytes()
                                : new Writer().b(1).i(room).i(0).s("").bytes());
                    }
                    break;
                }
                case MAGIC_BALL_IO_ROOM: {
                    RoomOption o = new RoomOption(body);
                    if (enterOrLeave(cmd, o.roomId, o.option)) {
                        send(cmd, sid, new Writer().b(1).i(o.roomId).i(0).s("").bytes());
                    }
                    break;
                }
                case GEM_GAME_OPTION:
                case COIN_COW_OPTION: {
                    Reader r = new Reader(body);
                    byte operate = r.b();
                    String mac = nz(r.s());
                    machineOption(cmd, sid, operate, mac, r.i());
                    break;
                }
                case MAGIC_BALL_OPTION: {
                    RoomOption o = new RoomOption(body);
                    machineOption(cmd, sid, o.option, nz(o.mac), o.roomId);
                    break;
                }
                case DEVIL_GAME_OPTION: {
                    Reader r = new Reader(body);
                    byte operate = r.b();
                    String position = nz(r.s());
                    int room = r.i();
                    byte type = r.b();
                    r.b();
                    devilOption(sid, operate, position, room, type, nz(r.s()));
                    break;
                }
                case MAGIC_BALL_NOTIFY:
                case COIN_COW_NOTIFY: {
                    RoomOption o = new RoomOption(body);
                    byte[] notice = new Writer().i(o.roomId).b(20)
                            .s(nick + SEP + stripTypeCode(nz(o.content)) + SEP + 0 + SEP + userId + SEP + 0).bytes();
                    for (Session s : sessions) {
                        if (s.roomId == o.roomId && s.roomCmd == cmd - 2) s.send(cmd, 0, notice);
                    }
                    break;
                }
                default:
                    // commands this stand-in does not serve get no answer
                    break;
            }
        }

        // ---------------------------------------------------------- claw machine and coin pusher rooms

        String macOf(int room, String mac) {
            return mac == null || mac.isEmpty() ? "mac-" + room : mac;
        }

        void roomNotice(int room, int type, String mac, String message, boolean includeSelf) {
            String notice = json("type", type, "roomId", room, "mac", mac, "roomType", 0, "message", message);
            for (Session s : sessions) {
                if (s.roomId == room && (includeSelf || s != this)) s.sendJson(ROOM_NOTIFY, notice);
            }
        }

        void roomIo(byte cmd, RoomOption o) {
            String mac = macOf(o.roomId, o.mac);
            if (o.option == 1) { // enter (RoomOptionEnum.OPTION_LOGIN)
                roomId = o.roomId;
                roomCmd = cmd;
                roomMac = mac;
                sendJson(cmd, json("result", 1, "machineId", o.roomId, "macAddress", mac, "gameId", 0,
                        "machineType", 0, "countDown", 0, "videoFront", "", "videoSide", "", "tuibiVideoId", 0,
                        "zegoRoomId", "", "expand", ""));
                roomNotice(o.roomId, 19, mac, nick + SEP + 0 + SEP + userId, false);
            } else if (o.option == 2 && roomId == o.roomId) { // leave
                roomNotice(o.roomId, 6, mac, nick + SEP + userId, false);
                roomId = -1;
            }
        }

        /** Option 2 starts a game, paid from the account's coins at the room's price (result 5 without enough). */
        void clawOption(RoomOption o) {
            String mac = o.roomId == roomId ? roomMac : macOf(o.roomId, o.mac);
            if (o.option == 2) { // OptionEnum.OPTION_GAME_START
                if (clawResult != null && !clawResult.isDone()) {
                    sendJson(ROOM_OPTION, json("option", o.option, "roomId", o.roomId, "mac", mac, "result", 9));
                    return;
                }
                int price = intOf(roomOf(o.roomId), "amount");
                ApiStandIn.Account account = api == null ? null : api.account(toInt(userId));
                if (account == null || account.amount < price) { // not enough coins
                    sendJson(ROOM_OPTION, json("option", o.option, "roomId", o.roomId, "mac", mac, "result", 5));
                    return;
                }
                account.amount -= price;
                if (api != null) api.setPlayer(o.roomId, toInt(userId));
                grabId = ids.incrementAndGet();
                gameSessionId = o.colorIndex;
                clawPlayed.merge(userId + "@" + o.roomId, price, Integer::sum);
                long videoId = ids.incrementAndGet();
                sendJson(ROOM_OPTION, json("option", o.option, "roomId", o.roomId,
                        "mac", grabId + SEP + videoId, "grabId", grabId, "machineId", o.roomId,
                        "expand", videoId + SEP, "result", 2, "sessionID", gameSessionId,
                        "countDown", CLAW_GAME_SECONDS));
                roomNotice(o.roomId, 2, mac, nick + SEP + userId, false);
                // the claw drops by itself when the time is up
                clawResult = timer.schedule(() -> clawOver(o.roomId, mac), CLAW_GAME_SECONDS + 3, TimeUnit.SECONDS);
            } else if (o.option == 7) { // OptionEnum.OPTION_CATCH: the claw goes down
                if (clawResult != null && clawResult.cancel(false)) {
                    clawResult = timer.schedule(() -> clawOver(o.roomId, mac), 3, TimeUnit.SECONDS);
                }
            }
            // moving the claw (3..6) has no answer
        }

        /**
         * The game's result: caught (1) when the room has a catch guarantee (graspType 1: graspValue coins) and the
         * coins this account has played in it since its last catch reach it, else not caught (0).
         */
        void clawOver(int room, String mac) {
            JsonObject r = roomOf(room);
            String key = userId + "@" + room;
            int caught = intOf(r, "graspType") == 1 && clawPlayed.getOrDefault(key, 0) >= intOf(r, "graspValue") ? 1 : 0;
            if (caught == 1) clawPlayed.remove(key);
            if (api != null) api.setPlayer(room, 0);
            sendJson(ROOM_OPTION, json("option", 8, "roomId", room, "mac", mac, "grabId", grabId,
                    "machineId", room, "result", caught, "sessionID", gameSessionId));
            roomNotice(room, 1, mac, nick + SEP + userId + SEP + caught, true);
        }

        /**
         * 1 starts a game at the room's price and 2 puts coinCount coins in at the room's price each, both paid from the
         * account's coins (result 5 without enough); 3 (wiper) has no answer; 4 leaves the machine.
         */
        void pushCoinOption(RoomOption o) {
            String mac = macOf(o.roomId, o.mac);
            int price = intOf(roomOf(o.roomId), "amount") * (o.option == 2 ? (int) o.coinCount : 1);
            ApiStandIn.Account account = api == null ? null : api.account(toInt(userId));
            if ((o.option == 1 || o.option == 2) && (account == null || account.amount < price)) {
                sendJson(PUSH_COIN_OPTION, json("option", o.option, "roomId", o.roomId, "mac", mac,
                        "gameId", o.bet, "result", 5, "sessionID", o.colorIndex));
                return;
            }
            switch (o.option) {
                case 1: { // start
                    account.amount -= price;
                    if (api != null) api.setPlayer(o.roomId, toInt(userId));
                    long gameId = ids.incrementAndGet();
                    sendJson(PUSH_COIN_OPTION, json("option", o.option, "roomId", o.roomId, "mac", mac,
                            "gameId", gameId, "pushCoinRoomId", o.roomId, "expand", ids.incrementAndGet() + SEP,
                            "result", 2, "sessionID", o.colorIndex, "countDown", PUSH_COIN_GAME_SECONDS));
                    roomNotice(o.roomId, 2, mac, nick + SEP + userId, false);
                    break;
                }
                case 4: // deplane: the game ends
                    if (api != null) api.setPlayer(o.roomId, 0);
                    sendJson(PUSH_COIN_OPTION, json("option", o.option, "roomId", o.roomId, "mac", mac,
                            "gameId", o.bet, "result", 16, "sessionID", o.colorIndex));
                    roomNotice(o.roomId, 1, mac, nick + SEP + userId + SEP + 0, true);
                    break;
                case 2: // coins in (result 10 with the count)
                    account.amount -= price;
                    sendJson(PUSH_COIN_OPTION, json("option", o.option, "roomId", o.roomId, "mac", mac,
                            "gameId", o.bet, "result", 10, "sessionID", o.colorIndex, "num", o.coinCount));
                    break;
                default: // the wiper sweeps, nothing falls out
                    break;
            }
        }

        String stripTypeCode(String content) {
            int at = content.lastIndexOf("typeCode:");
            return at >= 0 ? content.substring(0, at) : content;
        }

        void barrage(int room, String content) {
            int at = content.lastIndexOf("typeCode:");
            int type = 20;
            if (at >= 0) {
                try {
                    type = Integer.parseInt(content.substring(at + 9).trim());
                } catch (NumberFormatException ignored) {
                }
            }
            String text = stripTypeCode(content);
            String message = type == 20 ? nick + SEP + text + SEP + 0 + SEP + userId + SEP + 0 : nick + SEP + userId;
            roomNotice(room, type, roomId == room ? roomMac : macOf(room, null), message, true);
        }

        // ---------------------------------------------------------- gashapon and run meeting rooms

        void eggIo(byte[] body) {
            Reader r = new Reader(body);
            int room = r.i();
            byte option = r.b();
            if (option == 1) {
                roomId = room;
                roomCmd = EGG_IO_ROOM;
                send(EGG_IO_ROOM, 0, new Writer().b(1).i(room).l(0).i(0).i(0).s("").s("").s("").bytes());
            } else if (option == 2 && roomId == room) {
                roomId = -1;
            }
        }

        /**
         * Option 1 (one capsule) or 2 (ten), 5 or 6 for a blind room (one or three): paid from the account's egg
         * tickets at the room's price, else refused (result 5). 3 takes the next capsule paid for, 4 leaves the
         * machine (result 16) and the room hears that its result countdown runs (notice 30), after which the machine
         * is free.
         */
        void eggOption(byte[] body) {
            Reader r = new Reader(body);
            byte option = r.b();
            int room = r.i();
            if (option == 1 || option == 2 || option == 5 || option == 6) {
                int count = option == 1 || option == 5 ? 1 : option == 2 ? 10 : 3;
                int price = 0;
                for (JsonObject o : listOf("app/gashapon/room/list")) {
                    if (o.get("roomId").getAsInt() == room) price = o.get("amount").getAsInt() * count;
                }
                ApiStandIn.Account account = api == null ? null : api.account(toInt(userId));
                if (account == null || account.gashapon < price) { // not enough egg tickets
                    send(EGG_OPTION, 0, new Writer().b(5).i(room).l(0).i(0).i(0).s("").s("").s("").bytes());
                    return;
                }
                account.gashapon -= price;
                eggGameId = ids.incrementAndGet();
                eggsLeft = count;
                eggBlind = option >= 5;
                nextCapsule(room, true);
            } else if (option == 3 && eggsLeft > 0) {
                nextCapsule(room, false);
            } else if (option == 4) {
                eggsLeft = 0;
                send(EGG_OPTION, 0, new Writer().b(16).i(room).l(eggGameId).i(0).i(0).s("").s("").s("").bytes());
                roomNotice(room, 30, macOf(room, null), nick + SEP + userId, true);
            }
        }

        /**
         * One capsule (result 2 to the paid start, else the room's notice 4: egg type, user, game, capsules left, goods
         * name, picture): a prize drawn from the room's prizes (a blind room's: the goods of its collection box, the
         * draw kept for the account), in a white, black or gold capsule.
         */
        void nextCapsule(int room, boolean paid) {
            eggsLeft--;
            List<JsonObject> prizes = eggBlind ? boxGoods(room) : listOf("app/gashapon/room/goods/info", "roomId", String.valueOf(room));
            JsonObject prize = prizes.isEmpty() ? new JsonObject() : prizes.get(random.nextInt(prizes.size()));
            if (eggBlind && prize.has("goodsId") && api != null) api.drewBlind(toInt(userId), room, prize.get("goodsId").getAsInt());
            String name = prize.has("goodsName") ? prize.get("goodsName").getAsString() : "";
            String pic = prize.has("images") && prize.getAsJsonArray("images").size() > 0
                    ? prize.getAsJsonArray("images").get(0).getAsString() : prize.has("imageBig") ? prize.get("imageBig").getAsString() : "";
            int eggType = 1 + random.nextInt(3);
            if (paid) send(EGG_OPTION, 0, new Writer().b(2).i(room).l(eggGameId).i(eggType).i(0).s(name).s(pic).s(eggsLeft + SEP).bytes());
            else roomNotice(room, 4, macOf(room, null), eggType + SEP + userId + SEP + eggGameId + SEP + eggsLeft + SEP + name + SEP + pic, true);
        }

        void runMeetingIo(byte[] body) {
            Reader r = new Reader(body);
            int room = r.i();
            byte option = r.b();
            if (option == 1) {
                roomId = room;
                roomCmd = RUN_MEETING_IO_ROOM;
                send(RUN_MEETING_IO_ROOM, 0, runRounds.computeIfAbsent(room, RunRound::new).state());
            } else if (option == 2 && roomId == room) {
                roomId = -1;
            }
        }

        // ---------------------------------------------------------- arcade, gem, magic ball, devil castle, coin cow rooms

        /** Option 1 enters the room (true: answer it), 2 leaves it. */
        boolean enterOrLeave(byte cmd, int room, byte option) {
            if (option == 1) {
                roomId = room;
                roomCmd = cmd;
                return true;
            }
            if (option == 2 && roomId == room) roomId = -1;
            return false;
        }

        /**
         * An arcade room: 1 starts a game at the room's price and 2 adds points ("coins@#count@#points@#"), both paid
         * from the account's coins (result 4 without enough); 3 fires, taking a point; 9 settles: the points left are
         * paid out at the rate they were bought, and the room hears of it ("coins@#seat"). No machine stands behind
         * it: the points win nothing.
         */
        void unifiedOption(int sid, byte[] body) {
            Reader r = new Reader(body);
            byte operate = r.b();
            int machineType = r.i();
            String position = nz(r.s());
            int room = r.i();
            r.b();
            String expand = nz(r.s());
            // a room of several seats names the seat at the end of the position ("mac0-mac1-seat")
            String seat = position.split("-").length > 2 ? position.substring(position.lastIndexOf('-') + 1) : "";
            String[] add = expand.split(SEP);
            int price = operate == 1 ? intOf(roomOf(room), "amount") : operate == 2 ? Math.max(0, toInt(add[0])) : 0;
            ApiStandIn.Account account = api == null ? null : api.account(toInt(userId));
            if (!pays(account, price)) {
                send(MM_GAME_ROOM_OPTION, sid, new Writer().b(operate).i(machineType).s(position).i(room).b(4).s("").bytes());
                return;
            }
            if (operate == 1) {
                arcadePoints = arcadePointsIn = arcadeCoinsIn = 0;
                if (api != null) api.setPlayer(room, toInt(userId));
            } else if (operate == 2) {
                int points = add.length > 2 ? Math.max(0, toInt(add[2])) : 0;
                arcadePoints += points;
                arcadePointsIn += points;
                arcadeCoinsIn += price;
            } else if (operate == 3 && arcadePoints > 0) {
                arcadePoints--;
            }
            // result 7 = done; a start answers a new game record id (and the seat taken), other operations echo their
            // expand
            String answer = operate == 1 ? ids.incrementAndGet() + SEP + seat : expand;
            send(MM_GAME_ROOM_OPTION, sid, new Writer().b(operate).i(machineType).s(position).i(room).b(7).s(answer).bytes());
            if (operate == 9) { // settled: the game (of the seat) is over
                int coins = arcadePointsIn == 0 ? 0 : arcadePoints * arcadeCoinsIn / arcadePointsIn;
                if (account != null) account.amount += coins;
                arcadePoints = arcadePointsIn = arcadeCoinsIn = 0;
                if (api != null) api.setPlayer(room, 0);
                send(MM_GAME_ROOM_NOTIFY, 0, new Writer().i(room).i(machineType).b(1)
                        .s(coins + SEP + (seat.isEmpty() ? userId : seat)).bytes());
            }
        }

        /** The four seats of a devil castle room: "avatar@#1@#userId@#0" for a seat in play, else "". */
        Writer devilSeats(Writer w, int room) {
            for (int seat = 1; seat <= 4; seat++) {
                String info = "";
                for (Session s : sessions) {
                    if (s.devilSeat == seat && s.devilRoom == room) info = avatar() + SEP + 1 + SEP + s.userId + SEP + 0;
                }
                w.s(info);
            }
            return w;
        }

        void devilNotice(int room, int type, String message) {
            for (Session s : sessions) {
                if (s != this && s.roomId == room && s.roomCmd == DEVIL_GAME_IO_ROOM) {
                    s.send(DEVIL_GAME_NOTIFY, 0, new Writer().i(room).b(type).s(message).bytes());
                }
            }
        }

        /**
         * Devil castle: 12 takes the seat that the position ("DG-room-seat") ends with, paid from the account's coins
         * at the room's price (result 4 without enough, 2 when another player holds it); 1 buys gunpowder
         * ("amount@#bullet@#") the same way; with a seat, 2 and 3 fire one or two shots, each hitting a monster
         * worth 1-5 coins one time in three, and 11 settles ("coins@#"); other operations succeed (result 7),
         * without a seat they fail (1). A seat without shots for 60 s is settled by the server.
         */
        synchronized void devilOption(int sid, byte operate, String position, int room, byte type, String expand) {
            int seat = toInt(position.substring(position.lastIndexOf('-') + 1));
            ApiStandIn.Account account = api == null ? null : api.account(toInt(userId));
            byte result = 7;
            String answer = "";
            if (operate == 12 || operate == 1) {
                boolean taken = false;
                for (Session s : sessions) taken |= s != this && s.devilSeat == seat && s.devilRoom == room;
                int price = operate == 1 ? toInt(expand.split(SEP)[0]) : devilPrice(room);
                if (operate == 12 && (taken || seat < 1 || seat > 4)) {
                    result = 2;
                } else if (account == null || price < 0 || account.amount < price) {
                    result = 4;
                } else {
                    account.amount -= price;
                    if (operate == 12 && devilSeat == 0) devilNotice(room, 2, seat + SEP + avatar() + SEP + userId);
                    if (operate == 12) {
                        devilSeat = seat;
                        devilRoom = room;
                    }
                }
            } else if (devilSeat == 0 || devilRoom != room) {
                result = 1;
            } else if (operate == 2 || operate == 3) {
                for (int shot = 1; shot < operate; shot++) {
                    if (random.nextInt(3) == 0) devilCoins += 1 + random.nextInt(5);
                }
            } else if (operate == 11) {
                answer = devilSettle() + SEP;
            }
            send(DEVIL_GAME_OPTION, sid, new Writer().b(operate).s(position).i(room).b(type).b(result).s(answer).bytes());
            if (result == 7 && devilSeat > 0 && (operate == 12 || operate == 2 || operate == 3)) {
                if (devilIdle != null) devilIdle.cancel(false);
                devilIdle = timer.schedule(() -> devilTimeOver(position, room, type), 60, TimeUnit.SECONDS);
            }
        }

        synchronized void devilTimeOver(String position, int room, byte type) {
            if (devilSeat == 0) return;
            String coins = devilSettle() + SEP;
            send(DEVIL_GAME_OPTION, 0, new Writer().b(11).s(position).i(room).b(type).b(7).s(coins).bytes());
        }

        /** Frees this user's seat: the coins its shots won go to the account; the room hears of it (type 1). */
        int devilSettle() {
            if (devilIdle != null) devilIdle.cancel(false);
            int coins = devilCoins;
            ApiStandIn.Account account = api == null ? null : api.account(toInt(userId));
            if (account != null) account.amount += coins;
            devilNotice(devilRoom, 1, devilSeat + SEP + userId + SEP + coins);
            devilSeat = 0;
            devilCoins = 0;
            return coins;
        }

        /** A player's picture, as the API stand-in gives it at login ("" without it: the app shows a free seat). */
        String avatar() {
            return api == null ? "" : api.avatarUrl();
        }

        /** Takes the price from the account's coins (nothing at a price of 0); false, taking nothing, without enough. */
        boolean pays(ApiStandIn.Account account, int price) {
            if (price > 0 && (account == null || account.amount < price)) return false;
            if (account != null) account.amount -= price;
            return true;
        }

        /** A devil castle game's price: amount in the room's detail (app/sports/arcade/room/detail). */
        int devilPrice(int room) {
            return intOf(detailOf("app/sports/arcade/room/detail", room), "amount");
        }

        /**
         * Gem, magic ball and coin cow: operate 1 start (a gem game's paid from the account's coins at the room's
         * price, result 4 without enough); the gem room settles with 8, or by itself when the game's time is up (the
         * room detail's gameLimitTime, else the app's 180 s); the others settle with 10, answered by 8, game over;
         * result 7 = done.
         */
        void machineOption(byte cmd, int sid, byte operate, String mac, int room) {
            if (cmd == COIN_COW_OPTION && (operate == 7 || operate == 8)) return; // coin cow aiming has no answer
            int price = cmd == GEM_GAME_OPTION && operate == 1 ? intOf(roomOf(room), "amount") : 0;
            if (!pays(api == null ? null : api.account(toInt(userId)), price)) {
                send(cmd, sid, new Writer().b(operate).s(mac).i(room).b(4).s("").bytes());
                return;
            }
            boolean settle = operate == (cmd == GEM_GAME_OPTION ? 8 : 10);
            if (api != null && (operate == 1 || settle)) api.setPlayer(room, operate == 1 ? toInt(userId) : 0);
            String expand = operate == 1 ? ids.incrementAndGet() + SEP : "";
            send(cmd, sid, new Writer().b(operate).s(mac).i(room).b(7).s(expand).bytes());
            if (settle && cmd == GEM_GAME_OPTION) {
                gemSettle(room);
            } else if (settle) { // settling ends the game with no reward
                send(cmd, 0, new Writer().b(8).s(mac).i(room).b(7).s("").bytes());
            } else if (operate == 1 && cmd == GEM_GAME_OPTION) {
                int limit = intOf(detailOf("app/sports/gemgame/room/detail", room), "gameLimitTime");
                gemClock = timer.schedule(() -> gemSettle(room), limit > 0 ? limit : 180, TimeUnit.SECONDS);
            }
        }

        /**
         * The gem machine settles: it is free, and a few seconds later its player is told the settle's outcome (notice
         * type 7, "0@#": nothing won), then that the game is over (type 54).
         */
        void gemSettle(int room) {
            if (gemClock != null) gemClock.cancel(false);
            if (api != null) api.setPlayer(room, 0);
            byte[] won = new Writer().i(room).b(7).s(0 + SEP).bytes(), over = new Writer().i(room).b(54).s("").bytes();
            timer.schedule(() -> {
                send(GEM_GAME_NOTIFY, 0, won);
                send(GEM_GAME_NOTIFY, 0, over);
            }, 3, TimeUnit.SECONDS);
        }
    }
}
