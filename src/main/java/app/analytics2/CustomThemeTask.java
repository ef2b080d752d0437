/*
 * Reloads only the custom-theme list off the main thread through ThemeLoader.loadCustomThemes, and
 * on success replaces the contents of ThemeManager's customThemes in place.
 * ThemeLoader.refreshCustomThemes starts it, and starts no second one while one is pending or
 * running.
 */
package app.analytics2;

import android.os.AsyncTask;

import customtheme.CustomThemeInfo;

import java.util.ArrayList;

public final class CustomThemeTask extends AsyncTask<Void, Void, ThemeLoader.ThemeResult<CustomThemeInfo>> {

    private final ThemeLoader loader;

    public CustomThemeTask(ThemeLoader loader) {
        this.loader = loader;
    }

    @Override
    public final ThemeLoader.ThemeResult<CustomThemeInfo> doInBackground(Void... args) {
        return ThemeLoader.loadCustomThemes(loader, this);
    }

    @Override
    public final void onPostExecute(ThemeLoader.ThemeResult<CustomThemeInfo> result) {
        if (isCancelled()) {
            return;
        }
        if (result != null && !result.failed) {
            ArrayList customThemes = ThemeManager.BelteTra.INSTANCE.customThemes;
            customThemes.clear();
            customThemes.addAll(result.items);
        }
        // Passing null leaves no listener out, since this task has no loaded-callback to exclude.
        loader.notifyListeners(null);
    }
}
