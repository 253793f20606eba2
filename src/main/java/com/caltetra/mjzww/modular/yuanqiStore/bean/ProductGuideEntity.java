/*
 * Response holding status fields and a list of configuration entries. Each entry has a sort key,
 * picture, id, name, link URL and link type, plus an isChecked flag that defaults to false.
 */
package com.caltetra.mjzww.modular.yuanqiStore.bean;

import java.util.List;

public class ProductGuideEntity {

    public String errorCode;
    public String errorInfo;
    public boolean success;
    public List<DataBean> data;

    public static class DataBean {

        public int configSort;
        public String configPic;
        public int configId;
        public String configName;
        public String configLinkUrl;
        public int configLinkType;

        public boolean isChecked;
    }
}
