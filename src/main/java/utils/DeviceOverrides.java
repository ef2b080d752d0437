package utils;

import android.content.res.Resources;
import android.os.Build;

import java.util.HashMap;

/**
 * Per-device values from a string array: each item is "model,value" for one device model, or a
 * plain "value" for every other device. The value found for an array is kept by its name.
 */
public class DeviceOverrides {
    public static final HashMap<String, String> deviceOverrideValueMap = new HashMap<>();

    public static final String[] buildKeysAndValues = {
            "MODEL", Build.MODEL, "MANUFACTURER", Build.MANUFACTURER, "HARDWARE", Build.HARDWARE};

    public static final HashMap<String, String> buildKeyValues = new HashMap<>();

    public static String buildKeyValuesDebugString = "";

    static {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i + 1 < buildKeysAndValues.length; i += 2) {
            buildKeyValues.put(buildKeysAndValues[i], buildKeysAndValues[i + 1]);
            sb.append("\n").append(buildKeysAndValues[i]).append('=').append(buildKeysAndValues[i + 1]);
        }
        buildKeyValuesDebugString = sb.toString();
    }

    /** The value for this device model, else the plain value, else null. */
    public static synchronized String getValue(Resources res, int arrayId) {
        String name = res.getResourceEntryName(arrayId);
        if (deviceOverrideValueMap.containsKey(name)) {
            return deviceOverrideValueMap.get(name);
        }
        String found = null;
        String fallback = null;
        for (String item : res.getStringArray(arrayId)) {
            int comma = item.indexOf(',');
            if (comma < 0) {
                fallback = item;
            } else if (item.substring(0, comma).equals(Build.MODEL)) {
                found = item.substring(comma + 1);
                break;
            }
        }
        String value = found != null ? found : fallback;
        deviceOverrideValueMap.put(name, value);
        return value;
    }
}
