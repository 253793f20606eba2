/*
 * Plain data holder for the home page response: a content model, banner, floating-window and guide
 * lists typed from BannerEntity, a list of active users, and two integer card fields. It has
 * public fields and no logic. The nested ShakeEggRecommendBean is the type HomeEggFragment parses
 * recommendation groups into.
 */
package com.caltetra.mjzww.modular.home.entity;

import com.caltetra.mjzww.modular.grabdoll.bean.HomeEggListBean;
import com.caltetra.mjzww.modular.grabdoll.entity.BannerEntity;

import java.io.Serializable;
import java.util.List;

public class HomePageBean implements Serializable {

    public ContentModelBean contentModel;
    public RedisV2ModelBean redisV2Model;
    public List<ActiveUserModelBean> activeUserModels;

    public static class ContentModelBean {

        public String content;
        public String activityLinkUrl;
        public int activityLinkType;
        public int gameType;

    }

    public static class RedisV2ModelBean {

        public List<BannerEntity.DataBean.FloatingWindowBean> floatingWindow;
        public List<BannerEntity.DataBean.BannerRedisModelsBean> bannerRedisModels;
        public List<BannerEntity.DataBean.GuideConfigModelsBean> guideRoomConfigModels;

    }

    public static class ActiveUserModelBean {

        public String portrait;
        public int userId;
        public int roomId;

    }

    public int hasGashaponCard;
    public int hasPushCard;

    /**
     * Parsed from the "data" field of the recommendation reply in HomeEggFragment. Room status
     * pushes change the status and portrait of the entries in appGashaponRoomModelList in place.
     */
    public static class ShakeEggRecommendBean {

        public String configId;
        public String configName;
        public String recommendPic;
        public List<HomeEggListBean> appGashaponRoomModelList;

    }
}
