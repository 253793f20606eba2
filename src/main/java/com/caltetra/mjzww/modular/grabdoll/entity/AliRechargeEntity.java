/*
 * Recharge-order response envelope whose DataBean carries an order id and an order string, both
 * kept as text.
 */
package com.caltetra.mjzww.modular.grabdoll.entity;

public class AliRechargeEntity {
    /**
     * data : {"orderId":"10201812290", "orderString":"xxxxx"}
     * success : true
     * errorCode :
     */

    public DataBean data;
    public boolean success;
    public String errorCode;
    public String errorInfo;

    public static class DataBean {
        /**
         * orderId : 10201812290
         * orderString : xxxxx
         */

        public String orderId;
        public String orderString;
    }
}
