/*
 * Response envelope (success flag, error code and error info) around one DataBean. The DataBean
 * describes a card tied to a goods item and a room, with maximum and current grab counts, a status
 * and time text.
 */
package com.caltetra.mjzww.modular.grabdoll.entity;

public class ActiveRecomCardEntity {

    /**
     * data : {"currentTime":"2020-05-27 17:48","cardId":"20333","goodsId":1057,"goodsName":"测试闲置","maxGrabCount":10,"nowGrabCount":6,"status":1,"roomId":1022,"expirationDate":"2020-05-28 13:00:00"}
     * success : true
     * errorCode :
     * errorInfo :
     */

    public DataBean data;
    public boolean success;
    public String errorCode;
    public String errorInfo;

    public static class DataBean {
        /**
         * currentTime : 2020-05-27 17:48
         * cardId : 20333
         * goodsId : 1057
         * goodsName : 测试闲置
         * maxGrabCount : 10
         * nowGrabCount : 6
         * status : 1
         * roomId : 1022
         * expirationDate : 2020-05-28 13:00:00
         */

        public String currentTime;
        /**
         * cardId is text while goodsId and roomId are ints. currentTime and expirationDate are
         * also plain strings, so any time comparison needs parsing first.
         */
        public String cardId;
        public int goodsId;
        public String goodsName;
        public int maxGrabCount;
        public int nowGrabCount;
        public int status;
        public int roomId;
        public String expirationDate;

    }
}
