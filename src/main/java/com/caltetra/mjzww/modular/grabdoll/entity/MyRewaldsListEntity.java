/*
 * Carries a success flag, error code and text around one record with a count and a list of reward
 * entries that hold gift, consignee, order, tracking and timing data.
 */
package com.caltetra.mjzww.modular.grabdoll.entity;

import java.util.List;

public class MyRewaldsListEntity {

    public DataBean data;
    public String errorCode;
    public String errorInfo;
    public boolean success;

    public static class DataBean {

        /**
         * count is a separate value, and nothing here ties it to list.size().
         */
        public int count;
        public List<ListBean> list;

        public static class ListBean {

            public String activityName;
            public String consigneeAddress;
            public String consigneeName;
            public String consigneePhone;
            /**
             * createTime and submitTime are longs with String counterparts, while
             * stayCreateTimeStr has no long counterpart.
             */
            public long createTime;
            public String giftName;
            public String giftPic;
            public String giveNickName;
            public String orderNumber;
            public int status;
            public long submitTime;
            public String submitTimeStr;
            public String createTimeStr;
            public String stayCreateTimeStr;
            public String trackingName;
            public String trackingNumber;
            public int exchangeType;
            public long days;
            public int day;
            public boolean resetTime;
            public long versionTimeUp;


            public boolean isChecked;
        }
    }
}
