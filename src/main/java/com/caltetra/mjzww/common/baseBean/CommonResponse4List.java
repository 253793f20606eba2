/*
 * This is the list counterpart of CommonResponse and uses the same Gson lookup.
 */
package com.caltetra.mjzww.common.baseBean;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The server envelope {success, errorCode, errorInfo, data} with a list as data.
 */
public class CommonResponse4List<T> {

    public boolean success;
    public String errorCode;
    public String errorInfo;
    public List<T> data;

    public List<T> getData() {
        return data;
    }

    public static <T> CommonResponse4List<T> fromJson(String json, Class<T> clazz) {
        // Parameterizing with clazz resolves the field List<T> to List<clazz>, so each element is
        // built as clazz; a parse failure returns null.
        Type type = TypeToken.getParameterized(CommonResponse4List.class, clazz).getType();
        try {
            return CommonResponse.getGson().fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
