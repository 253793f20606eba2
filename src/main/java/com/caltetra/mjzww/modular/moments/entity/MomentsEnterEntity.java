/*
 * Holds a response whose data is one user's profile: id, nickname and its update time, portrait,
 * sex, birthday, zodiac, location, vip flag, tags and album image strings.
 */
package com.caltetra.mjzww.modular.moments.entity;

import java.util.List;

public class MomentsEnterEntity {

    /**
     * success : true
     * errorCode :
     * errorInfo :
     * data : {"sex":0,"birth":"","zodiac":"未知","province":"四川","city":"乐山市","vip":0,"tagList":[],"userAlbums":[]}
     */

    public boolean success;
    public String errorCode;
    public String errorInfo;
    public DataBean data;

    public static class DataBean {
        /**
         * sex : 0
         * birth :
         * zodiac : 未知
         * province : 四川
         * city : 乐山市
         * vip : 0
         * tagList : []
         * userAlbums : []
         */

        public String id;
        public String nickName;
        public long nickNameUpdateTime;
        public String portrait;
        public int sex;
        public String birth;
        public String zodiac;
        public String province;
        public String city;
        public int vip;
        public List<TagListBean> tagList;
        public List<String> userAlbums;

        public static class TagListBean {
            /**
             * name : 圆眼
             * tagId : 23
             * color : #743BCD
             */
            public String name;
            /**
             * tagId is a boxed Long, so an unset tagId stays null, unlike the primitive selected,
             * which defaults to 0.
             */
            public Long tagId;
            public String color;
            public int selected;
        }
    }
}
