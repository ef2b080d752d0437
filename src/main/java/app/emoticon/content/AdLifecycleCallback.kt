/*
 * Hides the activity's ad container while the cover ad shows and shows it again when the ad hides;
 * either call returns early if the binding is null.
 */
package app.emoticon.content

import ad.manager.AdCoverManager
import com.bralerix.emoticon.ui.activity.EmoticonContentActivity
import app.util.ViewHelpers
import ui.binding2.EmoticonBinding

/** EmoticonContentActivity 的广告显示回调。 */
class AdLifecycleCallback(
    val activity: EmoticonContentActivity,
) : AdCoverManager.CoverAdapter() {

    override fun onShow() {
        ViewHelpers.hide((activity.binding as EmoticonBinding?)?.adContainer ?: return)
    }

    override fun onHide() {
        ViewHelpers.show((activity.binding as EmoticonBinding?)?.adContainer ?: return)
    }
}
