package com.caltetra.mjzww.modular.grabdoll.entity;

/**
 * Only the declared fields are kept. The inline notes give each field's meaning.
 */
public class CatchDollCountEntity {
    /**
     * data : {"exchangeHint":10,"userLevel":2,"cards":"gameCard_0.5_168_20_1002","existsFirstRecharge":1,"vitality":0,"receiveAmount":0,"count":0,"userTokenAmount":0}
     * success : true
     * errorCode :
     */

    public DataBean data;
    public boolean success;
    public String errorCode;
    public String errorInfo;

    public static class DataBean {
        /**
         * exchangeHint : 10
         * userLevel : 2
         * cards : gameCard_0.5_168_20_1002
         * existsFirstRecharge : 1
         * vitality : 0
         * receiveAmount : 0
         * count : 0
         * userTokenAmount : 0
         */

        public int autoExchangeHint; //是否提示自动兑换 0不提示 1提示
        public int count;  //状态=2（已充值）的快递订单数量
        public int deliveryRequestCount; //快递请求数量
        public int existsFirstRecharge; //是否首充 0末充 1已充
        public int rechargeMoney; //首充金额
        public int totalRecoveryVitality; //累计回收原气
        public int totalReceiveAmount; //累计奖励币
        public int userLevel;
        /**
         * cards packs several values into one underscore-separated string, as the sample shows.
         */
        public String cards;
        public int receiveAmount; //从回庄记录中领取的币数
    }
}
