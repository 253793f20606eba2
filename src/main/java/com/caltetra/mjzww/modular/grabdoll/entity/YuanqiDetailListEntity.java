/*
 * Models a response listing detail records, each with a type code, a vitality amount, a
 * description and a creation time.
 */
package com.caltetra.mjzww.modular.grabdoll.entity;

import java.util.List;

public class YuanqiDetailListEntity {

    /**
     * success : true
     * errorCode : null
     * errorInfo : null
     * data : [{"type":1,"vitality":20,"useDescribe":"扭蛋币充值赠送","createTime":1540779953827},{"type":1,"vitality":20,"useDescribe":"扭蛋币充值赠送","createTime":1540779944963}]
     */

    public boolean success;
    public String errorCode;
    public String errorInfo;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * type : 1
         * vitality : 20
         * useDescribe : 扭蛋币充值赠送
         * createTime : 1540779953827
         */

        public int type;
        /**
         * vitality is a String although the sample shows a number, so it must be parsed before any
         * arithmetic.
         */
        public String vitality;
        public String useDescribe;
        /**
         * createTime is a long because the 13-digit sample value exceeds the int range.
         */
        public long createTime;
    }
}
