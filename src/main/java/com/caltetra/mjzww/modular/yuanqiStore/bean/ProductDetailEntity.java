/*
 * Serializable response whose data is one DataBean. The bean mixes goods fields (ids, prices,
 * images, labels, postage) with fields for a timed prize record: start and end time strings,
 * status, recordStatus, prize name and pictures, and card models.
 */
package com.caltetra.mjzww.modular.yuanqiStore.bean;

import com.caltetra.mjzww.modular.grabdoll.entity.RechargeTypeListEntity;

import java.io.Serializable;
import java.util.List;

public class ProductDetailEntity implements Serializable {

    public String errorCode;
    public String errorInfo;
    public boolean success;
    public DataBean data;

    public static class DataBean implements Serializable{

        public int goodsId;
        public int prizeId;
        public int goodsType;
        public int purchaseCount;
        public double price;
        public double activityPrice;
        public long jdSkuId;
        public long time;

        public String introducePic;
        public String goodsPic1;
        public String goodsLabel;
        public String goodsName;
        public int postage;
        public int recoveryVitality;
        public List<String> goodsPics;
        public List<String> introducePics;
        public List<LabelModelListBean> labelModelList;
        public List<ServiceLabelModelListBean> serviceLabelModelList;

        public String startTimeStr;
        public String endTimeStr;
        /**
         * priceStr and activityPriceStr are doubles despite their names, so they hold numbers, not
         * formatted text.
         */
        public double priceStr;
        public int status;
        //中奖状态
        public int recordStatus;
        public String prizeName;
        public List<String> prizePics;

        /**
         * Reuses the card model type from the grabdoll module's RechargeTypeListEntity. Java
         * serialization of this object fails if that nested type is not Serializable while this
         * list is non-empty.
         */
        public List<RechargeTypeListEntity.DataBean.CardModelsBean> cardModels; //卡片

        public double activityPriceStr;

        public int totalCount;

        public int isMail;

        public static class LabelModelListBean implements Serializable {

            public String labelName;
            public int labelId;
            public int labelType;

        }

        public static class ServiceLabelModelListBean implements Serializable {

            public String labelName;
            public int labelId;
            public int labelType;
        }
    }
}
