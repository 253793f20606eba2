/*
 * Response envelope for home-page carousels. Its DataBean holds four lists: banners, floating
 * windows, and two guide lists that share one element type. A list whose key is missing stays
 * null, not empty.
 */
package com.caltetra.mjzww.modular.grabdoll.entity;

import java.util.List;

/**
 * 主页banner轮播实体
 */
public class BannerEntity {

    /**
     * success : true
     * errorCode :
     * errorInfo :
     */

    public DataBean data;
    public boolean success;
    public String errorCode;
    public String errorInfo;

    public static class DataBean {
        public List<BannerRedisModelsBean> bannerRedisModels;
        public List<FloatingWindowBean> floatingWindow;
        public List<GuideConfigModelsBean> guideConfigModels; //补币攻略轮播
        /**
         * The coin-top-up guide list and this home guide list use the same GuideConfigModelsBean
         * type, so the same handling code fits both.
         */
        public List<GuideConfigModelsBean> guideRoomConfigModels; //主页攻略轮播

        public static class GuideConfigModelsBean {
            public int configId;
            public int configLinkType;
            public String configLinkUrl;
            public String configName;
            public String configPic;
            /**
             * configSort is held as an int, and nothing in this class orders the lists by it.
             */
            public int configSort;
        }

        public static class BannerRedisModelsBean {
            /**
             * filterType : 1
             * params : 40
             * bannerLinkType : 2
             * bannerId : 6
             */

            public int filterType;
            /**
             * params is text, "40" in the sample, while filterType and bannerLinkType are ints.
             */
            public String params;
            public String bannerTitle;
            public int bannerLinkType;
            public int bannerId;
            public String bannerLinkUrl;
            public String bannerPic;
        }

        /**
         * Carries the same fields as BannerRedisModelsBean except params, so a floating window has
         * no params value.
         */
        public static class FloatingWindowBean {
            /**
             * bannerLinkType : 2
             * bannerTitle : 开张啦
             * bannerId : 3
             * bannerLinkUrl : xiao
             */

            public int filterType;
            public int bannerLinkType;
            public String bannerPic;
            public String bannerTitle;
            public int bannerId;
            public String bannerLinkUrl;
        }
    }
}
