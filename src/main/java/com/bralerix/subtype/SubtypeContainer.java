/*
 * Keeps one shared SubtypeContainer that holds the keyboard's built-in subtype catalogue
 * (allSubtypes), subtypes created at runtime (customSubtypes), the user's active subtypes with a
 * current index, and the list of languages the user has added, and saves that state through
 * PreferenceUtils2. The constructor builds the catalogue, copies registry subtypes into
 * customSubtypes, and then restores the active state from "pref_added_subtypes". On first use it
 * instead migrates the older "PREF_SUBTYPE" and "keyActiveSubtype" keys, or seeds from the system
 * locale and a region table that remote config gates. The lookups findSubtypeByLocale and
 * findSubtypeByLocaleAndLayout fall back to SubtypeSwitcher.defaultSubtype rather than returning
 * null themselves. The add, remove and set-current methods keep currentIndex on the intended entry
 * and write "pref_added_subtypes" and "PREF_SUBTYPE_CURRENT" when asked. Only creation of the
 * instance is synchronized; the lists are plain ArrayLists with no locking.
 */
package com.bralerix.subtype;

import app.callbacks.CallbackAdapter;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.utils.app.AppConstants;
import com.bralerix.utils.app.AppStorage;
import com.bralerix.utils.app.ErrorReporter;
import com.bralerix.utils.app.PreferenceUtils2;

import analytics.StatsLogger;
import app.ContextHolder;
import app.feature.FeatureConfigManager;
import app.keyboard.support.SubtypeResources;
import app.keyboard.support.SubtypeUtils;
import app.keyboard.support.LocaleUtils;
import app.subtype.SubtypeRegistry;
import app.subtype.SubtypeSwitcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;

public final class SubtypeContainer {
    /**
     * Written once by getInstance under double-checked locking, so volatile is needed for other
     * threads to see a fully built object. getCurrentSubtype reads this static field directly
     * instead of this, so it expects the object to have come from getInstance.
     */
    public static volatile SubtypeContainer instance;

    /**
     * Built-in catalogue, replaced by the constructor's list. findSubtypeByLocale scans it in
     * insertion order and returns the first hit, so the order of the add calls below decides which
     * entry a bare language code resolves to.
     */
    public ArrayList<InputSubtype> allSubtypes = new ArrayList<>();
    /**
     * Subtypes added at runtime, saved as a whole to "custom_input_styles" by saveCustomSubtypes.
     * The constructor seeds it from SubtypeRegistry without saving, and
     * findSubtypeByLocaleAndLayout searches it after the catalogue.
     */
    public final ArrayList<InputSubtype> customSubtypes;
    /**
     * The user's enabled subtypes in switching order; currentIndex points into it. Null entries
     * can appear, and the add and set loops drop them as they pass, which can move the indexes of
     * the later entries.
     */
    public final ArrayList<InputSubtype> activeSubtypes;
    /**
     * Locale strings the user has added, whether active or not. saveAddedSubtypes writes one entry
     * per element, and that entry is flagged active only if some active subtype has exactly that
     * locale.
     */
    public final ArrayList<String> addedLanguages;
    /**
     * Suggestions taken from RegionLayout or RegionFlag language lists, in table order. It is
     * final and created in the constructor, so it is never null; it can hold the default subtype
     * several times when table codes are missing from the catalogue.
     */
    public final ArrayList<InputSubtype> recommendedSubtypes;

    /**
     * Position of the current subtype in activeSubtypes, saved as "PREF_SUBTYPE_CURRENT".
     * Out-of-range values are reset to 0 in the constructor and in getCurrentSubtype, and the
     * removal methods shift it down when an earlier entry goes.
     */
    public int currentIndex = 0;

    /**
     * It is not saved, so each new process starts with it false and may apply the replacement
     * again.
     */
    public boolean shadowApplied; // Set once a lone "zz" subtype has been replaced by the system locale's subtype

    /**
     * Country table used only by getRecommendedSubtypes. code is compared with
     * AppConstants.getCountryCode(), layout is a locale string passed to findSubtypeByLocale (not
     * a layout name), and languages becomes recommendedSubtypes in the order given.
     */
    public enum RegionFlag {
        ph("ph", "fil", new String[]{"tl", "fil"}),
        fa("ir", "fa", new String[]{"fa"}),
        my("my", "ms_MY", new String[]{"in", "ms_MY"}),
        id("id", "in", new String[]{"ms_MY", "in"});

        /**
         * Static map from language code to a flag emoji string, shared by all constants and filled
         * once by the static block below.
         */
        public static final HashMap<String, String> flagEmojis = new HashMap<>();
        public final String code;
        public final String layout;
        public final String[] languages;

        static {
            // "tl" and "fil" get the same value, so both language codes yield the same flag.
            flagEmojis.put("tl", "\ud83c\uddf5\ud83c\udded");
            flagEmojis.put("fil", "\ud83c\uddf5\ud83c\udded");
            flagEmojis.put("fa", "\ud83c\uddee\ud83c\uddf7");
            flagEmojis.put("in", "\ud83c\uddee\ud83c\udde9");
            flagEmojis.put("ms", "\ud83c\uddf2\ud83c\uddfe");
        }

        RegionFlag(String code, String layout, String[] languages) {
            this.code = code;
            this.layout = layout;
            this.languages = languages;
        }
    }

    /**
     * Region table for seeding and suggestions. Example: for country "tr", layout "tr" resolves
     * through findSubtypeByLocale to the catalogue's "tr" entry, and its seven language codes
     * become recommendedSubtypes in that order; codes absent from the catalogue, such as "zh",
     * resolve to SubtypeSwitcher.defaultSubtype.
     */
    public enum RegionLayout {
        id("id", "in", new String[]{"in", "en_US", "ar", "ko", "ms_MY", "zh", "jv", "ur", "zh_TW", "fa"}),
        ph("ph", "fil", new String[]{"fil", "en_PH", "ko", "tl", "zh", "zh_TW"}),
        in("in", "en_IN", new String[]{"en_IN", "en_US", "hi", "mr", "gu", "bn", "pa", "ta", "ur", "kn", "ml", "ar", "as", "af"}),
        tr("tr", "tr", new String[]{"tr", "en_US", "ar", "ko", "ru", "fa", "az"}),
        dz("dz", "ar", new String[]{"ar", "fr", "en_US", "tr", "es", "en_IN", "ko"}),
        th("th", "th", new String[]{"th", "en_US", "ko", "zh", "lo_LA", "km_KH", "my_MM"}),
        za("za", "af", new String[]{"af", "en_US", "zu", "ar"}),
        ua("ua", "uk", new String[]{"uk", "en_US", "ru", "de", "pl", "ko", "fr"}),
        pl("pl", "pl", new String[]{"pl", "en_US", "ru", "ko", "uk", "de"}),
        my("my", "ms_MY", new String[]{"ms_MY", "en_US", "in", "zh", "ar", "ko", "th", "zh_TW", "ur", "fa"}),
        it("it", "it", new String[]{"it", "en_US", "es", "fr", "de", "ro", "ru", "ar", "zh", "ko", "el"}),
        gb("gb", "en_GB", new String[]{"en_GB", "en_US", "ar", "pl", "es", "ko", "ro", "fr"}),
        ir("ir", "fa", new String[]{"fa", "en_US", "tr", "ar", "ko", "ur"});

        public final String code;
        public final String layout;
        public final String[] languages;

        RegionLayout(String code, String layout, String[] languages) {
            this.code = code;
            this.layout = layout;
            this.languages = languages;
        }

        /**
         * Returns null unless one of the two remote language settings differs from "0". After the
         * debug override, only the country code in countryCode selects the region. nation merely has to be
         * non-empty.
         */
        public static RegionLayout findRegion(String nation, String countryCode) {
            ExecutorService executor = FeatureConfigManager.executor;
            FeatureConfigManager configManager = FeatureConfigManager.InstanceHolder.INSTANCE;
            // Both keys default to "0", so if remote config supplies neither, the method returns
            // null and callers skip region seeding and suggestions entirely.
            if (!configManager.getString("new_users_language_setting", "0").equals("0") || !configManager.getString("old_users_language_setting", "0").equals("0")) {
                // Debug override: when DEBUG logging is enabled for the tag "SubtypeContainer",
                // the first constant whose own code is also a loggable tag wins, whatever the real
                // country. For example, enabling DEBUG for tag "pl" as well forces
                // RegionLayout.pl.
                if (Log.isLoggable("SubtypeContainer", Log.DEBUG)) {
                    for (RegionLayout regionLayout2 : values()) {
                        if (Log.isLoggable(regionLayout2.code, Log.DEBUG)) {
                            Log.d(regionLayout2.code, CallbackAdapter.concatStrings("nation =", countryCode));
                            return regionLayout2;
                        }
                    }
                }
                // The callers in this file build nation as language + "_" + country, so it always
                // contains "_" and is never empty here; the country code alone decides.
                if (!TextUtils.isEmpty(nation) && !TextUtils.isEmpty(countryCode)) {
                    for (RegionLayout regionLayout : values()) {
                        // The match is exact and case-sensitive, so a country code of "TR" would
                        // not match the constant code "tr".
                        if (regionLayout.code.equals(countryCode)) {
                            return regionLayout;
                        }
                    }
                }
            }
            return null;
        }
    }

    /**
     * Lazy creation: the first call runs the constructor, which reads several preferences and the
     * registry, so it also restores state for the whole process.
     */
    public static SubtypeContainer getInstance() {
        if (instance == null) {
            synchronized(SubtypeContainer.class) {
                if (instance == null) {
                    instance = new SubtypeContainer();
                }
            }
        }
        return instance;
    }

    /**
     * True when a "locale:layout" pair matches a disabled registry subtype. A single-part array is
     * always false. Needs SubtypeRegistry.disabledSubtypes non-null, because the loop does not
     * check it.
     */
    public static boolean isPresetSubtype(String currentSubtype[]) {
        if (currentSubtype.length > 1) {
            for (InputSubtype subtype : SubtypeRegistry.disabledSubtypes) {
                // The locale and the layout must both match one disabled entry; matching the
                // locale alone is not enough.
                if (TextUtils.equals(currentSubtype[0], subtype.locale)
                        && TextUtils.equals(currentSubtype[1], subtype.getKeyboardLayout())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds the catalogue, then restores or seeds the active list. It then saves in the current
     * format, checks currentIndex, and makes sure recommendedSubtypes is filled. currentIndex is
     * read before the restore so that removeActiveSubtype and removeDuplicateSubtype during the
     * restore shift the saved index along with the entries.
     */
    public SubtypeContainer() {
        customSubtypes = new ArrayList<>();
        activeSubtypes = new ArrayList<>();
        addedLanguages = new ArrayList<>();
        recommendedSubtypes = new ArrayList<>();

        // 146 is only the starting capacity; the list grows as needed and nothing checks the final
        // count.
        ArrayList subtypeList = new ArrayList(146);
        // Arguments are locale, name resource, layout, a boolean and a comma-separated extra-value
        // string. The "en" entry comes first, so findSubtypeByLocale("en") stops here before
        // reaching "en_US" or "en_GB".
        subtypeList.add(new InputSubtype("en", R.string.ime_name, (String)null, true, "TrySuppressingImeSwitcher,AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("en_US", R.string.ime_name, (String)null, true, "TrySuppressingImeSwitcher,AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("en_GB", R.string.ime_name, (String)null, true, "TrySuppressingImeSwitcher,AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));

        subtypeList.add(new InputSubtype("af", R.string.ime_name, "qwerty", true, "AsciiCapable,EmojiCapable"));
        subtypeList.add(new InputSubtype("ar", R.string.ime_name, (String)null, false, "SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("be", R.string.ime_name, "east_slavic", false, "EmojiCapable"));
        // Two "bg" entries: findSubtypeByLocale("bg") returns this "bulgarian" one because it
        // comes first, and "bulgarian_bds" is reached only through
        // findSubtypeByLocaleAndLayout("bg", "bulgarian_bds").
        subtypeList.add(new InputSubtype("bg", R.string.ime_name, "bulgarian", false, "EmojiCapable"));
        subtypeList.add(new InputSubtype("bg", R.string.subtype_bulgarian_bds, "bulgarian_bds", false, "EmojiCapable"));
        subtypeList.add(new InputSubtype("ca", R.string.ime_name, "spanish", true, "AsciiCapable,EmojiCapable"));
        subtypeList.add(new InputSubtype("cs", R.string.ime_name, (String)null, true, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("da", R.string.ime_name, (String)null, true, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("de", R.string.ime_name, (String)null, true, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("el", R.string.ime_name, "greek", false, "EmojiCapable"));
        subtypeList.add(new InputSubtype("eo", R.string.ime_name, "spanish", false, "EmojiCapable"));
        // "es" comes before "es_US", "es_SA" and the other es_ entries, so the exact match here
        // answers findSubtypeByLocale("es"); the prefix rule only matters for codes without an
        // exact entry.
        subtypeList.add(new InputSubtype("es", R.string.ime_name, (String)null, true, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("es_US", R.string.ime_name, "spanish", true, "AsciiCapable,EmojiCapable"));
        subtypeList.add(new InputSubtype("es_SA", R.string.subtype_generic, "spanish", true, "AsciiCapable,EmojiCapable"));
        subtypeList.add(new InputSubtype("et_EE", R.string.ime_name, "nordic", true, "AsciiCapable,EmojiCapable"));
        subtypeList.add(new InputSubtype("fa", R.string.ime_name, "farsi", false, "EmojiCapable"));
        subtypeList.add(new InputSubtype("fi", R.string.ime_name, (String)null, true, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("fr", R.string.ime_name, (String)null, true, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("fr_CA", R.string.ime_name, (String)null, true, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("hi", R.string.ime_name, "hindi", false, "EmojiCapable"));
        subtypeList.add(new InputSubtype("hr", R.string.ime_name, (String)null, true, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("hu", R.string.ime_name, (String)null, true, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("hy_AM", R.string.ime_name, "armenian_phonetic", false, "EmojiCapable"));
        subtypeList.add(new InputSubtype("in", R.string.ime_name, "qwerty", true, "AsciiCapable,EmojiCapable"));
        subtypeList.add(new InputSubtype("is", R.string.ime_name, "qwerty", true, "AsciiCapable,EmojiCapable"));
        subtypeList.add(new InputSubtype("it", R.string.ime_name, (String)null, true, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("iw", R.string.ime_name, (String)null, false, "SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("ka_GE", R.string.ime_name, "georgian", false, "EmojiCapable"));
        subtypeList.add(new InputSubtype("km_KH", R.string.ime_name, "khmer", false, "EmojiCapable"));
        subtypeList.add(new InputSubtype("ky", R.string.ime_name, "east_slavic", false, "EmojiCapable"));
        subtypeList.add(new InputSubtype("lo_LA", R.string.ime_name, "lao", false, "EmojiCapable"));
        subtypeList.add(new InputSubtype("lt", R.string.ime_name, "qwerty", true, "AsciiCapable,EmojiCapable"));
        subtypeList.add(new InputSubtype("lv", R.string.ime_name, "qwerty", true, "AsciiCapable,EmojiCapable"));
        subtypeList.add(new InputSubtype("mk", R.string.ime_name, "south_slavic", false, "EmojiCapable"));
        subtypeList.add(new InputSubtype("mn_MN", R.string.ime_name, "mongolian", false, "EmojiCapable"));
        subtypeList.add(new InputSubtype("ms_MY", R.string.ime_name, "qwerty", true, "AsciiCapable,EmojiCapable"));
        subtypeList.add(new InputSubtype("nb", R.string.ime_name, (String)null, true, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("nl", R.string.ime_name, (String)null, true, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("nl_BE", R.string.ime_name, "azerty", true, "AsciiCapable,EmojiCapable"));
        subtypeList.add(new InputSubtype("pl", R.string.ime_name, (String)null, true, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
        // "pt" has no exact entry, so findSubtypeByLocale("pt") takes the prefix match here and
        // returns "pt_BR", never "pt_PT".
        subtypeList.add(new InputSubtype("pt_BR", R.string.ime_name, "qwerty", true, "AsciiCapable,EmojiCapable"));
        subtypeList.add(new InputSubtype("pt_PT", R.string.ime_name, "qwerty", true, "AsciiCapable,EmojiCapable"));
        subtypeList.add(new InputSubtype("ro", R.string.ime_name, "qwerty", true, "AsciiCapable,EmojiCapable"));
        subtypeList.add(new InputSubtype("ru", R.string.ime_name, (String)null, false, "SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("sk", R.string.ime_name, "qwerty", true, "AsciiCapable,EmojiCapable"));
        subtypeList.add(new InputSubtype("sl", R.string.ime_name, "qwerty", true, "AsciiCapable,EmojiCapable"));
        subtypeList.add(new InputSubtype("sr", R.string.ime_name, (String)null, false, "SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("sv", R.string.ime_name, (String)null, true, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("sw", R.string.ime_name, "qwerty", true, "AsciiCapable,EmojiCapable"));
        subtypeList.add(new InputSubtype("th", R.string.ime_name, "thai", false, "EmojiCapable"));
        subtypeList.add(new InputSubtype("tl", R.string.ime_name, "spanish", true, "AsciiCapable,EmojiCapable"));
        subtypeList.add(new InputSubtype("tr", R.string.ime_name, (String)null, true, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("uk", R.string.ime_name, "east_slavic", false, "EmojiCapable"));
        subtypeList.add(new InputSubtype("vi", R.string.ime_name, "telex", true, "AsciiCapable,EmojiCapable"));
        subtypeList.add(new InputSubtype("zu", R.string.ime_name, "qwerty", true, "AsciiCapable,EmojiCapable"));
        // A locale "zz" entry; getCurrentSubtype replaces it with the system-locale subtype when
        // it is the only active one.
        subtypeList.add(new InputSubtype("zz", R.string.ime_name, "qwerty", true, "AsciiCapable,EmojiCapable"));

        subtypeList.add(new InputSubtype("ko", R.string.ime_name, "korean", false, "EmojiCapable"));
        subtypeList.add(new InputSubtype("kn", R.string.ime_name, "kannada", false, "EmojiCapable"));
        subtypeList.add(new InputSubtype("as", R.string.ime_name, "assamese", false, "EmojiCapable"));
        subtypeList.add(new InputSubtype("ml", R.string.ime_name, "malayalam", false, "EmojiCapable"));
        subtypeList.add(new InputSubtype("te", R.string.ime_name, "telugu", false, "EmojiCapable"));
        subtypeList.add(new InputSubtype("bn", R.string.ime_name, "bengali", false, "EmojiCapable"));
        subtypeList.add(new InputSubtype("pa", R.string.ime_name, "punjabi", false, "EmojiCapable"));
        subtypeList.add(new InputSubtype("ta", R.string.ime_name, "tamil", false, "EmojiCapable"));
        subtypeList.add(new InputSubtype("gu", R.string.ime_name, "gujarati", false, "EmojiCapable"));
        subtypeList.add(new InputSubtype("mr", R.string.ime_name, "marathi", false, "EmojiCapable"));
        subtypeList.add(new InputSubtype("ur", R.string.ime_name, "urdu", false, "EmojiCapable"));
        // "ne" here and "ne_NP" near the end are separate entries; findSubtypeByLocale("ne")
        // returns this one, since it is an exact match that comes earlier.
        subtypeList.add(new InputSubtype("ne", R.string.ime_name, "nepali", false, "EmojiCapable"));
        subtypeList.add(new InputSubtype("or", R.string.ime_name, "oriya", false, "EmojiCapable"));
        subtypeList.add(new InputSubtype("brx", R.string.ime_name, "hindi", false, "EmojiCapable"));
        subtypeList.add(new InputSubtype("doi", R.string.ime_name, "hindi", false, "EmojiCapable"));
        subtypeList.add(new InputSubtype("kok", R.string.ime_name, "hindi", false, "EmojiCapable"));
        subtypeList.add(new InputSubtype("ks", R.string.ime_name, "hindi", false, "EmojiCapable"));
        subtypeList.add(new InputSubtype("mai", R.string.ime_name, "hindi", false, "EmojiCapable"));
        subtypeList.add(new InputSubtype("mni", R.string.ime_name, "bengali", false, "EmojiCapable"));
        subtypeList.add(new InputSubtype("sa", R.string.ime_name, "hindi", false, "EmojiCapable"));
        subtypeList.add(new InputSubtype("sd", R.string.ime_name, "hindi", false, "EmojiCapable"));
        subtypeList.add(new InputSubtype("sat", R.string.ime_name, "hindi", false, "EmojiCapable"));

        subtypeList.add(new InputSubtype("si", R.string.ime_name, "sinhala", false, "EmojiCapable"));
        subtypeList.add(new InputSubtype("my_MM", R.string.ime_name, "myanmar_zawgyi", false, "EmojiCapable"));
        subtypeList.add(new InputSubtype("bak", R.string.ime_name, "bashkir", false, "EmojiCapable"));
        subtypeList.add(new InputSubtype("nk", R.string.ime_name, "nko", false, "SupportTouchPositionCorrection,EmojiCapable"));

        subtypeList.add(new InputSubtype("ha", R.string.subtype_generic, "qwerty", true, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("jv", R.string.subtype_generic, "qwerty", true, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("su", R.string.subtype_generic, "qwerty", true, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("am", R.string.subtype_generic, "amharic", false, "SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("az", R.string.subtype_generic, "azerbaijani", true, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("en_AU", R.string.subtype_generic, (String)null, true, "TrySuppressingImeSwitcher,AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("en_CA", R.string.subtype_generic, (String)null, true, "TrySuppressingImeSwitcher,AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("fil", R.string.subtype_generic, "qwerty", true, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("ku", R.string.subtype_generic, "qwerty", true, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("ig", R.string.subtype_generic, "qwerty", true, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("mg", R.string.subtype_generic, "qwerty", true, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("xh", R.string.subtype_generic, "qwerty", true, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("yo", R.string.subtype_generic, "qwerty", true, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("rw", R.string.subtype_generic, "qwerty", true, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("om", R.string.subtype_generic, "oromo", true, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("tig", R.string.subtype_generic, "tigre", false, "SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("bo", R.string.subtype_generic, "tibetan", false, "SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("ps", R.string.subtype_generic, "pashto", false, "SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("ug", R.string.subtype_generic, "uyghur", false, "SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("uz", R.string.subtype_generic, "qwerty", true, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("tk", R.string.subtype_generic, "turkmen", true, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("tg", R.string.subtype_generic, "tajik", false, "SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("dv", R.string.subtype_generic, "dhivehi", false, "SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("sq", R.string.subtype_generic, "albanian", true, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("an", R.string.subtype_generic, "aragonese", true, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("ast", R.string.subtype_generic, "asturian", true, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("eu", R.string.subtype_generic, "qwerty", true, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("bs", R.string.subtype_generic, "bosnian", true, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("br", R.string.subtype_generic, "qwerty", true, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("ce", R.string.subtype_generic, "chechen", false, "SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("cv", R.string.subtype_generic, "chuvash", false, "SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("gl", R.string.subtype_generic, "qwerty", true, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("ga", R.string.subtype_generic, "qwerty", true, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("fo", R.string.subtype_generic, "qwerty", true, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("nds", R.string.subtype_generic, "qwerty", true, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("sah", R.string.subtype_generic, "sakha", false, "SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("lb", R.string.subtype_generic, "qwerty", true, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("mt", R.string.subtype_generic, "qwerty", true, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("oc", R.string.subtype_generic, "azerty", true, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("cy", R.string.subtype_generic, "qwerty", true, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("tt", R.string.subtype_generic, "tatar", false, "SupportTouchPositionCorrection,EmojiCapable"));

        // Suffixes such as "_ch" and "_pk" are lowercase, so getDefaultSubtype's exact comparison
        // with a system value like "de_CH" does not match them and falls back to the bare language
        // entry.
        subtypeList.add(new InputSubtype("it_ch", R.string.ime_name, "italian_ch", true, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("kur_ckb", R.string.subtype_generic, "kurdish_ckb", false, "SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("sd_pk", R.string.ime_name, "sindhi_pk", false, "EmojiCapable"));
        subtypeList.add(new InputSubtype("sr_latin", R.string.ime_name, "serbian_latin", true, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("gd", R.string.ime_name, "qwerty", true, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("nn", R.string.ime_name, "nordic", true, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("kk", R.string.ime_name, "east_slavic", false, "SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("de_ch", R.string.ime_name, "qwerty", true, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("fy", R.string.ime_name, "frisian", true, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("fr_EU", R.string.ime_name, "qwerty", true, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("en_NZ", R.string.ime_name, (String)null, true, "TrySuppressingImeSwitcher,AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("en_IN", R.string.ime_name, (String)null, true, "TrySuppressingImeSwitcher,AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("es_MX", R.string.ime_name, "spanish", true, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("es_CO", R.string.ime_name, "spanish", true, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("es_AR", R.string.ime_name, "spanish", true, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("hmn", R.string.ime_name, "qwerty", true, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("en_PH", R.string.ime_name, "english_ph", true, "TrySuppressingImeSwitcher,AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("war", R.string.ime_name, "waray", true, "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"));
        subtypeList.add(new InputSubtype("ne_NP", R.string.ime_name, "nepali_traditional", false, "SupportTouchPositionCorrection,EmojiCapable"));

        this.allSubtypes = subtypeList;
        // addCustomSubtype checks only activeSubtypes, which is still empty at this point, so each
        // registry subtype is appended to customSubtypes; save is false, so nothing is written to
        // "custom_input_styles" during construction.
        InputSubtype[] registeredSubtypes = SubtypeRegistry.getInstance().subtypes;

        for (InputSubtype registeredSubtype : registeredSubtypes) {
            this.addCustomSubtype(registeredSubtype, false);
        }

        ContextHolder.getInstance().getContext();

        // Both lists are already empty from field creation; from here on they are filled from
        // preferences.
        this.activeSubtypes.clear();
        this.addedLanguages.clear();
        this.currentIndex = PreferenceUtils2.getInt("PREF_SUBTYPE_CURRENT", 0);

        // Current format, as written by saveAddedSubtypes: entries joined by ";", each
        // "flag,locale" or "flag,locale:layout". For example, "1,af:qwerty;0,fr" restores the
        // af/qwerty subtype as active and records "fr" only in addedLanguages.
        String addedSubtypes = PreferenceUtils2.getString("pref_added_subtypes", "");
        if (!TextUtils.isEmpty(addedSubtypes)) {
            for(String entry : addedSubtypes.split(";")) {
                String[] entryParts = entry.split(",");
                // Entries without a comma are ignored.
                if (entryParts.length > 1) {
                    if ("1".equals(entryParts[0])) {
                        String[] subtypeInfo = entryParts[1].split(":");
                        // When the pair names a disabled registry subtype, only the locale is
                        // used, so the first catalogue match for that locale is activated instead
                        // of the disabled layout.
                        if (!isPresetSubtype(subtypeInfo)) {
                            InputSubtype addSubtype;
                            if (subtypeInfo.length > 1) {
                                // Neither lookup returns null on its own path; both fall back to
                                // SubtypeSwitcher.defaultSubtype, which the getExtraValueMap call
                                // below then dereferences.
                                addSubtype = this.findSubtypeByLocaleAndLayout(subtypeInfo[0], subtypeInfo[1]);
                            } else {
                                addSubtype = this.findSubtypeByLocale(subtypeInfo[0]);
                            }
                            // A subtype marked "isShadowSubtype" is never activated itself. If its
                            // "ShadowSubtype" value names a locale, that locale's subtype is added
                            // instead; if the value is missing, shadowSubtype is the same object,
                            // addSubtypeIfNotShadow ignores it, and the entry is dropped.
                            if (addSubtype.getExtraValueMap().containsKey("isShadowSubtype")) {
                                String shadow = (String) addSubtype.getExtraValueMap().get("ShadowSubtype");
                                InputSubtype shadowSubtype = shadow != null ? this.findSubtypeByLocale(shadow) : addSubtype;
                                // A shadow subtype is replaced by the subtype it points to.
                                if (addSubtype != shadowSubtype) {
                                    // This usually does nothing during restore, because the shadow
                                    // subtype is never added to the active list; when it does act,
                                    // it refuses to remove the only remaining active entry.
                                    this.removeActiveSubtype(addSubtype);
                                    this.addSubtypeIfNotShadow(shadowSubtype, false);
                                } else {
                                    this.addSubtypeIfNotShadow(addSubtype, false);
                                }
                            } else {
                                this.addSubtypeIfNotShadow(addSubtype, false);
                            }
                        } else {
                            this.addSubtypeIfNotShadow(this.findSubtypeByLocale(subtypeInfo[0]), false);
                        }
                    } else {
                        // Any flag other than "1" keeps the language as added but inactive; for
                        // example, "0,fr" only appends "fr" to addedLanguages.
                        this.addedLanguages.add(entryParts[1]);
                    }

                }
            }
            // The registry's disabled list is consulted only during this restore and is cleared
            // here, so after construction isPresetSubtype must not run unless something sets the
            // list again.
            SubtypeRegistry.disabledSubtypes = null;
            // Each call keeps one layout per locale for these three pairs, removing whichever of
            // the two is not current; they run after the whole list is restored, so both copies
            // can be seen.
            this.removeDuplicateSubtype("fr", "bepo");
            this.removeDuplicateSubtype("my_MM", "myanmar");
            this.removeDuplicateSubtype("vi", "telex");
        } else {
            // Legacy key: comma-separated "locale" or "locale:layout" entries with no active flag.
            // All entries are treated as active and their locales recorded, and the key is deleted
            // once it has been migrated.
            String oldSubtypePref = PreferenceUtils2.getString("PREF_SUBTYPE", "");
            if (TextUtils.isEmpty(oldSubtypePref)) {
                Locale defaultLocale = Locale.getDefault();
                // Builds strings like "en_US"; with an empty country it becomes "en_", which no
                // catalogue locale equals.
                String nation = defaultLocale.getLanguage() + "_" + defaultLocale.getCountry();
                RegionLayout regionLayout = RegionLayout.findRegion(nation, AppConstants.getCountryCode());
                ArrayList list = new ArrayList();
                list.add(this.getDefaultSubtype());
                // The region subtype is added unless both the region layout and the system locale
                // start with "en". For example, RegionLayout.gb (layout "en_GB") is skipped on an
                // "en_GB" device but added on a "pl_PL" device.
                if (regionLayout != null && (!regionLayout.layout.startsWith("en") || !nation.startsWith("en"))) {
                    // For RegionLayout.id, layout "in" resolves to the catalogue's "in" entry.
                    list.add(this.findSubtypeByLocale(regionLayout.layout));
                    if (regionLayout.languages.length > 0) {
                        recommendedSubtypes.clear();
                        int i = 0;
                        while (i < regionLayout.languages.length) {
                            this.recommendedSubtypes.add(this.findSubtypeByLocale(regionLayout.languages[i]));
                            ++i;
                        }
                    }
                }
                if (list.size() > 0) {
                    for (Object subtype : list) {
                        // addActiveSubtype compares with equals only, so if the default and region
                        // subtypes are equal, only the first is added.
                        this.addActiveSubtype((InputSubtype) subtype, false);
                    }
                }
                // Makes sure at least one active subtype is ASCII-capable. For example, on a
                // "th_TH" device with no region match, the default resolves to the "th" entry; if
                // that reports asciiCapable false, "en" is appended.
                boolean isAnyCountrySubtypeAscii = false;
                for (InputSubtype subtype : this.activeSubtypes) {
                    if (subtype.asciiCapable) {
                        isAnyCountrySubtypeAscii = true;
                        break;
                    }
                }
                if (!isAnyCountrySubtypeAscii) {
                    this.addActiveSubtype(this.findSubtypeByLocale("en"), false);
                }
            } else {
                // Each locale is recorded in addedLanguages before the lookup, so it stays
                // recorded even when the lookup falls back to the default subtype.
                String[] oldSubtypes = oldSubtypePref.split(",");
                for (int j = 0; j < oldSubtypes.length; j++) {
                    if (!TextUtils.isEmpty(oldSubtypes[j])) {
                        String[] subtypeInfo = oldSubtypes[j].split(":");
                        this.addedLanguages.add(subtypeInfo[0]);
                        if (!isPresetSubtype(subtypeInfo)) {
                            InputSubtype addSubtype;
                            if (subtypeInfo.length > 1) {
                                addSubtype = this.findSubtypeByLocaleAndLayout(subtypeInfo[0], subtypeInfo[1]);
                            } else {
                                addSubtype = this.findSubtypeByLocale(subtypeInfo[0]);
                            }

                            this.addSubtypeIfNotShadow(addSubtype, false);
                        } else {
                            this.addSubtypeIfNotShadow(this.findSubtypeByLocale(subtypeInfo[0]), false);
                        }
                    }
                }
                SubtypeRegistry.disabledSubtypes = null;
                this.removeDuplicateSubtype("fr", "bepo");
                this.removeDuplicateSubtype("my_MM", "myanmar");
                this.removeDuplicateSubtype("vi", "telex");
                // Deleting the legacy key after migration means the next start reads
                // "pref_added_subtypes", which saveAddedSubtypes writes below.
                AppStorage.removeKey("PREF_SUBTYPE");
            }
            // Older JSON format: an array of objects whose "lan" strings are merged into
            // addedLanguages without activating anything. Any parse failure is logged and the key
            // is still removed, so the old data is dropped either way.
            String keyActiveSubtype = PreferenceUtils2.getString("keyActiveSubtype", "");
            if (!TextUtils.isEmpty(keyActiveSubtype)) {
                try {
                    JSONArray subtypes = new JSONArray(keyActiveSubtype);
                    for (int i = 0; i < subtypes.length(); ++i) {
                        String language = subtypes.getJSONObject(i).getString("lan");
                        if (!this.addedLanguages.contains(language)) {
                            this.addedLanguages.add(language);
                        }
                    }
                } catch (Exception e) {
                    Log.e("SubtypeContainer", null, e);
                }
                AppStorage.removeKey("keyActiveSubtype");
            }
        }

        // Always rewrites the current format, so the first-run and migration branches both leave a
        // "pref_added_subtypes" value for the next start.
        saveAddedSubtypes();
        // The restored index is written first; if it is out of range for the final active list,
        // the reset below overwrites it with 0 and also clears the shadow flag.
        PreferenceUtils2.putInt("PREF_SUBTYPE_CURRENT", this.currentIndex);
        if (this.currentIndex >= this.activeSubtypes.size() || this.currentIndex < 0) {
            this.currentIndex = 0;
            PreferenceUtils2.putInt("PREF_SUBTYPE_CURRENT", 0);
            PreferenceUtils2.putBoolean("PREF_SUBTYPE_SHADOW", false);
        }

        // recommendedSubtypes is final and never null, so only the size check matters. This fills
        // it when the first-run branch did not, using the same findRegion rules, which return null
        // while both remote settings are "0".
        if (this.recommendedSubtypes == null || this.recommendedSubtypes.size() <= 0) {
            Locale locale = Locale.getDefault();
            String nation = locale.getLanguage() + "_" + locale.getCountry();
            RegionLayout regionLayout = RegionLayout.findRegion(nation, AppConstants.getCountryCode());
            this.recommendedSubtypes.clear();
            if (regionLayout != null && regionLayout.languages.length > 0) {
                this.recommendedSubtypes.clear();

                for (int i = 0; i < regionLayout.languages.length; i++) {
                    this.recommendedSubtypes.add(this.findSubtypeByLocale(regionLayout.languages[i]));
                }
            }
        }

    }

    /**
     * Returns null when activeSubtypes already holds an equal subtype with the same layout.
     * Otherwise it appends to customSubtypes and returns the argument, without checking
     * customSubtypes itself, so repeated calls can add the same subtype more than once. It also
     * removes null entries from activeSubtypes as it scans. findSubtypeByLocaleAndLayout turns a
     * null result into the default subtype.
     */
    public final InputSubtype addCustomSubtype(InputSubtype subtype, boolean save) {
        ListIterator iterator = this.activeSubtypes.listIterator();
        while (iterator.hasNext()) {
            InputSubtype existing = (InputSubtype)iterator.next();
            if (existing == null) {
                iterator.remove();
            } else if (existing.equals(subtype) && TextUtils.equals(existing.getKeyboardLayout(), subtype.getKeyboardLayout())) {
                return null;
            }
        }

        // With save true, the whole customSubtypes list is saved again, not just the new entry.
        this.customSubtypes.add(subtype);
        if (save) {
            this.saveCustomSubtypes();
        }

        return subtype;
    }

    /**
     * Appends the subtype unless an equal one is already active; unlike addSubtypeIfNotShadow it
     * does not compare layouts or skip shadow subtypes. Appending at the end leaves currentIndex
     * on the same entry, and the locale is recorded in addedLanguages so saveAddedSubtypes flags
     * it active.
     */
    public final void addActiveSubtype(InputSubtype subtype, boolean save) {
        ArrayList subtypes = this.activeSubtypes;

        ListIterator iterator = subtypes.listIterator();
        while (iterator.hasNext()) {
            InputSubtype existing = (InputSubtype)iterator.next();
            if (existing == null) {
                iterator.remove();
            } else if (existing.equals(subtype)) {
                return;
            }
        }

        subtypes.add(subtype);
        String language = subtype.locale;
        if (!this.addedLanguages.contains(language)) {
            this.addedLanguages.add(language);
        }

        // currentIndex is unchanged here; it is written again only to keep the saved value in step
        // with the list just saved.
        if (save) {
            this.saveAddedSubtypes();
            PreferenceUtils2.putInt("PREF_SUBTYPE_CURRENT", this.currentIndex);
        }

    }

    /**
     * Subtypes marked "isShadowSubtype" are ignored. Otherwise, like addActiveSubtype, it appends
     * to the end, but it counts an entry as a duplicate only if both equals and the layout match.
     */
    public final void addSubtypeIfNotShadow(InputSubtype addSubtype, boolean setCurrent) {
        if (!addSubtype.getExtraValueMap().containsKey("isShadowSubtype")) {
            ArrayList addSubtypes = this.activeSubtypes;
            ListIterator iterator = addSubtypes.listIterator();
            while (iterator.hasNext()) {
                InputSubtype existing = (InputSubtype)iterator.next();
                if (existing == null) {
                    iterator.remove();
                } else if (existing.equals(addSubtype)
                        && TextUtils.equals(existing.getKeyboardLayout(), addSubtype.getKeyboardLayout())) {
                    return;
                }
            }
            addSubtypes.add(addSubtype);
            if (!this.addedLanguages.contains(addSubtype.locale)) {
                this.addedLanguages.add(addSubtype.locale);
            }
            // Despite its name, setCurrent only decides whether to save; currentIndex is never
            // changed by this method.
            if (setCurrent) {
                this.saveAddedSubtypes();
                PreferenceUtils2.putInt("PREF_SUBTYPE_CURRENT", this.currentIndex);
            }
        }
    }

    /**
     * When a locale is active with both the given layout and another layout, keeps the current one
     * and removes the other. Example: active [en, fr/azerty, de, fr/bepo], currentIndex 3, call
     * ("fr", "bepo"): matchIndex 3 equals current, so fr/azerty at 1 goes and the index drops to
     * 2, still on fr/bepo. With currentIndex 0, fr/bepo is removed instead and the index stays 0.
     * It does not rewrite "pref_added_subtypes"; the constructor's later saveAddedSubtypes does
     * that.
     */
    public final void removeDuplicateSubtype(String localeString, String layout) {
        boolean hasMatch = false;
        boolean hasOther = false;
        InputSubtype matched = null;
        InputSubtype other = null;
        int otherIndex = 0;
        int matchIndex = 0;
        int index = 0;
        ListIterator iterator = this.activeSubtypes.listIterator();

        // Remember the last subtype of this locale with the given layout and the last one with another layout.
        while(iterator.hasNext()) {
            // No null check here, so a null entry would throw on subtype.locale; the callers in
            // this file run it only on lists built by the add methods, which never append null.
            InputSubtype subtype = (InputSubtype)iterator.next();
            if (localeString.equals(subtype.locale)) {
                if (layout.equals(subtype.getKeyboardLayout())) {
                    matched = subtype;
                    matchIndex = index;
                    hasMatch = true;
                } else {
                    other = subtype;
                    otherIndex = index;
                    hasOther = true;
                }
            }

            ++index;
        }

        // Nothing happens unless both kinds are present. If several entries share the locale, only
        // the last of each kind was remembered, so at most one is removed per call.
        if (hasOther && hasMatch) {
            // When the matching entry is current, the other cannot be current, so shifting the
            // index down when the other sat before it is enough to stay on the same entry.
            if (matchIndex == this.currentIndex) {
                this.activeSubtypes.remove(other);
                if (this.customSubtypes.remove(other)) {
                    this.saveCustomSubtypes();
                }

                int current = this.currentIndex;
                if (otherIndex < current) {
                    --current;
                    this.currentIndex = current;
                    PreferenceUtils2.putInt("PREF_SUBTYPE_CURRENT", current);
                }
            } else {
                // remove(Object) deletes the first equal element, and a removed custom subtype is
                // also dropped from the saved "custom_input_styles" list.
                this.activeSubtypes.remove(matched);
                if (this.customSubtypes.remove(matched)) {
                    this.saveCustomSubtypes();
                }

                int current = this.currentIndex;
                if (matchIndex < current) {
                    current = current - 1;
                    this.currentIndex = current;
                    PreferenceUtils2.putInt("PREF_SUBTYPE_CURRENT", current);
                }
            }

        }

    }

    /**
     * Returns the first catalogue entry whose locale equals localeStr or whose part before the
     * first "_" does. For example, "pt" gives "pt_BR" and "zh" finds nothing and gives
     * SubtypeSwitcher.defaultSubtype. customSubtypes is not searched. A null localeStr matches
     * nothing, while a catalogue entry with a null locale would throw.
     */
    @NonNull
    public final InputSubtype findSubtypeByLocale(String localeStr) {
        for (InputSubtype subtype : this.allSubtypes) {
            if (TextUtils.equals(localeStr, subtype.locale)
                    || subtype.locale.contains("_")
                    && TextUtils.equals(localeStr, subtype.locale.substring(0, subtype.locale.indexOf("_")))) {
                return subtype;
            }
        }

        return SubtypeSwitcher.defaultSubtype;
    }

    /**
     * Searches in this order: exact locale and layout in the catalogue, then in customSubtypes,
     * then an alias table for locale/layout pairs, and finally the default subtype.
     * localeStr.equals is called first, so a null localeStr throws NullPointerException rather
     * than falling back.
     */
    @NonNull
    public final InputSubtype findSubtypeByLocaleAndLayout(String localeStr, String extra) {
        for (InputSubtype subtype : this.allSubtypes) {
            String layout = subtype.getKeyboardLayout();
            if (localeStr.equals(subtype.locale) && extra.equals(layout)) {
                return subtype;
            }
        }

        for (InputSubtype subtype : this.customSubtypes) {
            String layout = subtype.getKeyboardLayout();
            if (localeStr.equals(subtype.locale) && extra.equals(layout)) {
                return subtype;
            }
        }

        InputSubtype subtype = null;
        // Each alias either points back to a catalogue entry by locale or creates a subtype
        // through SubtypeUtils and registers it with addCustomSubtype(..., true), which also saves
        // "custom_input_styles". The created subtype's locale and layout can differ from the
        // requested pair; for example, "bs_cyrl"/"bosnian_cyrl" builds a "bs"/"bosnian" subtype.
        if ("tr".equals(localeStr)) {
            if ("turkish".equals(extra)) {
                subtype = this.findSubtypeByLocale("tr");
            }
        } else if ("fr_bepo".equals(localeStr)) {
            if ("bepo".equals(extra)) {
                // The request "fr_bepo"/"bepo" creates a subtype with locale "fr", so later
                // searches for it must use "fr" and "bepo", which removeDuplicateSubtype("fr",
                // "bepo") in the constructor also uses.
                subtype = this.addCustomSubtype(
                            SubtypeUtils.createSubtype("fr", "bepo", SubtypeResources.getExtraValues("fr", "bepo")), true);
            }
        } else if ("myz".equals(localeStr)) {
            if ("myanmar_zawgyi".equals(extra)) {
                subtype = this.findSubtypeByLocale("my_MM");
            }
        } else if ("my_MM".equals(localeStr)) {
            if ("myanmar".equals(extra)) {
                subtype = this.addCustomSubtype(
                            SubtypeUtils.createSubtype("my_MM", "myanmar", SubtypeResources.getExtraValues("my_MM", "myanmar")), true);
            }
        } else if ("vi_telex".equals(localeStr)) {
            if ("qwerty".equals(extra)) {
                subtype = this.addCustomSubtype(
                        SubtypeUtils.createSubtype("vi", "telex", SubtypeResources.getExtraValues("vi", "telex")), true);
            }
        } else if ("vi".equals(localeStr)) {
            if ("qwerty".equals(extra)) {
                subtype = this.addCustomSubtype(
                            SubtypeUtils.createSubtype("vi", "qwerty", SubtypeResources.getExtraValues("vi", "qwerty")), true);
            }
        } else if ("bs".equals(localeStr)) {
            if ("bosnian".equals(extra)) {
                subtype = this.findSubtypeByLocale("bs");
            }
        } else if ("bs_cyrl".equals(localeStr)) {
            if ("bosnian_cyrl".equals(extra)) {
                subtype = this.addCustomSubtype(
                            SubtypeUtils.createSubtype("bs", "bosnian", SubtypeResources.getExtraValues("bs", "bosnian")), true);
            }
        } else if ("kok".equals(localeStr)) {
            if ("konkani".equals(extra)) {
                subtype = this.findSubtypeByLocale("kok");
            }
        } else if ("kok_knda".equals(localeStr)) {
            if ("konkani_knda".equals(extra)) {
                subtype = this.addCustomSubtype(
                            SubtypeUtils.createSubtype("kok", "konkani", SubtypeResources.getExtraValues("kok", "konkani")), true);
            }
        } else if ("ne".equals(localeStr)) {
            // Worked case: the catalogue's "ne" entry has layout "nepali", so ("ne", "hindi")
            // misses both searches and resolves here to that "ne" entry via findSubtypeByLocale.
            if ("hindi".equals(extra)) {
                subtype = this.findSubtypeByLocale("ne");
            }
        } else if ("ne_devanagari".equals(localeStr)) {
            if ("nepali".equals(extra)) {
                subtype = this.addCustomSubtype(
                            SubtypeUtils.createSubtype("ne", "nepali", SubtypeResources.getExtraValues("ne", "nepali")), true);
            }
        } else if ("mr".equals(localeStr)) {
            if ("hindi".equals(extra)) {
                subtype = this.findSubtypeByLocale("mr");
            }
        } else if ("mr_inscript".equals(localeStr)) {
            if ("marathi".equals(extra)) {
                subtype = this.addCustomSubtype(
                            SubtypeUtils.createSubtype("mr", "marathi", SubtypeResources.getExtraValues("mr", "marathi")), true);
            }
        } else if ("ml".equals(localeStr)) {
            if ("malayalam".equals(extra)) {
                subtype = this.findSubtypeByLocale("ml");
            }
        } else if ("ml_inscript".equals(localeStr)) {
            if ("malayalam_inscript".equals(extra)) {
                subtype = this.addCustomSubtype(
                            SubtypeUtils.createSubtype("ml", "malayalam", SubtypeResources.getExtraValues("ml", "malayalam")), true);
            }
        } else if ("gu".equals(localeStr)) {
            if ("gujarati".equals(extra)) {
                subtype = this.findSubtypeByLocale("gu");
            }
        } else if ("gu_inscript".equals(localeStr)) {
            if ("gujarati_inscript".equals(extra)) {
                subtype = this.addCustomSubtype(
                            SubtypeUtils.createSubtype("gu", "gujarati", SubtypeResources.getExtraValues("gu", "gujarati")), true);
            }
        } else if ("as_bangla".equals(localeStr)) {
            if ("assamese".equals(extra)) {
                subtype = this.findSubtypeByLocale("as");
            }
        } else if ("as".equals(localeStr)) {
            if ("assamese_bangla".equals(extra)) {
                subtype = this.addCustomSubtype(
                            SubtypeUtils.createSubtype("as", "assamese", SubtypeResources.getExtraValues("as", "assamese")), true);
            }
        } else if ("kn".equals(localeStr)) {
            if ("kannada".equals(extra)) {
                subtype = this.findSubtypeByLocale("kn");
            }
        } else if ("kn_inscript".equals(localeStr)) {
            if ("kannada_inscript".equals(extra)) {
                subtype = this.addCustomSubtype(
                            SubtypeUtils.createSubtype("kn", "kannada", SubtypeResources.getExtraValues("kn", "kannada")), true);
            }
        } else if ("te".equals(localeStr)) {
            if ("telugu".equals(extra)) {
                subtype = this.findSubtypeByLocale("te");
            }
        } else if ("te_inscript".equals(localeStr)) {
            if ("telugu_inscript".equals(extra)) {
                subtype = this.addCustomSubtype(
                            SubtypeUtils.createSubtype("te", "telugu", SubtypeResources.getExtraValues("te", "telugu")), true);
            }
        } else if ("pa".equals(localeStr)) {
            if ("punjabi".equals(extra)) {
                subtype = this.findSubtypeByLocale("pa");
            }
        } else if ("pa_inscript".equals(localeStr)) {
            if ("punjabi_inscript".equals(extra)) {
                subtype = this.addCustomSubtype(
                            SubtypeUtils.createSubtype("pa", "punjabi", SubtypeResources.getExtraValues("pa", "punjabi")), true);
            }
        } else if ("or".equals(localeStr)) {
            if ("oriya".equals(extra)) {
                subtype = this.findSubtypeByLocale("or");
            }
        } else if ("or_inscript".equals(localeStr)) {
            if ("oriya_inscript".equals(extra)) {
                subtype = this.addCustomSubtype(
                            SubtypeUtils.createSubtype("or", "oriya", SubtypeResources.getExtraValues("or", "oriya")), true);
            }
        } else if ("mni".equals(localeStr)) {
            if ("manipuri".equals(extra)) {
                subtype = this.findSubtypeByLocale("mni");
            }
        } else if ("mni_bengali".equals(localeStr)) {
            if ("manipuri_bengali".equals(extra)) {
                subtype = this.addCustomSubtype(
                            SubtypeUtils.createSubtype("mni", "manipuri", SubtypeResources.getExtraValues("mni", "manipuri")), true);
            }
        }
        // subtype stays null when no alias pair matched, or when addCustomSubtype found the
        // created subtype already active and returned null.
        if (subtype != null) {
            return subtype;
        }
        return SubtypeSwitcher.defaultSubtype;
    }

    /**
     * Prefers an exact "language_COUNTRY" match, such as "en_GB", in the catalogue only. Otherwise
     * it uses findSubtypeByLocale with the bare language and its prefix rule; for example, "fr_BE"
     * has no exact entry and resolves to "fr".
     */
    public final InputSubtype getDefaultSubtype() {
        Locale locale = Locale.getDefault();
        // Without a country, the exact search is skipped, since "de_" could never match.
        if (!TextUtils.isEmpty(locale.getCountry())) {
            String language = locale.getLanguage() + "_" + locale.getCountry();

            for (InputSubtype subtype : this.allSubtypes) {
                if (TextUtils.equals(language, subtype.locale)) {
                    return subtype;
                }
            }
        }

        return this.findSubtypeByLocale(locale.getLanguage());
    }

    /**
     * Builds suggestions: the default subtype plus a region subtype, leaving out any with locale
     * "en_US", followed by the recommendedSubtypes entries not already present. Worked case:
     * system "en_US", remote setting not "0", country "ph" picks RegionFlag.ph; the default
     * "en_US" is dropped, "fil" is added, recommendedSubtypes becomes [tl, fil], and the result is
     * [fil, tl]. When a flag is found it also replaces recommendedSubtypes.
     */
    public final ArrayList getRecommendedSubtypes() {
        String nation;
        ArrayList result = new ArrayList();
        Locale locale = Locale.getDefault();
        nation = locale.getLanguage() + "_" + locale.getCountry();
        String countryCode = AppConstants.getCountryCode();
        HashMap flagEmojis = RegionFlag.flagEmojis;
        ExecutorService executor = FeatureConfigManager.executor;
        // Unlike RegionLayout.findRegion, only "old_users_language_setting" is checked; while it
        // is "0", no flag is chosen and the result comes from the default subtype and whatever
        // recommendedSubtypes already holds.
        boolean isDefaultSetting = FeatureConfigManager.InstanceHolder.INSTANCE.getString("old_users_language_setting", "0").equals("0");
        RegionFlag regionFlag = null;
        // The labelled block lets the debug override leave with break search and skip the country
        // loop below.
        search:
        if (!isDefaultSetting) {
            if (Log.isLoggable("SubtypeContainer", Log.DEBUG)) {
                for (RegionFlag flg : RegionFlag.values()) {
                    if (Log.isLoggable(flg.code, Log.DEBUG)) {
                        Log.d(flg.code, CallbackAdapter.concatStrings("nation =", countryCode));
                        regionFlag = flg;
                        break search;
                    }
                }
            }
            if (!TextUtils.isEmpty(nation) && !TextUtils.isEmpty(countryCode)) {
                RegionFlag[] values = RegionFlag.values();
                int length = values.length;
                for (int i = 0; i < length; i++) {
                    RegionFlag regionFlag2 = values[i];
                    // The system locale must be exactly "en_US" as well as the country matching,
                    // so a "fil_PH" device gets no flag here.
                    if (regionFlag2.code.equals(countryCode) && "en_US".equals(nation)) {
                        regionFlag = regionFlag2;
                        break;
                    }
                }
            }
        }
        ArrayList itemList = new ArrayList();
        itemList.add(getDefaultSubtype());
        if (regionFlag != null) {
            itemList.add(findSubtypeByLocale(regionFlag.layout));
            if (regionFlag.languages.length > 0) {
                this.recommendedSubtypes.clear();
                for (int i = 0; i < regionFlag.languages.length; i++) {
                    this.recommendedSubtypes.add(findSubtypeByLocale(regionFlag.languages[i]));
                }
            }
        }
        for (Object subtype : itemList) {
            // Only the exact locale "en_US" is excluded; a default such as "en_GB" is kept.
            if (!((InputSubtype) subtype).locale.equals("en_US")) {
                result.add((InputSubtype) subtype);
            }
        }
        // contains uses equals, so a recommended subtype equal to the default or the region entry
        // is not listed twice.
        if (this.recommendedSubtypes.size() > 0) {
            for (Object subtype2 : this.recommendedSubtypes) {
                if (!result.contains((InputSubtype) subtype2)) {
                    result.add((InputSubtype) subtype2);
                }
            }
        }
        return result;
    }

    /**
     * Returns the active subtype at currentIndex, or null when the active list is empty. An
     * out-of-range index is reset to 0 and saved first; with an empty list this reset happens on
     * every call. When "PREF_SUBTYPE_SHADOW" is true and the entry has a "ShadowSubtype" value,
     * the subtype for that locale is returned, while currentIndex still points at the original
     * entry.
     */
    @Nullable
    public final InputSubtype getCurrentSubtype() {
        if (currentIndex >= activeSubtypes.size() || currentIndex < 0) {
            currentIndex = 0;
            PreferenceUtils2.putInt("PREF_SUBTYPE_CURRENT", 0);
            PreferenceUtils2.putBoolean("PREF_SUBTYPE_SHADOW", false);
        }

        // activeSubtypes is final and created in the constructor, so only the emptiness test
        // decides here.
        if (this.activeSubtypes != null && !this.activeSubtypes.isEmpty()) {
            InputSubtype currentSubtype = this.activeSubtypes.get(currentIndex);
            if (PreferenceUtils2.getBoolean("PREF_SUBTYPE_SHADOW", false)) {
                String shadow = (String) currentSubtype.getExtraValueMap().get("ShadowSubtype");
                if (shadow != null) {
                    currentSubtype = this.findSubtypeByLocale(shadow);
                }
            }
            if (currentSubtype != null) {
                // Runs on every call, so stats always carry the locale of the subtype just
                // returned, including a shadow replacement.
                StatsLogger.language = currentSubtype.locale;

                // When "zz" is the only active subtype, switch once to the subtype of the system locale.
                if (!shadowApplied && instance.activeSubtypes.size() == 1 && "zz".equals(currentSubtype.locale)) {
                    // The lookup can fall back to the default subtype. If that is also "zz" or
                    // "ZZ_zz", nothing changes and shadowApplied stays false, so the check repeats
                    // on the next call.
                    InputSubtype englishSubtype = instance.findSubtypeByLocale(LocaleUtils.getLocale());
                    if (!"zz".equals(englishSubtype.locale) && !"ZZ_zz".equals(englishSubtype.locale)) {
                        // Passing true saves the added list; setCurrentSubtype then moves
                        // currentIndex to the new entry, at index 1 when "zz" was alone, and saves
                        // it.
                        instance.addSubtypeIfNotShadow(englishSubtype, true);
                        instance.setCurrentSubtype(englishSubtype);
                        shadowApplied = true;
                        return englishSubtype;
                    }
                }
            }
            return  currentSubtype;
        }

        return null;
    }

    /**
     * Returns the entry at the given index, or null if the index is out of range or the slot is
     * null. In the failing case it reports an exception whose message lists every slot's toString
     * or "null", and currentIndex is left unchanged.
     */
    public final InputSubtype getSubtypeByIndex(int mCurrentSubtypeIndex) {
        if (mCurrentSubtypeIndex >= 0 && mCurrentSubtypeIndex < this.activeSubtypes.size() && this.activeSubtypes.get(mCurrentSubtypeIndex) != null) {
            return this.activeSubtypes.get(mCurrentSubtypeIndex);
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append(String.format("SubtypeContainer.getSubtypeByIndex has problem! mCurrentSubtypeIndex is %1$s pls check mActiveSubtypeDatas as below:", mCurrentSubtypeIndex));

            for (int i = 0; i < this.activeSubtypes.size(); ++i) {
                // A null Locale means no localisation is applied; %n adds the platform line
                // separator around each index.
                builder.append(String.format((Locale)null, "%n%1$d%n", i));
                if (this.activeSubtypes.get(i) != null) {
                    builder.append(this.activeSubtypes.get(i).toString());
                } else {
                    builder.append("null");
                }
            }

            // The report runs only on the failing path, and the method still returns null
            // afterwards.
            ErrorReporter.report(new Exception(builder.toString()));
            return null;
        }
    }

    /**
     * Removes the first equal active subtype and keeps currentIndex on a sensible entry, then
     * saves. It does nothing if the subtype is absent or is the only active entry. The locale
     * stays in addedLanguages, so it is later saved as inactive unless another active subtype
     * shares it.
     */
    public final void removeActiveSubtype(InputSubtype subtype) {
        ArrayList subtypes = this.activeSubtypes;
        if (subtypes != null && subtypes.size() != 1 && subtypes.contains(subtype)) {
            int index = subtypes.indexOf(subtype);
            subtypes.remove(subtype);
            int current = this.currentIndex;
            // A removed entry before the current one shifts the index down by one so it stays on
            // the same subtype.
            if (index < current) {
                this.currentIndex = current - 1;
            } else if (index == current) {
                // Removing the current entry keeps the same index, which now points at the
                // following subtype. Example: [a, b, c] with current 2, remove c: 2 is not less
                // than the new size 2, so the index wraps to 0 and a becomes current.
                current = this.currentIndex;
                if (current >= subtypes.size()) {
                    this.currentIndex = 0;
                }

                // currentIndex already holds the new position, so setCurrentSubtype finds no
                // change and skips its own writes; the saves below persist the index.
                subtype = (InputSubtype) subtypes.get(this.currentIndex);
                this.setCurrentSubtype(subtype);
            }

            // Runs for every removal that happened, not only when the current entry moved.
            this.saveAddedSubtypes();
            PreferenceUtils2.putInt("PREF_SUBTYPE_CURRENT", this.currentIndex);
        }

    }

    /**
     * Writes one entry per added language, using the first active subtype whose locale equals it
     * exactly. For example, addedLanguages [af, fr] with only an af subtype active gives "1,af:"
     * followed by that subtype's getKeyboardLayout() value, then ";0,fr". The constructor parses
     * the same format back.
     */
    public final void saveAddedSubtypes() {
        StringBuilder addLanguages = new StringBuilder();
        Iterator iterator = this.addedLanguages.iterator();

        // Active languages are stored as "1,locale:layout", inactive ones as "0,locale".
        while (iterator.hasNext()) {
            String language = (String)iterator.next();
            InputSubtype activeSubtype = null;
            // The inner scan stops at the first locale match, so when a locale is active with two
            // layouts, only the earlier one's layout is saved.
            Iterator subtypesIterator = this.activeSubtypes.iterator();

            while (subtypesIterator.hasNext()) {
                InputSubtype subtype = (InputSubtype) subtypesIterator.next();
                if (TextUtils.equals(subtype.locale, language)) {
                    activeSubtype = subtype;
                    break;
                }
            }

            boolean isLanguageActive = activeSubtype != null;
            if (isLanguageActive) {
                addLanguages.append("1,");
                addLanguages.append(language);
                addLanguages.append(":");
                addLanguages.append(activeSubtype.getKeyboardLayout());
            } else {
                addLanguages.append("0,");
                addLanguages.append(language);
            }

            addLanguages.append(";");
        }

        // 59 is the character code of ';'; this trims the final separator. An empty addedLanguages
        // list writes an empty string, which sends the next start down the first-run path.
        if (addLanguages.length() > 0 && addLanguages.charAt(addLanguages.length() - 1) == 59) {
            addLanguages.deleteCharAt(addLanguages.length() - 1);
        }

        // Overwrites the whole saved value each time; nothing is merged with what was stored
        // before.
        PreferenceUtils2.putString("pref_added_subtypes", addLanguages.toString());

    }

    /**
     * Copies customSubtypes into an array and saves the serialised form under
     * "custom_input_styles", replacing the previous value.
     */
    public final void saveCustomSubtypes() {
        int count = this.customSubtypes.size();
        InputSubtype[] subtypes = new InputSubtype[count];

        for(int i = 0; i < this.customSubtypes.size(); ++i) {
            subtypes[i] = (InputSubtype)this.customSubtypes.get(i);
        }

        // The whole list is serialised each time, so an empty list also overwrites what was stored
        // before.
        String serialized = SubtypeUtils.serializeSubtypes(subtypes);
        PreferenceUtils2.putString("custom_input_styles", serialized);
    }

    /**
     * Moves currentIndex to the first active entry equal to the argument, comparing with equals
     * only (layouts are not compared), and drops null entries passed along the way. If no entry
     * matches, nothing changes.
     */
    public final void setCurrentSubtype(InputSubtype subtype) {
        ArrayList subtypes = this.activeSubtypes;

        ListIterator listIterator = subtypes.listIterator();
        while (listIterator.hasNext()) {
            InputSubtype existing = (InputSubtype)listIterator.next();
            if (existing == null) {
                listIterator.remove();
            } else if (existing.equals(subtype)) {
                // previousIndex after next() is the matched element's position after any earlier
                // null removals, so it matches what get(index) returns.
                int index = listIterator.previousIndex();
                // Stats, the saved index and the cleared shadow flag are updated only when the
                // position actually changes; choosing the subtype already current leaves
                // "PREF_SUBTYPE_SHADOW" as it was.
                if (this.currentIndex != index) {
                    this.currentIndex = index;
                    StatsLogger.language = subtype.locale;
                    PreferenceUtils2.putInt("PREF_SUBTYPE_CURRENT", index);
                   PreferenceUtils2.putBoolean("PREF_SUBTYPE_SHADOW", false);
                }
                break;
            }
        }

    }
}
