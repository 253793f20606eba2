/*
 * Models a response holding a status (errorCode, errorInfo, success) and a list of goods entries
 * in data. Each DataBean carries ids, counts, two prices, image URLs, postage and mail flags, and
 * two label lists whose element types share the same three fields.
 */
package com.caltetra.mjzww.modular.yuanqiStore.bean;

import java.util.List;

public class AllProductEntity {

    public String errorCode;
    public String errorInfo;
    public boolean success;
    public List<DataBean> data;

    public static class DataBean {

        public int goodsId;
        public String goodsName;
        public int goodsType;
        public int purchaseCount;
        public double price;
        public double activityPrice;
        public String introducePic;
        public String goodsPic1;
        public String goodsLabel;
        public int postage;
        public int isMail;
        public int recoveryVitality;
        public List<String> goodsPics;
        public List<String> introducePics;
        public List<LabelModelListBean> labelModelList;
        public List<ServiceLabelModelListBean> serviceLabelModelList;

        /**
         * Has the same fields as ServiceLabelModelListBean but is a separate type, so objects from
         * one label list cannot be put into the other.
         */
        public static class LabelModelListBean {

            public String labelName;
            public int labelId;
            public int labelType;
        }

        public static class ServiceLabelModelListBean {

            public String labelName;
            public int labelId;
            public int labelType;
        }
    }
}
