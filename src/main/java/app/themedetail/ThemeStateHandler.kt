/*
 * Acts as a callback that uses kind to route a value: kind 0 updates download progress, kind 1
 * closes the screen on a load failure, and other kinds set the designer name.
 */
package app.themedetail

import android.view.View
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.ui.theme.detail.ThemeContentActivity

class ThemeStateHandler(
    val activity: ThemeContentActivity,
    val kind: Int,
) : Function1<Any?, Unit> {
    fun invokeForOnlineThemeLoadFailed(it: Boolean) {
        if (it) {
            activity.finish()
        }
    }

    fun invokeForDesignerProfileLoadFailed(it: String?) {
        // The placeholder is hidden even when the name is blank; the name text is set only when it
        // is not blank.
        activity.binding!!.designerPlaceholder.visibility = View.GONE
        if (!it.isNullOrBlank()) {
            activity.binding!!.designerName.text = activity.getString(R.string.theme_designer_name, it)
        }
    }

    fun invokeForDownloadProgressChanged(it: Int) {
        // Values outside 0..100, such as -1 or 150, are ignored. A value of 100 sets the progress
        // to 100, shows "100%", and shows the done view, which this class never hides again.
        if (it in 0..100) {
            activity.binding!!.setProgress(it)
            activity.binding!!.setProgressText("$it%")
        }
        if (it == 100) {
            activity.binding!!.downloadDoneView.visibility = View.VISIBLE
        }
    }

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> invokeForDownloadProgressChanged(p1 as Int)
            1 -> invokeForOnlineThemeLoadFailed(p1 as Boolean)
            else -> invokeForDesignerProfileLoadFailed(p1 as String?)
        }
    }
}
