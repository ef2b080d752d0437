package download

import java.lang.ref.WeakReference

/** Hands a download's progress on to a listener that it holds weakly, so the listener's screen can go away. */
class DownloadProgressHelper {
    /** Told each progress step (0-100), then once when the download completes. */
    interface Listener {
        fun onDownloadProgress(progress: Int)
        fun onDownloadComplete()
    }

    @JvmField
    var listenerRef: WeakReference<Listener>? = null
}
