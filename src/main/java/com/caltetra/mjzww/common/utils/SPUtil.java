/*
 * Stores and reads simple values in one private SharedPreferences file shared by all methods. Each
 * method opens the file the first time it is needed, using whatever Context it was given, and
 * caches the handle in a static field, so later Contexts are ignored. Writes use apply, which
 * updates memory at once and saves to disk in the background. setList is the exception: it uses
 * commit and reports whether the save succeeded.
 */
package com.caltetra.mjzww.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * SharedPreferences 工具类
 *
 */
public class SPUtil {

    /**
     * Cached handle shared by every method; set once and never cleared.
     */
    private static SharedPreferences sp;
    /**
     * File name of the preferences; changing it leaves previously stored values unreachable.
     */
    private static String XML_NAME = "hlkzww";

    /**
     * Boolean
     */
    public static void setBoolean(Context context, String key, boolean value) {
        if (sp == null) {
            sp = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        }
        // apply returns nothing, so a failed disk write is not reported here.
        sp.edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        if (sp == null) {
            sp = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        }
        return sp.getBoolean(key, defValue);
    }


    /**
     * String
     */
    public static void setString(Context context, String key, String value) {
        if (sp == null) {
            sp = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        }
        sp.edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        if (sp == null) {
            sp = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        }
        // A missing key returns the empty string as its default.
        return sp.getString(key, "");
    }

    /**
     * int
     */
    public static void setInt(Context context, String key, int result) {
        if (sp == null) {
            sp = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        }
        sp.edit().putInt(key, result).apply();
    }

    public static int getInt(Context context, String key) {
        if (sp == null)
            sp = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        // A missing key reads as 0; use the three-argument overload when 0 is a meaningful stored
        // value.
        return sp.getInt(key, 0);
    }


    public static int getInt(Context context, String key, int defaultResult) {
        if (sp == null) {
            sp = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        }
        return sp.getInt(key, defaultResult);
    }

    /**
     * Float
     */
    public static void setFloat(Context context, String key, float f) {
        if (sp == null) {
            sp = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        }
        sp.edit().putFloat(key, f).apply();
    }

    public static Float getFloat(Context context, String key) {
        if (sp == null) {
            sp = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        }
        // The primitive float is boxed into Float on return; a missing key gives 0.
        return sp.getFloat(key, 0);
    }

    /**
     * Long
     */
    public static void setLong(Context context, String key, long value) {
        if (sp == null) {
            sp = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        }
        sp.edit().putLong(key, value).apply();
    }

    public static Long getLong(Context context, String key) {
        if (sp == null) {
            sp = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        }
        // Boxed into Long on return; a missing key gives 0.
        return sp.getLong(key, 0);
    }

    public static boolean setList(Context context, String key, Set<String> set) {
        if (sp == null) {
            sp = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        }
        // commit writes synchronously on the calling thread and returns false if the save fails.
        return sp.edit().putStringSet(key, set).commit();
    }


    public static Set<String> getList(Context context, String key, Set<String> def) {
        if (sp == null) {
            sp = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        }
        // The returned set belongs to SharedPreferences, so copy it before changing it. def is
        // returned when the key is missing.
        return sp.getStringSet(key, def);
    }

    /**
     * 删除
     */

    public static void remove(Context context, String key) {
        if (sp == null) {
            sp = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        }

        // A call with one key picks this overload over the varargs one.
        sp.edit().remove(key).apply();
    }

    /**
     * 删除多个
     */

    public static void remove(Context context, String... keys) {
        if (sp == null) {
            sp = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        }
        // All keys are removed through one editor and saved with one apply; an empty keys array
        // applies no change.
        SharedPreferences.Editor edit = sp.edit();
        for (String key : keys) {
            edit.remove(key);
        }
        edit.apply();
    }
}
