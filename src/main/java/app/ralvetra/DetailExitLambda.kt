package app.ralvetra

import com.bralerix.ui.themes.group.detail.RalveTraDetailActivity

/**
 * The pack detail page's ways out, by [kind]: 0 (back) closes an open preview, else leaves the
 * page; 1 (every resource of the pack applied) shows the preview, which then offers the finish
 * popup.
 */
class DetailExitLambda(private val activity: RalveTraDetailActivity, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> activity.hidePreview()
            else -> activity.showPreviewFragment()
        }
    }
}
