/*
 * Declares one banner placement, shared as a single companion instance.
 */
package ads.placement

import ad.manager.BannerAd

class SuperApplyBanner(key: String) : BannerAd(key) {
    companion object {
        val APPLY_BANNER = SuperApplyBanner("supper_apply_ba")
    }
}
