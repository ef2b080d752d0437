package download;

/** What a {@link DownloadTask} reports, on its handler's thread, as its state changes. */
public interface DownloadListener2 {
    void onPending(DownloadInfo info);

    void onStart(DownloadInfo info);

    void onDownloading(DownloadInfo info);

    void onPaused(DownloadTask task, DownloadInfo info);

    void onCancelled(DownloadTask task, DownloadInfo info);

    void onComplete(DownloadTask task, DownloadInfo info);

    void onError(DownloadTask task, DownloadInfo info, int errorCode);
}
