/*
 * Response envelope whose DataBean holds one nickName string and one portrait string.
 */
package com.caltetra.mjzww.modular.grabdoll.entity;

public class CatchedNoticeEntity {

    /**
     * data : {"nickName":"5****"}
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
         * nickName : 5****
         */

        public String nickName;
        public String portrait;
    }

}
