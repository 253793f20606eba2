/*
 * Keeps the signed-in user's profile, login state, account flags, cached counts and server-given
 * page addresses in key-value storage through SPUtil, most of them behind a small getter and
 * setter per key. Login writes the profile with saveUserInfo and the login flag separately with
 * setLogin, and logout removes a fixed list of keys in one call. A second group turns a numeric
 * level into logos, backgrounds, head frames and "V" text. A few methods read the cached server
 * user info or the lobby's game list instead of storage. Some flags are kept per account by
 * appending the user id to the key.
 */
package caltetra.com.coinparty.modular.user.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.caltetra.mjzww.ApplicationEntrance;
import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.base.BaseActivity;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.NumberUtils;
import caltetra.com.coinparty.common.utils.SPUtil;
import caltetra.com.coinparty.common.utils.StringUtil;
import caltetra.com.coinparty.common.utils.SPKeyUtils;
import caltetra.com.coinparty.main.home.HomeDialogUtils;
import caltetra.com.coinparty.modular.grabdoll.entity.UserInfoEntity;
import caltetra.com.coinparty.common.config.Constans;
import com.caltetra.mjzww.modular.grabdoll.entity.LoginEntity;
import caltetra.com.coinparty.modular.user.ui.ForbidemActivity;
import caltetra.com.coinparty.modular.grabdoll.utils.CommUtils;
import caltetra.com.coinparty.modular.grabdoll.view.BaseDanmuLayout;
import caltetra.com.coinparty.modular.thirdPart.UMStatisticsHelper;


/**
 * 用户信息工具类 方便获取各种信息
 */
public class UserUtils {

    public static final int COM_MESSAGE_WHAT_POS = 0;
    public static final int COM_MESSAGE_WHAT_NEG = 1;

    public static final String USER_GOLD_MAN_ID = "54";
    // sp 文件key
    public static final String SP_USER_ID = "user_id";
    /**
     * SP_USER_MOBILE and SP_USER_PHONE are separate keys. logout removes only SP_USER_MOBILE,
     * while getPhone and setUserPhone use SP_USER_PHONE, so the phone number stays after logout.
     */
    private static final String SP_USER_MOBILE = "user_mobile";//手机号
    public static final String SP_USER_NAME = "user_name";
    private static final String SP_USER_PORTRAIT = "user_portrait";
    public static final String SP_USER_TOKEN = "sp_user_token";
    private static final String SP_USER_UID = "user_uid";
    public static final String SP_DEVICES_INFO_IMEI = "SP_DEVICES_INFO_IMEI";
    public static final String SP_IDENTIFIER_TOKEN = "sp_identifier_token";
    public static final String SP_DEVICES_INFO_OAID = "SP_DEVICES_INFO_OAID";
    public static final String SP_DEVICE_ID = "sp_device_id";

    private static final String SP_USER_AMOUNT = "user_amount";  // 用户可使用币数量
    private static final String SP_USER_WALLET = "user_wallet";  // 用户钻石数量
    private static final String SP_USER_YUANQI = "user_yuanqi";// 用户缘气值
    private static final String SP_USER_RECHARGE_AMOUNT = "user_recharge_amount";  // 用户充值数量
    private static final String SP_USER_CATCHED_COUNT = "user_catched_count";  // 发现数量
    private static final String SP_USER_CITY = "user_city";  //  城市
    private static final String SP_USER_GENDER = "user_gender"; //男女1,女2
    private static final String SP_USER_PROVINCE = "user_province"; //省
    private static final String SP_USER_BIRTH = "user_birth";
    private static final String SP_USER_TREATY = "user_treaty"; // 用户是否签署新的协议   1、签了  0、没签
    private static final String SP_USER_DISMISS = "dismiss"; // 用户被禁言状态
    private static final String SP_USER_DISMISS_PUSH = "dismiss_push"; // 禁播
    public static final String SP_USER_LOGIN_MODEL = "SP_USER_LOGIN_MODEL"; //登录通道
    private static final String SP_USER_PHONE = "user_phone";//手机号
    private static final String SP_USER_LEVEL = "user_level"; // 用户消费等级
    private static final String SP_USER_ECONNOISSEUR = "econnoisseur"; // 鉴赏家状态
    private static final String SP_HASLOGIN = "sp_has_login"; //是否登陆
    private static final String SP_URL_CHARGE_RULES = "urlRankRechargeRules";
    private static final String SP_USER_PUSH_GUIDE_RUL = "SP_USER_PUSH_GUIDE_RUL";
    private static final String SP_HAS_SHOW_UPDATE = "has_show_update"; //是否展示升级UpDate
    private static final String SP_FIRST_LOGIN_AMOUNT = "first_login_amount";//首次登陆余额
    private static final String SP_IS_FIRST_COMMUNITY = "is_first_community"; // 是否第一次进入美圈
    public static final String SP_PRIVATE_RULE_VERSION = "SP_PRIVATE_RULE_VERSION"; // 用户隐私政策版本号
    public static final String SP_HAS_AGREE_PRIVATE_RULE_NEW = "SP_HAS_AGREE_PRIVATE_RULE_NEW"; // 用户是否同意协议
    private static final String SP_MOMENTS_FIRST_ENTER = "moments_first_enter";// 第一次进入美圈
    private static final String SP_USER_LOGIN_PLATFORM = "sp_user_login_platform"; //用户登录平台
    private static final String SP_HAS_SCREEN_RECORD = "has_screen_record";
    private static final String SP_SCREEN_RECORD = "screen_record";
    private static final String SP_SHOW_VOICE = "sp_show_voice";
    private static final String SP_RECHARGE_BUBBLE_1 = "recharge_bubble_1";
    private static final String SP_RECHARGE_BUBBLE_2 = "recharge_bubble_2";
    private static final String SP_COMMON_PROBLEM_URL = "common_problem_url";
    private static final String SP_PROTOCOL_ADDRESS_URL = "protocol_address_url";
    private static final String SP_WX_REDIRECT_URL = "wx_redirect_url";
    private static final String SP_GUIDE_CREATE_MACHINE_URL = "guide_create_machine_url";
    private static final String SP_INTRODUCE_VIP_LEVEL_URL = "introduce_vip_level_url";
    private static final String SP_RED_PACKET_RAIN_URL = "red_packet_rain_url";
    private static final String SP_YUANQI_STORE_URL = "yuanqi_store_url";
    private static final String SP_SHARE_PRODUCT_URL = "share_product_url";
    private static final String SP_SHARE_ROOM_URL = "share_room_url";
    private static final String SP_DASHEN_RULE_URL = "dashen_rule_url";
    private static final String SP_RENQI_RULE_URL = "renqi_rule_url";
    private static final String SP_RULE_RANK_PUSH_COIN_URL = "rule_rank_push_coin_url";
    private static final String SP_RULE_RANK_LUCKY_URL = "rule_rank_lucky_url";
    private static final String SP_RULE_RANK_GIFT_URL = "rule_rank_gift_url";
    private static final String SP_RULE_RANK_RECEIVE_GIFT_URL = "rule_rank_receive_gift_url";
    private static final String SP_LOTTERY_URL = "lottery_url";
    private static final String SP_PROTOCOL_USER_MINOR_URL = "protocol_user_minor_url";
    private static final String SP_IS_FIRST_LOGIN = "is_first_login";
    private static final String SP_IS_NEW_REWARD_DIALOG = "SP_IS_NEW_REWARD_DIALOG";
    private static final String SP_OSS_ENDPOINT = "oss_endpoint";
    private static final String SP_TENCENT_SIG = "tencent_sig";
    private static final String SP_TENCENT_UID = "tencent_uid";
    private static final String SP_SYSTEM_UUID = "sp_system_uuid";
    private static final String SP_HAS_PERSONAL_MACHINE = "has_machine"; //私人娃娃机
    private static final String SP_IS_SHOW_MACHINE = "is_show_machine";
    private static final String SP_SHOW_COMPLETE_INFO_DIALOG = "sp_key_message_show_complete_info_dialog"; //完善信息
    private static final String SP_SHOW_FRIEND_ONLINE = "sp_show_friend_online";
    private static final String SP_REGISTER_NET_EASY_IM = "sp_register_net_easy_im";
    private static final String SP_INVITATION_URL = "invitation_url";
    private static final String SP_SHOW_CHAT_MODULE = "show_chat_module"; //展示私聊板块
    private static final String SP_MSG_NOTICE = "msg_notice"; //消息中心 提示
    private static final String SP_HAS_SHOW_LOTTERY_NOTICE = "has_show_lottery_notice"; //抽奖提示
    private static final String SP_HAS_DAILY_TASK = "has_daily_task"; //每日幸运任务是否完成
    private static final String SP_USER_REGISTER_VERSION_NAME = "user_register_version_name"; //用户第一次登陆时的版本号
    private static final String SP_IDENTITY_STATUS = "indentity_status"; //实名认证状态 0未实名 1审核中 2审核成功
    private static final String SP_FIRST_PUBLISH_MOMENT = "first_publish_moment";  //首次发布困美圈
    private static final String SP_IS_FIRST_DOLL_IN = "is_first_doll_in";   //是否第一次进入娃娃机, 弹出邀请好友返利金币的弹框
    private static final String SP_IS_FIRST_DASHEN_IN = "is_first_dashen_in";   //是否第一次进入大神页面, 弹出规则秀
    private static final String SP_TURN_ANGLE = "has_turn_angle";   //大神页面娃娃是否左右转
    private static final String SP_HAS_ADD_CALL = "has_add_call";   // 是否开通圈子邀请
    private static final String SP_HAS_CLICK_DETAIL = "has_click_detail"; // 是否在圈子点击查看详情
    private static final String SP_BUBBLE_TEXT = "bubble_text";   // 气泡文字
    private static final String SP_STORE_BUBBLE_SHOW = "store_bubble_show"; // 首页商店的气泡提示
    private static final String SP_SIGN_ENABLE = "sign_enable"; //今天是否能签到
    private static final String SP_OFFICIAL = "is_official"; //是否是专业版用户
    private static final String SP_ADMIN = "is_admin";
    private static final String SP_DEPOT = "is_depot";
    private static final String SP_FORBIDEM_MSG = "forbidem_msg";
    private static final String SP_MARQUEE_CONTENT = "marquee_content";
    private static final String SP_MARQUEE_MUST_SHOW = "marquee_must_show";
    private static final String SP_HOME_MARQUEE = "home_marquee";
    private static final String SP_RECHARGE_MARQUEE = "recharge_marquee";
    private static final String SP_ROOM_MARQUEE = "room_marquee";
    private static final String SP_DOLL_MARQUEE = "my_doll_marquee";
    private static final String SP_MACHINE_NAME = "machine_name";
    private static final String SP_PUSH_COIN_GUIDE = "push_coin_guide";
    private static final String SP_SHARE_TITLE = "is_share_title";
    private static final String SP_SHARE_CONTENT = "is_share_content";
    private static final String SP_QQ_GROUP_KEY = "qq_group_key";
    private static final String SP_NEWUSER_ACT = "newuser_activity";
    private static final String SP_PAY_TYPE_METHOD = "pay_type_method";
    private static final String SP_MUST_TREATY = "must_treaty";
    private static final String SP_MUST_TREATY_ACTIVE = "must_treaty_active";
    private static final String SP_SHOULD_SHOW_TREATY_REWARD_DIALOG = "should_show_treaty_reward";
    private static final String SP_SERVER_PROTOCOL = "server_protcol";//服务器协议
    public static final String SP_NEW_USER_ACTIVITY_DOLL_PRESS = "SP_NEW_USER_ACTIVITY_DOLL_PRESS";//新人活动压角色(娃娃id_压角色币)SP_NEW_USER_ACTIVITY_DOLL_PRESS=dollid_press
    public static final String SP_NEW_USER_ACTIVITY_DOLL_TOTAL_PRESS = "SP_NEW_USER_ACTIVITY_DOLL_TOTAL_PRESS";//,clear when press over
    public static final String SP_USER_IN_APPLY ="SP_USER_IN_APPLY"; //用户 投诉和申诉
    public static final String SP_SENSTIVE_URL ="senstive_url"; //敏感词 地址
    public static final String SP_USER_URL_ADDRESS ="SP_USER_URL_ADDRESS";
    public static final String SP_SENSTIVE_MSG ="senstive_msg";//敏感词
    public static final String SP_SENSTIVE_AD_MSG ="senstive_ad_msg";//公众号广告词
    public static final String SP_SENSTIVE_AD_URL ="senstive_ad_url";
    public static final String SP_SENSTIVE_NICKNAME_MSG ="senstive_nickname_msg";//敏感词
    public static final String SP_SENSTIVE_NICKNAME_URL ="senstive_nickname_url"; //敏感词 地址
    public static final String SP_USER_STRANGE_MESSAGE ="SP_USER_STRANGE_MESSAGE"; //第一次进入陌生人
    public static final String SP_USER_ROOM_FOLLOW ="SP_USER_ROOM_FOLLOW"; //房间关注
    public static final String SP_USER_QQ_SERVICE ="SP_USER_QQ_SERVICE"; //Q客服
    private static final String SP_USER_CENTER_QQ ="user_center_qq"; //Q客服时间
    public static final String SP_USER_RECOMMEND_ZFB ="SP_USER_RECOMMEND_ZFB";  //推荐支付宝
    public static final String SP_USER_YIYUAN_SWITCH ="SP_USER_YIYUAN_SWITCH"; //用户选择乙元直充后, 本次打开app不提示
    public static final String SP_USER_YIYUAN_LOGIN_URL = "SP_USER_YIYUAN_LOGIN_URL";  //用户直是乙元的 主页活动url
    public static final String SP_USER_YIYUAN_LOGIN_TIP_TEXT = "SP_USER_YIYUAN_LOGIN_TIP_TEXT";  //用户直是乙元的 主页活动文案
    private static final String SP_LIPSTICK_URL = "lipstick_url"; //领唇膏
    private static final String SP_FIRST_RECHARGE_DISCOUNT = "first_recharge_discount"; //首冲优惠活动

    public static final String SP_SENSTIVE_SAFE_MSG ="SP_SENSTIVE_SAFE_MSG"; //敏感词--国家安全
    public static final String SP_SENSTIVE_SAFE_URL ="SP_SENSTIVE_SAFE_URL"; //敏感词 地址--国家安全

    public static final String SP_SENSTIVE_POLITICAL_MSG ="SP_SENSTIVE_POLITICAL_MSG"; //政治
    public static final String SP_SENSTIVE_POLITICAL_URL ="SP_SENSTIVE_POLITICAL_URL"; //政治
    public static final String SP_USER_MIN_WXPAY_ID ="SP_USER_MIN_WXPAY_ID"; //是否是审核登陆
    public static final String SP_USER_GASHAPON_RUL="urlGashaponRule"; //扭蛋信息
    private static final String SP_PUSH_COIN_RULE_URL = "push_coin_rule_url"; //推币规则
    public static final String SP_DEVIL_GAME_RULE = "SP_DEVIL_GAME_RULE"; //恶魔游戏规则
    public static final String SP_DEVIL_GAME_FIRST_IN = "SP_DEVIL_GAME_FIRST_IN"; //恶魔游戏恶魔游戏首次进入
    public static final String SP_DEVIL_GAME_FIRST_PLAY = "SP_DEVIL_GAME_FIRST_PLAY"; //恶魔游戏首次点击开始游戏
    public static final String SP_DEVIL_GAME_URL_BASE_STREAM = "SP_DEVIL_GAME_URL_BASE_STREAM"; //恶魔游戏游戏信息

    public static final String SP_USER_SYSTEM_NOTICE_COUNT="SP_USER_system_notice_count";
    public static final String SP_USER_PUSH_MESSAGE ="SP_USER_PUSH_MESSAGE"; // 用户第一次推币
    public static final String SP_USER_PUSH_GET = "SP_USER_PUSH_GET";
    public static final String SP_USER_PUSH_ACTIVITY = "SP_USER_PUSH_ACTIVITY";
    public static final String SP_USER_ROOM_SENSITIVE_URL = "SP_USER_ROOM_SENSITIVE_URL";
    public static final String SP_USER_CANT_PLAY = "SP_USER_CANT_PLAY";
    public static final String SP_USER_FORCED_SWITCH ="SP_USER_FORCED_SWITCH"; //用户被强制退币 浮标
    public static final String SP_USER_VIP_STRATEGY = "SP_USER_VIP_STRATEGY"; //vip攻略
    public static final String SP_USER_TEST_SHOW_NEW_USER_CONTRACT = "SP_USER_TEST_SHOW_NEW_USER_CONTRACT";
    public static final String SP_USER_ALREADY_SHOW_ALL_TAB = "SP_USER_ALREADY_SHOW_ALL_TAB"; //设定时间内用户已经被弹出过历史+打卡+任务浮标,用来判断图标是否应该显示

    // ======================================用户在娃娃机内=======================================================================

    /**
     * 普通用户
     */
    public static final int USER_LEVEL_NORMAL = 0;

    /**
     * 初级用户
     */
    public static final int USER_LEVEL_PRIMARY = 1;

    /**
     * 中级用户
     */
    public static final int USER_LEVEL_MID = 2;

    /**
     * 高级用户
     */
    public static final int USER_LEVEL_HIGH = 3;
    /**
     * Levels run as consecutive ints from 0 to 8. The logo, badge, colour, background and header
     * methods all test ">= USER_LEVEL_HIGH" and then compare each value exactly. A new level above
     * 8 has to be added to every one of those chains.
     */
    public static final int USER_LEVEL_HIGH_LV1 = 4;
    public static final int USER_LEVEL_HIGH_LV2 = 5;
    public static final int USER_LEVEL_HIGH_LV3 = 6;
    public static final int USER_LEVEL_HIGH_LV4 = 7;
    public static final int USER_LEVEL_HIGH_LV5 = 8;

    // 用户是否关闭座驾入场动画
    public static final int USER_OPEN_HIGH_ANIM = 0;
    public static final int USER_CLOSE_HIGH_ANIM = 1;


    /**
     * Role names are plain strings; the admin and depot flags that isAdmin and isDepot read are
     * stored separately as booleans.
     */
    public static final String USER_ROLE_ADMIN = "admin";
    public static final String USER_ROLE_DEPOT = "depot";
    public static final String USER_ROLE_OFFICIAL = "official";

    /**
     * Login types are stored as strings, so compare them with equals or TextUtils.equals, not as
     * numbers.
     */
    public static final String USER_LOGIN_TYPE_WX = "0";      //微信登录
    public static final String USER_LOGIN_TYPE_QQ = "1";      //QQ登录
    public static final String USER_LOGIN_TYPE_PHONE = "2";      //手机登录
    public static final String USER_LOGIN_TYPE_YIYUAN = "3";      //乙元登录




    /**
     * The time is stored exactly as given; nothing here parses it or checks its format.
     */
    public static void setUserCenterQQTime(Context context, String time) {
        SPUtil.setString(context, SP_USER_CENTER_QQ, time);
    }
    public static String getUserCenterQQTime(Context context) {
        return SPUtil.getString(context, SP_USER_CENTER_QQ);
    }

    /**
     * The two bubble times live under two keys, and setting one never touches the other.
     */
    public static void setRechargeBubbleTime1(Context context, String time) {
          SPUtil.setString(context, SP_RECHARGE_BUBBLE_1, time);
    }
    public static String getRechargeBubbleTime1(Context context) {
        return SPUtil.getString(context, SP_RECHARGE_BUBBLE_1);
    }

    public static void setRechargeBubbleTime2(Context context, String time) {
        SPUtil.setString(context, SP_RECHARGE_BUBBLE_2, time);
    }
    public static String getRechargeBubbleTime2(Context context) {
        return SPUtil.getString(context, SP_RECHARGE_BUBBLE_2);
    }

    public static int getScreenRecord(Context context) {
        return SPUtil.getInt(context, SP_SCREEN_RECORD);
    }

    public static String getOssEndPoint(Context context) {
        return SPUtil.getString(context, SP_OSS_ENDPOINT);
    }


    /**
     * 查看腾讯云
     * @param context
     * @param value
     */
    public static void setTencentSig(Context context, String value) {
        // Stored as a plain string under tencent_sig, which is not in the logout list, so it stays
        // after logout.
        SPUtil.setString(context, SP_TENCENT_SIG, value);
    }

    /**
     * tencent_uid is a separate key from tencent_sig, and it too stays after logout.
     */
    public static String getTencentUid(Context context) {
        return SPUtil.getString(context, SP_TENCENT_UID);
    }

    /**
     * IntentUtil's CommonProblem branch opens whatever address is stored here, so it has to be set
     * before such a banner is tapped.
     */
    public static void setCommonProblemUrl(Context context, String url) {
        SPUtil.setString(context, SP_COMMON_PROBLEM_URL, url);
    }

    public static String getCommonProblemUrl(Context context) {
        return SPUtil.getString(context, SP_COMMON_PROBLEM_URL);
    }

    public static void setProtocolAddressUrl(Context context, String url) {
        SPUtil.setString(context, SP_PROTOCOL_ADDRESS_URL, url);
    }

    public static String getProtocolAddressUrl(Context context) {
        return SPUtil.getString(context, SP_PROTOCOL_ADDRESS_URL);
    }

    public static void setPushCoinRuleUrl(Context context, String url) {
        SPUtil.setString(context, SP_PUSH_COIN_RULE_URL, url);
    }

    /**
     * 推币规则
     * @param context
     * @return
     */
    public static String getPushCoinRuleUrl(Context context) {
        return SPUtil.getString(context, SP_PUSH_COIN_RULE_URL);
    }

    /**
     * The status is stored as a string and not parsed. SP_SHOW_VOICE is cleared on logout, but
     * SP_SHOW_FRIEND_ONLINE, written by the next method, is not.
     */
    public static void setShowVoice(Context context, String voiceStatus) {
        SPUtil.setString(context, SP_SHOW_VOICE, voiceStatus);
    }

    public static void setShowFriendOnline(Context context, String voiceStatus) {
        SPUtil.setString(context, SP_SHOW_FRIEND_ONLINE, voiceStatus);
    }

    public static void setFirstLogin(Context context, boolean isFirstLogin) {
        SPUtil.setBoolean(context, SP_IS_FIRST_LOGIN, isFirstLogin);
    }

    public static void setNewRewardDlg(Context context, boolean show){
        SPUtil.setBoolean(context, SP_IS_NEW_REWARD_DIALOG, show);
    }

    public static void setFirstLoginAmount(Context context, int amount) {
        SPUtil.setInt(context, SP_FIRST_LOGIN_AMOUNT, amount);
    }

    /**
     * UUID
     */
    public static void setSystemUUID(Context context, String systemUUID) {
        // Not tied to an account: logout leaves it, so the same UUID is reported after switching
        // users.
        SPUtil.setString(context, SP_SYSTEM_UUID, systemUUID);
    }

    public static String getSystemUUID(Context context) {
        return SPUtil.getString(context, SP_SYSTEM_UUID);
    }

    /**
     * 是否已登录
     */
    public static boolean hasLogin(Context context) {
        // A fresh install has no key, so this reads false until setLogin(true) runs.
        return SPUtil.getBoolean(context, SP_HASLOGIN, false);
    }

    public static void setLogin(Context context, boolean loggedIn) {
        // logout removes the flag, so hasLogin falls back to false.
        SPUtil.setBoolean(context, SP_HASLOGIN, loggedIn);
    }

    // 用户拥有币数量
    public static int getUserAmount(Context context) {
        return SPUtil.getInt(context, SP_USER_AMOUNT);
    }

    public static void setUserAmount(Context context, int amount) {
        // The count is stored as given; nothing here keeps it at or above zero.
        SPUtil.setInt(context, SP_USER_AMOUNT, amount);
    }

    public static void setUserRechargeAmount(Context context, int amount) {
        SPUtil.setInt(context, SP_USER_RECHARGE_AMOUNT, amount);
    }

    /**
     * getUserLevelStr and the level drawables take this number; for example, 5 gives "V5". The key
     * is in the logout list.
     */
    public static void setUserLevel(Context context, int level) {
        SPUtil.setInt(context, SP_USER_LEVEL, level);
    }

    /**
     * Writes the same key as saveUserInfo, so whichever of the two runs last wins.
     */
    public static void setNickName(Context context, String nickName) {
        SPUtil.setString(context, SP_USER_NAME, nickName);
    }

    public static void setUserPortrait(Context context, String portrait) {
        // Same key as the avatar that saveUserInfo writes; logout removes it.
        SPUtil.setString(context, SP_USER_PORTRAIT, portrait);
    }

    // 用户充值总额
    public static int getUserRechargeAmount(Context context) {
        // The recharge total is not in the logout list, so after switching accounts this still
        // returns the previous account's total until setUserRechargeAmount runs for the new one.
        return SPUtil.getInt(context, SP_USER_RECHARGE_AMOUNT);
    }

    public static int getUserLevel(Context context) {
        return SPUtil.getInt(context, SP_USER_LEVEL);
    }


    public static String getUserRegisterVersionName(Context context) {
        return SPUtil.getString(context, SP_USER_REGISTER_VERSION_NAME);
    }

    /**
     * Defaults to false, and SP_USER_DISMISS_PUSH is not in the logout list, so the flag outlives
     * logout.
     */
    public static boolean isDismissPush(Context context) {
        return SPUtil.getBoolean(context, SP_USER_DISMISS_PUSH, false);
    }

    /**
     * 实名认证状态
     */
    public static void setIdentityStatus(Context context, int identityStatus) {
        // The key comment lists 0, 1 and 2; nothing here checks that the value is in that range.
        SPUtil.setInt(context, SP_IDENTITY_STATUS, identityStatus);
    }

    public static int getIdentityStatus(Context context) {
        // Reads 0, which the key comment calls not verified, until a status is stored. logout
        // removes the key, so the status resets to 0.
        return SPUtil.getInt(context, SP_IDENTITY_STATUS, 0);
    }


    // 用户Uid
    public static String getUserUid(Context context) {
        return SPUtil.getString(context, SP_USER_UID);
    }

    /**
     * 消息中心是否有提示
     */
    public static void setMsgCenterNotice(Context context, boolean hasNotice) {
        // Not in the logout list, so the notice flag carries over to the next account.
        SPUtil.setBoolean(context, SP_MSG_NOTICE, hasNotice);
    }
    /**
     * 是否展示推币引导
     */

    public static void setPushCoinGuideShow(Context context, boolean show) {
        // The guide flag is not in the logout list and stays across logout.
        SPUtil.setBoolean(context, SP_PUSH_COIN_GUIDE, show);
    }

    public static int getSignEnable(Context context) {
        return SPUtil.getInt(context, SP_SIGN_ENABLE);
    }

    public static String getUserId(Context context) {
        // Returns the string that saveUserInfo stored, for example "1024" for id 1024. The
        // teen-mode request and the per-user keys below both read it.
        return SPUtil.getString(context, SP_USER_ID);
    }


    public static String getUserToken(Context context) {
        return SPUtil.getString(context, SP_USER_TOKEN);
    }


    public static String getNickName(Context context) {
        return SPUtil.getString(context, SP_USER_NAME);
    }


    public static String getPortrait(Context context) {
        return SPUtil.getString(context, SP_USER_PORTRAIT);
    }


    public static String getPhone(Context context) {
        return SPUtil.getString(context, SP_USER_PHONE);
    }

    public static void setUserPhone(Context context, String phone) {
        SPUtil.setString(context, SP_USER_PHONE, phone);
    }

    public static boolean isAdmin(Context context) {
        // logout clears this flag. setUserHeadClick reads it to decide on the admin long-press.
        return SPUtil.getBoolean(context, SP_ADMIN, false);
    }

    public static boolean isDepot(Context context) {
        // Not in the logout list, so the depot flag survives logout.
        return SPUtil.getBoolean(context, SP_DEPOT, false);
    }

    public static boolean isForbidemMsg(Context context) {
        // logout clears this flag.
        return SPUtil.getBoolean(context, SP_FORBIDEM_MSG, false);
    }


    public static String getSenstiveMsg(Context context) {
        return SPUtil.getString(context, SP_SENSTIVE_MSG);
    }


    public static boolean isEconnoisseur(Context context) {
        // Defaults to false; neither this flag nor the two dismiss flags are in the logout list.
        return SPUtil.getBoolean(context, SP_USER_ECONNOISSEUR, false);
    }


    public static boolean isDismiss(Context context) {
        return SPUtil.getBoolean(context, SP_USER_DISMISS, false);
    }


    /**
     * 保存用户信息
     */
    public static void saveUserInfo(Context context, LoginEntity.DataBean data) {
        // data must be non-null. Neither overload sets SP_HASLOGIN, so hasLogin keeps its old
        // value until setLogin is called.
        SPUtil.setString(context, SP_USER_NAME, data.nickname);
        SPUtil.setString(context, SP_USER_PORTRAIT, data.avatarPic);
        SPUtil.setString(context, SP_USER_ID, "" + data.userId);
        SPUtil.setString(context, SP_USER_UID, data.uid);
        SPUtil.setString(context, SP_USER_TOKEN, data.token);
    }

    public static void saveUserInfo(Context context, LoginEntity loginEntity) {
        // loginEntity.data must be non-null, or this throws before anything is written. Both
        // saveUserInfo overloads write the same five keys and must stay in step.
        SPUtil.setString(context, SP_USER_NAME, loginEntity.data.nickname);
        SPUtil.setString(context, SP_USER_PORTRAIT, loginEntity.data.avatarPic);
        // The id is stored in its string form and read back as a string by getUserId.
        SPUtil.setString(context, SP_USER_ID, "" + loginEntity.data.userId);
        SPUtil.setString(context, SP_USER_UID, loginEntity.data.uid);
        SPUtil.setString(context, SP_USER_TOKEN, loginEntity.data.token);
    }

    /******************************保存 获取 用户收货地址******************************************/
    private static final String SP_ADDRESS_ID = "address_id";
    private static final String SP_ADDRESS_CONSIGNEE_NAME = "consignee_name";
    private static final String SP_ADDRESS_CONSIGNEE_PHONE = "consignee_phone";
    private static final String SP_ADDRESS_AREA = "address_area";
    private static final String SP_ADDRESS_DETAIL = "address_detail";

    /**
     * 退出登录
     */
    public static void logout(Context context) {
         // Only the keys listed here are removed on logout. Every other stored value stays in
         // storage and is still there after the next login: the uid, wallet, yuanqi, recharge
         // total, delivery address, egg amount, room marquee and the first-time flags. A new
         // per-account key has to be added to this list if it must not carry over to another
         // account.
         SPUtil.remove(context, SP_USER_TOKEN, SP_USER_ID, SP_USER_NAME, SP_USER_MOBILE, SP_USER_PORTRAIT, SP_USER_AMOUNT, SP_HASLOGIN, SP_MARQUEE_CONTENT, SP_HOME_MARQUEE, SP_RECHARGE_MARQUEE,
                 SP_DOLL_MARQUEE, SP_ADMIN, SP_FORBIDEM_MSG, SP_USER_TREATY, SP_IDENTITY_STATUS, SP_SHOW_COMPLETE_INFO_DIALOG, SP_SHOW_VOICE, SP_REGISTER_NET_EASY_IM,
                 SP_SHOW_CHAT_MODULE, SP_MUST_TREATY, SP_MUST_TREATY_ACTIVE, SP_SHOULD_SHOW_TREATY_REWARD_DIALOG, SP_USER_LOGIN_PLATFORM, UserUtils.SP_USER_TEST_SHOW_NEW_USER_CONTRACT,UserUtils.SP_USER_ALREADY_SHOW_ALL_TAB, UserUtils.SP_USER_LEVEL);
    }


    /**
     * 获取用户等级logo
     */
    public static int getUserLogo(int level) {
        // Same as the three-argument form with isDanmuRoom false and roomSkinType 0; the next
        // overload also passes skin 0.
        return getUserLogo(level, false, 0);
    }

    public static int getUserLogo(int level, boolean isDanmuRoom) {
        return getUserLogo(level, isDanmuRoom, 0);
    }

    /** The logos of the levels above USER_LEVEL_HIGH_LV5, up to the top (V9 to V14). */
    private static final int[] LOGOS_ABOVE_LV5 = {R.drawable.ic_user_high_lv6, R.drawable.ic_user_high_lv7,
            R.drawable.ic_user_high_lv8, R.drawable.ic_user_high_lv9, R.drawable.ic_user_high_lv10, R.drawable.ic_user_high_lv11};

    /**
     * Returns 0 when no logo applies: level 0 or below, and any level above the top one (V14).
     * Callers ask for a logo for every level above 0.
     */
    public static int getUserLogo(int level, boolean isDanmuRoom, int roomSkinType) {
        int result = 0;
        if (level >= USER_LEVEL_HIGH) {
            // With roomSkinType 1, every high level collapses to the base high logo. For example,
            // level 7 in skin 1 with isDanmuRoom gives ic_user_high_lv_center, the same as level
            // 3. Only the base and LV3 logos have a centred variant for danmu rooms.
            if (level == USER_LEVEL_HIGH || roomSkinType == 1) {
                result = isDanmuRoom ? R.drawable.ic_user_high_lv_center : R.drawable.ic_user_high_lv;
            } else if (level == USER_LEVEL_HIGH_LV1) {
                result = R.drawable.ic_user_high_lv1;
            } else if (level == USER_LEVEL_HIGH_LV2) {
                result = R.drawable.ic_user_high_lv2;
            } else if (level == USER_LEVEL_HIGH_LV3) {
                result = isDanmuRoom ? R.drawable.ic_user_high_lv3_center : R.drawable.ic_user_high_lv3;
            } else if (level == USER_LEVEL_HIGH_LV4) {
                result = R.drawable.ic_user_high_lv4;
            } else if (level == USER_LEVEL_HIGH_LV5) {
                result = R.drawable.ic_user_high_lv5;
            } else if (level - USER_LEVEL_HIGH_LV5 <= LOGOS_ABOVE_LV5.length) {
                result = LOGOS_ABOVE_LV5[level - USER_LEVEL_HIGH_LV5 - 1];
            }
        } else if (level == USER_LEVEL_PRIMARY || level == USER_LEVEL_MID) {
            // Only levels 1 and 2 reach a logo here; 0 and negative levels keep 0.
            result = level == USER_LEVEL_PRIMARY ? R.drawable.ic_user_lv_chu : R.drawable.ic_user_lv_zhong;
        }
        return result;
    }


    /**
     * 获取用户名称
     */
    public static String getShowUserName(String nickName) {
        // Passes a cap of 8 and "…" to NumberUtils.getStartStr; the overload below takes the cap
        // from the caller.
        return NumberUtils.getStartStr(nickName, 8, "…");
    }

    public static String getShowUserName(String nickName, int maxLength) {
        return NumberUtils.getStartStr(nickName, maxLength, "…");
    }


    /**
     * 设置用户头像点击
     *
     * @param clickView
     * @param userId
     */
    public static void setUserHeadClick(final View clickView, final String userId, final boolean isMoment) {
        // With a null view or an empty userId nothing is bound, and any listener the view already
        // had stays in place.
        if (clickView != null && !StringUtil.isEmpty(userId)) {
            // coinparty has no user page or user card: a click opens nothing, the admin long click
            // opens ForbidemActivity.
            // The admin flag is read once, when the listeners are bound. Changing it later does
            // not add or remove the long-click listener on views that are already bound.
            if (isAdmin(clickView.getContext())) {
                clickView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // The Intent is built from the view's own context each time the long press
                        // fires, not when the listener is bound.
                        Intent intent = new Intent(clickView.getContext(), ForbidemActivity.class);
                        // ForbidemActivity receives the target user's id under the extra name
                        // "userId".
                        intent.putExtra("userId", userId);
                        clickView.getContext().startActivity(intent);
                        // Returning false reports the long press as not handled, so Android may
                        // still deliver a normal click when the finger lifts.
                        return false;
                    }
                });
            }
        }
    }

    public static int getUserHighLevelDrawable(int level) {
        // Any level outside 3 to 8, including 0 to 2, falls through to the default translucent
        // black background.
        switch (level) {
            case USER_LEVEL_HIGH:
                return R.drawable.color_white_trans_80;
            case USER_LEVEL_HIGH_LV1:
                return R.drawable.color_lv1_bg;
            case USER_LEVEL_HIGH_LV2:
                return R.drawable.color_lv2_bg;
            case USER_LEVEL_HIGH_LV3:
                return R.drawable.color_lv3_bg;
            case USER_LEVEL_HIGH_LV4:
                return R.drawable.ic_user_lv4_yin;
            case USER_LEVEL_HIGH_LV5:
                // Level 9 and above fall to the default, unlike getUserHeaderBg, whose >= tests
                // give them the LV5 frame.
                return R.drawable.ic_user_lv5_gold;
            default:
                return R.drawable.color_black_trans_30;
        }
    }

    /* ---------------- members of the coinparty version ---------------- */

    private static final String SP_USER_BONUS_POINT = "SP_USER_BONUS_POINT"; // 用户积分
    /**
     * The invite address is not in the logout list, so the last one stays until it is replaced.
     */
    private static final String SP_USER_INVITE_URL = "SP_USER_INVITE_URL"; // 邀请好友地址
    /**
     * In this class it is used only through getKeyAppendUserID, so each account keeps its own
     * flag.
     */
    private static final String SP_VIP_ONLINE_TIP = "SP_VIP_ONLINE_TIP"; // 已提示VIP在线

    public static String getUserId() {
        // Uses the application instance, so it can be called where no Context is at hand.
        return getUserId(ApplicationEntrance.getInstance());
    }

    public static String getUserToken() {
        return getUserToken(ApplicationEntrance.getInstance());
    }

    /**
     * A storage key that belongs to the logged-in user: key + user id.
     */
    public static String getKeyAppendUserID(String key) {
        // No separator is added: key "SP_VIP_ONLINE_TIP" and id "1024" give
        // "SP_VIP_ONLINE_TIP1024". Such keys are not in the logout list, so each account's value
        // stays on the device.
        return key + getUserId();
    }

    public static void setInviteUrl(Context context, String url) {
        SPUtil.setString(context, SP_USER_INVITE_URL, url);
    }

    public static String getInviteUrl(Context context) {
        // IntentUtil's InviteFriends branch reads this as the page address to open.
        return SPUtil.getString(context, SP_USER_INVITE_URL);
    }

    public static int getSP_bonusRate(Context context) {
        // The key name comes from SPKeyUtils as it stands. The rate is stored as an int under one
        // key, not per account.
        return SPUtil.getInt(context, SPKeyUtils.kEY_S_ccwwbonusRateccww);
    }

    public static void setSP_bonusRate(Context context, int bonusRate) {
        SPUtil.setInt(context, SPKeyUtils.kEY_S_ccwwbonusRateccww, bonusRate);
    }

    public static String getUserBounsPoint(Context context) {
        return SPUtil.getString(context, SP_USER_BONUS_POINT);
    }

    public static void setUserBounsPoint(Context context, String bonusPoint) {
        SPUtil.setString(context, SP_USER_BONUS_POINT, bonusPoint);
    }

    /**
     * Frame behind a user's head picture: levels LV4 and LV5 have their own, every other level the
     * plain holder.
     */
    public static int getUserHeaderBg(int level) {
        // The tests run from the top down with >=, so 8 and every higher level up to 14 get the
        // LV5 frame, 7 gets LV4, and anything below 7 gets the holder.
        if (level >= USER_LEVEL_HIGH_LV5) return R.drawable.ic_user_head_lv5;
        if (level >= USER_LEVEL_HIGH_LV4) return R.drawable.ic_user_head_lv4;
        return R.drawable.holder_avatar;
    }

    /**
     * Recharge reward percent of the user's level, from the last user info the server sent.
     */
    public static String getUserLevelRechargeReward(Context context) {
        // Reads the user info cached by HomeDialogUtils, not storage; nothing is requested from
        // the server here.
        UserInfoEntity entity = HomeDialogUtils.getsUserInfoEntity();
        // Any missing part gives "0", so the result is always a non-null string.
        if (entity == null || entity.data == null || entity.data.levelRechargeReward == null) return "0";
        return entity.data.levelRechargeReward;
    }

    /**
     * Amount still needed for the next level, from the last user info the server sent.
     */
    public static String getUserLevelUpperAmount(Context context) {
        UserInfoEntity entity = HomeDialogUtils.getsUserInfoEntity();
        if (entity == null || entity.data == null) return "0";
        // Float arithmetic, so the text has a decimal part: an upper limit of 500 and a current
        // amount of 350 give "150.0", and a user already past the limit gets "0.0". Missing data
        // gives the plain "0" above instead.
        return String.valueOf(Math.max(0f, entity.data.upperLevelLimitAmount - entity.data.levelAmount));
    }

    public static String getUserLevelStr() {
        // The stored level after "V"; for example, level 12 gives "V12".
        return "V" + getUserLevel(ApplicationEntrance.getInstance());
    }

    public static boolean hasShowVipOnlineTip(Context context) {
        // Defaults to false, so each account sees the tip until setHasShowVipOnlineTip(true) runs
        // under its own id.
        return SPUtil.getBoolean(context, getKeyAppendUserID(SP_VIP_ONLINE_TIP), false);
    }

    public static void setHasShowVipOnlineTip(Context context, boolean hasShow) {
        SPUtil.setBoolean(context, getKeyAppendUserID(SP_VIP_ONLINE_TIP), hasShow);
    }

    /**
     * Whether a game type is hidden for this user: hidden when the lobby's game list
     * (CommUtils.showGameTypeStr, ",3,,5,") does not hold it; before a list came, the given
     * default holds.
     */
    public static boolean isHideGameType(int gameType, boolean defaultHide) {
        String types = CommUtils.showGameTypeStr;
        if (StringUtil.isEmpty(types)) return defaultHide;
        // Wrapping the type in commas stops partial matches: type 3 is not found in ",13,,35," and
        // is hidden, while 5 in ",3,,5," matches and is shown. This needs a comma before the first
        // entry and after the last.
        return !types.contains("," + gameType + ",");
    }

    public static boolean isInApply(Context context) {
        return SPUtil.getBoolean(context, SP_USER_IN_APPLY, false);
    }

    /**
     * True while the user has never recharged.
     */
    public static boolean noRecharge(Context context) {
        // Zero and negative totals both count as never recharged; for example, a stored total of 0
        // gives true.
        return getUserRechargeAmount(context) <= 0;
    }

    public static void setUserHeadClick(final View clickView, final String userId) {
        // Binds with isMoment false; the admin long press is the only listener either overload can
        // set.
        setUserHeadClick(clickView, userId, false);
    }
}
