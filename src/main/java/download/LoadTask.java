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
        // Decided before the listeners run: one that removes itself on completion is told once.
        boolean outside = !task.listeners.contains(listener);
        for (DownloadListener2 l : new java.util.ArrayList<>(task.listeners)) {
            notify(l, done, info);
        }
        if (outside) {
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
