/*
 * Carries a success flag, error code and text around one record with a config id, a cost, a list
 * of grab records and a list of activity delivery entries. The outer class and both nested bean
 * types implement Serializable, so the whole object graph can go through Java serialization.
 * Adding a field of a type that does not implement Serializable would make serializing this graph
 * throw.
 */
package com.caltetra.mjzww.modular.grabdoll.entity;

import java.io.Serializable;
import java.util.List;

public class MyDollListEntity implements Serializable {

    public DataBean data;
    public String errorCode;
    public String errorInfo;
    public boolean success;

    public static class DataBean implements Serializable {

        public int configId;
        public int cost;
        /**
         * Both lists stay null when unassigned, so check them before iterating.
         */
        public List<GrabRecordModelListBean> grabRecordModelList;
        public List<ActivityDeliveryModelsBean> activityDeliveryModels;

        /**
         * One grab record with goods, consignee, order, tracking, appeal and video data. Some
         * times appear twice, as a long and as a preformatted String, for example createTime and
         * createTimeStr. Nothing here keeps each pair consistent.
         */
        public static class GrabRecordModelListBean implements Serializable {
            public int isVirtual;
            public int replaceId;
            public int lackGoods;
            public String replacePic;
            public String replaceName;
            public int recoveryVitality;
            public int convertMoney;
            public long versionTimeUp;
            public String createTimeStr;
            public String submitTimeStr;
            public long spendTime;
            public int appealStatus;

            public int amount;
            public String appealInfo;
            public String appealType;
            public String codeNum;
            public String consigneeAddress;
            public String consigneeName;
            public String consigneePhone;
            public long createTime;
            public int exchangeType;
            public int goodsId;
            public String goodsName;
            public int goodsType;
            public int grabId;
            public int isAppeal;
            public int isCard;
            public int isSend;
            public String nickName;
            public String orderNumber;
            public int status;
            public String thumb;
            public String videoUrl;
            /**
             * This field is not transient, so Java serialization writes it along with the record
             * data.
             */
            public boolean isChecked;
            public long submitTime;
            public String trackingName;
            public String trackingNumber;
            public long days;
            public int day;
            public boolean resetTime;
            public int userId;
            public int roomId;
            public int machineId;
            public int sourceId;
            public int virtualDeliveryType;
            /**
             * This is a String next to the int goodsId, and the code here gives no format for its
             * contents.
             */
            public String goodsIds;

        }


        /**
         * giftType is a String here but an int in MainPageInfoEntity, so values from the two
         * cannot be compared without converting one of them.
         */
        public static class ActivityDeliveryModelsBean implements Serializable {

            public String giftPic;
            public String giftType;
            public boolean isChecked;
            public int giveId;
        }
    }
}
