/*
 * Hides the unlock dialog's ad container while an ad cover is showing and restores it when the
 * cover hides; both calls do nothing once the binding is gone.
 */
package app.selledor.time

import ad.manager.AdCoverManager
import app.util.ViewHelpers

/**
 * 广告覆盖层回调：根据覆盖状态切换广告区域的显示。
 */
class AdContainerCallback(val fragment: SelleDorUnlockDialog) : AdCoverManager.CoverListener {
    override val level: Int = 0

    override fun onShow() {
        fragment.binding?.adContainer?.let { ViewHelpers.hide(it) }
    }

    override fun onHide() {
        fragment.binding?.adContainer?.let { ViewHelpers.show(it) }
    }
}
