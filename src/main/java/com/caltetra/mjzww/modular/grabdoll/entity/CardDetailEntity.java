/*
 * Card detail response envelope. Its DataBean carries the card's status, ids, counts, type and
 * names, and both text and epoch-millisecond forms of its times.
 */
package com.caltetra.mjzww.modular.grabdoll.entity;

public class CardDetailEntity {
    /**
     * data : {"status":4,"cardId":"20160","expirationDate":"2020-04-28 15:13:55","cardConfigDisCount":"3","expirationDateTime":1590045235000,"createTime":"2020-04-25 08:22:38","currentTime":"2020-04-28 15:38:14","roomId":1021,"goodsId":1042,"number":"3911","grabCount":3,"cardConfigType":6,"goodsName":"阿凡达","createDateTime":1587774158000,"expirationDay":5,"roomType":1,"cardConfigName":"春节特惠卡：3殇","userId":8299}
     * success : true
     * errorCode :
     * errorInfo :
     */

    public DataBean data;
    public boolean success;
    public String errorCode;
    public String errorInfo;

    public static class DataBean {
        /**
         * status : 4
         * cardId : 20160
         * expirationDate : 2020-04-28 15:13:55
         * cardConfigDisCount : 3
         * expirationDateTime : 1590045235000
         * createTime : 2020-04-25 08:22:38
         * currentTime : 2020-04-28 15:38:14
         * roomId : 1021
         * goodsId : 1042
         * number : 3911
         * grabCount : 3
         * cardConfigType : 6
         * goodsName : 阿凡达
         * createDateTime : 1587774158000
         * expirationDay : 5
         * roomType : 1
         * cardConfigName : 春节特惠卡：3殇
         * userId : 8299
         */

        public int status;
        public String cardId;
        public String expirationDate;
        /**
         * The discount is text ("3" in the sample), not a number, so any arithmetic on it needs
         * parsing first.
         */
        public String cardConfigDisCount;
        /**
         * These are epoch milliseconds held in longs, beside the string dates. A value such as
         * 1590045235000 is beyond the int range.
         */
        public long expirationDateTime;
        public String createTime;
        public String currentTime;
        public int roomId;
        public int goodsId;
        /**
         * number is text even though the sample value is all digits.
         */
        public String number;
        public int grabCount;
        public int cardConfigType;
        public String goodsName;
        public long createDateTime;
        public int expirationDay;
        public int roomType;
        public String cardConfigName;
        public int userId;
    }
}
