/*
 * Builds the parameter maps sent with HTTP requests, signs them, and turns them into a
 * form-encoded body. Each builder fills shared fields such as time, user id, token, channel,
 * version and device identifiers. It then merges the caller's entries over those fields and adds
 * an auth value computed by getAuth. getAuth sorts the entries by key, joins the non-empty values,
 * appends PARAM_KEY_VALUE and takes the MD5, so the signature depends on the values and their key
 * order but not on the key names. getRequestData turns any finished map into a key=value query
 * string.
 */
package caltetra.com.coinparty.common.config;

import android.content.Context;
import android.util.Log;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import com.caltetra.mjzww.ApplicationEntrance;
import caltetra.com.coinparty.common.utils.SPUtil;
import caltetra.com.coinparty.common.utils.StringUtil;
import caltetra.com.coinparty.modular.user.utils.UserAgentUtils;
import caltetra.com.coinparty.modular.user.utils.UserUtils;

public class ApiConfig {

    private static final String TAG = "ApiConfig";

    public static final int ANDROID_DEVICE_TYPE = 1;

    public static final int STATE_YES = 1;

    public static int APP_MACHINE_TYPE = 0;

    /**
     * 参数key
     */
    public static final String PARAM_KEY = "key";
    /**
     * Appended to the joined values before hashing in both getAuth methods, so changing it changes
     * every signature.
     */
    public static final String PARAM_KEY_VALUE = "YOUR_PARAM_KEY_VALUE";
    public static final String PARAM_TIME = "t";
    public static final String PARAM_DEVICE = "device";
    public static final String PARAM_USERID = "userId";
    public static final String PARAM_TOKEN = "token";
    public static final String PARAM_PACKAGE_NAME = "packageName";
    public static final String PARAM_MARKET = "market";
    public static final String PARAM_DEVICE_IDFA = "idfa";
    public static final String PARAM_LANGUAGE = "language";
    public static final String PARAM_AUTH = "auth";
    public static final String PARAM_GLOBAL_TYPE = "globalType";
    public static final String PARAM_LANGUAGE_CONTENT = "zh-CN";
    public static final String PARAM_DEVICEID = "deviceId";
    public static final String PARAM_SOURCEID = "sourceId";
    public static final String PARAM_VERSION = "version";
    public static final String PARAM_DEVICE_INFORMATION = "deviceInformation"; // 设备信息
    public static final String PARAM_OAID = "oaid"; // oaid
    public static final String PARAM_IMEI = "imei"; // imei
    public static final String PARAM_APP_TYPE = "appType";
    /**
     * 默认全局类型
     */
    private static final String GLOBAL_TYPE_VALUE = "0";

    /**
     * 原来校验
     */
    public static String getAuth(Context context, Map<String, String> paramMap) {
        // Copying into a TreeMap orders the entries by ascending key, however paramMap was built,
        // so the hash does not depend on insertion order.
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.putAll(paramMap);
        StringBuilder builder = new StringBuilder();
        for (String key : treeMap.keySet()) {
            String value = treeMap.get(key);
            // Empty values are skipped, so a field set to empty hashes the same as an absent one.
            // Example: {t=5, device=1, market=} sorts to device, market, t and joins to 15 before
            // the key is appended.
            if (!StringUtil.isEmpty(value)) {
                builder.append(value);
            }
        }
        return StringUtil.md5(builder.toString() + PARAM_KEY_VALUE);
    }
    /**
     * 公共参数
     */
    public static Map<String, String> getParamMap(Context context, Map<String, String> params) {
        // LinkedHashMap keeps insertion order, so getRequestData later writes the fields in the
        // order they are put here.
        Map<String, String> paramMap = new LinkedHashMap<>();
        paramMap.put(PARAM_TIME, System.currentTimeMillis() + "");
        paramMap.put(PARAM_DEVICE, ANDROID_DEVICE_TYPE + "");
        paramMap.put(PARAM_USERID, UserUtils.getUserId(context));
        paramMap.put(PARAM_TOKEN, UserUtils.getUserToken(context));
        paramMap.put(PARAM_MARKET, ApplicationEntrance.getInstance().getChannel());
        paramMap.put(PARAM_VERSION, getUserParamVersion());
        paramMap.put(PARAM_DEVICE_INFORMATION, UserAgentUtils.getDeviceInfo(context));  // 设备信息
        paramMap.put(PARAM_OAID, SPUtil.getString(context, "SP_DEVICES_INFO_OAID")); // oaid
        paramMap.put(PARAM_IMEI, SPUtil.getString(context, "SP_DEVICES_INFO_IMEI")); // imei
        paramMap.put(PARAM_APP_TYPE, String.valueOf(Constans.APP_TYPE));

        paramMap.put(PARAM_DEVICE_IDFA, UserAgentUtils.getUniqueId(context));
        paramMap.put(PARAM_PACKAGE_NAME, "com.caltetra.mjzww");
        paramMap.put(PARAM_GLOBAL_TYPE, GLOBAL_TYPE_VALUE);
        paramMap.put(PARAM_SOURCEID, "0");
        paramMap.put(PARAM_LANGUAGE, PARAM_LANGUAGE_CONTENT);
        // Caller entries go in after the defaults, so a caller key such as version replaces the
        // default value.
        if (params != null && params.size() > 0) {
            paramMap.putAll(params);
        }
        // Auth is added last so the hash covers every other field, including the caller's; the
        // auth entry itself is not part of the input.
        paramMap.put(PARAM_AUTH, getAuth(context, paramMap));
        return paramMap;
    }

    /**
     * 公共参数，直接使用 market 参数作为渠道号
     */
    public static TreeMap<String, String> getCommParamMap(Context context, boolean isNeedDeviceInfo) {

        // A TreeMap keeps the keys sorted, matching the order getAuth uses; no auth is added here,
        // see setCommParamAuth.
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put(PARAM_TIME, System.currentTimeMillis() + "");
        treeMap.put(PARAM_TOKEN, UserUtils.getUserToken(context));
        treeMap.put(PARAM_USERID, UserUtils.getUserId(context));

        treeMap.put(PARAM_DEVICE, ANDROID_DEVICE_TYPE + "");
        treeMap.put(PARAM_MARKET, ApplicationEntrance.getInstance().getChannel());

        // Device information is included only when requested, and when it is absent it cannot
        // affect the signature.
        if (isNeedDeviceInfo) {
            treeMap.put(PARAM_DEVICE_INFORMATION, UserAgentUtils.getDeviceInfo(context));  // 设备信息
        }

        treeMap.put(PARAM_VERSION, getUserParamVersion());
        treeMap.put(PARAM_APP_TYPE, String.valueOf(Constans.APP_TYPE)); // 类型标记
        treeMap.put(PARAM_OAID, SPUtil.getString(context, "SP_DEVICES_INFO_OAID")); // oaid
        treeMap.put(PARAM_IMEI, SPUtil.getString(context, "SP_DEVICES_INFO_IMEI")); // imei
        treeMap.put(PARAM_DEVICE_IDFA, UserAgentUtils.getUniqueId(context));
        treeMap.put(PARAM_PACKAGE_NAME, "com.caltetra.mjzww");
        treeMap.put(PARAM_GLOBAL_TYPE, GLOBAL_TYPE_VALUE);
        // 添加默认渠道号
        treeMap.put(PARAM_SOURCEID, "0");
        treeMap.put(PARAM_LANGUAGE, PARAM_LANGUAGE_CONTENT);
        return treeMap;
    }

    private static String getUserParamVersion() {
        // Fixed version string sent in every version field, whatever build is installed.
        String version = "3.1.0";
        return version;
    }


    public static TreeMap<String, String> getCommParamMap(Context context, String... otherPramaArray) {
        // Defaults to leaving out device information.
        return getCommParamMap(context, false, otherPramaArray);
    }

    /**
     * @param otherPromas      多参数，公共参数后面，key,value,成对
     */
    public static TreeMap<String, String> getCommParamMap(Context context, boolean isNeedDeviceInfo, String... otherPromas) {
        TreeMap<String, String> treeMap = getCommParamMap(context, isNeedDeviceInfo);
        if (otherPromas != null && otherPromas.length > 0) {
            // Pairs are read as key, value; an odd count drops all extras, so (a, 1, b) adds
            // nothing.
            if (otherPromas.length % 2 == 0) {
                for (int i = 0; i < otherPromas.length; i += 2) {
                    // Extra pairs are put after the shared fields and overwrite any field with the
                    // same key.
                    treeMap.put(otherPromas[i], otherPromas[i + 1]);
                }
            }
        }
        return treeMap;
    }

    public static TreeMap<String, String> getCommParamAuthMap(Context context, String... otherPramaArray) {
        // Builds the shared map with extras, then signs it.
        return setCommParamAuth(getCommParamMap(context, false, otherPramaArray));
    }

    public static TreeMap<String, String> getCommParamAuthMap(Context context, boolean isNeedDeviceInfo, String... otherPramaArray) {
        return setCommParamAuth(getCommParamMap(context, isNeedDeviceInfo, otherPramaArray));
    }

    /**
     * 公共参数处理
     */
    public static TreeMap<String, String> setCommParamAuth(TreeMap<String, String> treeMap) {
        if (treeMap != null) {
            // Auth is computed before it is put, so it hashes only the other entries; calling this
            // twice would include the first auth in the second hash.
            treeMap.put(PARAM_AUTH, getAuth(treeMap));
        }
        return treeMap;
    }

    public static String getAuth(TreeMap<String, String> treeMap) {
        String auth = "";
        // A null or empty map gives an empty auth string instead of the hash of the key alone.
        if (treeMap != null && treeMap.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (String key : treeMap.keySet()) {
                String value = treeMap.get(key);
                if (!StringUtil.isEmpty(value)) {
                    builder.append(value);
                }
            }
            auth = StringUtil.md5(builder.toString() + PARAM_KEY_VALUE);
        }
        return auth;
    }

    /**
     * 使用指定 token 的参数
     */
    public static Map<String, String> getTokenParamMap(Context context, Map<String, String> params, String token) {
        // Only the time and the given token are preset; user id, device and channel fields are
        // left to the caller's map.
        Map<String, String> paramMap = new LinkedHashMap<>();
        paramMap.put(PARAM_TIME, System.currentTimeMillis() + "");
        paramMap.put(PARAM_TOKEN, token);
        if (params != null && params.size() > 0) {
            paramMap.putAll(params);
        }
        paramMap.put(PARAM_AUTH, getAuth(context, paramMap));
        return paramMap;
    }

    /**
     * 请求数据
     */
    public static StringBuilder getRequestData(Map<String, String> paramMap) {
        StringBuilder builder = new StringBuilder();
        // URLEncoder.encode with a charset name declares a checked encoding exception, hence the
        // try.
        try {
            for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                String value = entry.getValue();
                // Null values are sent as an empty value rather than the text null.
                if (value == null) {
                    value = "";
                }
                // Keys are written unencoded; only values pass through URLEncoder, which turns a
                // space into +. Example: {t=5, a=x y} becomes t=5&a=x+y.
                builder.append(entry.getKey()).append("=");
                builder.append(URLEncoder.encode(value, "utf-8"));
                builder.append("&");
            }
            // Drops the trailing &. For an empty map the index is -1, the exception it raises is
            // caught, and an empty builder is returned.
            builder.deleteCharAt(builder.length() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i(TAG, "param length=" + builder.length());
        return builder;
    }
}
