package download;

import android.os.AsyncTask;

import java.io.File;

/**
 * Finishes a complete download: moves the temp file to the final path, drops the task's records,
 * then tells the listeners.
 */
public final class LoadTask extends AsyncTask<Void, Void, Boolean> {
    private final DownloadTask task;
    private final DownloadListener2 listener;

    public LoadTask(DownloadTask task, DownloadListener2 listener) {
        this.task = task;
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        DownloadInfo info = task.taskInfo;
        File target = new File(info.filePath);
        File temp = new File(info.tempPath);
        boolean done = target.exists() || (temp.exists() && temp.renameTo(target));
        if (done) {
            task.reset();
        }
        return done;
    }

    @Override
    protected void onPostExecute(Boolean done) {
        task.loading = false;
        DownloadInfo info = task.taskInfo;
        if (done) {
            info.state = 5;
        } else {
            info.state = 6;
        }
        // The listeners as they were before any is told: one may detach itself while told.
        java.util.ArrayList<DownloadListener2> told = new java.util.ArrayList<>(task.listeners);
        for (DownloadListener2 l : told) {
            notify(l, done, info);
        }
        if (!told.contains(listener)) {
            notify(listener, done, info);
        }
    }

    private void notify(DownloadListener2 l, boolean done, DownloadInfo info) {
        if (done) {
            l.onComplete(task, info);
        } else {
            l.onError(task, info, 5);
        }
    }
}
