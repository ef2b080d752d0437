/*
 * Download listener for one dictionary: on completion it hands the downloaded file and its data to
 * a background success task that extracts, checks and installs it. On error it raises the
 * manager's shared download failure count, which downloadDict uses to throttle later downloads.
 */
package com.bralerix.subtype;

import android.os.AsyncTask;
import android.os.SystemClock;

import com.bralerix.model.app.DictDownloadData;

import download.DefaultDownloadListener;
import download.DownloadInfo;
import download.DownloadTask;

public class DictDownloadListener extends DefaultDownloadListener {
    public final DictDownloadData data;

    public DictDownloadListener(DictDownloadData data) {
        this.data = data;
    }

    @Override
    public final void onStart(DownloadInfo info) {
        SystemClock.elapsedRealtime();
    }

    @Override
    public void onDownloading(DownloadInfo info) {
    }

    @Override
    public void onError(DownloadTask task, DownloadInfo info, int error) {
        DictDownloadManager.instance.downloadFailureCount++;
    }

    @Override
    public void onComplete(DownloadTask task, DownloadInfo info) {
        new DictDownloadSuccessTask(info, this.data).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }
}
