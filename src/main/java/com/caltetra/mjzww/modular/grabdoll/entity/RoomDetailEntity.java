/*
 * Carries a success flag, error code and text around one detailed room record with goods, machine,
 * video, share, size, recharge and insurance card data. The record converts itself into a
 * RoomListEntity.DataBean by writing itself to JSON with the application's shared Gson and reading
 * that JSON back as the list type. Only fields whose JSON names exist in the list type carry over.
 * Every class here implements Serializable.
 */
package com.caltetra.mjzww.modular.grabdoll.entity;

import com.google.gson.Gson;
import com.caltetra.mjzww.ApplicationEntrance;

import java.io.Serializable;
import java.util.List;

public class RoomDetailEntity implements Serializable {

    public static final int DOLL_SUPPORT_ROCKER = 1;

    public DataBean data;
    public String errorCode;
    public String errorInfo;
    public boolean success;

    public static class DataBean implements Serializable {

        public String amount;
        /**
         * 机器分类编码，进房间时作为"mac"传递
         */
        public String categoryCode;
        public String c;
        public String code;
        /**
         * This is typed as Object, as are falseMoveMaxpowerPercent and moveMaxpowerPercent, so the
         * runtime type depends on how the record is filled; check before casting.
         */
        public Object displaySort;
        public String failRemindText;
        public Object falseMoveMaxpowerPercent;
        public boolean gameCommentSwitch;
        public int goodsId;
        public String goodsPic1;
        public String goodsPic2;
        public String goodsPic3;
        public int goodsType;
        public int graspType;
        /**
         * height, length and width are Strings, so size arithmetic needs parsing.
         */
        public String height;
        public String length;
        public String width;
        public String isRandDistribution;
        public List<String> images;
        public String introduction;
        public String label;
        public long lastModifyTime;
        public int machineId;
        public String monitorAddress;
        public Object moveMaxpowerPercent;
        public String name;
        public String remark;
        public int roomId;
        public String status;
        public String thumb;
        public int timeLimit;
        public String videoPositive;
        public String videoReverse;
        public String videoToken;
        public String zegoRoomId;
        public String shareUrl;
        public String shareTitle;
        public String shareIcon;
        public String shareContent;
        public int recoveryAmount;
        public int recoveryVitality;
        public int roomType;
        public int outVitality;
        public int joystickSwitch;
        public int videoType;
        /**
         * useType is an int here but a String in RoomListEntity.DataBean; the JSON conversion
         * below turns 0 into "0".
         */
        public int useType;
        public int rate;

        //转映卡
        public InsuranceCardModelBean insuranceCardModel;
        public List<RechargeAmountModelsBean> rechargeAmountModels;

        /**
         * Has the same fields and types as MainPageInfoEntity's InsuranceCardModelBean, but this
         * copy implements Serializable.
         */
        public static class InsuranceCardModelBean implements Serializable {

            public String cardId;
            public int goodsId;
            public String goodsName;
            public int roomId;
            public int roomType;
            public int maxGrabCount;
            public int nowGrabCount;
            public int status;
            public String expirationDate;
            public String currentTime;
        }

        /**
         * Has the same fields as RechargeTypeListEntity's AmountListBean except largeAmount.
         */
        public static class RechargeAmountModelsBean implements Serializable {

            public double rechargeMoney;
            public int convertAmount;
            public int firstRechargeGift;
            public int defaultFlag;
            public boolean mostPopular;
            public boolean firstRechargeStatus;
            public String rechargeDescribe;
            public String rechargeContent;
            public int giftAmount;
            public int configId;
        }

        /**
         * Fields that exist only here, such as insuranceCardModel and rechargeAmountModels, are
         * dropped. Fields that exist only in the list type, such as balance, inPlaying and
         * portraits, keep their defaults. A number goes into a String field as its text, so
         * goodsId 12 becomes "12".
         */
        public RoomListEntity.DataBean toRoomListEntity() {
            // The application-wide Gson instance is used for both the write and the read, so any
            // adapters or naming rules registered on it affect both steps.
            Gson gson = ApplicationEntrance.getInstance().getGson();
            return gson.fromJson(gson.toJson(this), RoomListEntity.DataBean.class);
        }
    }
}
