package com.caltetra.mjzww.modular.grabdoll.entity;

import java.util.List;

/**
 * 系统消息实体
 */
public class SystemMsgEntity {


    /**
     * success : true
     * errorCode : null
     * errorInfo : null
     * data : [{"messageType":1,"messageContent":"系统消息1","createTime":1550136960000,"status":1,"messageUrl":"http://123","param":"1212"}]
     */

    public boolean success;
    public String errorCode;
    public String errorInfo;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * messageType : 1
         * messageContent : 系统消息1
         * createTime : 1550136960000
         * status : 1
         * messageUrl : http://123
         * param : 1212
         */

        public int messageType;
        public String messageContent;
        /**
         * Epoch milliseconds, such as 1550136960000. It is a long because that value is far above
         * the int maximum of 2147483647.
         */
        public long createTime;
        public int status;
        public String messageUrl;
        public String param;
    }
}
