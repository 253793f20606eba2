/*
 * Response envelope for banner data: banner items, guide page lists for games and rooms, and home
 * pop-up windows, each with link, picture and ordering fields.
 */
package caltetra.com.coinparty.bean.banner;

import java.util.List;

import com.caltetra.mjzww.modular.grabdoll.bean.BannerBean;

public class BannerEntity {
    public String errorCode;
    public String errorInfo;
    public boolean success;
    public DataBean data;

    public static class DataBean {
        public List<BannerBean> bannerRedisModels;

        public List<GuideConfigModelsBean> guideConfigModels; //游戏引导页

        public List<FloatingWindowBean> floatingWindow; //首页弹窗活动
        /**
         * Uses the same GuideConfigModelsBean type as guideConfigModels, so both guide lists share
         * one field layout.
         */
        public List<GuideConfigModelsBean> guideRoomConfigModels; //房间引导页

        public static class FloatingWindowBean {
            public int bannerId;
            public int bannerLinkType;
            public String bannerLinkUrl;
            public String bannerPic;
            public String bannerTitle;
            public int filterType;
        }

        /**
         * A guide page entry; configLinkType and configLinkUrl pair up the same way as the pop-up
         * window's bannerLinkType and bannerLinkUrl.
         */
        public static class GuideConfigModelsBean {
            public int configId;
            public int configLinkType;
            public String configLinkUrl;
            public String configName;
            public String configPic;
            public int configSort;
        }
    }

}
