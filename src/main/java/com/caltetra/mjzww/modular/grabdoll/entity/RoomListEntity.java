/*
 * Carries a success flag, error code and text around a list of room records for listings.
 * RoomDetailEntity.DataBean converts into this same record type through JSON. The record combines
 * Gson name annotations with a fastjson JSONArray field, and both the outer class and the record
 * implement Serializable. Two String constants and one int constant are declared alongside the
 * records.
 */
package com.caltetra.mjzww.modular.grabdoll.entity;

import com.alibaba.fastjson.JSONArray;
import com.google.gson.annotations.SerializedName;
import com.caltetra.mjzww.modular.home.entity.HomeRunItemBean;

import java.io.Serializable;
import java.util.List;

public class RoomListEntity implements Serializable {

    /**
     * These constants are Strings, so comparisons against them need equals rather than ==.
     */
    public static final String TYPE_ROOM_PLAYING = "1";
    public static final String TYPE_ROOM_NO_GOODS = "2";

    public static final int TYPE_ROOM_ACTIVITY = 1;

    public String errorCode;
    public String errorInfo;
    public boolean success;
    public List<DataBean> data;

    public static class DataBean implements Serializable {

        public String code;
        /**
         * 机器分类编码，进房间时作为"mac"传递
         */
        public String categoryCode;
        /**
         * goodsId is a String here but an int in RoomDetailEntity.DataBean.
         */
        public String goodsId;
        public String goodsName;
        public String goodsPic1;
        public String goodsPic2;
        public String goodsPic3;
        /**
         * Gson reads the JSON key name or roomName into this field, and writes it back under name.
         */
        @SerializedName(value = "name", alternate = "roomName")
        public String name;
        public String portrait;
        public int roomId;
        /**
         * Gson reads status or roomStatus into this field and writes it under status.
         */
        @SerializedName(value = "status", alternate = "roomStatus")
        public String status;
        public String monitorAddress;
        public String thumb;
        public String videoPositive;
        public int balance;
        public String amount;
        public boolean inPlaying;
        /**
         * This is fastjson's JSONArray, which implements List<Object>, so its elements have no
         * declared type and need checking before use.
         */
        public JSONArray portraits;
        public HomeRunItemBean.RoomUserCountModelBean roomUserCountModel;
        public boolean isChecked;
        public String shareTitle;
        public String videoReverse;
        public String zegoRoomId;
        public String graspValue;

        public int machineId;
        public String params;
        public String bannerPic;
        public String bannerLinkUrl;
        public String bannerLinkType;
        //0:普通 1:潮流娃娃热抓套餐
        public String useType;
        public int type;
        public String remark;
        public int roomType;
        public int goodsType;
        public int graspType;
        public String label;
        public String shareUrl;
        public String shareIcon;
        public String shareContent;
        public int timeLimit;
        public int videoType;
        public List<String> images;
        public String introduction;
        public String c;
        public String isRandDistribution;
    }
}
