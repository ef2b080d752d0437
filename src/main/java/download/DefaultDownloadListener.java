/*
 * Gives each DownloadListener callback it implements an empty body, so a subclass overrides only
 * the events it needs.
 */
package download;

public class DefaultDownloadListener implements DownloadListener {
    /**
     * onPending and onPaused are final, so subclasses cannot handle those two events.
     */
    @Override
    public final void onPending(DownloadInfo downloadInfo) {
    }

    @Override
    public void onStart(DownloadInfo task) {
    }

    @Override
    public void onDownloading(DownloadInfo task) {
    }

    @Override
    public void onError(DownloadTask downloader, DownloadInfo task, int errorCode) {
    }

    @Override
    public void onCancelled(DownloadTask downloader, DownloadInfo task) {
    }

    @Override
    public void onComplete(DownloadTask downloader, DownloadInfo task) {
    }

    @Override
    public final void onPaused(DownloadTask downloader, DownloadInfo task) {
    }
}
