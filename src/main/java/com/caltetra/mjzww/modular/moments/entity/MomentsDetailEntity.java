/*
 * Holds a response whose data is a single post, with the same author, media, like, review and tag
 * fields as MomentListEntity's post bean but in a separate class. It adds both commentCount and
 * commentCountNew and an untyped commentList. It lacks the text, sticky, sync and fan-status
 * fields.
 */
package com.caltetra.mjzww.modular.moments.entity;

import java.io.Serializable;
import java.util.List;

/**
 *  圈子消息或者换人跳转帖子接口
 */
public class MomentsDetailEntity  implements Serializable {


    /**
     * success : true
     * errorCode :
     * errorInfo :
     * data : {"postId":297408,"sex":0,"birth":"","zodiac":"","city":"","province":"","postType":"3","text":"","posterUrl":"","posterWidth":"","posterHeight":"","likeStatus":0,"likeCount":1,"createTime":1564039405000,"commentCount":2,"commentList":null,"level":"6","imgList":[],"imgOrgList":[],"imgLikeList":[],"actId":0,"actName":"","isDelete":false,"audiStatus":1,"role":"4","effectClosed":1,"recommendStatus":1}
     */

    public boolean success;
    public String errorCode;
    public String errorInfo;
    public DataBean data;

    /**
     * Not a subclass of MomentListEntity.DataBean, so one cannot be passed where the other is
     * expected, and moving data between them requires copying.
     */
    public static class DataBean implements Serializable{
        /**
         * postId : 297408
         * sex : 0
         * birth :
         * zodiac :
         * city :
         * province :
         * postType : 3
         * text :
         * posterUrl :
         * posterWidth :
         * posterHeight :
         * likeStatus : 0
         * likeCount : 1
         * createTime : 1564039405000
         * commentCount : 2
         * commentList : null
         * level : 6
         * imgList : []
         * imgOrgList : []
         * imgLikeList : []
         * actId : 0
         * actName :
         * isDelete : false
         * audiStatus : 1
         * role : 4
         * effectClosed : 1
         * recommendStatus : 1
         */

        public int postId;
        public String nickName;
        public int sex;
        public String portrait;
        public String portraitOrig;
        public String birth;
        public String zodiac;
        public String city;
        public String province;
        public String userId;
        public String postType;
        public String content;
        public String posterUrl;
        /**
         * The detail sample sends posterWidth and posterHeight as empty strings, which
         * Integer.parseInt rejects, so check them before parsing.
         */
        public String posterWidth;
        public String posterHeight;
        public String videoUrl;
        public int likeStatus;
        public int likeCount;
        public long createTime;
        public int commentCount;
        public int commentCountNew;
        /**
         * Declared as Object, so it accepts any JSON value; the sample sends null. Check its
         * runtime type before treating it as a list.
         */
        public Object commentList;
        public int level;
        public int actId;
        public String actName;
        public boolean isDelete;
        public int audiStatus;
        public int effectClosed;
        public int recommendStatus;
        /**
         * Uses this class's own TagListBean, so these tag lists are not assignable to the list
         * types in MomentListEntity.
         */
        public List<TagListBean> tagList;
        public List<String> imgList;
        public List<String> imgOrgList;
        public List<String> imgLikeList;

        public static class TagListBean implements Serializable {
            /**
             * name : 162cm
             * color : #64D033
             */

            public String name;
            public String color;
        }
    }
}
