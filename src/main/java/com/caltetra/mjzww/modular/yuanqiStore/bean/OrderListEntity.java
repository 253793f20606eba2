/*
 * Serializable response holding status fields and a list of order records. Each DataBean combines
 * goods display data, order number, status and time, consignee contact fields and tracking fields.
 */
package com.caltetra.mjzww.modular.yuanqiStore.bean;

import java.io.Serializable;
import java.util.List;

public class OrderListEntity implements Serializable {
    public String errorCode;
    public String errorInfo;
    public boolean success;
    public List<DataBean> data;

    /**
     * Also Serializable, so a single order record can be written out on its own.
     */
    public static class DataBean implements Serializable{
        public String goodsPic;
        public String goodName;
        public int exchangeType;
        public String orderNumber;
        public String createTime;
        public int status;
        public int exchangeId;
        /**
         * amount is a String while price and activityPrice are doubles, so any arithmetic on it
         * needs parsing first.
         */
        public String amount;
        public int postage;
        public String consigneePhone;
        public String consigneeAddress;
        public String consigneeName;
        public String cardConfigDiscount;
        public String trackingName;
        public String trackingNumber;
        public double price;
        public double activityPrice;
    }
}
