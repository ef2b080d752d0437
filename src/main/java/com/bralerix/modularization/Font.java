/*
 * Defines the font module's operations as abstract methods and keeps one shared implementation,
 * created on the first getInstance call through com.bralerix.font.Font.getRealInstance. The static
 * read and write helpers store the font choice in the app's default SharedPreferences, and each
 * call fetches those preferences through ContextHolder's context.
 */
package com.bralerix.modularization;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import app.ContextHolder;
import app.ui.CategoryFragment;
import com.bralerix.data.model.font.FontInfo;
import listener.FontChangeListener;

import java.util.List;

/**
 * The keyboard font module: what the app's font holder (com.bralerix.font.Font) implements, and the
 * font settings it keeps in the default preferences under the pref_keyboard_font_* keys.
 */
public abstract class Font {
    /**
     * Preference keys shared by the readers and writers below. Renaming one leaves any value
     * stored under the old key unread.
     */
    private static final String KEY_NAME = "pref_keyboard_font_name";
    private static final String KEY_PACKAGE_NAME = "pref_keyboard_font_package_name";
    private static final String KEY_PATH = "pref_keyboard_font_path";
    private static final String KEY_WITH_CUSTOM_THEME = "pref_keyboard_font_with_custom_theme";
    private static final String KEY_WITH_APK_THEME = "pref_keyboard_font_with_apk_theme";

    /**
     * Marked volatile so the double-checked locking in getInstance hands other threads a fully
     * built instance.
     */
    private static volatile Font instance;

    /** What a font scan is handed to report to. */
    public interface ScanCallback {
    }

    public static Font getInstance() {
        // The first check avoids the lock once the instance is set; the second, under the lock,
        // stops two threads from both creating it. If getRealInstance returns null, the next call
        // tries again.
        if (instance == null) {
            synchronized (Font.class) {
                if (instance == null) {
                    instance = com.bralerix.font.Font.getRealInstance();
                }
            }
        }
        return instance;
    }

    public abstract CategoryFragment getBaseCategoryFragment();

    public abstract String getFontFolder();

    public abstract Typeface getFontType(Context context);

    public abstract AsyncTask<Void, Void, List<FontInfo>> getScanTask(ScanCallback callback, String dir, String ext);

    public abstract Typeface getThemeFontType(Context context);

    public abstract void init();

    public abstract void initFontCenter(String appKey, Context applicationContext);

    public abstract void initFontType(Context context);

    public abstract void setFontFolder(String path);

    public abstract void setFontPackChangeFontCallBack(FontChangeListener listener);

    private static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(ContextHolder.getInstance().getContext());
    }

    public static String readFontSettingName(String defaultValue) {
        return preferences().getString(KEY_NAME, defaultValue);
    }

    public static void writeFontSettingName(String name) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read right after this sees the new value.
        preferences().edit().putString(KEY_NAME, name).apply();
    }

    public static String readFontSettingPackageName(String defaultValue) {
        return preferences().getString(KEY_PACKAGE_NAME, defaultValue);
    }

    public static void writeFontSettingPackageName(String packageName) {
        preferences().edit().putString(KEY_PACKAGE_NAME, packageName).apply();
    }

    /**
     * Returns the given default when no path has been stored.
     */
    public static String readFontSettingPath(String defaultValue) {
        return preferences().getString(KEY_PATH, defaultValue);
    }

    public static boolean readFontSettingWithCustomTheme() {
        // Both theme flags read false until they are first written.
        return preferences().getBoolean(KEY_WITH_CUSTOM_THEME, false);
    }

    public static void writeFontSettingWithCustomTheme(boolean withCustomTheme) {
        preferences().edit().putBoolean(KEY_WITH_CUSTOM_THEME, withCustomTheme).apply();
    }

    public static boolean readFontSettingWithApkTheme() {
        return preferences().getBoolean(KEY_WITH_APK_THEME, false);
    }

    public static void writeFontSettingWithApkTheme(boolean withApkTheme) {
        preferences().edit().putBoolean(KEY_WITH_APK_THEME, withApkTheme).apply();
    }
}
