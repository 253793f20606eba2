/*
 * Declares the command side of a push client on top of everything MPushProtocol declares:
 * lifecycle calls, per-game start, operate, room entry and barrage sends, and connection-state
 * hooks. Every command method returns void, so callers get no reply value from these calls.
 * Arguments are only primitives and strings, so each implementation builds its own outgoing
 * message from them.
 */
package caltetra.com.coinparty.modular.mpush.api;

import caltetra.com.coinparty.modular.mpush.api.protocol.MPushProtocol;

/**
 * Any implementation must also provide the MPushProtocol members.
 */
public interface Client extends MPushProtocol {

    /**
     * Pairs with stop. Neither call returns a status, so callers that need the resulting state
     * must check isRunning.
     */
    void start();

    /**
     * 关闭客户端，释放所有资源，事件监听，定时任务等
     */
    void stop();

    /**
     * 销毁连接
     */
    void destroy();

    /**
     * currentGear is a byte here, while multiOptionMachine takes it as a String, so callers must
     * convert between the two.
     */
    void multiStartGame(byte action, int optionType, String userId, long bet, long coinCount, byte currentGear,int currentCount);//开始游戏

    /**
     * This is the only multi-game call that takes a device byte.
     */
    void multiOptionMachine(byte action, int optionType, String userId, long bet, long coinCount, String currentGear, byte device);//操作游戏

    /**
     * Start and operate for push-coin share an identical parameter list, so swapping one call for
     * the other still compiles.
     */
    void pushCoinStartGame(byte action, int optionType, long bet, long coinCount, byte currentGear, int currentCount, String userId, int playMode, int colorIndex);//开始游戏

    void pushCoinOptionMachine(byte action, int optionType, long bet, long coinCount, byte currentGear, int currentCount, String userId, int playMode, int colorIndex);//操作游戏

    /**
     * Same kinds of values as multiInOrOutRoom, but action comes before optionalType here and
     * after it there.
     */
    void optionDollMachine(byte action, int optionalType, byte type, String roomId);//获取机型状态，加入，退出房间

    void multiInOrOutRoom(int optionalType, byte action, byte type, String roomId);

    void multiSendBarrage(int optionalType, String userId, String content);

    void pushCoinIORoom(int optionalType, byte action, String userId);

    void pushCoinSendBarrage(int optionalType, String userId, String content);
    /*********新开店***************/
    void sendBarrage(int optionType, String content);
    void runMeetingRoomMsg(int optionType, String roomId);
    /**
     * The gem, magic ball, devil and coin cow calls take optionalType as a String and userId as an
     * int. The run meeting and egg calls use int and long instead.
     */
    void gemGameOptionMessage(byte action, String optionalType, int userId, String content);//宝石游戏操作消息
    void magicBallOptionMessage(byte action, String optionalType, int userId, String content);
    void runMeetingOptionMessage(byte action, int optionalType, long userId, byte type, int playMode, String roomId, int colorIndex);
    void eggOptionMessage(byte action, int opType, long userId, byte type, int playMode, int colorIndex, String roomId, String instance_no, String isEgg, int eggBread);
    void devilOptionMessage(byte action, String optionalType, int userId, byte type, String content);
    void coinCowOptionMessage(byte action, String optionalType, int userId, String content);
    void sendGemGameBarrage(int optionType, String content);
    void sendMagicBallBarrage(int optionType, String content);
    void inOrOutGameRoom(byte action, int optionalType, int gameId, String roomId);
    void sendEggBarrage(int optionType, String content);
    void sendCoinCowBarrage(int optionType, String content);

    void startGame(byte action, int gameType, byte inOrOutRoom, String roomId, int optionRoomId);// 开始游戏

    /**
     * gameBet is passed as a String, not a number.
     */
    void optionGameRoom(byte action, int gameType, int optionRoomId, String gameBet, String roomId);// 加入房间，操作房间

    void inOrOutRoom(byte status, int gameType);

    void inOrOutGemRoom(byte opType, int gameType, String roomId);

    void inOrOutDevilRoom(byte opType, int gameType, String roomId);

    void inOrOutCoinCowRoom(byte opType, int gameType, String roomId, String barrageInfo);

    void ioMagicBallRoomResult(byte opType, int gameType, String info);

    void inOrOutEggRoom(byte opType, int gameType, String roomId);

    void inOrOutRunMeetingRoom(byte opType, int gameType, String roomId);

    /**
     * roomId is a byte here but a long in multiRoomExtend.
     */
    void roomExtend(byte token, byte roomId, int action, String info);

    void multiRoomExtend(String type, long roomId, int action, byte status, String info, byte orderKey);

    void sendTestErrorBarrageMessage();

    void onNetStateChange(boolean connected);

    void doRoomReconnect();

    boolean isRunning();

    boolean isClientEnable();
}
