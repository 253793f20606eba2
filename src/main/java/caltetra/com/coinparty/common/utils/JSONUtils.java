/*
 * Reads values from org.json objects and returns a fallback instead of throwing when the object or
 * key is missing or holds JSON null.
 */
package caltetra.com.coinparty.common.utils;

import org.json.JSONObject;

/**
 * org.json helpers.
 */
public class JSONUtils {

    /**
     * key的值转成字符串，没有或为null时返回""
     */
    public static String getString(JSONObject jsonObject, String key) {
        if (jsonObject == null || !jsonObject.has(key) || jsonObject.isNull(key)) {
            return "";
        }
        return String.valueOf(jsonObject.opt(key));
    }

    /**
     * key的值转成int，没有或不是数字时返回defaultValue
     */
    public static int getInt(JSONObject jsonObject, String key, int defaultValue) {
        if (jsonObject == null || !jsonObject.has(key) || jsonObject.isNull(key)) {
            return defaultValue;
        }
        // optInt also converts numeric strings, so "12" gives 12 and "abc" gives defaultValue.
        return jsonObject.optInt(key, defaultValue);
    }
}
