/*
 * Holds a response whose data list contains comment beans that extend MomentListEntity's
 * CommentListBean. Each item therefore carries the inherited id, author, content, review status
 * and role fields, plus the location, birthday, reply and tag fields declared here. Replies and
 * tags are nested lists of small Serializable beans, and ReplyListBean is also the element type of
 * AuditingApplyEntity's data.
 */
package com.caltetra.mjzww.modular.moments.entity;

import java.io.Serializable;
import java.util.List;

public class CommentListEntity {

    /**
     * success : true
     * errorCode :
     * errorInfo :
     * data : [{"province":"省份：北京","sex":0,"birth":"08月03日","zodiac":"狮子座","city":"城市：石家庄市","level":"1","commentId":2841154,"postId":263849,"content":"回复：测试一下","createTime":1565704666000,"role":"4,6","replyList":[{"replyId":2598572,"postId":389107,"content":"卡卡卡可怜卡舅母姐姐姐姐姐姐姐姐姐姐姐姐姐姐姐姐姐姐kk卡流口水ksksks瑟瑟","createTime":1583131836488}],"tagList":[{"name":"162cm","color":"#64D033"},{"name":"可爱型","color":"#44DCC9"}],"hitSensitiveWordsAndShowInLocal":true}]
     */

    public boolean success;
    public String errorCode;
    public String errorInfo;
    public List<DataBean> data;

    /**
     * Inheriting from CommentListBean lets these items go wherever the moment comment type is
     * expected, and makes them Serializable through that superclass.
     */
    public static class DataBean extends MomentListEntity.DataBean.CommentListBean {
        /**
         * province : 省份：北京
         * sex : 0
         * birth : 08月03日
         * zodiac : 狮子座
         * city : 城市：石家庄市
         * level : 1
         * commentId : 2841154
         * postId : 263849
         * content : 回复：测试一下
         * createTime : 1565704666000
         * role : 4,6
         * replyList : [{"replyId":2598572,"postId":389107,"content":"卡卡卡可怜卡舅母姐姐姐姐姐姐姐姐姐姐姐姐姐姐姐姐姐姐kk卡流口水ksksks瑟瑟","createTime":1583131836488}]
         * tagList : [{"name":"162cm","color":"#64D033"},{"name":"可爱型","color":"#44DCC9"}]
         * hitSensitiveWordsAndShowInLocal : true
         */

        public String province;
        public String portraitOrig;
        public String birth;
        public String zodiac;
        public String city;
        public long createTime;
        /**
         * Each reply has its own audiStatus and hitSensitiveWordsAndShowInLocal, separate from the
         * same-named fields on the enclosing comment.
         */
        public List<ReplyListBean> replyList;
        public List<TagListBean> tagList;
        public boolean hitSensitiveWordsAndShowInLocal;


        /**
         * Declares no serialVersionUID, so the runtime computes one from the class shape, and any
         * field change alters it.
         */
        public static class ReplyListBean implements Serializable {
            /**
             * replyId : 2598572
             * postId : 389107
             * content : 卡卡卡可怜卡舅母姐姐姐姐姐姐姐姐姐姐姐姐姐姐姐姐姐姐kk卡流口水ksksks瑟瑟
             * createTime : 1583131836488
             */

            public int replyId;
            public long postId;
            public int fromUserId;
            public int toUserId;
            public String fromUserName;
            public String toUserName;
            public String content;
            public long createTime;
            public int audiStatus;  //0: 未审核 1:通过 2:不通过
            public boolean hitSensitiveWordsAndShowInLocal; //该值为true表示此回复含有敏感词,但只需要展示给本地用户看,隐藏的话手动设置color为加灰色
            public String role;
        }

        /**
         * Has the same two fields as the TagListBean classes in MomentListEntity and
         * MomentsDetailEntity, but it is a distinct type, so lists of one cannot be assigned to
         * the other without copying.
         */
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
