/*
 * Integer result codes for machine-control replies, kept in several groups whose number ranges
 * overlap. There is a first set running from 0 up to 99, a DEVIL-prefixed set numbered 1 to 18,
 * and a few egg and other codes. The group prefix, not the number alone, gives a code its meaning.
 */
package com.caltetra.mjzww.modular.mpush.coreoption;

/**
 * 操作结果反馈
 * <p>
 */
public class OptionResultEnum {

    // Tip: 请确保与服务器代码保持一致
    /**
     * 操作失败
     */
    public static final int OPTION_RESULT_NO = 0;
    /**
     * 操作正常
     */
    public static final int OPTION_RESULT_YES = 1;
    /**
     * 抓取次数不足,请继续充值
     */
    public static final int OPTION_RESULT_REJECT = 3;
    /**
     * 系统错误,请稍后再试
     */
    public static final int OPTION_RESULT_SYSTEM_ERROR = 4;
    /**
     * 余额不足,是否立即充值?
     */
    public static final int OPTION_RESULT_NOT_ENOUGH_MONEY = 5;
    /**
     * 游戏出币,请等待
     */
    public static final int OPTION_RESULT_CATCHING = 6;
    /**
     * 线上禁售，下次要早点来
     */
    public static final int OPTION_RESULT_FORBIDDEN = 7;
    /**
     * 游戏占线,请重试或换个房间
     */
    public static final int OPTION_RESULT_HOLDING = 9;
    /**
     * 网络错误
     */
    public static final int OPTION_RESULT_NETWORK_ERROR = 12;

    /**
     * 操作正常
     */
    public static final int PUSH_COIN_SUCCESS = 99;
    /**
     * 推币正常
     */
    public static final int OPTION_RESULT_PUSH_COIN_NORMAL = 15;
    /**
     * 提示消息
     */
    public static final int OPTION_RESULT_TIP_MSG = 14;

    /**
     * 推币游戏占线
     */
    public static final int OPTION_RESULT_PUSH_COIN_PLAYING = 13;

    /**
     * 推币人数过多
     */
    public static final int OPTION_RESULT_PUSH_COIN_MUCH = 11;
    /**
     * 推币游戏已结束
     */
    public static final int OPTION_RESULT_PUSH_COIN_GAME_OVER = 16;
    /**
     * 用户等级限制
     */
    public static final int OPTION_USER_LEVEL = 8;

    /**
     * This group restarts at 1, so 1 here shares its value with OPTION_RESULT_YES and 3 with
     * OPTION_RESULT_REJECT; a reply must be compared against the group that belongs to it.
     */
    public static final int OPTION_DEVIL_RESULT_SETTING_ERROR = 1;//系统维护中
    public static final int OPTION_DEVIL_RESULT_GAME_SETTING_ERROR = 2;//游戏维护中
    public static final int OPTION_DEVIL_RESULT_NETWORK_ERROR = 3;//网络错误
    public static final int OPTION_DEVIL_RESULT_SYSTEM_UPDATE = 4;//系统升级
    public static final int OPTION_DEVIL_RESULT_PLAYING = 5;//当前游戏队列请稍后

    public static final int OPTION_DEVIL_RESULT_TO_NORMAL = 6;//回归50倍正常模式
    public static final int OPTION_DEVIL_RESULT_FAIL = 7;//操作失败

    public static final int OPTION_DEVIL_RESULT_GAME_OVER = 8;//游戏已结束
    public static final int OPTION_DEVIL_RESULT_NOT_ENOUGH_MONEY = 9;//余额不足,是否立即充值?
    public static final int OPTION_DEVIL_RESULT_FORBIDDEN = 10;//线上禁售，下次要趁早
    public static final int OPTION_DEVIL_RESULT_USER_LEVEL = 11;//用户等级限制
    public static final int OPTION_DEVIL_RESULT_USER_LOSS = 12;//用户不存在
    public static final int OPTION_DEVIL_RESULT_ROOM_LOSS = 13;//房间不存在
    public static final int OPTION_DEVIL_RESULT_ROOM_SETTING_ERROR = 14;//房间维护中
    public static final int OPTION_DEVIL_RESULT_SYSTEM_ERROR = 15;//系统异常
    public static final int OPTION_DEVIL_RESULT_GAME_RECORDER_ERROR = 16;//游戏记录异常
    public static final int OPTION_DEVIL_RESULT_OK = 17;//操作正常
    public static final int OPTION_DEVIL_TIP_MSG = 18;//toast提示

    /**
     * 15, 16 and 17 again, equal to OPTION_DEVIL_RESULT_SYSTEM_ERROR,
     * OPTION_DEVIL_RESULT_GAME_RECORDER_ERROR and OPTION_DEVIL_RESULT_OK, so two of these cannot
     * both be labels in one switch.
     */
    public static final int OPTION_EGG_CONTINUE = 15;//继续摇蛋
    public static final int OPTION_EGG_DEPLAN = 16;//退出摇蛋
    public static final int OPTION_EGG_ADDING = 17;

    /**
     * Same value 10 as OPTION_ADD_COIN_SUCCESS and OPTION_DEVIL_RESULT_FORBIDDEN.
     */
    public static final int OPTION_ERROR_PRODUCT_NOMORE = 10;//已经抽完啦！

    /**
     * Value 2, equal to OPTION_DEVIL_RESULT_GAME_SETTING_ERROR.
     */
    public static final int OPTION_AREADY = 2;

    public static final int OPTION_ADD_COIN_SUCCESS = 10;//押注成功

    /**
     * Value 16, shared with OPTION_EGG_DEPLAN, OPTION_DEVIL_RESULT_GAME_RECORDER_ERROR and
     * OPTION_RESULT_PUSH_COIN_GAME_OVER.
     */
    public static final int OPTION_RUN_MEETING_MAX = 16;

}
