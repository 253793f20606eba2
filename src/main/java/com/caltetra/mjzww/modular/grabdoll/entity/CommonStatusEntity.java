/*
 * Response envelope whose DataBean carries a single int status. The status reads 0 when absent,
 * and the DataBean itself is null if data is missing.
 */
package com.caltetra.mjzww.modular.grabdoll.entity;

public class CommonStatusEntity {


    /**
     * data : {"status":1}
     * success : true
     * errorCode :
     * errorInfo :
     */

    public DataBean data;
    public boolean success;
    public String errorCode;
    public String errorInfo;

    public static class DataBean {
        /**
         * status : 1
         */

        public int status;
    }
}
