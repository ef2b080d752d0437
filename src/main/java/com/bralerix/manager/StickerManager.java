/*
 * Stores sticker groups as one JSON list in ".sticker2_local_info" under the private
 * "saved_objects" directory, with every edit done as load-all, change, write-all under one lock.
 * StickerLoadTask merges the bundled default groups into the stored ones in the background and
 * hands the result to a weakly held callback; SaveGroupTask saves one group and reports success or
 * error. Recent stickers are kept as a separate JSON string file, sticker images can be preloaded
 * with Glide, and a remote config flag controls reminding. The group keyed "145" is dropped both
 * when reading and when writing.
 */
package com.bralerix.manager;

import retrofit2.Call;
import android.content.Context;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.appcompat.widget.AppCompatImageView;

import app.ContextHolder;
import app.feature.FeatureConfigManager;
import app.subtype.SubtypeSwitcher;

import com.bluelinelabs.logansquare.LoganSquare;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.model.Sticker2;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;
import com.bralerix.utils.app.ErrorReporter;
import com.bralerix.utils.app.FileUtils;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterInside;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class StickerManager {

    /**
     * Volatile so the double-checked getInstance publishes a fully built object to other threads.
     */
    public static volatile StickerManager sInstance;
    /**
     * Gets "1" added by the constructor; being a set, repeated additions leave one entry.
     */
    public static final HashSet<String> sValidKeys = new HashSet<>(2);
    /**
     * Guards every read and rewrite of the group file; saveGroup and the others call loadAll and
     * writeAll while already holding it, which works because Java monitors are reentrant.
     */
    public final Object lock = new Object();
    public long lastReadTime;
    public long lastWriteTime;
    /** When a sticker was last shared into a WhatsApp field, and that field's id. */
    public long lastShareTime;
    public int lastFieldId;
    /**
     * Disk LRU cache in the "popupnew" directory with app version 1, one value per entry and a
     * 52428800-byte (50 MiB) limit.
     */
    public final okhttp3.internal.cache.DiskLruCache imageCache;
    public boolean ready = true;
    /**
     * In-memory group list, swapped wholesale by replaceGroups under the lock.
     */
    public final ArrayList groups;
    /**
     * Both timers use the one-day interval from PrefTimer and read their last time from their own
     * preference key.
     */
    public final PrefTimer updateTimer;
    public final PrefTimer logReportTimer;

    public interface GroupCallback {
        void onSuccess(Sticker2.StickerGroup stickerGroup);

        void onError();
    }

    public interface ListCallback {
        void onLoaded(List list);
    }

    /**
     * Builds the merged group list off the UI thread; holding the context and listener weakly lets
     * them be collected while the task runs.
     */
    public static final class StickerLoadTask extends AsyncTask {
        public final WeakReference<ListCallback> listenerRef;
        public final WeakReference<Context> contextRef;

        public StickerLoadTask(@NonNull Context context, ListCallback listener) {
            contextRef = new WeakReference<>(context);
            listenerRef = new WeakReference<>(listener);
        }

        @Override
        public final Object doInBackground(Object[] voids) {
            // If the context is gone, no local groups are loaded and the list stays empty.
            Context context = contextRef.get();
            Sticker2.StickerGroup remoteGroup = null;
            if (!TextUtils.isEmpty(null)) {
                remoteGroup = fetchRemoteGroup(null);
            }
            List<Sticker2.StickerGroup> localGroups = new ArrayList<>();
            if (context != null) {
                List<Sticker2.StickerGroup> resourceGroups = loadDefaultGroups();
                List<Sticker2.StickerGroup> cacheGroups = StickerManager.getInstance().loadAll(context);
                List<Sticker2.StickerGroup> tempGroups = new ArrayList<>();
                // Collects default groups whose key is absent from the stored ones, e.g. defaults
                // [A,B] and stored [B,C] give [A]; the nested scan costs defaults times stored
                // comparisons.
                for (int i = 0; i < resourceGroups.size(); i++) {
                    boolean isContain = false;
                    for (int j = 0; j < cacheGroups.size(); j++) {
                        if (resourceGroups.get(i).key.equals(cacheGroups.get(j).key)) {
                            isContain = true;
                            break;
                        }
                    }
                    if (!isContain) {
                        tempGroups.add(resourceGroups.get(i));
                    }
                }
                if (tempGroups.size() > 0) {
                    // New defaults go first, so the example becomes [A,B,C], which saveGroups
                    // writes back to disk.
                    tempGroups.addAll(cacheGroups);
                    StickerManager.getInstance().saveGroups(context, tempGroups);
                    localGroups = tempGroups;
                } else {
                    // When every default is already stored, nothing is written and the stored list
                    // is returned as is.
                    localGroups = cacheGroups;
                }
            }
            if (remoteGroup != null) {
                boolean isContain = false;
                for (Sticker2.StickerGroup group : localGroups) {
                    if (group.key.equals(remoteGroup.key)) {
                        isContain = true;
                        break;
                    }
                }
                // A remote group whose key isn't already present is put at the front and saved.
                if (!isContain) {
                    localGroups.add(0, remoteGroup);
                    StickerManager.getInstance().saveGroup(context, remoteGroup);
                }
            }
            return localGroups;
        }

        @Override
        public final void onPostExecute(Object result) {
            List list = (List) result;
            super.onPostExecute(list);
            // If the listener has been collected, the loaded list is dropped without notice.
            if (listenerRef != null) {
                ListCallback listener = listenerRef.get();
                if (listener != null) {
                    listener.onLoaded(list);
                }
            }
        }
    }


    /**
     * The caller must set contextRef and group before executing; if either is missing or the
     * context was collected, the task yields FALSE and reports an error.
     */
    public static final class SaveGroupTask extends AsyncTask {

        public WeakReference<GroupCallback> listenerRef2;

        public WeakReference<Context> contextRef;
        public Sticker2.StickerGroup group;

        @Override
        public final Object doInBackground(Object[] voids) {
            Context context;
            if (contextRef != null && (context = contextRef.get()) != null && group != null) {
                return StickerManager.getInstance().saveGroup(context, group);
            }
            return Boolean.FALSE;
        }

        @Override
        public final void onPostExecute(Object object) {
            boolean result = (boolean) object;
            super.onPostExecute(result);
            if (listenerRef2 != null) {
                GroupCallback groupCallback = listenerRef2.get();
                if (groupCallback != null) {
                    // On success the callback gets the same group that was saved, and an icon view
                    // is built with Glide loading group.icon; this method adds it to no parent.
                    if (result) {
                        groupCallback.onSuccess(group);
                        AppCompatImageView newIcon = new AppCompatImageView(ContextHolder.getInstance().getContext());
                        int scaleSize = com.mbridge.msdk.video.bt.a.d.getScaledSize(24F);
                        newIcon.setLayoutParams(new ViewGroup.LayoutParams(scaleSize, scaleSize));
                        Glide.with(ContextHolder.getInstance().getContext())
                                .load(group.icon).into(newIcon);
                    } else {
                        groupCallback.onError();
                    }
                }
            }
        }

    }

    public StickerManager() {
        sValidKeys.add("1");
        groups = new ArrayList();
        updateTimer = new PrefTimer("pref_sitcker2_update");
        logReportTimer = new PrefTimer("pref_sticker2_setting_log_report");
        File parent = FileUtils.getDirectory(ContextHolder.getInstance().getContext(), "popupnew");
        this.imageCache = new okhttp3.internal.cache.DiskLruCache(okhttp3.internal.io.FileSystem.SYSTEM, parent, 1, 1, 52428800L, okhttp3.internal.concurrent.TaskRunner.INSTANCE);
    }

    /**
     * Double-checked: the unlocked check skips the lock once built, and the locked check stops two
     * first callers from each constructing.
     */
    public static StickerManager getInstance() {
        if (sInstance == null) {
            synchronized (StickerManager.class) {
                if (sInstance == null) {
                    sInstance = new StickerManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Takes a copy of the sticker list before iterating; for each sticker it preloads the image
     * URL and the webp URL (the latter with CenterInside), caching source data only, and skips
     * empty URLs.
     */
    public static void preloadImages(Sticker2.StickerGroup stickerGroup) {
        List<Sticker2> stickers;
        List<Sticker2> list;
        if (stickerGroup != null && (stickers = stickerGroup.stickers) != null && !stickers.isEmpty()) {
            list = new ArrayList<>(stickerGroup.stickers);
            for (Sticker2 sticker : list) {
                String imageUrl = sticker.image == null ? null : sticker.image.url;
                if (!TextUtils.isEmpty(imageUrl)) {
                    Glide.with(ContextHolder.getInstance().getContext()).load(imageUrl)
                            .diskCacheStrategy(DiskCacheStrategy.DATA).preload();
                }
                String webpUrl = sticker.im_webp == null ? null : sticker.im_webp.url;
                if (!TextUtils.isEmpty(webpUrl)) {
                    CenterInside transformation = new CenterInside();
                    Glide.with(ContextHolder.getInstance().getContext()).load(webpUrl)
                            .diskCacheStrategy(DiskCacheStrategy.DATA).transform(new MultiTransformation<>(transformation)).preload();
                }
            }
        }
    }

    /**
     * Never returns null: a missing or empty file, or a parse error, gives an empty list, with
     * parse errors logged.
     */
    public static List loadRecentStickers() {
        String jsonStr = FileUtils.readString(ContextHolder.getInstance().getContext(), "sticker2_recent");
        if (TextUtils.isEmpty(jsonStr)) {
            return new ArrayList<>();
        }
        List<Sticker2> list = null;
        try {
            list = LoganSquare.parseList(jsonStr, Sticker2.class);
        } catch (Exception e) {
            ErrorReporter.logException("json parse error", e);
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * If serialization throws or yields an empty string, nothing is written and the previous file
     * stays.
     */
    public static void saveRecentStickers(List list) {
        String jsonStr = null;
        try {
            jsonStr = LoganSquare.serialize(list, Sticker2.class);
        } catch (Exception e) {
            ErrorReporter.logException("json serialize error", e);
        }
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        FileUtils.writeString(ContextHolder.getInstance().getContext(), "sticker2_recent", jsonStr);
    }

    public final void replaceGroups(List<Sticker2.StickerGroup> list) {
        synchronized (lock) {
            groups.clear();
            groups.addAll(list);
        }
    }


    /**
     * Replaces the first stored group with the same key in place, or inserts the group at the
     * front; e.g. stored [A,B] and saving B' gives [A,B'], while saving C gives [C,A,B]. Returns
     * whether writeAll succeeded, and false for a null group.
     */
    @WorkerThread
    public final boolean saveGroup(@NonNull Context context, Sticker2.StickerGroup group) {
        if (group == null) {
            return false;
        }
        synchronized (lock) {
            if (Log.isLoggable("Sticker2", Log.VERBOSE)) {
                Log.v("Sticker2", "save->stickerGroup." + group.key);
            }
            long t = SystemClock.elapsedRealtime();
            ArrayList<Sticker2.StickerGroup> list = loadAll(context);
            int pos = -1;
            for (int i = 0, size = list.size(); i < size; ++i) {
                if (TextUtils.equals((list.get(i)).key, group.key)) {
                    list.set(i, group);
                    pos = i;
                    break;
                }
            }
            if (pos == -1) {
                list.add(0, group);
            }
            boolean result = writeAll(context, list);
            if (Log.isLoggable("Sticker2", Log.VERBOSE)) {
                Log.v("Sticker2", String.format("save->stickerGroup.%1$s, cost %2$s",
                        group.key,
                        SystemClock.elapsedRealtime() - t));
            }
            return result;
        }
    }


    /**
     * Unlike saveGroup, only replaces an existing key; if no key matches, the unchanged list is
     * still rewritten. Returns writeAll's result, and false for a null group.
     */
    @WorkerThread
    public final boolean updateGroup(@NonNull Context context, Sticker2.StickerGroup group) {
        if (group == null) {
            return false;
        }
        synchronized (lock) {
            if (Log.isLoggable("Sticker2", Log.VERBOSE)) {
                Log.v("Sticker2", "update->stickerGroup." + group.key);
            }
            long t = SystemClock.elapsedRealtime();
            ArrayList<Sticker2.StickerGroup> list = loadAll(context);
            for (int i = 0, size = list.size(); i < size; ++i) {
                if (TextUtils.equals((list.get(i)).key, group.key)) {
                    list.set(i, group);
                    break;
                }
            }
            long cost = SystemClock.elapsedRealtime() - t;
            if (Log.isLoggable("Sticker2", Log.VERBOSE)) {
                Log.v("Sticker2", String.format("update->done.%1$s cost %2$sms", group.key, cost));
            }
            return writeAll(context, list);
        }
    }


    /**
     * Drops every stored group whose key matches any incoming one, then puts the incoming groups
     * first in their given order; e.g. stored [A,B,C] with incoming [D,B'] gives [D,B',A,C].
     * writeAll's result is ignored.
     */
    @WorkerThread
    public final void saveGroups(@NonNull Context context, List group) {
        synchronized (lock) {
            if (Log.isLoggable("Sticker2", Log.VERBOSE)) {
                Log.v("Sticker2", "save->stickerGroups." + group.size());
            }
            long t = SystemClock.elapsedRealtime();
            ArrayList<Sticker2.StickerGroup> list = loadAll(context);
            // Walks backwards so removing index j doesn't shift entries not yet visited.
            for (int j = list.size() - 1; j >= 0; --j) {
                Sticker2.StickerGroup stickerGroup = list.get(j);
                for (int i = 0; i < group.size(); i++) {
                    Sticker2.StickerGroup sticker2_ = (Sticker2.StickerGroup) group.get(i);
                    if (TextUtils.equals(stickerGroup.key, sticker2_.key)) {
                        list.remove(j);
                        break;
                    }
                }
            }
            list.addAll(0, group);
            writeAll(context, list);
            if (Log.isLoggable("Sticker2", Log.VERBOSE)) {
                Log.v("Sticker2", String.format("save->stickerGroup.%1$s, cost %2$s",
                        group.size(),
                        SystemClock.elapsedRealtime() - t));
            }
        }
    }


    /**
     * Removes the last entry with the key (the backward loop stops at the first hit) and returns
     * 1, or 0 if none matched; the file is rewritten either way.
     */
    @WorkerThread
    public final int removeGroup(@NonNull Context context, @NonNull String key) {
        synchronized (lock) {
            int result = 0;
            ArrayList<Sticker2.StickerGroup> list = loadAll(context);
            for (int i = list.size() - 1; i >= 0; --i) {
                if (TextUtils.equals((list.get(i)).key, key)) {
                    list.remove(i);
                    result = 1;
                    break;
                }
            }
            writeAll(context, list);
            return result;
        }
    }


    @NonNull
    @WorkerThread
    public final ArrayList<Sticker2.StickerGroup> loadAll(@NonNull Context context) {
        synchronized (lock) {
            if (Log.isLoggable("Sticker2", Log.VERBOSE)) {
                Log.v("Sticker2", "queryAll->load sticker2 groups from disk");
            }
            long t = SystemClock.elapsedRealtime();
            File file = new File(context.getDir("saved_objects", Context.MODE_PRIVATE), ".sticker2_local_info");
            ArrayList<Sticker2.StickerGroup> list = new ArrayList<>();
            if (FileUtils.fileExists(file)) {
                FileInputStream stream = null;
                try {
                    stream = new FileInputStream(file);
                    List<Sticker2.StickerGroup> groups = LoganSquare.parseList(stream, Sticker2.StickerGroup.class);
                    list.addAll(groups);
                } catch (Exception e) {
                    ErrorReporter.logError("Sticker2", e);
                } finally {
                    FileUtils.closeQuietly(stream);
                }
            }
            if (Log.isLoggable("Sticker2", Log.VERBOSE)) {
                Log.v("Sticker2", String.format("queryAll->done, size [%1$s], cost [%2$s]",
                        list.size(),
                        SystemClock.elapsedRealtime() - t));
            }
            // The group with key "145" is never handed out
            for (Iterator<Sticker2.StickerGroup> itr = list.iterator(); itr.hasNext(); ) {
                Sticker2.StickerGroup group = itr.next();
                if ("145".equals(group.key)) {
                    itr.remove();
                    break;
                }
            }
            return list;
        }
    }

    @WorkerThread
    public static Sticker2.StickerGroup fetchRemoteGroup(@NonNull String key) {
        long t = SystemClock.elapsedRealtime();
        Call<ResultData<Sticker2.Stickers>> call = RequestManager.getInstance().getApi()
                .fetchStickerGroup(key, SubtypeSwitcher.INSTANCE.getLocale().getLanguage());
        try {
            retrofit2.Response<ResultData<Sticker2.Stickers>> response = call.execute();
            if (response.isSuccessful()) {
                ResultData<Sticker2.Stickers> result = response.body();
                Sticker2.Stickers stickers = result != null ? result.data : null;
                Sticker2.StickerGroup stickerGroup = stickers != null ? stickers.getTargetStickerGroup(0) : null;
                if (Log.isLoggable("Sticker2", Log.VERBOSE)) {
                    Log.v("Sticker2",
                            String.format("fetch stickerGroup from remote, result \n %1$s\ncost %2$s",
                                    String.valueOf(stickerGroup), String.valueOf(SystemClock.elapsedRealtime() - t)));
                }
                return stickerGroup;
            }
        } catch (IOException e) {
            ErrorReporter.logError("Sticker2", e);
        }
        if (Log.isLoggable("Sticker2", Log.VERBOSE)) {
            Log.v("Sticker2",
                    String.format("fetch stickerGroup from remote failed, \ncost %1$s",
                            String.valueOf(SystemClock.elapsedRealtime() - t)));
        }
        return null;
    }

    @WorkerThread
    public final boolean writeAll(@NonNull Context context, ArrayList list) {
        synchronized (lock) {
            File file = new File(context.getDir("saved_objects", Context.MODE_PRIVATE), ".sticker2_local_info");
            FileUtils.deleteFile(file);
            try {
                FileUtils.createFile(file);
            } catch (IOException e) {
                return false;
            }
            FileOutputStream stream = null;
            int code = 1;
            try {
                stream = new FileOutputStream(file);
                // The group with key "145" is never written to disk
                if (list != null && !list.isEmpty()) {
                    for (Iterator<Sticker2.StickerGroup> itr = list.iterator(); itr.hasNext(); ) {
                        Sticker2.StickerGroup group = itr.next();
                        if ("145".equals(group.key)) {
                            itr.remove();
                            break;
                        }
                    }
                }
                LoganSquare.serialize(list, stream, Sticker2.StickerGroup.class);
                // Reached only if serialize returned, so any exception leaves code at 1 and the
                // result false.
                code = 0;
            } catch (Exception e) {
                ErrorReporter.logError("Sticker2", e);
            } finally {
                // A failure to close is ignored and doesn't change the result.
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                    }
                }
            }
            return code == 0;
        }
    }

    /**
     * Parses the bundled raw resource and returns an empty list on any failure. The listing text is
     * built only when toString is called on the object passed to debug.
     */
    public static List<Sticker2.StickerGroup> loadDefaultGroups() {
        InputStream stream = null;
        try {
            stream = ContextHolder.getInstance().getContext().getResources().openRawResource(R.raw.default_stickers);
            final List<Sticker2.StickerGroup> result = LoganSquare.parseList(stream, Sticker2.StickerGroup.class);
            ErrorReporter.debug(new Object() {

                @Override
                public String toString() {
                    StringBuilder sb = new StringBuilder("get sticker2group list from R.raw.default_stickers");
                    for (Sticker2.StickerGroup stickerGroup : result) {
                        sb.append(stickerGroup.toString());
                        sb.append("\n");
                    }
                    return sb.toString();
                }
            });
            return result;
        } catch (Exception e) {
            ErrorReporter.report(e);
        } finally {
            FileUtils.closeQuietly(stream);
        }

        return new ArrayList<>();
    }

    public static boolean isRemindingEnabled() {
        // True only when the remote config value for "sticker2_reminding" is exactly "1"; when the
        // key is unset, the default "0" gives false.
        return FeatureConfigManager.InstanceHolder.INSTANCE.getString("sticker2_reminding", "0").equals("1");
    }

}
