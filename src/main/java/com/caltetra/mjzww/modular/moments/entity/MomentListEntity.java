/*
 * Holds a response whose data list contains post beans, each describing one post with its author
 * profile, media, like and comment counts, a preview of comments, tags and review, recommend and
 * sync flags. The post bean and its comment bean are reused elsewhere. The V3 result uses the post
 * bean for its post list, CommentListEntity's items extend the comment bean, and
 * NotifyMomentsChangeEvent copies a post bean. VideoInfo is a separate accessor-style bean for a
 * video's url, thumbnail and size.
 */
package com.caltetra.mjzww.modular.moments.entity;

import java.io.Serializable;
import java.util.List;

public class MomentListEntity implements Serializable {

    /**
     * Fixed version id for Java serialization. Changing it makes instances serialized under the
     * old value fail to deserialize.
     */
    private static final long serialVersionUID = 3640716897592006118L;

    /**
     * success : true
     * errorCode :
     * errorInfo :
     * data : [{"postId":237227,"sex":0,"birth":"","zodiac":"","city":"盘锦","province":"盘锦","postType":"1","text":"","posterWidth":"720","posterHeight":"540","videoUrl":"","likeStatus":0,"likeCount":1,"createTime":1563973954000,"commentCount":2,"commentList":[{"sex":0,"level":"1","commentId":2830108,"content":"111111","audiStatus":1,"role":"4,6"},{"sex":0,"level":"1","commentId":2830109,"content":"2222222","audiStatus":1,"role":"4,6"}],"userFansStatus":0,"level":"1","imgList":[],"imgOrgList":[],"imgLikeList":[],"actId":0,"actName":"","isDelete":false,"audiStatus":1,"role":"4,6"}]
     */

    public boolean success;
    public String errorCode;
    public String errorInfo;
    public List<DataBean> data;

    /**
     * Every type declared for its fields, including the nested comment and tag beans, is
     * Serializable. Java serialization requires this, or writing a post fails with
     * NotSerializableException.
     */
    public static class DataBean implements Serializable{
        /**
         * postId : 237227
         * sex : 0
         * birth :
         * zodiac :
         * city : 盘锦
         * province : 盘锦
         * postType : 1
         * text :
         * posterWidth : 720
         * posterHeight : 540
         * videoUrl :
         * likeStatus : 0
         * likeCount : 1
         * createTime : 1563973954000
         * commentCount : 2
         * commentList : [{"sex":0,"level":"1","commentId":2830108,"content":"111111","audiStatus":1,"role":"4,6"},{"sex":0,"level":"1","commentId":2830109,"content":"2222222","audiStatus":1,"role":"4,6"}]
         * userFansStatus : 0
         * level : 1
         * imgList : []
         * imgOrgList : []
         * imgLikeList : []
         * actId : 0
         * actName :
         * isDelete : false
         * audiStatus : 1
         * role : 4,6
         */

        public long stickyPostTime; //为0则不是置顶
        /**
         * Version id for this nested class's serialized form, set separately from the outer
         * class's id.
         */
        private static final long serialVersionUID = 5691621859913041840L;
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
        /**
         * postType is a String even though the samples hold numeric text such as "1" or "3", so
         * comparisons must be made against strings, not ints.
         */
        public String postType;
        public String text;
        public String content;
        public String posterUrl;
        /**
         * posterWidth and posterHeight are strings ("720" and "540" in the sample) and must be
         * parsed before use as sizes. An empty value, as in the detail sample, makes
         * Integer.parseInt throw.
         */
        public String posterWidth;
        public String posterHeight;
        public String videoUrl;
        public int likeStatus;
        public int likeCount;
        public long createTime;
        public int commentCountNew;
        public List<CommentListBean> commentList;
        public int userFansStatus;
        public int friendUserFansStatus;
        public int level;
        public List<String> imgList;
        public List<String> imgOrgList;
        public List<String> imgLikeList;
        public int actId;
        public String actName;
        public boolean isDelete;
        public boolean showUserInput;
        public int audiStatus;  //0 未审核  1 审核通过 2 审核不通过
        public int recommendStatus; //推荐  1 是 0否
        public int syncStatus; //同步公告 1 是 0否
        public int effectClosed; //特效开关 1 开 0关闭
        /**
         * Tags use this class's own TagListBean, not the same-shaped classes in CommentListEntity
         * or MomentsDetailEntity.
         */
        public List<TagListBean> tagList;

        public static class TagListBean implements Serializable{
            public String name;
            public String color;
        }




        /**
         * Comment preview bean. CommentListEntity.DataBean extends it, so adding a field here also
         * adds it to every full comment item.
         */
        public static class CommentListBean implements Serializable {
            /**
             * sex : 0
             * level : 1
             * commentId : 2830108
             * content : 111111
             * audiStatus : 1
             * role : 4,6
             */

            public String nickName;
            /**
             * userId is an int here but a String in the post bean and in AuditingCommentEntity, so
             * ids from these sources cannot be compared without conversion.
             */
            public int userId;
            public String portrait;
            public int sex;
            public int level;
            public int commentId;  //-1 非本人评论
            public String content;
            public int audiStatus;  //0 未审核  1 审核通过 2 审核不通过
            public String role;
            public int effectClosed; //0 关闭 1开启

            public boolean showSpliteLine; //是否显示灰色线,只在Adapter标记，无其他用处

        }


        /**
         * Plain bean with private fields and accessors, unlike the public-field beans around it.
         * The no-arg constructor leaves url and thumbnail null and both sizes at 0.
         */
        public static class VideoInfo implements Serializable {
            private static final long serialVersionUID = 1595479376961938183L;
            private String url;
            private String thumbnail;
            private int width;
            private int height;


            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getThumbnail() {
                return thumbnail;
            }

            public void setThumbnail(String thumbnail) {
                this.thumbnail = thumbnail;
            }

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            /**
             * Sets all four fields at once without checks, so null strings or negative sizes are
             * stored as given.
             */
            public VideoInfo(String url, String thumbnail, int width, int height) {
                this.url = url;
                this.thumbnail = thumbnail;
                this.width = width;
                this.height = height;
            }

            public VideoInfo() {
            }
        }
    }

}
