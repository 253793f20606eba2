/*
 * Wraps one private SharedPreferences file named hlkzww behind static typed getters and setters.
 * The first call, whatever its Context, opens the file and caches it in sp; every later call
 * reuses that instance and ignores the Context passed in. Most writes use apply, so the in-memory
 * value changes at once while the disk write happens in the background. setList alone uses commit
 * and reports whether the write succeeded.
 */
package caltetra.com.coinparty.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

import com.caltetra.mjzww.ApplicationEntrance;

public class SPUtil {


    private static String XML_NAME = "hlkzww";

    /**
     * Set lazily by whichever method runs first, then shared by all methods.
     */
    private static SharedPreferences sp;


    //---------------------------BOOLEAN---------------------//

    public static void setBoolean(Context context, String key, boolean value) {
        if (sp == null) {
            sp = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        }
        sp.edit().putBoolean(key, value).apply();
    }

    /**
     * Uses the application instance as the Context, so it can be called without one.
     */
    public static boolean getBoolean(String key, boolean value) {
        return getBoolean(ApplicationEntrance.getInstance(),key,value);
    }

    public static boolean getBoolean(Context context, String key, boolean value) {
        if (sp == null) {
            sp = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        }
        return sp.getBoolean(key, value);
    }

    //---------------------------STRING---------------------//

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
        // A missing key reads as an empty string here, as 0 in getInt, getFloat and getLong, and
        // as the caller's default elsewhere.
        return sp.getString(key, "");
    }

    //---------------------------INT---------------------//

    public static void setInt(Context context, String key, int value) {
        if (sp == null) {
            sp = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        }
        sp.edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        if (sp == null) {
            sp = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        }
        return sp.getInt(key, 0);
    }

    public static int getInt(Context context, String key, int defValue) {
        if (sp == null) {
            sp = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        }
        return sp.getInt(key, defValue);
    }

    //---------------------------FLOAT---------------------//

    public static void setFloat(Context context, String key, float value) {
        if (sp == null) {
            sp = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        }
        sp.edit().putFloat(key, value).apply();
    }

    /**
     * Returns a boxed Float, autoboxed from the primitive read.
     */
    public static Float getFloat(Context context, String key) {
        if (sp == null) {
            sp = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        }
        return sp.getFloat(key, 0);
    }
    //---------------------------LONG---------------------//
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
        return sp.getLong(key, 0);
    }

    //---------------------------SET---------------------//

    public static boolean setList(Context context, String key, Set<String> value) {
        if (sp == null) {
            sp = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        }
        // commit writes synchronously on the calling thread and returns false if the write failed.
        return sp.edit().putStringSet(key, value).commit();
    }

    public static Set<String> getList(Context context, String key, Set<String> value) {
        if (sp == null) {
            sp = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        }
        // Android's SharedPreferences contract says the returned set must not be modified; copy it
        // before changing it.
        return sp.getStringSet(key, value);
    }
    //---------------------------other---------------------//

    public static void remove(Context context, String key) {
        if (sp == null) {
            sp = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        }
        sp.edit().remove(key).apply();
    }

    /**
     * A call with exactly one key resolves to the single-key overload above. With two or more
     * keys, all removals go through one editor and land in a single apply.
     */
    public static void remove(Context context, String... keys) {
        if (sp == null) {
            sp = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor edit = sp.edit();
        for (String key : keys) {
            edit.remove(key);
        }
        edit.apply();
    }

    /**
     * Exposes the cached instance for callers that need other SharedPreferences operations.
     */
    public static SharedPreferences getSp(Context context) {
        if (sp == null) {
            sp = context.getSharedPreferences(XML_NAME, Context.MODE_PRIVATE);
        }
        return sp;
    }
}
