/*
 * Sends user-action analytics events. Most public methods report one counter by passing a literal
 * key to addBuriedPointCount, which forwards it with the application instance to
 * UMStatisticsHelper. Some of these methods report two keys for a single action, and a few build
 * the key from an int argument. The methods near the end send a named event with a string map
 * through addBuriedPointCountMainSub and MobclickAgent: getPublicParams starts each map with
 * online time, user level and user id, and getAllParams adds the caller's pairs.
 * getUserLevelWawaAppend turns the user level into an event-name suffix, and four of the five room
 * methods send nothing when that suffix is empty; the login channel is carried from addUserLogin
 * to addUserHome through UserUtils.
 */
package com.caltetra.mjzww.common.utils;

import android.text.TextUtils;

import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.thirdPart.UMStatisticsHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Every member is static and the only fields are constants, so nothing is kept between calls. Each
 * report gets its context from ApplicationEntrance.getInstance(), so callers never pass a Context.
 */
public class BuriedPointUtils {


    //登录渠道
    public final static String LOGIN_CHANNEL_YI_YUAN_MOBILE = "LogonChanne_M"; //手机验证码登入 M
    /**
     * These channel codes differ only in their last letter. Whatever string reaches addUserLogin
     * is stored and reported as Yy_LogonChannel.
     */
    public final static String LOGIN_CHANNEL_YI_YUAN_QQ = "LogonChanne_Q"; //qq Q
    public final static String LOGIN_CHANNEL_YI_YUAN_WECHAT = "LogonChanne_X"; //微信X
    public final static String LOGIN_CHANNEL_YI_YUAN_ACCOUNT = "LogonChanne_Y"; //账号密码登入Y

    /**
     * Plain counter event: only the key is sent, with no attributes, and it goes through
     * UMStatisticsHelper rather than calling MobclickAgent directly as addBuriedPointCountMainSub
     * does. The key is passed on unchecked, null or empty included.
     */
    public static void addBuriedPointCount(String key) {
        UMStatisticsHelper.onEvent(ApplicationEntrance.getInstance(), key);
    }

    /**
     * Attribute event: first logs the key and the map rendered to JSON with the application's
     * Gson, then hands both to MobclickAgent.onEvent. Within this class the map always comes from
     * getPublicParams or getAllParams, so it carries the three public Yy_ fields.
     */
    public static void addBuriedPointCountMainSub(String mainKey, Map<String, String> subValues) {
        Log.v("addBuriedPointCountMainSub key", mainKey);
        Log.v("addBuriedPointCountMainSub value", ApplicationEntrance.getInstance().getGson().toJson(subValues));
        MobclickAgent.onEvent(ApplicationEntrance.getInstance(), mainKey, subValues);
    }

    /**
     * The fixed-key helpers from here on each reduce to addBuriedPointCount with a literal key.
     * The key string, not the method name, is what gets counted, so two helpers with equal keys
     * add to one counter.
     */
    public static void addClickGiveGiftCount() {
        addBuriedPointCount("senddall_ok");
    }

    public static void addClickOnlineService() {
        addBuriedPointCount("online_service");
    }

    public static void addClickDailyTaskCatchDoll() {
        addBuriedPointCount("task_catchdoll1");
    }

    public static void addClickDailyTaskPushCoin() {
        addBuriedPointCount("task_pushcoins");
    }

    public static void addClickDailyTaskLipstick() {
        addBuriedPointCount("task_lipstick");
    }

    //娃娃点击
    public static void addClickIndexDoll() {
        // Home-tab keys share the index_ prefix, then the area (doll, pushcoin, gashapon,
        // lipstick, sport), then an optional _act, _banner, _game or _ranklist suffix.
        addBuriedPointCount("index_doll");
    }

    //-------------------------------------------------------------活动埋点---前台
    //娃娃活动
    public static void addClickIndexDollAct() {
        addBuriedPointCount("index_doll_act");
    }

    //娃娃banner点击
    public static void addClickIndexDollBanner() {
        addBuriedPointCount("index_doll_banner");
    }

    //娃娃游戏点击
    public static void addClickIndexDollGame() {
        addBuriedPointCount("index_doll_game");
    }

    //娃娃排行点击
    public static void addClickIndexDollRankList() {
        addBuriedPointCount("index_doll_ranklist");
    }


    //机器点击
    public static void addClickIndexPushCoin() {
        addBuriedPointCount("index_pushcoin");
    }

    //机器活动点击
    public static void addClickIndexPushCoinAct() {
        addBuriedPointCount("index_pushcoin_act");
    }

    //机器banner点击
    public static void addClickIndexPushCoinBanner() {
        addBuriedPointCount("index_pushcoin_banner");
    }

    //机器游戏点击
    public static void addClickIndexPushCoinGame() {
        addBuriedPointCount("index_pushcoin_game");
    }

    //机器排行点击
    public static void addClickIndexPushCoinRankList() {
        addBuriedPointCount("index_pushcoin_ranklist");
    }

    //扭蛋机点击
    public static void addClickIndexGashapon() {
        addBuriedPointCount("index_gashapon");
    }

    //扭蛋机活动点击
    public static void addClickIndexGashaponAct() {
        addBuriedPointCount("index_gashapon_act");
    }

    //扭蛋机banner点击
    public static void addClickIndexGashaponBanner() {
        // One click reports two independent counters, index_gashapon_banner and then
        // gashapon_banner. Removing either call drops only that counter.
        addBuriedPointCount("index_gashapon_banner");

        //-------------------------------------------------------------底图
        addBuriedPointCount("gashapon_banner");//扭蛋BANNER
    }

    //扭蛋机游戏点击
    public static void addClickIndexGashaponGame() {
        // Also two counters per call, so within this class gashapon_live moves exactly with
        // index_gashapon_game.
        addBuriedPointCount("index_gashapon_game");


        //-------------------------------------------------------------底图
        addBuriedPointCount("gashapon_live"); //扭蛋直播
    }

    //扭蛋机排行点击
    public static void addClickIndexGashaponRankList() {
        // Same pairing: each rank-list click adds one to index_gashapon_ranklist and one to
        // gashapon_ranking.
        addBuriedPointCount("index_gashapon_ranklist");
        //-------------------------------------------------------------底图
        addBuriedPointCount("gashapon_ranking");//扭蛋排名
    }

    //扭蛋机推荐更多
    public static void addClickIndexGashaponRecommandGo() {
        // These three keys use the gashapon_ prefix without index_, so they count apart from the
        // home-tab gashapon keys above.
        addBuriedPointCount("gashapon_navlist_more");
    }

    //扭蛋机 热门推荐进入直播间
    public static void addClickIndexGashaponRecommendRoomGo() {
        addBuriedPointCount("gashapon_navlist_room");
    }

    //扭蛋机后游戏大厅列表进入直播间
    public static void addClickIndexGashaponRoomGo() {
        addBuriedPointCount("gashapon_roomlist_room");
    }

    //口红机点击
    public static void addClickIndexLipstick() {
        addBuriedPointCount("index_lipstick");
    }

    //口红机活动点击
    public static void addClickIndexLipstickAct() {
        addBuriedPointCount("index_lipstick_act");
    }

    //口红机banner点击
    public static void addClickIndexLipstickBanner() {
        addBuriedPointCount("index_lipstick_banner");
    }

    //运动点击
    public static void addClickIndexSport() {
        addBuriedPointCount("index_sport");
    }

    //运动活动点击
    public static void addClickIndexSportAct() {
        addBuriedPointCount("index_sport_act");
    }

    //运动banner点击
    public static void addClickIndexSportBanner() {
        addBuriedPointCount("index_sport_banner");
    }

    //弹幕命名按钮点击
    public static void addClickIndexBarrage() {
        addBuriedPointCount("index_barrage");
    }

    //社区奖励规则点击
    public static void addClickCommunityReward() {
        addBuriedPointCount("community_reward");
    }

    //视角摇杆点击
    public static void addClickRoomRocker() {
        addBuriedPointCount("room_rocker");
    }


    //我的-设置-》注销设置
    public static void logoff_setting() {
        // From here the settings and profile helpers use their own key as the method name, with
        // keys ending mostly in _setting, _user or _invitation.
        addBuriedPointCount("logoff_setting");
    }

    //我的-设置-》隐私设置
    public static void privacy_setting() {
        addBuriedPointCount("privacy_setting");
    }

    //我的-设置-》黑名单设置
    public static void blacklist_setting() {
        addBuriedPointCount("blacklist_setting");
    }

    //我的-设置-》拒绝陌生人私信设置
    public static void refusestrangermessage_setting() {
        addBuriedPointCount("refusestrangermessage_setting");
    }

    //我的-设置按钮点击
    public static void setting_user() {
        addBuriedPointCount("setting_user");
    }

    //我的-消息按钮点击
    public static void message_user() {
        addBuriedPointCount("message_user");
    }

    //我的-查看实名认证按钮点击
    public static void certification_user() {
        addBuriedPointCount("certification_user");
    }

    //取消分享邀请赚无忧点击
    public static void cancel_share_invitation() {
        // The invitation page records one key per share target (QQ zone, QQ, WeChat, WeChat
        // moments) plus a separate key for cancelling.
        addBuriedPointCount("cancel_share_invitation");
    }

    //QQ空间分享邀请赚无忧点击
    public static void qqzone_share_invitation() {
        addBuriedPointCount("qqzone_share_invitation");
    }

    //QQ分享邀请赚无忧点击
    public static void qq_share_invitation() {
        addBuriedPointCount("qq_share_invitation");
    }

    //我的-设置-》允许陌生人关注设置
    public static void allowstrangerfollow_setting() {
        addBuriedPointCount("allowstrangerfollow_setting");
    }

    //我的-设置-》游戏音效设置
    public static void soundswitch_setting() {
        addBuriedPointCount("soundswitch_setting");
    }

    //我的-设置-》背景音效设置
    public static void bgmswitch_setting() {
        addBuriedPointCount("bgmswitch_setting");
    }

    //我的-邀请按钮点击
    public static void invitation_user() {
        addBuriedPointCount("invitation_user");
    }

    //填写邀请码按钮点击
    public static void fill_invitation() {
        addBuriedPointCount("fill_invitation");
    }

    //填写邀请码提交按钮点击
    public static void submit_fill_invitation() {
        addBuriedPointCount("submit_fill_invitation");
    }

    //分享赚无忧点击
    public static void share_invitation() {
        addBuriedPointCount("share_invitation");
    }

    //取消填写邀请码点击
    public static void cancel_fill_invitation() {
        addBuriedPointCount("cancel_fill_invitation");
    }

    //微信分享邀请赚无忧点击
    public static void wechat_share_invitation() {
        addBuriedPointCount("wechat_share_invitation");
    }

    //微信朋友圈分享邀请赚无忧点击
    public static void wechatcircle_share_invitation() {
        addBuriedPointCount("wechatcircle_share_invitation");
    }


    //我的-收件地址按钮点击
    public static void address_user() {
        addBuriedPointCount("address_user");
    }

    //提交新增收件地址点击
    public static void addaddress_apply() {
        addBuriedPointCount("addaddress_apply");
    }

    //提交修改收件地址点击
    public static void reviseaddress_apply() {
        addBuriedPointCount("reviseaddress_apply");
    }

    //我的-兑换记录按钮点击
    public static void record_user() {
        addBuriedPointCount("record_user");
    }

    //我的-我的卡券按钮点击
    public static void mycard_user() {
        addBuriedPointCount("mycard_user");
    }

    //我的-娃娃问题反馈按钮点击
    public static void helpfans_user() {
        addBuriedPointCount("helpfans_user");
    }

    //我的-扭蛋卡券按钮点击
    public static void gashaponcoupon_user() {
        addBuriedPointCount("gashaponcoupon_user");
    }

    //我的-充值按钮点击
    public static void recharge_user() {
        addBuriedPointCount("recharge_user");
    }

    //我的-我的娃娃按钮点击
    public static void mydoll_user() {
        // The my-doll keys end in _mydoll, one per order-state tab.
        addBuriedPointCount("mydoll_user");
    }

    //我的-仓库按钮点击
    public static void deposit_mydoll() {
        addBuriedPointCount("deposit_mydoll");
    }

    //我的-待发货按钮点击
    public static void todeliver_mydoll() {
        addBuriedPointCount("todeliver_mydoll");
    }

    //我的-待签收按钮点击
    public static void delivered_mydoll() {
        addBuriedPointCount("delivered_mydoll");
    }

    //我的-已发货按钮点击
    public static void sendout_mydoll() {
        addBuriedPointCount("sendout_mydoll");
    }

    //我的-已兑换按钮点击
    public static void exchanged_mydoll() {
        addBuriedPointCount("exchanged_mydoll");
    }

    //我的-已申请兑换按钮点击
    public static void exchange_mydoll() {
        addBuriedPointCount("exchange_mydoll");
    }

    //我的-VIP按钮点击
    public static void vip_user() {
        addBuriedPointCount("vip_user");
    }

    //充值-VIP页面-充值无忧按钮点击
    public static void tab1_vip() {
        addBuriedPointCount("recharge_user");
    }

    //充值-VIP页面-兑换权限按钮点击
    public static void tab2_vip() {
        addBuriedPointCount("tab2_vip");
    }

    //充值-VIP页面-搭配记录按钮点击
    public static void tab3_vip() {
        addBuriedPointCount("tab3_vip");
    }

    //充值-VIP页面-等级特权按钮点击
    public static void tab4_vip() {
        addBuriedPointCount("tab4_vip");
    }

    //我的-个人资料按钮点击
    public static void personal_information() {
        addBuriedPointCount("personal_information");
    }

    //我的-抽中的娃娃按钮点击
    public static void Pending_redemption() {
        // The key is passed exactly as written, leading capital included.
        addBuriedPointCount("Pending_redemption");
    }

    //我的-订单详情按钮点击
    public static void order_details() {
        addBuriedPointCount("order_details");
    }

    //我的-活力值明细按钮点击
    public static void vitality_detail() {
        addBuriedPointCount("vitality_detail");
    }

    //找无忧商城-查看更多按钮点击
    public static void more_mall() {
        addBuriedPointCount("more_mall");
    }

    //找无忧商城-大宝贝推荐按钮点击
    public static void bigboll_mall() {
        addBuriedPointCount("bigboll_mall");
    }

    //找无忧商城-美食饮品按钮点击
    public static void food_mall() {
        addBuriedPointCount("food_mall");
    }

    //找无忧商城-creative.life按钮点击
    public static void creative_life_mall() {
        addBuriedPointCount("creative_life_mall");
    }

    //找无忧商城-化妆品按钮点击
    public static void makeup_mall() {
        addBuriedPointCount("makeup_mall");
    }

    //找无忧商城-我的卡包按钮点击
    public static void mycardpackage_mall() {
        addBuriedPointCount("mycardpackage_mall");
    }

    //找无忧商城-Babytoys按钮点击
    public static void Baby_toys_mall() {
        // The method name has an underscore that the key lacks; reports list the key
        // Babytoys_mall.
        addBuriedPointCount("Babytoys_mall");
    }

    //找无忧商城-BANNER按钮点击
    public static void index_mall_banner() {
        addBuriedPointCount("index_mall_banner");
    }

    //用户点击往期社区头像数量查看动态列表
    public static void user_community() {
        // Two counters per call: user_community and updating_profilepicture always move together
        // from this method.
        addBuriedPointCount("user_community");

        //-------------------------------------------------------------新增主动数据
        addBuriedPointCount("updating_profilepicture");//用户点击动态里头像，查看个人主页时
    }

    //社区转发点击
    public static void updating_forward() {
        addBuriedPointCount("updating_forward");

        //-------------------------------------------------------------新增主动数据
        //用户点击分享转发按钮，转发该动态时
    }

    //社区话题点击
    public static void updating_topic() {
        addBuriedPointCount("updating_topic");

        //-------------------------------------------------------------新增主动数据
        //用户点击动态内的话题时
    }

    //关注或者取关用户点击数量
    public static void view_moments_list_focus() {
        addBuriedPointCount("view_moments_list_focus");
    }

    //评论，内容进入详情按钮点击
    public static void updating_details() {
        addBuriedPointCount("updating_details");

        //-------------------------------------------------------------新增主动数据
        //用户点击进入动态详情页面时
    }

    //动态视频播放点击
    public static void updating_video() {
        addBuriedPointCount("updating_video");

        //-------------------------------------------------------------新增主动数据
        //动态详情页，用户点击播放视频时
    }

    //动态图片点击
    public static void updating_picture() {
        addBuriedPointCount("updating_picture");

        //-------------------------------------------------------------新增主动数据
        //动态详情页，用户点击放大图片时
    }

    //动态删除按钮
    public static void updating_delete() {
        addBuriedPointCount("updating_delete");

        //-------------------------------------------------------------新增主动数据
        //动态详情页，用户点击删除评论时
    }

    //动态评论按钮
    public static void updating_comment() {
        addBuriedPointCount("updating_comment");

        //-------------------------------------------------------------新增主动数据
        //动态详情页，用户使用评论框发评论时
    }

    //动态取消评论按钮
    public static void updating_commentcancel() {
        addBuriedPointCount("updating_commentcancel");

        //-------------------------------------------------------------新增主动数据
        //动态详情页，用户使用评论框点击关闭键盘时
    }

    //推荐、最新、关注、公告、直播、排行进入“点赞、评论”按钮
    public static void like_community() {
        addBuriedPointCount("like_community");

        //-------------------------------------------------------------新增主动数据
        //社区-推荐页，用户主动点击评论图标进入评论页面时
    }

    //动态点赞
    public static void updating_likes() {
        addBuriedPointCount("updating_likes");

        //-------------------------------------------------------------新增主动数据
        //社区-推荐页，用户主动点击点赞图标进入评论页面时
    }

    //动态点赞取消
    public static void updating_likescancel() {
        addBuriedPointCount("updating_likescancel");

        //-------------------------------------------------------------新增主动数据
        //社区-推荐页，用户主动点击取消点赞时
    }

    //动态分享点击
    public static void updating_share() {
        addBuriedPointCount("updating_share");

        //-------------------------------------------------------------新增主动数据
        //社区-推荐页，用户点击分享时
    }

    //话题进入发布动态按钮点击
    public static void publish_topic_community() {
        addBuriedPointCount("publish_topic_community");

        //-------------------------------------------------------------新增主动数据
        //社区-话题页，用户点击右上角发布按钮时
    }

    //发布动态点击量
    public static void publish_community() {
        addBuriedPointCount("publish_community");

        //-------------------------------------------------------------新增主动数据
        //用户点击发布动态的发布按钮时
    }

    //推荐进入推荐按钮
    public static void recommend_community() {
        // Each of these four tab helpers reports its tab key and then a community_ counterpart, so
        // community_recommend, community_newest, community_follow and community_notice count the
        // same taps as their first keys.
        addBuriedPointCount("recommend_community");

        //-------------------------------------------------------------底图
        addBuriedPointCount("community_recommend");//社区推荐
    }

    //推荐进入最新按钮
    public static void newest_community() {
        addBuriedPointCount("newest_community");//最新

        //-------------------------------------------------------------底图
        addBuriedPointCount("community_newest");//社区最新
    }

    //推荐进入关注
    public static void attention_community() {
        addBuriedPointCount("attention_community");//关注

        //-------------------------------------------------------------底图
        addBuriedPointCount("community_follow");//社区关注
    }

    //推荐进入公告
    public static void announcement_community() {
        addBuriedPointCount("announcement_community");//公告

        //-------------------------------------------------------------底图
        addBuriedPointCount("community_notice");//社区公告
    }

    //推荐进入直播
    public static void community_live() {
        // community_live and community_ranking report a single key each, unlike the four tabs
        // above.
        addBuriedPointCount("community_live");
    }

    //推荐进入排行
    public static void community_ranking() {
        addBuriedPointCount("community_ranking");
    }

    //社区banner图
    public static void community_banner() {
        addBuriedPointCount("community_banner");
    }

    //社区话题x （x为话题id）
    public static void community_topic_x(int id) {
        // Builds the key from the topic id: id 12 sends community_topic_12. Any int is accepted,
        // so zero gives community_topic_0 and -1 gives community_topic_-1, and each distinct id
        // becomes its own counter.
        addBuriedPointCount("community_topic_" + id);
    }

    // *************新增社区数据打点T_新增社区数据************

    //活动列表的点击
    public static void task() {
        addBuriedPointCount("task");
    }

    //社区进入
    public static void community() {
        addBuriedPointCount("community");
    }

    //社区进入我的消息页
    public static void community_message() {
        addBuriedPointCount("community_message");
    }


    //社区进入排行榜的礼物排名
    public static void community_ranklist_gift() {
        addBuriedPointCount("community_ranklist_gift");
    }

    //社区进入排行榜的魅力排名
    public static void community_ranklist_charm() {
        addBuriedPointCount("community_ranklist_charm");
    }

    //社区进入排行榜的上榜规则
    public static void community_ranklist_winner() {
        addBuriedPointCount("community_ranklist_winner");
    }

    //社区进入排行榜的推币榜
    public static void community_ranklist_pushcions() {
        addBuriedPointCount("community_ranklist_pushcions");
    }

    //社区进入排行榜的提刀榜
    public static void community_ranklist_luck() {
        addBuriedPointCount("community_ranklist_luck");
    }

    //社区进入排行榜的充值榜
    public static void community_ranklist_recharge() {
        addBuriedPointCount("community_ranklist_recharge");
    }

    //社区Banner x（ X为banner位置，位置从开始按规律排序）
    public static void index_community_banner_(int position) {
        // The position becomes the key suffix: position 0 sends index_community_banner_0. Whether
        // positions start at 0 or 1 is up to the caller.
        addBuriedPointCount("index_community_banner_" + position);
    }


    //-------------------------------------------------------------
    //充值币
    public static void gashapon_recharge_(int id) {
        // The id is appended as-is: an id of 6 sends gashapon_recharge_6, one counter per id.
        addBuriedPointCount("gashapon_recharge_" + id);
    }

    //微信充值
    public static void gashapon_recharge_wechat() {
        addBuriedPointCount("gashapon_recharge_wechat");
    }

    //支付宝充值
    public static void gashapon_recharge_alipay() {
        addBuriedPointCount("gashapon_recharge_alipay");
    }

    //Apay充值
    public static void gashapon_recharge_Apay() {
        addBuriedPointCount("gashapon_recharge_Apay");
    }

    //进入房间就弹框充值
    public static void gashapon_room_recharge(){
        addBuriedPointCount("gashapon_room_recharge");
    }

    //点击充值
    public static void gashapon_recharge() {
        addBuriedPointCount("gashapon_recharge");
    }

    //充值页面首充
    public static void recharge_first_charge() {
        // Recharge-page card keys start with recharge_, while the page's payment keys put the
        // method first (wechat_recharge, alipay_recharge). Neither group shares a prefix with the
        // gashapon_recharge_ keys above.
        addBuriedPointCount("recharge_first_charge");
    }

    //充值页面周卡
    public static void recharge_week() {
        addBuriedPointCount("recharge_week");
    }

    //充值页面月卡
    public static void recharge_monthly_card() {
        addBuriedPointCount("recharge_monthly_card");
    }

    //充值页面点击充值按钮（具体按钮）
    public static void position_recharge(int position) {
        // Here the number comes first: position 2 sends 2_recharge, so these keys share no text
        // prefix with the other recharge keys.
        addBuriedPointCount(position + "_recharge");
    }

    //充值页面点击微信充值
    public static void wechat_recharge() {
        addBuriedPointCount("wechat_recharge");
    }

    //充值页面点击支付宝充值
    public static void alipay_recharge() {
        addBuriedPointCount("alipay_recharge");
    }


    //充值页面点击确认充值按钮
    public static void confirm_recharge() {
        addBuriedPointCount("confirm_recharge");
    }

    //房间点击充值按钮
    public static void recharge_room() {
        addBuriedPointCount("recharge_room");
    }

    //推币机页点击充值
    public static void recharge_pushcoins() {
        addBuriedPointCount("recharge_pushcoins");
    }

    //在首页点击充值图标
    public static void recharge_index() {
        addBuriedPointCount("recharge_index");
    }

    //首页点击排名
    public static void tab1_ranking() {
        addBuriedPointCount("tab1_ranking");
    }

    //机器排名
    public static void index_pushcoin_ranklist() {
        // Sends the same key as addClickIndexPushCoinRankList, so both methods add to one counter.
        addBuriedPointCount("index_pushcoin_ranklist");
    }

    // 提刀排名
    public static void index_luck_ranklist() {
        addBuriedPointCount("index_luck_ranklist");
    }

    //用户主页排名
    public static void tab2_ranking() {
        addBuriedPointCount("tab2_ranking");
    }

    //充值记录点击排名
    public static void charge_ranking() {
        addBuriedPointCount("charge_ranking");
    }

    //口红机点击退出
    public static void lipstick_quit() {
        addBuriedPointCount("lipstick_quit");
    }

    //扭蛋机点击退出
    public static void gashapon_quit() {
        addBuriedPointCount("gashapon_quit");
    }

    //扭蛋机点击评论
    public static void gashapon_comment() {
        addBuriedPointCount("gashapon_comment");
    }

    //扭蛋机商品详情
    public static void gashapon_commodity_details() {
        addBuriedPointCount("gashapon_commodity_details");
    }


    //主页扭蛋点击记录
    public static void gashapon_records() {
        // From here several room actions report two counters each: the gashapon_ key and a
        // gashapon_room_ key.
        addBuriedPointCount("gashapon_records");

        //-------------------------------------------------------------底图
        addBuriedPointCount("gashapon_room_record");//扭蛋记录
    }

    //主页扭蛋机点击玩法规则
    public static void gashapon_rule() {
        addBuriedPointCount("gashapon_rule");

        //-------------------------------------------------------------底图
        addBuriedPointCount("gashapon_room_gameplay");//扭蛋玩法
    }

    //主页扭蛋机详情
    public static void gashapon_details() {
        addBuriedPointCount("gashapon_details");

        //-------------------------------------------------------------底图
        addBuriedPointCount("gashapon_room_details");//扭蛋进直播间详情
    }

    //主页扭蛋机点击消息弹幕
    public static void gashapon_barrage_click() {
        // The key sent is gashapon_barrage_room, not the method name.
        addBuriedPointCount("gashapon_barrage_room");
    }

    //扭蛋进入房间后的房间聊天
    public static void gashapon_room_chat() {
        addBuriedPointCount("gashapon_room_chat");
    }


    //直播间：扭蛋启动失败提示，点击“是”按钮
    public static void gashapon_room_success_yes() {
        addBuriedPointCount("gashapon_room_success_yes");
    }

    //直播间：扭蛋启动失败提示，点击“否”按钮
    public static void gashapon_room_success_no() {
        addBuriedPointCount("gashapon_room_success_no");
    }


    //"直播间：免费娃币、礼物点击数量"
    public static void gashapon_room_comment() {
        addBuriedPointCount("gashapon_room_comment");
    }


    //直播间：抽奖失败提示，点击“否”按钮
    public static void gashapon_room_comment_no() {
        addBuriedPointCount("gashapon_room_comment_no");
    }


    //直播间：抽奖失败提示，点击“是”按钮
    public static void gashapon_room_comment_yes() {
        addBuriedPointCount("gashapon_room_comment_yes");
    }

    //直播间：点击扭一次
    public static void gashapon_once() {
        // One spin and ten spins report different pairs, so gashapon_room_play and
        // gashapon_room_plays keep single and multiple plays apart.
        addBuriedPointCount("gashapon_once");

        //-------------------------------------------------------------底图
        addBuriedPointCount("gashapon_room_play");//扭蛋进直播间玩法
    }

    //直播间：点击扭十次
    public static void gashapon_tentimes() {
        addBuriedPointCount("gashapon_tentimes");

        //-------------------------------------------------------------底图
        addBuriedPointCount("gashapon_room_plays");//扭蛋进直播间玩多次
    }

    //直播间：接受领取娃币成功提示，点击“是”按钮
    public static void gashapon_accept() {
        addBuriedPointCount("gashapon_accept");
    }

    //----------------------------------------- 新的娃娃机通用打点统计


    private static Map<String, String> getPublicParams() {
        // A new HashMap is built on each call, so callers can add to it without affecting later
        // events. Yy_UserTime is always present and prefixed: an online duration of 125 becomes
        // UserTime_125, in whatever unit OnlineStaticUtils returns.
        Map<String, String> publicValues = new HashMap<>();
        ApplicationEntrance application = ApplicationEntrance.getInstance();
        publicValues.put("Yy_UserTime", getUserTimeValue(String.valueOf(OnlineStaticUtils.getOnlineDuration())));
        // Logged-in users report their real level and uid. Otherwise the same two keys are filled
        // with UserLevel_0 and 0, so every event carries all three public fields whether or not
        // anyone is signed in.
        if (UserUtils.hasLogin(application)) {
            publicValues.put("Yy_UserLevel", getUserLevelValue(String.valueOf(UserUtils.getUserLevel(application))));
            publicValues.put("Yy_UserID", String.valueOf(UserUtils.getUserUid(application)));
        }else{
            publicValues.put("Yy_UserLevel", getUserLevelValue("0"));
            publicValues.put("Yy_UserID", "0");
        }
        return publicValues;
    }

    private static Map<String, String> getAllParams(String key, String value) {
        // Single-pair form: wraps the key and the value into one-element arrays, so it can never
        // hit the length check below.
        return getAllParams(getArrays(key), getArrays(value));
    }

    private static String[] getArrays(String... key) {
        // Returns the array Java builds for the varargs call, so call sites can write key and
        // value lists inline, as in getArrays(a, b, c).
        return key;
    }

    private static Map<String, String> getAllParams(String[] key, String[] value) {
        // Key and value arrays must be the same length. A mismatch throws before any event is
        // sent.
        if (key.length != value.length) throw new RuntimeException("参数与值不匹配");
        // Public fields go in first, so a caller key equal to Yy_UserTime, Yy_UserLevel or
        // Yy_UserID would replace that field. None of the callers here use those names.
        Map<String, String> allMaps = getPublicParams();
        int count = key.length;
        for (int i = 0; i < count; i++) {
            // Pairs with a null or empty key or value are skipped, not sent: addUserClickWawa with
            // an empty roomLabel sends no Yy_WaRoomLabel. Prefixed values never drop this way,
            // since an empty price still yields RoomPrice_.
            if(!TextUtils.isEmpty(key[i])&& !TextUtils.isEmpty(value[i])) {
                allMaps.put(key[i], value[i]);
            }
        }
        return allMaps;
    }

    //进入APP打点
    public static void addUserStart() {
        // App start sends only the public fields, under the event name Yy_Start.
        addBuriedPointCountMainSub("Yy_Start", getPublicParams());
    }

    //登录成功打点
    public static void addUserLogin(String channel) {
        ApplicationEntrance application = ApplicationEntrance.getInstance();
        // The channel is saved through UserUtils before the event is sent. addUserHome later reads
        // the login platform back from UserUtils and sends it under the same Yy_LogonChannel
        // attribute.
        UserUtils.setUserLoginPlatform(application, channel);
        addBuriedPointCountMainSub("Yy_Logon", getAllParams("Yy_LogonChannel", channel));
    }

    //进入首页打点
    public static void addUserHome() {
        ApplicationEntrance application = ApplicationEntrance.getInstance();
        // If the stored platform comes back null or empty, getAllParams leaves Yy_LogonChannel
        // out, but Yy_Home is still sent with the public fields.
        addBuriedPointCountMainSub("Yy_Home", getAllParams("Yy_LogonChannel",
                UserUtils.getUserLoginPlatform(application)));
    }

    private static String getUserLevelWawaAppend() {
        ApplicationEntrance application = ApplicationEntrance.getInstance();
        int userLevel = UserUtils.getUserLevel(application);
        // Maps the user level to an event-name suffix: level 0 or below gives 0, level 1 gives 1,
        // and anything above 1 gives the empty string. The gated callers read the empty string as
        // "do not report", so a level-3 user sends no Yy_WaRoomView, Yy_WaRoomClick, Yy_WaStart or
        // Yy_WaStartOperation0 events from them.
        return userLevel > 1 ? "" : userLevel == 1 ? "1" : "0";
    }

    public static void addUserViewWawa(String roomList) {
        // The gate runs first, then the suffix is read again to build the name: a level-1 user
        // sends Yy_WaRoomView1. The user level is looked up once for each of the two calls.
        if (TextUtils.isEmpty(getUserLevelWawaAppend())) return;
        addBuriedPointCountMainSub("Yy_WaRoomView" + getUserLevelWawaAppend(), getAllParams("Yy_RoomList", roomList));
    }

    private static String getRoomPriceValue(String price) {
        // These helpers put the attribute's own prefix on a value, so a price of 5 is reported as
        // RoomPrice_5 rather than a bare 5. None of them check for null or empty input, so null
        // becomes RoomPrice_null.
        return "RoomPrice_" + price;
    }

    private static String getRoomTimersValue(String price) {
        return "RoomTimes_" + price;
    }

    private static String getUserLevelValue(String level) {
        return "UserLevel_" + level;
    }

    private static String getRoomSceneValue(String level) {
        return "RoomScene_" + level;
    }

    private static String getRoomQuaValue(String qua) {
        return "RoomQua_" + qua;
    }

    private static String getUserNetValue(String userNet) {
        return "UserNet_" + userNet;
    }

    private static String getZegoNetValue(String zegoNet) {
        return "ZegoNet_" + zegoNet;
    }

    private static String getUserTimeValue(String zegoNet) {
        // Used only by getPublicParams, with the online duration as its argument.
        return "UserTime_" + zegoNet;
    }

    public static void addUserClickWawa(String roomList, String roomName, String roomPrice, String roomLabel) {
        if (TextUtils.isEmpty(getUserLevelWawaAppend())) return;
        // Four attributes are sent: room list, room name and room label as given, and the price
        // with its prefix, so a price of 20 becomes RoomPrice_20. An empty roomList, roomName or
        // roomLabel drops only that attribute.
        Map<String, String> clickValues = getAllParams(
                getArrays("Yy_RoomList", "Yy_WaRoomName", "Yy_RoomPrice", "Yy_WaRoomLabel"),
                getArrays(roomList, roomName, getRoomPriceValue(roomPrice), roomLabel));
        // The event name carries the level suffix, for example Yy_WaRoomClick0 for a level-0 user.
        addBuriedPointCountMainSub("Yy_WaRoomClick" + getUserLevelWawaAppend(), clickValues);
    }

    public static void addUserStartWawa(String roomList, String roomName, String roomPrice, String roomLabel, String roomTimes) {
        if (TextUtils.isEmpty(getUserLevelWawaAppend())) return;
        // Same four attributes as addUserClickWawa, plus Yy_RoomTimes, so a value of 3 is sent as
        // RoomTimes_3.
        Map<String, String> clickValues = getAllParams(
                getArrays("Yy_RoomList", "Yy_WaRoomName", "Yy_RoomPrice", "Yy_WaRoomLabel", "Yy_RoomTimes"),
                getArrays(roomList, roomName, getRoomPriceValue(roomPrice), roomLabel, getRoomTimersValue(roomTimes)));
        addBuriedPointCountMainSub("Yy_WaStart" + getUserLevelWawaAppend(), clickValues);
    }

    public static void addUserEnterWawaRoomCount(String roomTimes) {
        // This method has no level gate. For a user above level 1 the suffix is empty, so the
        // event is named plain Yy_WaStart and carries only Yy_RoomTimes besides the public fields.
        Map<String, String> clickValues = getAllParams("Yy_RoomTimes", getRoomTimersValue(roomTimes));
        addBuriedPointCountMainSub("Yy_WaStart" + getUserLevelWawaAppend(), clickValues);
    }

    public static void addUserEndWawaGame(String roomScene, String roomQua, String userNetWay, String userNet, String zegoNet, String result) {
        if (TextUtils.isEmpty(getUserLevelWawaAppend())) return;
        // Scene, quality, userNet and zegoNet are sent with their prefixes, while userNetWay and
        // result are sent as given and dropped when empty. For example, roomScene 2 with an empty
        // result gives RoomScene_2 and no Yy_WaRoomResult.
        Map<String, String> clickValues = getAllParams(
                getArrays("Yy_RoomScene", "Yy_RoomQua", "Yy_UserNetWay", "Yy_UserNet",
                        "Yy_ZegoNet", "Yy_WaRoomResult"),
                getArrays(getRoomSceneValue(roomScene), getRoomQuaValue(roomQua), userNetWay,
                        getUserNetValue(userNet), getZegoNetValue(zegoNet), result));
        // The level suffix goes after the fixed 0, so a level-1 user sends Yy_WaStartOperation01.
        addBuriedPointCountMainSub("Yy_WaStartOperation0"
                + getUserLevelWawaAppend()
                , clickValues);
    }


}
