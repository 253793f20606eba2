/*
 * Holds the response of an encouragement list query: total and profit amounts as strings, plus one
 * entry per encouragement model, each with amounts, an int received flag and a config id.
 */
package com.caltetra.mjzww.modular.personalMachine.bean;

import java.util.List;

public class EncourageListEntity {

    public DataBean data;
    public boolean success;
    public String errorCode;
    public String errorInfo;

    public static class DataBean {
        public String profitAmount;
        public String sumAmount;
        public List<PersonalEncourageModelsBean> personalEncourageModels;

        public static class PersonalEncourageModelsBean {
            public String amount;
            public int isReceive;
            public String encourageAmount;
            public int configId;
        }
    }
}
