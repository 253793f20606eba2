/*
 * Models a system configuration response: a success flag with errorCode and errorInfo, plus a
 * DataBean carrying page links, feature switches, a version notice and two banner lists. Every
 * field is public with no setters or checks, so a field that is never written keeps its Java
 * default (null, 0 or false). The one exception is mangheSwitch, which starts at 1. The nested
 * beans give the shape of the version update notice and of the items in the two banner lists.
 */
package com.caltetra.mjzww.modular.system.bean;

import java.util.List;

public class SystemInfoEntity {

    public DataBean data;
    public String errorCode;
    public String errorInfo;
    public boolean success;

    public static class DataBean {
        public String urlRegularLottery;//定时抽奖页面
        public String urlNewUserPrize;//新人礼包页面
        public String urlUserLevelPrivilege;//用户等级特权
        public String urlChallengeTask;//闯关任务页面
        public String urlChallengeTaskUnlimit;//无限闯关页面
        public String urlClearanceTask;//通关任务页面
        public String urlShopMallEffect;//特效商城
        public String urlVgGemH5;//虚拟宝石 H5
        public String urlVgPushCoinV2;//虚拟推币
        public String urlVirtualGemGame;//虚拟宝石(Cocos)
        public String virtualCandyExtras;//虚拟猫猫扩展字段
        /**
         * This is a primitive int, so when nothing sets it the value is 0 rather than null.
         */
        public int unlimitChallengeDailyTipTimes;//无限闯关不支持的游戏每天提示次数
        public String joinQQGroup;
        public String qqCS;
        public String wechatAppletsId;
        public String urlAddress;
        public String urlInvitation;
        public String urlVgCoinCowH5;//数字牛 H5 游戏地址
        public List<AdModelsBean> adModels;//首页滚动列表
        public List<ActivityBannerModelsBean> activityBannerModels;//首页弹窗
        /**
         * This is a boxed Integer, unlike the int switches, so it stays null when unset, and
         * unboxing it without a null check throws NullPointerException.
         */
        public Integer bottomMessageSwitch;//是否底部消息
        public String bubbleText;//底部消息内容
        public String urlAliyunOssEndpoint;//阿里OSS地址
        public String urlGetVigor;//获取元气值帮助文档,特权(文档)
        /**
         * The initializer makes 1 the value whenever nothing overwrites the field, while the other
         * int fields fall back to 0.
         */
        public int mangheSwitch = 1;//盲盒开关
        public String urlDevilGameRule;//魔鬼赠送规则
        public String loginConfig;
        public String urlPushRule;//推币机剧透规则
        public String urlRoomVideoShare;//分享房间文案
        public String urlWxShare;//分享微信(区别于邀请链接)
        public String urlPushCoinGameGuide;//游戏指南
        public String urlGashaponRule;
        public String urlProductProblem;//常见问题
        public String urlLipstick;//口红机规则
        public VersionModelBean versionModel;//版本更新
        public String urlProductAgreement;//服务协议
        public String urlProductChildAgreement;//儿童协议
        public String urlPersonalSetIntroduce;
        public String urlRankRechargeRules;//充值排行规则
        public String urlRankPushRules;//推票排行规则
        public String urlRankGashaponRules;
        public String urlRankReceiveGiftRules;//主播排行规则
        public String urlRankFanslRules;//粉丝排行规则
        public String urlRankCatchDollRules;//娃娃排行规则
        public String urlRankGiveRules;//赠送礼物排行规则
        public String urlMallGoodsShare;//商品分享链接
        public String urlRedPacket;//红包规则
        public String urlVipStrategy;
        public String urlSensitiveWords;
        public String urlSensitiveWordsNickname;
        public String urlSensitiveWordsSafe;
        public String urlSensitiveWordsPolitical;
        public String urlSensitiveWordsAd;

        /**
         * Version update notice: content and version describe the release, url and market say
         * where to get it, and force and update are separate flags.
         */
        public static class VersionModelBean {
            public String content;
            public String version;
            public boolean force;
            public boolean update;
            public String url;
            public String market;
        }

        public static class AdModelsBean {
            public int bannerId;
            public String bannerTitle;
            public String bannerPic;
            public String bannerLinkUrl;
            public int bannerLinkType;
            /**
             * Typed as Object, so no shape is fixed here and readers must check and cast the value
             * themselves.
             */
            public Object filterType;
        }

        /**
         * These are the same fields as AdModelsBean but a separate type, so each list keeps its
         * own element class.
         */
        public static class ActivityBannerModelsBean {
            public int bannerId;
            public String bannerTitle;
            public String bannerPic;
            public String bannerLinkUrl;
            public int bannerLinkType;
            public Object filterType;
        }
    }
}
