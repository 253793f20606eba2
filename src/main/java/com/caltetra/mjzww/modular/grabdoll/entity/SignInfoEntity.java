/*
 * Models a sign-in response: a success flag and error fields, plus data holding a total amount, a
 * sign status flag and a list of per-day reward entries. All fields are public, and any field not
 * assigned keeps its Java default.
 */
package com.caltetra.mjzww.modular.grabdoll.entity;

import java.util.List;

/**
 * 签到信息
 */
public class SignInfoEntity {

    /**
     * success : true
     * errorCode : null
     * errorInfo : null
     * data : {"totalAmount":873,"rewardList":[{"signIndex":3,"nextIndex":4,"amount":145,"day":3,"status":2},{"signIndex":3,"nextIndex":4,"amount":145,"day":3,"status":0}],"signStatus":false}
     */

    public boolean success;
    public String errorCode;
    public String errorInfo;
    /**
     * data is null unless assigned, so code reading data.rewardList or data.totalAmount must check
     * it first.
     */
    public DataBean data;

    public static class DataBean {
        /**
         * totalAmount : 873
         * rewardList : [{"signIndex":3,"nextIndex":4,"amount":145,"day":3,"status":2},{"signIndex":3,"nextIndex":4,"amount":145,"day":3,"status":0}]
         * signStatus : false
         */

        public int totalAmount;
        public boolean signStatus;
        /**
         * rewardList is null until assigned; in the sample two entries share signIndex 3 and
         * nextIndex 4 and differ only in status.
         */
        public List<RewardListBean> rewardList;

        public static class RewardListBean {
            /**
             * signIndex : 3
             * nextIndex : 4
             * amount : 145
             * day : 3
             * status : 2
             */

            public int signIndex;
            public int nextIndex;
            public int amount;
            public int day;
            public int status;
        }
    }
}
