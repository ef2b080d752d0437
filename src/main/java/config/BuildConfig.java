package config;

/**
 * Build flags and the few values that travel with every request or report: whether this is a
 * debug build, how a screen was opened ("open_type"), the user key sent in request headers, and the
 * last editor package and sticker source the keyboard saw, and where the last screen was opened from.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static boolean debug = DEBUG;

    public static final String OPEN_TYPE = "click";
    public static final String KEY_NUM = OPEN_TYPE;
    public static String openType = OPEN_TYPE;

    public static String userKey;
    public static String lastPackageName;
    public static String stickerSource;
    /** Where the theme or sticker screen now being opened was started from. */
    public static String source;
    /** The keyboard menu entry that last opened a screen. */
    public static String menuSource;

    /** The partner entry's icon while none is cached; empty: this build ships none. */
    public static final String PARTNER_ENTRY_ICON = "";

    private BuildConfig() {
    }
}
