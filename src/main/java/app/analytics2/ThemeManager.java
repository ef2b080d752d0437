package app.analytics2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.util.Pair;

import app.theme2.AppThemeItem;
import com.bralerix.model.CustomTheme2;
import com.bralerix.utils.app.PreferenceUtils2;
import customtheme.CustomThemeInfo;
import keyboard.theme.KeyboardTheme;
import app.theme.resources.ThemeResources;
import theme.InnerTheme;
import theme.InnerThemeRegistry;

import java.util.ArrayList;

/**
 * Holds the keyboard's themes (installed theme apps, custom DIY themes, downloaded theme packs) and
 * the one that is applied. The lists are filled by {@link ThemeLoader}'s tasks; the applied theme's
 * package name is kept in the preferences under "pref_current_theme".
 */
public class ThemeManager {

    public static final String PREF_CURRENT_THEME = "pref_current_theme";

    // BelteTra extends this class, so either may be loaded first; while one is loading the other's
    // field still reads null, and then the one loading makes the instance (see BelteTra.INSTANCE).
    public static final ThemeManager instance =
            app.analytics2.BelteTra.INSTANCE != null ? app.analytics2.BelteTra.INSTANCE : new app.analytics2.BelteTra();

    public static ThemeManager getInstance() {
        return instance;
    }

    public static ThemeManager get() {
        return instance;
    }

    public static final class BelteTra {
        public static final ThemeManager INSTANCE = ThemeManager.instance;
        public static final ThemeManager instance = INSTANCE;
        public static final ThemeManager store = INSTANCE;
        public static final ThemeManager manager = INSTANCE;
    }

    public static final class Holder {
        public static final ThemeManager INSTANCE = ThemeManager.instance;
        public static final ThemeManager instance = INSTANCE;
    }

    public static final class InstanceHolder {
        public static final ThemeManager INSTANCE = ThemeManager.instance;
        public static final ThemeManager instance = INSTANCE;
    }

    public final ThemeLoader loader = new ThemeLoader();
    public final ThemeLoader themeLoader = loader;
    public final ArrayList appThemes = new ArrayList();
    public final ArrayList installedThemes = appThemes;
    public final ArrayList customThemes = new ArrayList();
    public final ArrayList packThemes = new ArrayList();
    public final ArrayList preinstalledThemes = new ArrayList();
    public final ArrayList onlineThemes = new ArrayList();
    public final ArrayList<ThemeBase> honorList = new ArrayList<>();
    public final ArrayList localThemes = customThemes;
    public final Callbacks callbacks = new Callbacks();
    public ThemeBase currentTheme;
    public ThemeBase themeBase;
    public ThemeBase cache;
    public ThemeBase theme;
    public ThemeBase valueParser;
    public ThemeBase colors;
    public ThemeChangeListener themeChangeListener;
    public ThemeChangeListener themeListener;

    /** Told when the applied theme changes. */
    public interface ThemeChangeListener {
        void onThemeChanged(ThemeBase theme);

        default void onThemeUpdated(ThemeBase theme) {
            onThemeChanged(theme);
        }
    }

    /** Tells the theme lists' listeners that the lists or the applied theme changed. */
    public final class Callbacks {
        public void notifyChanged() {
            loader.notifyListeners(null);
        }
    }

    public ThemeManager() {
    }

    /** The keyboard's own theme: the tryout screen applies the theme it shows under this name, once the keyboard is set up. */
    public ThemeBase getKbIsOurSelf() {
        return currentTheme;
    }

    public void setKbIsOurSelf(ThemeBase theme) {
        applyTheme(theme);
    }

    public CustomThemeInfo apply(CustomThemeInfo info) {
        applyTheme(info);
        return info;
    }

    public void onThemeApplied() {
        if (themeChangeListener != null) {
            themeChangeListener.onThemeChanged(currentTheme);
        }
    }

    /** Whether the keyboard has a theme applied; a new user's is the built-in default (see loadTheme). */
    public boolean isThemeApplied() {
        return getCurrentTheme(null) != null;
    }

    public boolean isCustomThemeActive() {
        return currentTheme instanceof CustomThemeInfo;
    }

    /** 2 for a custom (DIY) theme, 1 for any other applied theme, 0 without one. */
    public int getThemeMode() {
        return currentTheme == null ? 0 : getLayoutMode();
    }

    /** Adds a downloaded theme pack and returns it, or null when it has no path. */
    public KeyboardTheme installTheme(String themeId, String packPath, String packageName) {
        if (TextUtils.isEmpty(packPath)) {
            return null;
        }
        KeyboardTheme pack = createPackTheme(themeId, packPath, packageName);
        packThemes.remove(findIn(packThemes, packageName));
        packThemes.add(0, pack);
        savePackThemes();
        loader.notifyListeners(null);
        return pack;
    }

    public void registerListener(ThemeLoader.ThemesChangedListener listener) {
        addListener(listener);
    }

    public ArrayList getSwitchThemes() {
        return getAllThemes();
    }

    /** Whether the theme is the applied one (ThemeDetailIntents.prepareTheme then leaves it as is). */
    public boolean containsTheme(String name) {
        return isCurrentTheme(name);
    }

    public boolean isInstalled(String packageName) {
        return hasTheme(packageName);
    }

    public boolean isDownloaded(String packageName) {
        return findIn(packThemes, packageName) != null;
    }

    public boolean isThemeDownloaded(String packageName) {
        return isDownloaded(packageName);
    }

    public KeyboardTheme getKeyboardByPackageName(String packageName) {
        return (KeyboardTheme) findIn(packThemes, packageName);
    }

    public KeyboardTheme getDownloadedTheme(String packageName) {
        return getKeyboardByPackageName(packageName);
    }

    public CustomThemeInfo getPhotoThemeByPackageName(String name) {
        return (CustomThemeInfo) findIn(customThemes, name);
    }

    public CustomThemeInfo getLocalTheme(String name) {
        return getPhotoThemeByPackageName(name);
    }

    public AppThemeItem findAppTheme(String packageName) {
        return (AppThemeItem) findIn(appThemes, packageName);
    }

    /** A built-in theme; they are made the first time one is asked for (a DIY theme applied before any was loaded falls back to one). */
    public ThemeBase findFallbackTheme(String name) {
        if (preinstalledThemes.isEmpty()) {
            for (String innerName : InnerThemeRegistry.themeNames) {
                preinstalledThemes.add(new InnerTheme(InnerThemeRegistry.styleForName(innerName)));
            }
        }
        return findIn(preinstalledThemes, name);
    }

    /** The applied theme, loaded from the preferences when none is held yet. */
    public ThemeBase getKeyboard(Context context) {
        return getCurrentTheme(context);
    }

    /** The built-in theme under the applied one, which a pack falls back to: the applied theme when built in, else "Default". */
    public InnerTheme getCurrentTheme() {
        ThemeBase current = getCurrentTheme(null);
        return current instanceof InnerTheme ? (InnerTheme) current : (InnerTheme) findFallbackTheme("Default");
    }

    public ThemeBase getCurrentTheme(Context context) {
        return currentTheme != null ? currentTheme : loadTheme(context);
    }

    /**
     * Loads the applied theme from the preferences when none is held yet; with none saved (a new
     * user, or after resetTheme) it is the built-in "Default" theme.
     */
    public ThemeBase loadTheme(Context context) {
        if (currentTheme == null) {
            ThemeBase fallback = findFallbackTheme("Default");
            String name = PreferenceUtils2.getString(PREF_CURRENT_THEME, null);
            if (findTheme(name) == null && name != null) {
                loadKeptThemes();
            }
            ThemeBase saved = findTheme(name);
            setCurrent(saved != null ? saved : fallback);
        }
        return currentTheme;
    }

    /** Reads the DIY themes and downloaded packs kept on the device, as the theme lists do, when they were not read yet. */
    private void loadKeptThemes() {
        android.os.AsyncTask task = new PackThemeListTask(loader);
        keepThemes(loader.hasCustomThemes ? null : ThemeLoader.loadCustomThemes(loader, task),
                loader.hasPackThemes ? null : ThemeLoader.loadPackThemes(loader, task));
    }

    /** Takes the DIY themes and packs read from the device (null or failed: left as they are). */
    void keepThemes(ThemeLoader.ThemeResult custom, ThemeLoader.ThemeResult packs) {
        if (custom != null && !custom.failed) {
            customThemes.clear();
            customThemes.addAll(custom.items);
            loader.hasCustomThemes = true;
        }
        if (packs != null && !packs.failed) {
            packThemes.clear();
            packThemes.addAll(packs.items);
            loader.hasPackThemes = true;
        }
    }

    public ThemeBase loadTheme(String packageName) {
        return findTheme(packageName);
    }

    private void setCurrent(ThemeBase newTheme) {
        currentTheme = newTheme;
        themeBase = newTheme;
        cache = newTheme;
        theme = newTheme;
        valueParser = newTheme;
        colors = newTheme;
    }

    public void applyTheme(ThemeBase newTheme) {
        if (newTheme == null) {
            return;
        }
        setCurrent(newTheme);
        if (newTheme instanceof CustomThemeInfo) {
            ((CustomThemeInfo) newTheme).applySound();
        }
        PreferenceUtils2.putString(PREF_CURRENT_THEME, packageNameOf(newTheme));
        if (themeChangeListener != null) {
            themeChangeListener.onThemeChanged(newTheme);
        }
        if (themeListener != null && themeListener != themeChangeListener) {
            themeListener.onThemeUpdated(newTheme);
        }
        loader.notifyListeners(null);
    }

    /** Drops the held theme (MainActivity, at each start): the next load reads the applied one from the preferences again. */
    public void resetTheme(ThemeBase fallback) {
        setCurrent(fallback);
    }

    /** Forgets the applied theme (it was deleted), so the next load starts from the default. */
    private void dropAppliedTheme() {
        PreferenceUtils2.putString(PREF_CURRENT_THEME, null);
        resetTheme(null);
    }

    public static String packageNameOf(ThemeBase t) {
        if (t == null) {
            return null;
        }
        if (t.mPackageName == null || t.mName == null) {
            t.refreshMetadata();
        }
        return t.mPackageName != null ? t.mPackageName : t.mName;
    }

    public boolean isCurrentTheme(ThemeBase t) {
        return t != null && t.equals(currentTheme);
    }

    public boolean isCurrentTheme(String packageName) {
        return packageName != null && packageName.equals(packageNameOf(currentTheme));
    }

    public ArrayList getAllThemes() {
        ArrayList all = new ArrayList();
        all.addAll(appThemes);
        all.addAll(customThemes);
        all.addAll(packThemes);
        all.addAll(preinstalledThemes);
        return all;
    }

    private static ThemeBase findIn(ArrayList list, String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        for (Object o : list) {
            ThemeBase t = (ThemeBase) o;
            if (name.equals(packageNameOf(t)) || name.equals(t.mName)) {
                return t;
            }
        }
        return null;
    }

    public ThemeBase findTheme(String name) {
        return findIn(getAllThemes(), name);
    }

    public boolean hasTheme(String name) {
        return findTheme(name) != null;
    }

    /** Whether the theme is installed: a theme app, or a downloaded theme pack. */
    public boolean isThemeInstalled(String packageName) {
        return findIn(appThemes, packageName) != null || findIn(packThemes, packageName) != null;
    }

    public ThemeBase findInstalledTheme(String packageName) {
        return findIn(appThemes, packageName);
    }

    public ThemeBase findCustomTheme(String name) {
        return findIn(customThemes, name);
    }

    public KeyboardTheme findPackageTheme(String packageName) {
        return (KeyboardTheme) findIn(packThemes, packageName);
    }

    public ThemeBase findHonorTheme(String packageName) {
        return findIn(honorList, packageName);
    }

    public ThemeBase findAppThemeItem(String packageName) {
        return findIn(appThemes, packageName);
    }

    /** The user's own themes, which Mine lists after this app's theme: custom (DIY) themes and downloaded packs. */
    public ArrayList getThemeItems() {
        ArrayList items = new ArrayList(customThemes);
        items.addAll(packThemes);
        return items;
    }

    public void setInstalledThemes(ArrayList items) {
        appThemes.clear();
        if (items != null) {
            appThemes.addAll(items);
        }
    }

    public void saveTheme(CustomThemeInfo info) {
        addTheme(info);
    }

    public void addTheme(CustomThemeInfo info) {
        if (info != null && !customThemes.contains(info)) {
            customThemes.add(0, info);
            saveCustomThemes();
            loader.notifyListeners(null);
        }
    }

    public void deleteCustomTheme(CustomThemeInfo info) {
        if (customThemes.remove(info)) {
            saveCustomThemes();
            if (isCurrentTheme(info)) {
                dropAppliedTheme();
            }
            loader.notifyListeners(null);
        }
    }

    /** Writes the custom themes where ThemeLoader.loadCustomThemes reads them at the next start. */
    private void saveCustomThemes() {
        org.json.JSONArray array = new org.json.JSONArray();
        for (Object o : customThemes) {
            try {
                array.put(((CustomThemeInfo) o).customTheme.toJson());
            } catch (Exception ignored) {
            }
        }
        com.bralerix.utils.app.FileUtils.writeObject(app.ContextHolder.getInstance().getContext(), "custom_theme_json_new", array.toString());
    }

    /** Writes the downloaded packs where ThemeLoader.loadPackThemes reads them at the next start. */
    private void savePackThemes() {
        org.json.JSONArray array = new org.json.JSONArray();
        for (Object o : packThemes) {
            KeyboardTheme pack = (KeyboardTheme) o;
            try {
                array.put(new org.json.JSONObject().put("name", pack.themeName).put("pack_path", pack.basePath).put("package_name", pack.themeId));
            } catch (Exception ignored) {
            }
        }
        com.bralerix.utils.app.FileUtils.writeObject(app.ContextHolder.getInstance().getContext(), "pack_theme_list_json", array.toString());
    }

    public void deleteKeyboardTheme(KeyboardTheme kbTheme) {
        if (packThemes.remove(kbTheme)) {
            savePackThemes();
            if (isCurrentTheme(kbTheme)) {
                dropAppliedTheme();
            }
            loader.notifyListeners(null);
        }
    }

    public void addListener(ThemeLoader.ThemesChangedListener listener) {
        if (!loader.listeners.contains(listener)) {
            loader.listeners.add(listener);
        }
    }

    public void removeListener(ThemeLoader.ThemesChangedListener listener) {
        loader.listeners.remove(listener);
    }

    /** Starts loading every list; the callback hears when all are in. */
    public void loadThemes(ThemeLoader.ThemesLoadedCallback callback) {
        loader.allThemesRef = new java.lang.ref.WeakReference<>(callback);
        if (loader.loadAllTask == null || loader.loadAllTask.getStatus() == android.os.AsyncTask.Status.FINISHED) {
            loader.loadAllTask = new CombineThemesTask(loader);
            loader.loadAllTask.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    public void refreshThemes(ThemeLoader.ThemesLoadedCallback callback) {
        loadThemes(callback);
    }

    /** The themes of one installed theme app: first its themes, second its package name. */
    public Pair<ArrayList<AppThemeItem>, String> loadPackageThemes(Context packageContext) {
        ArrayList<AppThemeItem> items = new ArrayList<>();
        String pkg = packageContext.getPackageName();
        CharSequence label = packageContext.getApplicationInfo().loadLabel(packageContext.getPackageManager());
        items.add(new AppThemeItem(packageContext, pkg, String.valueOf(label), pkg, null));
        return new Pair<>(items, packageContext.getPackageName());
    }

    public CustomThemeInfo toCustomThemeInfo(CustomTheme2 customTheme) {
        return customTheme == null ? null : new CustomThemeInfo(customTheme);
    }

    public KeyboardTheme createPackTheme(String name, String packPath, String packageName) {
        KeyboardTheme pack = new KeyboardTheme(name, packPath, packageName);
        // The pack's colours and drawables, which the keyboard reads while the pack is applied.
        pack.resourceSet = new ThemeResources(app.ContextHolder.getInstance().getContext(), packPath);
        return pack;
    }

    public Drawable getDrawable(String name) {
        return currentTheme == null ? null : currentTheme.getDrawableByName(name);
    }

    public Drawable getDrawableByName(String name) {
        return getDrawable(name);
    }

    /** 2 when the applied theme is a custom (DIY) one, else 1. */
    public int getLayoutMode() {
        return currentTheme instanceof CustomThemeInfo ? 2 : 1;
    }

    public int getLayoutType() {
        return getLayoutMode();
    }

    /** The applied theme's type (3 for a custom theme), -1 without one. */
    public int getThemeType() {
        return currentTheme == null ? -1 : currentTheme.type;
    }

    public boolean isApplied(String packageName) {
        return isCurrentTheme(packageName);
    }

    public boolean canApply(String packageName) {
        return hasTheme(packageName);
    }
}
