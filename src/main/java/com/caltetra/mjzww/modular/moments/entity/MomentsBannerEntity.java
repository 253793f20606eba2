package com.caltetra.mjzww.modular.moments.entity;

import java.util.List;

/**
 * 圈子广场中轮播图实体
 */
public class MomentsBannerEntity {
    /**
     * success : true
     * errorCode :
     * errorInfo :
     * data : [{"bannerId":15,"bannerTitle":"进入游戏","bannerLinkType":1,"params":"111","filterType":1,"sort":2},{"bannerId":16,"bannerTitle":"进入游戏","bannerLinkType":1,"params":"帖子ids只用传一个即可","filterType":1,"sort":1}]
     */

    public boolean success;
    public String errorCode;
    public String errorInfo;
    /**
     * Entries with filterType 1 and 2 both come in this one list.
     */
    public List<DataBean> data;

    public static class DataBean {
        /**
         * bannerId : 15
         * bannerTitle : 进入游戏
         * bannerLinkType : 1
         * params : 111  //自定义参数
         * filterType : 1
         * sort : 2
         */

        public int bannerId;
        public String bannerTitle;
        public String bannerPic;
        public int bannerLinkType;  //0不跳转  1连接跳转
        public String bannerLinkUrl;
        public String params; //自定义保存title，规定跳转Code等自定义参数
        public int filterType; //0默认状态1在首页  2在聊天
        /**
         * The sample list is not ordered by sort (2 comes before 1). Sort explicitly if display
         * order matters.
         */
        public int sort;
    }
}
