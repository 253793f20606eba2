/*
 * Builds pipe-separated strings of Build fields for sending or comparison, and reads the channel
 * id from the app's manifest meta-data. NVL turns every field into a string, using the default for
 * null, blank or "null" values. isEmulator rebuilds the full device string and checks it against
 * one fixed device-info constant.
 */
package caltetra.com.coinparty.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import caltetra.com.coinparty.common.utils.Log;
import caltetra.com.coinparty.modular.user.utils.UserAgentUtils;

/**
 * 获取设备相关信息
 */
public class DeviceUtils {
	private static final String TAG = "DeviceUtils";

    public static String getDeviceInfoWeb(Context context) {
        StringBuilder builder = new StringBuilder();
        try {
            // Only brand and model, with no market prefix, unlike getDeviceInfo.
            builder.append("BRAND=" + NVL(Build.BRAND, ""));
            builder.append("|MODEL=" + NVL(Build.MODEL, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.toString();
    }
    private static final String KEY_SYSTEM_UUID = "KEY_SYSTEM_UUID";

	public static String getDeviceInfo(Context context) {
		StringBuilder builder = new StringBuilder();
		try {
			// The string starts with "market=", so isEmulator has to use contains rather than
			// equals against its constant, which begins at BRAND.
			builder.append("market="+getMarketId(context));
			builder.append("|BRAND=" + NVL(Build.BRAND, ""));
			builder.append("|MODEL=" + NVL(Build.MODEL, ""));
			builder.append("|RELEASE=" + NVL(Build.VERSION.RELEASE, ""));
			// SDK_INT is an int; NVL turns it into text through String.valueOf, e.g. 25 becomes
			// "25".
			builder.append("|SDK_INT=" + NVL(Build.VERSION.SDK_INT, ""));
			builder.append("|CPU_ABI_=" + NVL(Build.CPU_ABI, ""));
			builder.append("|CPU_ABI2=" + NVL(Build.CPU_ABI2, ""));
			builder.append("|PRODUCT=" + NVL(Build.PRODUCT, ""));
            builder.append("|DISPLAY="+ NVL(Build.DISPLAY, ""));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return builder.toString();
	}

    /**
     * 获取友盟里面的市场id
     */
    public static String getMarketId(Context context){
        String markId = "";

        try{
            ApplicationInfo appInfo = null;
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // If the key is missing, String.valueOf gives "null". If metaData is absent, the
            // thrown exception is caught and "" is returned.
            markId = String.valueOf(appInfo.metaData.get("UMENG_CHANNEL"));
        }catch (Exception e){
            e.printStackTrace();
        }
        return markId;
    }

	public static String NVL(Object obj, String defaultValue) {
		if (obj == null) {
			return defaultValue;
		}
		try {
			// Blank or "null" (any case) falls back to the default; otherwise the untrimmed
			// original text is returned. For example, NVL(" ", "x") gives "x".
			if (String.valueOf(obj).trim().equals("")) {
				return defaultValue;
			}
			if (String.valueOf(obj).trim().equalsIgnoreCase("null")) {
				return defaultValue;
			}
			return String.valueOf(obj);
		} catch (Exception e) {
		}
		return defaultValue;
	}

    public static String getUniqueId(Context context) {
        return UserAgentUtils.getUniqueId(context);
    }


    /**
     * 设备信息与指定的模拟器信息一致时返回 true
     */
    public static boolean isEmulator(){
        Log.e("getDeviceInfo  ","getDeviceInfo   "+getDeviceInfo(GameAppUtils.getInstance()));
        // True only when the current device string contains the whole fixed constant, so every
        // listed field must match exactly.
        return getDeviceInfo(GameAppUtils.getInstance()).contains(YESHEN_DEVICE_INFO);
    }

    private static final String YESHEN_DEVICE_INFO = "BRAND=samsung|MODEL=SM-N950N|RELEASE=7.1.2|SDK_INT=25|CPU_ABI_=armeabi-v7a|CPU_ABI2=armeabi|PRODUCT=dream2ltexx|DISPLAY=dream2ltexx-user 7.1.2 NRD90M 700210421 release-keys";
}
