/*
 * Carries a success flag, error code and text around a list of messages, each with an id, title,
 * content, link, type, status and a long creation time.
 */
package com.caltetra.mjzww.modular.grabdoll.entity;

import java.util.List;

public class MsgListEntity {

    public String errorCode;
    public String errorInfo;
    public boolean success;
    public List<DataBean> data;

    public static class DataBean {

        public long createTime;
        public String messageContent;
        public int messageId;
        public String messageTitle;
        public int messageType;
        public String messageUrl;
        public int status;
    }
}
