package dict;

import android.content.Context;
import android.content.SharedPreferences;

import com.bralerix.model.app.DictLocalInfo;

/**
 * The dictionaries installed on the device, by engine, language type and locale, stored as
 * "usingLocale|version|isABTestDict".
 */
public final class DictLocalDao {
    private static final String PREFS = "dict_local_info";

    private static String key(int engineType, int languageType, String locale) {
        return engineType + "_" + languageType + "_" + locale;
    }

    /** The installed dictionary's info, or null when none is installed. */
    public static DictLocalInfo getLocalInfo(Context context, int engineType, int languageType, String locale,
            boolean abTest) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String value = prefs.getString(key(engineType, languageType, locale), null);
        if (value == null) {
            return null;
        }
        String[] parts = value.split("\\|", 3);
        DictLocalInfo info = new DictLocalInfo();
        info.usingLocale = parts[0];
        info.version = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
        info.isABTestDict = parts.length > 2 ? Integer.parseInt(parts[2]) : 0;
        return info;
    }
}
