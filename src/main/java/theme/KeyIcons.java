package theme;

import android.util.SparseIntArray;

import com.bralerix.plugin.R;

/**
 * The keyboard's icons. {@link #ICONS} holds pairs: the icon's name, then the index of the
 * KeyboardTheme attribute its drawable is read from (-1: none); an icon's id is its pair's
 * position, so icon id 3 is at ICONS[6]. {@link #ATTR_TO_ICON} maps each attribute index to its
 * icon id.
 */
public final class KeyIcons {

    public static final Object[] ICONS = {
            "undefined", -1,
            "shift_key", R.styleable.KeyboardTheme_iconShiftKey,
            "delete_key", R.styleable.KeyboardTheme_iconDeleteKey,
            "settings_key", R.styleable.KeyboardTheme_iconSettingsKey,
            "space_key", R.styleable.KeyboardTheme_iconSpaceKey,
            "enter_key", R.styleable.KeyboardTheme_iconEnterKey,
            // Icon 6 is the search key, which KeyboardTheme loads by name.
            "search_key", R.styleable.KeyboardTheme_iconSearchKey,
            "shift_key_shifted", R.styleable.KeyboardTheme_iconShiftKeyShifted,
            "tab_key", R.styleable.KeyboardTheme_iconTabKey,
            "language_switch_key", R.styleable.KeyboardTheme_iconLanguageSwitchKey,
            "emoji_key", R.styleable.KeyboardTheme_iconEmojiKey,
            "voice_key", R.styleable.KeyboardTheme_iconVoiceKey,
            "arrow_key_up", R.styleable.KeyboardTheme_iconArrowUpKey,
            "arrow_key_down", R.styleable.KeyboardTheme_iconArrowDownKey,
            "arrow_key_left", R.styleable.KeyboardTheme_iconArrowLeftKey,
            "arrow_key_right", R.styleable.KeyboardTheme_iconArrowRightKey,
    };

    public static final SparseIntArray ATTR_TO_ICON = new SparseIntArray();

    static {
        for (int i = 0; i < ICONS.length; i += 2) {
            int attr = (Integer) ICONS[i + 1];
            if (attr >= 0) {
                ATTR_TO_ICON.put(attr, i / 2);
            }
        }
    }

    private KeyIcons() {
    }
}
