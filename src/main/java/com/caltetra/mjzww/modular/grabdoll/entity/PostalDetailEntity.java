/*
 * Carries a success flag, error code and text around one record with cards, a count, recharge
 * amounts, user level and a delivery request count.
 */
package com.caltetra.mjzww.modular.grabdoll.entity;

public class PostalDetailEntity {

    public DataBean data;
    public String errorCode;
    public String errorInfo;
    public boolean success;

    public static class DataBean {

        public String cards;
        /**
         * This is typed as Object, so its runtime type depends on how the record is filled; check
         * it before casting.
         */
        public Object count;
        public int existsFirstRecharge;
        public int receiveAmount;
        public int rechargeMoney;
        public int userLevel;
        //0-不可代寄，1-可代寄
        public int deliveryRequestCount;
    }
}
