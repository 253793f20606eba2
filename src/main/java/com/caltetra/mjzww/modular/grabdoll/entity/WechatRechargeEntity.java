/*
 * Models a recharge-order response whose data holds an order id and the signed fields of a WeChat
 * payment request, all kept as Strings, timestamp included.
 */
package com.caltetra.mjzww.modular.grabdoll.entity;

public class WechatRechargeEntity {


    public boolean success;
    public String errorCode;
    public String errorInfo;
    public DataBean data;

    public static class DataBean {

        public String orderId;
        public String nonceStr;
        public String sign;
        public String prepayId;
        public String appId;
        public String packages;
        public String timestamp;
        public String partnerId;
    }
}
