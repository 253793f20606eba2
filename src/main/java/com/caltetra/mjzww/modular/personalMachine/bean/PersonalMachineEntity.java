/*
 * Holds the response describing the user's personal claw machine: success and error fields plus
 * machine details such as name, portrait, status, balance, player and income totals, payout
 * account and new-goods entries.
 */
package com.caltetra.mjzww.modular.personalMachine.bean;

import java.io.Serializable;
import java.util.List;

public class PersonalMachineEntity implements Serializable {

    public DataBean data;
    public boolean success;
    public String errorCode;
    public String errorInfo;

    /**
     * The nested classes also implement Serializable, because serializing the outer entity writes
     * the whole object graph, and a non-serializable member would make that fail.
     */
    public static class DataBean implements Serializable {
        public long createTime;
        public int encourageStatus;
        public int isNew;
        public String market;
        public String personalName;
        public int adminUserId;
        public int status;
        public int userId;
        public String totalGrabSuccess;
        public String portrait;
        public String balanceStr;
        public String realName;
        public int showEncourage;
        public String totalGamer;
        public String totalIncome;
        public int balance;
        public String totalRecharge;
        public String totalRechargeGamer;
        public String alipay;
        public String todayGamer;
        public List<PersonalNewGoodsModelsBean> personalNewGoodsModels;

        public static class PersonalNewGoodsModelsBean implements Serializable {
            public String goodsContent;
            public int goodsId;
            public String goodsPic;
            public String goodsTitle;
        }
    }
}
