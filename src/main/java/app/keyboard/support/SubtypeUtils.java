/*
 * Builds keyboard subtypes from a locale, a layout and extra values, and serializes subtype arrays
 * into a single string. createSubtype reads the SubtypeResources maps, so
 * SubtypeResources.initialize must run first for real display names to be found.
 */
package app.keyboard.support;

import app.callbacks.CallbackAdapter;

import android.text.TextUtils;

import com.ikeyboard.theme.silver.pink.minny.R;

import java.util.ArrayList;
import java.util.List;

import app.common.ArrayMatcher;
import com.bralerix.subtype.InputSubtype;

public final class SubtypeUtils {
    public static final InputSubtype[] EMPTY_SUBTYPES = new InputSubtype[0];

    /**
     * The display name id comes from the locale's own string id when the locale is known.
     * Otherwise it comes from the layout, with "zz" using the "zz_" no-language key, and falls
     * back to subtype_generic.
     */
    public static InputSubtype createSubtype(String locale, String layoutSet, String extraValues) {
        int displayNameId;
        if (SubtypeResources.localeDisplayNames.containsKey(locale)) {
            displayNameId = SubtypeResources.localeStringIds.get(locale);
        } else {
            String layoutKey = "zz".equals(locale) ? CallbackAdapter.concatStrings("zz_", layoutSet) : layoutSet;
            Integer id = SubtypeResources.layoutStringIds.get(layoutKey);
            if (id == null)
                id = R.string.subtype_generic;
            displayNameId = id;
        }

        List<String> subtypeExtraValues = new ArrayList<>();
        // The checks use substring matching, so a token is added only if its name appears nowhere
        // in extraValues. When extraValues is null, no tokens are added and the result is "".
        if (extraValues != null && !extraValues.contains("KeyboardLayoutSet")) {
            subtypeExtraValues.add("KeyboardLayoutSet=" + layoutSet);
        }
        if (SubtypeResources.localeDisplayNames.containsKey(locale) && extraValues != null
                && !extraValues.contains("UntranslatableReplacementStringInSubtypeName")) {
            subtypeExtraValues.add("UntranslatableReplacementStringInSubtypeName=" +
                    SubtypeResources.layoutNames.get(layoutSet));
        }
        if (extraValues != null && !extraValues.contains("isAdditionalSubtype")) {
            subtypeExtraValues.add("isAdditionalSubtype");
        }
        // Generated tokens come before the caller's values. For example, "en_US", "qwerty" and
        // "AsciiCapable" (after initialize) give
        // "KeyboardLayoutSet=qwerty,UntranslatableReplacementStringInSubtypeName=QWERTY,isAdditionalSubtype,AsciiCapable".
        if (TextUtils.isEmpty(extraValues)) {
            extraValues = TextUtils.join(",", subtypeExtraValues);
        } else {
            extraValues = TextUtils.join(",", subtypeExtraValues) + ',' + extraValues;
        }
        boolean isAsciiCapable = extraValues.contains("AsciiCapable");
        return new InputSubtype(locale, displayNameId, layoutSet, isAsciiCapable, extraValues);
    }

    /**
     * Null or empty input gives "". Otherwise the entries are separated by ";", and each holds the
     * locale, the layout and, when any remain, the extra values.
     */
    public static String serializeSubtypes(InputSubtype[] subtypes) {
        if (subtypes == null || subtypes.length == 0)
            return "";
        final StringBuilder builder = new StringBuilder();
        for (InputSubtype subtype : subtypes) {
            if (builder.length() > 0)
                builder.append(";");
            final String localeStr = subtype.locale;
            final String layoutSetStr = subtype.getKeyboardLayout();
            // Passes the extra values through removeFromCommaList for the isAdditionalSubtype and
            // KeyboardLayoutSet= tokens that createSubtype adds.
            final String extraValues = ArrayMatcher.removeFromCommaList(
                    CallbackAdapter.concatStrings("KeyboardLayoutSet=", layoutSetStr),
                    ArrayMatcher.removeFromCommaList("isAdditionalSubtype", subtype.extraValue));
            String res = android.support.v4.media.d.l(localeStr, ":", layoutSetStr);
            if (!extraValues.isEmpty())
                res = android.support.v4.media.d.l(res, ":", extraValues);
            builder.append(res);
        }
        return builder.toString();
    }
}
