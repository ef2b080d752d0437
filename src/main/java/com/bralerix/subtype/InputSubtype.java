/*
 * Describes one keyboard input subtype by its locale, a comma-separated string of key=value extra
 * values, a title resource id and a keyboard layout, and derives display names from these. The
 * layout, the parsed extra values, the display name and the short name each start null and are
 * computed and cached by their getters. The name getters resolve the layout first, so it feeds
 * every later lookup. Names come from the SubtypeResources tables, then from language-only names,
 * then from ArrayMatcher, and finally from the title resource; the "zz" locale uses the layout's
 * name instead of a locale name.
 */
package com.bralerix.subtype;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;

import com.kika.modulesystem.R;

import java.util.HashMap;
import java.util.Locale;

import app.ContextHolder;
import app.keyboard.support.SubtypeResources;
import app.common.ArrayMatcher;
import app.keyboard.support.LocaleUtils;
import ui.helpers.TextMeasure;

public final class InputSubtype {

    public final String locale;
    public final String extraValue;
    public final boolean asciiCapable;
    public final int nameResId;

    public String displayName;
    /**
     * volatile so the double-checked locking in getExtraValueMap lets other threads see the map
     * only after it is fully built.
     */
    public volatile HashMap<String, String> extraValueMap;
    public String keyboardLayout;
    public String shortName;

    public InputSubtype(String locale, int nameResId, String keyboardLayout, boolean asciiCapable,
                        String extraValue) {
        this.locale = locale;
        this.keyboardLayout = keyboardLayout;
        this.extraValue = extraValue;
        this.asciiCapable = asciiCapable;
        this.nameResId = nameResId;
    }

    /**
     * Parses extraValue once: a piece without '=' maps to null, and only the first two parts of a
     * piece are kept, so "a,b=c=d" gives {a=null, b=c}. extraValue must be non-null, because split
     * is called on it directly.
     */
    public final HashMap<String, String> getExtraValueMap() {
        if (extraValueMap == null) {
            synchronized (this) {
                if (extraValueMap == null) {
                    HashMap<String, String> map = new HashMap<>();
                    String[] kvs = extraValue.split(",");
                    for (String kv : kvs) {
                        String[] keyValue = kv.split("=");
                        // A piece such as "=" splits into zero parts and is skipped, while a
                        // leading comma, as in ",a", gives an empty piece that is stored as key ""
                        // with a null value.
                        if (keyValue.length == 1) {
                            map.put(keyValue[0], null);
                        } else if (keyValue.length > 1) {
                            map.put(keyValue[0], keyValue[1]);
                        }
                    }
                    // Assigned only after the loop, so a reader outside the lock sees either null
                    // or the finished map.
                    extraValueMap = map;
                }
            }
        }
        return extraValueMap;
    }

    /**
     * Tries four sources in order and caches the first non-empty result: the full locale name, the
     * name of the locale's language alone, ArrayMatcher's name for the language, and finally a
     * name built from the title resource. For "zz", both table lookups read the layout's name and
     * the ArrayMatcher step is skipped.
     */
    public final String getDisplayName() {
        if (displayName != null) {
            return displayName;
        }
        // touch SubtypeResources so its static tables are initialized
        boolean initialized = SubtypeResources.initialized;
        String name = "zz".equals(locale) ? SubtypeResources.layoutNames.get(getKeyboardLayout())
                                            : SubtypeResources.getDisplayName2(locale, null);

        if (TextUtils.isEmpty(name)) {
            //can't find full name, try to find language name
            name = "zz".equals(locale) ? SubtypeResources.layoutNames.get(getKeyboardLayout())
                                                : SubtypeResources.getDisplayName2(
                                                        LocaleUtils.parseLocale(locale)
                                                                .getLanguage(),
                                                        null);

            if (TextUtils.isEmpty(name)) {
                //can't get language name in SubtypeResources, then look it up from the locale
                if ("zz".equals(locale)) {
                    name = "";
                } else {
                    Locale subtypeLocale = LocaleUtils.parseLocale(locale);
                    name = ArrayMatcher.findName(subtypeLocale.getLanguage(), subtypeLocale);
                }

                if (TextUtils.isEmpty(name)) {
                    //build a generic name from the subtype title resource

                    Context context = ContextHolder.getInstance().getContext();
                    CharSequence title = context.getPackageManager().getText(context.getPackageName(),
                            this.nameResId, context.getApplicationInfo());
                    String tempLocale = locale;

                    Locale language = null;
                    if (!TextUtils.isEmpty(tempLocale)) {
                        // The split is limited to three parts: "en_US" becomes new Locale("en",
                        // "US"), and "a_b_c_d" keeps "c_d" as the variant.
                        String[] arr = tempLocale.split("_", 3);
                        if (arr.length == 1) {
                            language = new Locale(arr[0]);
                        } else if (arr.length == 2) {
                            language = new Locale(arr[0], arr[1]);
                        } else if (arr.length == 3) {
                            language = new Locale(arr[0], arr[1], arr[2]);
                        }
                    }

                    String languageName;
                    if (language != null) {
                        languageName = language.getDisplayName();
                    } else {
                        // With an empty locale the title stands in for the language name, so the
                        // joined name is the title repeated before the replacements below.
                        languageName = String.valueOf(title);
                    }
                    // An extra value with this key replaces the language name; if the key is given
                    // without '=', it maps to null and changes nothing.
                    String replaceName = getExtraValueMap().get("UntranslatableReplacementStringInSubtypeName");
                    if (replaceName != null) languageName = replaceName;
                    name = title.toString() + languageName;
                    // Removes the app name and every "zz" and "%s" from the joined text; with
                    // title "%s" and locale "en_US" this leaves only the locale's display name in
                    // the default locale, e.g. "English (United States)" under an English default.
                    name = name.replace(context.getResources().getString(R.string.app_name), "")
                            .replace("zz", "").replace("%s", "");
                }
            }
        }
        // Every path leaves name non-null here, so the cache check above returns early on later
        // calls, even when the name is empty.
        displayName = name;
        return displayName;
    }

    /**
     * Returns the first of three candidates that TextMeasure reports as fitting maxWidth: the
     * locale name for the current layout, the language-only name, then ArrayMatcher's name ("" for
     * "zz"). If none fits it returns "", and nothing is cached, so each call measures again.
     */
    public final String getFittingDisplayName(int maxWidth, Paint inputTypePaint) {
        //If the original name is not bigger than maxWidth, just return it
        boolean initialized = SubtypeResources.initialized;
        String nameResource = "zz".equals(locale) ? SubtypeResources.layoutNames.get(getKeyboardLayout())
                                                    : SubtypeResources.getDisplayName2(locale,
                                                            getKeyboardLayout());
        if (TextMeasure.doesTextFit(maxWidth, nameResource, inputTypePaint)) {
            return nameResource;
        }

        //If it does not fit, use language name instead
        nameResource = "zz".equals(locale) ? SubtypeResources.layoutNames.get(getKeyboardLayout())
                                                    : SubtypeResources.getDisplayName2(
                                                            LocaleUtils.parseLocale(locale)
                                                                    .getLanguage(),
                                                            null);

        if (TextMeasure.doesTextFit(maxWidth, nameResource, inputTypePaint)) {
            return nameResource;
        }

        //No fitting language name found, then look it up from the locale
        if ("zz".equals(locale)) {
            nameResource = "";
        } else {
            Locale subtypeLocale = LocaleUtils.parseLocale(locale);
            nameResource = ArrayMatcher.findName(subtypeLocale.getLanguage(), subtypeLocale);
        }

        if (TextMeasure.doesTextFit(maxWidth, nameResource, inputTypePaint)) {
            return nameResource;
        }

        //No fitting short name found, then return empty value
        return "";
    }

    public final String getShortDisplayName() {
        //return empty string if the locale has no supported layout set
        if (shortName != null) {
            return shortName;
        }

        String[] subtypes = SubtypeResources.supportedLayoutSetNames.get(locale);
        if (subtypes == null) {
            shortName = "";
            return shortName;
        }

        // Once the locale has a supported layout set, the short name is the current layout's entry
        // in layoutNames, or "" when that table has none.
        shortName = SubtypeResources.layoutNames.get(getKeyboardLayout());
        if (shortName == null) {
            shortName = "";
        }
        return shortName;
    }

    /**
     * Uses the layout passed to the constructor if there was one. Otherwise it looks up
     * "locale:extraValue", for example "en_US:x", then the bare locale (the key the layout map's
     * resource gives), falling back to "qwerty", and caches the result.
     */
    public final String getKeyboardLayout() {
        // The resolved value is never null, so the lookups below run only until the field is first
        // set.
        if (keyboardLayout != null) {
            return keyboardLayout;
        }

        String keyboardId = locale + ":" + extraValue;

        keyboardLayout = SubtypeResources.layoutSetMap.get(keyboardId);
        if (keyboardLayout == null) {
            keyboardLayout = SubtypeResources.layoutSetMap.get(locale);
        }
        if (keyboardLayout == null) {
            keyboardLayout = "qwerty";
        }
        return keyboardLayout;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        InputSubtype that = (InputSubtype) o;
        return TextUtils.equals(locale, that.locale) &&
                TextUtils.equals(getKeyboardLayout(), that.getKeyboardLayout()) &&
                TextUtils.equals(getShortDisplayName(), that.getShortDisplayName());
    }

    @Override
    public final int hashCode() {
        return getDisplayName().hashCode();
    }

}
