/*
 * A keyboard theme supplied by another installed package. Colours, colour state lists and
 * drawables are looked up by name in that package's resources through findId, which adds the
 * resource loader's suffix to the name. When the lookup gives 0, or a drawable fails to load, the
 * value comes from the current built-in theme that getKeyboard returns. reload only clears the
 * inherited drawable cache.
 */
package app.theme2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import app.analytics2.ThemeBase;
import app.analytics2.ThemeManager;
import theme.InnerTheme;

/**
 * A keyboard theme installed as its own app. Its colours and drawables come from that package's
 * resources by name; whatever the package lacks comes from the current built-in keyboard.
 */
public final class AppThemeItem extends ThemeBase implements Comparable<AppThemeItem> {
    public final Context packageContext;
    public final String packageName;
    public final String name;
    public final String themeId;
    public final String storeUrl;
    /** Reads the package's resources; its variant suffix (_wa, _tg) is set while that app is typed in. */
    public final ThemeResourceLoader resourceLoader;

    public AppThemeItem(Context packageContext, String packageName, String name, String themeId, String storeUrl) {
        this.packageContext = packageContext;
        this.packageName = packageName;
        this.name = name;
        this.themeId = themeId;
        this.storeUrl = storeUrl;
        this.resourceLoader = new ThemeResourceLoader(packageContext, "");
        refreshMetadata();
    }

    /**
     * Returns 0 when there is no package context or name, or when getIdentifier finds nothing.
     * Every caller treats 0 as absent and falls back to the built-in keyboard.
     */
    private int findId(String resName, String resType) {
        if (packageContext == null || resName == null) {
            return 0;
        }
        return packageContext.getResources().getIdentifier(resName + resourceLoader.getSuffixedName(), resType, packageName);
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void reload() {
        drawableCache.clear();
    }

    @Override
    public String getName() {
        // A null name becomes "", so compareTo and the display never see null.
        return name == null ? "" : name;
    }

    @Override
    public InnerTheme getKeyboard() {
        return ThemeManager.BelteTra.instance.getCurrentTheme();
    }

    @Override
    public String getPackPath() {
        return packageName;
    }

    @Override
    public Drawable getIconDrawable() {
        return getDrawableByName("keyboard_preview");
    }

    @Override
    public Drawable loadDrawable(String resName) {
        return getDrawableByName(resName);
    }

    /** The package's colour of that name, else the built-in keyboard's. */
    @Override
    public int getResourceIdFor(int resType, String resName) {
        // On a hit this returns the package's colour value itself, not an id. resType is used only
        // by the built-in fallback.
        int id = findId(resName, "color");
        if (id != 0) {
            return packageContext.getResources().getColor(id, null);
        }
        return getKeyboard().getResourceIdFor(resType, resName);
    }

    @Override
    public int getColorIndex(String resName) {
        // The same lookup with resType 0.
        return getResourceIdFor(0, resName);
    }

    @Override
    public Drawable getDrawableByName(String resName) {
        int id = findId(resName, "drawable");
        if (id != 0) {
            // An id can resolve but still fail to load, so the exception is caught instead of
            // being passed on.
            try {
                return packageContext.getResources().getDrawable(id, null);
            } catch (Resources.NotFoundException e) {
                // falls back to the built-in keyboard below
            }
        }
        return getKeyboard().getDrawableByName(resName);
    }

    @Override
    public Drawable getDrawableById(int resId) {
        // There is no package lookup here; the id goes straight to the built-in keyboard.
        return getKeyboard().getDrawableById(resId);
    }

    @Override
    public ColorStateList getColorStateList(String resName) {
        int id = findId(resName, "color");
        if (id != 0) {
            return packageContext.getResources().getColorStateList(id, null);
        }
        return getKeyboard().getColorStateList(resName);
    }

    @Override
    public Uri getPreviewUri() {
        return null;
    }

    /** Installed themes sort by name. */
    @Override
    public int compareTo(AppThemeItem other) {
        // Ignoring case, "apple" sorts before "Banana", and a theme with a null name ("") sorts
        // first.
        return getName().compareToIgnoreCase(other.getName());
    }
}
