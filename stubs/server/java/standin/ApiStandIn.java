// Stand-in for the game's HTTP API server (outside server, not to be had here): a small server on 127.0.0.1 that
// answers the paths the app's jobs use with the server's envelope {"success","errorCode","errorInfo","data"}, the
// data read from plain JSON files (stubs/server/data/<path>.json), one per path (or per request value, see answer()).
// Login paths answer the fields that LoginEntity reads for the account given; the push-address path answers host:port
// of the MPush stand-in; a room, goods or card detail answers the row asked for from the lists that hold it; who plays
// a room, the account that the MPush stand-in names; a personal machine keeps the name, rooms and Alipay account saved,
// the owner's real name and its balance less the withdrawals;
// a blind egg room's collection box marks the goods the MPush stand-in gave the caller there; mjzww's card list gives
// the cards of the status asked, a doll card the caller exchanged as used. Each account keeps its dolls (the doll
// list's rows, all deposited at first) with a state: its doll list gives a page of those in the state asked, an
// exchange, shipping or gift moves them (an exchange pays their value in coins or vitality), and its doll count sums
// them.
// The store home's recoveryVitality is what the caller's deposited dolls exchange for in vitality, as in the doll count.
// A doll given keeps the receiver's name (its row in the caller's fan list, else its profile's).
// The H5 pages and files that the server hosts (a path naming a file in the data folder, such as
// h5/lipstick/index.html) are served as they are.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public class ApiStandIn {
    /** Paths whose answer is a logged-in user. */
    private static final String[] LOGIN_PATHS = {"news/api/user/login/", "app/aliyun/login", "app/login/mobile"};
    /** Paths that bind a phone number to the caller's account (coinparty's and mjzww's). */
    private static final String[] BIND_PHONE_PATHS = {"api/user/retrieve/mobile", "api/user/retrieve/modlie"};
    /** Where the app asks for the MPush server's address (Constans.TCP_URL points here). */
    public static final String PUSH_ADDRESS_PATH = "alloc/";
    /** Where an admin sets a user's restriction; the request's type names the field it sets to the request's status. */
    private static final String RESTRICT_PATH = "api/user/update/status";
    private static final String[] RESTRICTION_FIELDS = {"status", "messageStatus", "userStatus"};
    /** The post detail, answered from the posts the moments feed lists. */
    private static final String POST_DETAIL_PATH = "api/group/post/query/v2", POSTS_PATH = "api/group/post/query/list/v3";
    /**
     * coinparty's room details (claw, coin pusher, devil castle, arcade, gem) and mjzww's goods and card details -> the
     * lists that hold their rows ("path@name=value": the list the server answers for that request value).
     */
    private static final Map<String, String[]> DETAIL_LISTS = Map.of(
            "app/activity/room/info", new String[] {"app/game/room/type/list/new"},
            "app/push/room/info", new String[] {"app/game/push/room/list", "app/game/push/link/room/list", "app/vg/push/room/list"},
            "app/sports/arcade/room/detail", new String[] {"app/sports/room/list"},
            "app/sports/gemgame/room/detail", new String[] {"app/sports/room/list@gameType=9"},
            "app/unified/game/room/detail", new String[] {"app/unified/game/room/list"},
            "api/shop/goods/detail", new String[] {"api/shop/goods/index/list/v2", "api/shop/guide/goods/list/v2", "api/elastic/goods/find/list/jsonp"},
            "api/card/detail", new String[] {"api/card/list/v3"});
    /** Who plays a room (coinparty's path, mjzww's v2): answered for the account playing it, as the MPush stand-in tells (setPlayer). */
    private static final String[] PLAYER_PATHS = {"app/game/operation/user", "app/game/operation/user/v2"};
    /** Where the caller sets its teen mode's password (an empty one turns the mode off); user info gives it back. */
    private static final String TEEN_PWD_PATH = "api/user/set/teen/mode/pwd";
    /** The coin-card offers (ruleId, coinCardNum cards for a reward) and the exchange of one of them. */
    private static final String CARD_OFFERS_PATH = "api/mxz/challenge/task/exchange/list", CARD_EXCHANGE_PATH = "api/mxz/challenge/task/exchange";
    /** mjzww's card list (status asked: 1 unused, 2 used, 3 expired) and the exchange of a doll card (cardId) for a doll. */
    private static final String CARD_LIST_PATH = "api/card/list/v3", DOLL_EXCHANGE_PATH = "api/user/card/exchange";
    /** mjzww's doll list (the caller's grab records) and the giving of one of them (grabId) to another user. */
    private static final String DOLL_LIST_PATH = "api/grap/infolist/v2", DOLL_GIVE_PATH = "api/user/give/goods";
    /** The caller's fan list and a user's profile (userId), whose rows name the user a doll is given to (receiveUserId). */
    private static final String FANS_PATH = "api/user/fans/list", PROFILE_PATH = "api/netease/user/index";
    /**
     * The exchange of a doll (grabId) for its amount in coins or in vitality, of every deposited doll (exchangeType 1
     * coins, else vitality), the shipping of dolls (grabId: their ids, comma-separated), and the doll count.
     */
    private static final String DOLL_COIN_PATH = "api/user/exchangemoney", DOLL_VITALITY_PATH = "api/user/exchangevitality",
            DOLL_ALL_EXCHANGE_PATH = "api/user/total/exchange", DOLL_SHIP_PATH = "api/user/add/order/v2",
            DOLL_COUNT_PATH = "news/api/grap/infocount";
    /** A doll's states (the rows' isSend, which the app's tabs ask for): deposited, to ship, given, exchanged. */
    private static final int DEPOSITED = 9, TO_SHIP = 0, GIVEN = 10, EXCHANGED = 4;
    /** A blind egg room's collection box: its goods, each obtained (1) if the caller drew it in that room. */
    static final String BLIND_BOX_PATH = "app/gashapon/room/goods/info/blind";
    /**
     * The personal machine's save and real-name paths, the fields of them that are kept, its withdrawal (which lowers
     * its balanceStr), and the paths that answer them (its detail lists the chosen rooms).
     */
    private static final String MACHINE_SAVE_PATH = "api/personal/save", MACHINE_DETAIL_PATH = "api/personal/detail",
            MACHINE_ROOMS_PATH = "api/personal/room/list", MACHINE_REAL_NAME_PATH = "api/personal/authentication/realName",
            MACHINE_CASHOUT_PATH = "api/personal/cashout", MACHINE_ASSETS_PATH = "api/personal/myassets";
    private static final String[] MACHINE_FIELDS = {"personalName", "roomIds", "alipay", "realName"};
    private static final java.util.Set<String> MACHINE_PATHS = java.util.Set.of(MACHINE_ASSETS_PATH, MACHINE_DETAIL_PATH, MACHINE_ROOMS_PATH);

    /** One account the server knows. */
    public static class Account {
        public final int userId;
        public final String uid, nickname, token;
        public int amount;
        /** Egg (gashapon) tickets; the MPush stand-in takes an egg play's price from them. */
        public int gashapon;
        /** What the account has recharged in all (the payment stand-ins answer unpaid, so 0 unless a test sets it). */
        public int rechargeAmount;
        /** Vitality, the sports meet's coins; the MPush stand-in takes bets from it and pays winnings to it. */
        public int vitality = 120;
        /** Coin cards (won in tasks; 0 unless a test sets them), which the card offers exchange for rewards. */
        public int coinCards;
        /** The VIP level (0 to 14) that user info and the user centre give; 1 unless a test sets it. */
        public int userLevel = 1;
        /** A doll another user gave this account (the giver's name, the goods), which the home's main-page info names. */
        public String giftFrom = "", giftGoods = "";
        public boolean isNew = true;
        public String mobileNum = "";
        /** The personal machine's fields the account saved (MACHINE_FIELDS), answered in place of the data's; none until it saves. */
        public final Map<String, String> machine = new ConcurrentHashMap<>();
        /** The teen mode's password, empty while the mode is off. */
        public String teenModePwd = "";
        /** The doll cards (cardId) the account exchanged, which its card list gives as used. */
        public final java.util.Set<String> usedCards = ConcurrentHashMap.newKeySet();
        /** The account's dolls (grabId -> row, its isSend the state), the doll list's rows all deposited at first; loaded when empty. */
        public final Map<String, com.google.gson.JsonObject> dolls = java.util.Collections.synchronizedMap(new java.util.LinkedHashMap<>());
        /** The goods the account drew in each blind egg room: "roomId@goodsId". */
        final java.util.Set<String> blindDrawn = ConcurrentHashMap.newKeySet();

        Account(int userId, String nickname) {
            this.userId = userId;
            this.uid = String.valueOf(100000 + userId);
            this.nickname = nickname;
            this.token = "t" + Long.toHexString(Double.doubleToLongBits(Math.random()));
            this.amount = 500;
        }
    }

    private final HttpServer server;
    private final File dataDir;
    private final String[] signKeys;
    private volatile String pushAddress = "";
    private final Map<String, Account> accountsByLogin = new ConcurrentHashMap<>();
    private final Map<Integer, Account> accountsById = new ConcurrentHashMap<>();
    /** The restrictions set by admins: userId/field -> value (0 where none is set). */
    private final Map<String, String> restrictions = new ConcurrentHashMap<>();
    /** The account playing each room: roomId -> userId. */
    private final Map<String, Integer> players = new ConcurrentHashMap<>();

    /** signKeys: the keys the app signs with (ApiConfig.PARAM_KEY_VALUE of each tree); none means no check. */
    public ApiStandIn(int port, File dataDir, String... signKeys) throws IOException {
        this.dataDir = dataDir;
        this.signKeys = signKeys;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public ApiStandIn start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL the app's setting names, ending in '/'. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /**
     * Every account's picture (login's avatarPic, the devil castle's seats; the user info data name it as
     * ${base}files/avatar.png): the one plain picture in files/.
     */
    public String avatarUrl() {
        return baseUrl() + "files/avatar.png";
    }

    public void setPushAddress(String hostPort) {
        pushAddress = hostPort;
    }

    public Account account(int userId) {
        return accountsById.get(userId);
    }

    /** The MPush stand-in tells who plays a room (0: nobody). */
    public void setPlayer(int roomId, int userId) {
        players.put(String.valueOf(roomId), userId);
    }

    /** The MPush stand-in tells of the goods an account drew in a blind egg room. */
    public void drewBlind(int userId, int roomId, int goodsId) {
        Account account = accountsById.get(userId);
        if (account != null) account.blindDrawn.add(roomId + "@" + goodsId);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        Map<String, String> params = new TreeMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        if (path.startsWith(PUSH_ADDRESS_PATH)) {
            reply(ex, pushAddress);
            return;
        }
        File page = new File(dataDir, path);
        if (page.isDirectory()) page = new File(page, "index.html");
        if (!path.isEmpty() && page.isFile() && !page.getName().endsWith(".json")) {
            replyFile(ex, page);
            return;
        }
        String error = checkSign(params);
        if (error != null) {
            reply(ex, envelope(false, "00002", error, "null"));
            return;
        }
        for (String login : LOGIN_PATHS) {
            if (login.endsWith("/") ? path.startsWith(login) : path.equals(login)) {
                reply(ex, envelope(true, "", "", loginData(login(params))));
                return;
            }
        }
        for (String bind : BIND_PHONE_PATHS) {
            if (path.equals(bind)) {
                reply(ex, envelope(true, "", "", bindPhone(params)));
                return;
            }
        }
        if (path.equals(RESTRICT_PATH)) {
            reply(ex, envelope(true, "", "", "{\"status\":" + restrict(params) + "}"));
            return;
        }
        if (path.equals(CARD_EXCHANGE_PATH)) {
            boolean done = exchangeCards(params);
            reply(ex, envelope(done, done ? "" : "00004", done ? "" : "not enough coin cards", "null"));
            return;
        }
        Account caller = accountsById.get(toInt(params.get("userId")));
        if ((path.equals(MACHINE_SAVE_PATH) || path.equals(MACHINE_REAL_NAME_PATH)) && caller != null) saveMachine(caller, params);
        if (path.equals(MACHINE_CASHOUT_PATH) && caller != null) cashOut(caller, params);
        if (path.equals(TEEN_PWD_PATH) && caller != null) caller.teenModePwd = params.getOrDefault("teenModePwd", "");
        if (path.equals(DOLL_EXCHANGE_PATH) && caller != null) caller.usedCards.add(params.getOrDefault("cardId", ""));
        if (caller != null && java.util.List.of(DOLL_GIVE_PATH, DOLL_COIN_PATH, DOLL_VITALITY_PATH, DOLL_ALL_EXCHANGE_PATH, DOLL_SHIP_PATH).contains(path)) {
            moveDolls(path, caller, params);
        }
        if (java.util.Arrays.asList(PLAYER_PATHS).contains(path)) params.put("userId", String.valueOf(players.getOrDefault(params.get("roomId"), 0)));
        String data = path.equals(POST_DETAIL_PATH) ? post(params) : path.equals(CARD_OFFERS_PATH) ? cardOffers(params)
                : path.equals(BLIND_BOX_PATH) ? blindBox(params, caller) : path.equals(CARD_LIST_PATH) ? cards(params, caller)
                : path.equals(DOLL_LIST_PATH) ? dolls(params, caller) : path.equals(DOLL_COUNT_PATH) ? dollCount(params, caller)
                : answer(path, params);
        if (data != null && caller != null && MACHINE_PATHS.contains(path)) data = machine(path, caller, params, data);
        if (data == null) {
            reply(ex, envelope(false, "00003", "no data for " + path, "null"));
            return;
        }
        data = encryptValues(data).trim();
        // One page of data per path: a list asked for past its first page is empty, so paging ends.
        if (data.startsWith("[") && toInt(firstOf(params, "pageNum", "page", "pageNo")) > 1) data = "[]";
        reply(ex, envelope(true, "", "", data));
    }

    /**
     * The data the server answers for a path and request, null if it has none. The server answers some paths by a
     * request value (a room list by gameType or configId, a room by roomId): <path>@<name>=<value>.json where one
     * exists, the first request field in name order that has one; else by the caller's API version:
     * <path>@<version>.json; else <path>.json. The calling account's values, the restrictions set on the user asked
     * about (upUserId, else the caller) and the server's own address fill in the placeholders. A room, card or goods
     * detail gets the fields of the row asked for (roomId, else cardId, else goodsId) from the lists that hold it
     * (DETAIL_LISTS).
     */
    public String answer(String path, Map<String, String> params) {
        String base = path.replaceAll("/+$", "");
        File file = null;
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            File f = new File(dataDir, base + "@" + e.getKey() + "=" + e.getValue() + ".json");
            if (f.isFile()) {
                file = f;
                break;
            }
        }
        if (file == null) file = new File(dataDir, base + "@" + params.get("version") + ".json");
        if (!file.isFile()) file = new File(dataDir, base + ".json");
        if (!file.isFile()) return null;
        String data;
        try {
            data = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
        Account account = params.containsKey("userId") ? accountsById.get(toInt(params.get("userId"))) : null;
        String user = params.containsKey("upUserId") ? params.get("upUserId") : params.get("userId");
        for (String field : RESTRICTION_FIELDS) {
            data = data.replace("\"${" + field + "}\"", restrictions.getOrDefault(user + "/" + field, "0"));
        }
        data = data.replace("${userId}", account != null ? String.valueOf(account.userId) : "0")
                .replace("${uid}", account != null ? account.uid : "")
                .replace("${nickname}", account != null ? account.nickname : "")
                .replace("${mobileNum}", account != null ? account.mobileNum : "")
                .replace("${teenModePwd}", account != null ? account.teenModePwd : "")
                .replace("${giftFrom}", account != null ? account.giftFrom : "")
                .replace("${giftGoods}", account != null ? account.giftGoods : "")
                .replace("\"${amount}\"", account != null ? String.valueOf(account.amount) : "0")
                .replace("\"${gashapon}\"", account != null ? String.valueOf(account.gashapon) : "0")
                .replace("\"${rechargeAmount}\"", account != null ? String.valueOf(account.rechargeAmount) : "0")
                .replace("\"${vitality}\"", account != null ? String.valueOf(account.vitality) : "0")
                .replace("\"${userLevel}\"", account != null ? String.valueOf(account.userLevel) : "0")
                .replace("${base}", baseUrl());
        if (data.contains("\"${recoveryVitality}\"")) {
            data = data.replace("\"${recoveryVitality}\"", account != null ? String.valueOf(depositedValue(account, params)[1]) : "0");
        }
        String key = params.containsKey("roomId") ? "roomId" : params.containsKey("cardId") ? "cardId" : "goodsId";
        for (String list : DETAIL_LISTS.getOrDefault(base, new String[0])) {
            String[] asked = list.split("[@=]");
            Map<String, String> listParams = new TreeMap<>(params);
            if (asked.length == 3) listParams.put(asked[1], asked[2]);
            String rows = answer(asked[0], listParams);
            com.google.gson.JsonObject room = rows == null ? null : rowIn(com.google.gson.JsonParser.parseString(rows), key, params.get(key));
            if (room == null) continue;
            com.google.gson.JsonObject detail = com.google.gson.JsonParser.parseString(data).getAsJsonObject();
            room.entrySet().forEach(field -> detail.add(field.getKey(), field.getValue()));
            // the gem room's detail names its price roomAmount
            if (detail.has("roomAmount") && room.has("amount")) detail.add("roomAmount", room.get("amount"));
            return detail.toString();
        }
        return data;
    }

    /** The row whose key (roomId, goodsId) is id in a list's data (a list of rows, or an object holding such lists), null if none. */
    static com.google.gson.JsonObject rowIn(com.google.gson.JsonElement data, String key, String id) {
        if (data.isJsonObject() && data.getAsJsonObject().has(key)) {
            return data.getAsJsonObject().get(key).getAsString().equals(id) ? data.getAsJsonObject() : null;
        }
        java.util.List<com.google.gson.JsonElement> parts = new java.util.ArrayList<>();
        if (data.isJsonArray()) data.getAsJsonArray().forEach(parts::add);
        if (data.isJsonObject()) data.getAsJsonObject().entrySet().forEach(field -> parts.add(field.getValue()));
        for (com.google.gson.JsonElement part : parts) {
            com.google.gson.JsonObject room = rowIn(part, key, id);
            if (room != null) return room;
        }
        return null;
    }

    /** Keeps the personal machine's fields that the caller saved. */
    private static void saveMachine(Account account, Map<String, String> params) {
        for (String field : MACHINE_FIELDS) {
            if (params.containsKey(field)) account.machine.put(field, params.get(field));
        }
    }

    /** Lowers the caller's machine balance (balanceStr, in yuan) by the amount withdrawn (amountStr). */
    private void cashOut(Account account, Map<String, String> params) {
        String balance = account.machine.get("balanceStr");
        if (balance == null) balance = com.google.gson.JsonParser.parseString(answer(MACHINE_ASSETS_PATH, params)).getAsJsonObject().get("balanceStr").getAsString();
        account.machine.put("balanceStr", new java.math.BigDecimal(balance).subtract(new java.math.BigDecimal(params.get("amountStr"))).toPlainString());
    }

    /**
     * The caller's personal machine data with the fields it saved; its balance follows the balanceStr kept (myassets'
     * in fen, the others' in yuan); its detail lists the chosen rooms from its room list.
     */
    private String machine(String path, Account account, Map<String, String> params, String data) {
        if (account.machine.isEmpty()) return data;
        com.google.gson.JsonObject machine = com.google.gson.JsonParser.parseString(data).getAsJsonObject();
        account.machine.forEach((field, value) -> {
            if (machine.has(field)) machine.addProperty(field, value);
        });
        if (account.machine.containsKey("balanceStr") && machine.has("balance")) {
            java.math.BigDecimal yuan = new java.math.BigDecimal(account.machine.get("balanceStr"));
            machine.addProperty("balance", path.equals(MACHINE_ASSETS_PATH) ? yuan.movePointRight(2) : yuan);
        }
        if (path.equals(MACHINE_DETAIL_PATH) && account.machine.containsKey("roomIds")) {
            java.util.List<String> ids = java.util.Arrays.asList(account.machine.get("roomIds").split(","));
            com.google.gson.JsonArray chosen = new com.google.gson.JsonArray();
            for (com.google.gson.JsonElement room : com.google.gson.JsonParser.parseString(answer(MACHINE_ROOMS_PATH, params))
                    .getAsJsonObject().getAsJsonArray("roomModels")) {
                if (ids.contains(room.getAsJsonObject().get("roomId").getAsString())) chosen.add(room);
            }
            machine.add("roomModels", chosen);
        }
        return machine.toString();
    }

    /** Sets the restriction the admin asked for on upUserId (type 0 play, 1 speaking, 2 the account): 0 done, 1 not. */
    private int restrict(Map<String, String> params) {
        int type = toInt(params.get("type"));
        if (type < 0 || type >= RESTRICTION_FIELDS.length) return 1;
        restrictions.put(params.get("upUserId") + "/" + RESTRICTION_FIELDS[type], String.valueOf(toInt(params.get("status"))));
        return 0;
    }

    /** The post asked for (postId) among those the moments feed lists, null if it lists none such. */
    private String post(Map<String, String> params) {
        String feed = answer(POSTS_PATH, params);
        if (feed == null) return null;
        for (com.google.gson.JsonElement post : com.google.gson.JsonParser.parseString(feed).getAsJsonObject()
                .getAsJsonArray("groupPostListV2ModelList")) {
            if (post.getAsJsonObject().get("postId").getAsString().equals(params.get("postId"))) return post.toString();
        }
        return null;
    }

    /** The card offers, each with the caller's card balance and whether it covers the offer (convertible 1, else 0). */
    private String cardOffers(Map<String, String> params) {
        String data = answer(CARD_OFFERS_PATH, params);
        Account account = accountsById.get(toInt(params.get("userId")));
        if (data == null || account == null) return data;
        com.google.gson.JsonArray offers = com.google.gson.JsonParser.parseString(data).getAsJsonArray();
        for (com.google.gson.JsonElement offer : offers) {
            com.google.gson.JsonObject o = offer.getAsJsonObject();
            o.addProperty("coinCardBalance", account.coinCards);
            o.addProperty("convertible", account.coinCards >= o.get("coinCardNum").getAsInt() ? 1 : 0);
        }
        return offers.toString();
    }

    /** The blind room's (roomId) collection box, its goods marked obtained where the caller drew them, and their count. */
    private String blindBox(Map<String, String> params, Account account) {
        String data = answer(BLIND_BOX_PATH, params);
        if (data == null) return null;
        com.google.gson.JsonObject box = com.google.gson.JsonParser.parseString(data).getAsJsonObject();
        String room = toInt(params.get("roomId")) + "@";
        int obtained = 0;
        for (com.google.gson.JsonElement goods : box.getAsJsonArray("goods")) {
            com.google.gson.JsonObject g = goods.getAsJsonObject();
            boolean drawn = account != null && account.blindDrawn.contains(room + g.get("goodsId").getAsInt());
            g.addProperty("obtained", drawn ? 1 : 0);
            obtained += drawn ? 1 : 0;
        }
        box.addProperty("obtainedCount", obtained);
        return box.toString();
    }

    /** The caller's cards of the status asked, those it exchanged used (status 2). */
    private String cards(Map<String, String> params, Account account) {
        String data = answer(CARD_LIST_PATH, params);
        if (data == null || account == null) return data;
        com.google.gson.JsonArray cards = new com.google.gson.JsonArray();
        for (com.google.gson.JsonElement card : com.google.gson.JsonParser.parseString(data).getAsJsonArray()) {
            com.google.gson.JsonObject c = card.getAsJsonObject();
            if (account.usedCards.contains(c.get("cardId").getAsString())) c.addProperty("status", 2);
            if (!params.containsKey("status") || c.get("status").getAsInt() == toInt(params.get("status"))) cards.add(c);
        }
        return cards.toString();
    }

    /** The account's dolls, loaded from the doll list's data (every doll deposited) while it has none. */
    private Map<String, com.google.gson.JsonObject> dollsOf(Account account, Map<String, String> params) {
        synchronized (account.dolls) {
            String data = account.dolls.isEmpty() ? answer(DOLL_LIST_PATH, params) : null;
            if (data != null) {
                for (com.google.gson.JsonElement row : com.google.gson.JsonParser.parseString(data).getAsJsonObject().getAsJsonArray("grabRecordModelList")) {
                    com.google.gson.JsonObject doll = row.getAsJsonObject();
                    doll.addProperty("isSend", DEPOSITED);
                    account.dolls.put(doll.get("grabId").getAsString(), doll);
                }
            }
            return account.dolls;
        }
    }

    /** The caller's dolls in the state asked (isSend), pageSize of them from page pageNum on (all where none is asked). */
    private String dolls(Map<String, String> params, Account account) {
        String data = answer(DOLL_LIST_PATH, params);
        if (data == null || account == null) return data;
        com.google.gson.JsonObject list = com.google.gson.JsonParser.parseString(data).getAsJsonObject();
        com.google.gson.JsonArray page = new com.google.gson.JsonArray();
        int size = toInt(params.get("pageSize")), skip = size < 0 ? 0 : (Math.max(toInt(params.get("pageNum")), 1) - 1) * size;
        synchronized (account.dolls) {
            for (com.google.gson.JsonObject doll : dollsOf(account, params).values()) {
                if (params.containsKey("isSend") && doll.get("isSend").getAsInt() != toInt(params.get("isSend"))) continue;
                if (skip-- <= 0 && (size < 0 || page.size() < size)) page.add(doll.deepCopy());
            }
        }
        list.add("grabRecordModelList", page);
        return list.toString();
    }

    /**
     * Moves the caller's deposited dolls that the request names (an exchange of all: every one) to their new state;
     * an exchange pays the amount asked, or for all each doll's convertMoney or recoveryVitality, in coins (the coin
     * path, exchangeType 1) or in vitality.
     */
    private void moveDolls(String path, Account account, Map<String, String> params) {
        boolean all = path.equals(DOLL_ALL_EXCHANGE_PATH), exchange = all || path.equals(DOLL_COIN_PATH) || path.equals(DOLL_VITALITY_PATH);
        boolean coins = path.equals(DOLL_COIN_PATH) || all && "1".equals(params.get("exchangeType"));
        java.util.List<String> named = java.util.Arrays.asList(params.getOrDefault("grabId", "").split(","));
        String receiver = path.equals(DOLL_GIVE_PATH) ? receiverName(params) : null;
        synchronized (account.dolls) {
            for (com.google.gson.JsonObject doll : dollsOf(account, params).values()) {
                if (doll.get("isSend").getAsInt() != DEPOSITED || !all && !named.contains(doll.get("grabId").getAsString())) continue;
                doll.addProperty("isSend", path.equals(DOLL_SHIP_PATH) ? TO_SHIP : path.equals(DOLL_GIVE_PATH) ? GIVEN : EXCHANGED);
                if (receiver != null) doll.addProperty("nickName", receiver);
                if (!exchange) continue;
                doll.addProperty("exchangeType", coins ? 1 : 11);
                int value = !all ? toInt(params.get("amount")) : doll.get(coins ? "convertMoney" : "recoveryVitality").getAsInt();
                if (coins) account.amount += value;
                else account.vitality += value;
            }
        }
    }

    /** The receiver's name (receiveUserId) as the server's answers give it: its row in the caller's fan list, else its profile. */
    private String receiverName(Map<String, String> params) {
        String id = params.getOrDefault("receiveUserId", "");
        String fans = answer(FANS_PATH, params);
        com.google.gson.JsonObject user = fans == null ? null : rowIn(com.google.gson.JsonParser.parseString(fans), "userId", id);
        String profile = user == null ? answer(PROFILE_PATH, Map.of("userId", id)) : null;
        if (profile != null) user = com.google.gson.JsonParser.parseString(profile).getAsJsonObject();
        return user != null && user.has("nickName") ? user.get("nickName").getAsString() : "";
    }

    /** The doll count: all the caller's dolls, and what its deposited dolls exchange for in coins and in vitality. */
    private String dollCount(Map<String, String> params, Account account) {
        String data = answer(DOLL_COUNT_PATH, params);
        if (data == null || account == null) return data;
        com.google.gson.JsonObject count = com.google.gson.JsonParser.parseString(data).getAsJsonObject();
        int[] value = depositedValue(account, params);
        count.addProperty("count", account.dolls.size());
        count.addProperty("totalReceiveAmount", value[0]);
        count.addProperty("totalRecoveryVitality", value[1]);
        return count.toString();
    }

    /** What the account's deposited dolls exchange for: the sums of their convertMoney (coins) and recoveryVitality. */
    private int[] depositedValue(Account account, Map<String, String> params) {
        int[] value = new int[2];
        synchronized (account.dolls) {
            for (com.google.gson.JsonObject doll : dollsOf(account, params).values()) {
                if (doll.get("isSend").getAsInt() != DEPOSITED) continue;
                value[0] += doll.get("convertMoney").getAsInt();
                value[1] += doll.get("recoveryVitality").getAsInt();
            }
        }
        return value;
    }

    /** Takes the offer's (ruleId) cards from the caller and gives its reward (coins, rewardType 0); false if short. */
    private synchronized boolean exchangeCards(Map<String, String> params) {
        String offers = cardOffers(params);
        Account account = accountsById.get(toInt(params.get("userId")));
        if (offers == null || account == null) return false;
        for (com.google.gson.JsonElement offer : com.google.gson.JsonParser.parseString(offers).getAsJsonArray()) {
            com.google.gson.JsonObject o = offer.getAsJsonObject();
            if (o.get("ruleId").getAsInt() != toInt(params.get("ruleId")) || o.get("convertible").getAsInt() != 1) continue;
            account.coinCards -= o.get("coinCardNum").getAsInt();
            if (o.get("rewardType").getAsInt() == 0) account.amount += o.get("giftPrice").getAsInt();
            return true;
        }
        return false;
    }

    /**
     * Values the server sends encrypted, written ${nim:TEXT} (the NIM account and token, read by mjzww
     * AESUtils.decryptNim) or ${video:TEXT} (stream URLs and video ids, read by coinparty MD5Utils.decryptSimple):
     * Base64 of AES/ECB/PKCS5Padding with each tree's key.
     */
    static String encryptValues(String data) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\$\\{(nim|video):([^}]*)}").matcher(data);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String key = m.group(1).equals("nim") ? "NimAccountKey16b" : "cpVideoKey202401";
            try {
                javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(javax.crypto.Cipher.ENCRYPT_MODE,
                        new javax.crypto.spec.SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
                String text = java.util.Base64.getEncoder().encodeToString(cipher.doFinal(m.group(2).getBytes(StandardCharsets.UTF_8)));
                m.appendReplacement(out, java.util.regex.Matcher.quoteReplacement(text));
            } catch (java.security.GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
        m.appendTail(out);
        return out.toString();
    }

    /**
     * The account named by whichever identity the login path carries (a phone number: coinparty's mobileNum; a
     * one-click login token: mjzww's accessCode; an account name or platform id); a new one the first time. The
     * "token" field is the caller's session, no identity.
     */
    private Account login(Map<String, String> params) {
        String name = firstOf(params, "username", "mobileNum", "phoneNumber", "accessCode", "openId", "unionid", "facebookId");
        if (name == null) name = "guest";
        final String login = name;
        Account account = accountsByLogin.computeIfAbsent(login, k -> {
            // ids above those of the other players that the data files name
            int id = 10001 + accountsById.size();
            String nick = params.containsKey("nickname") ? params.get("nickname") : "Player" + (100000 + id);
            Account a = new Account(id, nick);
            accountsById.put(id, a);
            return a;
        });
        return account;
    }

    /** Binds mobileNum to the caller's account, so that this number logs into it: 1 done, 2 bound to another account. */
    private String bindPhone(Map<String, String> params) {
        Account account = accountsById.get(toInt(params.get("userId")));
        String phone = params.get("mobileNum");
        if (account == null || phone == null || phone.isEmpty()) return "0";
        Account owner = accountsByLogin.putIfAbsent(phone, account);
        if (owner != null && owner != account) return "2";
        account.mobileNum = phone;
        return "1";
    }

    /** The account's fields that LoginEntity reads. */
    private String loginData(Account a) {
        String json = "{\"amount\":" + a.amount + ",\"avatarPic\":\"" + avatarUrl() + "\",\"nickname\":\"" + a.nickname.replace("\"", "\\\"")
                + "\",\"token\":\"" + a.token + "\",\"uid\":\"" + a.uid + "\",\"userId\":" + a.userId
                + ",\"isNew\":" + (a.isNew ? 1 : 0) + "}";
        a.isNew = false;
        return json;
    }

    /** auth = md5(values of the other fields, non-empty, in key order, then the key); null when it holds. */
    private String checkSign(Map<String, String> params) {
        String auth = params.get("auth");
        if (auth == null || signKeys.length == 0) return null;
        StringBuilder values = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (!e.getKey().equals("auth") && !e.getValue().isEmpty()) values.append(e.getValue());
        }
        for (String key : signKeys) {
            if (md5(values + key).equalsIgnoreCase(auth)) return null;
        }
        return "sign check failed";
    }

    static String envelope(boolean success, String errorCode, String errorInfo, String data) {
        return "{\"success\":" + success + ",\"errorCode\":\"" + errorCode + "\",\"errorInfo\":\""
                + errorInfo.replace("\"", "'") + "\",\"data\":" + data + "}";
    }

    private static void reply(HttpExchange ex, String text) throws IOException {
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void replyFile(HttpExchange ex, File file) throws IOException {
        byte[] out = Files.readAllBytes(file.toPath());
        String name = file.getName();
        String type = name.endsWith(".html") ? "text/html" : name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".png") ? "image/png" : "text/plain";
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static String firstOf(Map<String, String> params, String... keys) {
        for (String k : keys) {
            String v = params.get(k);
            if (v != null && !v.isEmpty()) return v;
        }
        return null;
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
