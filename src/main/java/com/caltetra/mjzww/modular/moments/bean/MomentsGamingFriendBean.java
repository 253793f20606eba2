/*
 * Response wrapper holding error code, error info and a success flag, plus a list of rooms, each
 * with an id, a room type and a picture.
 */
package com.caltetra.mjzww.modular.moments.bean;

import java.util.List;

public class MomentsGamingFriendBean {

    public String errorCode;
    public String errorInfo;
    public boolean success;
    public List<DataBean> data;

    public static class DataBean {

        public long roomId;
        public int roomType;
        public String imgPic;
    }
}
