/*
 * Holds a response with a success flag, error fields and a list of DataBean items, each a comment
 * with its review status, post id, author details and text.
 */
package com.caltetra.mjzww.modular.moments.entity;

import java.util.List;

public class AuditingCommentEntity {

    /**
     * success : true
     * errorCode :
     * errorInfo :
     * data : [{"audiStatus":0,"commentId":3180648,"postId":334959,"sex":0,"level":1,"content":"用户如遇到2N的问题，可以重装同志世界，或者把清除缓存的大小标签去掉，清除缓存要审核吗？","createTime":1619684312147}]
     */

    public boolean success;
    public String errorCode;
    public String errorInfo;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * audiStatus : 0
         * commentId : 3180648
         * postId : 334959
         * sex : 0
         * level : 1
         * content : 用户如遇到2N的问题，可以重装同志世界，或者把清除缓存的大小标签去掉，清除缓存要审核吗？
         * createTime : 1619684312147
         */

        public int audiStatus;
        public int commentId;
        public long postId;
        /**
         * userId is a String here, while the comment bean in MomentListEntity stores userId as an
         * int.
         */
        public String userId;
        public String nickName;
        public int sex;
        public String portrait;
        public int level;
        public String content;
        /**
         * createTime must be a long, since the sample value 1619684312147 would overflow an int.
         */
        public long createTime;
    }
}
