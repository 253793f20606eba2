/*
 * Carries a success flag, error code and text around a list of room records with grab, goods, user
 * and result data.
 */
package com.caltetra.mjzww.modular.grabdoll.entity;

import java.util.List;

public class RoomRecordListEntity {

    public String errorCode;
    public String errorInfo;
    public boolean success;
    public List<DataBean> data;

    public static class DataBean {

        public String codeNum;
        public int convertMoney;
        public long createTime;
        /**
         * goodsId, grabId, machineId, roomId, isAppeal, isSend and status are Strings here, while
         * userId and resultType are ints. Matching them against the int ids of other entities
         * needs conversion.
         */
        public String goodsId;
        public String goodsName;
        public String grabId;
        public String isAppeal;
        public String isSend;
        public String machineId;
        public String money;
        public String nickName;
        public String portrait;
        public String pushResultType;//推流抓中
        /**
         * resultType is an int while pushResultType is a String.
         */
        public int resultType;
        public String roomId;
        public String spaceTime;
        public String status;
        public String thumb;
        public int userId;
        public String videoUrl;
    }
}
