/*
 * Response envelope whose data is a list of coin records, each with a creation time, record id,
 * type, description and money amount.
 */
package com.caltetra.mjzww.modular.grabdoll.entity;

import java.util.List;

public class DollCoinDetailListEntity {

    /**
     * data : [{"createTime":1519714420000,"recordId":428,"type":1,"useDescribe":"用户快递通知","money":"4"},{"createTime":1519713840000,"recordId":427,"type":1,"useDescribe":"用户快递通知","money":"4"}]
     * success : true
     * errorCode :
     * errorInfo :
     */

    public String errorCode;
    public String errorInfo;
    public boolean success;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * createTime : 1519714420000
         * recordId : 428
         * type : 1
         * useDescribe : 用户快递通知
         * money : 4
         */

        public long createTime;
        public int recordId;
        public int type;
        public String useDescribe;
        /**
         * money is text ("4" in the sample), so a sum needs parsing first.
         */
        public String money;
    }
}
