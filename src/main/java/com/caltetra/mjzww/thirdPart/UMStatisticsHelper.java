/*
 * Wraps the Umeng SDK for channel lookup, startup configuration, event reporting, lifecycle hooks
 * and forwarding of share and login results. The channel is read from manifest meta-data and feeds
 * both preInit and is360Channel. Recharge tracking shares state across calls: onEventCharge and
 * onEventChargeStart each send a Yy_recharge event and also store their attributes in keyTotalMap.
 * onEventChargeConfirmOrSuc later sends that whole accumulated map under whatever event id it is
 * given. After a success event it drops the result and channel entries, so the next recharge has
 * to set them again.
 */
package com.caltetra.mjzww.thirdPart;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.UMShareAPI;

import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * umeng统计
 */

public class UMStatisticsHelper {

    /**
     * Compared with the resolved channel. The "official" fallback from getChannel never equals it,
     * so a missing manifest entry counts as not 360.
     */
    private static final String CHANNEL_360 = "360";

    /**
     * True only when the manifest meta-data value is exactly "360", for example
     * UMENG_CHANNEL="360". A missing, empty or unreadable value gives false.
     */
    public static boolean is360Channel(Context context) {
        if (TextUtils.equals(UMStatisticsHelper.getChannel(context), CHANNEL_360))
            return true;
        else
            return false;
    }



    /**
     * Passes the same channel that getChannel resolves, so analytics is configured with the
     * manifest channel or with "official".
     */
    public static void preInit(Context context) {
        String appId = "YOUR_UMENG_APP_KEY"; // umeng_id
        String channel = UMStatisticsHelper.getChannel(context);
        UMConfigure.preInit(context, appId, channel);
    }

    public static void init(Context context) {
        // Registers as a phone-type device. Logging is switched off right after init, so SDK log
        // output stays silent.
        UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE, "");
        UMConfigure.setLogEnabled(false);
    }

    /**
     * @Description 友盟渠道策略
     */
    public static String getChannel(Context context) {
        // Starts empty so that every failure path below ends in the "official" fallback.
        String channel = "";
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                // The GET_META_DATA flag is what makes the package manager fill appInfo.metaData.
                // Without it the bundle is null and the lookup always falls back.
                ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
                if (appInfo != null && appInfo.metaData != null) {
                    // Bundle.getString returns null when the key is absent, and also when it is
                    // not stored as a string. The isEmpty check below covers that null.
                    channel = appInfo.metaData.getString("UMENG_CHANNEL");
                }
            }
        } catch (Exception e) {
            // Any lookup failure, such as an unknown package name, is printed and swallowed. The
            // channel stays empty and the fallback applies.
            e.printStackTrace();
        }
        // TextUtils.isEmpty is true for both null and "". A missing key or a failed lookup
        // therefore returns "official", while UMENG_CHANNEL="360" returns "360".
        if (TextUtils.isEmpty(channel)) {
            channel = "official";
        }
        return channel;
    }

    /**
     * @Description 普通事件统计：不带Label的事件统计
     */
    public static void onEvent(Context context, String eventId) {
        if (!"release".equals("release")) {
            return; // 如果不是生产环境，不启用统计功能
        }

        // Sends a plain event with no attributes under the given id.
        MobclickAgent.onEvent(context, eventId);
    }

    /**
     * @Description 现金统计：奖励的现金及用途统计，即：统计架设投入的现金总成本
     */
    public static void bonus(double coin, int source) {
        if (!"release".equals("release")) {
            return; // 如果不是生产环境，不启用统计功能
        }
    }

    /**
     * @Description 现金币统计
     */
    public static void pay(double cash, double source, int coin) {
        if (!"release".equals("release")) {
            return; // 如果不是生产环境，不启用统计功能
        }
    }

    /**
     * @Description 物品购买情况统计
     */
    public static void buy(String item, int amount, double price) {
        if (!"release".equals("release")) {
            return; // 如果不是生产环境，不启用统计功能
        }
    }


    public static void onCreate(Context context) {
    }


    // 充值------------------------------------------------

    public static final String RECHARGE_UM_TYPE_NORMAL = "Yy_recharge";
    /**
     * Event id used for the second report that onEventCharge sends when the key is the recharge
     * channel.
     */
    public static final String RECHARGE_UM_TYPE_CHECK = "Yy_Recharge_Check";
    /**
     * When onEventChargeConfirmOrSuc receives this id, it clears the result and channel entries
     * from keyTotalMap after sending.
     */
    public static final String RECHARGE_UM_TYPE_SUCCESS = "Recharge_Success";
    //  兑换页面统计
    public static final String RECHARGE_UM_TYPE_GASHAPON = "Gashapon_Recharge";

    public static final String RECHARGE_UM_TYPE_FIRST_POP = "First_Pop";
    public static final String RECHARGE_UM_TYPE_HOLD_POP_OLD = "Old_Hold_RePop";
    public static final String RECHARGE_UM_TYPE_HOLD_POP_NEW = "New_Hold_RePop";

    public static final String KEY_RECHARGE_CHANNEL = "Recharge_Channel";
    public static final String KEY_RECHARGE_AMOUNT = "Yy_Amount";
    public static final String KEY_RECHARGE_LEVEL = "Yy_UserLevel";
    public static final String KEY_RECHARGE_RESULT = "Recharge_Result";
    public static final String KEY_SOURCE_RECHARGE = "Recharge_SourcePage";

    public static final String CHANNEL_RECHARGE_ZFB = "Recharge_Channel_AliPay";
    public static final String CHANNEL_RECHARGE_WX = "Recharge_Channel_WeChat";
    public static final String CHANNEL_RECHARGE_UNION = "Recharge_Channer_UnionPay";
    public static final String CHANNEL_RECHARGE_PAYPAL = "Recharge_Channer_Paypal";
    public static final String VALUE_RECHARGE_AMOUNT_FIRST = "Amount_";
    /**
     * Prefix joined to the numeric level in onEventChargeStart. For example, level 7 becomes
     * "UserLevel_7".
     */
    public static final String KEY_RECHARGE_LEVEL_FIRST = "UserLevel_";


    //充值结果
    public static final String RECHARGE_RESULT_FAILURE = "Recharge_Result_Failure";
    public static final String RECHARGE_RESULT_SUCCESS = "Recharge_Result_Success";


    public static final String SOURCE_RECHARGE_PERSONAL = "Recharge_Source_Personal";
    public static final String SOURCE_RECHARGE_HOME = "Recharge_Source_Home";
    public static final String SOURCE_RECHARGE_ROOM_BALANCE = "Gashapon_Source_RoomBalance";
    public static final String SOURCE_RECHARGE_ROOM_POP = "Gashapon_Source_RoomPop";
    public static final String SOURCE_RECHARGE_ROOM_BALANCE_WAWA = "Recharge_Source_WawaRoomBalance";
    public static final String SOURCE_RECHARGE_ROOM_POP_WAWA = "Recharge_Source_WawaRoomPop";
    public static final String SOURCE_RECHARGE_ROOM_LEVEL_WAWA = "Recharge_Source_WawaLevel";
    public static final String SOURCE_RECHARGE_ROOM_BALANCE_MAGIC = "Recharge_Source_MagicRoomBalance";
    public static final String SOURCE_RECHARGE_ROOM_POP_MAGIC = "Recharge_Source_MagicRoomPop";
    public static final String SOURCE_RECHARGE_ROOM_BALANCE_PUSH = "Recharge_Source_PushRoomBalance";
    public static final String SOURCE_RECHARGE_ROOM_POP_PUSH = "Recharge_Source_PushRoomPop";
    public static final String SOURCE_RECHARGE_ROOM_LEVEL_PUSH = "Recharge_Source_PushLevel";
    public static final String SOURCE_RECHARGE_ROOM_GAMING_POP_MAGIC = "Recharge_Source_MagicRoomGamingPop";
    public static final String SOURCE_RECHARGE_HOLD_FRONT_CLOSE = "Hold_FrontClose";
    public static final String SOURCE_RECHARGE_HOLD_REBUTTON = "Hold_ReButton";
    public static final String PAGE_RECHARGE_ACT = "Recharge_Act";
    //充值界面名 首充界面，长包页
    public static final String PAGE_RECHARGE_MAGIC_BALL_ROOM = "Recharge_Magic_Ball";
    //充值界面统计
    public static final String PAGE_RECHARGE_CURRENCY = "Recharge_Currency";


    /**
     * Static accumulator shared by the recharge calls for the whole process. Each put replaces the
     * earlier value for that key, so it holds the latest page, source, level, channel and result.
     * It is sent as the attribute map of the confirm or success event.
     */
    private static Map<String, String> keyTotalMap = new HashMap<>();

    /**
     * @Description 新增哪个值配合哪个key使用       几个key需要和几个值
     */
    public static void onEventCharge(Context context, String key, String value) {
        if (!"release".equals("release")) {
            return; // 如果不是生产环境，不启用统计功能
        }

        // One-entry map so the Yy_recharge event carries only this single attribute.
        Map<String, String> map = new HashMap<>(1);
        map.put(key, value);
        // Also remembered in keyTotalMap, so a later confirm or success event reports the value
        // together with the start attributes.
        keyTotalMap.put(key, value);

        // Every call reports Yy_recharge. When the key is KEY_RECHARGE_CHANNEL, a second
        // Yy_Recharge_Check event with the same single attribute follows.
        MobclickAgent.onEvent(context, RECHARGE_UM_TYPE_NORMAL, map);
        if (KEY_RECHARGE_CHANNEL.equals(key)) {
            MobclickAgent.onEvent(context, RECHARGE_UM_TYPE_CHECK, map);
        }
    }

    public static void onEventChargeStart(Context context, String rechargePage, String sourcePage, int userLevel) {

        if (!"release".equals("release")) {
            return; // 如果不是生产环境，不启用统计功能
        }
//        记录到 keytotal
        Map<String, String> map = new HashMap<>();
        // This page key has no named constant, but it is written to both maps under the same
        // literal.
        map.put("Yy_RechargePage", rechargePage);
        map.put(KEY_SOURCE_RECHARGE, sourcePage);
        // Level is reported as a string with a prefix. For example, userLevel 3 is sent as
        // "UserLevel_3".
        map.put(KEY_RECHARGE_LEVEL, KEY_RECHARGE_LEVEL_FIRST + userLevel);

        // The same three values are copied into keyTotalMap and overwrite any earlier start. The
        // channel and result from a previous flow are kept until they are replaced or cleared.
        keyTotalMap.put("Yy_RechargePage", rechargePage);
        keyTotalMap.put(KEY_SOURCE_RECHARGE, sourcePage);
        keyTotalMap.put(KEY_RECHARGE_LEVEL, KEY_RECHARGE_LEVEL_FIRST + userLevel);

        MobclickAgent.onEvent(context, RECHARGE_UM_TYPE_NORMAL, map);
    }


    public static void onEventChargeConfirmOrSuc(Context context, String type) {
        if (!"release".equals("release")) {
            return; // 如果不是生产环境，不启用统计功能
        }
        // If neither onEventCharge nor onEventChargeStart has stored anything yet, no event is
        // sent.
        if (!keyTotalMap.isEmpty()) {
            // Sends the shared map itself, so every accumulated attribute goes out under the given
            // event id.
            MobclickAgent.onEvent(context, type, keyTotalMap);
            //成功后 清楚keytotal
            if (RECHARGE_UM_TYPE_SUCCESS.equals(type)) {
                // Only the result and the channel are removed. For example, after Recharge_Success
                // with {page, source, level, channel, result}, the map keeps {page, source, level}
                // for the next event.
                keyTotalMap.remove(KEY_RECHARGE_RESULT);
                keyTotalMap.remove(KEY_RECHARGE_CHANNEL);
            }
        }
    }

    /**
     * 首充 入口统计
     *
     * @param context
     * @param type
     * @param key
     * @param value
     */
    public static void onEventTypeCharge(Context context, String type, String key, String value) {
        if (!"release".equals("release")) {
            return; // 如果不是生产环境，不启用统计功能
        }

        // Unlike onEventCharge, this leaves keyTotalMap untouched and sends one attribute under
        // the caller's own event id.
        Map<String, String> map = new HashMap<>(1);
        map.put(key, value);
        MobclickAgent.onEvent(context, type, map);
    }


    public static void onResume(Context ctx) {
        MobclickAgent.onResume(ctx); // 申明在UMConfigure.init()执行后调用
    }

    public static void onPause(Context ctx) {
        MobclickAgent.onPause(ctx); // 申明在UMConfigure.init()执行后调用
    }

    /**
     * umeng 的 分享与登录回调的集成
     * @param activity
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public static void onActivityResult(Activity activity,int requestCode, int resultCode, Intent data){
        // Hands activity results to UMShareAPI so that Umeng share and login callbacks, such as
        // the getPlatformInfo listener in WeChatHelper, can complete. A null activity is ignored,
        // and exceptions are printed and swallowed.
        try {
            if(activity!=null){
                UMShareAPI.get(activity).onActivityResult(requestCode,resultCode,data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private static String getMacByJavaAPI() {
        try {
            Enumeration<NetworkInterface> netInterfaces = NetworkInterface
                    .getNetworkInterfaces();
            while (netInterfaces.hasMoreElements()) {
                NetworkInterface netInterface = netInterfaces
                        .nextElement();
                if ("wlan0".equals(netInterface.getName())
                        || "eth0".equals(netInterface.getName())) {
                    byte[] address = netInterface.getHardwareAddress();
                    // 只看第一个匹配的网卡，没有地址时直接返回 null
                    if (address == null || address.length == 0) {
                        return null;
                    }
                    StringBuilder builder = new StringBuilder();
                    for (byte b : address) {
                        builder.append(String.format("%02X:", b));
                    }
                    if (builder.length() > 0) {
                        builder.deleteCharAt(builder.length() - 1);
                    }
                    return builder.toString().toLowerCase(Locale.getDefault());
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean checkPermission(Context context, String permission) {
        boolean result = false;
        if (context == null) {
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Class clazz = Class.forName("android.content.Context");
                Method method = clazz.getMethod("checkSelfPermission", String.class);
                int grantResult = (Integer) method.invoke(context, permission);
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    result = true;
                } else {
                    result = false;
                }
            } catch (Throwable e) {
                e.printStackTrace();
                result = false;
            }
        } else {
            PackageManager pm = context.getPackageManager();
            if (pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                result = true;
            }
        }
        return result;
    }
}
