/*
 * Holds a response whose data lists topic activities, each with an id, name, hot status, default
 * template and an isCheck flag.
 */
package com.caltetra.mjzww.modular.moments.entity;

import java.util.List;

public class TopicEntity {

    /**
     * success : true
     * errorCode :
     * errorInfo :
     * data : [{"actId":23,"actName":"表情包","hotStatus":1},{"actId":17,"actName":"缅怀5.12地震纪念日","hotStatus":1}]
     */

    public boolean success;
    public String errorCode;
    public String errorInfo;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * actId : 23
         * actName : 表情包
         * hotStatus : 1
         */

        public int actId;
        public String actName;
        public int hotStatus;
        public String defaultTemplate; //默认模板
        /**
         * isCheck does not appear in the sample response and, being primitive, starts as false.
         */
        public boolean isCheck;


    }
}
