/*
 * Response envelope whose DataBean holds three ints: rankType, rankAmount and rank. Each reads 0
 * when its key is absent.
 */
package com.caltetra.mjzww.modular.grabdoll.entity;

public class DaShenNoticeEntity {

    /**
     * data : {"rankType":1,"rankAmount":22,"rank":2}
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
         * rankType : 1
         * rankAmount : 22
         * rank : 2
         */

        public int rankType;
        public int rankAmount;
        public int rank;
    }


}
