/*
 * Receives download events for button-effect items and passes each outcome to the BaseCallback
 * that effectCache holds under the item's itemId. Errors and cancellations take that callback out
 * and post it with the item to the main handler, wrapped in a DispatchRunnable or a DelayedTask. A
 * completed download goes as a ThreeArgTask, with a DeliverTask, to the single button-effect-unzip
 * thread. When the DeliverTask's onEffectReady runs, the item loads its effect paths from the
 * cache folder named by its itemId, and the callback is posted as a DeferredAction. Each use of
 * effectCache holds its lock, since listener callbacks and the unzip thread both reach it.
 */
package app.tortaren.bind;

import android.util.SparseArray;

import com.quaberia.diy.theme.res.effect.ButtonEffectItem;
import com.bralerix.utils.app.FileUtils;

import app.action.DeferredAction;
import app.ContextHolder;
import app.ui.base.DelayedTask;
import app.theme.download.BaseCallback;
import app.dispatch2.DispatchRunnable;
import download.DownloadInfo;
import download.DownloadListener2;
import download.DownloadTask;
import thread.NamedThreadFactory;

import androidx.camera.video.ThreeArgTask;

import java.io.File;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class ButtonEffectManager implements DownloadListener2 {
    /**
     * Volatile, so the double-checked read in getInstance never sees a partly built manager.
     */
    public static volatile ButtonEffectManager instance;
    /**
     * One core thread, so queued unzip jobs run one after another rather than in parallel.
     */
    public final ScheduledThreadPoolExecutor executor;
    /**
     * Maps itemId to the waiting callback. Each terminal event does a get and then a remove under
     * the same lock, so a callback fires at most once per registration.
     */
    public final SparseArray<BaseCallback> effectCache;
    public final ButtonEffectItem effectItem;

    public ButtonEffectManager() {
        NamedThreadFactory.Builder builder = new NamedThreadFactory.Builder();
        builder.namePattern = "button-effect-unzip";
        builder.daemon = Boolean.TRUE;
        NamedThreadFactory factory = new NamedThreadFactory(builder);
        // 构建后复位 builder
        builder.namePattern = null;
        builder.daemon = null;
        executor = new ScheduledThreadPoolExecutor(1, factory);
        effectCache = new SparseArray<>();
        effectItem = new ButtonEffectItem();
        effectItem.itemId = 0;
        effectItem.itemType = 0;
    }

    public static ButtonEffectManager getInstance() {
        if (instance == null) {
            synchronized (ButtonEffectManager.class) {
                if (instance == null) {
                    instance = new ButtonEffectManager();
                }
            }
        }
        return instance;
    }

    /**
     * Resolves a name inside the custom_theme_button_effect_style folder that FileUtils.getDir
     * gives for the app context. onEffectReady passes the item id as text, so item 42 maps to the
     * child named 42.
     */
    public static File getCacheFile(String name) {
        File dir = FileUtils.getDir(ContextHolder.getInstance().getContext(), "custom_theme_button_effect_style");
        return new File(dir, name);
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
        // The download task's userObject must be a ButtonEffectItem; the same cast is made in the
        // other terminal events.
        ButtonEffectItem item = (ButtonEffectItem) task.taskInfo.userObject;
        synchronized (effectCache) {
            BaseCallback callback = effectCache.get(item.itemId);
            effectCache.remove(item.itemId);
            if (callback != null) {
                ContextHolder.getInstance().getMainHandler2().post(new DispatchRunnable(callback, item));
            }
        }
    }

    @Override
    public void onCancelled(DownloadTask task, DownloadInfo taskInfo) {
        ButtonEffectItem item = (ButtonEffectItem) task.taskInfo.userObject;
        synchronized (effectCache) {
            BaseCallback callback = effectCache.get(item.itemId);
            effectCache.remove(item.itemId);
            if (callback != null) {
                ContextHolder.getInstance().getMainHandler2().post(new DelayedTask(callback, item));
            }
        }
    }

    @Override
    public void onComplete(DownloadTask task, DownloadInfo taskInfo) {
        ButtonEffectItem item = (ButtonEffectItem) task.taskInfo.userObject;

        class DeliverTask implements Callback {
            @Override
            public final void onEffectReady(ButtonEffectItem item) {
                // Path loading runs before the lock is taken, so file work on the unzip thread
                // does not hold up listener callbacks waiting on effectCache.
                item.loadEffectPaths(getCacheFile(String.valueOf(item.itemId)));
                synchronized (effectCache) {
                    BaseCallback cb = effectCache.get(item.itemId);
                    effectCache.remove(item.itemId);
                    if (cb != null) {
                        ContextHolder.getInstance().getMainHandler2().post(new DeferredAction(6, cb, item));
                    }
                }
            }
        }
        // A null userObject skips the unzip job and leaves any registered callback in effectCache.
        if (item != null) {
            executor.execute(new ThreeArgTask(this, item, 18, new DeliverTask()));
        }
    }

    @Override
    public void onDownloading(DownloadInfo taskInfo) {
    }

    /** Told when a downloaded effect has been unpacked and is ready to use. */
    public interface Callback {
        void onEffectReady(ButtonEffectItem item);
    }
}
