/*
 * Built-in keyboard theme bound to one of three style resources; it answers color, resource-id and
 * drawable lookups from that style's attributes. loadAttributes reads the style and its nested
 * view styles into the inherited cache map under string keys. getResourceIdFor, getColorStateList
 * and getDrawableByName then answer from that map. reload empties the map so the next
 * loadAttributes call reads everything again. Key icons come from iconResIds plus two name-based
 * special cases. When themeConfig is set, decorateKeyDrawable and getKeyIcon load per-key
 * drawables by name instead.
 */
package theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.ContextThemeWrapper;

import androidx.annotation.StyleRes;
import androidx.annotation.StyleableRes;
import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;
import androidx.core.content.ContextCompat;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.utils.app.BitmapUtils;

import app.callbacks.CallbackAdapter;

import app.theme2.ThemeSettings;

import app.sticker3.Key;

import app.analytics2.ThemeBase;
import app.analytics2.ThemeManager;

import app.subtype.SubtypeSwitcher;

import java.util.HashMap;
import java.util.Locale;

public final class InnerTheme extends ThemeBase {

    /**
     * Keyed by icon name and filled only in getDrawableById, with the colorized voice icon and the
     * tinted arrow icons; reload leaves it untouched.
     */
    public final HashMap<String, Object> drawableCache2;
    /**
     * Drawables resolved by getDrawableByName, keyed by the same strings as cache; once a key is
     * stored here it is returned without consulting cache again.
     */
    public final ArrayMap<String, Drawable> drawables;
    /**
     * One of the three KeyboardTheme styles the constructor accepts; every switch on it in this
     * class throws IllegalArgumentException for any other value.
     */
    public final int styleRes;
    public final String themeName;
    /**
     * Maps icon id to drawable resource id, filled by loadAttributes; an entry of 0 means the
     * style defines no icon.
     */
    public final SparseIntArray iconResIds;

    /**
     * Optional per-key styling; while it is null, decorateKeyDrawable returns its input unchanged
     * and getKeyIcon returns null.
     */
    public ThemeSettings themeConfig;
    /**
     * Wraps the inherited context with styleRes, so drawables and styled attributes resolve
     * against this theme's style.
     */
    public final ContextThemeWrapper themedContext;
    /**
     * Lets loadAttributes read the style only once until reload resets it.
     */
    public boolean attrsLoaded;

    /**
     * Maps the style to its display name and builds the themed context; any style other than
     * GRAPHITE, WIND or TESTPOS throws IllegalArgumentException before the themed context is
     * created.
     */
    public InnerTheme(@StyleRes int styleRes) {
        super(0);
        init();
        this.styleRes = styleRes;
        switch (styleRes) {
            case R.style.KeyboardTheme_GRAPHITE:
                themeName = "Default";
                break;
            case R.style.KeyboardTheme_WIND:
                themeName = "Wind";
                break;
            case R.style.KeyboardTheme_TESTPOS:
                themeName = "TestPos";
                break;
            default:
                throw new IllegalArgumentException("wrong inner theme style res id");
        }
        themedContext = new ContextThemeWrapper(context, styleRes);
        drawableCache2 = new HashMap<>();
        drawables = new ArrayMap<>();
        iconResIds = new SparseIntArray();
    }

    @Override
    public final int getType() {
        return 1;
    }

    @Override
    public final InnerTheme getKeyboard() {
        return this;
    }

    @Override
    public final String getName() {
        return themeName;
    }

    @Override
    public final String getPackPath() {
        return themeName;
    }

    @Override
    public final Uri getPreviewUri() {
        return null;
    }

    /**
     * Picks the preview image for the style, one per theme, and loads it through the themed
     * context's resources.
     */
    @Override
    public final Drawable getIconDrawable() {
        int previewResId;
        switch (styleRes) {
            case R.style.KeyboardTheme_GRAPHITE:
                previewResId = R.drawable.keyboard_preview_graphite;
                break;
            case R.style.KeyboardTheme_TESTPOS:
                previewResId = R.drawable.keyboard_preview_testpos;
                break;
            case R.style.KeyboardTheme_WIND:
                previewResId = R.drawable.keyboard_preview_wind;
                break;
            default:
                throw new IllegalArgumentException("wrong inner theme style res id");
        }
        return themedContext.getResources().getDrawable(previewResId);
    }

    /**
     * GRAPHITE reports 2, while WIND and TESTPOS report 1; other styles throw like the
     * constructor.
     */
    @Override
    public final int getVersion() {
        switch (styleRes) {
            case R.style.KeyboardTheme_GRAPHITE:
                return 2;
            case R.style.KeyboardTheme_WIND:
                return 1;
            case R.style.KeyboardTheme_TESTPOS:
                return 1;
            default:
                throw new IllegalArgumentException("wrong inner theme style res id");
        }
    }

    /**
     * Clearing both cache and attrsLoaded makes the next loadAttributes call read the style again;
     * drawables, drawableCache2 and iconResIds keep their entries.
     */
    @Override
    public final void reload() {
        cache.clear();
        attrsLoaded = false;
    }

    // load drawable from apk
    public final Drawable loadDrawable2(String drawableName) {
        // A null name returns null at once.
        if (drawableName == null) {
            return null;
        }
        Drawable drawable;
        try {
            // Resolves the name as a drawable in the package named in this call; an unknown name
            // gives id 0, and the exception from getDrawable is caught, so the method returns
            // null.
            int drawableResId = context.getResources().getIdentifier(drawableName, "drawable", "com.neon.led.theme.keyboard");
            drawable = context.getDrawable(drawableResId);
        } catch (Throwable t) {
            drawable = null;
        }
        return drawable;
    }

    /**
     * Fills iconResIds and cache through a series of TypedArray reads, then sets attrsLoaded; it
     * returns at once if attrsLoaded is already set.
     */
    public final void loadAttributes() {
        if (attrsLoaded) {
            return;
        }

        Context themed = this.themedContext;

        @StyleableRes
        final int[] keyboardStylableId =
                com.bralerix.plugin.R.styleable.KeyboardTheme;

        // First read takes the KeyboardTheme attributes of styleRes itself and is used for the
        // icon ids.
        TypedArray a = themed.obtainStyledAttributes(styleRes, keyboardStylableId);
        SparseIntArray iconResIds = this.iconResIds;

        //only update iconResIds
        SparseIntArray attrToIcon = KeyIcons.ATTR_TO_ICON;
        // ATTR_TO_ICON maps a styleable index to an icon id; each icon id gets the referenced
        // drawable id, or 0 when the attribute is unset.
        for (int i = 0, size = attrToIcon.size(); i < size; i++) {
            int resId = attrToIcon.keyAt(i);
            try {
                int drawableResId = a.getResourceId(resId, 0);
                iconResIds.put(attrToIcon.get(resId), drawableResId);
            } catch (Resources.NotFoundException e) {
                Log.w("InnerAttrValueLoader", "Drawable resource for icon #" + a.getResources().getResourceEntryName(resId) + " not found");
            }
        }
        // Values stored here are Integer for ids and colors and ColorStateList for the text and
        // tab-label color lists; the getters cast by that split.
        SimpleArrayMap cache = this.cache;
        cache.put("iconAlphabet", a.getResourceId(7, 0));
        // Recycled as soon as its values are copied; every TypedArray below is released the same
        // way.
        a.recycle();

        //****************load keyboard attributes****************
        a = themed.obtainStyledAttributes(com.bralerix.plugin.R.styleable.KeyboardViewTheme);

        // From here a holds the theme's references to nested view styles, and each read falls back
        // to the built-in style when a reference is unset; a stays open until the end because the
        // later reads take their style ids from it.
        int keyboardViewId = a.getResourceId(2, R.style.KeyboardView);

        @StyleableRes
        final int[] keyboardViewStylableId =
                com.bralerix.plugin.R.styleable.KeyboardView;
        // KeyboardView attributes of the referenced view style; unset ids and colors are stored as
        // 0.
        TypedArray keyboardViewStyleA = themed.obtainStyledAttributes(keyboardViewId, keyboardViewStylableId);
        cache.put("keyboardBackground", keyboardViewStyleA.getResourceId(11, 0));
        cache.put("keyBackground", keyboardViewStyleA.getResourceId(2, 0));
        cache.put("flatKeyboardDivider", keyboardViewStyleA.getColor(1, 0));
        cache.put("flatDeleteKeyBackground", keyboardViewStyleA.getResourceId(0, 0));
        keyboardViewStyleA.recycle();

        @StyleableRes
        final int[] keyboardKeyStyleId =
                com.bralerix.plugin.R.styleable.KeyboardViewKey;
        // Key text, hint and shadow colors, read from the same view style with the KeyboardViewKey
        // attributes.
        TypedArray keyboardViewKeyStyleA = themed.obtainStyledAttributes(keyboardViewId, keyboardKeyStyleId);
        cache.put("keyTypeface", keyboardViewKeyStyleA.getInt(32, 0));
        // getColorStateList gives null when the attribute is absent, so a null may be stored under
        // keyTextColor.
        cache.put("keyTextColor", keyboardViewKeyStyleA.getColorStateList(29));
        cache.put("keyTextInactivatedColor", keyboardViewKeyStyleA.getColor(30, 0));
        cache.put("keyHintLetterColor", keyboardViewKeyStyleA.getColor(9, 0));
        cache.put("keyHintLabelColor", keyboardViewKeyStyleA.getColor(6, 0));
        cache.put("keyShiftedLetterHintInactivatedColor", keyboardViewKeyStyleA.getColor(26, 0));
        cache.put("keyShiftedLetterHintActivatedColor", keyboardViewKeyStyleA.getColor(25, 0));
        cache.put("keyPreviewTextColor", keyboardViewKeyStyleA.getColor(22, 0));
        cache.put("keyTextShadowColor", keyboardViewKeyStyleA.getColor(31, 0));
        keyboardViewKeyStyleA.recycle();

        @StyleableRes
        final int[] mainKeyboardViewStylableId =
                com.bralerix.plugin.R.styleable.MainKeyboardView;
        // Gesture trail color, spacebar text color and key preview background come from the
        // MainKeyboardView style that a references at index 3.
        TypedArray mainKeyboardViewStyleA = themed.obtainStyledAttributes(a.getResourceId(3, R.style.MainKeyboardView), mainKeyboardViewStylableId);

        cache.put("gestureTrailColor", mainKeyboardViewStyleA.getColor(23, 0));
        cache.put("spacebarTextColor", mainKeyboardViewStyleA.getColor(56, 0));
        cache.put("keyPreviewBG", mainKeyboardViewStyleA.getResourceId(37, 0));

        mainKeyboardViewStyleA.recycle();

        @StyleableRes
        final int[] emojiPalettesStylableId =
                com.bralerix.plugin.R.styleable.EmojiPalettesView;
        // Emoji palette values; the base container color has its own non-zero default, and the
        // functional color defaults to white.
        TypedArray emojiPalettesViewStyleA = themed.obtainStyledAttributes(a.getResourceId(0, R.style.EmojiPalettesView), emojiPalettesStylableId);
        cache.put("emojiTabLabelColor", emojiPalettesViewStyleA.getColorStateList(9));
        cache.put("emojiBaseContainerColor", emojiPalettesViewStyleA.getColor(0, -1710105));
        cache.put("emojiFunctionalColor", emojiPalettesViewStyleA.getColor(6, Color.WHITE));
        cache.put("emojiCategoryIconStyle", emojiPalettesViewStyleA.getInt(4, 0));
        cache.put("emojiBottomgBgColor", emojiPalettesViewStyleA.getColor(3, 0));
        cache.put("emojiBottomIconNormalColor", emojiPalettesViewStyleA.getColor(2, 0));
        cache.put("emojiBottomBtnPressedBgColor", emojiPalettesViewStyleA.getColor(1, 0));
        cache.put("emojiBottomIconNormalColor", emojiPalettesViewStyleA.getColor(2, 0));
        //are used by emoji
        cache.put("emojiDeleteKeyIcon", emojiPalettesViewStyleA.getResourceId(5, 0));

        emojiPalettesViewStyleA.recycle();

        //popup layout
        TypedArray popUpA = themed.obtainStyledAttributes(a.getResourceId(6, R.style.MoreKeysKeyboardView), keyboardViewStylableId);
        // More-keys popup key background, read from the style that a references at index 6, using
        // the KeyboardView attributes.
        cache.put("keyBackground_InMoreKeysKeyboardView", popUpA.getResourceId(2, 0));
        popUpA.recycle();

        // Reads the same popup style again with the key attributes; this replaces the keyTypeface
        // value stored from the main key style.
        popUpA = themed.obtainStyledAttributes(a.getResourceId(6, R.style.MoreKeysKeyboardView), keyboardKeyStyleId);
        cache.put("keyTypeface", popUpA.getInt(32, 0));
        cache.put("moreKeysKeyboardKeyTextColor", popUpA.getColorStateList(29));
        popUpA.recycle();

        // Popup container background, served by getDrawableByName under android_background.
        popUpA = themed.obtainStyledAttributes(a.getResourceId(4, R.style.MoreKeysKeyboardContainer), com.bralerix.plugin.R.styleable.Theme);
        cache.put("android_background", popUpA.getResourceId(0, 0));
        popUpA.recycle();

        //suggestionStrip
        TypedArray suggestionStripViewA = themed.obtainStyledAttributes(a.getResourceId(7, R.style.SuggestionStripView), com.bralerix.plugin.R.styleable.SuggestionStripView);
        // Suggestion strip colors and drawable ids; getDrawableById reads colorSuggested from the
        // current theme to tint the arrow icons.
        cache.put("colorTypedWord", suggestionStripViewA.getColor(4, 0));
        cache.put("colorAutoCorrect", suggestionStripViewA.getColor(2, 0));
        cache.put("colorSuggested", suggestionStripViewA.getColor(3, 0));
        cache.put("suggestionMenuHide", suggestionStripViewA.getResourceId(10, 0));
        cache.put("suggestionMenuButton", suggestionStripViewA.getResourceId(9, 0));
        cache.put("suggestionMenuKeyBackground", suggestionStripViewA.getResourceId(11, 0));
        cache.put("topBarReplaceTexting", suggestionStripViewA.getResourceId(19, 0));
        cache.put("suggestionStripBackground", suggestionStripViewA.getResourceId(17, 0));
        suggestionStripViewA.recycle();

        // Released last because every nested style id above was read from it.
        a.recycle();

        // Set only after every read succeeds, so an exception midway leaves the flag false and a
        // later call starts over.
        attrsLoaded = true;
    }


    /**
     * Color lookup that falls back to 0.
     */
    @Override
    public final int getColorIndex(String key) {
        return getResourceIdFor(0, key);
    }

    /**
     * Returns defValue when the key was never cached, otherwise casts the stored value to Integer,
     * so it only suits id and color keys; for example, before loadAttributes, getResourceIdFor(5,
     * "keyBackground") returns 5.
     */
    @Override
    public final int getResourceIdFor(int defValue, String key) {
        if (!cache.containsKey(key)) return defValue;
        // emojiBaseContainerColor is answered with the default color of emojiTabLabelColor when
        // that list exists; its own stored value is used only when the list is null.
        if (key.equals("emojiBaseContainerColor")) {
            ColorStateList colorStateList = getColorStateList("emojiTabLabelColor");
            if (colorStateList != null) {
                return colorStateList.getDefaultColor();
            }
        }
        return (Integer) cache.get(key);
    }

    /**
     * Casts the cached value and returns null when the key is absent; the redirect below makes
     * popup key text use the main key text colors.
     */
    @Override
    public final ColorStateList getColorStateList(String key) {
        // special
        if (key.equals("moreKeysKeyboardKeyTextColor")) {
            return (ColorStateList) cache.get("keyTextColor");
        }
        return (ColorStateList) cache.get(key);
    }

    @Override
    public final Drawable getDrawableByName(String key) {
        // Checks drawables first, then turns a cached non-zero resource id into a drawable through
        // the themed context and remembers it; a missing key or an id of 0 gives null.
        Drawable result = drawables.get(key);

        // load drawable
        if (result == null) {
            Object o = cache.get(key);
            if (o != null) {
                int resId = (Integer) o;
                if (resId != 0) {
                    result = themedContext.getResources().getDrawable(resId);
                    drawables.put(key, result);
                }
            }
        }

        // more-keys container background gets a fresh copy; suggestion menu icons return null
        switch (key) {
            case "android_background":
                // A new instance from the shared constant state lets each caller change bounds or
                // state without altering the stored drawable.
                if (result instanceof NinePatchDrawable) {
                    return result.getConstantState().newDrawable();
                }
                break;
            // These two are still loaded and stored in drawables before null is returned.
            case "suggestionMenuHide":
            case "suggestionMenuButton":
                return null;
        }
        return result;
    }

    /**
     * Takes the icon name from KeyIcons.ICONS at index iconId*2, so id 3 reads ICONS[6]. The voice
     * and arrow icons are built in code and cached by name. Every other icon goes from iconResIds
     * through the inherited drawableCache.
     */
    @Override
    public final Drawable getDrawableById(int iconId) {
            Object[] icons = KeyIcons.ICONS;
            String name = (String) icons[iconId * 2];
            // use cache first
            Drawable dr = (Drawable) drawableCache2.get(name);
            if (dr != null) {
                return dr;
            }

            //colorize voice key
            if (TextUtils.equals(name, "voice_key")) {
                // The mic bitmap takes the normal-state key text color, or white when the list has
                // no color for that state.
                int textColor = getColorStateList("keyTextColor").getColorForState(Key.STATE_NORMAL, Color.WHITE);
                Bitmap bitmap = BitmapUtils.
                        colorizeResource(context.getResources(), R.drawable.ic_keyboard_mic, textColor);
                dr = new BitmapDrawable(context.getResources(), bitmap);
                drawableCache2.put(name, dr);
                return dr;
            }

            //tint arrows keys
            if (TextUtils.equals(name, "arrow_key_up")
                    || TextUtils.equals(name, "arrow_key_down")
                    || TextUtils.equals(name, "arrow_key_left")
                    || TextUtils.equals(name, "arrow_key_right")) {
                // The tint comes from the current theme held by ThemeManager, which need not be
                // this instance.
                int tintColor = ThemeManager.BelteTra.INSTANCE.currentTheme.getResourceIdFor(0, "colorSuggested");
                // The up arrow uses the top selector by default, and the other three names replace
                // it.
                int selectorRes = R.drawable.ic_selector_top;
                if (TextUtils.equals(name, "arrow_key_left")) {
                    selectorRes = R.drawable.ic_selector_left;
                } else if (TextUtils.equals(name, "arrow_key_right")) {
                    selectorRes = R.drawable.ic_selector_right;
                } else if (TextUtils.equals(name, "arrow_key_down")) {
                    selectorRes = R.drawable.ic_selector_down;
                }
                Drawable drawable = ContextCompat.getDrawable(context, selectorRes);
                drawable = BitmapUtils.tintDrawable(drawable, tintColor);
                // Cached under the icon name, so a later change of the current theme's
                // colorSuggested does not affect the stored drawable.
                drawableCache2.put(name, drawable);
                return drawable;
            }

            // Cached per icon id; a resource id of 0 returns null and caches nothing, so the
            // lookup repeats on the next call.
            Drawable drawable = this.drawableCache.get(iconId);
            if (drawable == null) {
                int resId = iconResIds.get(iconId);
                if (resId != 0) {
                    drawable = themedContext.getResources().getDrawable(resId);
                    drawableCache.put(iconId, drawable);
                }
            }
        return drawable;
    }

    /**
     * Replaces a key's background with a named drawable when themeConfig defines a Background for
     * the key's style map and state; otherwise the given drawable is returned.
     */
    @Override
    public final Drawable decorateKeyDrawable(Key key, Drawable drawable) {
        if (themeConfig != null) {
            HashMap layout = themeConfig.getStyleMap(key);
            if (layout != null) {
                ThemeSettings.KeyAppearance b = themeConfig.lookup(layout, themeConfig.stateOf(key), "Background");
                if (b != null) {
                    String newname = b.background;
                    // do_not_follow_default keeps the given drawable, and none removes the
                    // background by returning null.
                    if (newname != null && !"do_not_follow_default".equals(newname)) {
                        if ("none".equals(b.background)) {
                            return null;
                        } else {
                            // Pressed keys drop a trailing _normal and build the name from the
                            // rest, "_pressed" and themeConfig.suffix, so "space_normal" becomes
                            // space, then _pressed, then the suffix; unpressed keys append the
                            // suffix to the name unchanged.
                            if (key.pressed) {
                                String bk;
                                if (b.background.endsWith("_normal")) {
                                    bk = b.background.substring(0, b.background.lastIndexOf("_normal"));
                                } else {
                                    bk = b.background;
                                }
                                newname = CallbackAdapter.newBuilderWith(bk, "_pressed")
                                        .append(themeConfig.suffix).toString();
                            } else {
                                newname = b.background + themeConfig.suffix;
                            }
                            // A hit in themeConfig.drawableCache skips loading; failed loads are
                            // not cached, so a missing name is tried again on every call and the
                            // given drawable is returned.
                            if (themeConfig.drawableCache.containsKey(newname)) {
                                return (Drawable) themeConfig.drawableCache.get(newname);
                            }
                            Drawable dr = loadDrawable2(newname);
                            if (dr != null) {
                                themeConfig.drawableCache.put(newname, dr);
                                return dr;
                            }
                        }
                    }
                }
            }
        }
        return drawable;
    }

    @Override
    public final Drawable getKeyIcon(Key key) {
        // Returns a drawable loaded by name, or null when themeConfig is null or no name applies.
        if (themeConfig != null) {
            String drawableName = null;
            // Single-character labels become letter_img_ plus the lowercased label, so "A" gives
            // letter_img_a. If themeConfig lists languages and the current locale's language is
            // not among them, the method returns null at once.
            if (!TextUtils.isEmpty(key.label) && key.label.length() == 1) {
                if (!themeConfig.languages.isEmpty()) {
                    Locale locale = SubtypeSwitcher.INSTANCE.getLocale();
                    if (locale != null && !themeConfig.languages.contains(locale.getLanguage())) {
                        return null;
                    }
                }

                char alphabet = key.label.toLowerCase().charAt(0);
                // Character code 241 maps to the fixed name n_with_tilde instead of the raw
                // character.
                if (alphabet == (char) 241) {
                    drawableName = CallbackAdapter.concatStrings("letter_img_", "n_with_tilde");
                } else {
                    drawableName = CallbackAdapter.concatStrings("letter_img_", key.label.toLowerCase());
                }

            }
            // Letter images skip the style map; the map supplies a Label name only for keys that
            // got no letter name.
            if (TextUtils.isEmpty(drawableName)) {
                HashMap map = themeConfig.getStyleMap(key);
                if (map != null) {
                    // Keys with code -3 use the func state unless their label is ?123 or ABC; a
                    // state of mark returns no icon.
                    String str = key.code == -3 && !"?123".equals(key.label) && !"ABC".equals(key.label) ? "func" : themeConfig.stateOf(key);

                    if ("mark".equals(str)) {
                        return null;
                    }
                    ThemeSettings.KeyAppearance b = themeConfig.lookup(map, str, "Label");
                    if (b != null && b.label != null && !"do_not_follow_default".equals(b.label)) {
                        drawableName = b.label;
                    }
                }
            }
            if (!TextUtils.isEmpty(drawableName)) {
                // Pressed keys first try the _pressed variant, with a trailing _normal removed,
                // and fall back to the normal name when that load fails.
                if (key.pressed) {
                    String mk;
                    if (drawableName.endsWith("_normal")) {
                        mk = drawableName.substring(0, drawableName.lastIndexOf("_normal"));
                    } else {
                        mk = drawableName;
                    }
                    String pressedName = (CallbackAdapter.newBuilderWith(mk, "_pressed").append(themeConfig.suffix)).toString();
                    Drawable drawable = loadDrawable2(pressedName);
                    if (drawable != null) {
                        return drawable;
                    }
                }
                // The final name is drawableName followed by themeConfig.suffix, and loadDrawable2
                // may still return null for it.
                drawableName = android.support.v4.media.d.q(drawableName).append(themeConfig.suffix).toString();
                return loadDrawable2(drawableName);
            }
        }

        return null;
    }
}
