/*
 * Holds the keyboard's settings. Most of them are read lazily from SharedPreferences,
 * PreferenceUtils2, MMKV, a sound service or app resources, and each is cached in a field where
 * -1, null or a negative float means not loaded yet. init() must run first, because it sets
 * context and prefs, which most instance getters dereference. loadSettings() then fills a subset
 * of the caches, and resetCache() clears most of them so the next read goes back to storage.
 * Static helpers compute keyboard height and width from display metrics, device overrides and
 * stored values, adding or removing fixed 80 allowances for the number key row and selector bar.
 * They also build preference keys that carry an orientation suffix.
 */
package app.tracking;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.inputmethod.EditorInfo;

import com.android.inputmethod.core.dictionary.internal.Dictionary;
import com.android.inputmethod.latin.LatinIME;
import com.ikeyboard.theme.silver.pink.minny.R;
import com.kika.kikaguide.moduleBussiness.sound.SoundService;
import com.kika.modulesystem.SystemContext;
import com.mbridge.msdk.dycreator.baseview.a_2;
import com.bralerix.modularization.ZalleRio;
import com.bralerix.utils.app.AppConstants;
import com.bralerix.utils.app.AppStorage;
import com.bralerix.utils.app.ErrorReporter;
import com.bralerix.utils.app.MmkvHolder;
import com.bralerix.utils.app.PreferenceUtils2;
import com.tencent.mmkv.MMKV;

import app.ContextHolder;
import app.analytics2.ThemeBase;
import app.analytics2.ThemeManager;
import app.keyboard.support.DeviceInfo;
import app.keyboard.ui.KeyboardUtils;
import app.subtype.AudioHapticManager;
import app.subtype.InputTypeFlags;
import app.subtype.SubtypeSwitcher;
import app.system.events.DeviceConfigState;
import app.system.events.InputSession;
import suggestion.SuggestedWords;
import gesture.KeySpecUtils;

import app.common.ArrayMatcher;
import utils.DeviceOverrides;
import input.InputTypeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Keyboard settings repository.
 * <p>
 * Caches frequently read preferences in memory, avoiding SharedPreference
 * reads where possible.
 */
public final class KeyboardPrefs implements ServiceLifecycle {

    // --- helper accessors -------------------------------------------------

    public boolean isLandSeparate() {
        // Tri-state cache: -1 means unread, after which 0 or 1 mirrors the stored boolean, so
        // storage is read once until resetCache() sets it back to -1.
        if (landSeparate == -1) {
            landSeparate = PreferenceUtils2.getBoolean("PREF_KEYBORD_LAND_SEPARATE", false) ? 1 : 0;
        }
        return landSeparate > 0;
    }

    /**
     * Cache and storage are updated together, so later isLandSeparate() calls see the new value
     * without a reread.
     */
    public void setLandSeparate(boolean isSeparate) {
        landSeparate = isSeparate ? 1 : 0;
        PreferenceUtils2.putBoolean("PREF_KEYBORD_LAND_SEPARATE", isSeparate);
    }

    /**
     * The key is the fixed prefix plus the code point in decimal, so 65 reads
     * PREF_EMOJI_MASK_KEYS65; 0 comes back when nothing is stored.
     */
    public static int getEmojiMask(int codePoint) {
        return PreferenceUtils2.getInt("PREF_EMOJI_MASK_KEYS" + codePoint, 0);
    }

    /**
     * The text is appended verbatim, so callers must pass the same string form each time to reach
     * the same key as before.
     */
    public static int getEmojiMask(String codePoints) {
        return PreferenceUtils2.getInt("PREF_EMOJI_MASK_KEYS" + codePoints, 0);
    }

    /**
     * showSuggestions() compares the stored setting with each of these string resources in turn
     * and caches the id of the first one that matches.
     */
    public static final int[] suggestionValues = new int[]{
            R.string.prefs_suggestion_visibility_show_value,
            R.string.prefs_suggestion_visibility_show_only_portrait_value,
            R.string.prefs_suggestion_visibility_hide_value};

    // --- fields -----------------------------------------------------------
    public boolean ready = false;

    public boolean loaded = false;

    public String message;

    /**
     * Default SharedPreferences set by init(); it is null before that, so every getter that reads
     * prefs needs init() to have run.
     */
    public SharedPreferences prefs;

    /**
     * Context from ContextHolder, also set by init(); resource lookups in the instance getters go
     * through it.
     */
    public Context context;

    /**
     * Set by setEmojiPackage() and left null when no package context can be created for the chosen
     * name.
     */
    public Context emojiContext; // package context of the selected emoji package

    /**
     * Active only when the editor state allows suggestions and either auto-correction is on or the
     * visibility setting allows the orientation held in DeviceConfigState. It is synchronized
     * because it reads keyboardState, which other synchronized methods build and clear.
     */
    public synchronized boolean isSuggestionsActive() {
        return (getKeyboardState().showSuggestions
                && (isAutoCorrection()
                || showSuggestions(DeviceConfigState.instance.orientation)));
    }

    /**
     * The default comes from a resource boolean, so an absent preference does not mean false; once
     * a value is stored it wins.
     */
    public boolean isGestureSpaceAware() {
        if (gestureSpaceAware == -1) {
            gestureSpaceAware = PreferenceUtils2.getBoolean("pref_gesture_space_aware",
                    context.getResources().getBoolean(R.bool.config_default_phrase_gesture_enabled))
                    ? 1 : 0;
        }
        return gestureSpaceAware > 0;
    }

    /**
     * Compares only the raw inputType integer of the given editor with the cached state; the
     * cached state stays in place until resetCache() clears it.
     */
    public synchronized boolean isInputTypeMatch(EditorInfo info) {
        InputTypeFlags inputTypeFlags = getKeyboardState();
        return info.inputType == inputTypeFlags.inputType;
    }

    // cache

    public String defaultEmojiPackage;

    public String wordSeparators;

    /**
     * Filled and sorted on first use by isSpaceBeforeSymbol(), because binary search needs sorted
     * input; null until then.
     */
    public int[] symbolsPrecededBySpace;

    public int[] symbolsFollowedBySpace;

    public int[] symbolsWordConnectors;

    /**
     * Built on the first getKeyboardState() call from the current editor and dropped by
     * resetCache().
     */
    public InputTypeFlags keyboardState;

    /**
     * Built once by getSuggestionConfig(); resetCache() does not clear it, so it lasts for the
     * life of this object.
     */
    public SuggestedWords suggestedPunctuations;

    /**
     * The numeric caches below share one convention: -1 means unread, and otherwise the field
     * holds 0 or 1 for a flag or the loaded number.
     */
    public int landSeparate = -1;

    public int sentenceSeparator = -1;

    public int cachedFlag = -1;

    public int autoCapitalize = -1;

    public int spacesLanguage = -1;

    public long doubleSpaceTimeout = -1;

    public int vibrateOn = -1;

    public int soundOn = -1;

    public int voiceMode = -1;

    public int keyPreviewPopup = -1;

    /**
     * Negative means unread; getKeypressVolume() tests for a value below zero rather than for
     * exactly -1.
     */
    public float keypressVolume = -1.0f;

    public float cachedScale = -1;

    public int blockOffensive = -1;

    public int nextWordPrediction = -1;

    public int suggestionVisibility = -1;

    public int autoCorrection = -1;

    public int extraFlag = -1;

    public int gestureInput = -1;

    /**
     * resetCache() does not clear anonymousMode, so once this object has read it, the value is
     * kept.
     */
    public boolean isAnonymousMode() {
        if (anonymousMode == -1) {
            anonymousMode = PreferenceUtils2.getBoolean("pref_anonymous_mode", false) ? 1 : 0;
        }
        return anonymousMode > 0;
    }

    public int gesturePreviewTrail = -1;

    public int gestureSpaceAware = -1;

    public int slidingKeyPreviewState = -1;

    public float autoCorrectionThreshold = -1.0f;

    public int vibrationDuration = -1;

    public int doubleSpacePeriodState = -1;

    public int longPressTimeout = -1;

    public int portFloatMode = -1;

    public int landFloatMode = -1;

    public int anonymousMode = -1;

    public int reservedFlag = -1;

    public int otherFlag = -1;

    /**
     * Reads prefs directly rather than going through PreferenceUtils2; the default comes from a
     * resource boolean.
     */
    public boolean isNextWordPrediction() {
        if (nextWordPrediction == -1) {
            nextWordPrediction = prefs.getBoolean("next_word_prediction", context.getResources().getBoolean(
                    R.bool.config_default_next_word_prediction)) ? 1 : 0;
        }
        return nextWordPrediction > 0;
    }

    /**
     * Same pattern as isNextWordPrediction(): prefs first, with the resource boolean as the
     * default, cached as 0 or 1.
     */
    public boolean isBlockOffensive() {
        if (blockOffensive == -1) {
            blockOffensive = prefs.getBoolean("pref_key_block_potentially_offensive", context.getResources().getBoolean(
                    R.bool.config_block_potentially_offensive)) ? 1 : 0;
        }
        return blockOffensive > 0;
    }

    // dynamic cache
    public String emojiPackage;

    /**
     * Static pair: oneHandModeLoaded guards a single read in isOneHandMode(). resetCache() touches
     * neither, so both persist beyond any one instance.
     */
    public static boolean oneHandMode;

    public static boolean oneHandModeLoaded;

    /**
     * Auto-correction is cached as 0 when the stored threshold string equals the off index or the
     * editor state sets noAutoCorrect, and as 1 otherwise, because the ternary binds looser than
     * the OR. For example, a stored modest setting with noAutoCorrect false gives 1. The editor
     * state is part of the cached result, so it holds until resetCache().
     */
    public synchronized boolean isAutoCorrection() {
        if (autoCorrection == -1) {
            autoCorrection = prefs.getString("auto_correction_threshold", context.getResources().getString(
                    R.string.auto_correction_threshold_mode_index_modest)).equals(context.getResources().getString(
                    R.string.auto_correction_threshold_mode_index_off)
            ) || getKeyboardState().noAutoCorrect ? 0 : 1;
        }
        return autoCorrection > 0;
    }

    /**
     * The locale checks run on every call before the cache, so th, lo_LA and km_KH always return
     * false whatever the cached resource value is.
     */
    public boolean hasSpacesLanguage() {
        // find languages like Thai, Lao, or Khmer
        if (KeyboardUtils.equalsLocale("th") || KeyboardUtils.equalsLocale("lo_LA") || KeyboardUtils.equalsLocale("km_KH")) {
            return false;
        }
        if (spacesLanguage == -1) {
            spacesLanguage = context.getResources().getBoolean(R.bool.current_language_has_spaces) ? 1 : 0;
        }
        return spacesLanguage > 0;
    }

    /**
     * Both the build-time resource flag and the user preference, which defaults to true, must be
     * on for 1 to be cached.
     */
    public boolean isGestureInput() {
        if (gestureInput == -1) {
            gestureInput = (context.getResources().getBoolean(
                    R.bool.config_gesture_input_enabled_by_build_config) && prefs.getBoolean("gesture_input", true)
            ) ? 1 : 0;
        }
        return gestureInput > 0;
    }

    public boolean isGesturePreviewTrail() {
        if (gesturePreviewTrail == -1) {
            gesturePreviewTrail = prefs.getBoolean("pref_gesture_preview_trail",
                    true) ? 1 : 0;
        }
        return gesturePreviewTrail > 0;
    }

    /**
     * The user preference is consulted only when the resource allows the option to be shown;
     * otherwise the resource default is used as it is.
     */
    public boolean isKeyPreviewPopup() {
        if (keyPreviewPopup == -1) {
            Resources res = context.getResources();
            boolean defValue = res.getBoolean(R.bool.config_default_key_preview_popup);
            if (res.getBoolean(R.bool.config_enable_show_option_of_key_preview_popup)) {
                defValue = prefs.getBoolean("popup_on", defValue);
            }
            keyPreviewPopup = defValue ? 1 : 0;
        }
        return keyPreviewPopup > 0;
    }

    /**
     * MMKV is tried first. A missing value, any throwable or a negative stored value leaves value
     * below zero, and the !(value >= 0) form also treats NaN as missing. The device override is
     * then parsed. If parsing fails, the error is reported and 0 is cached, so the volume is not
     * looked up again until resetCache().
     */
    public float getKeypressVolume() {
        if (keypressVolume < 0.0f) {

            float value = -1.0f;
            try {
                MMKV mmkv = MmkvHolder.getMmkv();
                if (mmkv != null) {
                    value = mmkv.decodeFloat("pref_keypress_sound_volume", -1.0f);
                }
            } catch (Throwable ignore) {
            }
            if (!(value >= 0.0f)) {
                Resources resources = context.getResources();
                value = 0.0f;
                try {
                    String override = DeviceOverrides.getValue(resources, R.array.keypress_volumes);
                    value = Float.parseFloat(override);
                } catch (Exception e) {
                    ErrorReporter.report(e);
                }
            }
            keypressVolume = value;
        }
        return keypressVolume;
    }

    /**
     * Parses the device override for vibration duration. On a NumberFormatException it reports a
     * dump of the override tables and returns 8; other exceptions propagate to the caller.
     */
    public static int keypressVibrationDuration(Resources res) {
        try {
            String override = DeviceOverrides.getValue(res, R.array.keypress_vibration_durations);
            return Integer.parseInt(override);
        } catch (NumberFormatException e) {
            // A single message carries the override map and the build key data, so the report
            // holds the lookup state at the moment of failure.
            StringBuilder sb = new StringBuilder();
            sb.append("sDeviceOverrideValueMap = ").append(DeviceOverrides.deviceOverrideValueMap).append('\n');
            sb.append("BUILD_KEYS_AND_VALUES = ");
            for (String value : DeviceOverrides.buildKeysAndValues) {
                sb.append(value).append(",");
            }
            sb.append("\n");
            sb.append("sBuildKeyValues = ").append(DeviceOverrides.buildKeyValues).append("\n");
            sb.append("sBuildKeyValuesDebugString = ").append(DeviceOverrides.buildKeyValuesDebugString);

            ErrorReporter.report(new Exception(sb.toString()));
        }
        return 8;
    }

    /**
     * The value is read from the sound service rather than prefs; setSoundOn() keeps this cache in
     * step with the service.
     */
    public boolean isSoundOn() {
        if (soundOn == -1) {
            soundOn = ((SoundService) SystemContext.getInstance().getSystemService("kika_sound")).getBoolean("sound_on", false) ? 1 : 0;
        }
        return soundOn > 0;
    }

    /**
     * Vibration counts as on only when a vibrator exists, reports hardware, and the preference
     * (resource default) is true. With no hardware, 0 is cached even if the user turned vibration
     * on.
     */
    public boolean isVibrateOn() {
        if (vibrateOn == -1) {
            Vibrator vibrator = AudioHapticManager.getInstance().vibrator;
            vibrateOn = (vibrator != null && vibrator.hasVibrator() && prefs.getBoolean("vibrate_on", context.getResources().getBoolean(
                    R.bool.config_default_vibration_enabled))) ? 1 : 0;
        }
        return vibrateOn > 0;
    }

    /**
     * On the first call, a stored voice_mode that differs from the voice_mode_main resource is
     * rewritten, and pref_voice_input_key is forced to false, so any other stored mode turns voice
     * input off. After that, the cached flag is combined on each call with subtype enablement and
     * the editor's input type, and a null editorInfo counts as inputType 0.
     */
    public boolean isVoiceInputAvailable(EditorInfo editorInfo) {
        boolean isVoiceInput = voiceMode > 0;
        if (voiceMode == -1) {
            String value = context.getResources().getString(R.string.voice_mode_main);
            if (!PreferenceUtils2.getString("voice_mode", value).equals(value)) {
                PreferenceUtils2.putString("voice_mode", value);
                prefs.edit().putBoolean("pref_voice_input_key", false).apply();
            }
            isVoiceInput = prefs.getBoolean("pref_voice_input_key", true);
            voiceMode = isVoiceInput ? 1 : 0;
        }

        boolean isCurrentSubtypeEnabled = SubtypeSwitcher.INSTANCE.isCurrentSubtypeEnabled();
        int inputType = editorInfo != null ? editorInfo.inputType : 0;

        return isCurrentSubtypeEnabled && isVoiceInput && !InputTypeUtils.isVoiceInputBlocked(inputType);
    }

    /**
     * The resource integer is cached once; if the resource itself were -1, it would look unread
     * and be fetched on every call.
     */
    public int getSentenceSeparator() {
        if (sentenceSeparator == -1) {
            sentenceSeparator = context.getResources().getInteger(R.integer.sentence_separator);
        }
        return sentenceSeparator;
    }

    /**
     * Each key spec's label becomes a SuggestedWordInfo with score Integer.MAX_VALUE from the
     * hardcoded dictionary. A null split result yields an empty list rather than an exception.
     */
    public SuggestedWords getSuggestionConfig() {
        if (null == suggestedPunctuations) {
            String puncts = context.getResources().getString(R.string.suggested_punctuations);
            String[] punctuations = KeySpecUtils.splitSpecs(puncts);
            ArrayList<SuggestedWords.SuggestedWordInfo> suggestionInfoList = new ArrayList<SuggestedWords.SuggestedWordInfo>();
            if (null != punctuations) {
                for (String text : punctuations) {
                    String strcode = KeySpecUtils.getLabel(text);
                    suggestionInfoList.add(new SuggestedWords.SuggestedWordInfo(strcode, "", Integer.MAX_VALUE, 5, Dictionary.DICTIONARY_HARDCODED, -1, -1));
                }
            }
            suggestedPunctuations = new SuggestedWords(suggestionInfoList, false, true, false);
        }
        return suggestedPunctuations;
    }

    /**
     * Caps the height at 1.2 times defaultKeyboardHeight(), truncated to int; for example, a
     * default of 500 gives 600.
     */
    public static int maxKeyboardHeight(Context ctx) {
        return (int) (1.2
                * (a_2.isFloatModeEnabled() ? defaultKeyboardHeight(ctx.getResources())
                : defaultKeyboardHeight(ctx.getResources())));
    }

    /**
     * Width is 85% of the shorter screen side and height is 62% of that width, plus 80 when the
     * number key is on. For example, a 1080x2340 screen gives width 918 and height 569, or 649
     * with the number key.
     */
    public static int computeFloatKeyboardHeight(Context ctx) {
        Resources res = ctx.getResources();
        HashMap<String, String> keyboardWidthMap = DeviceOverrides.deviceOverrideValueMap;
        DisplayMetrics dm = res.getDisplayMetrics();
        int width = (int) (Math.min(dm.widthPixels, dm.heightPixels) * 0.85);
        int height = (int) (width * 0.62);
        if (hasNumberKey(ContextHolder.getInstance().getContext())) {
            height += 80;
        }
        return height;
    }

    /**
     * Landscape returns false before any cache or preference lookup. Otherwise a non-null
     * cachedSelectorBar overrides storage, and failing that the preference (resource default) is
     * read on every call.
     */
    public static boolean hasSelectorBar(Context context) {
        // disable selector bar in landscape mode.
        if (DeviceConfigState.instance.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return false;
        }
        if (cachedSelectorBar != null) return cachedSelectorBar;

        Resources res = context.getResources();
        boolean value = res.getBoolean(R.bool.config_default_selector_bar);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs == null) {
            //prefs is null, just return default value
            return value;
        }
        return prefs.getBoolean("pref_selector_bar", value);
    }

    /**
     * Reverses the additions in getKeyboardHeight(). It subtracts 80 each for the number key and
     * the selector bar, so the stored value is the bare keyboard, and outside portrait it adds
     * keyboardHeightDiff, which getKeyboardHeight() subtracts again. For example, 700 in portrait
     * with both on stores 540.
     */
    public static void saveKeyboardHeight(int keyboardHeight, Context ctx) {
        if (hasNumberKey(ContextHolder.getInstance().getContext())) {
            keyboardHeight -= 80;
        }
        if (hasSelectorBar(ContextHolder.getInstance().getContext())) {
            keyboardHeight -= 80;
        }
        HashMap<String, String> resxxh = DeviceOverrides.deviceOverrideValueMap;
        boolean isPortrait = ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if (isPortrait) {
            PreferenceUtils2.putInt("pref_keyboard_height", keyboardHeight);
        } else {
            PreferenceUtils2.putInt("pref_keyboard_height", keyboardHeight + (int) ctx.getResources().getDimension(R.dimen.keyboardHeightDiff));
        }
    }

    /**
     * Starts from the override, read as a multiplier of display density, or else from the
     * keyboardHeight dimension. It clamps that between fractions of the screen height and then
     * adds 80 each for the number key and the selector bar. For example, an override of 250 at
     * density 3 gives 750 before clamping.
     */
    public static int defaultKeyboardHeight(Resources res) {
        DisplayMetrics dm = res.getDisplayMetrics();
        float defaultHeight;
        String override = DeviceOverrides.getValue(res, R.array.keyboard_heights);
        if (TextUtils.isEmpty(override)) {
            defaultHeight = res.getDimension(R.dimen.keyboardHeight);
        } else {
            float multiplier = Float.parseFloat(override);
            defaultHeight = multiplier * dm.density;
        }
        float maxHeight = res.getFraction(
                R.fraction.maxKeyboardHeight, dm.heightPixels, dm.heightPixels);
        float minHeight = res.getFraction(
                R.fraction.minKeyboardHeight, dm.heightPixels, dm.heightPixels);
        // A negative minimum fraction means the minimum is taken from the screen width instead,
        // and negating it gives a positive bound.
        if (minHeight < 0.0f) {
            minHeight = -res.getFraction(R.fraction.minKeyboardHeight, dm.widthPixels, dm.widthPixels);
        }
        // The maximum is applied first and the minimum last, so the minimum wins if the two bounds
        // cross.
        int result = (int) Math.max(Math.min(defaultHeight, maxHeight), minHeight);
        if (hasNumberKey(ContextHolder.getInstance().getContext())) {
            result += 80;
        }
        if (hasSelectorBar(ContextHolder.getInstance().getContext())) {
            result += 80;
        }
        return result;
    }

    /**
     * In the float branch, the computed default is written on first use, so reads and later writes
     * share one key per orientation suffix. Otherwise a stored 0 means nothing was saved, and the
     * default is returned without further adjustment.
     */
    public static int getKeyboardHeight(Context ctx) {
        if (a_2.isFloatModeEnabled()) {
            String suffix = getFloatSuffix();
            int defaultValue = computeFloatKeyboardHeight(ctx);
            String key = "pref_float_keyboard_height" + suffix;
            if (!AppStorage.containsKey(key)) {
                // store the default height on first use
                PreferenceUtils2.putInt(key, defaultValue);
            }
            return PreferenceUtils2.getInt(key, defaultValue);
        }

        int defaultValue = defaultKeyboardHeight(ctx.getResources());
        int rawValue = PreferenceUtils2.getInt("pref_keyboard_height", 0);
        if (rawValue == 0) {
            return defaultValue;
        }
        // heights saved in landscape include keyboardHeightDiff
        int heightVal = rawValue;
        // Outside portrait, the keyboardHeightDiff added by saveKeyboardHeight() is removed before
        // the 80 allowances are added back.
        if (ctx.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            heightVal -= (int) ctx.getResources().getDimension(R.dimen.keyboardHeightDiff);
        }
        if (hasNumberKey(ContextHolder.getInstance().getContext())) {
            heightVal += 80;
        }
        if (hasSelectorBar(ContextHolder.getInstance().getContext())) {
            heightVal += 80;
        }
        // The saved height is clamped to between 0.8 and 1.2 times the default. For example, a
        // default of 600 gives bounds of 480 and 720, so a saved 800 returns 720 and a saved 400
        // returns 480.
        int adjustValue = (int) (1.2 * (defaultValue == -1 ? defaultKeyboardHeight(ctx.getResources()) : defaultValue));
        int minValue = (int) (0.8 * (defaultValue == -1 ? defaultKeyboardHeight(ctx.getResources()) : defaultValue));
        heightVal = Math.min(heightVal, adjustValue);
        heightVal = Math.max(heightVal, minValue);
        return heightVal;
    }

    /**
     * The float branch stores 85% of the shorter side on first use and then returns the stored
     * value. One-hand mode reads its own preference, with a resource fraction of the shorter side
     * as the default. Otherwise the full width from res is returned. The one-hand branch takes its
     * metrics from ctx, while the others use res.
     */
    public static int getKeyboardWidth(Context ctx, Resources res) {
        if (a_2.isFloatModeEnabled()) {

            HashMap<String, String> keyboardWidthMap = DeviceOverrides.deviceOverrideValueMap;
            DisplayMetrics dm = res.getDisplayMetrics();
            int defaultValue = (int) (Math.min(dm.widthPixels, dm.heightPixels) * 0.85);
            if (!AppStorage.containsKey("pref_float_keyboard_width" + getFloatSuffix())) {
                // store the default width on first use
                PreferenceUtils2.putInt("pref_float_keyboard_width" + getFloatSuffix(), defaultValue);
            }
            return PreferenceUtils2.getInt("pref_float_keyboard_width" + getFloatSuffix(), 0);

        } else if (isOneHandMode()) {
            HashMap<String, String> keyboardWidthMap = DeviceOverrides.deviceOverrideValueMap;
            DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
            int defaultValue = Math.min(dm.widthPixels, dm.heightPixels);
            float widthScale = ctx.getResources().getFraction(R.fraction.one_hand_keyboard_default_width, defaultValue, defaultValue);
            return PreferenceUtils2.getInt("pref_setting_one_hand_width", (int) widthScale);
        } else {
            HashMap<String, String> keyboardWidthMap = DeviceOverrides.deviceOverrideValueMap;
            DisplayMetrics dm = res.getDisplayMetrics();
            return dm.widthPixels;
        }
    }

    /**
     * Chooses one of four base names from the left/bottom and portrait/landscape flags and appends
     * getFloatSuffix(). For example, isLeft false and isPort true, in portrait, give
     * pref_margin_bottom_port_float_p.
     */
    public static String getMarginPrefKey(boolean isLeft, boolean isPort) {
        String keyName;
        String suffix = getFloatSuffix();
        if (isLeft && isPort) {
            keyName = "pref_margin_left_port" + suffix;
        } else if (isLeft) {
            keyName = "pref_margin_left_land" + suffix;
        } else if (isPort) {
            keyName = "pref_margin_bottom_port" + suffix;
        } else {
            keyName = "pref_margin_bottom_land" + suffix;
        }
        return keyName;
    }

    /**
     * The suffix follows the orientation of the held context; with no context it is empty, so keys
     * built from it use their bare names.
     */
    public static String getFloatSuffix() {
        Context ctx = ContextHolder.getInstance().getContext();
        if (ctx != null) {
            if (DeviceInfo.isPortrait(ctx)) {
                return "_float_p";
            } else {
                return "_float_l";
            }
        }
        return "";
    }

    /**
     * The resource string is turned into code points and sorted once so binarySearch is valid; a
     * non-negative index means the code is in the set.
     */
    public boolean isSpaceBeforeSymbol(int code) {
        if (symbolsPrecededBySpace == null) {
            String symbolsPreSpace = context.getResources().getString(R.string.symbols_preceded_by_space);
            symbolsPrecededBySpace = ArrayMatcher.toCodePointArray(symbolsPreSpace);
            Arrays.sort(symbolsPrecededBySpace);
        }
        return Arrays.binarySearch(symbolsPrecededBySpace, code) >= 0;
    }

    /**
     * Same lazy sort-then-search as isSpaceBeforeSymbol(), over the followed-by-space resource.
     */
    public boolean isSpaceAfterSymbol(int code) {
        if (symbolsFollowedBySpace == null) {
            String symbolsPostSpace = context.getResources().getString(R.string.symbols_followed_by_space);
            symbolsFollowedBySpace = ArrayMatcher.toCodePointArray(symbolsPostSpace);
            Arrays.sort(symbolsFollowedBySpace);
        }
        return Arrays.binarySearch(symbolsFollowedBySpace, code) >= 0;
    }

    /**
     * Same lazy sort-then-search, over the word-connector resource.
     */
    public boolean isWordConnector(int code) {
        if (symbolsWordConnectors == null) {
            String symbolsPostSpace = context.getResources().getString(R.string.symbols_word_connectors);
            symbolsWordConnectors = ArrayMatcher.toCodePointArray(symbolsPostSpace);
            Arrays.sort(symbolsWordConnectors);
        }
        return Arrays.binarySearch(symbolsWordConnectors, code) >= 0;
    }

    public static boolean canUseSplitLayout() {
        // Split layout needs landscape, one-hand mode off, and a_2.isFloatModeEnabled() false.
        return DeviceConfigState.instance.orientation == Configuration.ORIENTATION_LANDSCAPE
                && !isOneHandMode()
                && !a_2.isFloatModeEnabled();
    }

    /**
     * Shares the wordSeparators cache with getWordSeparators(). The test is a substring search for
     * the single char made from code.
     */
    public boolean isWordSeparator(int code){
        if (wordSeparators == null){
            wordSeparators = context.getResources().getString(R.string.symbols_word_separators);
        }
        return wordSeparators.contains(String.valueOf((char) code));
    }

    // ------------- misc helper stuff -----------------------------------

    /**
     * Resets the cached settings.
     */
    public synchronized void resetCache() {
        // Clears the per-setting caches so the next getter rereads storage. It leaves these as
        // they are: wordSeparators, the three symbol arrays, suggestedPunctuations, anonymousMode,
        // emojiContext and the static one-hand and override fields.
        landSeparate = -1;
        cachedFlag = -1;
        emojiPackage = null;
        message = null;
        // Nulling keyboardState makes getKeyboardState() rebuild it from the current editor, which
        // isAutoCorrection() and isInputTypeMatch() then read.
        keyboardState = null;
        sentenceSeparator = -1;
        autoCapitalize = -1;
        spacesLanguage = -1;
        doubleSpaceTimeout = -1;
        vibrateOn = -1;
        soundOn = -1;
        voiceMode = -1;
        keyPreviewPopup = -1;
        keypressVolume = -1.0f;
        cachedScale = -1;
        blockOffensive = -1;
        nextWordPrediction = -1;
        suggestionVisibility = -1;
        autoCorrection = -1;
        extraFlag = -1;
        gestureInput = -1;
        gesturePreviewTrail = -1;
        gestureSpaceAware = -1;
        slidingKeyPreviewState = -1;
        autoCorrectionThreshold = -1.0f;
        vibrationDuration = -1;
        doubleSpacePeriodState = -1;
        longPressTimeout = -1;
        portFloatMode = -1;
        landFloatMode = -1;
    }

    /**
     * On the first call, the stored setting string is matched against the three value resources
     * and the matching resource id is cached. If none matches, the field stays -1, the lookup
     * repeats on the next call, and the result is false. The portrait-only value passes only when
     * orientation equals ORIENTATION_PORTRAIT.
     */
    public boolean showSuggestions(int orientation) {
        if (suggestionVisibility == -1) {
            Resources res = context.getResources();
            String currentSetting = prefs.getString("show_suggestions_setting",
                    res.getString(R.string.prefs_suggestion_visibility_default_value));
            for (int i = 0; i < suggestionValues.length; i++) {
                if (currentSetting.equals(res.getString(suggestionValues[i]))) {
                    suggestionVisibility = suggestionValues[i];
                    break;
                }
            }
        }
        return suggestionVisibility == R.string.prefs_suggestion_visibility_show_value ||
                (suggestionVisibility == R.string.prefs_suggestion_visibility_show_only_portrait_value
                        && orientation == Configuration.ORIENTATION_PORTRAIT);
    }

    // ------------- loader/initializer -----------------------

    @Override
    public void init() {
        // Must run before the other instance methods, since it sets the context and prefs they
        // read.
        this.context = ContextHolder.getInstance().getContext();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Fallback used by getEmojiPackage() when no emoji style has been stored.
        defaultEmojiPackage = "System";
        if (ZalleRio.isSupport()) ZalleRio.getInstance().initZalleRioStyle(context, null);
    }

    @Override
    public void loadSettings() {
        // Fills caches in a fixed order: the message, the emoji package, the land-separate flag
        // and the recent emoji defaults, then suggestions, the separator, auto-cap, spaces, the
        // double-space timeout, vibration, sound and anonymous mode. It relies on init() having
        // run.
        final Context ctx = context;
        if (message == null) {
            message = PreferenceUtils2.getString("msg", "");
        }
        getEmojiPackage();
        isLandSeparate();

        // Pads the stored recent list up to the resource maximum with entries from the fixed table
        // below, in table order. For example, 3 stored keys and a maximum of 10 add the first 7
        // entries. No more than the table's length is ever added.
        if (ctx != null) {
            //  fill up recent keys with defaults
            List<Object> recentKey = codec.ArrayMatcher.decode(PreferenceUtils2.getString("emoji_recent_keys", ""));
            int maxCount = ctx.getResources().getInteger(R.integer.emoji_keyboard_max_key_count);
            // A null decode result skips the padding completely.
            if (recentKey != null && recentKey.size() < maxCount) {
                int[] recentDefaultEmoji = new int[]{
                        0x001F602, 0x0002764, 0x001F60D, 0x001F618, 0x001F62D,
                        0x001F60A, 0x001F498, 0x000263A, 0x001F495, 0x001F49C,
                        0x001F496, 0x001F601, 0x001F497, 0x001F612, 0x001F44C,
                        0x001F648, 0x001F380, 0x001F622, 0x001F60F, 0x001F44F,
                        0x001F42B, 0x001F436, 0x001F431, 0x001F42D, 0x001F439,
                        0x001F430, 0x001F43B, 0x001F43C};
                int missingCount = maxCount - recentKey.size();
                if (recentKey.isEmpty()) { recentKey = new ArrayList<>(); } // replace an empty list with a mutable one
                for (int i = 0; i < missingCount; i++) {
                    if (i < recentDefaultEmoji.length) {
                        recentKey.add(recentDefaultEmoji[i]);
                    }
                }
                // The padded list is written back, so the next load finds it full and skips this
                // step.
                PreferenceUtils2.putString("emoji_recent_keys", codec.ArrayMatcher.encode(recentKey));
            }
        }

        getSuggestionConfig();
        getSentenceSeparator();
        // auto_cap defaults to true and, like doubleSpaceTimeout, has no getter here, so it is
        // loaded only in this method.
        if (autoCapitalize == -1) {
            autoCapitalize = prefs.getBoolean("auto_cap", true) ? 1 : 0;
        }
        hasSpacesLanguage();
        if (doubleSpaceTimeout == -1) {
            doubleSpaceTimeout = context.getResources().getInteger(R.integer.config_double_space_period_timeout);
        }
        isVibrateOn();
        isSoundOn();
        isAnonymousMode();
    }

    /**
     * When system emoji is preferred or forced and no style was ever stored, System is chosen;
     * otherwise the stored style, defaulting to System, is used. Both paths go through
     * setEmojiPackage(), which writes the value, so the key exists from then on and later calls
     * skip the first branch.
     */
    public String getEmojiPackage() {
        if (emojiPackage == null) {
            if ((AppConstants.prefersSystemEmoji() || AppConstants.forcesSystemEmoji()) && !AppStorage.containsKey("list_emoji_style1")) {
                setEmojiPackage("System");
                return "System";
            }
            String pkg = PreferenceUtils2.getString("list_emoji_style1", defaultEmojiPackage);
            setEmojiPackage(pkg);
        }
        return emojiPackage;
    }

    /**
     * emojiContext is cleared before createPackageContext is tried with CONTEXT_IGNORE_SECURITY.
     * Any exception, such as an unknown package name, leaves it null while the name stays stored.
     */
    public void setEmojiPackage(String emojiPackageName) {
        emojiPackage = emojiPackageName;
        emojiContext = null;
        PreferenceUtils2.putString("list_emoji_style1", emojiPackageName);
        try {
            emojiContext = context.createPackageContext(emojiPackageName,
                    Context.CONTEXT_IGNORE_SECURITY);
        } catch (Exception ignore) {
        }
    }

    // --------------------------------------
    // various accessors

    public synchronized InputTypeFlags getKeyboardState() {
        // Built the first time from the current input session's editor and LatinIME's fullscreen
        // flag, then reused until resetCache() nulls it.
        if (null == keyboardState) {
            EditorInfo editorInfo = InputSession.instance.getEditorInfo();
            keyboardState = new InputTypeFlags(editorInfo, LatinIME.instance.isFullscreenMode());
        }
        return keyboardState;
    }

    public String getWordSeparators() {
        if (wordSeparators == null) {
            wordSeparators = context.getResources().getString(R.string.symbols_word_separators);
        }
        return wordSeparators;
    }

    /**
     * A stored value below zero, including the -1 default when nothing is stored, falls back to
     * the resource timeout.
     */
    public int getLongPressTimeout() {
        if (longPressTimeout == -1) {
            longPressTimeout = prefs.getInt("pref_key_longpress_timeout", -1);
            if (longPressTimeout < 0) {
                longPressTimeout = context.getResources().getInteger(R.integer.config_default_longpress_key_timeout);
            }
        }
        return longPressTimeout;
    }

    /**
     * Storage is read once; oneHandModeLoaded is never cleared in this class, so any later change
     * has to be written to oneHandMode directly.
     */
    public static boolean isOneHandMode() {
        if (!oneHandModeLoaded) {
            oneHandMode = PreferenceUtils2.getBoolean("pref_setting_one_hand", false);
            oneHandModeLoaded = true;
        }
        return oneHandMode;
    }

    /**
     * Queries the service on every call, unlike isSoundOn(), which caches.
     */
    public static boolean isSoundEnabled() {
        return ((SoundService) SystemContext.getInstance().getSystemService("kika_sound")).getBoolean("sound_on", false);
    }

    public static void setKeySoundName(String keySoundName) {
        ((SoundService) SystemContext.getInstance().getSystemService("kika_sound")).setString("pref_keyboard_key_sound_name", keySoundName);
    }

    public static String getKeySoundName(String defaultValue) {
        return ((SoundService) SystemContext.getInstance().getSystemService("kika_sound")).getString("pref_keyboard_key_sound_name", defaultValue);
    }

    /**
     * A non-null cachedNumberKey overrides storage; otherwise the preference, with the resource
     * default, is read on every call.
     */
    public static boolean hasNumberKey(Context context) {
        if (cachedNumberKey != null) return cachedNumberKey;

        Resources res = context.getResources();
        boolean value = res.getBoolean(R.bool.config_default_key_has_number_key);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs == null) {
            return value;
        } else {
            return prefs.getBoolean("pref_number_input_key", value);
        }
    }

    /**
     * Static overrides for hasNumberKey() and hasSelectorBar(); null means those methods read
     * preferences.
     */
    public static Boolean cachedNumberKey, cachedSelectorBar;

    /**
     * Updates the cache, then the service, then applies the side effects, so isSoundOn() agrees
     * with the service right away.
     */
    public void setSoundOn(boolean isSoundOn) {
        soundOn = isSoundOn ? 1 : 0;
        ((SoundService) SystemContext.getInstance().getSystemService("kika_sound")).setBoolean("sound_on", isSoundOn);
        applySoundSetting(isSoundOn);
    }

    /**
     * When sound turns on, a stored Sound Off name is replaced with Theme.Sound for an animated
     * current theme or Default otherwise, and then sounds are preloaded. When sound turns off, an
     * animated current theme gets onDisplayed().
     */
    public static void applySoundSetting(boolean soundOn) {
        ContextHolder.getInstance().getContext();
        if (soundOn) {
            String selectSoundName = KeyboardPrefs.getKeySoundName("Default");

            if ("Sound Off".equals(selectSoundName)) {
                ThemeBase themeBase = ThemeManager.Holder.instance.currentTheme;

                boolean isThemeAnimated = themeBase != null && themeBase.isAnimated();
                if (isThemeAnimated) {
                    KeyboardPrefs.setKeySoundName("Theme.Sound");
                } else {
                    KeyboardPrefs.setKeySoundName("Default");
                }
            }
            AudioHapticManager.getInstance().preloadSounds();
        } else {
            ThemeBase themeBase =
                    ThemeManager.Holder.instance.currentTheme;
            if (themeBase != null && themeBase.isAnimated()) {
                themeBase.onDisplayed();
            }
        }
    }

    /** Counts the times the keyboard menu's list has been shown ("menu_show_count"). */
    public static void onMenuShown() {
        // A missing count reads as 0, so the first call stores 1.
        PreferenceUtils2.putInt("menu_show_count", PreferenceUtils2.getInt("menu_show_count", 0) + 1);
    }
}
