package push;

import com.bralerix.utils.app.PreferenceUtils2;

/**
 * The red dots on keyboard tabs and menu items that mark something new. A dot shows (state 1)
 * until the user opens what it marks; then it is read (state 0) for good. States are kept in the
 * preferences under "red_dot_" and the dot's name.
 */
public final class DownloadDialog {

    public enum RedDotType {
        RD_KB_EMOTION,
        RD_KB_STICKER,
        RD_KB_THEME,
        RD_MENU_ZALLERIO
    }

    /** A menu item's dot. */
    public static final class Config {
        public final RedDotType redDot;

        public Config(RedDotType redDot) {
            this.redDot = redDot;
        }
    }

    private DownloadDialog() {
    }

    private static String key(RedDotType type) {
        return "red_dot_" + type.name();
    }

    /** 1 while the dot shows, 0 once read; 0 for no dot. */
    public static int getRedDotState(RedDotType type) {
        return type == null ? 0 : PreferenceUtils2.getInt(key(type), 1);
    }

    public static int getStatus(Config config) {
        return config == null ? 0 : getRedDotState(config.redDot);
    }

    public static void markRedDotRead(RedDotType type) {
        if (type != null) {
            PreferenceUtils2.putInt(key(type), 0);
        }
    }

    public static void clearRedDot(RedDotType type) {
        markRedDotRead(type);
    }
}
