package app.sticker3;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;

import java.util.ArrayList;

import gesture.KeyIconDrawer;
import gesture.PreviewPosition;

/**
 * The panel keyboard of a long-pressed key: its more keys in rows of at most MAX_COLUMNS, row 0
 * at the bottom.
 */
public class MoreKeysKeyboard extends Keyboard {
    public static final int MAX_COLUMNS = 5;

    public MoreKeysKeyboard(MoreKeysParams params) {
        super(null, params.keys, params.columns * params.keyWidth + params.iconWidth,
                params.rows * params.rowHeight + params.paddingTop + params.bottomPadding);
    }

    /** The grid of the panel; the caller adds the keys. */
    public static final class MoreKeysParams {
        public final ArrayList<Key> keys = new ArrayList<>();
        public int columns;
        public int rows;
        public int keyWidth;
        /** Width of a key with its margin: where the next key starts. */
        public int keyMargin;
        public int rowHeight;
        /** Half key widths that a row is shifted by. */
        public int rowScale;
        /** Key widths that every row starts at. */
        public int rowOffset;
        public int paddingTop;
        public int bottomPadding;
        /** The bottom of the rows: the bottom row's touch area reaches it. */
        public int bottomGap;
        public int iconWidth;

        public MoreKeysParams(int count, int keyWidth, int rowHeight, int iconWidth) {
            columns = Math.max(1, Math.min(count, MAX_COLUMNS));
            rows = (count + columns - 1) / columns;
            this.keyWidth = keyWidth;
            keyMargin = keyWidth;
            this.rowHeight = rowHeight;
            this.iconWidth = iconWidth;
            bottomGap = rows * rowHeight + paddingTop;
        }

        public int getColumnOf(int index) {
            return index % columns;
        }

        public boolean isBottomRow(int row) {
            return row == 0;
        }

        public void addKey(Key key) {
            keys.add(key);
        }
    }

    /** Lays out the more keys of key, each the size of the key. */
    public static final class MoreKeysKeyboardBuilder {
        public final Key key;
        public final MoreKeysParams params;
        /** The icon shown beside the more keys: the key's extra icon, or null. */
        public final Drawable icon;

        public MoreKeysKeyboardBuilder(Context context, Key key, KeyboardView keyboardView, PreviewPosition position) {
            this.key = key;
            icon = key.extras != null && key.extras.iconId != 0 ? KeyIconDrawer.getDrawable(key.extras.iconId) : null;
            int count = key.moreKeys == null ? 0 : key.moreKeys.length;
            params = new MoreKeysParams(count, key.keyWidth, key.keyHeight, icon == null ? 0 : icon.getIntrinsicWidth());
        }
    }

    /** The icon beside the more keys; it types nothing. */
    public static final class MoreKeysIcon extends Key {
        public final Drawable icon;

        public MoreKeysIcon(MoreKeysParams params, Drawable icon, int x, int y) {
            super(params, null, 0, 0, null, x, y, params.iconWidth, params.rowHeight, 0, 0, null);
            this.icon = icon;
            pressable = false;
            enabled = false;
        }
    }
}
