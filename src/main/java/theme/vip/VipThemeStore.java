/*
 * Keeps the bought VIP theme keys in memory and mirrors them to the "themeVipBought" preference as
 * a JSON list. loadBoughtThemes parses the stored JSON on the thread pool and sets the list on the
 * main thread. Until loaded is true, add and remove do nothing and isBought returns false. Each
 * change saves a copy of the list and cancels any earlier pending save first.
 */
package theme.vip;

import android.os.AsyncTask;

import androidx.annotation.UiThread;

import com.bluelinelabs.logansquare.LoganSquare;
import com.bralerix.utils.app.PreferenceUtils2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class VipThemeStore {
    public static VipThemeStore instance;
    public boolean loaded;
    public List<String> boughtList;
    public SaveBoughtTask pendingSaveTask;

    public static VipThemeStore getInstance() {
        // Double-checked lazy creation under the class lock.
        if (instance == null) {
            synchronized (VipThemeStore.class) {
                if (instance == null) {
                    instance = new VipThemeStore();
                }
            }
        }
        return instance;
    }

    @UiThread
    public void loadBoughtThemes() {
        // Both conditions stay unchanged until the first load finishes, so repeated calls before
        // then each start another load.
        if (!loaded && boughtList == null) {
            LoadBoughtTask task = new LoadBoughtTask();
            task.owner = this;
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    public boolean isBought(String themeKey) {
        // Returns false until loading has finished.
        return boughtList != null && boughtList.contains(themeKey);
    }

    public void addBoughtTheme(String themeKey) {
        // Changes made before loading finishes are dropped, not queued.
        if (!loaded) {
            return;
        }
        // Duplicates are not checked, so adding an existing key stores it twice.
        boughtList.add(themeKey);
        if (pendingSaveTask != null) {
            // cancel(true) may interrupt a save that is running; the new task then writes the
            // latest copy.
            pendingSaveTask.cancel(true);
            pendingSaveTask = null;
        }
        pendingSaveTask = new SaveBoughtTask();
        // A copy is passed so that later edits to boughtList cannot change the list being
        // serialized.
        pendingSaveTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new ArrayList<>(boughtList));
    }

    public void removeBoughtTheme(String themeKey) {
        // If the key was absent, nothing is saved.
        if (!loaded || !boughtList.remove(themeKey)) {
            return;
        }
        if (pendingSaveTask != null) {
            pendingSaveTask.cancel(true);
            pendingSaveTask = null;
        }
        pendingSaveTask = new SaveBoughtTask();
        pendingSaveTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new ArrayList<>(boughtList));
    }

    public static final class LoadBoughtTask extends AsyncTask<Void, Void, List<String>> {
        public VipThemeStore owner;

        @Override
        public List<String> doInBackground(Void... voids) {
            String json = PreferenceUtils2.getString("themeVipBought", "");
            try {
                List<String> result = LoganSquare.parseList(json, String.class);
                // A null result, an empty result or a parse error all produce a new empty list, so
                // boughtList is never null after loading.
                if (result != null && result.size() > 0) {
                    return result;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return new ArrayList<>();
        }

        @Override
        public void onPostExecute(List<String> strings) {
            super.onPostExecute(strings);
            // Runs on the main thread, where loadBoughtThemes has already set owner.
            if (owner != null) {
                owner.boughtList = strings;
                owner.loaded = true;
            }
        }
    }

    public static final class SaveBoughtTask extends AsyncTask<List, Void, Void> {

        @Override
        public Void doInBackground(List... lists) {
            List list = lists[0];
            // A null argument is saved as an empty list.
            if (list == null) {
                list = new ArrayList();
            }
            try {
                String json = LoganSquare.serialize(list);
                // The write holds the class lock, the same lock getInstance uses.
                synchronized (VipThemeStore.class) {
                    PreferenceUtils2.putString("themeVipBought", json);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

}
