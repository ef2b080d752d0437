package app.ralvetra

import tracking2.ResourceType
import com.bralerix.ui.themes.group.detail.RalveTraDetailActivity
import ui.binding2.ActivityRalveTraDetailBinding

/**
 * The pack detail page's load results, by [kind]: 0 (the pack download failed) shows the status
 * view's error with its retry button; 1 (the cool font's status was computed) marks the cool font
 * applied when it is the current font (status 9).
 */
class DetailLoadLambda(private val activity: RalveTraDetailActivity, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> (activity.binding as ActivityRalveTraDetailBinding).statusView.setErrorVisible(true)
            else -> if (activity.zalleRioViewModel.progressData.value == 9) {
                activity.packViewModel.markApplied(ResourceType.COOL_FONT)
            }
        }
    }
}
