/*
 * Collects string keys for stored settings and flags. It also provides getKeyBindUser, which
 * appends a separator and the current user id to a base key so that one setting can be kept apart
 * per user. Apart from SP_B_CASINO_VERSION_CHANGE, each constant's value is the same text as its
 * own name.
 */
package caltetra.com.coinparty.common.utils;

import com.caltetra.mjzww.ApplicationEntrance;
import caltetra.com.coinparty.common.config.Constans;
import caltetra.com.coinparty.modular.user.utils.UserUtils;

public class SPKeyUtils {
    /**
     * The value is SP_S_CASINO_VERSION_CHANGE, not the constant's name, so anything reading or
     * writing this entry by literal string has to use that value.
     */
    public static final String SP_B_CASINO_VERSION_CHANGE = "SP_S_CASINO_VERSION_CHANGE";// 收页面统一版本改变

    public static final String kEY_B_FIRST_IN_COIN_PUSH_DLG = "kEY_B_FIRST_IN_COIN_PUSH_DLG";
    public static final String kEY_S_LANGUAGE = "kEY_S_LANGUAGE";
    public static final String kEY_S_PUSH_TASK_NEW_USER_ID = "kEY_S_PUSH_TASK_NEW_USER_ID";// 新用户弹窗
    public static final String kEY_S_LOGIN_EMAIL = "kEY_S_LOGIN_EMAIL";
    public static final String kEY_IN_BIND_EMAIL_GIFT = "kEY_IN_BIND_EMAIL_GIFT";
    public static final String kEY_S_AREA = "kEY_S_AREA";
    public static final String kEY_B_SIGN_IN_SWITCH = "kEY_B_SIGN_IN_SWITCH";
    public static final String kEY_S_ccwwbonusRateccww = "kEY_S_ccwwbonusRateccww";
    public static final String kEY_B_PUSH_TASK_SHOW = "kEY_B_PUSH_TASK_SHOW";
    public static final String kEY_B_FIRST_REPAIR = "kEY_B_FIRST_REPAIR";
    public static final String KEY_PUSH_PLAYED_DURATION_S = "KEY_PUSH_PLAYED_DURATION_S";
    public static final String KEY_PUSH_PLAYED_COUNT = "KEY_PUSH_PLAYED_COUNT";
    // 新注册用户首次弹窗任务中点击领取
    public static final String KEY_S_NEW_USER_GET_FREE_COINS = "KEY_S_NEW_USER_GET_FREE_COINS";
    public static final String KEY_B_NEW_USER_SAME_DEVICE = "KEY_B_NEW_USER_SAME_DEVICE";
    public static final String KEY_SOUND_EFFECT = "KEY_SOUND_EFFECT";
    public static final String KEY_BGM = "KEY_BGM";
    public static final String KEY_SPECIAL_EFFECT = "KEY_SPECIAL_EFFECT";
    public static final String SP_BOOLEAN_NEW_USER_PUSH_START_GUIDE = "SP_BOOLEAN_NEW_USER_PUSH_START_GUIDE";// 新手引导

    /**
     * KEY_SYSTEM_INFO and SP_S_SYSTEM_INFO are different strings, so they name two separate
     * entries even though both hold system parameters.
     */
    public final static String KEY_SYSTEM_INFO = "KEY_SYSTEM_INFO";     // 系统参数 - 国际化新增
    public final static String KEY_B_NEW_USER = "KEY_B_NEW_USER";     // 新用户权限控制的逻辑
    public final static String SP_S_CASINO_VERSION = "SP_S_CASINO_VERSION";// 平台统一版本
    public final static String SP_S_SYSTEM_INFO = "SP_S_SYSTEM_INFO";     // 系统参数 - 原有

    // ---------------------  海底的引导
    public final static String KEY_MACHINE_POLAY_P_POOL_TIP = "KEY_MACHINE_POLAY_P_POOL_TIP";    // 从未获得过海底齿条
    public final static String KEY_MACHINE_POLAY_P_GUIDE = "KEY_MACHINE_POLAY_P_GUIDE";           // 海底引导
    public final static String KEY_MACHINE_POLAY_P_LEVEL_MID_FIRST = "KEY_MACHINE_POLAY_P_LEVEL_MID_FIRST";// 初次进入中倍
    public final static String KEY_MACHINE_POLAY_P_LEVEL_MID_UNLOCK = "KEY_MACHINE_POLAY_P_LEVEL_MID_UNLOCK";    // 海底引导

    // 应用启动参数 - 国际化新增
    public final static String KEY_SYSTEM_LAUNCH_INFO = "KEY_SYSTEM_LAUNCH_INFO";
    public final static String KEY_USER_INFO = "KEY_USER_INFO";                 // 用戶信息
    public final static String KEY_ACCOUNT_LOGIN = "KEY_ACCOUNT_LOGIN";
    public final static String KEY_IDFA = "KEY_IDFA";
    public final static String KEY_S_STRING_RESOURCE = "KEY_S_STRING_RESOURCE";    // 录制过一些字符的语言版本

    public final static String SP_L_EFFECT_BUFF_DOT_TIME = "SP_L_EFFECT_BUFF_DOT_TIME";
    public final static String SP_B_UNIFIED_EVERYDAY_FIRST_PLAY = "SP_B_UNIFIED_EVERYDAY_FIRST_PLAY";// 收页面统一每日游戏第一次打开


    public final static String SP_GHOST_PROP_START = "SP_GHOST_PROP_START";
    public final static String SP_GHOST_PROP_SWITCH = "SP_GHOST_PROP_SWITCH";
    public final static String SP_GHOST_SPEED1 = "SP_GHOST_SPEED1";
    public final static String SP_GHOST_SPEED2 = "SP_GHOST_SPEED2";
    public final static String SP_GHOST_SPEED3 = "SP_GHOST_SPEED3";
    public final static String SP_GHOST_MELON1 = "SP_GHOST_MELON1";
    public final static String SP_GHOST_MELON2 = "SP_GHOST_MELON2";
    public final static String SP_GHOST_MELON3 = "SP_GHOST_MELON3";
    public final static String SP_GHOST_SUGAR1 = "SP_GHOST_SUGAR1";
    public final static String SP_GHOST_SUGAR2 = "SP_GHOST_SUGAR2";
    public final static String SP_B_UNIFIED_SEA_FIRST_PLAY = "SP_B_UNIFIED_SEA_FIRST_PLAY";
    public final static String SP_B_UNIFIED_SEA_AIM_FIRST = "SP_B_UNIFIED_SEA_AIM_FIRST";
    public final static String SP_B_SHOW_WECHAT_LOGIN = "SP_B_SHOW_WECHAT_LOGIN";
    public final static String SP_B_HAD_SHOW_PUSH_TASK_RECHARGE = "SP_B_HAD_SHOW_PUSH_TASK_RECHARGE";
    /**
     * This key and the _LIST key below share a description but have different values, so each
     * tracks its own entry.
     */
    public final static String KEY_B_COIN_PUSHER_DLG_SHOW_FROM_CRANE_MACHINE = "KEY_B_COIN_PUSHER_DLG_SHOW_FROM_CRANE_MACHINE";// 从非弹币机点击弹币机出现币商弹窗
    public final static String KEY_B_COIN_PUSHER_DLG_SHOW_FROM_CRANE_MACHINE_LIST = "KEY_B_COIN_PUSHER_DLG_SHOW_FROM_CRANE_MACHINE_LIST";// 从非弹币机点击弹币机出现币商弹窗

    public final static String SP_VIDEO_ZG_APPID = "SP_VIDEO_ZG_APPID";// 即构视频 appid
    public final static String SP_VIDEO_ZG_SECRET = "SP_VIDEO_ZG_SECRET";// 即构视频 key

    public final static String SP_B_WX_SERVICES_TIME_DIALOG = "SP_B_WX_SERVICES_TIME_DIALOG";  // 连接微信客服弹窗

    /**
     * Builds keyBase, then Constans.BARRAGE_SPLITE_REGEX, then UserUtils.getUserId for the
     * application instance. For example, KEY_PUSH_PLAYED_COUNT with user id 42 becomes
     * KEY_PUSH_PLAYED_COUNT, then the separator, then 42. A different user id yields a different
     * key, so values stored this way do not carry over between ids.
     */
    public static String getKeyBindUser(String keyBase) {
        StringBuilder builder = new StringBuilder();
        // The id is read on every call, so a key built before the user id changes keeps the old
        // id.
        builder.append(keyBase).append(Constans.BARRAGE_SPLITE_REGEX).append(UserUtils.getUserId(ApplicationEntrance.getInstance()));
        return builder.toString();
    }
}
