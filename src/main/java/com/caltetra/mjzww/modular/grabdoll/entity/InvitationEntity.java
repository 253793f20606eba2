/*
 * Invitation response envelope. Its DataBean holds counters, an amount, a valid-invitee count, a
 * rebate and a list of reward rows.
 */
package com.caltetra.mjzww.modular.grabdoll.entity;

import java.util.List;

public class InvitationEntity {

    /**
     * data : {"count":0,"countAmount":0,"countUser":0,"invitationList":[{"number":1,"receiveStatus":1,"taskId":5,"money":10},{"number":5,"receiveStatus":1,"taskId":6,"money":30},{"number":15,"receiveStatus":1,"taskId":7,"money":90},{"number":30,"receiveStatus":1,"taskId":8,"money":180},{"number":50,"receiveStatus":1,"taskId":9,"money":300},{"number":80,"receiveStatus":1,"taskId":10,"money":480},{"number":100,"receiveStatus":1,"taskId":11,"money":800},{"number":150,"receiveStatus":1,"taskId":12,"money":1200}],"rebate":3}
     * success : true
     * errorCode :
     */

    public DataBean data;
    public boolean success;
    public String errorCode;
    public String errorInfo;

    public static class DataBean {
        /**
         * count : 0
         * countAmount : 0
         * countUser : 0
         * invitationList : [{"number":1,"receiveStatus":1,"taskId":5,"money":10},{"number":5,"receiveStatus":1,"taskId":6,"money":30},{"number":15,"receiveStatus":1,"taskId":7,"money":90},{"number":30,"receiveStatus":1,"taskId":8,"money":180},{"number":50,"receiveStatus":1,"taskId":9,"money":300},{"number":80,"receiveStatus":1,"taskId":10,"money":480},{"number":100,"receiveStatus":1,"taskId":11,"money":800},{"number":150,"receiveStatus":1,"taskId":12,"money":1200}]
         * rebate : 3
         */

        public int count;//累计获得
        /**
         * count, countAmount and countUser are separate ints, and each reads 0 when its key is
         * missing.
         */
        public int countAmount;//累计获得
        public int countUser;//累计获得
        public int amount;   //累计获得 可玩币
        public int amountByCount; //有效邀请人数
        /**
         * rebate is a double, so the sample value 3 is read as 3.0 and fractional rebates also
         * fit.
         */
        public double rebate;
        public List<InvitationListBean> invitationList;

        /**
         * Each row pairs a number with a money amount, a task id and a receive status. In the
         * sample the rows run from number 1 with money 10 up to number 150 with money 1200.
         */
        public static class InvitationListBean {
            /**
             * number : 1
             * receiveStatus : 1
             * taskId : 5
             * money : 10
             */

            public int number;
            /**
             * receiveStatus is a raw int (1 in every sample row), and no constants for it are
             * defined here.
             */
            public int receiveStatus;
            public int taskId;
            public int money;
        }
    }

}
