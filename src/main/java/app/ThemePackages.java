package app;

/** Package-name prefixes of the installable keyboard theme apps (the prefix InstalledThemeTracker matches). */
public final class ThemePackages {
    public static final String[] PACKAGES = {"com.emoji.ikeyboard.theme."};

    private ThemePackages() {
    }
}
