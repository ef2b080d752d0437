/*
 * Holds the theme-list state shared by four AsyncTasks: listeners to notify, weak callbacks for
 * finished loads, flags read by CombineThemesTask, and the current task of each kind. The three
 * static loaders run on a background thread and return null once the task's isCancelled is set.
 * Otherwise each returns a ThemeResult, or null when there was nothing to read; installed and
 * custom items come back sorted. The tasks store results in ThemeManager on the main thread, then
 * call notifyListeners, skipping the callback they already told.
 */
package app.analytics2;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.core.util.Pair;

import app.ContextHolder;
import customtheme.CustomThemeInfo;
import app.theme2.AppThemeItem;
import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;
import com.bralerix.manager.InstalledThemeTracker;
import com.bralerix.model.CustomTheme2;
import com.bralerix.utils.app.FileUtils;
import com.bralerix.utils.app.PreferenceUtils2;
import keyboard.theme.KeyboardTheme;
import keyboard.theme.ThemeFolder;
import packagescan.PackageLoader;
import packagescan.ScanState;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThemeLoader {

    /**
     * Raw list of ThemesChangedListener; notifyListeners casts each entry, so adding anything else
     * makes it throw ClassCastException.
     */
    public final ArrayList listeners = new ArrayList();
    public boolean hasCustomThemes;
    public boolean hasPackThemes;
    /**
     * Weak references do not keep their holder alive; a cleared reference simply means no
     * loaded-callback runs.
     */
    public WeakReference<ThemesLoadedCallback> allThemesRef = null;
    public WeakReference<ThemesLoadedCallback> installedRef = null;
    public WeakReference<ThemesLoadedCallback> packThemeRef = null;
    /**
     * Latest task of each kind; customThemeTask and packThemeTask are checked by the refresh
     * methods so runs of one kind do not overlap.
     */
    public CombineThemesTask loadAllTask;
    public InstalledThemesTask installedTask;
    public CustomThemeTask customThemeTask;
    public PackThemeListTask packThemeTask;

    public static ThemeResult<AppThemeItem> loadInstalledThemes(ThemeLoader loader, AsyncTask task) {
        // The state becomes SCANNING before the scan is submitted, so a later call finds it no
        // longer NONE and does not start a second PackageLoader.
        if (InstalledThemeTracker.getInstance().scanState == ScanState.NONE
                && InstalledThemeTracker.getInstance().scanState == ScanState.NONE) {
            InstalledThemeTracker.getInstance().scanState = ScanState.SCANNING;
            WorkMan.getInstance().obtain(Void.class).submit(WorkMode.BigIO(), new PackageLoader());
        }
        ThemeResult<AppThemeItem> result = null;
        try {
            ArrayList<String> packages = null;
            // Wait for the package scan, polling up to ten times.
            for (int attempt = 0; attempt < 10; attempt++) {
                packages = InstalledThemeTracker.getInstance().getInstalledPackages();
                if (task.isCancelled()) {
                    return null;
                }
                // Leaves the loop early only with a non-empty list and a DONE scan. Otherwise,
                // after ten 100 ms sleeps (about one second), it goes on with whatever list the
                // tracker returned, even from an unfinished scan.
                if (packages != null && !packages.isEmpty()
                        && InstalledThemeTracker.getInstance().scanState == ScanState.DONE) {
                    break;
                }
                try {
                    Thread.sleep(100L);
                } catch (Exception ignored) {
                }
            }
            // A null list gives no result at all; an empty list gives a result with no items.
            if (packages != null) {
                result = new ThemeResult<>();
                result.items = new ArrayList<>();
                for (String packageName : packages) {
                    if (task.isCancelled()) {
                        return null;
                    }
                    if (packageName != null && ThemePackageRegistry.isThemePackage(packageName)
                            && !packageName.startsWith("com.ikeyboard.theme.petal")) {
                        try {
                            // A failure for one package, such as createPackageContext not finding
                            // it, is swallowed so the remaining packages still load.
                            Context context = ContextHolder.getInstance().getContext()
                                    .createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
                            if (context != null) {
                                Pair pair = ThemeManager.BelteTra.INSTANCE.loadPackageThemes(context);
                                if (pair != null && pair.first != null) {
                                    result.items.addAll((Collection) pair.first);
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
                Collections.sort(result.items);
            }
        } catch (Exception e) {
            // failed is set only when the result already exists; an exception before that leaves
            // result null.
            if (result != null) {
                result.failed = true;
            }
        }
        if (task.isCancelled()) {
            return null;
        }
        return result;
    }

    public static ThemeResult<CustomThemeInfo> loadCustomThemes(ThemeLoader loader, AsyncTask task) {
        // Reads the saved custom-theme JSON array; null or empty text skips parsing and leaves
        // result null.
        String json = (String) FileUtils.readObject(ContextHolder.getInstance().getContext(), String.class, "custom_theme_json_new");
        ThemeResult<CustomThemeInfo> result = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                result = new ThemeResult<>();
                result.items = new ArrayList<>();
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    if (task.isCancelled()) {
                        return null;
                    }
                    JSONObject object = array.optJSONObject(i);
                    if (object != null) {
                        CustomTheme2 theme = CustomTheme2.fromJSON(object);
                        CustomThemeInfo info = ThemeManager.BelteTra.INSTANCE.toCustomThemeInfo(theme);
                        // Items are added only when fromJSON gives a non-null theme; an exception
                        // anywhere in the loop marks the whole result failed but keeps the items
                        // already added.
                        if (theme != null) {
                            result.items.add(info);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (result != null) {
                    result.failed = true;
                }
            }
        }
        if (task.isCancelled()) {
            return null;
        }
        // A missing, failed-empty or empty list deletes the sSelectedCustomThemeNewFile file that
        // CustomThemeSaveCallback writes; a cancelled run returns before this and deletes nothing.
        if (result != null && result.items != null && !result.items.isEmpty()) {
            Collections.sort(result.items);
        } else {
            FileUtils.deleteFile(ContextHolder.getInstance().getContext(), "sSelectedCustomThemeNewFile");
        }
        return result;
    }

    public static ThemeResult<KeyboardTheme> loadPackThemes(ThemeLoader loader, AsyncTask task) {
        String json = (String) FileUtils.readObject(ContextHolder.getInstance().getContext(), String.class, "pack_theme_list_json");
        ThemeResult<KeyboardTheme> result = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                result = new ThemeResult<>();
                result.items = new ArrayList<>();
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    if (task.isCancelled()) {
                        return null;
                    }
                    JSONObject object = array.optJSONObject(i);
                    if (object != null) {
                        ThemeFolder folder;
                        try {
                            folder = new ThemeFolder();
                            // optString turns a missing key into an empty string rather than
                            // throwing; ThemeFolder.isValid then decides whether the entry is
                            // kept.
                            folder.name = object.optString("name", "");
                            folder.basePath = object.optString("pack_path");
                            folder.id = object.optString("package_name");
                        } catch (Exception e) {
                            folder = null;
                        }
                        if (folder != null && folder.isValid()) {
                            // Items stay in file order; unlike the other two loaders, this list is
                            // not sorted.
                            KeyboardTheme theme = ThemeManager.BelteTra.INSTANCE.createPackTheme(folder.name, folder.basePath, folder.id);
                            if (theme != null) {
                                result.items.add(theme);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (result != null) {
                    result.failed = true;
                }
            }
        }
        if (task.isCancelled()) {
            return null;
        }
        // With no pack themes loaded, the saved pack theme name, package name and file path
        // preferences are cleared; a cancelled run returns before this and clears nothing.
        if (result == null || result.items == null || result.items.isEmpty()) {
            PreferenceUtils2.putString("pref_pack_theme_name", null);
            PreferenceUtils2.putString("pref_pack_theme_package_name", null);
            PreferenceUtils2.putString("pref_pack_theme_file_path", null);
        }
        return result;
    }

    /** Notifies every listener except the given callback. */
    public final void notifyListeners(ThemesLoadedCallback callback) {
        for (ThemesChangedListener listener : (ArrayList<ThemesChangedListener>) listeners) {
            // Skipping by identity lets an object that is both the ThemesLoadedCallback and a
            // listener get only onThemesLoaded, not both calls.
            if (listener != null && listener != callback) {
                listener.onThemesChanged();
            }
        }
    }

    public final void refreshCustomThemes() {
        // A PENDING or RUNNING task makes this a no-op; a FINISHED one is replaced with a new
        // instance, since an AsyncTask can execute only once.
        if (customThemeTask != null && (customThemeTask.getStatus() == AsyncTask.Status.PENDING
                || customThemeTask.getStatus() == AsyncTask.Status.RUNNING)) {
            return;
        }
        customThemeTask = new CustomThemeTask(this);
        customThemeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public final void refreshPackThemes() {
        if (packThemeTask != null && (packThemeTask.getStatus() == AsyncTask.Status.PENDING
                || packThemeTask.getStatus() == AsyncTask.Status.RUNNING)) {
            return;
        }
        // With the callback cleared before the run, PackThemeListTask calls no loaded-callback and
        // notifies every listener.
        packThemeRef = new WeakReference<>(null);
        packThemeTask = new PackThemeListTask(this);
        packThemeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** Notified when a theme list has changed. */
    public interface ThemesChangedListener {
        @MainThread
        void onThemesChanged();
    }

    /** Callback for a finished theme load. */
    public interface ThemesLoadedCallback {
        @MainThread
        void onThemesLoaded();
    }

    public static class ThemeResult<T> {
        /**
         * Set only when an exception stopped loading; items may still hold what was read before
         * it.
         */
        public boolean failed;
        public ArrayList items;
    }

    public static final class ThemeResults {
        public ThemeResult<AppThemeItem> installedResult;
        public ThemeResult<CustomThemeInfo> customResult;
        public ThemeResult<KeyboardTheme> packResult;

        public ThemeResults() {
            throw null;
        }

        /**
         * CombineThemesTask builds its results through this constructor with 0; the argument is
         * not read.
         */
        public ThemeResults(int unused) {
        }
    }
}
