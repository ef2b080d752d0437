package text;

import android.graphics.Paint;
import android.text.TextUtils;

/** Width of a label as the given paint draws it (its size and horizontal scale included). */
public final class TextWidthUtils {
    private TextWidthUtils() {
    }

    public static float getTextWidth(String text, Paint paint) {
        if (TextUtils.isEmpty(text)) {
            return 0f;
        }
        return paint.measureText(text);
    }
}
