/*
 * Recolors the toolbar and status view as the app bar collapses, and stores the absolute offset on
 * the activity.
 */
package theme.download.ui

import android.graphics.Color
import androidx.lifecycle.Lifecycle
import com.google.android.material.appbar.AppBarLayout
import com.bralerix.ui.themes.download.ThemeDownloadActivity

class ToolbarColorListener(
    private val activity: ThemeDownloadActivity,
    private val red: Int,
    private val green: Int,
    private val blue: Int
) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val lifecycleState = activity.lifecycle.currentState
        // Offsets that arrive before STARTED are ignored, which leaves the activity's scrollRange
        // untouched.
        if (!lifecycleState.isAtLeast(Lifecycle.State.STARTED)) {
            return
        }
        activity.scrollRange = Math.abs(verticalOffset)
        val scrollRange = activity.binding!!.appActionBar.getTotalScrollRange()
        when {
            // The collapsed check comes first, so a zero total range with zero offset takes this
            // branch and the division below never sees zero.
            activity.scrollRange == scrollRange -> {
                activity.binding!!.toolBar.background = activity.collapsedBackground
                activity.binding!!.statusView.setBackgroundColor(activity.topColor)
            }
            verticalOffset == 0 -> {
                activity.binding!!.toolBar.background = activity.expandedBackground
                activity.binding!!.statusView.setBackgroundColor(activity.statusBarColor)
            }
            else -> {
                // Alpha grows as the bar collapses. For example, a total of 300 and an offset of
                // -150 give 255*150/300 = 127 with integer division. Only the status view changes
                // in this branch.
                val alpha =
                    (255 * activity.scrollRange / scrollRange)
                val color = Color.argb(alpha, red, green, blue)
                activity.binding!!.statusView.setBackgroundColor(color)
            }
        }
    }
}
