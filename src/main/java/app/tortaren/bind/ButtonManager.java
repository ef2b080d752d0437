/*
 * Tracks button-style downloads and reports each result to the ButtonViewHolder.ItemCallback
 * stored in tasks under the item's id. A finished download is queued on the shared
 * AsyncTaskExecutor pool as a kind-0 ButtonTaskRunnable, which unzips the archive into the style
 * folder and then calls DownloadRunnable.apply. apply parses the folder into a ButtonInfo and
 * posts status 1 on the main handler. Download errors, and unzip failures handled in
 * ButtonTaskRunnable, remove the callback and post status 2 instead. All access to tasks is
 * synchronized on the map itself.
 */
package app.tortaren.bind;

import android.util.Log;

import com.quaberia.diy.theme.res.button.model.ButtonInfo;
import com.bralerix.tortaren.model.ButtonItem;

import app.ContextHolder;
import theme.customize.ButtonViewHolder;
import download.DownloadInfo;
import download.DownloadListener2;
import download.DownloadTask;
import app.misc.AsyncTaskExecutor;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONException;

public final class ButtonManager implements DownloadListener2 {
    public static final ButtonManager instance;
    public HashMap<String, ButtonViewHolder.ItemCallback> tasks;
    public ThreadPoolExecutor executor;

    static {
        // The single instance is built eagerly when the class loads, so getInstance needs no null
        // check.
        ButtonManager manager = new ButtonManager();
        manager.tasks = new HashMap<>();
        manager.executor = AsyncTaskExecutor.executor;
        instance = manager;
    }

    /**
     * Returns the absolute path of custom_theme_button_style under the app's files folder,
     * creating it first if it is absent. ButtonTaskRunnable looks for <id>.zip here and unzips it
     * into <id>.
     */
    public static String getStyleDir() {
        File file = new File(ContextHolder.getInstance().getContext().getFilesDir(), "custom_theme_button_style");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    public static synchronized ButtonManager getInstance() {
        return instance;
    }

    @Override
    public void onPending(DownloadInfo taskInfo) {
    }

    @Override
    public void onPaused(DownloadTask task, DownloadInfo taskInfo) {
    }

    @Override
    public void onStart(DownloadInfo taskInfo) {
    }

    @Override
    public void onError(DownloadTask task, DownloadInfo taskInfo, int error) {
        ButtonItem item = (ButtonItem) task.taskInfo.userObject;
        Log.e("ButtonManager", "Download fail, id = " + item.getId());
        synchronized (tasks) {
            // remove returns null when nothing is registered for this id, and then nothing is
            // posted.
            ButtonViewHolder.ItemCallback callback = tasks.remove(item.getId());
            if (callback != null) {
                ContextHolder.getInstance().getMainHandler2().post(new DownloadFailRunnable(callback, item));
            }
        }
    }

    /**
     * A cancelled download reports nothing; success is reported from onComplete, after unzipping.
     */
    @Override
    public void onCancelled(DownloadTask task, DownloadInfo taskInfo) {
    }

    @Override
    public void onComplete(DownloadTask task, DownloadInfo taskInf) {
        ButtonItem item = (ButtonItem) task.taskInfo.userObject;

        class DownloadRunnable implements UnzipCallback {
            @Override
            public void apply(ButtonItem item) {
                try {
                    // A JSONException leaves buttonInfo null, but the success status is still
                    // posted below.
                    item.setButtonInfo(new ButtonInfo(new File(getStyleDir(), item.getId())));
                } catch (JSONException e) {
                    item.setButtonInfo(null);
                }

                synchronized (tasks) {
                    ButtonViewHolder.ItemCallback cb = tasks.remove(item.getId());
                    if (cb != null) {
                        ContextHolder.getInstance().getMainHandler2().post(new DownloadSuccessRunnable(cb, item));
                    }
                }
            }
        }

        if (item != null) {
            executor.execute(new ButtonTaskRunnable(this, item, 0, new DownloadRunnable()));
        }
    }

    @Override
    public void onDownloading(DownloadInfo taskInfo) {
    }

    // 解压完成后的回调
    interface UnzipCallback {
        void apply(ButtonItem item);
    }
}
