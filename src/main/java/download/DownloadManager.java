package download;

import android.os.Looper;

import app.ContextHolder;
import app.download.DownloadDatabaseHelper;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Makes and starts {@link DownloadTask}s and keeps the live one for each url. Progress goes to the
 * task's listeners on the main thread; chunk progress is kept in the download database, so a task
 * made again for the same url resumes.
 */
public final class DownloadManager {
    private static DownloadManager instance;

    private final ConcurrentHashMap<String, DownloadTask> tasks = new ConcurrentHashMap<>();

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public DownloadTask createTask(String url, String filePath) {
        DownloadDatabase database = DownloadDatabase.getInstance();
        synchronized (database.lock) {
            if (database.helper == null) {
                database.helper = new DownloadDatabaseHelper(ContextHolder.getInstance().getContext());
                database.initialized = true;
            }
        }
        DownloadTask task = new DownloadTask();
        task.taskInfo = new DownloadInfo(url, filePath);
        task.database = database;
        task.loadStore = new LoadInfoStore(database.helper);
        task.messageHandler = task.new MessageHandler(Looper.getMainLooper());
        return task;
    }

    /** Starts the task (or resumes it from its stored chunks) and makes it the url's live task. */
    public void enqueue(DownloadTask task) {
        tasks.put(task.taskInfo.url, task);
        task.startTask();
    }

    /** The url's task while it is pending, running or paused; null once it ended. */
    public DownloadTask findTask(String url) {
        if (url == null) return null;
        DownloadTask task = tasks.get(url);
        if (task != null && task.taskInfo.state >= 4) {
            tasks.remove(url, task);
            return null;
        }
        return task;
    }
}
