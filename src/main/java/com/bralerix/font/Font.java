/*
 * Resolves the typeface the keyboard draws with, and keeps the user's stored font choice in one
 * static field shared by every instance. getFontType checks, in order, the active custom theme's
 * font, the theme module's font, and then the stored choice. initFontType restores the stored
 * choice from saved settings, either from this app's assets or from another installed package, and
 * may hand it once to a theme. removeFontSettings clears all three layers and the saved keys.
 * initFontCenter and setFontFolder fill static fields of DictionaryRegistry and StoragePaths.
 */
package com.bralerix.font;

import app.ui.CategoryFragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.Log;

import com.kika.kikaguide.moduleBussiness.font.FontService;
import com.kika.modulesystem.SystemContext;
import com.bralerix.data.model.font.FontInfo;
import com.bralerix.model.CustomTheme2;
import com.bralerix.modularization.Theme;
import com.bralerix.utils.app.TypefaceUtils;

import customtheme.CustomThemeInfo;
import app.dictionary.DictionaryRegistry;
import font.FontLoader;
import font.StoragePaths;
import listener.FontChangeListener;
import app.analytics2.BelteTra;
import app.util5.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class Font extends com.bralerix.modularization.Font {
    public static final String[] FONTS = "Fassil,MidoRound,GalaxyTextStd,Joker".split(",");

    private static final String TAG = "Font";

    /**
     * Stored font choice, null when none is set. It is written by setFontType,
     * setFontTypeWithoutChangeThemeFont and initFontType, and read by getFontType.
     */
    private static Typeface mFontType = null;

    /**
     * Builds a new instance on each call; since all state here is static, every instance resolves
     * the same font.
     */
    public static Font getRealInstance() {
        return new Font();
    }

    /**
     * Compares references, so this is true whenever themes are supported and the stored typeface
     * is not the very object the theme holds, including when only one of the two is null.
     */
    public static boolean isUsingThemeFont() {
        return (Theme.isSupport()) && mFontType != Theme.getInstance().getThemeFontType();
    }

    public static void removeFontSettings() {
        // Clears the stored font first, which also clears a custom theme's font when one is
        // active. It then clears the theme module's font and drops the six saved keys through the
        // font service.
        setFontType((Typeface) null);
        setFontTypeWithoutChangeThemeFont(null);
        if (Theme.isSupport()) {
            Theme.getInstance().setThemeFontType(null);
        }
        FontService fontService = (FontService) SystemContext.getInstance().getSystemService(
                "kika_font");
        fontService.removeMultiKeys(
                "pref_keyboard_font_name",
                "pref_keyboard_font_package_name",
                "pref_keyboard_font_path",
                "pref_keyboard_font_index",
                "pref_keyboard_font_with_custom_theme",
                "pref_keyboard_font_with_apk_theme"
        );
    }

    /**
     * While a custom theme is active, also hands the font to the theme module, so getThemeFontType
     * can return it when the custom theme has no font of its own.
     */
    public static void setFontType(Typeface type) {
        mFontType = type;
        if (BelteTra.InstanceHolder.instance.isCustomThemeActive()) {
            Theme.getInstance().setThemeFontType(mFontType);
        }
    }

    /**
     * Changes only the stored font and leaves the theme module's font as it was.
     */
    public static void setFontTypeWithoutChangeThemeFont(Typeface type) {
        mFontType = type;
    }

    @Override
    public CategoryFragment getBaseCategoryFragment() {
        return null;
    }

    @Override
    public String getFontFolder() {
        DictionaryRegistry.getInstance().getClass();
        return StoragePaths.fontDir;
    }

    /**
     * Theme fonts win over the stored choice. When only the stored choice exists, theme mode 2
     * with Typeface.DEFAULT returns the result of TypefaceUtils.wrapTypeface, and any other case
     * returns the stored choice as is. With nothing set, the result is null.
     */
    @Override
    public Typeface getFontType(Context context) {
        Typeface typeface = getThemeFontType(context);
        if (null != typeface) {
            return typeface;
        }
        if (null != mFontType) {
            if (BelteTra.InstanceHolder.instance.getThemeMode() == 2
                    && mFontType.equals(Typeface.DEFAULT)) {
                return TypefaceUtils.wrapTypeface(mFontType);
            }
            return mFontType;
        }
        return null;
    }

    @Override
    public AsyncTask<Void, Void, List<FontInfo>> getScanTask(ScanCallback callback, String dir,
                                                             String ext) {
        // Returns a new LoadFontsTask that has not been started; the caller executes it.
        LoadFontsTask task = new LoadFontsTask();
        synchronized (task) {
            return task;
        }
    }

    /**
     * A custom theme's own font applies only for theme versions 1 and 3 or above. Version 2, or a
     * missing font, falls through to the theme module's font. createTypeface is called again on
     * every lookup.
     */
    @Override
    public Typeface getThemeFontType(Context context) {
        BelteTra belteTra = BelteTra.InstanceHolder.instance;
        if (belteTra.isCustomThemeActive()) {
            CustomTheme2 customTheme = ((CustomThemeInfo) belteTra.themeBase).customTheme;
            if (customTheme.version == 1 || customTheme.version >= 3) {
                FontInfo font = customTheme.font;
                if (null != font) {
                    return font.createTypeface(context);
                }
            }
        }
        if (Theme.isSupport() && null != Theme.getInstance().getThemeFontType()) {
            return Theme.getInstance().getThemeFontType();
        }
        return null;
    }

    @Override
    public void init() {

    }

    /**
     * Rejects a null context, or an app key shorter than 10 or longer than 32 characters, by
     * setting initialized to false, logging and returning. For example, a 9-character key fails
     * and a 32-character key passes. On success it records the context, marks the registry
     * initialized and installs a FontLoader bound to that context as its dictionaryManager.
     */
    @Override
    public void initFontCenter(String appKey, Context applicationContext) {
        if (applicationContext == null) {
            DictionaryRegistry.initialized = false;
            Log.e("YiziyunSDK", "FontCenter.initFontCenter exception, applicationContext parameter error");
            return;
        }
        if ((appKey == null) || (appKey.length() < 10) || (appKey.length() > 32)) {
            DictionaryRegistry.initialized = false;
            Log.e("YiziyunSDK", "FontCenter.initFontCenter exception, appKey parameter error");
            return;
        }
        DictionaryRegistry.appContext = applicationContext;
        DictionaryRegistry.initialized = true;
        Context context = DictionaryRegistry.appContext;
        FontLoader manager = new FontLoader();
        new ArrayList<>();
        manager.context = context;
        DictionaryRegistry.dictionaryManager = manager;
    }

    /**
     * Loads only when nothing is stored yet, so once a font is set, later calls do nothing.
     * Without a stored name nothing is loaded, even if a package name is saved.
     */
    @Override
    public void initFontType(Context context) {
        if (null == mFontType) {
            String fontPakName = com.bralerix.modularization.Font.readFontSettingPackageName(null);
            String fontName = com.bralerix.modularization.Font.readFontSettingName(null);
            String fontPath = com.bralerix.modularization.Font.readFontSettingPath(null);
            if (fontName != null) {
                // Font local assets font
                try {
                    // A missing asset throws and is ignored, leaving mFontType null so the package
                    // branch below is tried.
                    mFontType = Typeface.createFromAsset(context.getAssets(), "fonts/"
                            + fontName + ".ttf");
                } catch (Exception e) {
                    // Ignore exception
                }

                if (mFontType != null) {
                    if (Theme.isSupport()) {
                        // The two saved flags are one-shot: each hands the font to its theme once
                        // and is then reset to false.
                        if (com.bralerix.modularization.Font.readFontSettingWithApkTheme()) {
                            Theme.getInstance().setThemeFontType(mFontType);
                            com.bralerix.modularization.Font.writeFontSettingWithApkTheme(false);
                        }
                        if (com.bralerix.modularization.Font.readFontSettingWithCustomTheme()) {
                            BelteTra themeManager = BelteTra.InstanceHolder.instance;
                            if (themeManager.isCustomThemeActive()) {
                                CustomThemeInfo customThemeInfo = (CustomThemeInfo) themeManager.themeBase;
                                // Only version-1 custom themes receive the font, yet the flag is
                                // reset whatever the version and whether or not a custom theme is
                                // active.
                                if (customThemeInfo.customTheme.version == 1) {
                                    customThemeInfo.customTheme.font = new FontInfo(fontName,
                                            android.support.v4.media.a_2.n("fonts/", fontName, ".ttf"),
                                            null, null, true, 1);
                                }
                            }
                            com.bralerix.modularization.Font.writeFontSettingWithCustomTheme(false);
                        }
                    }
                } else {
                    if (fontPakName != null) {
                        Context fontContext = null;
                        try {
                            // Any failure here, such as createPackageContext throwing for a
                            // package that is not installed, clears the saved package name and
                            // font name but not the path. Later starts then find no name and load
                            // nothing.
                            fontContext = context.createPackageContext(fontPakName,
                                    Context.CONTEXT_IGNORE_SECURITY);
                            // When the app and the font resource are in the same package
                            if (fontPakName.equals(context.getPackageName())) {
                                mFontType = Typeface.createFromFile(fontPath);
                            } else {
                                mFontType = Typeface.createFromAsset(fontContext.getAssets(),
                                        "fonts/" + fontName + ".ttf");
                            }
                        } catch (Exception e) {
                            com.bralerix.modularization.Font.writeFontSettingPackageName(null);
                            com.bralerix.modularization.Font.writeFontSettingName(null);
                        }
                        // Handles the same one-shot flags as the asset branch, here without first
                        // checking Theme.isSupport().
                        if (mFontType != null) {
                            if (com.bralerix.modularization.Font.readFontSettingWithApkTheme()) {
                                Theme.getInstance().setThemeFontType(mFontType);
                                com.bralerix.modularization.Font.writeFontSettingWithApkTheme(false);
                            }
                            if (com.bralerix.modularization.Font.readFontSettingWithCustomTheme()) {
                                BelteTra themeManager = BelteTra.InstanceHolder.instance;
                                if (themeManager.isCustomThemeActive()) {
                                    CustomThemeInfo customThemeInfo = (CustomThemeInfo) themeManager.themeBase;
                                    if (customThemeInfo.customTheme.version == 1) {
                                        // Built with the saved path and package name, rather than
                                        // the asset path used in the branch above.
                                        customThemeInfo.customTheme.font = new FontInfo(fontName, fontPath,
                                                "hiFont", fontPakName, false, 3);
                                    }
                                }
                                com.bralerix.modularization.Font.writeFontSettingWithCustomTheme(false);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the folder with a trailing slash, so "/data/fonts" becomes "/data/fonts/", and
     * derives the cache folder from the same path.
     */
    @Override
    public void setFontFolder(String path) {
        DictionaryRegistry.getInstance().getClass();
        StoragePaths.fontDir = path + "/";
        StoragePaths.cacheDir = android.support.v4.media.c_2.k(path, "/cache/");
    }

    @Override
    public void setFontPackChangeFontCallBack(FontChangeListener listener) {
        DictionaryRegistry.getInstance().getClass();
        // Installs CommonUtils.INSTANCE as the shared instance if none is set yet.
        if (CommonUtils.instance == null) {
            CommonUtils.instance = CommonUtils.INSTANCE;
        }
        CommonUtils.instance.getClass();
    }
}
