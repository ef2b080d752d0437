package app.sticker3;

import com.android.inputmethod.keyboard.ProximityInfo;

import java.util.ArrayList;
import java.util.List;

import gesture.KeyIconDrawer;

/**
 * A built keyboard: its keys in layout order, its size and what it is (info).
 */
public class Keyboard {
    public final KeyboardInfo info;
    public final List<Key> keys;
    public final int width;
    public final int height;
    /** Space above the first row, in pixels. */
    public int keyboardPadding;
    /** Set while a key action is under way; the repeat handler clears it. */
    public boolean busy;
    public final KeyIconDrawer iconDrawer = new KeyIconDrawer();
    /** No proximity data for the engine: the dictionaries match the typed letters. */
    public final ProximityInfo proximityInfo = new ProximityInfo(0);

    public Keyboard(KeyboardInfo info, List<Key> keys, int width, int height) {
        this.info = info;
        this.keys = new ArrayList<>(keys);
        this.width = width;
        this.height = height;
    }

    /** The first key with this code, or null. */
    public Key findKey(int code) {
        for (Key key : keys) {
            if (key.code == code) {
                return key;
            }
        }
        return null;
    }

    public Key getKey(int code) {
        return findKey(code);
    }
}
