/*
 * Keeps the signed-in user's profile, flags, counters and server-supplied page addresses in
 * key-value storage through SPUtil, and maps the numeric user level to the drawables, colors and
 * click behavior the UI shows. Nearly every stored value has a static setter and getter pair bound
 * to one string key. Most keys are constants declared below, but some accessors spell the same
 * string inline, so a constant and its matching literal must stay equal. Login results enter
 * through the saveUserInfo overloads, and logout removes a fixed subset of keys while the rest
 * stay stored. The level helpers share the USER_LEVEL_* scale, where 0 to 2 are the lower tiers
 * and 3 to 8 the high tiers, and in the helpers that take a room skin type, a value of 1 folds
 * every high tier down to 3.
 */
package com.caltetra.mjzww.modular.user.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.NumberUtils;
import com.caltetra.mjzww.common.utils.SPUtil;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.widget.imageView.UserHeadView;
import com.caltetra.mjzww.config.Constans;
import com.caltetra.mjzww.modular.grabdoll.entity.AliyunInitEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.LoginEntity;
import com.caltetra.mjzww.modular.grabdoll.ui.ForbidemActivity;
import com.caltetra.mjzww.modular.grabdoll.view.BaseDanmuLayout;
import com.caltetra.mjzww.modular.user.personlinfo.PersonalInfoActivity;
import com.caltetra.mjzww.thirdPart.UMStatisticsHelper;

import pl.droidsonroids.gif.GifImageView;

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
     * Only logout's removal list refers to this key; getPhone and setUserPhone read and write
     * SP_USER_PHONE, which is a separate entry.
     */
    private static final String SP_USER_MOBILE = "user_mobile";//手机号
    public static final String SP_USER_NAME = "user_name";
    private static final String SP_USER_PORTRAIT = "user_portrait";
    /**
     * Written by both saveUserInfo overloads and read by getUserToken; logout removes it together
     * with the id, name and portrait written in the same step.
     */
    public static final String SP_USER_TOKEN = "sp_user_token";
    /**
     * Written by saveUserInfo and read by getUserUid, but it is not in logout's removal list, so
     * the last uid stays readable after sign-out.
     */
    private static final String SP_USER_UID = "user_uid";
    public static final String SP_DEVICES_INFO_IMEI = "SP_DEVICES_INFO_IMEI";
    public static final String SP_IDENTIFIER_TOKEN = "sp_identifier_token";
    public static final String SP_DEVICES_INFO_OAID = "SP_DEVICES_INFO_OAID";
    public static final String SP_DEVICE_ID = "sp_device_id";

    /**
     * Balances and counts in this group are stored as int, so a value above Integer.MAX_VALUE
     * cannot be kept; of these, only SP_USER_AMOUNT is removed by logout.
     */
    private static final String SP_USER_AMOUNT = "user_amount";  // 用户可使用币数量
    private static final String SP_USER_WALLET = "user_wallet";  // 用户钻石数量
    private static final String SP_USER_YUANQI = "user_yuanqi";// 用户缘气值
    private static final String SP_USER_RECHARGE_AMOUNT = "user_recharge_amount";  // 用户充值数量
    private static final String SP_USER_CATCHED_COUNT = "user_catched_count";  // 发现数量
    private static final String SP_USER_CITY = "user_city";  //  城市
    /**
     * Read through getUserGender, which returns "0" in place of a missing or empty value, so
     * callers see three possible values instead of two.
     */
    private static final String SP_USER_GENDER = "user_gender"; //男女1,女2
    private static final String SP_USER_PROVINCE = "user_province"; //省
    private static final String SP_USER_BIRTH = "user_birth";
    /**
     * getUserTreaty reads this with a fallback of -1, which tells "never stored" apart from an
     * explicit 0; logout removes the entry.
     */
    private static final String SP_USER_TREATY = "user_treaty"; // 用户是否签署新的协议   1、签了  0、没签
    private static final String SP_USER_DISMISS = "dismiss"; // 用户被禁言状态
    private static final String SP_USER_DISMISS_PUSH = "dismiss_push"; // 禁播
    public static final String SP_USER_LOGIN_MODEL = "SP_USER_LOGIN_MODEL"; //登录通道
    private static final String SP_USER_PHONE = "user_phone";//手机号
    private static final String SP_USER_LEVEL = "user_level"; // 用户消费等级
    private static final String SP_USER_ECONNOISSEUR = "econnoisseur"; // 鉴赏家状态
    /**
     * Backs hasLogin and setLogin; the getter's fallback is false, and logout removes the entry
     * along with the token.
     */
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
    /**
     * This boolean and the int under SP_SCREEN_RECORD on the next line are independent entries;
     * neither accessor pair updates the other.
     */
    private static final String SP_HAS_SCREEN_RECORD = "has_screen_record";
    private static final String SP_SCREEN_RECORD = "screen_record";
    private static final String SP_SHOW_VOICE = "sp_show_voice";
    /**
     * Two separate timestamp entries, so writing bubble 1 never overwrites bubble 2.
     */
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
    /**
     * setTencentSig, getTencentSig, setTencentUid and getTencentUid pass these same strings as
     * literals instead of the constants, so both forms address one entry each.
     */
    private static final String SP_TENCENT_SIG = "tencent_sig";
    private static final String SP_TENCENT_UID = "tencent_uid";
    private static final String SP_SYSTEM_UUID = "sp_system_uuid";
    private static final String SP_HAS_PERSONAL_MACHINE = "has_machine"; //私人娃娃机
    private static final String SP_IS_SHOW_MACHINE = "is_show_machine";
    /**
     * isShowCompleteInfoDialog reads this with a fallback of false; logout removes it.
     */
    private static final String SP_SHOW_COMPLETE_INFO_DIALOG = "sp_key_message_show_complete_info_dialog"; //完善信息
    private static final String SP_SHOW_FRIEND_ONLINE = "sp_show_friend_online";
    /**
     * Stored as a long through setRegisterNetEasyIm; logout removes it.
     */
    private static final String SP_REGISTER_NET_EASY_IM = "sp_register_net_easy_im";
    private static final String SP_INVITATION_URL = "invitation_url";
    private static final String SP_SHOW_CHAT_MODULE = "show_chat_module"; //展示私聊板块
    private static final String SP_MSG_NOTICE = "msg_notice"; //消息中心 提示
    private static final String SP_HAS_SHOW_LOTTERY_NOTICE = "has_show_lottery_notice"; //抽奖提示
    private static final String SP_HAS_DAILY_TASK = "has_daily_task"; //每日幸运任务是否完成
    private static final String SP_USER_REGISTER_VERSION_NAME = "user_register_version_name"; //用户第一次登陆时的版本号
    /**
     * The getter passes 0 as the fallback, the "not verified" state, and logout removes the entry.
     */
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
    /**
     * SP_ADMIN, SP_FORBIDEM_MSG, SP_MARQUEE_CONTENT, SP_HOME_MARQUEE, SP_RECHARGE_MARQUEE and
     * SP_DOLL_MARQUEE are used by logout, but their accessors spell equal string literals. If one
     * side is renamed without the other, logout clears a different entry than the one the
     * accessors use.
     */
    private static final String SP_ADMIN = "is_admin";
    /**
     * The depot, room marquee and official keys are not in logout's removal list, so these flags
     * survive sign-out.
     */
    private static final String SP_DEPOT = "is_depot";
    private static final String SP_FORBIDEM_MSG = "forbidem_msg";
    private static final String SP_MARQUEE_CONTENT = "marquee_content";
    private static final String SP_MARQUEE_MUST_SHOW = "marquee_must_show";
    private static final String SP_HOME_MARQUEE = "home_marquee";
    private static final String SP_RECHARGE_MARQUEE = "recharge_marquee";
    private static final String SP_ROOM_MARQUEE = "room_marquee";
    private static final String SP_DOLL_MARQUEE = "my_doll_marquee";
    /**
     * The keys from here to SP_SHOULD_SHOW_TREATY_REWARD_DIALOG are also spelled as literals in
     * their accessors. Logout removes the last three through these constants, so each literal must
     * match its constant exactly.
     */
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
    /**
     * Holds a time as text for setUserCenterQQTime and getUserCenterQQTime; nothing in this class
     * parses it.
     */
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

    /**
     * Stored as a long through setSystemNoticeMomentsCount.
     */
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
     * The high tiers continue from 4 to 8 after USER_LEVEL_HIGH = 3. Every level helper below
     * relies on this contiguous order through tests such as level >= 3 or level > 3, so inserting
     * or renumbering a tier changes those comparisons as well as the explicit branches.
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
     * isSpecialRole tests these by substring, so a role string such as "admin,official" matches
     * both USER_ROLE_ADMIN and USER_ROLE_OFFICIAL.
     */
    public static final String USER_ROLE_ADMIN = "admin";
    public static final String USER_ROLE_DEPOT = "depot";
    public static final String USER_ROLE_OFFICIAL = "official";

    /**
     * The login types are string codes "0" to "3", not ints, so compare them as text.
     */
    public static final String USER_LOGIN_TYPE_WX = "0";      //微信登录
    public static final String USER_LOGIN_TYPE_QQ = "1";      //QQ登录
    public static final String USER_LOGIN_TYPE_PHONE = "2";      //手机登录
    public static final String USER_LOGIN_TYPE_YIYUAN = "3";      //乙元登录




    /**
     * Stores the time as an opaque string; the format is up to the caller, and set and get must
     * agree on it.
     */
    public static void setUserCenterQQTime(Context context, String time) {
        SPUtil.setString(context, SP_USER_CENTER_QQ, time);
    }
    /**
     * Nothing here converts or checks the stored text; callers get back whatever form the setter
     * was given.
     */
    public static String getUserCenterQQTime(Context context) {
        return SPUtil.getString(context, SP_USER_CENTER_QQ);
    }

    /**
     * One of two independent recharge bubble timestamps, each under its own key.
     */
    public static void setRechargeBubbleTime1(Context context, String time) {
          SPUtil.setString(context, SP_RECHARGE_BUBBLE_1, time);
    }
    public static String getRechargeBubbleTime1(Context context) {
        return SPUtil.getString(context, SP_RECHARGE_BUBBLE_1);
    }

    /**
     * Writes only the second bubble key; the first bubble's entry is untouched.
     */
    public static void setRechargeBubbleTime2(Context context, String time) {
        SPUtil.setString(context, SP_RECHARGE_BUBBLE_2, time);
    }
    public static String getRechargeBubbleTime2(Context context) {
        return SPUtil.getString(context, SP_RECHARGE_BUBBLE_2);
    }

    /**
     * Int companion to the boolean screen-record flag; the two values are stored separately and
     * are never kept in step here.
     */
    public static void setScreenRecord(Context context, int hasScreen) {
        SPUtil.setInt(context, SP_SCREEN_RECORD, hasScreen);
    }

    /**
     * Calls SPUtil.getInt without a fallback argument, unlike getters here that pass one
     * explicitly.
     */
    public static int getScreenRecord(Context context) {
        return SPUtil.getInt(context, SP_SCREEN_RECORD);
    }

    /**
     * 有没有录屏
     */
    public static void setHasScreenRecord(Context context, boolean hasScreen) {
        // Writes the boolean entry only; the int read by getScreenRecord is unaffected.
        SPUtil.setBoolean(context, SP_HAS_SCREEN_RECORD, hasScreen);
    }

    public static boolean hasScreenRecord(Context context) {
        // The fallback passed is false, so this reports no recording until true has been written.
        return SPUtil.getBoolean(context, SP_HAS_SCREEN_RECORD, false);
    }

    /**
     * 查看阿里云
     *
     * @param context
     * @param value
     */
    public static void setOssEndPoint(Context context, String value) {
        // Stores the endpoint text as given; nothing here validates it or splits it into host and
        // path.
        SPUtil.setString(context, SP_OSS_ENDPOINT, value);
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
        // The literal "tencent_sig" equals SP_TENCENT_SIG, so this setter and getTencentSig share
        // one entry.
        SPUtil.setString(context, "tencent_sig", value);
    }

    public static String getTencentSig(Context context) {
        return SPUtil.getString(context, "tencent_sig");
    }

    public static void setTencentUid(Context context, String value) {
        // The literal "tencent_uid" equals SP_TENCENT_UID; this entry is separate from
        // SP_USER_UID, which saveUserInfo writes.
        SPUtil.setString(context, "tencent_uid", value);
    }

    public static String getTencentUid(Context context) {
        return SPUtil.getString(context, "tencent_uid");
    }

    /**
     * The URL accessors from here on store server-supplied addresses verbatim; no validation,
     * trimming or encoding happens in this class.
     */
    public static String getCommonProblemUrl(Context context) {
        return SPUtil.getString(context, SP_COMMON_PROBLEM_URL);
    }

    /**
     * The parameter holds the URL to store, whatever its name; it is written unchanged.
     */
    public static void setCommonProblemUrl(Context context, String testName) {
        SPUtil.setString(context, SP_COMMON_PROBLEM_URL, testName);
    }

    public static String getProtocolAddressUrl(Context context) {
        return SPUtil.getString(context, SP_PROTOCOL_ADDRESS_URL);
    }

    public static void setProtocolAddressUrl(Context context, String testName) {
        SPUtil.setString(context, SP_PROTOCOL_ADDRESS_URL, testName);
    }

    public static String getWxRedirectUrl(Context context) {
        return SPUtil.getString(context, SP_WX_REDIRECT_URL);
    }

    public static void setWxRedirectUrl(Context context, String testName) {
        SPUtil.setString(context, SP_WX_REDIRECT_URL, testName);
    }

    public static String getGuideCreateMachineUrl(Context context) {
        return SPUtil.getString(context, SP_GUIDE_CREATE_MACHINE_URL);
    }

    public static void setGuideCreateMachineUrl(Context context, String testName) {
        SPUtil.setString(context, SP_GUIDE_CREATE_MACHINE_URL, testName);
    }

    public static String getIntroduceVipLevelUrl(Context context) {
        return SPUtil.getString(context, SP_INTRODUCE_VIP_LEVEL_URL);
    }

    public static void setIntroduceVipLevelUrl(Context context, String testName) {
        SPUtil.setString(context, SP_INTRODUCE_VIP_LEVEL_URL, testName);
    }

    /**
     * 首冲优惠活动
     */
    public static void setHasFirstRechargeDiscount(Context context, boolean isFirst) {
        // The getter's fallback is false; logout does not remove this key.
        SPUtil.setBoolean(context, SP_FIRST_RECHARGE_DISCOUNT, isFirst);
    }

    public static boolean hasFirstRechargeDiscount(Context context) {
        return SPUtil.getBoolean(context, SP_FIRST_RECHARGE_DISCOUNT, false);
    }

    public static String getRedPacketRainUrl(Context context) {
        return SPUtil.getString(context, SP_RED_PACKET_RAIN_URL);
    }

    /**
     * Stored without checks; an empty string is written as-is instead of being skipped.
     */
    public static void setRedPacketRainUrl(Context context, String testName) {
        SPUtil.setString(context, SP_RED_PACKET_RAIN_URL, testName);
    }

    public static String getYuanqiStoreUrl(Context context) {
        return SPUtil.getString(context, SP_YUANQI_STORE_URL);
    }

    public static void setYuanqiStoreUrl(Context context, String testName) {
        SPUtil.setString(context, SP_YUANQI_STORE_URL, testName);
    }

    public static String getShareProductUrl(Context context) {
        return SPUtil.getString(context, SP_SHARE_PRODUCT_URL);
    }

    /**
     * Stores the product-sharing address; its room counterpart is setShareRoomUrl further down.
     */
    public static void setShareProductUrl(Context context, String url) {
        SPUtil.setString(context, SP_SHARE_PRODUCT_URL, url);
    }

    public static String getShareRoomUrl(Context context) {
        return SPUtil.getString(context, SP_SHARE_ROOM_URL);
    }

    /**
     * Birth is kept as text; nothing here parses it as a date.
     */
    public static String getUserBirth(Context context) {
        return SPUtil.getString(context, SP_USER_BIRTH);
    }

    public static void setUserBirth(Context context, String Value) {
        SPUtil.setString(context, SP_USER_BIRTH, Value);
    }

    /**
     * Returns the stored city text as-is; no fallback value is passed.
     */
    public static String getUserCity(Context context) {
        return SPUtil.getString(context, SP_USER_CITY);
    }

    public static void setUserCity(Context context, String value) {
        SPUtil.setString(context, SP_USER_CITY, value);
    }

    /**
     * 性别（1 男性 2 女性）
     */
    public static String getUserGender(Context context) {
        // TextUtils.isEmpty treats both null and "" as empty, so a missing or blank entry returns
        // "0". For example, nothing stored gives "0", and a stored "2" gives "2".
        String gender = SPUtil.getString(context, SP_USER_GENDER);
        if (TextUtils.isEmpty(gender)) {
            return "0";
        }
        return gender;

    }

    /**
     * Stores the text unchanged; nothing here restricts it to "1" or "2".
     */
    public static void setUserGender(Context context, String value) {
        SPUtil.setString(context, SP_USER_GENDER, value);
    }

    public static String getUserProvince(Context context) {
        return SPUtil.getString(context, SP_USER_PROVINCE);
    }

    public static void setUserProvince(Context context, String value) {
        SPUtil.setString(context, SP_USER_PROVINCE, value);
    }


    /**
     * Setter for the key that getShareRoomUrl reads; the pair is split across this part of the
     * class.
     */
    public static void setShareRoomUrl(Context context, String url) {
        SPUtil.setString(context, SP_SHARE_ROOM_URL, url);
    }

    public static String getDashenRuleUrl(Context context) {
        return SPUtil.getString(context, SP_DASHEN_RULE_URL);
    }

    public static void setDashenRuleUrl(Context context, String testName) {
        SPUtil.setString(context, SP_DASHEN_RULE_URL, testName);
    }

    /**
     * 推币规则
     * @param context
     * @return
     */
    public static String getPushCoinRuleUrl(Context context) {
        // The matching setter follows; both use SP_PUSH_COIN_RULE_URL.
        return SPUtil.getString(context, SP_PUSH_COIN_RULE_URL);
    }

    public static void setPushCoinRuleUrl(Context context, String testName) {
        SPUtil.setString(context, SP_PUSH_COIN_RULE_URL, testName);
    }

    public static String getRenqiRuleUrl(Context context) {
        return SPUtil.getString(context, SP_RENQI_RULE_URL);
    }

    public static void setRenqiRuleUrl(Context context, String testName) {
        SPUtil.setString(context, SP_RENQI_RULE_URL, testName);
    }

    /**
     * 推币贡献
     */
    public static String getRuleRankPushCoinUrl(Context context) {
        // The four ranking-rule addresses each use their own key, so updating one ranking page
        // never affects the others.
        return SPUtil.getString(context, SP_RULE_RANK_PUSH_COIN_URL);
    }

    public static void setRuleRankPushCoinUrl(Context context, String testName) {
        SPUtil.setString(context, SP_RULE_RANK_PUSH_COIN_URL, testName);
    }

    /**
     * 幸运贡献
     */
    public static String getRuleRankLuckyUrl(Context context) {
        return SPUtil.getString(context, SP_RULE_RANK_LUCKY_URL);
    }

    public static void setRuleRankLuckyUrl(Context context, String testName) {
        SPUtil.setString(context, SP_RULE_RANK_LUCKY_URL, testName);
    }

    /**
     * 送礼贡献
     */
    public static String getRuleRankGiftUrl(Context context) {
        return SPUtil.getString(context, SP_RULE_RANK_GIFT_URL);
    }

    public static void setRuleRankGiftUrl(Context context, String url) {
        SPUtil.setString(context, SP_RULE_RANK_GIFT_URL, url);
    }

    /**
     * 收礼贡献
     */
    public static String getRuleRankReceiverGiftUrl(Context context) {
        // Reads the received-gift ranking address, which is separate from the sent-gift entry read
        // by getRuleRankGiftUrl.
        return SPUtil.getString(context, SP_RULE_RANK_RECEIVE_GIFT_URL);
    }

    public static void setRuleRankReceiverGiftUrl(Context context, String url) {
        SPUtil.setString(context, SP_RULE_RANK_RECEIVE_GIFT_URL, url);
    }

    /**
     * 邀请好货
     */
    public static String getInvitationUrl(Context context) {
        // Returns the invitation address stored by setInvitationUrl, with no fallback value.
        return SPUtil.getString(context, SP_INVITATION_URL);
    }

    public static void setInvitationUrl(Context context, String url) {
        SPUtil.setString(context, SP_INVITATION_URL, url);
    }

    /**
     * 唇膏活动
     */
    public static String getLipstickUrl(Context context) {
        return SPUtil.getString(context, SP_LIPSTICK_URL);
    }

    public static void setLipstickUrl(Context context, String url) {
        SPUtil.setString(context, SP_LIPSTICK_URL, url);
    }
    /**
     * 抽奖活动url
     * @param context
     * @return
     */
    public static String getLotteryUrl(Context context) {
        // Reads the lottery address; setHasShowLotteryNotice tracks a separate flag for whether
        // the lottery hint was shown.
        return SPUtil.getString(context, SP_LOTTERY_URL);
    }

    public static void setLotteryUrl(Context context, String url) {
        SPUtil.setString(context, SP_LOTTERY_URL, url);
    }

    /**
     * The setter comes before its getter here; both use SP_PROTOCOL_USER_MINOR_URL.
     */
    public static void setProtocolUserMinorUrl(Context context, String url) {
        SPUtil.setString(context, SP_PROTOCOL_USER_MINOR_URL, url);
    }

    public static String getProtocolUserMinorUrl(Context context) {
        return SPUtil.getString(context, SP_PROTOCOL_USER_MINOR_URL);
    }

    /**
     * 弹幕语音
     */
    public static boolean isShowVoice(Context context) {
        // Voice counts as on only when the stored text is exactly "1". TextUtils.equals accepts
        // null, so a missing entry, "0", "true" or " 1" all read as off.
        return TextUtils.equals("1", SPUtil.getString(context, SP_SHOW_VOICE));
    }

    /**
     * Takes raw text instead of a boolean; pass "1" to turn voice on, since isShowVoice treats
     * every other value as off. Logout removes this key.
     */
    public static void setShowVoice(Context context, String voiceStatus) {
        SPUtil.setString(context, SP_SHOW_VOICE, voiceStatus);
    }

    public static boolean isShowFriendOnline(Context context) {
        // Same rule as isShowVoice: only an exact "1" counts as on.
        return TextUtils.equals("1", SPUtil.getString(context, SP_SHOW_FRIEND_ONLINE));
    }

    public static void setShowFriendOnline(Context context, String voiceStatus) {
        SPUtil.setString(context, SP_SHOW_FRIEND_ONLINE, voiceStatus);
    }

    /**
     * 缓存 网易IM 信息
     */
    public static void setRegisterNetEasyIm(Context context,long isadmin) {
        // Stores the long value under the IM key; logout removes it.
        SPUtil.setLong(context, SP_REGISTER_NET_EASY_IM, isadmin);
    }

    public static long getRegisterNetEasyIm(Context context) {
          // Calls SPUtil.getLong without a fallback argument.
          return SPUtil.getLong(context, SP_REGISTER_NET_EASY_IM);
    }
    /**
     * 是否开通私人房间
     */
    public static void setHasPersonalMachine(Context context, boolean hasMachine) {
        SPUtil.setBoolean(context, SP_HAS_PERSONAL_MACHINE, hasMachine);
    }

    /**
     * The fallback passed is false, so no personal machine is reported until true has been
     * written.
     */
    public static boolean hasPersonalMachine(Context context) {
        return SPUtil.getBoolean(context, SP_HAS_PERSONAL_MACHINE, false);
    }

    /**
     * 是否展示私人房间
     */
    public static void setShowPersonalMachine(Context context, boolean isShowMachine) {
        SPUtil.setBoolean(context, SP_IS_SHOW_MACHINE, isShowMachine);
    }

    /**
     * Separate from hasPersonalMachine: one flag records ownership and this one records whether
     * the machine is shown, and neither setter changes the other.
     */
    public static boolean isShowPersonalMachine(Context context) {
        return SPUtil.getBoolean(context, SP_IS_SHOW_MACHINE, false);
    }

      /**
     * 首次登陆
     */
    public static boolean isFirstLogin(Context context) {
        // The fallback is true, so a first login is reported until setFirstLogin(false) is
        // written; logout does not remove this key.
        return SPUtil.getBoolean(context, SP_IS_FIRST_LOGIN, true);
    }

    public static void setFirstLogin(Context context, boolean is) {
        SPUtil.setBoolean(context, SP_IS_FIRST_LOGIN, is);
    }

    public static boolean isNewRewardDlg(Context context){
        // The fallback is true, so the new-reward dialog counts as pending until false is stored.
        return SPUtil.getBoolean(context, SP_IS_NEW_REWARD_DIALOG, true);
    }

    public static void setNewRewardDlg(Context context, boolean is){
        SPUtil.setBoolean(context, SP_IS_NEW_REWARD_DIALOG, is);
    }
    /**
     * 首次进入美圈
     */
    public static boolean isFirstCommunity(Context context) {
        // The fallback is true; setFirstCommunity(false) turns the first-visit state off.
        return SPUtil.getBoolean(context, SP_IS_FIRST_COMMUNITY, true);
    }

    public static void setFirstCommunity(Context context, boolean is) {
        SPUtil.setBoolean(context, SP_IS_FIRST_COMMUNITY, is);
    }

    public static void setFirstLoginAmount(Context context, int amount) {
        // Stored as an int under its own key, apart from the running balance in SP_USER_AMOUNT.
        SPUtil.setInt(context, SP_FIRST_LOGIN_AMOUNT, amount);
    }

    public static int getFirstLoginAmount(Context context) {
        return SPUtil.getInt(context, SP_FIRST_LOGIN_AMOUNT);
    }

    /**
     * UUID
     */
    public static void setSystemUUID(Context context, String systemUUID) {
        // Stores the identifier text as given; nothing here generates one when it is empty.
        SPUtil.setString(context, SP_SYSTEM_UUID, systemUUID);
    }

    public static String getSystemUUID(Context context) {
        return SPUtil.getString(context, SP_SYSTEM_UUID);
    }

    /**
     * 是否已登录
     */
    public static boolean hasLogin(Context context) {
        // The fallback is false; logout removes the entry, so this flag and the token are cleared
        // in the same call.
        return SPUtil.getBoolean(context, SP_HASLOGIN, false);
    }

    /**
     * Despite the parameter's name, the value is written to SP_HASLOGIN, the signed-in flag.
     */
    public static void setLogin(Context context, boolean isAdmin) {
        SPUtil.setBoolean(context, SP_HASLOGIN, isAdmin);
    }

    // 用户拥有币数量
    public static int getUserAmount(Context context) {
        // Calls getInt without a fallback argument; logout removes this key.
        return SPUtil.getInt(context, SP_USER_AMOUNT);
    }

    public static void setUserAmount(Context context, int amount) {
        SPUtil.setInt(context, SP_USER_AMOUNT, amount);
    }
    // 用户拥有的座驾铜蛋数量
    public static String getUserEggAmount(Context context){
        // Kept as text under a literal key that has no constant, and the key is not in logout's
        // removal list.
        return SPUtil.getString(context, "SP_USER_EGG_AMOUNT");
    }

    public static void setUserEggAmount(Context context, String amount) {
        SPUtil.setString(context, "SP_USER_EGG_AMOUNT", amount);
    }


    // 用户拥有钻石数量
    public static int getUserWallet(Context context) {
        // The diamond count is an int entry that logout does not remove.
        return SPUtil.getInt(context, SP_USER_WALLET);
    }

    public static void setUserWallet(Context context, int wallet) {
        SPUtil.setInt(context, SP_USER_WALLET, wallet);
    }

    // 用户缘气值
    public static void setUserYuanqi(Context context, int wallet) {
        // Stores the value under SP_USER_YUANQI even though the parameter is named wallet; it does
        // not touch SP_USER_WALLET.
        SPUtil.setInt(context, SP_USER_YUANQI, wallet);
    }

    public static int getUserYuanqi(Context context) {
        return SPUtil.getInt(context, SP_USER_YUANQI);
    }

    // 用户充值总额
    public static int getUserRechargeAmount(Context context) {
        // The recharge total is an int, and logout does not remove it.
        return SPUtil.getInt(context, SP_USER_RECHARGE_AMOUNT);
    }

    public static void setUserRechargeAmount(Context context, int amount) {
        SPUtil.setInt(context, SP_USER_RECHARGE_AMOUNT, amount);
    }

    // 发现总数
    public static int getUserCatchedCount(Context context) {
        // Calls getInt without a fallback argument; logout does not remove this key.
        return SPUtil.getInt(context, SP_USER_CATCHED_COUNT);
    }

    public static void setUserCatchedCount(Context context, int count) {
        SPUtil.setInt(context, SP_USER_CATCHED_COUNT, count);
    }

    // 用户id
    public static void setUserId(Context context, String userId) {
        // Both saveUserInfo overloads also write SP_USER_ID, so the last of these writes wins.
        SPUtil.setString(context, SP_USER_ID, userId);
    }

    // 用户消费等级
    public static void setUserLevel(Context context, int consumeLevel) {
        // setUserMarketApplyState reads this value through getUserLevel, and logout removes the
        // entry.
        SPUtil.setInt(context, SP_USER_LEVEL, consumeLevel);
    }

    /**
     * Calls getInt without a fallback argument; the result feeds the level helpers below, which
     * accept 0 to 8.
     */
    public static int getUserLevel(Context context) {
        return SPUtil.getInt(context, SP_USER_LEVEL);
    }

    public static void setUserLevelAnim(Context context, int level) {
        // The "user_level_anim" key has no constant and is not cleared by logout.
        SPUtil.setInt(context, "user_level_anim", level);
    }

    public static int getUserLevelAnim(Context context) {
        return SPUtil.getInt(context, "user_level_anim");
    }

    // 用户是否签署新的协议   1、签了  0、没签
    public static void setUserTreaty(Context context, int treaty) {
        SPUtil.setInt(context, SP_USER_TREATY, treaty);
    }

    /**
     * A fallback of -1 distinguishes "never stored" from 0, the not-signed value.
     */
    public static int getUserTreaty(Context context) {
        return SPUtil.getInt(context, SP_USER_TREATY, -1);
    }

    /**
     * Stores the version text as given; this class never compares version strings.
     */
    public static void setUserRegisterVersionName(Context context, String versionName) {
        SPUtil.setString(context, SP_USER_REGISTER_VERSION_NAME, versionName);
    }


    public static String getUserRegisterVersionName(Context context) {
        return SPUtil.getString(context, SP_USER_REGISTER_VERSION_NAME);
    }

    public static boolean isDismissPush(Context context) {
        // The fallback is false; this flag is separate from isDismiss, which uses SP_USER_DISMISS.
        return SPUtil.getBoolean(context, SP_USER_DISMISS_PUSH, false);
    }

    public static void setDismissPush(Context context, boolean isDismiss) {
        SPUtil.setBoolean(context, SP_USER_DISMISS_PUSH, isDismiss);
    }

    /**
     * 实名认证状态
     */
    public static void setIdentityStatus(Context context, int identityStatus) {
        // Expects 0, 1 or 2 as documented on SP_IDENTITY_STATUS, but stores any int unchanged.
        SPUtil.setInt(context, SP_IDENTITY_STATUS, identityStatus);
    }

    public static int getIdentityStatus(Context context) {
        // The fallback of 0 is the "not verified" state.
        return SPUtil.getInt(context, SP_IDENTITY_STATUS, 0);
    }

    /**
     * 娃娃机大神是否转头
     */
    public static void setTurnAngle(Context context, boolean isTurnAngle) {
        SPUtil.setBoolean(context, SP_TURN_ANGLE, isTurnAngle);
    }

    public static boolean getTurnAngle(Context context) {
        // The fallback is false, so the head-turn effect is off until true has been written.
        return SPUtil.getBoolean(context, SP_TURN_ANGLE, false);
    }

    /**
     * 是否第一次进入娃娃开
     * @param context
     * @param sign
     */
    public static void setFirstDollIn(Context context, boolean sign) {
        SPUtil.setBoolean(context, SP_IS_FIRST_DOLL_IN, sign);
    }

    public static boolean isFirstDollIn(Context context) {
        // The fallback is true, so the first-entry dialog counts as pending until
        // setFirstDollIn(false) is written.
        return SPUtil.getBoolean(context, SP_IS_FIRST_DOLL_IN, true);
    }

    /**
     * 是否第一次进入大神
     * @param context
     * @param sign
     */
    public static void setFirstDashenIn(Context context, boolean sign) {
        SPUtil.setBoolean(context, SP_IS_FIRST_DASHEN_IN, sign);
    }

    public static boolean isFirstDahsenIn(Context context) {
        // The fallback is true, the same as isFirstDollIn; the two first-entry flags are
        // independent.
        return SPUtil.getBoolean(context, SP_IS_FIRST_DASHEN_IN, true);
    }

    /**
     * 是否开通了圈子邀请
     * @param context
     * @param sign
     */
    public static void setHasAddCall(Context context, boolean sign) {
        SPUtil.setBoolean(context, SP_HAS_ADD_CALL, sign);
    }

    public static boolean hasAddCall(Context context) {
        // The fallback is false, so invitations count as not opened until true has been written.
        return SPUtil.getBoolean(context, SP_HAS_ADD_CALL, false);
    }

    /**
     * 是否在圈子点击过详情
     * @param context
     * @param sign
     */
    public static void setHasClickDetail(Context context, boolean sign) {
        SPUtil.setBoolean(context, SP_HAS_CLICK_DETAIL, sign);
    }

    public static boolean hasClickDetail(Context context) {
        // The fallback is false.
        return SPUtil.getBoolean(context, SP_HAS_CLICK_DETAIL, false);
    }

    /**
     * 小主播加注气泡
     */
    public static String getBubbleText(Context context) {

        // Returns the stored bubble text with no fallback value.
        return SPUtil.getString(context, SP_BUBBLE_TEXT);
    }

    public static void setBubbleText(Context context, String text) {
        SPUtil.setString(context, SP_BUBBLE_TEXT, text);
    }

    /**
     * 首页商店的气泡提示
     */
    public static void setStoreBubbleShow(Context context, boolean isShow) {
        SPUtil.setBoolean(context, SP_STORE_BUBBLE_SHOW, isShow);
    }

    public static boolean getStoreBubbleShow(Context context) {
        // The fallback is true, so the store bubble shows until setStoreBubbleShow(false) is
        // written.
        return SPUtil.getBoolean(context, SP_STORE_BUBBLE_SHOW, true);
    }


    // 用户Uid
    public static String getUserUid(Context context) {
        // The uid written by saveUserInfo; logout leaves this entry in place.
        return SPUtil.getString(context, SP_USER_UID);
    }


    public static String getServerProtocol(Context context) {
        // Returns the stored protocol text unchanged; nothing here interprets it.
        return SPUtil.getString(context, SP_SERVER_PROTOCOL);
    }

    public static void setServerProtocol(Context context, String protocol) {
        SPUtil.setString(context, SP_SERVER_PROTOCOL, protocol);
    }

    /**
     * 消息中心是否有提示
     */
    public static void setMsgCenterNotice(Context context, boolean hasNotice) {
        SPUtil.setBoolean(context, SP_MSG_NOTICE, hasNotice);
    }

    public static boolean hasMsgCenterNotice(Context context) {
        // The fallback is false.
        return SPUtil.getBoolean(context, SP_MSG_NOTICE, false);
    }

    /**
     * 抽奖提示展示过没
     */
    public static void setHasShowLotteryNotice(Context context, boolean hasShow) {
        SPUtil.setBoolean(context, SP_HAS_SHOW_LOTTERY_NOTICE, hasShow);
    }

    public static boolean hasShowLotteryNotice(Context context) {
        // The fallback is false, so the lottery hint counts as not shown until true has been
        // written.
        return SPUtil.getBoolean(context, SP_HAS_SHOW_LOTTERY_NOTICE, false);
    }

    /**
     * 每日幸运任务是否完成
     */
    public static void setHasDailyTaskNotice(Context context, boolean hasNotice) {
        SPUtil.setBoolean(context, SP_HAS_DAILY_TASK, hasNotice);
    }

    public static boolean hasDailyTaskNotice(Context context) {
        // The fallback is false.
        return SPUtil.getBoolean(context, SP_HAS_DAILY_TASK, false);
    }
    /**
     * 是否是专业版用户
     */
    public static boolean isOfficial(Context context) {
        // The fallback is false, and this key is not in logout's removal list.
        return SPUtil.getBoolean(context, SP_OFFICIAL, false);
    }

    public static void setOfficial(Context context, boolean official) {
        SPUtil.setBoolean(context, SP_OFFICIAL, official);
    }



    /**
     * 是否首次发布动态
     */
    public static void setHasFirstPublishMoment(Context context, boolean is) {
        SPUtil.setBoolean(context, SP_FIRST_PUBLISH_MOMENT, is);
    }

    public static boolean hasFirstPublishMoment(Context context) {
        // The fallback is false.
        return SPUtil.getBoolean(context, SP_FIRST_PUBLISH_MOMENT, false);
    }

    /**
     * Logout removes this key.
     */
    public static void setUserAlreadyShowAllTab(Context context, boolean is){
        SPUtil.setBoolean(context, SP_USER_ALREADY_SHOW_ALL_TAB, is);
    }

    public static boolean getUserAlreadyShowAllTab(Context context){
        return SPUtil.getBoolean(context, SP_USER_ALREADY_SHOW_ALL_TAB, false);
    }

    public static void setUserInApply(Context context, boolean is){
        SPUtil.setBoolean(context, SP_USER_IN_APPLY, is);
    }

    /**
     * The fallback is false; logout does not remove this key.
     */
    public static boolean getUserInApply(Context context){
        return SPUtil.getBoolean(context, SP_USER_IN_APPLY, false);
    }
    /**
     * 是否展示推币引导
     */

    public static void setPushCoinGuideShow(Context context, boolean is) {
        // The literal "push_coin_guide" equals SP_PUSH_COIN_GUIDE.
        SPUtil.setBoolean(context, "push_coin_guide", is);
    }

    public static boolean getPushCoinGuideShow(Context context) {
        // The fallback is true, so the push-coin guide shows until false has been stored.
        return SPUtil.getBoolean(context, "push_coin_guide", true);
    }

    /**
     * 房间名字
     */
    public static void setMachineName(Context context, String name) {
        // The literal "machine_name" equals SP_MACHINE_NAME.
        SPUtil.setString(context, "machine_name", name);
    }

    public static String getMachineName(Context context) {
        return SPUtil.getString(context, "machine_name");
    }


    /**
     * 获取立刻签到接口是否可用
     */
    public static void setSignEnable(Context context, int value) {
        // The sign-in availability is stored as an int, not a boolean, so callers decide which
        // values mean enabled.
        SPUtil.setInt(context, SP_SIGN_ENABLE, value);
    }

    public static int getSignEnable(Context context) {
        return SPUtil.getInt(context, SP_SIGN_ENABLE);
    }

    public static void setShareTitle(Context context, String title) {
        // The literals "is_share_title" and "is_share_content" equal SP_SHARE_TITLE and
        // SP_SHARE_CONTENT.
        SPUtil.setString(context, "is_share_title", title);
    }

    public static String getShareTitle(Context context) {
        return SPUtil.getString(context, "is_share_title");
    }

    public static void setShareContent(Context context, String content) {
        SPUtil.setString(context, "is_share_content", content);
    }

    public static String getShareContent(Context context) {
        return SPUtil.getString(context, "is_share_content");
    }

    public static String getUserId(Context context) {
        // The id is stored as text because saveUserInfo converts it with "" + before writing.
        return SPUtil.getString(context, SP_USER_ID);
    }


    public static String getUserToken(Context context) {
        // Reads the token written by saveUserInfo; logout removes it.
        return SPUtil.getString(context, SP_USER_TOKEN);
    }


    public static String getNickName(Context context) {
        // The nickname is written by setNickName and by both saveUserInfo overloads.
        return SPUtil.getString(context, SP_USER_NAME);
    }


    public static void setNickName(Context context, String name) {
        SPUtil.setString(context, SP_USER_NAME, name);
    }


    public static String getPortrait(Context context) {
        // The portrait is written by setUserPortrait and by saveUserInfo; logout removes it.
        return SPUtil.getString(context, SP_USER_PORTRAIT);
    }

    public static void setUserPortrait(Context context, String url) {
        SPUtil.setString(context, SP_USER_PORTRAIT, url);
    }


    public static String getPhone(Context context) {
        // Reads SP_USER_PHONE, not the SP_USER_MOBILE key that logout removes.
        return SPUtil.getString(context, SP_USER_PHONE);
    }

    public static void setUserPhone(Context context, String phone) {
        SPUtil.setString(context, SP_USER_PHONE, phone);
    }


    public static String getMarqueeContent(Context context) {
        // The literal "marquee_content" equals SP_MARQUEE_CONTENT, the name logout uses to remove
        // it.
        return SPUtil.getString(context, "marquee_content");
    }


    public static void setMarqueeContent(Context context, String content) {
        SPUtil.setString(context, "marquee_content", content);
    }


    /**
     * 公告是否必显示
     */
    public static boolean getSpMarqueeMustShow(Context context) {
        // The literal key equals SP_MARQUEE_MUST_SHOW, and the fallback is false.
        return SPUtil.getBoolean(context, "marquee_must_show", false);
    }


    public static void setSpMarqueeMustShow(Context context, boolean isShow) {
        SPUtil.setBoolean(context, "marquee_must_show", isShow);
    }


    public static boolean getHomeMarquee(Context context) {
        // The four marquee flags below each use a literal equal to its constant and a fallback of
        // false; logout clears the home, recharge and doll flags but not the room flag.
        return SPUtil.getBoolean(context, "home_marquee", false);
    }


    public static void setHomeMarquee(Context context, boolean isShow) {
        SPUtil.setBoolean(context, "home_marquee", isShow);
    }


    public static boolean getRechargeMarquee(Context context) {
        return SPUtil.getBoolean(context, "recharge_marquee", false);
    }


    public static void setRechargeMarquee(Context context, boolean isShow) {
        SPUtil.setBoolean(context, "recharge_marquee", isShow);
    }

    public static boolean getRoomMarquee(Context context) {
        return SPUtil.getBoolean(context, "room_marquee", false);
    }


    public static void setRoomMarquee(Context context, boolean isShow) {
        SPUtil.setBoolean(context, "room_marquee", isShow);
    }

    public static boolean getDollMarquee(Context context) {
        return SPUtil.getBoolean(context, "my_doll_marquee", false);
    }


    public static void setDollMarquee(Context context, boolean isShow) {
        SPUtil.setBoolean(context, "my_doll_marquee", isShow);
    }

    public static boolean isAdmin(Context context) {
        // The literal "is_admin" equals SP_ADMIN, which logout removes; setUserHeadClick reads
        // this flag to decide whether to add the long-press action.
        return SPUtil.getBoolean(context, "is_admin", false);
    }

    public static void setAdmin(Context context, boolean isAdmin) {
        SPUtil.setBoolean(context, "is_admin", isAdmin);
    }

    public static boolean isDepot(Context context) {
        // The literal "is_depot" equals SP_DEPOT, and logout does not remove it.
        return SPUtil.getBoolean(context, "is_depot", false);
    }

    public static void setDepot(Context context, boolean isAdmin) {
        SPUtil.setBoolean(context, "is_depot", isAdmin);
    }

    public static boolean isForbidemMsg(Context context) {
        // The literal "forbidem_msg" equals SP_FORBIDEM_MSG, which logout removes.
        return SPUtil.getBoolean(context, "forbidem_msg", false);
    }


    public static void setForbidemMsg(Context context, boolean isForbidemMsg) {
        SPUtil.setBoolean(context, "forbidem_msg", isForbidemMsg);
    }


    public static String getSenstiveUrl(Context context) {
        // The literals "senstive_url" and "senstive_msg" equal the public SP_SENSTIVE_URL and
        // SP_SENSTIVE_MSG, so code using those constants reaches the same entries.
        return SPUtil.getString(context, "senstive_url");
    }


    public static void setSenstiveUrl(Context context, String urlForbidem) {
        SPUtil.setString(context, "senstive_url", urlForbidem);
    }


    public static String getSenstiveMsg(Context context) {
        return SPUtil.getString(context, "senstive_msg");
    }


    public static void setSenstiveMsg(Context context, String msgForbidem) {
        SPUtil.setString(context, "senstive_msg", msgForbidem);
    }

    public static String getQQGroupKey(Context context) {
        // The literal "qq_group_key" equals SP_QQ_GROUP_KEY.
        return SPUtil.getString(context, "qq_group_key");
    }


    public static void setQQGroupKey(Context context, String key) {
        SPUtil.setString(context, "qq_group_key", key);
    }

    /**
     * 新用户活动
     * @param context
     * @param urlId
     */
    public static void setNewUserAct(Context context, String urlId) {
        // The literal "newuser_activity" equals SP_NEWUSER_ACT.
        SPUtil.setString(context, "newuser_activity", urlId);
    }

    public static String getNewUserAct(Context context) {
        return SPUtil.getString(context, "newuser_activity");
    }

    public static void setSpUrlChargeRules(Context context, String url) {
        // The charge-rules address is stored under the constant's value "urlRankRechargeRules".
        SPUtil.setString(context, SP_URL_CHARGE_RULES, url);
    }

    public static String getSpUrlChargeRules(Context context) {
        return SPUtil.getString(context, SP_URL_CHARGE_RULES);
    }

    public static void setSpUrlPushGuide(Context context, String url) {
        SPUtil.setString(context, SP_USER_PUSH_GUIDE_RUL, url);
    }

    public static String getSpUrlPushGuide(Context context) {
        return SPUtil.getString(context, SP_USER_PUSH_GUIDE_RUL);
    }


    public static boolean isEconnoisseur(Context context) {
        // The fallback is false.
        return SPUtil.getBoolean(context, SP_USER_ECONNOISSEUR, false);
    }

    public static void setEconnoisseur(Context context, boolean econnoisseur) {
        SPUtil.setBoolean(context, SP_USER_ECONNOISSEUR, econnoisseur);
    }


    public static boolean isDismiss(Context context) {
        // The fallback is false; this flag is separate from isDismissPush.
        return SPUtil.getBoolean(context, SP_USER_DISMISS, false);
    }


    public static void setDismiss(Context context, boolean isDismiss) {
        SPUtil.setBoolean(context, SP_USER_DISMISS, isDismiss);
    }


    /**
     * 是否展示聊天模块
     */
    public static boolean isShowChatModule(Context context) {
        // The fallback is true, so the chat module shows unless false has been stored; logout
        // removes the key.
        return SPUtil.getBoolean(context, SP_SHOW_CHAT_MODULE, true);
    }


    public static void setShowChatModule(Context context, boolean isShow) {
        SPUtil.setBoolean(context, SP_SHOW_CHAT_MODULE, isShow);
    }



    /**
     * 禁止弹出该弹框，由于用户不完全信息被弹出，用户选择再也不做提示请求之后，改为false.否则就改为true
     */
    public static boolean isShowCompleteInfoDialog(Context context) {
        // The fallback is false; logout removes this key.
        return SPUtil.getBoolean(context, SP_SHOW_COMPLETE_INFO_DIALOG, false);
    }


    public static void setShowCompleteInfoDialog(Context context, boolean isShowCompleteInfo) {
        SPUtil.setBoolean(context, SP_SHOW_COMPLETE_INFO_DIALOG, isShowCompleteInfo);
    }


    public static long getSystemNoticeMomentsCount(Context context) {
        // Calls getLong without a fallback argument.
        return SPUtil.getLong(context, SP_USER_SYSTEM_NOTICE_COUNT);
    }

    public static void setSystemNoticeMomentsCount(Context context, long systemNoticeCount) {
        SPUtil.setLong(context, SP_USER_SYSTEM_NOTICE_COUNT, systemNoticeCount);
    }

    /**
     * 支付方式
     */
    public static void setSpPayTypeMethod(Context context, String paytype) {
        // The literal "pay_type_method" equals SP_PAY_TYPE_METHOD.
        SPUtil.setString(context, "pay_type_method", paytype);
    }

    public static String getSpPayTypeMethod(Context context) {
        return SPUtil.getString(context, "pay_type_method");
    }

    /**
     * 必须同意协议
     */
    public static void setSpMustTreaty(Context context, boolean isShow) {
        // These two literals equal SP_MUST_TREATY and SP_MUST_TREATY_ACTIVE, which logout removes.
        SPUtil.setBoolean(context, "must_treaty", isShow);
    }

    public static boolean getSpMustTreaty(Context context) {
        return SPUtil.getBoolean(context, "must_treaty", false);
    }

    public static void setSpMustTreatyActive(Context context, boolean isShow) {
        SPUtil.setBoolean(context, "must_treaty_active", isShow);
    }

    public static boolean getSpMustTreatyActive(Context context) {
        return SPUtil.getBoolean(context, "must_treaty_active", false);
    }

    /**
     * 动态是否第一次进入
     */
    public static void setSpMomentsFirstEnter(Context context, boolean isFirstEnter) {
        // The literal equals SP_MOMENTS_FIRST_ENTER.
        SPUtil.setBoolean(context, "moments_first_enter", isFirstEnter);
    }

    public static boolean getSpMomentsFirstEnter(Context context) {
        // The fallback is true, so the first entry counts as pending until false has been stored.
        return SPUtil.getBoolean(context, "moments_first_enter", true);
    }

    /**
     * 从新用户福利领取跳转时， 查看被推币的户口资产仍然未到10， 弹出天天领钻石的协议弹框
     */
    public static void setSpShouldShowTreatyRewardDialog(Context context, boolean showTreatyRewardDialog) {
        // The literal "should_show_treaty_reward" equals SP_SHOULD_SHOW_TREATY_REWARD_DIALOG,
        // which logout removes.
        SPUtil.setBoolean(context, "should_show_treaty_reward", showTreatyRewardDialog);
    }

    public static boolean getSpShouldShowTreatyRewardDialog(Context context) {
        return SPUtil.getBoolean(context, "should_show_treaty_reward", false);
    }

    public static void setUserTestShowNewUserContract(Context context, boolean showNewUserContract) {
        // Logout removes this key.
        SPUtil.setBoolean(context, SP_USER_TEST_SHOW_NEW_USER_CONTRACT, showNewUserContract);
    }

    public static boolean getUserTestShowNewUserContract(Context context) {
        return SPUtil.getBoolean(context, SP_USER_TEST_SHOW_NEW_USER_CONTRACT, false);
    }


    /**
     * 保存用户信息
     */
    public static void saveUserInfo(Context context, LoginEntity loginEntity) {
        // Copies five fields from loginEntity.data into storage in sequence; loginEntity and its
        // data must be non-null, or the first line throws before anything is written.
        SPUtil.setString(context, SP_USER_NAME, loginEntity.data.nickname);
        SPUtil.setString(context, SP_USER_PORTRAIT, loginEntity.data.avatarPic);
        // The "" + converts the id to text because SP_USER_ID is a string entry. If the field is a
        // reference holding null, the stored text becomes "null".
        SPUtil.setString(context, SP_USER_ID, "" + loginEntity.data.userId);
        SPUtil.setString(context, SP_USER_UID, loginEntity.data.uid);
        SPUtil.setString(context, SP_USER_TOKEN, loginEntity.data.token);
    }

    public static void saveUserInfo(Context context, AliyunInitEntity aliyunInitEntity) {
        // Writes the same five keys as the other overload, but from
        // aliyunInitEntity.data.userModel, so data and userModel must both be non-null.
        SPUtil.setString(context, SP_USER_NAME, aliyunInitEntity.data.userModel.nickname);
        SPUtil.setString(context, SP_USER_PORTRAIT, aliyunInitEntity.data.userModel.avatarPic);
        // The same "" + conversion as the other overload turns the id into text for the string
        // entry.
        SPUtil.setString(context, SP_USER_ID, "" + aliyunInitEntity.data.userModel.userId);
        SPUtil.setString(context, SP_USER_UID, aliyunInitEntity.data.userModel.uid);
        SPUtil.setString(context, SP_USER_TOKEN, aliyunInitEntity.data.userModel.token);
    }

    /******************************保存 获取 用户收货地址******************************************/
    private static final String SP_ADDRESS_ID = "address_id";
    /**
     * The address keys are not in logout's removal list, so the last saved address stays stored
     * after sign-out.
     */
    private static final String SP_ADDRESS_CONSIGNEE_NAME = "consignee_name";
    private static final String SP_ADDRESS_CONSIGNEE_PHONE = "consignee_phone";
    private static final String SP_ADDRESS_AREA = "address_area";
    private static final String SP_ADDRESS_DETAIL = "address_detail";

    public static void saveUserAddress(Context context, String addressId, String consigneeName,String consigneePhone, String area, String detail) {
        // Writes all five fields one after another; a null or empty argument is passed through
        // unchanged, and no field is skipped.
        SPUtil.setString(context, SP_ADDRESS_ID, addressId);
        SPUtil.setString(context, SP_ADDRESS_CONSIGNEE_NAME, consigneeName);
        SPUtil.setString(context, SP_ADDRESS_CONSIGNEE_PHONE, consigneePhone);
        SPUtil.setString(context, SP_ADDRESS_AREA, area);
        SPUtil.setString(context, SP_ADDRESS_DETAIL, detail);
    }
    /**
     * Each getter below returns one field written by saveUserAddress; none passes a fallback.
     */
    public static String getAddressId(Context context) {
        return SPUtil.getString(context, SP_ADDRESS_ID);
    }
    public static String getConsigneeName(Context context) {
        return SPUtil.getString(context, SP_ADDRESS_CONSIGNEE_NAME);
    }
    public static String getConsigneePhone(Context context) {
        return SPUtil.getString(context, SP_ADDRESS_CONSIGNEE_PHONE);
    }
    public static String getAddressArea(Context context) {
        return SPUtil.getString(context, SP_ADDRESS_AREA);
    }
    public static String getDetailAddress(Context context) {
        return SPUtil.getString(context, SP_ADDRESS_DETAIL);
    }

    /**
     * 是否 使用小程序支付
     * @param ctx
     * @return
     */
    public static boolean isUseWeChatSmallApp(Context ctx) {
        // The result is exactly ApplicationEntrance.isSmallApp(); the context argument is never
        // used.
        if (ApplicationEntrance.isSmallApp()) {
            return true;
        }
        return false;
    }


    public static String getUserLoginPlatform(Context context) {
        return SPUtil.getString(context, SP_USER_LOGIN_PLATFORM);
    }


    /**
     * 用户的登录平台
     * @param context
     * @param loginPlatform
     */
    public static void setUserLoginPlatform(Context context, String loginPlatform) {
        // Logout removes this key.
        SPUtil.setString(context, SP_USER_LOGIN_PLATFORM, loginPlatform);
    }

    /**
     * 退出登录
     */
    public static void logout(Context context) {
         // Removes 26 keys in one call: token, id, name, mobile, portrait, amount, login flag,
         // marquee content and three marquee flags, admin, message ban, treaty, identity status,
         // complete-info dialog, voice, IM value, chat module, both must-treaty flags, treaty
         // reward dialog, login platform, new-user contract, all-tab flag and level. Every other
         // entry, such as uid, wallet, address and first-time flags, stays stored.
         SPUtil.remove(context, SP_USER_TOKEN, SP_USER_ID, SP_USER_NAME, SP_USER_MOBILE, SP_USER_PORTRAIT, SP_USER_AMOUNT, SP_HASLOGIN, SP_MARQUEE_CONTENT, SP_HOME_MARQUEE, SP_RECHARGE_MARQUEE,
                 SP_DOLL_MARQUEE, SP_ADMIN, SP_FORBIDEM_MSG, SP_USER_TREATY, SP_IDENTITY_STATUS, SP_SHOW_COMPLETE_INFO_DIALOG, SP_SHOW_VOICE, SP_REGISTER_NET_EASY_IM,
                 SP_SHOW_CHAT_MODULE, SP_MUST_TREATY, SP_MUST_TREATY_ACTIVE, SP_SHOULD_SHOW_TREATY_REWARD_DIALOG, SP_USER_LOGIN_PLATFORM, UserUtils.SP_USER_TEST_SHOW_NEW_USER_CONTRACT,UserUtils.SP_USER_ALREADY_SHOW_ALL_TAB, UserUtils.SP_USER_LEVEL);
    }


    /**
     * 设置用户等级头像框
     *
     * @param imageView
     * @param level
     */
    public static void setUserHeader(UserHeadView imageView, int level, int size, int width, int height, boolean isDanmuRoom, int roomSkinType) {
        // A null view makes the call do nothing, so callers may pass an optional view.
        if (imageView == null) {
            return;
        }
        // 皮肤类型 1 下等级最高显示为高级
        if (roomSkinType == 1) {
            // With skin type 1, every high tier is shown as tier 3. For example, level 6 becomes
            // 3, while level 2 or 3 passes through unchanged; any other skin type keeps the level
            // as given.
            if (level > USER_LEVEL_HIGH) {
                level = USER_LEVEL_HIGH;
            }
        }
        // UserHeadView receives the possibly clamped level along with the size, width, height and
        // room flag exactly as passed.
        imageView.setUserLevel(level, size, width, height, isDanmuRoom);
    }


    public static void setUserHeader(UserHeadView imageView, int level, int size, int width, int height){
        // Defaults: not a danmu room and skin type 0, so no clamping happens.
        setUserHeader(imageView, level, size, width, height, false, 0);
    }

    public static void setUserHeader(UserHeadView imageView, int level, int size){
        // Passes 0 for width and height and 0 for skin type; how UserHeadView treats a zero width
        // depends on that view.
        setUserHeader(imageView, level, size, 0, 0, false, 0);
    }


    public static void setUserHeader(UserHeadView imageView, int level, int size, boolean isDanmuRoom){
        // Like the three-argument form, but passes the room flag through.
        setUserHeader(imageView, level, size, 0, 0, isDanmuRoom, 0);
    }


    public static void setUserHeader(UserHeadView imageView, int level, int size, boolean isDanmuRoom, int roomSkinType) {
        // The only short overload that can trigger the skin-type-1 clamp.
        setUserHeader(imageView, level, size, 0, 0, isDanmuRoom, roomSkinType);
    }


    /**
     * 设置用户等级logo
     *
     * @param imageView
     * @param level
     */
    public static void setUserLogo(ImageView imageView, int level) {
        // A null view makes the call do nothing.
        if (imageView == null) {
            return;
        }

        // Only levels 3 to 8 get an icon. A level above 8 matches none of the inner branches, so
        // the view keeps whatever image it had.
        if (level >= USER_LEVEL_HIGH) {
            if (level == USER_LEVEL_HIGH) {
                imageView.setImageResource(R.drawable.ic_user_high_lv);
            } else if (level == USER_LEVEL_HIGH_LV1) {
                imageView.setImageResource(R.drawable.ic_user_high_lv1);
            } else if (level == USER_LEVEL_HIGH_LV2) {
                imageView.setImageResource(R.drawable.ic_user_high_lv2);
            } else if (level == USER_LEVEL_HIGH_LV3) {
                imageView.setImageResource(R.drawable.ic_user_high_lv3);
            } else if (level == USER_LEVEL_HIGH_LV4) {
                imageView.setImageResource(R.drawable.ic_user_high_lv4);
            } else if (level == USER_LEVEL_HIGH_LV5) {
                imageView.setImageResource(R.drawable.ic_user_high_lv5);
            }
        } else {
            // Levels below 3, including negative ones, get the transparent drawable, which hides
            // the logo while keeping the view in place.
            imageView.setImageResource(R.drawable.trans);
        }
    }


    /**
     * 获取用户等级logo
     */
    public static int getUserLogo(int level) {
        // Defaults: not a danmu room and skin type 0.
        return getUserLogo(level, false, 0);
    }

    public static int getUserLogo(int level, boolean isDanmuRoom) {
        return getUserLogo(level, isDanmuRoom, 0);
    }

    public static int getUserLogo(int level, boolean isDanmuRoom, int roomSkinType) {
        // A result of 0 means no drawable; callers get it for levels below 3 or above 8.
        int result = 0;
        if (level >= USER_LEVEL_HIGH) {
            // Skin type 1 maps every tier from 3 to 8 to the tier-3 icon. For example, level 7
            // with skin 1 and the danmu flag set returns ic_user_high_lv_center, and without the
            // flag returns ic_user_high_lv. Only tier 3 and tier 6 have a center variant.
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
            }
        }
        // The remaining tiers ignore the danmu flag and return their single icon.
        return result;
    }


    /**
     * 设置用户等级勋章
     *
     * @param imageView
     * @param level
     */
    public static void setUserBadge(ImageView imageView, int level) {
        // A null view makes the call do nothing.
        if (imageView == null) {
            return;
        }

        // Tiers 3 to 8 each get their own badge; a level above 8 matches no branch and leaves the
        // previous image in place.
        if (level >= USER_LEVEL_HIGH) {
            if (level == USER_LEVEL_HIGH) {
                imageView.setImageResource(R.drawable.ic_user_lv_gao);
            } else if (level == USER_LEVEL_HIGH_LV1) {
                imageView.setImageResource(R.drawable.ic_user_lv1);
            } else if (level == USER_LEVEL_HIGH_LV2) {
                imageView.setImageResource(R.drawable.ic_user_lv2);
            } else if (level == USER_LEVEL_HIGH_LV3) {
                imageView.setImageResource(R.drawable.ic_user_lv3);
            } else if (level == USER_LEVEL_HIGH_LV4) {
                imageView.setImageResource(R.drawable.ic_user_lv4);
            } else if (level == USER_LEVEL_HIGH_LV5) {
                imageView.setImageResource(R.drawable.ic_user_lv5);
            }
        } else if (level == USER_LEVEL_NORMAL) { // 普通用户
            imageView.setImageResource(R.drawable.ic_user_lv_normal);
        } else if (level == USER_LEVEL_PRIMARY) { // 初级用户
            imageView.setImageResource(R.drawable.ic_user_lv_chu);
        } else if (level == USER_LEVEL_MID) { // 中级用户
            imageView.setImageResource(R.drawable.ic_user_lv_zhong);
        }
    }


    /**
     * 高级用户等级颜色（文字、背景）
     *
     * @param level
     * @return
     */
    public static int getUserHighLevelColor(int level) {
        // Returns a color int parsed from a fixed hex string. Tier 3 gives white, and tiers 4 to 7
        // each give their own tint.
        if (level >= USER_LEVEL_HIGH) {
            if (level == USER_LEVEL_HIGH) {
                return Color.parseColor("#ffffff");
            } else if (level == USER_LEVEL_HIGH_LV1) {
                return Color.parseColor("#FFE1BD");
            } else if (level == USER_LEVEL_HIGH_LV2) {
                return Color.parseColor("#FFBCA4");
            } else if (level == USER_LEVEL_HIGH_LV3) {
                return Color.parseColor("#48FFFC");
            } else if (level == USER_LEVEL_HIGH_LV4) {
                return Color.parseColor("#BBD9FF");
            } else if (level == USER_LEVEL_HIGH_LV5) {
                // Tier 8 returns 0, as do levels below 3 and above 8; as an Android color int, 0
                // is fully transparent black.
                return 0;
            }
        }
        return 0;
    }


    /**
     * Only the gif view is checked for null. For tiers 6, 7 and 8, the matching logo view is
     * dereferenced and must be non-null, and this method only ever makes those logo views visible,
     * never hides them.
     */
    public static void setUserHighLevelAnimBg(GifImageView gifImageView, View lv3Logo, View lv4Logo, View lv5Logo, int level) {
        if (gifImageView == null) {
            return;
        }

        // A strict > comparison, so tier 3 hides the animation just as the lower tiers do; only
        // tiers 4 to 8 show it.
        if (level > USER_LEVEL_HIGH) {
            gifImageView.setVisibility(View.VISIBLE);
            if (level == USER_LEVEL_HIGH_LV1) {
                gifImageView.setImageResource(R.drawable.ic_user_lv1_in_bg);
            } else if (level == USER_LEVEL_HIGH_LV2) {
                gifImageView.setImageResource(R.drawable.ic_user_lv2_in_bg);
            } else if (level == USER_LEVEL_HIGH_LV3) { // 黄水晶
                lv3Logo.setVisibility(View.VISIBLE);
                gifImageView.setImageResource(R.drawable.ic_user_lv3_in_bg);
            } else if (level == USER_LEVEL_HIGH_LV4) { // 银水晶
                lv4Logo.setVisibility(View.VISIBLE);
                gifImageView.setImageResource(R.drawable.ic_user_lv4_in_bg);
            } else if (level == USER_LEVEL_HIGH_LV5) { // 金水晶
                lv5Logo.setVisibility(View.VISIBLE);
                gifImageView.setImageResource(R.drawable.ic_user_lv4_in_bg);
            }
        } else {
            // Below tier 4, only the gif is hidden; the three logo views are left as they were.
            gifImageView.setVisibility(View.GONE);
        }
    }


    /**
     * 获取用户名称
     */
    public static String getShowUserName(String nickName) {
        // Passes the nickname to NumberUtils.getStartStr with the limit 8 and the ellipsis "…" as
        // suffix.
        return NumberUtils.getStartStr(nickName, 8, "…");
    }


    /**
     * 设置用户头像点击
     *
     * @param clickView
     * @param userId
     */
    public static void setUserHeadClick(final View clickView, final String userId, final boolean isMoment) {
        // Nothing is attached when the view is null or the id is empty, so an earlier listener on
        // the view stays active in that case.
        if (clickView != null && !StringUtil.isEmpty(userId)) {
            clickView.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    // Moments open the profile screen for the user id; every other case shows the
                    // in-room user dialog.
                    if (isMoment) {
                        // 跳转个人主页
                        PersonalInfoActivity.start(clickView.getContext(), userId);
                    } else {
                        // The view's context is cast to BaseActivity, so the non-moment path
                        // requires the view to live inside a BaseActivity, or a ClassCastException
                        // is thrown on click.
                        BaseDanmuLayout.showUserInfoDlg(userId, (BaseActivity) clickView.getContext());
                    }
                }
            });

            // The admin flag is read once, when the listeners are attached; a later change to the
            // stored flag neither adds nor removes this long-press action.
            if (isAdmin(clickView.getContext())) {
                clickView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        Intent intent = new Intent(clickView.getContext(), ForbidemActivity.class);
                        intent.putExtra("userId", userId);
                        clickView.getContext().startActivity(intent);
                        // Returning true consumes the long press, so no regular click follows it.
                        return true;
                    }
                });
            }
        }
    }

    /**
     * Passes the role to isSpecialRole with USER_ROLE_OFFICIAL, so the same substring rule
     * applies.
     */
    public static boolean isOfficialRole(String userRole) {
        return isSpecialRole(userRole, USER_ROLE_OFFICIAL);
    }

    public static boolean isSpecialRole(String userRole, String findRole) {
        // This is a substring test, not an exact match: "official" matches "official" and
        // "admin,official". A null or empty role returns false before contains is reached.
        return !TextUtils.isEmpty(userRole) && userRole.contains(findRole);
    }

    public static void setUserMarketApplyState() {
        // Writes the global Constans.MARKET_APPLY flag: it becomes true only when the channel
        // matches and the stored level is below 2. For example, level 1 gives true and level 2
        // gives false, and any other channel gives false regardless of level.
        if(UserUtils.isVivoMarket()){
            // 小于娃娃机高级用户
            if(getUserLevel(ApplicationEntrance.getInstance()) >= USER_LEVEL_MID){
                Constans.MARKET_APPLY = false;
            }else{
                Constans.MARKET_APPLY = true;
            }
        }else{
            Constans.MARKET_APPLY = false;
        }
    }


    public static boolean isVivoMarket(){
        // Requires getChannel to return a non-null string, since contains is called on the result
        // directly.
        return UMStatisticsHelper.getChannel(ApplicationEntrance.getInstance()).contains("vivo");
    }

    public static int getShowUserLevel(int level, int roomSkinType) {
        // Uses the same skin-type-1 clamp as setUserHeader, so callers that pick visuals
        // themselves get the level that UserHeadView would receive.
        if (roomSkinType == 1) {
            if (level > USER_LEVEL_HIGH) {
                level = USER_LEVEL_HIGH;
            }
        }
        return level;
    }

    public static int getUserHighLevelDrawable(int level) {
        // Maps each tier from 3 to 8 to its background drawable; every other level, including the
        // lower tiers and out-of-range values, falls to the default semi-transparent black
        // drawable.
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
                return R.drawable.ic_user_lv5_gold;
            default:
                return R.drawable.color_black_trans_30;
        }
    }
}
