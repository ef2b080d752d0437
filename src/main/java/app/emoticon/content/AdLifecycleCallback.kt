package app.emoticon.content

import ad.manager.AdCoverManager
import com.bralerix.emoticon.ui.activity.EmoticonContentActivity
import app.util.k_2
import ui.binding2.EmoticonBinding

/** EmoticonContentActivity 的广告显示回调。 */
class AdLifecycleCallback(
    val activity: EmoticonContentActivity,
) : AdCoverManager.CoverAdapter() {

    /**
     * Does nothing when binding is null. onHide follows the same rule.
     */
    override fun onShow() {
        k_2.x((activity.binding as EmoticonBinding?)?.adContainer ?: return)
    }

    override fun onHide() {
        k_2.H((activity.binding as EmoticonBinding?)?.adContainer ?: return)
    }
}
