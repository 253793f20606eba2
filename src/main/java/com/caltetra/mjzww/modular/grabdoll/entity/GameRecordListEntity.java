/*
 * Response envelope whose data is a list of game records. Each record holds goods, order,
 * shipping, appeal, video and room details. The envelope and its records implement Serializable,
 * so a response can be serialized as a whole.
 */
package com.caltetra.mjzww.modular.grabdoll.entity;

import java.io.Serializable;
import java.util.List;

public class GameRecordListEntity implements Serializable {

    /**
     * data : [{"orderNumber":"86756","goodsId":97,"grabId":578,"goodsName":"捧花","userId":2,"trackingNumber":"95635","submitTime":1455068400000,"convertMoney":0,"isSend":1}]
     * success : true
     * errorCode :
     */

    public boolean success;
    public String errorCode;
    public String errorInfo;
    public List<DataBean> data;

    /**
     * The records must be Serializable for the outer list field to serialize, otherwise
     * NotSerializableException is thrown.
     */
    public static class DataBean implements Serializable {
        /**
         * orderNumber : 86756
         * goodsId : 97
         * grabId : 578
         * goodsName : 捧花
         * userId : 2
         * trackingNumber : 95635
         * submitTime : 1455068400000
         * convertMoney : 0
         * isSend : 1
         */

        public String orderNumber;
        public int goodsId;
        public int grabId;
        public String goodsName;
        public int userId;
        public String trackingNumber;
        /**
         * submitTime, createTime and spendTime are longs; 1455068400000 in the sample exceeds the
         * int range.
         */
        public long submitTime;
        public int convertMoney;
        public int isSend;
        public String videoUrl;
        public String thumb;//图片
        public String appealInfo;
        /**
         * appealType is text here, whereas the appeal-list response gives each reason an int code.
         */
        public String appealType;
        public int appealStatus;
        public long createTime;
        public long spendTime;
        public int status;
        public int prizeType;
        public int amount;
        public int isAppeal;
        public int roomId;
        public String consigneeName;
        public String consigneePhone;
        public String consigneeAddress;
        public String codeNum;
        public int machineId;
        public int roomType;
    }
}
