/*
 * Holds the process-wide list of keyboard subtypes and converts platform subtypes into app
 * subtypes. getInstance runs initialize lazily, using a non-null richInputMethodManager as the
 * sign that it has already run. initialize wraps the system manager and loads SubtypeResources. It
 * then parses a semicolon-separated preference of locale:layout[:extra] entries, which defaults to
 * the predefined array. Subtypes whose locale has no supported layout set go to the static
 * disabledSubtypes list, and the rest are written back to that preference. The two caches map an
 * input method to its subtype lists for callers such as SubtypeSwitcher.
 */
package app.subtype;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodSubtype;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.subtype.InputSubtype;
import com.bralerix.utils.app.PreferenceUtils2;
import ui.listener.AdCallbackAdapter;
import app.ContextHolder;
import app.keyboard.support.SubtypeResources;
import app.keyboard.support.SubtypeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SubtypeRegistry {
    /**
     * Cache of the enabled subtypes per input method.
     */
    public final HashMap<InputMethodInfo, List<InputSubtype>> enabledSubtypeCache = new HashMap<>();
    public final HashMap<InputMethodInfo, List<InputSubtype>> supportedSubtypeCache = new HashMap<>();

    public static final SubtypeRegistry INSTANCE = new SubtypeRegistry();

    public AdCallbackAdapter richInputMethodManager = null;

    public InputSubtype[] subtypes = null;

    /**
     * Appended to by initialize and never cleared in this class.
     */
    public static ArrayList<InputSubtype> disabledSubtypes = new ArrayList<>();

    public static SubtypeRegistry getInstance() {
        // Fast path without locking; the synchronized block checks again, so only one thread runs
        // initialize.
        if (INSTANCE.richInputMethodManager != null) {
            return INSTANCE;
        }
        synchronized (SubtypeRegistry.class) {
            if (INSTANCE.richInputMethodManager == null) {
                INSTANCE.initialize(ContextHolder.getInstance().getContext());
            }
        }
        return INSTANCE;
    }

    public void initialize(final Context ctx) {
        // richInputMethodManager doubles as the done flag, and it is set before the rest of the
        // work, so a repeated call returns at once.
        if (richInputMethodManager != null) {
            return;
        }
        richInputMethodManager = new AdCallbackAdapter(ctx);
        synchronized (SubtypeResources.lock) {
            if (!SubtypeResources.initialized) {
                SubtypeResources.initialize(ctx);
            }
        }
        String subtypePref = "";
        boolean prefRead = false;
        try {
            final Resources resources = ctx == null ? null : ctx.getResources();
            if (resources != null) {
                final String[] ss = resources.getStringArray(R.array.predefined_subtypes);
                String value = "";
                // Predefined entries are joined with ';', e.g. {"en_US:qwerty", "fr:azerty"} gives
                // "en_US:qwerty;fr:azerty", the same form as the stored preference.
                if (ss != null && ss.length != 0) {
                    final StringBuilder sb = new StringBuilder();
                    for (String s : ss) {
                        if (sb.length() > 0) {
                            sb.append(";");
                        }
                        sb.append(s);
                    }
                    value = sb.toString();
                }
                subtypePref = PreferenceUtils2.getString(
                        "custom_input_styles", value);
                // The cleaned list is written back only when this is reached; if resources are
                // missing or the read throws, the stored preference is left untouched.
                prefRead = true;
            }
        } catch (Throwable e) {
            // Keep the empty preference value when it can't be read.
        }

        final InputSubtype[] subtypes;
        if (TextUtils.isEmpty(subtypePref)) {
            // no custom subtype set
            subtypes = SubtypeUtils.EMPTY_SUBTYPES;
        } else {
            final String[] entries = subtypePref.split(";");
            final ArrayList<InputSubtype> subtypeList = new ArrayList<>(entries.length);
            for (String entry : entries) {
                String[] subtypeTokens = entry.split(":");
                // Entries with fewer than two or more than three colon parts are dropped; e.g.
                // "de:qwertz" gives locale de, layout qwertz and an extra value looked up in
                // SubtypeResources.
                if (subtypeTokens.length == 2 || subtypeTokens.length == 3) {
                    String locale = subtypeTokens[0];
                    final String layoutName = subtypeTokens[1];

                    String extraValue = subtypeTokens.length > 2 ? subtypeTokens[2] : null;
                    if (TextUtils.isEmpty(extraValue)) {
                        // Fall back to the extra values known for this locale and layout
                        extraValue = SubtypeResources.getExtraValues(locale, layoutName);
                    }
                    subtypeList.add(SubtypeUtils.createSubtype(locale, layoutName, extraValue));
                }
            }
            subtypes = subtypeList.toArray(new InputSubtype[subtypeList.size()]);
        }

        final List<InputSubtype> subtypeList = new ArrayList<>();
        // A subtype is kept only when SubtypeResources lists a non-empty layout set for its exact
        // locale string.
        for (int i = 0; i < subtypes.length; i++) {
            InputSubtype subtype = subtypes[i];
            String localeStr = subtype.locale;
            String[] layouts = SubtypeResources.supportedLayoutSets.get(localeStr);
            if (layouts == null || layouts.length <= 0) {
                disabledSubtypes.add(subtype);
            } else {
                subtypeList.add(subtype);
            }
        }
        this.subtypes = subtypeList.toArray(new InputSubtype[subtypeList.size()]);

        String prefOut = SubtypeUtils.serializeSubtypes(this.subtypes);

        if (prefRead) {
            PreferenceUtils2.putString("custom_input_styles", prefOut);
        }
    }

    /**
     * The layout set comes from the KeyboardLayoutSet extra value, then from layoutSetMap keyed by
     * locale:extraValue, and otherwise is qwerty; ASCII capability is set by the mere presence of
     * the AsciiCapable key.
     */
    public static InputSubtype toImeSubtype(final InputMethodSubtype subtype) {
        final String locale = subtype.getLocale();
        String layoutSet = subtype.getExtraValueOf("KeyboardLayoutSet");
        if (layoutSet == null) {
            layoutSet = SubtypeResources.layoutSetMap.get(
                    subtype.getLocale() + ":" + subtype.getExtraValue());
        }
        if (layoutSet == null) {
            layoutSet = "qwerty";
        }
        final boolean asciiCapable = subtype.containsExtraValueKey("AsciiCapable");
        return new InputSubtype(locale, subtype.getNameResId(),
                layoutSet,
                asciiCapable,
                subtype.getExtraValue());
    }
}
