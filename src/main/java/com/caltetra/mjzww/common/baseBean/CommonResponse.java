/*
 * Server replies are parsed with the app's shared Gson.
 */
package com.caltetra.mjzww.common.baseBean;

import com.caltetra.mjzww.ApplicationEntrance;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * The server envelope {success, errorCode, errorInfo, data} with an object as data.
 */
public class CommonResponse<T> {

    public boolean success;
    public String errorCode;
    public String errorInfo;
    public T data;

    public T getData() {
        return data;
    }

    public static <T> CommonResponse<T> fromJson(String json, Class<T> clazz) {
        // Building CommonResponse<clazz> at runtime makes Gson fill data as clazz, so User.class
        // yields a CommonResponse<User> rather than a generic map.
        Type type = TypeToken.getParameterized(CommonResponse.class, clazz).getType();
        try {
            // Malformed JSON is logged and yields null, so callers must check for null.
            return getGson().fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    static Gson getGson() {
        ApplicationEntrance app = ApplicationEntrance.getInstance();
        // The application's Gson is used when both exist, else a default one; this is
        // package-private so CommonResponse4List parses with the same lookup.
        return app != null && app.getGson() != null ? app.getGson() : new Gson();
    }
}
