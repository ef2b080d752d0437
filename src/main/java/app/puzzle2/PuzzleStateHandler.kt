/*
 * Provides a one-argument callback keyed by type: a network error or a back press. The argument is
 * ignored in both cases.
 */
package app.puzzle2

import app.ui.ActionClickListener2
import app.util.AppUtils
import com.bralerix.ui.puzzle.create.PuzzleWallpaperActivity
import app.util.ViewHelpers

class PuzzleStateHandler(
    private val activity: PuzzleWallpaperActivity,
    private val type: Int,
) : (Any?) -> Unit {

    override fun invoke(p: Any?) {
        // 0: network error, else: back press
        when (type) {
            0 -> {
                // Resets the ad sheet to its download button so the user can retry. This is
                // skipped when no controller is attached, but the toast below still shows.
                val n = activity.adController
                if (n != null) {
                    ViewHelpers.hide(n.binding.loadingView)
                    ViewHelpers.hide(n.binding.unlockPanel.panelRoot)
                    ViewHelpers.hide(n.binding.statusView)
                    ViewHelpers.show(n.binding.downloadButton)
                    val title = n.arguments?.getString("extra_download_btn_title")
                    // A missing or empty title leaves the button's current text unchanged.
                    if (title != null && title.length > 0) {
                        n.binding.downloadButton.text = title
                    }
                    // The click listener is replaced each time this runs.
                    n.binding.downloadButton.setOnClickListener(ActionClickListener2(n, 21))
                }
                AppUtils.showToast(activity, com.ikeyboard.theme.silver.pink.minny.R.string.network_error)
            }
            else -> {
                activity.handleBackPressed()
            }
        }
    }

}
