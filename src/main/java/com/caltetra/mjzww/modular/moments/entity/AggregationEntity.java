/*
 * Holds one response whose success flag and error fields wrap a single DataBean describing an
 * activity. Its field names match the keys of the JSON sample in the class comment.
 */
package com.caltetra.mjzww.modular.moments.entity;

import java.util.List;

/**
 * 活动聚合实体
 */
public class AggregationEntity {
    /**
     * success : true
     * errorCode :
     * errorInfo :
     * data : {"actId":20880,"actName":"防疫抗疫闯防线","actContent":"","actTitle":"#三步闯防线就能100%生存下去？#","createTime":1597976958000,"postNum":10,"imgList":["145601744029506122.jpg"]}
     */

    public boolean success;
    public String errorCode;
    public String errorInfo;
    public DataBean data;

    public static class DataBean {
        /**
         * actId : 20880
         * actName : 防疫抗疫闯防线
         * actContent :
         * actTitle : #三步闯防线就能100%生存下去？#
         * createTime : 1597976958000
         * postNum : 10
         * imgList : ["145601744029506122.jpg"]
         */

        public int actId;
        public String actName;
        public String actContent;
        public String actTitle;
        /**
         * createTime is a long because the sample value 1597976958000 is larger than the int
         * maximum of 2147483647.
         */
        public long createTime;
        public int postNum;
        /**
         * imgList holds image names as plain strings, as the sample shows, not as image objects.
         */
        public List<String> imgList;
    }
}
