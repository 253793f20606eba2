/*
 * Integer type codes for room notifications, which MyReceiver.doRoomNotifyMessage receives: it
 * handles MSG_ROOM_COMMENT_SWITCH (36) itself and forwards every other type as a RoomNotifyEvent.
 * Several codes share a value: 4 for CATCH_SUCCESS_BARRAGE and OPERATE_EGG_MACHINE_CONTINUE, 7 for
 * RUN_MEETING_ROOM_NOTIFY_SETTLEMENT and NOTIFY_MAGIC_BALL_SCORE, and 44 for
 * SYSTEM_NOTIFY_KICK_OUT and NOTIFY_DEVIL_PLAYER_GAME_OVER. A type value alone cannot tell such a
 * pair apart, and the two cannot be separate labels in one switch.
 */
package com.caltetra.mjzww.modular.mpush.coreoption;

/**
 * 房间通知扩展信息
 *
 */
public class RoomNotifyResultEnum {

    // Tip: 请确保与服务器代码保持一致
    /**
     * 游戏结果
     */
    public static final int GAME_OVER = 1;
    /**
     * 游戏开始
     */
    public static final int GAME_START = 2;

    /**
     * 弹幕
     */
    public static final int BARRAGE = 3;
    /**
     * 游戏成功弹幕
     */
    public static final int CATCH_SUCCESS_BARRAGE = 4;
    /**
     * 房间登陆
     */
    public static final int ROOM_LOGIN = 5;

    /**
     * 房间下线
     */
    public static final int ROOM_LOGOUT = 6;
    /**
     * 赛马结算
     */
    public static final int RUN_MEETING_ROOM_NOTIFY_SETTLEMENT = 7;

    /**
     * 魔力球分数
     */
    public static final int NOTIFY_MAGIC_BALL_SCORE = 7;
    /**
     * 房间已经被人捕获
     */
    public static final int ROOM_CATCHED = 8;
    /**
     * 呼唤人气值了，快来抓我啊
     */
    public static final int CALL_BARRAGE = 12;
    /**
     * 扭蛋机唤起成功
     */
    public static final int ROOM_CALL_SUCCESS = 13;
    /**
     * 扭蛋机唤起失败
     */
    public static final int ROOM_CALL_FAILED = 14;

    /**
     * 抓取失败弹幕
     */
    public static final int CATCH_FAILED_BARRAGE = 15;
    /**
     * 成为粉丝弹幕
     */
    public static final int BECOME_HELP_FANS = 16;
    /**
     * 操作机器
     */
    public static final int OPERATE_MACHINE = 17;
    /**
     * 等级弹幕
     */
    public static final int ONLINE_LEVEL = 18;
    /**
     * 房间等级变化
     */
    public static final int ROOM_LOGIN_LEVEL = 19;
    /**
     * 房间等级弹幕
     */
    public static final int BARRAGE_LEVEL = 20;

    /**
     * 系统通知踢出
     */
    public static final int SYSTEM_NOTIFY_KICK_OUT = 44;

    /**
     * 清除房间评论
     */
    public static final int MSG_CLEAR_ROOM_COMMENT = 35;

    /**
     * 房间聊天开关
     */
    public static final int MSG_ROOM_COMMENT_SWITCH = 36;


    /**
     * 开始遥控
     */
    public static final int OPERATE_EGG_MACHINE_CONTINUE = 4;
    /**
     * 恭喜 XX 抽中了 XX！
     */
    public static final int EXCHANGE_DOLL_MSG = 23;
    /**
     * 开罐弹幕
     */
    public static final int CATCHED_DOLL_BARRAGE = 22;


    /**
     * 扭蛋机游戏中
     */
    public static final int OPERATE_EGG_MACHINE_PLAYING = 29;
    /**
     * 扭蛋机已抽完
     */
    public static final int OPERATE_EGG_MACHINE_NOMORE = 28;
    /**
     * 扭蛋机下机
     */
    public static final int OPERATE_EGG_MACHINE_DEPLAN = 30;

    /**
     * Completes the 28 to 31 run of egg machine codes, between OPERATE_EGG_MACHINE_DEPLAN (30) and
     * the betting codes that start at 32.
     */
    public static final int OPERATE_EGG_MACHINE_SHAKE_BLACK = 31;
    /**
     * 押注开始
     */
    public static final int RUN_MEETING_ROOM_NOTIFY_BETS_START = 32;
    /**
     * 押注结束
     */
    public static final int RUN_MEETING_ROOM_NOTIFY_BETS_END = 33;


    /**
     * 赛马通知押注
     */
    public static final int RUN_MEETING_ROOM_NOTIFY_BETS = 34;

    //保护弹幕
    public static final int HOLD_BEGIN = 21;
    /**
     * 系统通知
     */
    public static final int SYSTEM_NOTIFY = 38;
    /**
     * 决斗开始
     */
    public static final int NOTIFY_DEVIL_PLAYER_START = 42;
    /**
     * 决斗下机
     */
    public static final int NOTIFY_DEVIL_PLAYER_DEPLANE = 43;
    /**
     * 决斗结束
     */
    public static final int NOTIFY_DEVIL_PLAYER_GAME_OVER = 44;
    /**
     * 推币奖励开始
     */
    public static final int PUSH_COIN_REWARD_START = 39;

    /**
     * 推币奖励结束
     */
    public static final int PUSH_COIN_REWARD_END = 40;
    /**
     * 推币成功
     * <p>
     */
    public static final int PUSH_COIN_SUCCESS = 99;

    /**
     * 101 follows PUSH_COIN_SUCCESS (99) and REFRESH_ROOM_BOSS_LIST (100). These three sit above
     * the 1 to 51 range of the other types, and 99 also equals OptionResultEnum.PUSH_COIN_SUCCESS.
     */
    public static final int PUSH_COIN_FIX_COMPLETE = 101;
    /**
     * 刷新房间列表
     */
    public static final int REFRESH_ROOM_LIST = 27;
    /**
     * 刷新房间 boss 列表
     */
    public static final int REFRESH_ROOM_BOSS_LIST = 100;
    /**
     * 显示版本更新对话框
     */
    public static final int SHOW_UPDATE_DIALOG = 37;

    /**
     * 魔力球开局
     */
    public static final int NOTIFY_MAGIC_BALL_PLAYER_START = 50;
    /**
     * 魔力球下机
     */
    public static final int NOTIFY_MAGIC_BALL_PLAYER_DEPLANE = 51;

    /**
     * 赠送玩偶
     */
    public static final int SEND_DOLL_MSG = 25;

    /**
     * No other type in this class uses 24, so this value matches on its own.
     */
    public static final int YIYUAN_LOTTERY_MSG = 24;

    /**
     * 47 and 48 are each used only once in this class, unlike the shared pairs noted above.
     */
    public static final int OPERATE_MACHINE_US = 47;
    public static final int CATCH_FAILED_BARRAGE_US = 48;


    /**
     * 收到新的房间 id
     */
    public static final int ONRECIVE_NEW_ROOMID = 26;

}
