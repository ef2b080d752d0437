/*
 * A theme that holds nothing: names, keyboard, pack path, drawables and preview are null, resource
 * and colour look-ups give 0, type is 7, version is 1, and reload does nothing. Its getType
 * returns a constant, which suits ThemeBase's constructor calling getType before subclass fields
 * are set.
 */
package app.analytics2;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import theme.InnerTheme;

public class NullTheme extends ThemeBase {

    @Override
    public final int getType() {
        return 7;
    }

    @Override
    public final void reload() {
    }

    @Override
    public final String getName() {
        return null;
    }

    @Override
    public final int getVersion() {
        return 1;
    }

    @Override
    public final InnerTheme getKeyboard() {
        return null;
    }

    @Override
    public final String getPackPath() {
        return null;
    }

    @Override
    public final Drawable getIconDrawable() {
        return null;
    }

    /**
     * Gives 0 for any type and name, so ThemeBase.getColor on this theme returns 0 whatever
     * fallback is passed.
     */
    @Override
    public final int getResourceIdFor(int res_type, String res_name) {
        return 0;
    }

    @Override
    public final int getColorIndex(String resName) {
        return 0;
    }

    @Override
    public final Drawable getDrawableByName(String resName) {
        return null;
    }

    @Override
    public final Drawable getDrawableById(int resId) {
        return null;
    }

    @Override
    public final ColorStateList getColorStateList(String resName) {
        return null;
    }

    @Override
    public final Uri getPreviewUri() {
        return null;
    }
}
