package app.analytics2;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;

/**
 * Access to theme resources.
 */
public interface ThemeResourceSource {

    /**
     * Resolve a resource ID by type and name.
     */
    int getResourceIdFor(int resType, String resName);

    /**
     * Resolve a color resource by name.
     */
    int getColorIndex(String resName);

    /**
     * Load a drawable by name.
     */
    Drawable getDrawableByName(String resName);

    /**
     * Load a drawable by resource ID.
     */
    Drawable getDrawableById(int resId);

    /**
     * Load a color state list by name.
     */
    ColorStateList getColorStateList(String resName);

    /**
     * Get a preview Uri for the theme.
     */
    Uri getPreviewUri();
}
