/*
 * Collects basic device build fields into an array and a map when the class loads, and reports
 * whether the current configuration is portrait.
 */
package app.keyboard.support;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class DeviceInfo {

    /**
     * Alternates keys and values, with each key at an even index and its value right after it.
     */
    public final static String[] buildInfo;

    public final static HashMap<String, String> buildInfoMap;

    static {
        buildInfo = new String[]{
                "HARDWARE", Build.HARDWARE, "MODEL", Build.MODEL, "BRAND", Build.BRAND,
                "MANUFACTURER", Build.MANUFACTURER
        };
        buildInfoMap = new HashMap<>();
        List<String> str = new ArrayList<>();
        // Walks the 4 key/value pairs in buildInfo. The bound must change if pairs are added to
        // the array.
        for (int i = 0; i < 4; i++) {
            String key = buildInfo[i * 2];
            String value = buildInfo[i * 2 + 1];
            buildInfoMap.put(key, value);
            str.add(key + "=" + value);
        }
        TextUtils.join(" ", str);
    }

    public static boolean isPortrait(Context context) {
        Configuration config = context.getResources().getConfiguration();
        return config.orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
