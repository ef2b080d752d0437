/*
 * Listener that mirrors dictionary downloads in two notifications while still running the base
 * listener's failure counting and install step. Every notifier instance shares static sets of
 * names. downloadingNames is filled by DictResponseCallback before each download starts, and
 * pendingNames holds the names that have reported progress. completedNames and failedNames gather
 * results until the last download ends. Notification 20021 shows progress and is cancelled once
 * downloadingNames is empty; 20022 shows each single result and then one summary. The two builders
 * are created by DictResponseCallback, and while either is null the matching notification is not
 * posted.
 */
package com.bralerix.subtype;

import android.app.Notification;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.model.app.DictDownloadData;

import app.ContextHolder;

import download.DownloadInfo;
import download.DownloadTask;

import java.util.LinkedHashSet;

public final class DictDownloadNotifier extends DictDownloadListener {
    /**
     * Display name of this download, set by DictResponseCallback after construction and used as
     * the key in every static set.
     */
    public String dictName;
    public static final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(ContextHolder.getInstance().getContext());
    public static NotificationCompat.Builder downloadingBuilder;
    public static NotificationCompat.Builder completeBuilder;
    public static final LinkedHashSet<String> downloadingNames = new LinkedHashSet<>();
    public static final LinkedHashSet<String> pendingNames = new LinkedHashSet<>();
    public static final LinkedHashSet<String> completedNames = new LinkedHashSet<>();
    public static final LinkedHashSet<String> failedNames = new LinkedHashSet<>();
    /**
     * Set by DictResponseCallback to whether more than one name was downloading when the latest
     * one was added; it selects the all-added summary after a batch without failures.
     */
    public static boolean allAdded;

    public DictDownloadNotifier(DictDownloadData data) {
        super(data);
    }

    @Override
    public final void onDownloading(DownloadInfo info) {
        if (downloadingBuilder != null) {
            // Progress arriving after every download has ended cancels the progress notification
            // instead of reposting it.
            if (downloadingNames.size() == 0) {
                notificationManager.cancel(20021);
                pendingNames.clear();
                return;
            }
            String text = "";
            pendingNames.add(dictName);
            // The shown count is the smaller of the two set sizes and the remainder counts as
            // pending: with 3 downloading and 2 that have reported progress, the text gets 2 and
            // 1.
            int apendigCount = downloadingNames.size() < pendingNames.size() ? downloadingNames.size() : pendingNames.size();
            if (downloadingNames.size() == 1) {
                text = ContextHolder.getInstance().getContext().getString(R.string.dict_download_downloading, new Object[]{dictName});
            } else if (downloadingNames.size() > 1) {
                text = ContextHolder.getInstance().getContext().getString(R.string.dict_download_downloading_pending, new Object[]{Integer.valueOf(apendigCount), Integer.valueOf(downloadingNames.size() - apendigCount)});
            }
            downloadingBuilder.setContentText(text);
            Notification notify = downloadingBuilder.build();
            // Assigning rather than OR-ing sets FLAG_NO_CLEAR as the only flag, so the user cannot
            // swipe the progress notification away.
            notify.flags = Notification.FLAG_NO_CLEAR;
            notificationManager.notify(20021, notify);
        }
    }

    @Override
    public final void onError(DownloadTask task, DownloadInfo fileItem, int val) {
        // super runs first, so the manager's download failure count rises even when no
        // notification can be posted.
        super.onError(task, fileItem, val);
        if (completeBuilder != null) {
            completeBuilder.setContentText(ContextHolder.getInstance().getContext().getString(R.string.dict_download_notify_failed, new Object[]{dictName}));
            notificationManager.notify(20022, completeBuilder.build());
        }
        downloadingNames.remove(dictName);
        pendingNames.remove(dictName);
        failedNames.add(dictName);
        // The last download to end posts the summary; completed names fall back to 0 when none
        // succeeded, and failedNames holds at least this name, so its trailing comma always
        // exists.
        if (downloadingNames.size() == 0) {
            notificationManager.cancel(20021);
            pendingNames.clear();
            if (completeBuilder != null) {
                StringBuilder completeDicts = new StringBuilder();
                StringBuilder failDicts = new StringBuilder();

                for (String completedName : completedNames) {
                    completeDicts.append(completedName).append(",");
                }
                if (completeDicts.length() > 0) {
                    completeDicts.deleteCharAt(completeDicts.length() - 1);
                } else {
                    completeDicts.append("0");
                }

                for (String failedName : failedNames) {
                    failDicts.append(failedName).append(",");
                }
                failDicts.deleteCharAt(failDicts.length() - 1);

                String text = ContextHolder.getInstance().getContext().getString(R.string.dict_download_all_complete_failed, failDicts.toString(), completeDicts.toString());
                completeBuilder.setContentText(text);
                notificationManager.notify(20022, completeBuilder.build());
                // Clearing the result sets lets the next batch start empty.
                completedNames.clear();
                failedNames.clear();
            }
        }
    }

    @Override
    public final void onCancelled(DownloadTask task, DownloadInfo fileItem) {
        downloadingNames.remove(dictName);
        pendingNames.remove(dictName);
        // Cancelling the last running download drops the whole batch without posting a summary.
        if (downloadingNames.size() == 0) {
            notificationManager.cancel(20021);
            pendingNames.clear();
            completedNames.clear();
            failedNames.clear();
        }
    }

    @Override
    public final void onComplete(DownloadTask task, DownloadInfo info) {
        // super starts the background extract-and-install task, and the completion text below is
        // posted without waiting for that task.
        super.onComplete(task, info);
        String text = ContextHolder.getInstance().getContext().getString(R.string.dict_download_complete, new Object[]{dictName});
        if (completeBuilder != null) {
            completeBuilder.setContentText(text);
            notificationManager.notify(20022, completeBuilder.build());
        }
        downloadingNames.remove(dictName);
        pendingNames.remove(dictName);
        completedNames.add(dictName);
        if (downloadingNames.size() == 0) {
            notificationManager.cancel(20021);
            pendingNames.clear();
            if (completeBuilder != null) {
                // With no failures the summary keeps this dictionary's completion text unless
                // allAdded selects the all-added string; otherwise both lists are joined with
                // commas, e.g. completed A and B give "A,B".
                if (failedNames.size() == 0) {
                    if (allAdded) {
                        text = ContextHolder.getInstance().getContext().getString(R.string.dict_download_all_added);
                    }
                } else {
                    StringBuilder completeDicts = new StringBuilder();
                    StringBuilder failDicts = new StringBuilder();

                    for (String completedName : completedNames) {
                        completeDicts.append(completedName).append(",");
                    }
                    completeDicts.deleteCharAt(completeDicts.length() - 1);

                    for (String failedName : failedNames) {
                        failDicts.append(failedName).append(",");
                    }
                    failDicts.deleteCharAt(failDicts.length() - 1);

                    text = ContextHolder.getInstance().getContext().getString(R.string.dict_download_all_complete_failed, failDicts.toString(), completeDicts.toString());
                }
                completeBuilder.setContentText(text);
                notificationManager.notify(20022, completeBuilder.build());
                completedNames.clear();
                failedNames.clear();
            }
        }
    }
}
