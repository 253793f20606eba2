/*
 * Carries a success flag, error code and text plus one message-center summary. The summary has an
 * unread count for each category, the latest like and system messages as single objects, and a
 * list of post messages.
 */
package com.caltetra.mjzww.modular.grabdoll.entity;

import java.util.List;

public class MsgCenterListEntity {

    public DataBean data;
    public String errorCode;
    public String errorInfo;
    public boolean success;

    public static class DataBean {

        /**
         * The unread counts are separate ints for each category, and no field here holds their
         * sum.
         */
        public int concernMsgUnreadCount;
        /**
         * Holds one like entry; the like total and unread counts sit beside it on the parent
         * record rather than inside it.
         */
        public LikeMsgBean likeMsg;
        public int likeMsgTotalCount;
        public int likeMsgUnreadCount;
        public int postMsgUnreadCount;
        public SysMsgBean sysMsg;
        public int sysMsgUnreadCount;
        /**
         * This stays null when no list is assigned, so check it before iterating.
         */
        public List<PostMsgListBean> postMsgList;

        public static class LikeMsgBean {

            public int commentId;
            public String content;
            public long createTime;
            public int messageType;
            public String nickName;
            public String portrait;
            public int postId;
            public int replyId;
            public int status;
            public int userId;
            public String title;
        }

        public static class SysMsgBean {

            public long createTime;
            public String messageContent;
            public int messageType;
            public String messageUrl;
            public int status;
        }

        /**
         * Has every field of LikeMsgBean with the same types, and adds effectClosed and level.
         */
        public static class PostMsgListBean {

            public int commentId;
            public int messageType;
            public String nickName;
            public String portrait;
            public int postId;
            public int replyId;
            public int status;
            public int userId;
            public int effectClosed;
            public int level;
            public String title;
            public String content;
            public long createTime;
        }
    }
}
