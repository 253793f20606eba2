/*
 * Parses JSON arrays into typed lists with one shared Gson instance and never hands back null.
 */
package com.caltetra.mjzww.common.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson helpers.
 */
public class GsonUtils {

    private static final Gson sGson = new Gson();

    /**
     * JSON数组转List，内容为空或解析失败时返回空List（不返回null）
     */
    public static <T> List<T> parseString2ListCheckNullSetEmpty(String json, Class<T> clazz) {
        List<T> list = null;
        if (!StringUtil.isEmpty(json)) {
            try {
                // TypeToken.getParameterized builds List<clazz> at runtime, so elements are
                // deserialized as clazz rather than as generic maps; invalid JSON or a type
                // mismatch lands in the catch and yields an empty list.
                list = sGson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list == null ? new ArrayList<T>() : list;
    }
}
