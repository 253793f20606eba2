/*
 * Integer codes for dialog scenes, kept as constants rather than a Java enum. The values are 1 to
 * 16, then 30 to 32, and all of them are distinct.
 */
package com.caltetra.mjzww.modular.grabdoll.bean;

public class DialogSceneEnum {
    public static final int FIRST_LOGIN = 1;//首次登陆获取首次登陆奖励
    public static final int CATCH_DOLL_SUCCESS = 2;
    public static final int CATCH_DOLL_FAILED = 3;
    public static final int MY_DOLL_EXCHANGE_SUCCESS = 4;//收货地址弹窗
    public static final int INSUFFICIENT_BALANCE = 5;
    public static final int CALL_SUCCESS = 6;
    public static final int CARD_EXCHANGE_DOLL_SUCCESS = 7;
    public static final int RECHARGE_SUCCESS = 8;//充值成功赠送
    public static final int FIRST_RECHARGE_DISCOUNT = 9;
    public static final int LUCKY_EGG = 10;

    public static final int DISPATCH_SUCCESS = 11;

    public static final int LEVEL_DISENABLE = 12;
    public static final int FORCIBLY_RECHARGE = 13;

    public static final int RECOMMEND_SUCCESS = 14;//名额不足
    public static final int RECOMMEND_TICKET = 15;//名额可领
    public static final int PUSH_COIN_DEPLANE = 16;//推币机飞机

    public static final int ACTIVE_RECOMMEND_CARD = 31;//领取活动邀请码
    public static final int RECOMMEND_CARD_PROGRESS = 32;//领取活动邀请奖励进度

    /**
     * Declared after 31 and 32 but uses 30; the order in the source does not follow the numeric
     * order.
     */
    public static final int EXIT_ROOM = 30;




}
