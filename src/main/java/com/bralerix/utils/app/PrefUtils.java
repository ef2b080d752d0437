/*
 * Passes each get and put straight to PreferenceUtils2, so a value written here reads back through
 * PreferenceHelper, PreferenceUtils or PreferenceUtils2 under the same key. When the MMKV store is
 * unavailable, gets return the default and puts are dropped.
 */
package com.bralerix.utils.app;

/**
 * The app's key-value settings under the name some callers use; the values live in
 * {@link PreferenceUtils2}'s store.
 */
public final class PrefUtils {

    private PrefUtils() {
    }

    public static int getInt(String key, int defaultValue) {
        return PreferenceUtils2.getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        PreferenceUtils2.putInt(key, value);
    }

    /**
     * There is no default parameter, so a missing key reads as 0.
     */
    public static long getLong(String key) {
        return PreferenceUtils2.getLong(key);
    }

    public static void putLong(String key, long value) {
        PreferenceUtils2.putLong(key, value);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return PreferenceUtils2.getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        PreferenceUtils2.putBoolean(key, value);
    }

    public static String getString(String key, String defaultValue) {
        return PreferenceUtils2.getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        PreferenceUtils2.putString(key, value);
    }
}
