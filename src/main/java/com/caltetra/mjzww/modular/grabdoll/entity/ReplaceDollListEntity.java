/*
 * Carries a success flag, error code and text around a list of goods entries, each with an id,
 * name, picture and an isCheck flag.
 */
package com.caltetra.mjzww.modular.grabdoll.entity;

import java.util.List;

public class ReplaceDollListEntity {

    public String errorCode;
    public String errorInfo;
    public boolean success;
    public List<DataBean> data;

    public static class DataBean {

        public int goodsId;
        public String goodsName;
        public String goodsPic;
        public boolean isCheck;
    }
}
