/*
 * Downloads a theme archive per URL, extracts it with Z7Extractor, installs it through BelteTra,
 * and reports progress and status by local broadcast. startDownload creates at most one task and
 * one listener per URL and keeps them in tasks and listeners; the PackThemeDownloadListener then
 * drives extraction, install and cleanup. Progress runs 0 to 90 while downloading, reaches 95
 * after extraction and 100 once the theme is installed and applied. Status is 4 on start, 1 on
 * success and 3 on any failure or cancel, with show_tip false only for a cancel.
 */
package com.bralerix.manager;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ContextHolder;
import com.bralerix.un7zip.UnzipCallback;
import com.bralerix.un7zip.Z7Extractor;
import com.bralerix.utils.app.ErrorReporter;
import com.bralerix.utils.app.FileUtils;
import download.DownloadInfo;
import download.DownloadListener2;
import download.DownloadManager;
import download.DownloadTask;
import app.analytics2.BelteTra;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public final class ThemeDownloadManager {
    /**
     * Maps a URL to its in-flight DownloadTask; while an entry exists, startDownload ignores that
     * URL.
     */
    public HashMap tasks;
    /**
     * Maps a URL to its PackThemeDownloadListener, which is reused if still present when a new
     * task is created.
     */
    public HashMap listeners;

    /**
     * Holder class: the manager and both maps are built once, on first access, during the JVM's
     * class initialization.
     */
    public static final class InstanceHolder {

        public static final ThemeDownloadManager instance;

        static {
            ThemeDownloadManager manager = new ThemeDownloadManager();
            manager.tasks = new HashMap<>();
            manager.listeners = new HashMap<>();
            instance = manager;
        }
    }

    public static void sendProgressBroadcast(ThemeDownloadManager manager, String url, String packageName,
            int progress) {
        // Sent only inside this app via LocalBroadcastManager; receivers match the action and read
        // progress, url and package_name.
        Intent intent = new Intent();
        intent.setAction("com.kikatech.action.PACK_THEME_DOWNLOAD_PROGRESS_CHANGED");
        intent.putExtra("progress", progress);
        intent.putExtra("url", url);
        intent.putExtra("package_name", packageName);
        LocalBroadcastManager.getInstance(ContextHolder.getInstance().getContext())
                .sendBroadcast(intent);
    }

    public static void sendStatusBroadcast(ThemeDownloadManager manager, int status, String packageName,
            String url, boolean showTip) {
        // Carries the url the caller passes, which in this class is always downloadInfo.url rather
        // than the listener's own url.
        Intent intent = new Intent();
        intent.setAction("com.kikatech.action.PACK_THEME_DOWNLOAD_STATUS_CHANGED");
        intent.putExtra("status", status);
        intent.putExtra("url", url);
        intent.putExtra("package_name", packageName);
        intent.putExtra("show_tip", showTip);
        LocalBroadcastManager.getInstance(ContextHolder.getInstance().getContext())
                .sendBroadcast(intent);
    }

    public static void startDownload(@NonNull String themeId, @NonNull String url,
            @NonNull String packageName) {
        // An empty URL or package name returns silently, and a URL already in tasks is a no-op, so
        // repeated calls start one download. The archive goes to a cache file named after the
        // package.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(packageName)) {
            ThemeDownloadManager manager = InstanceHolder.instance;
            DownloadTask task = (DownloadTask) manager.tasks.get(url);
            if (task == null) {
                task = DownloadManager.getInstance()
                        .createTask(url, FileUtils.getCacheFile(ContextHolder.getInstance().getContext(),
                                packageName).getAbsolutePath());
                task.threadPriority = 1;
                if (task.listeners != null) {
                    // Removes any PackThemeDownloadListener already on the new task, looping over
                    // a copy so removal does not disturb the iteration.
                    for (DownloadListener2 downloadListener2 : new ArrayList<DownloadListener2>((ArrayList<DownloadListener2>) task.listeners)) {
                        if ((downloadListener2 instanceof PackThemeDownloadListener)
                                && downloadListener2 != null && task.listeners
                                .contains(downloadListener2)) {
                            task.listeners.remove(downloadListener2);
                        }
                    }
                }
                DownloadListener2 listener = (DownloadListener2) manager.listeners.get(url);
                if (listener == null) {
                    listener = manager.new PackThemeDownloadListener(themeId, url, packageName);
                    manager.listeners.put(url, listener);
                }
                task.addListener(listener);
                // The task is recorded in tasks after enqueue and stays there until onComplete or
                // finishTask removes it.
                DownloadManager.getInstance().enqueue(task);
                manager.tasks.put(url, task);
            }
        }
    }

    public final class PackThemeDownloadListener implements DownloadListener2 {
        public final String themeId;
        public final String packageName;
        public final String url;

        @Override
        public final void onPending(DownloadInfo downloadInfo) {
        }

        @Override
        public final void onPaused(DownloadTask downloadTask, DownloadInfo downloadInfo) {
        }

        public PackThemeDownloadListener(String themeId, String url, String packageName) {
            this.themeId = themeId;
            this.packageName = packageName;
            this.url = url;
        }

        @Override
        public final void onDownloading(DownloadInfo downloadInfo) {
            // The percent is truncated to an int, then scaled by 0.9 and truncated again: 512 of
            // 1024 bytes gives 50, then 45.
            sendProgressBroadcast(ThemeDownloadManager.this, this.url, this.packageName,
                    (int) (((float) ((int) (((float) downloadInfo.downloadedSize / (float) downloadInfo.totalSize)
                            * 100.0f))) * 0.9));
        }

        @Override
        public final void onComplete(DownloadTask downloadTask, DownloadInfo downloadInfo) {
            // Without a package name no paths can be built, so the download counts as failed.
            if (TextUtils.isEmpty(this.packageName)) {
                finishTask(downloadInfo.url, true);
                if (Log.isLoggable("PackThemeDownloadS", Log.ERROR)) {
                    Log.e("PackThemeDownloadS", "success: mPackageName null");
                }
            } else {
                File cacheFile =
                        FileUtils.getCacheFile(ContextHolder.getInstance().getContext(), this.packageName);
                File folder = FileUtils.getFolder(ContextHolder.getInstance().getContext(), "pack_theme");
                File file = new File(folder, this.packageName);
                String tag = ErrorReporter.buildTag("PackThemeDownloadS");
                if (Log.isLoggable(tag, Log.VERBOSE)) {
                    Log.v(tag, TextUtils
                            .isEmpty(String.format("cacheFile:%1$s, saveFolder:%2$s", cacheFile,
                                    file))
                            ? "empty message"
                            : String.format("cacheFile:%1$s, saveFolder:%2$s", cacheFile, file));
                }
                // Extracts into pack_theme/<package name>. The callback does nothing and only the
                // return code matters; any nonzero value is treated as failure.
                int result = Z7Extractor.extractFile(cacheFile.getAbsolutePath(),
                        file.getAbsolutePath(), new UnzipCallback() {
                            public final void onSucceed() {
                            }

                            public final void onError(int i, String str) {
                            }
                        });
                if (result != 0) {
                    if (Log.isLoggable("PackThemeDownloadS", Log.ERROR)) {
                        Log.e("PackThemeDownloadS", "un7z theme file failed, error=" + result);
                    }
                    finishTask(downloadInfo.url, true);
                    return;
                }
                sendProgressBroadcast(ThemeDownloadManager.this, this.url, this.packageName, 95);
                // listFiles returns null if the folder is missing or unreadable, which counts as
                // failure just like an empty folder.
                File[] extractedFiles = file.listFiles();
                if (extractedFiles == null || extractedFiles.length == 0) {
                    finishTask(downloadInfo.url, true);
                } else {
                    boolean listenerAttached = true;
                    String absolutePath;
                    // A single extracted entry, such as one top-level folder, is used as the theme
                    // path; several entries use the extraction folder itself.
                    if (extractedFiles.length == 1) {
                        absolutePath = extractedFiles[0].getAbsolutePath();
                    } else {
                        absolutePath = file.getAbsolutePath();
                    }
                    if (TextUtils.isEmpty(absolutePath)) {
                        finishTask(downloadInfo.url, true);
                    } else {
                        BelteTra installTheme = BelteTra.InstanceHolder.instance;
                        // A null from installTheme fails the download. An installed theme that is
                        // not applied has its drawable cache cleared and also ends in finishTask,
                        // which sends status 3 and deletes the extracted folder.
                        if (installTheme
                                .installTheme(this.themeId, absolutePath, this.packageName) != null) {
                            if (!installTheme.isThemeApplied()) {
                                installTheme.currentTheme.clearDrawableCache();
                                finishTask(downloadInfo.url, true);
                            } else {
                                sendProgressBroadcast(ThemeDownloadManager.this, this.url,
                                        this.packageName, 100);
                                sendStatusBroadcast(ThemeDownloadManager.this, 1, this.packageName,
                                        downloadInfo.url, false);
                            }
                        } else {
                            finishTask(downloadInfo.url, true);
                        }
                    }
                    // Runs after every branch with extracted files, removing the cached archive
                    // and then the map entries so the URL can be downloaded again.
                    FileUtils.deleteFile(cacheFile);
                    ThemeDownloadManager themeDownloadManager = ThemeDownloadManager.this;
                    String taskUrl = this.url;
                    DownloadTask downloadTask2 = (DownloadTask) themeDownloadManager.tasks.get(taskUrl);
                    DownloadListener2 downloadListener2 =
                            (DownloadListener2) themeDownloadManager.listeners.get(taskUrl);
                    if (downloadTask2 == null || downloadListener2 == null
                            || !downloadTask2.listeners.contains(downloadListener2)) {
                        listenerAttached = false;
                    }
                    if (listenerAttached) {
                        downloadTask2.listeners.remove(downloadListener2);
                    }
                    themeDownloadManager.listeners.remove(taskUrl);
                    themeDownloadManager.tasks.remove(taskUrl);
                    themeDownloadManager.listeners.remove(taskUrl);
                }
            }
        }

        @Override
        public final void onCancelled(DownloadTask downloadTask, DownloadInfo downloadInfo) {
            // A cancel reports status 3 with show_tip false; every other failure passes true.
            finishTask(downloadInfo.url, false);
        }

        @Override
        public final void onStart(DownloadInfo downloadInfo) {
            // Status 4 marks the start; no progress value is sent here.
            sendStatusBroadcast(ThemeDownloadManager.this, 4, this.packageName, downloadInfo.url,
                    false);
        }

        @Override
        public final void onError(DownloadTask downloadTask, DownloadInfo downloadInfo, int i) {
            // Download errors clean up and report status 3 with show_tip true.
            finishTask(downloadInfo.url, true);
        }

        /**
         * Detaches the listener, deletes the extracted folder and the cached archive, then
         * broadcasts status 3 with the given url and show_tip. The maps are cleared last, keyed by
         * this.url rather than downloadUrl, which frees the url for a new download.
         */
        public final void finishTask(String downloadUrl, boolean showTip) {
            ThemeDownloadManager themeDownloadManager = ThemeDownloadManager.this;
            String taskUrl = this.url;
            boolean listenerAttached = false;
            DownloadTask downloadTask = (DownloadTask) themeDownloadManager.tasks.get(this.url);
            DownloadListener2 downloadListener2 =
                    (DownloadListener2) themeDownloadManager.listeners.get(taskUrl);
            // The listener is detached only when both entries exist and the task still holds it.
            if (downloadTask != null && downloadListener2 != null && downloadTask.listeners
                    .contains(downloadListener2)) {
                listenerAttached = true;
            }
            if (listenerAttached) {
                downloadTask.listeners.remove(downloadListener2);
            }
            themeDownloadManager.listeners.remove(taskUrl);
            // Files are deleted only when there is a package name, since both paths are built from
            // it; the status broadcast still goes out either way.
            if (!TextUtils.isEmpty(this.packageName)) {
                File cacheFile =
                        FileUtils.getCacheFile(ContextHolder.getInstance().getContext(), this.packageName);
                FileUtils.deleteDirectory(
                        new File(FileUtils.getFolder(ContextHolder.getInstance().getContext(), "pack_theme"),
                                this.packageName));
                FileUtils.deleteFile(cacheFile);
            }
            sendStatusBroadcast(ThemeDownloadManager.this, 3, this.packageName, downloadUrl, showTip);
            ThemeDownloadManager themeDownloadManager2 = ThemeDownloadManager.this;
            themeDownloadManager2.tasks.remove(this.url);
            themeDownloadManager2.listeners.remove(this.url);
        }
    }
}
