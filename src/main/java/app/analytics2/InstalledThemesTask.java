/*
 * Loads installed theme packages in the background through ThemeLoader.loadInstalledThemes and
 * stores a successful list in ThemeManager. It then tells the loader's installed-themes callback
 * before notifying all other listeners.
 */
package app.analytics2;

import android.os.AsyncTask;

import app.theme2.AppThemeItem;

public final class InstalledThemesTask extends AsyncTask<Void, Void, ThemeLoader.ThemeResult<AppThemeItem>> {

    private final ThemeLoader loader;

    public InstalledThemesTask(ThemeLoader loader) {
        this.loader = loader;
    }

    @Override
    public final ThemeLoader.ThemeResult<AppThemeItem> doInBackground(Void... args) {
        return ThemeLoader.loadInstalledThemes(loader, this);
    }

    @Override
    public final void onPostExecute(ThemeLoader.ThemeResult<AppThemeItem> result) {
        if (isCancelled()) {
            return;
        }
        // A null result (cancelled, or no package list) or a failed one leaves the stored
        // installed themes untouched.
        if (result != null && !result.failed) {
            int size = result.items.size();
            ThemeManager.BelteTra.INSTANCE.setInstalledThemes(result.items);
        }
        ThemeLoader.ThemesLoadedCallback cb = null;
        if (loader.installedRef != null && loader.installedRef.get() != null) {
            cb = loader.installedRef.get();
            cb.onThemesLoaded();
        }
        loader.notifyListeners(cb);
    }
}
