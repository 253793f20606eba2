// Stand-in for the EChat customer-service SDK (outside service, not served): JSON helpers on org.json. toJSON writes a Map's
// entries, or an object's public fields; values other than numbers, booleans and strings are written as text.
package com.landaria.echatsdk.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class JsonUtil {

    /** The parsed object, or an empty one when the text is missing or not a JSON object. */
    public static JSONObject fromJson(String json) {
        if (json == null) {
            return new JSONObject();
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public static Map<String, Object> toMap(JSONObject json) {
        Map<String, Object> map = new LinkedHashMap<>();
        if (json == null) {
            return map;
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, json.opt(key));
        }
        return map;
    }

    public static String toJSON(Object object) {
        JSONObject json = new JSONObject();
        try {
            if (object instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) object).entrySet()) {
                    json.put(String.valueOf(entry.getKey()), plain(entry.getValue()));
                }
            } else if (object != null) {
                for (Field field : object.getClass().getFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        json.put(field.getName(), plain(field.get(object)));
                    }
                }
            }
        } catch (JSONException | IllegalAccessException e) {
            LogUtils.e(e);
        }
        return json.toString();
    }

    private static Object plain(Object value) {
        if (value == null) {
            return JSONObject.NULL;
        }
        if (value instanceof Number || value instanceof Boolean || value instanceof String) {
            return value;
        }
        return String.valueOf(value);
    }
}
