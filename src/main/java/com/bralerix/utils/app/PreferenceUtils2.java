/*
 * Reads and writes int, long, boolean and String settings in the default MMKV store, fetched
 * afresh from MmkvHolder on each call. When that returns null, getters return the caller's default
 * and setters do nothing without error. The set methods are aliases of the put methods.
 */
package com.bralerix.utils.app;

import com.tencent.mmkv.MMKV;

/**
 * The app's key-value settings, kept in the default MMKV store (the store that
 * AppStorage.containsKey looks in). Reads give the default when the store is unavailable.
 */
public final class PreferenceUtils2 {

    private PreferenceUtils2() {
    }

    public static int getInt(String key, int defaultValue) {
        // The store is fetched on every call rather than cached, so settings start working as soon
        // as MMKV becomes available.
        MMKV mmkv = MmkvHolder.getMmkv();
        return mmkv == null ? defaultValue : mmkv.decodeInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        MMKV mmkv = MmkvHolder.getMmkv();
        if (mmkv != null) {
            // When the store is null the write is dropped, so a following get returns the default.
            mmkv.encode(key, value);
        }
    }

    public static void setInt(String key, int value) {
        putInt(key, value);
    }

    public static long getLong(String key) {
        // A missing key, or a missing store, reads as 0L.
        return getLong(key, 0L);
    }

    public static long getLong(String key, long defaultValue) {
        MMKV mmkv = MmkvHolder.getMmkv();
        return mmkv == null ? defaultValue : mmkv.decodeLong(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        MMKV mmkv = MmkvHolder.getMmkv();
        if (mmkv != null) {
            mmkv.encode(key, value);
        }
    }

    public static void setLong(String key, long value) {
        putLong(key, value);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        MMKV mmkv = MmkvHolder.getMmkv();
        return mmkv == null ? defaultValue : mmkv.decodeBool(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        MMKV mmkv = MmkvHolder.getMmkv();
        if (mmkv != null) {
            mmkv.encode(key, value);
        }
    }

    public static void setBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public static String getString(String key, String defaultValue) {
        MMKV mmkv = MmkvHolder.getMmkv();
        // The passed default is returned both when the key is absent and when the store is null,
        // so callers cannot tell the two apart.
        return mmkv == null ? defaultValue : mmkv.decodeString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        MMKV mmkv = MmkvHolder.getMmkv();
        if (mmkv != null) {
            mmkv.encode(key, value);
        }
    }

    public static void setString(String key, String value) {
        putString(key, value);
    }
}
