/*
 * Turns values pushed to it into detail-screen effects, chosen by kind. Kind 0 takes a String
 * label and logs it as an unlock-popup event. Any other kind takes an Int download percentage,
 * writes it to the progress views and the download view model, and at exactly 100 also switches to
 * the finished layout and signals completion.
 */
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
                // A value that is not a String throws ClassCastException here.
                val label = p as String
                activity.themeViewModel.trackUnlockPopup(activity.intent, label)
                Unit
            }
            else -> {
                val downloadProgress = p as Int
                // Only 0 to 100 are shown. For example, 101 or -1 changes nothing, while 100
                // passes both this check and the one below.
                if (downloadProgress >= 0 && downloadProgress < 101) {
                    activity.binding!!.setDownloadProgress(downloadProgress)
                    activity.downloadViewModel.progressData.value = downloadProgress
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
