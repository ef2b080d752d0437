package tint;

import android.content.res.ColorStateList;
import android.widget.EditText;

/**
 * Tints a text field's underline and cursor colour.
 */
public final class TintHelper {

    private TintHelper() {
    }

    public static void setTint(EditText editText, int color) {
        if (editText != null) {
            editText.setBackgroundTintList(ColorStateList.valueOf(color));
        }
    }
}
