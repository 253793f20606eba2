package com.caltetra.mjzww.host;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part for Tencent MMKV: its core is an Android-only native library (libmmkv) that the JVM host can't
 * load. This shadow stands in for the native methods that the app's MMKV calls reach (start-up, opening a store by
 * id, and string, boolean, int and long values), with values kept in memory, one store per MMKV id; MMKV's own Java
 * code runs as it is (Robolectric makes its System.loadLibrary do nothing). An id keeps its handle for the whole run,
 * as the app keeps opened stores in static fields that outlive a test; the values are emptied when the app starts
 * MMKV, once per app start, so each test starts clean (Robolectric runs no @Resetter of a shadow named in
 * robolectric.properties).
 */
@Implements(className = "com.tencent.mmkv.MMKV", isInAndroidSdk = false)
public class ShadowMMKV {
    /** A store's handle is its id's place in this list, plus one (0 is MMKV's "failed to open"). */
    private static final CopyOnWriteArrayList<String> IDS = new CopyOnWriteArrayList<>();
    private static final Map<String, Map<String, Object>> STORES = new ConcurrentHashMap<>();

    @Implementation
    protected static void jniInitialize(String rootDir, String cacheDir, int logLevel) {
        STORES.clear();
    }

    @Implementation
    protected static long getMMKVWithID(String mmapID, int mode, String cryptKey, String rootPath) {
        IDS.addIfAbsent(mmapID);
        return IDS.indexOf(mmapID) + 1;
    }

    private static Map<String, Object> store(long handle) {
        return STORES.computeIfAbsent(IDS.get((int) handle - 1), id -> new ConcurrentHashMap<>());
    }

    private static boolean put(long handle, String key, Object value) {
        if (value == null) store(handle).remove(key);
        else store(handle).put(key, value);
        return true;
    }

    private static <T> T get(long handle, String key, Class<T> type, T defaultValue) {
        Object value = store(handle).get(key);
        return type.isInstance(value) ? type.cast(value) : defaultValue;
    }

    @Implementation
    protected boolean encodeString(long handle, String key, String value) {
        return put(handle, key, value);
    }

    @Implementation
    protected String decodeString(long handle, String key, String defaultValue) {
        return get(handle, key, String.class, defaultValue);
    }

    @Implementation
    protected boolean encodeBool(long handle, String key, boolean value) {
        return put(handle, key, value);
    }

    @Implementation
    protected boolean decodeBool(long handle, String key, boolean defaultValue) {
        return get(handle, key, Boolean.class, defaultValue);
    }

    @Implementation
    protected boolean encodeInt(long handle, String key, int value) {
        return put(handle, key, value);
    }

    @Implementation
    protected int decodeInt(long handle, String key, int defaultValue) {
        return get(handle, key, Integer.class, defaultValue);
    }

    @Implementation
    protected boolean encodeLong(long handle, String key, long value) {
        return put(handle, key, value);
    }

    @Implementation
    protected long decodeLong(long handle, String key, long defaultValue) {
        return get(handle, key, Long.class, defaultValue);
    }
}
