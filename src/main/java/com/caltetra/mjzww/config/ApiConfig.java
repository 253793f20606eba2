/*
 * Builds the parameter maps sent with HTTP API requests, signs them, and turns a map into an
 * encoded query string. A signature takes the values in ascending key order, joins the non-empty
 * ones, appends PARAM_KEY_VALUE, hashes the text with MD5 and stores the result under "auth".
 * getParamMap and getTokenParamMap use LinkedHashMaps, which keep insertion order for the wire,
 * and sign a sorted copy. The getCommParam methods build TreeMaps that are already sorted. A map
 * must be complete before it is signed, because any later change makes "auth" stale.
 */
package com.caltetra.mjzww.config;

import android.content.Context;
import android.util.Log;

import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.common.utils.SPUtil;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.utils.VersionUtils;
import com.caltetra.mjzww.modular.user.utils.UserAgentUtils;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public class ApiConfig {
    private static final String TAG = "ApiConfig";

    public static final String PARAM_OAID = "oaid";
    public static final String PARAM_IMEI = "imei";
    public static final String PARAM_KEY = "key";
    /**
     * Secret appended to the joined values before hashing; the server must use the same text, so
     * changing it invalidates every signature.
     */
    public static final String PARAM_KEY_VALUE = "YOUR_API_SIGN_KEY";

    public static final String PARAM_TOKEN = "token";
    public static final String PARAM_USERID = "userId";
    public static final String PARAM_DEVICEID = "deviceId";
    public static final String PARAM_DEVICE = "device";
    public static final String PARAM_MARKET = "market";
    public static final String PARAM_VERSION = "version";
    public static final String PARAM_AUTH = "auth";
    public static final String PARAM_LANGUAGE = "language";
    public static final String PARAM_SOURCEID = "sourceId";
    public static final String PARAM_PACKAGE_NAME = "packageName";
    public static final String PARAM_PACKAGE_NAME_VALUE = "com.caltetra.mjzwwegg";

    /**
     * The timestamp is in milliseconds and is taken on each build, so two requests with the same
     * parameters still get different signatures.
     */
    public static final String PARAM_TIME = "t";
    public static final int ANDROID_DEVICE_TYPE = 1;

    public static final int STATE_YES = 1;

    /**
     * The values are copied into a TreeMap so they are joined in natural String key order whatever
     * map the caller passes; keys themselves are not hashed. Example: {t=100, device=1, token=""}
     * iterates device, t, token and hashes "1100" plus the key. params must be non-null, since
     * TreeMap.putAll rejects null. An empty map still yields a hash of the key alone, unlike the
     * TreeMap overload below.
     */
    public static String getAuth(Context context, Map<String, String> params) {
        Map<String, String> paramSort = new TreeMap<>();
        paramSort.putAll(params);
        StringBuilder auth = new StringBuilder();
        for (String key : paramSort.keySet()) {
            String value = paramSort.get(key);
            if (!StringUtil.isEmpty(value)) {
                auth.append(value);
            }
        }
        return StringUtil.md5(auth + PARAM_KEY_VALUE);
    }

    /**
     * Caller params are merged after the defaults, so a caller key such as "t" or "token" replaces
     * the default value. The signature is computed after the merge and added last, so it covers
     * the overrides but not itself.
     */
    public static Map<String, String> getParamMap(Context context, Map<String, String> params) {
        Map<String, String> basicParamsMap = new LinkedHashMap<>();
        basicParamsMap.put(ApiConfig.PARAM_TIME, "" + System.currentTimeMillis());
        //device 1 Android
        basicParamsMap.put(ApiConfig.PARAM_DEVICE, ApiConfig.ANDROID_DEVICE_TYPE + "");
        // Same text as PARAM_PACKAGE_NAME_VALUE, which getCommParamMap sends; the two literals are
        // separate, so editing one does not change the other.
        String packageName = "com.caltetra.mjzwwegg";
        basicParamsMap.put(ApiConfig.PARAM_PACKAGE_NAME, packageName);
        basicParamsMap.put(ApiConfig.PARAM_TOKEN, UserUtils.getUserToken(context));
        basicParamsMap.put(ApiConfig.PARAM_MARKET, ApplicationEntrance.getInstance().getChannel(context));
        basicParamsMap.put(ApiConfig.PARAM_VERSION, VersionUtils.getVersionName());
        basicParamsMap.put("deviceInformation", UserAgentUtils.getDeviceInfo(context));
        basicParamsMap.put(ApiConfig.PARAM_OAID, SPUtil.getString(context, "SP_DEVICES_INFO_OAID"));
        basicParamsMap.put(ApiConfig.PARAM_IMEI,SPUtil.getString(context, "SP_DEVICES_INFO_IMEI"));

        // A null or empty params map adds nothing.
        if (params != null && params.size() > 0) {
            basicParamsMap.putAll(params);
        }

        String paamKey = getAuth(context, basicParamsMap);
        basicParamsMap.put(ApiConfig.PARAM_AUTH, paamKey);

        return basicParamsMap;
    }

    /**
     * 公用参数
     *
     * @param context
     * @return
     */
    public static TreeMap<String, String> getCommParamMap(Context context) {
        // Unlike getParamMap, this map adds userId and takes the version from
        // Constans.VERSION_NAME instead of VersionUtils.
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put(PARAM_TIME, "" + System.currentTimeMillis());
        treeMap.put(PARAM_TOKEN, UserUtils.getUserToken(context));
        treeMap.put(PARAM_USERID, UserUtils.getUserId(context));
        treeMap.put(ApiConfig.PARAM_DEVICE, ApiConfig.ANDROID_DEVICE_TYPE + "");
        treeMap.put(ApiConfig.PARAM_MARKET, ApplicationEntrance.getInstance().getChannel(context));
        treeMap.put("deviceInformation", UserAgentUtils.getDeviceInfo(context));
        treeMap.put(PARAM_VERSION, Constans.VERSION_NAME);
        treeMap.put(PARAM_PACKAGE_NAME, PARAM_PACKAGE_NAME_VALUE);
        treeMap.put(PARAM_OAID, SPUtil.getString(context, "SP_DEVICES_INFO_OAID"));
        treeMap.put(PARAM_IMEI, SPUtil.getString(context, "SP_DEVICES_INFO_IMEI"));
        return treeMap;
    }

    /**
     * 公用参数
     *
     * @param context
     * @return
     */
    public static TreeMap<String, String> getCommParamMap(Context context, String... paramV) {
        TreeMap<String, String> treeMap = getCommParamMap(context);
        // paramV alternates key and value. An odd count drops every pair, not just the last one:
        // ("roomId","5","x") adds nothing. Pairs overwrite common keys of the same name.
        if (paramV != null && paramV.length > 0 && paramV.length % 2 == 0) {
            for (int i = 0; i < paramV.length; i = i + 2) {
                treeMap.put(paramV[i], paramV[i + 1]);
            }
        }
        return treeMap;
    }

    /**
     * 公用参数+签名
     *
     * @param context
     * @return
     */
    public static TreeMap<String, String> getCommParamAuthMap(Context context, String... paramV) {
        TreeMap<String, String> params = getCommParamMap(context, paramV);
        return setCommParamAuth(params);
    }

    /**
     * 添加签名字段
     *
     * @param params
     */
    public static TreeMap<String, String> setCommParamAuth(TreeMap<String, String> params) {
        // A null map is returned as null and stays unsigned.
        if (params != null) {
            String paamKey = getAuth(params);
            params.put(ApiConfig.PARAM_AUTH, paamKey);
        }
        return params;
    }

    /**
     * A TreeMap already iterates in sorted order, so it is hashed directly. A null or empty map
     * gives "" instead of a hash. An existing "auth" entry is hashed like any other value, so
     * re-signing a signed map includes the old signature.
     */
    public static String getAuth(TreeMap<String, String> params) {
        if (params != null && params.size() > 0) {
            StringBuilder auth = new StringBuilder();
            for (String key : params.keySet()) {
                String value = params.get(key);
                if (!StringUtil.isEmpty(value)) {
                    auth.append(value);
                }
            }
            return StringUtil.md5(auth + PARAM_KEY_VALUE);
        }
        return "";
    }

    /**
     * 使用指定token的参数+签名
     *
     * @param context
     * @param params
     * @param token
     * @return
     */
    public static Map<String, String> getTokenParamMap(Context context, Map<String, String> params, String token) {
        // Only the timestamp and the caller's token are used as defaults; the stored user token
        // and device fields are not added.
        Map<String, String> basicParamsMap = new LinkedHashMap<>();
        basicParamsMap.put(PARAM_TIME, "" + System.currentTimeMillis());
        basicParamsMap.put(ApiConfig.PARAM_TOKEN, token);

        if (params != null && params.size() > 0) {
            basicParamsMap.putAll(params);
        }
        String paamKey = getAuth(context, basicParamsMap);
        basicParamsMap.put(ApiConfig.PARAM_AUTH, paamKey);
        return basicParamsMap;
    }

    /*转成get字符串*/
    public static StringBuilder getRequestData(Map<String, String> params) {
        // Keys are appended raw and values are URL-encoded as UTF-8, with null values sent as
        // empty. Example: {t=1, a="x y"} becomes "t=1&a=x+y", in the map's iteration order. For an
        // empty map, removing the last character throws; the exception is caught and the result
        // stays empty.
        StringBuilder encodedParams = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String value = entry.getValue() == null ? "" : entry.getValue();
                encodedParams.append(entry.getKey()).append("=").append(URLEncoder.encode(value, "utf-8"));
                encodedParams.append("&");
            }
            // Drops the '&' left after the last pair.
            encodedParams.deleteCharAt(encodedParams.length() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 参数中含token，只记录长度
        Log.i(TAG, "param length=" + encodedParams.length());
        return encodedParams;
    }
}
