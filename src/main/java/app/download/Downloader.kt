package app.download

/** Holds the callback that a file download reports to. */
object Downloader {
    /** Progress in percent, 100 once the file is complete; [error] is set when the download failed. */
    interface Listener {
        fun onProgress(progress: Int, error: Exception?)
    }
}
