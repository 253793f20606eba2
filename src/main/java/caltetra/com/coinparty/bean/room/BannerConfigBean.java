/*
 * Data holder for the banner lists and activity entries of the home page and the room list, plus a
 * notice; every field is public and stays null when not filled.
 */
package caltetra.com.coinparty.bean.room;

import java.util.List;

import com.caltetra.mjzww.modular.grabdoll.bean.BannerBean;

/**
 * @description: 首页/房间列表的 banner 及活动入口配置
 */
public class BannerConfigBean {
    public List<BannerBean> bannerRedisModels;//轮播 banner
    public List<BannerBean> pushOtherBannerModels;//房间列表 banner
    public List<BannerBean> activityDialogModels;//活动弹窗
    public List<BannerBean> mainPageActivityModels;//首页活动入口
    public List<BannerBean> mainPageFirstRechargeModels;//首页首充入口
    public List<BannerBean> mainPageDailyGiftPkgModels;//首页每日礼包入口
    public List<BannerBean> mainPageRechargeModels;//首页充值入口
    public ContentModel contentModel;//公告

    /**
     * The notice text and the link that belongs to it.
     */
    public static class ContentModel {
        public String content;
        public String activityLinkUrl;
    }
}
