/*
 * Holds four shared BannerAd instances, each built from a fixed name.
 */
package diy.event

import ad.manager.BannerAd

class DiyPreviewEvent(name : String) : BannerAd(name) {
    companion object {
        val PREVIEW = DiyPreviewEvent("diy_preview_na")
        val SET = DiyPreviewEvent("diy_set_nab")
        val UNLOCK = DiyPreviewEvent("diy_unlock_na")
        /**
         * A separate instance from UNLOCK, though built with the same name.
         */
        val UNLOCK_ALT = DiyPreviewEvent("diy_unlock_na")

    }
}
