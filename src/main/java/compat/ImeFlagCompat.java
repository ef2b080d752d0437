/*
 * Reads EditorInfo.IME_FLAG_FORCE_ASCII by reflection once, at class load. forceAsciiFlag is left
 * null when the field is missing, inaccessible or unreadable, so callers must check it for null.
 */
package compat;

import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.EditorInfo;

import java.lang.reflect.Field;

public final class ImeFlagCompat {
    /**
     * Null means the platform field could not be found or read; otherwise it holds that field's
     * boxed int value.
     */
    public static final Integer forceAsciiFlag;

    static {
        boolean empty = TextUtils.isEmpty("IME_FLAG_FORCE_ASCII");
        Object value = null;
        Field field;
        if (!empty) {
            try {
                field = EditorInfo.class.getField("IME_FLAG_FORCE_ASCII");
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
        forceAsciiFlag = (Integer) value;
    }
}
