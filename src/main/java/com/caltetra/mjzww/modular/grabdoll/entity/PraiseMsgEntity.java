/*
 * Carries a success flag, error code and text around a list of entries. The entries have every
 * field of MsgCenterListEntity's PostMsgListBean with the same types, plus postType.
 */
package com.caltetra.mjzww.modular.grabdoll.entity;

import java.util.List;

public class PraiseMsgEntity {

    public String errorCode;
    public String errorInfo;
    public boolean success;
    public List<DataBean> data;

    public static class DataBean {

        public int commentId;
        public int messageType;
        public String nickName;
        public String portrait;
        public int postId;
        public int replyId;
        public int status;
        /**
         * postType is a String while messageType is an int, so the two cannot be compared
         * directly.
         */
        public String postType;
        public int userId;
        public int effectClosed;
        public int level;
        public String title;
        public long createTime;
        public String content;
    }
}
