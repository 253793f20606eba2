/*
 * Carries a success flag, error code and text around a list of entries, each pairing an int code
 * with a String type.
 */
package com.caltetra.mjzww.modular.grabdoll.entity;

import java.util.List;

public class RechargeFailedInitEntity {

    public String errorCode;
    public String errorInfo;
    public boolean success;
    public List<DataBean> data;

    public static class DataBean {

        public int code;
        public String type;
    }
}
