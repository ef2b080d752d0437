/*
 * Acts as a callback that uses kind to route a value: kind 0 reports a failed download, and every
 * other kind shows the download size.
 */
package app.themedetail

import android.view.View
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.ui.theme.detail.ThemeContentActivity

class ThemeDownloadHandler(
    val activity: ThemeContentActivity,
    val kind: Int,
) : Function1<Any?, Unit> {
    fun invokeForDownloadSize(it: Long) {
        // Sizes of zero or less leave the text untouched; 5242880 bytes is shown as 5.0 megabytes.
        if (it > 0) {
            // Size in bytes shown as megabytes
            activity.binding!!.downloadSizeText.text =
                activity.getString(R.string.theme_download_size, 1f * it / 1024 / 1024)
            activity.binding!!.downloadSizeText.visibility = View.VISIBLE
        }
    }

    fun invokeForDownloadFailed(it: Boolean) {
        if (it) {
            activity.showMessage(R.string.download_failed)
        }
    }

    override fun invoke(p1: Any?) {
        when (kind) {
            // A null p1 makes either cast throw.
            0 -> invokeForDownloadFailed(p1 as Boolean)
            else -> invokeForDownloadSize(p1 as Long)
        }
    }
}
