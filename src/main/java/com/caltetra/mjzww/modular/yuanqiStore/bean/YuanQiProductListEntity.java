/*
 * Serializable response for the store home request; HomeYuanQiFragment parses it with Gson. Its
 * data carries a recoveryVitality count, an untyped activityGoodsList, hot goods with prices,
 * images and labels, and the guideList. The fragment shows the count in its header and builds one
 * tab per guideList entry.
 */
package com.caltetra.mjzww.modular.yuanqiStore.bean;

import java.io.Serializable;
import java.util.List;

public class YuanQiProductListEntity implements Serializable {

    public String errorCode;
    public String errorInfo;
    public boolean success;
    public DataBean data;

    public static class DataBean implements Serializable {

        /**
         * HomeYuanQiFragment shows this count in its header; for example, 120 is shown as "待兑换120
         * >".
         */
        public int recoveryVitality;
        /**
         * Raw List with no element type: Gson fills it with its default representations, such as
         * maps for JSON objects, not with a bean type.
         */
        public List activityGoodsList;
        public List<HotGoodsListBean> hotGoodsList;
        public List<GuideListBean> guideList;

        public static class HotGoodsListBean implements Serializable {

            public int goodsId;
            public String goodsName;
            public int goodsType;
            public int purchaseCount;
            public double price;
            public double activityPrice;
            public String introducePic;
            public String goodsPic1;
            public String goodsLabel;
            public List<String> goodsPics;
            public List<String> introducePics;
            public List<LabelModelListBean> labelModelList;
            public List<ServiceLabelModelListBean> serviceLabelModelList;

            public static class LabelModelListBean implements Serializable {

                public String labelName;
                public int labelId;
                public int labelType;
            }

            public static class ServiceLabelModelListBean implements Serializable{

                public String labelName;
                public int labelId;
                public int labelType;
            }
        }

        /**
         * HomeYuanQiFragment turns each entry into one tab, in list order. configName becomes the
         * tab title. configId is converted to a String and stored under "configId" in the tab
         * fragment's arguments.
         */
        public static class GuideListBean implements Serializable {
            public String configName;
            public int configId;
            public String configPic;
            public int configSort;
        }
    }
}
