/*
 * Response holding status fields and a data object whose only field is an exchangeId.
 */
package com.caltetra.mjzww.modular.yuanqiStore.bean;

public class CreateOrderEntity {

    public String errorCode;
    public String errorInfo;
    public boolean success;
    public DataBean data;

    public static class DataBean {

        public int exchangeId;
    }
}
