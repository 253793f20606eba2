/*
 * Data holder for a user's profile. It carries identity and display fields, follow statuses,
 * location, level, tags, recent posts, album image paths and recent game rooms, all as public
 * fields.
 */
package com.caltetra.mjzww.modular.user.personlinfo;

import com.caltetra.mjzww.modular.moments.entity.MomentListEntity;

import java.util.List;

public class PersonalInfoResultBean {

    public String userId;
    public String accId;
    public String nickName;
    public long nickNameUpdateTime;
    public String portrait;
    public int userStatus;
    public int userFansStatus;
    public int friendUserFansStatus;
    public String birth; //生日
    public String uid;
    public int sex;
    public String zodiac;
    public String role;
    public int effectClosed;
    public String city;
    public String province;
    public int level;
    public List<String> tagNameList;
    public List<TagListBean> tagList;
    public List<MomentListEntity.DataBean> postListModels;

    public List<String> userAlbums;
    public List<RoomBean> userGameModels;
    /**
     * PersonalInfoRecentGameAdapter reads this value: at 0 the playing badge can show to anyone,
     * and at any other value only to friends.
     */
    public int roomFollowStatus;


    public static class TagListBean {
        public Long tagId;
        public String name;
        public String color;
        public int selected;

        public TagListBean() {
        }

        /**
         * Creates a tag that holds only a name; tagId stays null, and color and selected keep
         * their defaults.
         */
        public TagListBean(String text) {
            this.name = text;
        }
    }

    public static class RoomBean {
        public String goodsPic;
        public String goodsName;
        /**
         * Compared with the current game's roomID to decide the playing badge, and passed to the
         * click listener.
         */
        public int roomId;
    }
}
