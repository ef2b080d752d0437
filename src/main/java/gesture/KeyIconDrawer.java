package gesture;

import android.graphics.drawable.Drawable;
import android.util.SparseArray;

/**
 * The key icons of the current keyboard theme, by icon id. A theme registers its icons with
 * setDrawable; getDrawable gives one sized to its own bounds, or null.
 */
public final class KeyIconDrawer {
    private static final SparseArray<Drawable> ICONS = new SparseArray<>();

    public static void setDrawable(int iconId, Drawable drawable) {
        synchronized (ICONS) {
            ICONS.put(iconId, drawable);
        }
    }

    public static Drawable getDrawable(int iconId) {
        Drawable drawable;
        synchronized (ICONS) {
            drawable = ICONS.get(iconId);
        }
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }
}
