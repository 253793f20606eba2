/*
 * Response envelope whose data is a list of rule rows. Each row has a number, an amount, a group
 * interval, a card config name and id, and a discount.
 */
package com.caltetra.mjzww.modular.grabdoll.entity;

import java.util.List;

public class DaShenRuleEntity {


    /**
     * data : [{"number":1,"amount":13,"groupInterval":"1-7","cardConfigName":"神算子10","cardConfigId":124,"cardConfigDisCount":"10"}]
     * success : true
     * errorCode :
     * errorInfo :
     */

    public boolean success;
    public String errorCode;
    public String errorInfo;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * number : 1
         * amount : 13
         * groupInterval : 1-7
         * cardConfigName : 神算子10
         * cardConfigId : 124
         * cardConfigDisCount : 10
         */

        public int number;
        public int amount;
        /**
         * The interval is kept as text such as "1-7". Nothing here splits it into bounds.
         */
        public String groupInterval;
        public String cardConfigName;
        public int cardConfigId;
        /**
         * The discount is a string ("10"), matching how the card detail response holds the same
         * value.
         */
        public String cardConfigDisCount;
    }
}
