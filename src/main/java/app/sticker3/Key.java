package app.sticker3;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import gesture.KeyData;
import gesture.KeyIconDrawer;
import gesture.KeyParams;
import ui.WallpaperDetailViewModel;

/**
 * One key of a keyboard: what it shows (label, or the icon iconId), what it types (code, or
 * outputText), where it sits (x, y, width, height; keyX.. the same box for drawing) and its
 * more keys, shown on a long press.
 */
public class Key {
    /** Drawable states of keys, for a theme's StateListDrawable. */
    public static final int[] STATE_NORMAL = {};
    public static final int[] STATE_PRESSED = {android.R.attr.state_pressed};
    public static final int[] STATE_EMPTY = {android.R.attr.state_empty};
    public static final int[] STATE_FUNCTIONAL = {android.R.attr.state_single};
    public static final int[] STATE_FUNCTIONAL_PRESSED = {android.R.attr.state_single, android.R.attr.state_pressed};
    public static final int[] STATE_SPACEBAR = {android.R.attr.state_active};
    public static final int[] STATE_SPACEBAR_PRESSED = {android.R.attr.state_active, android.R.attr.state_pressed};
    public static final int[] STATE_TOGGLE_OFF = {android.R.attr.state_checkable};
    public static final int[] STATE_TOGGLE_OFF_PRESSED = {android.R.attr.state_checkable, android.R.attr.state_pressed};
    public static final int[] STATE_TOGGLE_ON = {android.R.attr.state_checkable, android.R.attr.state_checked};
    public static final int[] STATE_TOGGLE_ON_PRESSED = {android.R.attr.state_checkable, android.R.attr.state_checked,
            android.R.attr.state_pressed};

    /** A key that types nothing. */
    public static final Key EMPTY = new Key(null, null, 0, 0, null, 0, 0, 0, 0, 0, 0, null);

    public final String label;
    public final int labelFlags;
    public final int code;
    public final String outputText;
    public final int flags;
    public final int stateFlags;
    /** The key this one was made for, e.g. the long-pressed key of a more key; or null. */
    public final Key parent;
    public final int x;
    public final int y;
    public final int width;
    public final int height;
    public final int keyX;
    public final int keyY;
    public final int keyWidth;
    public final int keyHeight;
    /** The touch area. */
    public final Rect bounds;
    public String previewText;
    public int iconId;
    public KeyExtras extras;
    public KeyData[] moreKeys;
    public int moreKeysFlags;
    /** The keys a long press types instead (flag 0x10000000): the first one's code. */
    public Key[] keys;
    public boolean enabled = true;
    public boolean pressed;
    public boolean pressable = true;

    public Key(MoreKeysKeyboard.MoreKeysParams params, String label, int labelFlags, int code, String outputText,
               int x, int y, int width, int height, int flags, int stateFlags, Key parent) {
        this.label = label;
        this.labelFlags = labelFlags;
        this.code = code;
        this.outputText = outputText;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.keyX = x;
        this.keyY = y;
        this.keyWidth = width;
        this.keyHeight = height;
        this.flags = flags;
        this.stateFlags = stateFlags;
        this.parent = parent;
        this.bounds = new Rect(x, y, x + width, y + height);
    }

    /** Whether (x, y) is on the key's touch area. */
    public boolean contains(int px, int py) {
        return bounds.contains(px, py);
    }

    public int getVisualWidth() {
        return keyWidth;
    }

    /** Bold for a label flagged 0x20, else the plain face. */
    public Typeface getTypeface(KeyParams params) {
        return (labelFlags & 0x20) != 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT;
    }

    /** The key's icon from the theme's icons (its extras' icon first), scaled to width if given. */
    public Drawable getIcon(WallpaperDetailViewModel iconSet, int width, KeyParams params) {
        int id = extras != null && extras.iconId != 0 ? extras.iconId : iconId;
        Drawable icon = KeyIconDrawer.getDrawable(id);
        if (icon != null && width > 0 && icon.getIntrinsicWidth() > 0) {
            icon.setBounds(0, 0, width, width * icon.getIntrinsicHeight() / icon.getIntrinsicWidth());
        }
        return icon;
    }

    /** What a theme or layout adds to a key: another icon and a shift of its preview. */
    public static final class KeyExtras {
        public int iconId;
        public int offsetX;
    }
}
