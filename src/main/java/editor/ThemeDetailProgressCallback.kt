package editor

import com.bralerix.ui.themes.detail.ThemeDetailActivity

/**
 * Callbacks bound to a [ThemeDetailActivity]; [kind] selects which one runs.
 */
class ThemeDetailProgressCallback(
    val activity: ThemeDetailActivity,
    val kind: Int,
) : (Any?) -> Any {

    override operator fun invoke(p: Any?): Any {
        return when (kind) {
            0 -> {
                // Kind 0 passes the string on as the unlock event label for the current intent.
                val errorMsg = p as String
                val unlock_success = activity.themeViewModel
                val currentIntent = activity.intent
                unlock_success.trackUnlockPopup(currentIntent, errorMsg)
                Unit
            }
            else -> {
                val p = p as Int
                val downloadProgress = p
                // Only values from 0 to 100 inclusive reach the bar and the progress value;
                // anything else is dropped. A value of 100 first updates the bar, then shows
                // loading and fires downloadComplete.
                if (downloadProgress >= 0 && downloadProgress < 101) {
                    activity.binding!!.setDownloadProgress(downloadProgress)
                    activity.downloadViewModel.progressData.value = p
                }
                if (downloadProgress == 100) {
                    activity.binding!!.showLoading()
                    activity.downloadViewModel.finishedData.value = Unit
                }
                Unit
            }
        }
    }
}
