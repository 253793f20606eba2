/*
 * Holds app-wide settings as static fields: server base URLs, upload directories, the push public
 * key, H5 page URLs, storage-upload settings and fixed constants. The static initializer picks one
 * environment's values from isDebug and BUILD_TYPE_UAT. It then lets the caltetra.server system
 * property replace the server addresses. Last, it derives the page and callback URLs from
 * BASE_LOCAL_URL and BASE_URL, so those URLs follow whichever addresses won. The block runs once,
 * when the class loads; it also calls UserUtils with ApplicationEntrance.getInstance(), which must
 * then be usable. initDebug is separate and reads isDebug again each time it is called.
 */
package com.caltetra.mjzww.config;

import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.common.utils.Log;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.umeng.commonsdk.UMConfigure;

/**
 * 常量配置
 *
 */
public class Constans {
    /**
     * 是否是Debug模式
     */
    public static boolean isDebug;
    /**
     * Assigned only in the debug and UAT branches, so it stays null with the production values.
     */
    public static String SERVER_PROTOCOL_URL;
    /**
     * Assigned outside the environment branches, so it has the same value in every environment.
     */
    public static String SERVER_PROTOCOL_URL_PRODUCT;

    /**
     * Compared with "release" in the initializer to choose the UAT value set.
     */
    public static final String BUILD_TYPE_UAT = "debug_uat";

    private static final String HTTP_URL_DEV = "http://192.168.100.184:8080/mobile/";

    /**
     * 上传文件的目录 online  test
     */
    public static String UPLOAD_DIR;
    public static String UPLOAD_LOG_DIR;
    public static String UPLOAD_PIC_CHECK_DIR;
    /**
     * API接口的地址
     */
    public static String BASE_URL;

    /**
     * When the server override is set, this becomes the override followed by "alloc/".
     */
    public static String TCP_URL;
    /**
     * 微信的公众号ID
     */
    public static String WECHAT_PUBLIC_ID;
    /**
     * MPUSH_SDK的公钥
     */
    public static String MPUSH_PUBLIC_KEY;
    /**
     * 本地化的API接口地址
     */
    public static String BASE_LOCAL_URL;
    /**
     * 本地的H5的地址
     */
    public static String BASE_H5_URL;

    /**
     * 上传圈子短视频的目录
     */
    public static String UPLOAD_MOMENTS_VIDEO_DIR;
    /**
     * 口红的网址父节点
     */
    public static String LIPSTICK_URL;

    /**
     * 用户协议
     */
    public static String PROTOCOL_ADDRESS_URL;
    /**
     * 常见问题
     */
    public static String COMMON_PROBLEM_URL;

    /**
     * A fixed address not built from BASE_LOCAL_URL, so the server override leaves it unchanged.
     */
    public static String URL_DEVIL_RULES = "https://wechat.prizeclaw.example/links/devil_rules";

    public static int APP_TYPE = 0;

    /**
     * 本地的H5地址
     */
    // 机器介绍
    public static String GUIDE_CREATE_MACHINE_URL;
    // VIP等级介绍
    public static String INTRODUCE_VIP_LEVEL_URL;
    // 红包雨
    public static String RED_PACKET_RAIN_URL;

    /**
     * Filled in by the static initializer from BASE_LOCAL_URL.
     */
    public static String YUANQI_STORE_URL;
    // 分享商品地址
    public static String SHARE_PRODUCT_URL;
    // 分享房间地址
    public static String SHARE_ROOM_URL;

    /**
     * Filled in by the static initializer from BASE_LOCAL_URL.
     */
    public static String INVITATION_URL;
    // 抽奖地址
    public static String LOTTERY_URL;
    // 抽奖规则地址
    public static String LOTTERY_RULE_URL;
    // 抽奖分享地址
    public static String LOTTERY_SHARE_URL;
    // 抽奖中奖详情地址
    public static String LOTTERY_PRIZE_LIST_URL;
    // 电话获取权限协议
    public static String HTML_PHONE_PERMISSION_RULE;
    // 照相、相册权限协议
    public static String HTML_CAMERA_PERMISSION_RULE;
    // 双爪玩法介绍
    public static String HTML_TWO_GRAB_PLAY_DES;
    // 用户隐私协议政策
    public static String HTML_USER_PRIVACY_POLICY;
    /**
     * Filled in by the static initializer with BASE_LOCAL_URL itself.
     */
    public static String WECHAT_REDIRECT_URI;
    public static final int NICKNAME_SHOW_MAX_COUNT_FRIEND = 20;
    public static final String PARAMETER_ROOM_ID = "roomId";
    public static final String PARAMETER_USER_ID = "userId";

    // 阿里云OSS直传相关常量
    public static String BUCKET_NAME ;
    /**
     * These three are BASE_URL plus a relative path, so the server override changes them too.
     */
    public static String OSS_STS;
    public static String OSS_CALLBACK;
    public static String OSS_CALLBACK_DEVIL_PIC;
    public static String OSS_ENDPOINT;
    // QQ 客服
    public static String QQ_NUM_2;
    public static String SCHEMA_QQ_START;
    // 存放分享微信公众号的Url
    public static String SHARE_WECHAT_PUBLIC_URL;
    // 房间界面模拟弹幕机数据的临时房间号
    public static String TEMP_RECORDID = "temp_id";
    /**
     * 百度IP地址：www.baidu.com 百度外网可能链接
     */
    public static String BAIDU_IP = "www.baidu.com";

    /**
     * 图片储存路径
     */
    public static String IMAGE_FILE_PATH = "/wawa";
    /**
     * 日志存放路径
     */
    public static String LOG_FILE_PATH = "/catchdoll/log/";
    /**
     * 图片截取路径
     */
    public static String CROP_IAMGE_FILE_PATH = "/catchdoll/cropimage/";

    public static final String MARKET_APP_VIVO = "vivo";

    /**
     * ApiConfig.getCommParamMap sends this as "version", while ApiConfig.getParamMap uses
     * VersionUtils, so the two may differ.
     */
    public static final String VERSION_NAME = "3.4.5";
    //版本兼容
    public static final String VERSION_NAME_ROOM_LIST = "4.3.5";

    /**
     * String.split reads this as a regular expression; "@#" has no special characters, so it
     * matches literally.
     */
    public static String BARRAGE_SPLITE_REGEX = "@#";
    /**
     * 时间格式
     */
    public static String TIME_REGEX_ALL = "yyyy-MM-dd HH:mm:ss";
    public static String TIME_REGEX_TIME = "HH:mm:ss";
    // 港版
    public final static boolean HK_VERSION = false;
    public final static String HK_VERSION_API_APPEND = "";
    /**
     * 10 * 1000 = 10000.
     */
    public static int HTTP_CONNECT_TIMEOUT = 10 * 1000;

    public static boolean MARKET_APPLY = false;

    static {
        // isDebug is read here only once, at class load, so setting it later does not re-run this
        // choice; only initDebug sees the new value.
        if (isDebug) {
            // 测试
            // 上传文件的目录
            UPLOAD_DIR = "test/android/";
            UPLOAD_LOG_DIR = "test/connlog/android/";
            UPLOAD_PIC_CHECK_DIR = "test/check/android/";
            BASE_URL = "http://m.prizeclaw-test.example/";
            TCP_URL = "http://m.prizeclaw-test.example/";
            SERVER_PROTOCOL_URL = "203.0.113.10:30000";
            WECHAT_PUBLIC_ID = "YOUR_WECHAT_TEST_APP_ID";

            /**公钥*/
            MPUSH_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDMid20vr929xXfIKMJ0pQCxlwT1o5XmBYvApzGu308QMkLrGLg1tP2egBgZ0v8kix2Iwt793UdvYm5XrOllQkGBSZsEEe88czNaCJ+kY+V9E1Uz9l+JT3trgwrFOtfYe3bwebfCbigixlbgFkJyD7nXTYi3Byfv/zN1NWtbjkbiQIDAQAB";

            BASE_LOCAL_URL = "http://test-wechat.appstatic.example";

            BASE_H5_URL = "http://test-wechat.prizeclaw-test.example";
            UPLOAD_MOMENTS_VIDEO_DIR = "test/group/";
            LIPSTICK_URL = "http://static.appstatic.example/product/lipstick/";
        } else {
            // 预上线 和 线上正式
            if (Constans.BUILD_TYPE_UAT.equals("release")) {
                // 上传文件的目录
                UPLOAD_DIR = "test/android/";
                UPLOAD_LOG_DIR = "test/connlog/android/";
                UPLOAD_PIC_CHECK_DIR = "test/check/android/";
                 BASE_URL= "http://m.uat.prizeclaw-test.example";
                TCP_URL = "http://m.prizeclaw-test.example/";
                SERVER_PROTOCOL_URL = "203.0.113.20:30000";
                WECHAT_PUBLIC_ID = "YOUR_WECHAT_TEST_APP_ID";
                /**公钥*/
                MPUSH_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDMid20vr929xXfIKMJ0pQCxlwT1o5XmBYvApzGu308QMkLrGLg1tP2egBgZ0v8kix2Iwt793UdvYm5XrOllQkGBSZsEEe88czNaCJ+kY+V9E1Uz9l+JT3trgwrFOtfYe3bwebfCbigixlbgFkJyD7nXTYi3Byfv/zN1NWtbjkbiQIDAQAB";
                BASE_LOCAL_URL = "http://test-wechat.appstatic.example";
                BASE_H5_URL = "http://wechat.uat.prizeclaw-test.example";
                UPLOAD_MOMENTS_VIDEO_DIR = "test/group/";
                LIPSTICK_URL = "http://static.appstatic.example/product/lipstick/";
            } else {
                // 上传文件的目录
                UPLOAD_DIR = "online/android/";
                UPLOAD_LOG_DIR = "online/connlog/android/";
                UPLOAD_PIC_CHECK_DIR = "online/check/android/";
                BASE_URL = "https://m.prizeclaw.example/";
                TCP_URL = "https://alloc.prizeclaw.example/";
                WECHAT_PUBLIC_ID = "YOUR_WECHAT_APP_ID";
                /**公钥*/
                MPUSH_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCl0J6xAFwaSS5EHgxTpceWdcmBXUSWJd50BqSTY7htPs1Ae75FcHSVB4jb0zxWmask68cHaG8yUf0AFgJbKpKTbp9hzTfrpeJ7die5E/SRT6H/m+0wGqVMRuEYlNk2S5KhvmUlfkuanM4LUu28ghj3Hyc4FOuQWUXW7O1AgeHiwwIDAQAB";
                BASE_LOCAL_URL = "https://wechat.prizeclaw.example";
                BASE_H5_URL = "https://wechat.prizeclaw.example";
                UPLOAD_MOMENTS_VIDEO_DIR = "online/group/";
                LIPSTICK_URL = "https://static.prizeclaw.example/product/lipstick/";
            }
        }

        // The setting that points the app at another server: the system property caltetra.server (a base URL
        // ending in '/') for the API, the push-address query and the H5 pages; caltetra.mpush.key for the public
        // key of that MPush server.
        String server = System.getProperty("caltetra.server");
        // Applied after the environment branch so it wins, and before the derived URLs so they
        // follow it. A value "X/" gives BASE_URL "X/", TCP_URL "X/alloc/", and BASE_LOCAL_URL and
        // BASE_H5_URL "X".
        if (server != null) {
            BASE_URL = server;
            TCP_URL = server + "alloc/";
            // Cuts the last character, expecting the trailing '/'. An empty value makes substring
            // throw, and class loading fails.
            BASE_LOCAL_URL = BASE_H5_URL = server.substring(0, server.length() - 1);
            // The key property is read only with a server override; without it, the environment's
            // key is kept.
            MPUSH_PUBLIC_KEY = System.getProperty("caltetra.mpush.key", MPUSH_PUBLIC_KEY);
        }

        // 电话获取权限协议
        HTML_PHONE_PERMISSION_RULE = "https://wechat.prizeclaw.example/links/phone";
        // 照相、相册权限协议
        HTML_CAMERA_PERMISSION_RULE = "https://wechat.prizeclaw.example/links/photo";
        // 双爪玩法介绍
        HTML_TWO_GRAB_PLAY_DES = "https://wechat.prizeclaw.example/links/claw";

        // 用户协议
        PROTOCOL_ADDRESS_URL = "https://wechat.prizeclaw.example/links/egg/agreement.html";

        // 【线上】常见问题
        COMMON_PROBLEM_URL = "http://static.prizeclaw.example/product/problem.html";

        // 本地的H5地址
        // 机器介绍
        GUIDE_CREATE_MACHINE_URL = BASE_LOCAL_URL + "/static/introduce/introduce.html";
        // VIP等级介绍
        INTRODUCE_VIP_LEVEL_URL = BASE_LOCAL_URL + "/static/introduce/privilege.html";
        // 红包雨
        RED_PACKET_RAIN_URL = BASE_LOCAL_URL + "/red_war/";

        // BASE_LOCAL_URL has no trailing slash, so every derived path here starts with '/'.
        YUANQI_STORE_URL = BASE_LOCAL_URL + "/vigour-shop/";
        // 分享商品地址
        SHARE_PRODUCT_URL = BASE_LOCAL_URL + "/shop-share/index.html?goodsId=";
        // 分享房间地址
        SHARE_ROOM_URL = BASE_LOCAL_URL + "/liveroom-share/index.html";

        INVITATION_URL = BASE_LOCAL_URL + "/invitation-page/";
        // 抽奖地址
        LOTTERY_URL = BASE_LOCAL_URL + "/activities/oneY-luckyDraw/index.html";
        // 抽奖规则地址
        LOTTERY_RULE_URL = BASE_LOCAL_URL + "/activities/oneY-luckyDraw/rule.html";
        // 抽奖分享地址
        LOTTERY_SHARE_URL = BASE_LOCAL_URL + "/activities/oneY-luckyDraw/share.html";
        // 抽奖中奖详情地址
        LOTTERY_PRIZE_LIST_URL = BASE_LOCAL_URL + "/activities/oneY-luckyDraw/resultList.html?prizeId=";

        // 用户隐私协议政策
        HTML_USER_PRIVACY_POLICY = BASE_LOCAL_URL + "/links/aboutUs/privacyPolicy.html";
        // Takes the value of BASE_LOCAL_URL after any server override.
        WECHAT_REDIRECT_URI = BASE_LOCAL_URL;
        // The storage-upload URLs below append paths with no leading slash, so they rely on
        // BASE_URL ending in '/'. The endpoint uses the value from UserUtils unless it is empty,
        // then falls back to the Shanghai default.
        BUCKET_NAME = "wawavideo";
        //自定义的服务器 stsToken 获取接口
        OSS_STS = BASE_URL + "app/aliyun/sts/token/jsonp";
        //自定义的服务器 回调接口
        OSS_CALLBACK = BASE_URL + "api/grap/replay/upload/callback/jsonp";
        //魔鬼屋
        OSS_CALLBACK_DEVIL_PIC= BASE_URL + "app/sports/arcade/img/settle/upload/callback/jsonp";
        // 存储空间地域节点，默认上海

        OSS_ENDPOINT = UserUtils.getOssEndPoint(ApplicationEntrance.getInstance()).isEmpty() ?
                "http://oss-cn-shanghai.aliyuncs.com" : UserUtils.getOssEndPoint(ApplicationEntrance.getInstance());

        // QQ 客服
        QQ_NUM_2 = "123456789";
        // A template with {qq} left in place; this class does not substitute it.
        SCHEMA_QQ_START = "mqqwpa://im/chat?chat_type=wpa&uin={qq}&version=1";

        //微信
        SHARE_WECHAT_PUBLIC_URL = "https://open.weixin.qq.com/connect/oauth2/authorize?appid={wechatShareId}&redirect_uri={redirectUri}/api/user/weblogin/wechat/merchant/jsonp&response_type=code&scope=snsapi_userinfo&state={market}#wechat_redirect";

        // Unlike SERVER_PROTOCOL_URL, this value is set regardless of environment.
        SERVER_PROTOCOL_URL_PRODUCT = "cs.prizeclaw.example:30000";
    }

    /**
     * Copies isDebug into the app's Log switch and sets the Umeng SDK's logging to match, each
     * time it is called. Nothing in this class calls it, so callers must invoke it after fixing
     * isDebug.
     */
    public static void initDebug() {
        Log.isLog = isDebug;
        if (isDebug) {
            //调试模式
            UMConfigure.setLogEnabled(true);
        } else {
            //上线模式
            UMConfigure.setLogEnabled(false);
        }
    }
}
