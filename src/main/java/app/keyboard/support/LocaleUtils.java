/*
 * Parses and caches locale strings, resolves a displayable locale string with a fallback to the
 * system configuration, and normalizes the case of locale strings.
 */
package app.keyboard.support;

import android.content.res.Resources;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.misc.ErrorReporter;

import java.util.HashMap;
import java.util.Locale;

public final class LocaleUtils {

    /**
     * Keyed by the exact input string, so "en_us" and "en_US" are cached as separate entries.
     * Access goes through the parseLocale lock.
     */
    public final static HashMap<String, Locale> localeCache = new HashMap<>();

    /**
     * Returns null for null input. Otherwise it splits on "_" into at most 3 parts, so "en_US"
     * gives language "en" with country "US", and any extra underscores stay in the variant. Each
     * result is cached under the lock, so later calls with the same string return the same Locale
     * object.
     */
    public static Locale parseLocale(String str) {
        Locale locale = null;
        if (str != null) {
            synchronized (localeCache) {
                if (localeCache.containsKey(str)) {
                    locale = localeCache.get(str);
                } else {
                    String[] strArr = str.split("_", 3);
                    if (strArr.length == 1)
                        locale = new Locale(strArr[0]);
                    else if (strArr.length == 2)
                        locale = new Locale(strArr[0], strArr[1]);
                    else if (strArr.length == 3)
                        locale = new Locale(strArr[0], strArr[1], strArr[2]);
                    else {
                        ErrorReporter.logException(new Exception(String.format("Invalid localeStr in LocaleUtils.constructLocaleFromString, localeStr is %1$s", str)));
                        locale = new Locale(strArr[0], strArr[1], strArr[2]);
                    }
                    localeCache.put(str, locale);
                }
            }
        }
        return locale;
    }

    /**
     * Uses the given locale's string when it is non-empty. A null locale, or one whose string is
     * empty, falls back to the system configuration locale, and that case is logged as an error.
     */
    public static String getLocaleDisplayString(@NonNull Resources resources, Locale locale) {
        String localeStr = locale != null ? locale.toString() : "";
        if (TextUtils.isEmpty(localeStr)) {
            String fullLocaleStr = resources.getConfiguration().locale.toString();
            ErrorReporter.logError("LocaleUtils", "System is reporting no current subtype.",
                    new Exception(), true);
            return fullLocaleStr;
        }
        return localeStr;
    }

    /** The system's locale, as a locale string such as "en_US". */
    public static String getLocale() {
        return Locale.getDefault().toString();
    }

    /** A locale string with its language in lower case and its country in upper case: "en_us" gives "en_US". */
    public static String normalize(String localeStr) {
        if (localeStr == null) {
            return null;
        }
        // The limit of 3 keeps any variant in the third part unchanged, so "EN_us_POSIX" gives
        // "en_US_POSIX".
        String[] parts = localeStr.split("_", 3);
        parts[0] = parts[0].toLowerCase(Locale.ROOT);
        if (parts.length > 1) {
            parts[1] = parts[1].toUpperCase(Locale.ROOT);
        }
        return TextUtils.join("_", parts);
    }
}
