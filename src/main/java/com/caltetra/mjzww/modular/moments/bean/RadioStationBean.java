/*
 * Response wrapper holding error code, error info and a success flag, plus entries that each carry
 * a type and a portrait.
 */
package com.caltetra.mjzww.modular.moments.bean;

import java.util.List;

public class RadioStationBean {

    public String errorCode;
    public String errorInfo;
    public boolean success;
    public List<DataBean> data;

    public static class DataBean {

        public int type;
        public String portrait;
    }
}
