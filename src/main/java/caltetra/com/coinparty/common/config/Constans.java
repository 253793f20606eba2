/*
 * Holds app-wide settings: channel names, ad SDK flags, upload directories, server and H5 page
 * addresses, file paths and timeouts. Most fields are public, static and non-final, so other code
 * may reassign them at run time. Static initializers run in textual order when the class loads.
 * First a stored debug preference is read, then an optional system property replaces the server
 * addresses, and only then are the page links and upload callbacks built from BASE_H5_URL and
 * BASE_URL. Those derived strings are built once, so reassigning a base later does not update
 * them.
 */
package caltetra.com.coinparty.common.config;

import com.umeng.commonsdk.UMConfigure;

import com.caltetra.mjzww.ApplicationEntrance;
import caltetra.com.coinparty.common.utils.Log;
import caltetra.com.coinparty.common.utils.SPUtil;
import caltetra.com.coinparty.modular.user.utils.UserUtils;

public class Constans {

    public static String DEFAULT_CHANNEL = "offical"; // 默认渠道号

    public static String GDT_CHANNEL = "dwsjgdt"; // 广点通渠道号
    public static String JRTT_CHANNEL = "dwsjjrtt"; // 头条渠道
    public static String KS_CHANNEL = "dwsjcljx"; // 快手渠道

    /**
     * These flags have no initializer, so they start as false.
     */
    public static boolean GDT_SDK; // 广点通SDK
    public static boolean JRTT_SDK; // 头条SDK
    public static boolean KS_SDK; // 快手SDK

    public static final boolean HK_VERSION = false;//港版

    public static final boolean DEBUG_AD = false;

    public static final String BUILD_TYPE_UAT = "debug_uat";


    // 通用存在类型的传参 比如用户ID，后续可以列入
    public static final String PARAMETER_USER_ID = "userId";
    public static final String PARAMETER_ROOM_ID = "roomId";

    // 预读调试开关配置，结果不参与 isDebug
    static {
        // Loading this class calls ApplicationEntrance.getInstance() here and again for
        // OSS_ENDPOINT, so it relies on the application instance being available first.
        SPUtil.getBoolean(ApplicationEntrance.getInstance(), "DEBUG_SWITCH_BASE_URL", true);
    }

    /**
     * Defaults to false; initDebug passes it to the analytics logging switch.
     */
    public static boolean isDebug = false;
    public static final String ECHAT_KEY = "YOUR_ECHAT_KEY";
    public static final String ECHAT_SECRET = "YOUR_ECHAT_SECRET";

    public static String UPLOAD_DIR = "online/android/";
    /**
     * 热修复目录
     */
    public static String REPAIR_DIR = "online/repair/";

    public static String UPLOAD_LOG_DIR = "online/connlog/android/";

    public static String UPLOAD_MOMENTS_VIDEO_DIR = "online/group/";

    // 图片审核文件夹
    public static String UPLOAD_PIC_CHECK_DIR = "online/check/android/";
    /**
     * Default endpoints; the static block below may replace them.
     */
    public static String BASE_URL = "https://m.gateway.example/";
    public static String TCP_URL = "https://alloc.service.example/";
    public static String WECHAT_PUBLIC_ID = "YOUR_WECHAT_APP_ID";// 微信公众号
    /**
     * Replaced only when caltetra.server is set and caltetra.mpush.key is also given.
     */
    public static String MPUSH_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCl0J6xAFwaSS5EHgxTpceWdcmBXUSWJd50BqSTY7htPs1Ae75FcHSVB4jb0zxWmask68cHaG8yUf0AFgJbKpKTbp9hzTfrpeJ7die5E/SRT6H/m+0wGqVMRuEYlNk2S5KhvmUlfkuanM4LUu28ghj3Hyc4FOuQWUXW7O1AgeHiwwIDAQAB";
    public static String BASE_LOCAL_URL = "https://wechat.service.example";
    public static String BASE_H5_URL = "https://wechat.service.example";

    // The setting that points the app at another server (as in com.caltetra.mjzww.config.Constans): the system
    // property caltetra.server (a base URL ending in '/') for the API, the push-address query and the H5 pages;
    // caltetra.mpush.key for the public key of that MPush server.
    static {
        // Runs after the defaults above and before the derived links below, so an override reaches
        // COMMON_PROBLEM_URL, OSS_CALLBACK and the others.
        String server = System.getProperty("caltetra.server");
        if (server != null) {
            BASE_URL = server;
            TCP_URL = server + "alloc/";
            // Drops the trailing slash for the H5 bases. The value must be non-empty, since
            // substring(0, -1) on an empty string throws. For a value ending in '/', TCP_URL is
            // that value plus alloc/.
            BASE_LOCAL_URL = BASE_H5_URL = server.substring(0, server.length() - 1);
            // The key falls back to the built-in one when only the server property is set.
            MPUSH_PUBLIC_KEY = System.getProperty("caltetra.mpush.key", MPUSH_PUBLIC_KEY);
        }
    }

    public static String LIPSTICK_URL = "https://static.service.example/product/lipstick/";
    public static String SERVER_SHUT_DOWN_CHECK_URL = "http://c.service.example/system/stop";

    //安卓默认为0，其他移动端终端为1，用于加密与解密
    public static int APP_TYPE = 0;

    // 溯源率
    public static final int BOUNDS_RATE = 11;
    // 申请类型（apply_type）：1=面对面申请    2=直播申请  3=面对面赠送    4=直播赠送
    public static final int APPLY_TYPE = 1;
    /**
     * Bundle keys shared by senders and receivers; changing one breaks the lookup on the other
     * side.
     */
    public static final String BUNDLE_ALL = "bundle_all";
    public static final String BUNDLE_FROM_WHERE = "fromWhere";

    //常见问题
    public static String COMMON_PROBLEM_URL = BASE_H5_URL + "/YiyuanCoinWorld/links/FAQ/";
    // 邀请好好友
    public static String INVITATION_URL = BASE_H5_URL + "/YiyuanCoinWorld/links/invitationBase/";
    // 隐私准则
    public static String HTML_USER_PRIVACY_POLICY = BASE_H5_URL + "/YiyuanCoinWorld/links/aboutUs/privacyPolicy.html";
    //奖池说明及明细
    public static String HTML_PUSH_POOL_RULE = BASE_H5_URL + "/YiyuanCoinWorld/links/jackpot_rules";//奖池规则
    // 儿童协议
    public static String PROTOCOL_CHILD_ADDRESS_URL = BASE_H5_URL + "/YiyuanCoinWorld/links/aboutUs/child_agreement.html";
    //充值协议
    public static String PROTOCOL_ADDRESS_URL = BASE_H5_URL + "/YiyuanCoinWorld/links/aboutUs/agreement.html";
    // 实名认证
    public static String Certification_ADDRESS_URL = BASE_H5_URL + "/YiyuanCoinWorld/links/Certification";
    /**
     * Phone and recharge variants share the same H5 base, so all three follow a server override.
     */
    public static String Certification_ADDRESS_URL_PHONE = BASE_H5_URL + "/YiyuanCoinWorld/links/Certification_phone";
    public static String Certification_ADDRESS_URL_RECHARGE = BASE_H5_URL + "/YiyuanCoinWorld/links/Certification_set";
    // 实名认证动态页面
    public static String Certification_Active_ADDRESS_URL = BASE_H5_URL + "/YiyuanCoinWorld/links/Certification_again";
    // 魔鬼连规则
    public static String URL_DEVIL_RULES = BASE_H5_URL + "/YiyuanCoinWorld/links/devil_rules/";
    // 邀请有礼-活动H5
    public static String URL_INVITE_NEW_URL = BASE_H5_URL + "/YiyuanCoinWorld/links/invitationActivity";
    // 在线客服 url
    public static String URL_ONLINE_SERVICE = BASE_H5_URL + "/YiyuanCoinWorld/links/service";
    //趣味游戏规则
    public static String URL_FUN_PLAYING_RULE = BASE_H5_URL + "/YiyuanCoinWorld/links/super_play_rules/";
    //推币竞技规则
    public static String URL_PUSH_CHALLENGE = BASE_H5_URL + "/YiyuanCoinWorld/links/push_challenge/";
    // 微信授权本地(公众号)
    public static String WECHAT_REDIRECT_URI = BASE_LOCAL_URL;

    public static String BUCKET_NAME = "wawaccvideo";
    // 正式
    public static String OSS_CALLBACK = BASE_URL + "api/grap/replay/upload/callback/jsonp";
    /**
     * Both callbacks are built from BASE_URL at class load, so they use the value in effect after
     * the static block.
     */
    public static String OSS_CALLBACK_DEVIL_PIC = BASE_URL + "app/sports/arcade/img/settle/upload/callback/jsonp";


    // 优先使用已保存的 OSS 地址，否则使用默认正式地址
    public static String OSS_ENDPOINT = !UserUtils.getOssEndPoint(ApplicationEntrance.getInstance()).isEmpty() ? UserUtils.getOssEndPoint(ApplicationEntrance.getInstance()) : "http://oss-cn-shanghai.aliyuncs.com";


    /**
     * Contains brace-delimited tokens, so it is a template that needs substitution before use.
     */
    public static String SCHEMA_QQ_START = "mqqwpa://im/chat?chat_type=wpa&uin={qq}&version=1";

    /**
     * Holds brace tokens for the app id, the redirect base and the market state, which must be
     * replaced before the link is usable.
     */
    public static String SHARE_WECHAT_PUBLIC_URL = "https://open.weixin.qq.com/connect/oauth2/authorize?appid={wechatShareId}&redirect_uri={redirectUri}/api/user/weblogin/wechat/merchant/jsonp&response_type=code&scope=snsapi_userinfo&state={market}#wechat_redirect";


    /**
     * Always returns 1, whatever the device or account.
     */
    public static int supportMobileQuickLogin() {
        return 1;
    }

    // 用于临时处理登录跳转前保存的值
    public static String TEMP_RECORDID = "temp_id";


    public static String IMAGE_FILE_PATH = "/wawa";
    public static String IMAGE_FILE_PATH_COMPRESS = "/compress";

    public static String LOG_FILE_PATH = "/catchdoll/log/";

    public static String CROP_IAMGE_FILE_PATH = "/catchdoll/cropimage/";


    /**
     * 正则
     */
    public static String BARRAGE_SPLITE_REGEX = "@#";

    /**
     * 公共标准时间格式
     */
    public static String TIME_REGEX_ALL = "yyyy-MM-dd HH:mm:ss";

    /**
     * Host name only, without a scheme.
     */
    public static String BAIDU_IP = "www.baidu.com";

    // 长连接 ip + 端口
    public static String SERVER_PROTOCOL_URL_PRODUCT = "203.0.113.10:30000";
    /**
     * Has no initializer, so it starts as null.
     */
    public static String SERVER_PROTOCOL_URL;

    // 服务器Http请求Timeout时间
    public static int HTTP_CONNECT_TIMEOUT = 10000;

    /**
     * Html 链接定义
     */
    public static String HTML_PHONE_PERMISSION_RULE = "https://wechat.service.example/mxdr/links/phone/";//权限申请说明
    /**
     * These two links are fixed strings and do not follow BASE_H5_URL or the server override.
     */
    public static String HTML_CAMERA_PERMISSION_RULE = "https://wechat.service.example/mxdr/links/photo/";// 相机、相册权限申请说明

    public static void initDebug() {
        // Project logging is switched off regardless of isDebug; only the analytics SDK logging
        // follows isDebug.
        Log.isLog = false;
        UMConfigure.setLogEnabled(isDebug);
    }
}
