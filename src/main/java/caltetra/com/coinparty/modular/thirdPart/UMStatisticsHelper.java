/*
 * Wraps the Umeng statistics SDK. init configures it, getChannel reads the build channel from the
 * manifest meta-data with a fallback, and the onEvent methods report events. A recharge start is
 * sent as one event whose parameters carry the page, the source and the user level, with the level
 * written behind the UserLevel_ prefix.
 */
package caltetra.com.coinparty.modular.thirdPart;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

/**
 * umeng统计
 */
public class UMStatisticsHelper {

    private static final String CHANNEL_HUAWEI = "huawei";

    public static final String RECHARGE_UM_TYPE_NORMAL = "Yy_recharge";
    public static final String KEY_SOURCE_RECHARGE = "Recharge_SourcePage";
    public static final String KEY_RECHARGE_LEVEL = "Yy_UserLevel";
    public static final String KEY_RECHARGE_LEVEL_FIRST = "UserLevel_";

    /**
     * True only when the manifest channel is exactly "huawei".
     */
    public static boolean isHuaWeiChannel(Context context) {
        // getChannel never returns an empty value, so a missing channel compares as official and
        // this yields false.
        return TextUtils.equals(getChannel(context), CHANNEL_HUAWEI);
    }

    /**
     * The app key and channel come from the preInit call of the Application, so that runs first.
     */
    public static void init(Context context) {
        UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE, "");
        UMConfigure.setLogEnabled(false);
    }

    /**
     * @Description 友盟渠道策略
     */
    public static String getChannel(Context context) {
        // Any exception, or missing meta-data, leaves channel empty. getString gives null for an
        // absent UMENG_CHANNEL key. Both cases become official, so callers always get a non-empty
        // string.
        String channel = "";
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
                if (appInfo != null && appInfo.metaData != null) {
                    channel = appInfo.metaData.getString("UMENG_CHANNEL");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(channel)) {
            channel = "official";
        }
        return channel;
    }

    /**
     * @Description 普通事件统计：不带Label的事件统计
     */
    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    /**
     * 充值开始:页面、来源和用户等级
     */
    public static void onEventChargeStart(Context context, String rechargePage, String sourcePage, int userLevel) {
        Map<String, String> map = new HashMap<>();
        map.put("Yy_RechargePage", rechargePage);
        map.put(KEY_SOURCE_RECHARGE, sourcePage);
        // The level is sent as text with a prefix: userLevel 5 becomes UserLevel_5 under the
        // Yy_UserLevel key.
        map.put(KEY_RECHARGE_LEVEL, KEY_RECHARGE_LEVEL_FIRST + userLevel);
        MobclickAgent.onEvent(context, RECHARGE_UM_TYPE_NORMAL, map);
    }
}
