/*
 * Holds static lookup tables that map keyboard layouts and locale strings to display names and
 * string resource ids, and resolves a subtype's display name and extra values from them. Parallel
 * arrays are defined in the static block, and initialize copies them, plus three paired
 * string-array resources, into the maps. Everything that reads the maps, including
 * getDisplayName2, getExtraValues and SubtypeUtils.createSubtype, relies on initialize having run
 * once with a usable Context. Until then the maps are empty, so lookups return null or fall back
 * to defaults.
 */
package app.keyboard.support;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.ikeyboard.theme.silver.pink.minny.R;

import java.util.HashMap;
import java.util.Locale;

import app.ContextHolder;
import app.common.ArrayMatcher;
import app.keyboard.support.LocaleUtils;

public final class SubtypeResources {

    public final static Object lock = new Object();

    /**
     * Each map is filled only by initialize and is written without holding lock.
     */
    public static final HashMap<String, String> layoutNames;
    public static final HashMap<String, Integer> layoutStringIds;
    public static final HashMap<String, String> localeDisplayNames;
    public static final HashMap<String, Integer> localeStringIds;
    /**
     * Filled from locale_and_extra_value_to_keyboard_layout_set_map as key/value pairs taken from
     * consecutive array entries.
     */
    public static final HashMap<String, String> layoutSetMap;
    /**
     * Maps a locale string to its comma-split layout ids. supportedLayoutSetNames holds the
     * matching display names at the same indexes.
     */
    public static final HashMap<String, String[]> supportedLayoutSets;
    public static final HashMap<String, String[]> supportedLayoutSetNames;
    public static final HashMap<String, String> extraValues;
    /**
     * Volatile so that a thread which sees true also sees the map entries written before it was
     * set.
     */
    public static volatile boolean initialized;

    /**
     * The four layout arrays are parallel: index i in each describes the same layout, so all four
     * must keep the same length and order.
     */
    public static final String[] layoutIds;
    public static final int[] layoutResIds;
    public static final int[] noLanguageResIds;
    public static final String[] layoutDisplayNames;
    /**
     * Parallel to localeResIds, with 34 entries each. Entries such as "fr,bepo" use the
     * locale,layout form that getDisplayName2 looks up for layout-specific names.
     */
    public static final String[] localeNames;
    public static final int[] localeResIds;

    static {
        layoutNames = new HashMap<>();
        layoutStringIds = new HashMap<>();
        localeDisplayNames = new HashMap<>();
        localeStringIds = new HashMap<>();
        layoutSetMap = new HashMap<>();
        supportedLayoutSets = new HashMap<>();
        supportedLayoutSetNames = new HashMap<>();
        extraValues = new HashMap<>();

        layoutIds = new String[] {
                "qwerty", "qwertz", "azerty", "turkish", "bepo", "telex", "myanmar", "myanmar_zawgyi", "bosnian", "bosnian_cyrl"
        };
        layoutResIds = new int[] {
                R.string.subtype_generic_qwerty,
                R.string.subtype_generic_qwertz,
                R.string.subtype_generic_azerty,
                R.string.subtype_generic_turkish,
                R.string.subtype_generic_bepo,
                R.string.subtype_generic_telex,
                R.string.subtype_generic_myanmar,
                R.string.subtype_generic_zawgyi,
                R.string.subtype_generic_latin,
                R.string.subtype_generic_cyrillic
        };
        noLanguageResIds = new int[] {
                R.string.subtype_no_language_qwerty,
                R.string.subtype_no_language_qwertz,
                R.string.subtype_no_language_azerty,
                R.string.subtype_generic_turkish,
                R.string.subtype_generic_bepo,
                R.string.subtype_generic_telex,
                R.string.subtype_generic_myanmar,
                R.string.subtype_generic_zawgyi,
                R.string.subtype_generic_latin,
                R.string.subtype_generic_cyrillic
        };
        layoutDisplayNames = new String[] {
                "QWERTY", "QWERTZ", "AZERTY", "TURKISH", "B\u00e9po", "TELEX", "\u1019\u103C\u1014\u103A\u1019\u102C",
                "\u103b\u1014\u1039\u1019\u102c", "Bosanski", "\u0411\u043e\u0441\u0430\u043d\u0441\u043a\u0438"
        };

        localeNames = new String[] {
                "en_US", "en_GB", "en_AU", "en_CA", "en_NZ", "en_IN", "en_PH", "es_US", "es_SA", "es_MX"
                , "es_CO", "es_AR", "bak", "fr,bepo", "tl", "doi", "mai", "mni", "sa", "sd", "sat"
                , "vi,telex", "my_MM,myanmar_zawgyi", "bs,bosnian_cyrl", "cv", "ce", "nds", "ku", "kur_ckb", "sd_pk"
                , "sr_latin", "fy", "bo", "ne_NP"
        };
        localeResIds = new int[] {
                R.string.subtype_en_US,
                R.string.subtype_en_GB,
                R.string.subtype_en_AU,
                R.string.subtype_en_CA,
                R.string.subtype_en_NZ,
                R.string.subtype_en_IN,
                R.string.subtype_en_PH,
                R.string.subtype_es_US,
                R.string.subtype_es_SA,
                R.string.subtype_es_MX,
                R.string.subtype_es_CO,
                R.string.subtype_es_AR,
                R.string.subtype_bak,
                R.string.subtype_fr_bepo,
                R.string.subtype_tl,
                R.string.subtype_doi,
                R.string.subtype_mai,
                R.string.subtype_mni,
                R.string.subtype_sa,
                R.string.subtype_sd,
                R.string.subtype_sat,
                R.string.subtype_vi_telex,
                R.string.subtype_my_MM_myanmar_zawgyi,
                R.string.subtype_bs_bosnian_cyrl,
                R.string.subtype_cv,
                R.string.subtype_ce,
                R.string.subtype_nds,
                R.string.subtype_ku,
                R.string.subtype_ku_ckb,
                R.string.subtype_sd_pk,
                R.string.subtype_sr_latin,
                R.string.subtype_fy,
                R.string.subtype_bo,
                R.string.subytpe_ne_NP
        };
    }

    /**
     * Returns the configured extra values for a locale and layout pair. A missing or empty entry
     * falls back to "AsciiCapable,EmojiCapable".
     */
    public static String getExtraValues(String localeStr, String layoutStr) {
        final String key = android.support.v4.media.d.l(localeStr, ",", layoutStr);
        String res = extraValues.get(key);
        if (!TextUtils.isEmpty(res)) {
            return res;
        }
        return "AsciiCapable,EmojiCapable";
    }

    /**
     * For "zz" the language is named in the system configuration locale. For other locales it is
     * named in that locale itself, so "de" is named in German.
     */
    public static String getDisplayName2(String localeStr, String layoutStr) {
        boolean via192 = false;
        if ("zz".equals(localeStr))
            via192 = true;
        Locale parsed = via192 ? ContextHolder.getInstance().getContext().getResources().getConfiguration().locale : LocaleUtils.parseLocale(localeStr);
        final String defaultLocaleName = localeDisplayNames.get(localeStr);
        final String supportedLocaleName;
        if (layoutStr != null)
            supportedLocaleName = localeDisplayNames.get(localeStr + ',' + layoutStr);
        else
            supportedLocaleName = null;
        String result;
        // A plain locale entry takes precedence over a locale,layout entry. The layout-specific
        // name is used only when the locale alone has no display name.
        if (defaultLocaleName != null)
            result = defaultLocaleName;
        else {
            if (supportedLocaleName != null)
                result = supportedLocaleName;
            else {
                if ("zz".equals(localeStr)) {
                    //"zz" is not a real language. Use "No language" as the language name when the
                    // language field of a subtype is "zz".
                    result = ContextHolder.getInstance().getContext().getResources().getString(R.string.subtype_no_language);
                } else {
                    // Reached only for locales with no entry in localeDisplayNames. parseLocale
                    // returns non-null here, because localeStr equals neither null nor "zz" on
                    // this path.
                    final String langName = LocaleUtils.parseLocale(localeStr).getDisplayName(parsed);
                    result = ArrayMatcher.capitalize(langName, parsed);
                }
            }
        }
        return result;
    }

    /**
     * Returns at once once initialize has run or when resources are null. The check and the final
     * flag are not atomic, so concurrent first calls can both fill the maps.
     */
    public static void initialize(Context context) {
        final Resources resources = context.getResources();
        if (initialized || resources == null)
            return;
        int i = 0;
        for (i = 0; i < layoutIds.length; i++) {
            layoutNames.put(layoutIds[i], layoutDisplayNames[i]);
            layoutStringIds.put(layoutIds[i], layoutResIds[i]);
            // The "zz_" keys hold the no-language name variants that SubtypeUtils.createSubtype
            // looks up for the "zz" locale.
            layoutStringIds.put("zz_" + layoutIds[i], noLanguageResIds[i]);
        }

        for (i = 0; i < localeNames.length; i++) {
            localeDisplayNames.put(localeNames[i], resources.getString(localeResIds[i]));
            localeStringIds.put(localeNames[i], localeResIds[i]);
        }

        String[] layoutSetMapArray = resources.getStringArray(R.array.locale_and_extra_value_to_keyboard_layout_set_map);
        // Reads pairs of entries. Stopping at length - 1 drops a trailing unpaired entry instead
        // of indexing past the end.
        for (i = 0; i < layoutSetMapArray.length - 1; i += 2) {
            layoutSetMap.put(layoutSetMapArray[i], layoutSetMapArray[i + 1]);
        }
        String[] layoutSetsArray = resources.getStringArray(R.array.locale_support_layout_sets);
        for (i = 0; i < layoutSetsArray.length - 1; i += 2) {
            String localeStr = layoutSetsArray[i];
            String layoutSetsStr = layoutSetsArray[i + 1];
            if (!TextUtils.isEmpty(layoutSetsStr)) {
                String[] layoutSets = layoutSetsStr.split(",");
                supportedLayoutSets.put(localeStr, layoutSets);
                String[] layoutSetNames = new String[layoutSets.length];
                for (int setIdx = 0; setIdx < layoutSets.length; ++setIdx) {
                    String layoutSetStr = layoutSets[setIdx];
                    // A layout id missing from layoutNames leaves a null name at this index.
                    layoutSetNames[setIdx] = layoutNames.get(layoutSetStr);
                }
                supportedLayoutSetNames.put(localeStr, layoutSetNames);
            }
        }

        String[] extraValueArray = resources.getStringArray(R.array.locale_layout_extra_value);
        for (i = 0; i < extraValueArray.length - 1; i += 2) {
            extraValues.put(extraValueArray[i], extraValueArray[i + 1]);
        }
        // Set last, so a reader that sees true finds every map already filled.
        initialized = true;
    }
}
