/*
 * Wraps one MMKV store opened in multi-process mode under a fixed id, so values written in one
 * process can be read in another. Every accessor first opens the store lazily, then encodes or
 * decodes through it; string reads default to an empty string.
 */
package caltetra.com.coinparty.utils;

import android.content.Context;

import com.tencent.mmkv.MMKV;

public class MultiPreferencesUtils {
    private static final String SP_NAME_COMMON = "SP_MULTI";

    /**
     * Created on first use and reused by every later call.
     */
    private static MMKV multiSp;

    public static void setString(String key, String value) {
        checkInitSharePreference();
        multiSp.encode(key, value);
    }

    public static String getString(String key) {
        checkInitSharePreference();
        return multiSp.decodeString(key, "");
    }

    public static String getString(Context context, String key) {
        checkInitSharePreference(context);
        // Reads through MMKV's SharedPreferences-style getter, with the same empty-string default
        // as the decode path.
        return multiSp.getString(key, "");
    }

    public static void setBoolean(String key, boolean value) {
        checkInitSharePreference();
        multiSp.encode(key, value);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        checkInitSharePreference();
        return multiSp.decodeBool(key, defValue);
    }

    public static void setInt(String key, int value) {
        checkInitSharePreference();
        multiSp.encode(key, value);
    }

    public static void setLong(String key, long value) {
        checkInitSharePreference();
        multiSp.encode(key, value);
    }

    public static long getLong(String key, long defValue) {
        checkInitSharePreference();
        return multiSp.decodeLong(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        checkInitSharePreference();
        return multiSp.decodeInt(key, defValue);
    }

    /**
     * Uses the application instance from GameAppUtils, so callers need no Context.
     */
    private static void checkInitSharePreference() {
        checkInitSharePreference(GameAppUtils.getInstance());
    }

    private static void checkInitSharePreference(Context context) {
        if (multiSp == null) {
            multiSp = MMKV.mmkvWithID(SP_NAME_COMMON, MMKV.MULTI_PROCESS_MODE);
        }
    }
}
