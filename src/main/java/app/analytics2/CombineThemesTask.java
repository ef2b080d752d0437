/*
 * Runs ThemeLoader's installed, custom and pack loaders one after another on a background thread,
 * then stores the combined results in ThemeManager on the main thread. The custom and pack results
 * stay null when the loader's hasCustomThemes or hasPackThemes flag is set. After storing, the
 * all-themes callback is told first if its holder is still alive. It is then left out of the
 * listener broadcast.
 */
package app.analytics2;

import android.os.AsyncTask;

import customtheme.CustomThemeInfo;
import keyboard.theme.KeyboardTheme;
import app.theme2.AppThemeItem;


/**
 * Loads installed, custom and pack themes in one task and publishes them together.
 */
public final class CombineThemesTask extends AsyncTask<Void, Void, ThemeLoader.ThemeResults> {

    private final ThemeLoader loader;

    public CombineThemesTask(ThemeLoader loader) {
        this.loader = loader;
    }

    @Override
    public final ThemeLoader.ThemeResults doInBackground(Void... voids) {
        ThemeLoader.ThemeResult<AppThemeItem> installedResult = ThemeLoader.loadInstalledThemes(loader, this);
        ThemeLoader.ThemeResult<CustomThemeInfo> customResult = loader.hasCustomThemes ? null : ThemeLoader.loadCustomThemes(loader, this);
        ThemeLoader.ThemeResult<KeyboardTheme> packResult = loader.hasPackThemes ? null : ThemeLoader.loadPackThemes(loader, this);
        ThemeLoader.ThemeResults results = new ThemeLoader.ThemeResults(0);
        results.installedResult = installedResult;
        results.customResult = customResult;
        results.packResult = packResult;
        return results;
    }

    @Override
    public final void onPostExecute(ThemeLoader.ThemeResults results) {
        if (isCancelled() || results == null) {
            return;
        }
        // A null or failed installed result keeps the installed list ThemeManager already has.
        if (results.installedResult != null && !results.installedResult.failed) {
            int size = results.installedResult.items.size();
            ThemeManager.BelteTra.INSTANCE.setInstalledThemes(results.installedResult.items);
        }
        ThemeManager.BelteTra.INSTANCE.keepThemes(results.customResult, results.packResult);
        ThemeLoader.ThemesLoadedCallback cb = null;
        // The weak reference may have been cleared; cb then stays null and every listener is
        // notified.
        if (loader.allThemesRef != null && loader.allThemesRef.get() != null) {
            cb = loader.allThemesRef.get();
            cb.onThemesLoaded();
        }
        loader.notifyListeners(cb);
    }
}
