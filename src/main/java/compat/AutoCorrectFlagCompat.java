/*
 * Reads SuggestionSpan.FLAG_AUTO_CORRECTION by reflection once, at class load. autoCorrectionFlag
 * is left null when the field is missing, inaccessible or unreadable, so callers must check it for
 * null.
 */
package compat;

import android.text.TextUtils;
import android.text.style.SuggestionSpan;
import android.util.Log;

import java.lang.reflect.Field;

public final class AutoCorrectFlagCompat {
    /**
     * Null means the platform field could not be found or read; otherwise it holds that field's
     * boxed int value.
     */
    public static final Integer autoCorrectionFlag;

    static {
        boolean empty = TextUtils.isEmpty("FLAG_AUTO_CORRECTION");
        Object value = null;
        Field field;
        if (!empty) {
            try {
                field = SuggestionSpan.class.getField("FLAG_AUTO_CORRECTION");
            } catch (SecurityException | NoSuchFieldException e) {
                field = null;
            }
        } else {
            field = null;
        }
        if (field != null) {
            try {
                // The field is static, so get takes null as its instance argument.
                value = field.get(null);
            } catch (Exception e) {
                Log.e("CompatUtils", "Exception in getFieldValue", e);
            }
        }
        autoCorrectionFlag = (Integer) value;
    }
}
