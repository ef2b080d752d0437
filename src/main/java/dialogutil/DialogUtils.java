package dialogutil;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;

/**
 * Colours for dialog buttons.
 */
public final class DialogUtils {

    /** The colour for an enabled button, the same at 40% opacity for a disabled one. */
    public static ColorStateList getActionTextColors(int color, Context context) {
        int disabled = Color.argb(Math.round(Color.alpha(color) * 0.4f), Color.red(color),
                Color.green(color), Color.blue(color));
        return new ColorStateList(
                new int[][]{new int[]{-android.R.attr.state_enabled}, new int[]{}},
                new int[]{disabled, color});
    }

    private DialogUtils() {
    }
}
