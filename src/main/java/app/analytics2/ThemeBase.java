/*
 * Base for the program's themes. Subclasses answer identity and resource questions, and this class
 * supplies key-level defaults: no sound, no offsets, full alpha, unscaled backgrounds, and
 * drawables passed through unchanged. The no-argument constructor runs init, which records the
 * type and a Context and creates the caches. refreshMetadata must be called afterwards to copy
 * name, pack path, keyboard and version into fields. equals and hashCode use only type, version
 * and mName, so they depend on refreshMetadata having run.
 */
package app.analytics2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;
import android.net.Uri;
import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import app.ContextHolder;
import app.sticker3.Key;
import com.ikeyboard.theme.silver.pink.minny.R;
import com.kika.parallax.image.feature.parallax.model.ParallaxImage;
import com.bralerix.plugin.keyboard.KeyboardLayout;
import theme.InnerTheme;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Objects;
import java.util.Set;

public abstract class ThemeBase implements ThemeResourceSource {
    public ArrayMap<String, Object> cache;
    public Context context;
    public Drawable icon;
    public SparseArray<Drawable> drawableCache;
    public InnerTheme mKeyboard;
    /**
     * mName, mPackageName, mKeyboard and version are filled only by refreshMetadata and stay null
     * or 0 until then; mPackageName takes getPackPath's value.
     */
    public String mName;
    public String mPackageName;
    public int type;
    public int version;

    /**
     * Read a drawable resource by name.
     */
    @Nullable
    public Drawable loadDrawable(String name) {
        return null;
    }

    public abstract int getVersion();

    public abstract int getType();

    public abstract void reload();

    public abstract String getName();

    public String getPackageName() {
        return mPackageName;
    }

    public abstract InnerTheme getKeyboard();

    public abstract String getPackPath();

    public abstract Drawable getIconDrawable();

    /**
     * Runs init during construction, so a subclass's getType runs before that subclass's own
     * fields are initialised and must not depend on them.
     */
    public ThemeBase() {
        init();
    }

    /** The theme's colour of that name, or the fallback when the theme has none (read as the program reads colours). */
    public int getColor(int fallback, String name) {
        // Passes fallback as the first argument of getResourceIdFor; the subclass's resolver
        // decides what comes back.
        return getResourceIdFor(fallback, name);
    }

    public int getColor(String name) {
        return getColor(0, name);
    }

    public int getThemeColor(int fallback, String name) {
        return getColor(fallback, name);
    }

    public Drawable getDrawable2(String name) {
        return loadDrawable(name);
    }

    /** Switches off the theme's own key sound; a theme with no sound of its own has nothing to switch. */
    public void turnOffSound() {
    }

    /** Drops the drawables kept by resource id, so the next look-up loads them again. */
    public void clearDrawableCache() {
        // Needs init to have run; ThemeBase(int) skips it and leaves drawableCache null.
        drawableCache.clear();
    }

    /** The theme's preview image, read from {@link #getPreviewUri()}; null when there is none or it cannot be read. */
    @Nullable
    public Drawable getPreviewDrawable() {
        Uri uri = getPreviewUri();
        if (uri == null) {
            return null;
        }
        // try-with-resources closes the stream on success and failure alike; any exception,
        // including a missing or unreadable file, yields null instead of propagating.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return Drawable.createFromStream(in, uri.toString());
        } catch (Exception e) {
            return null;
        }
    }

    public boolean isSoundEnabled() {
        return false;
    }

    public int getSoundId(Key key, SoundPool soundPool) {
        return 0;
    }

    public boolean isKeyPressFeedback() {
        return false;
    }

    public float getHoverScale(Key key) {
        return 1.0f;
    }

    public float getPressedAlpha(Key key) {
        return 0.0f;
    }

    public float getRippleAlpha(Key key) {
        return 0.0f;
    }

    public float getBorderWidth(Key key) {
        return 0.0f;
    }

    public float getBackgroundScale(Key key) {
        return 1.0f;
    }

    public boolean isKeyVisible(Key key) {
        return false;
    }

    public float getOffsetX(Key key) {
        return 0.0f;
    }

    public float getOffsetY(Key key) {
        return 0.0f;
    }

    public int getAlpha(Key key) {
        return 255;
    }

    public Drawable decorateDrawable(KeyboardLayout.KeyItem keyItem, Drawable drawable) {
        return drawable;
    }

    public Drawable decorateKeyDrawable(Key key, Drawable drawable) {
        return drawable;
    }

    public boolean isAnimated() {
        return false;
    }

    public final Drawable getIcon() {
        // Caches the first non-null icon; while getIconDrawable returns null it is asked again on
        // each call.
        if (icon == null) {
            icon = getIconDrawable();
        }
        return icon;
    }

    @Nullable
    public ParallaxImage getParallaxImage() {
        return null;
    }

    public boolean isShiftable() {
        return false;
    }

    public boolean isTransparent() {
        return false;
    }

    public boolean isSticky() {
        return false;
    }

    public boolean isHighlighted() {
        return false;
    }

    public boolean isLocked() {
        return false;
    }

    public boolean isRepeatable() {
        return false;
    }

    public void onDisplayed() {
    }

    public boolean hasLongPress() {
        return false;
    }

    public Set<Key> getKeys() {
        return null;
    }

    public ArrayList getThemeItems() {
        return new ArrayList();
    }

    public Drawable getBackgroundDrawable(KeyboardLayout.KeyItem keyItem) {
        return null;
    }

    public Drawable getKeyIcon(Key key) {
        return null;
    }

    public boolean isPopupEnabled() {
        return false;
    }

    public final void init() {
        // The Context comes from the shared ContextHolder, not from the caller, and both caches
        // start empty.
        type = getType();
        context = ContextHolder.getInstance().getContext();
        cache = new ArrayMap<>();
        drawableCache = new SparseArray<>();
    }

    /**
     * Copies the four abstract getters into fields in one pass. Call it again whenever their
     * answers change, or equals and hashCode keep using the old name and version.
     */
    public final void refreshMetadata() {
        mName = getName();
        mPackageName = getPackPath();
        mKeyboard = getKeyboard();
        version = getVersion();
    }

    public static boolean isNumberLayout(int i) {
        return i == R.xml.kbd_number || i == R.xml.kbd_number_grid || i == R.xml.kbd_phone || i == R.xml.kbd_phone_symbols;
    }

    public static boolean isCursorKey(int code) {
        return code == -21 || code == -22 || code == -23 || code == -24;
    }

    public static boolean isFunctionKey(int code) {
        return code == -1 || code == -5 || code == -3 || code == -11 || code == 32 || code == 10 || code == -12;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ThemeBase)) {
            return false;
        }
        ThemeBase themeBase = (ThemeBase) obj;
        // Two themes of the same type whose refreshMetadata has not run compare equal, since both
        // have version 0 and a null mName.
        return type == themeBase.type && version == themeBase.version && Objects.equals(mName, themeBase.mName);
    }

    @Override
    public final int hashCode() {
        // Example: type 7, version 1 and a null mName give (7 × 31 + 1) × 31 + 0 = 6758; using the
        // same three fields as equals keeps the two consistent.
        return (((type * 31) + version) * 31) + Objects.hashCode(mName);
    }

    /**
     * Leaves init unrun, so context, cache and drawableCache stay null and type stays 0 until
     * something sets them.
     */
    public ThemeBase(int i) {
    }
}
