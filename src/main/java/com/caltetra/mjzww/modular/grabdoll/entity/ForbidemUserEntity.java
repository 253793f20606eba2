/*
 * User status response envelope. Its DataBean mixes int counters, text amounts and status codes,
 * with the creation time kept as a date string.
 */
package com.caltetra.mjzww.modular.grabdoll.entity;

public class ForbidemUserEntity {
    /**
     * data : {"status":0,"amount":"1751.13","messageStatus":1,"userStatus":2,"depositCount":"1434.3","exchangeMoneyCount":255,"riskNumber":"1324","balance":15,"balanceReal":0,"vitality":0,"grabCount":52,"userId":952,"createTime":"2018-11-17 11:11:22"}
     * success : true
     * errorCode :
     */

    public DataBean data;
    public boolean success;
    public String errorCode;
    public String errorInfo;

    public static class DataBean {
        /**
         * status : 0
         * amount : 1751.13
         * messageStatus : 1
         * userStatus : 2
         * depositCount : 1434.3
         * exchangeMoneyCount : 255
         * riskNumber : 1324
         * balance : 15
         * balanceReal : 0
         * vitality : 0
         * grabCount : 52
         * userId : 952
         * createTime : 2018-11-17 11:11:22
         */

        public int status;//0正常 1违规 4正常带锁
        /**
         * amount and depositCount are text ("1751.13", "1434.3"), which keeps decimals, whereas
         * balance and balanceReal are ints.
         */
        public String amount;
        public int messageStatus;
        public int userStatus; //2正常 1异常 3黑名单
        public String uid;
        public String nickName;
        public String depositCount;
        public int exchangeMoneyCount;
        /**
         * riskNumber is text although the sample value is all digits.
         */
        public String riskNumber;
        public int balance;
        public String portrait;
        public int balanceReal;
        public int vitality;
        public int grabCount;
        public int userId;
        public String createTime;
    }
}
