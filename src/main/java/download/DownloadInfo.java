package download;

/**
 * The state of one download: its url, the final file and the temp file it is written to, its
 * sizes and state (0 start, 1 pending, 2 downloading, 3 paused, 4 cancelled, 5 complete, 6 error),
 * and the caller's object for it.
 */
public class DownloadInfo {
    public final String url;
    public final String filePath;
    public final String tempPath;
    public volatile int state;
    public int totalSize;
    public int downloadedSize;
    public int lastNotifiedSize;
    public Object userObject;

    public DownloadInfo(String url, String filePath) {
        this.url = url;
        this.filePath = filePath;
        this.tempPath = filePath + ".tmp";
    }
}
