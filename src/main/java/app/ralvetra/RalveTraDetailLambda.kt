package app.ralvetra

import com.bralerix.ui.themes.group.detail.RalveTraDetailActivity
import ui.binding2.ActivityRalveTraDetailBinding

/**
 * The pack detail page's observers and click, by [kind]: 0 shows the loading state while the pack
 * downloads, 1 passes an unlock result to the page, 2 (the quick-set button) opens the preview.
 */
class RalveTraDetailLambda(private val activity: RalveTraDetailActivity, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> (activity.binding as ActivityRalveTraDetailBinding).statusView.setLoadingVisible(arg as Boolean)
            1 -> activity.onUnlockStateChanged(arg as Boolean)
            else -> activity.showPreviewFragment()
        }
    }
}
