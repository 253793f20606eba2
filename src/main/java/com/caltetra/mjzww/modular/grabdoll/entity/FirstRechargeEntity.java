/*
 * First-recharge response envelope. Its DataBean holds a nested recharge option, an
 * epoch-millisecond time and a status. The option bundles the amounts and flags of a single
 * recharge configuration.
 */
package com.caltetra.mjzww.modular.grabdoll.entity;

public class FirstRechargeEntity {

    /**
     * data : {"rechargeAmountV2Model":{"rechargeContent":"基础比例1:1.2","rechargeDescribe":"1币所抵人民币","rechargeMoney":10,"convertAmount":12,"giftAmount":6,"configId":3,"defaultFlag":0},"time":1552996797000,"status":1}
     * success : true
     * errorCode :
     */

    public DataBean data;
    public boolean success;
    public String errorCode;
    public String errorInfo;

    public static class DataBean {
        /**
         * rechargeAmountV2Model : {"rechargeContent":"基础比例1:1.2","rechargeDescribe":"1币所抵人民币","rechargeMoney":10,"convertAmount":12,"giftAmount":6,"configId":3,"defaultFlag":0}
         * time : 1552996797000
         * status : 1
         */

        public RechargeAmountV2ModelBean rechargeAmountV2Model;
        /**
         * time is epoch milliseconds: 1552996797000 does not fit in an int.
         */
        public long time;
        public int status;

        public static class RechargeAmountV2ModelBean {
            /**
             * 新人专享对象
             * rechargeContent : 基础比例1:1.2 充值内容
             * rechargeDescribe : 1币所抵人民币  按钮文案
             * rechargeMoney : 10 充值金额
             * convertAmount : 12 赠送可玩币
             * giftAmount : 6 赠送礼物币
             * configId : 3 充值配置ID
             * defaultFlag : 0  标签吧
             */

            public String rechargeContent;
            public String rechargeDescribe;
            /**
             * rechargeMoney is a double, so the sample value 10 is read as 10.0 and fractional
             * amounts also fit. The coin counts beside it are ints.
             */
            public double rechargeMoney;
            public int convertAmount;
            public int giftAmount;
            public int configId;
            public int defaultFlag;
            /**
             * These three fields are absent from the sample. Missing keys leave the booleans false
             * and firstRechargeGift at 0.
             */
            public boolean mostPopular;
            public boolean firstRechargeStatus;
            public int firstRechargeGift;
        }
    }
}
