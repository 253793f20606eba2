/*
 * Response envelope whose data is a list of appeal reasons, each a text label with an int code.
 * The sample codes run from 0 to 3.
 */
package com.caltetra.mjzww.modular.grabdoll.entity;

import java.util.List;

public class AppealListEntity {

    /**
     * data : [{"type":"领取时间超期","code":0},{"type":"没有收到货","code":1},{"type":"收到货物，与描述不符","code":2},{"type":"货物有损坏","code":3}]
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
         * type : 领取时间超期
         * code : 0
         */

        public String type;
        public int code;
    }
}
