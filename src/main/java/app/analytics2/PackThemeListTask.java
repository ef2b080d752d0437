/*
 * Reloads the pack-theme list in the background through ThemeLoader.loadPackThemes and, on
 * success, replaces the contents of ThemeManager's packThemes in place. It then runs the loader's
 * pack-theme callback and notifies the remaining listeners.
 */
package app.analytics2;

import android.os.AsyncTask;

import keyboard.theme.KeyboardTheme;

import java.util.ArrayList;

public final class PackThemeListTask extends AsyncTask<Void, Void, ThemeLoader.ThemeResult<KeyboardTheme>> {

    private final ThemeLoader loader;

    public PackThemeListTask(ThemeLoader loader) {
        this.loader = loader;
    }

    @Override
    public final ThemeLoader.ThemeResult<KeyboardTheme> doInBackground(Void... args) {
        return ThemeLoader.loadPackThemes(loader, this);
    }

    @Override
    public final void onPostExecute(ThemeLoader.ThemeResult<KeyboardTheme> result) {
        if (isCancelled()) {
            return;
        }
        if (result != null && !result.failed) {
            ArrayList packThemes = ThemeManager.BelteTra.INSTANCE.packThemes;
            packThemes.clear();
            packThemes.addAll(result.items);
        }
        ThemeLoader.ThemesLoadedCallback cb = null;
        // ThemeLoader.refreshPackThemes sets packThemeRef to an empty WeakReference before
        // starting this task, so on that path cb stays null and every listener is notified.
        if (loader.packThemeRef != null && loader.packThemeRef.get() != null) {
            cb = loader.packThemeRef.get();
            cb.onThemesLoaded();
        }
        loader.notifyListeners(cb);
    }
}
