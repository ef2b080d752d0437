/*
 * Tells whether right-to-left handling applies; both methods require a fixed bit of the
 * application's flags to be set.
 */
package app.misc;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

/**
 * Utilidades para detectar configuración RTL (Right-To-Left).
 */
public class RtlUtils {

    public static final String[] rtlLanguages = new String[]{"ar", "iw", "fa", "ur", "ps", "he", "ji"};

    public static boolean isRtlLayoutEnabled(Context context) {
        // Both the flag bit and an RTL default locale are required; either one alone gives false.
        return (((context.getApplicationInfo().flags & 4194304) == 4194304) &&
                (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL));
    }

    public static boolean isRtlLocale(Context context, Locale contextLocale) {
        var isManifestRtlEnabled = ((context.getApplicationInfo().flags & 4194304) == 4194304);
        for (String rtlLanguage : rtlLanguages) {
            // Compares the whole Locale.toString(), so a locale "ar" matches but "ar_EG" does not.
            if (rtlLanguage.equals(contextLocale.toString())) {
                return isManifestRtlEnabled;
            }
        }
        return false;
    }
}
