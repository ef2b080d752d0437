package utils;

import android.content.res.Resources;
import android.os.Build;

import java.util.HashMap;
import java.util.regex.PatternSyntaxException;

/**
 * Device-specific values of the keyboard's override arrays (keyboard heights, key press volumes and
 * vibration durations). An entry is "KEY=regex:KEY=regex,value", where each KEY names a Build field
 * (HARDWARE, MODEL, BRAND, MANUFACTURER) whose value must match its regex; an entry without
 * conditions is the default. The first matching entry wins, a default only when none matches, and
 * an array with neither gives "". Values are cached per array.
 */
public final class DeviceOverrides {

    public static final HashMap<String, String> deviceOverrideValueMap = new HashMap<>();

    public static final String[] buildKeysAndValues = {
            "HARDWARE=" + Build.HARDWARE,
            "MODEL=" + Build.MODEL,
            "BRAND=" + Build.BRAND,
            "MANUFACTURER=" + Build.MANUFACTURER
    };

    public static final HashMap<String, String> buildKeyValues = new HashMap<>();

    public static String buildKeyValuesDebugString = "";

    static {
        StringBuilder debug = new StringBuilder();
        for (String keyValue : buildKeysAndValues) {
            int eq = keyValue.indexOf('=');
            buildKeyValues.put(keyValue.substring(0, eq), keyValue.substring(eq + 1));
            debug.append('[').append(keyValue).append(']');
        }
        buildKeyValuesDebugString = debug.toString();
    }

    private DeviceOverrides() {
    }

    public static String getValue(Resources res, int overrideResId) {
        String key = res.getResourceEntryName(overrideResId);
        synchronized (deviceOverrideValueMap) {
            String cached = deviceOverrideValueMap.get(key);
            if (cached != null) {
                return cached;
            }
        }
        String match = null;
        String fallback = null;
        for (String entry : res.getStringArray(overrideResId)) {
            int comma = entry.lastIndexOf(',');
            if (comma < 0) {
                if (fallback == null) {
                    fallback = entry;
                }
            } else if (match == null && matches(entry.substring(0, comma))) {
                match = entry.substring(comma + 1);
            }
        }
        String value = match != null ? match : (fallback != null ? fallback : "");
        synchronized (deviceOverrideValueMap) {
            deviceOverrideValueMap.put(key, value);
        }
        return value;
    }

    private static boolean matches(String conditions) {
        for (String condition : conditions.split(":")) {
            int eq = condition.indexOf('=');
            if (eq <= 0) {
                return false;
            }
            String actual = buildKeyValues.get(condition.substring(0, eq));
            try {
                if (actual == null || !actual.matches(condition.substring(eq + 1))) {
                    return false;
                }
            } catch (PatternSyntaxException e) {
                return false;
            }
        }
        return true;
    }
}
