/*
 * Declares one banner placement, shared as a single companion instance.
 */
package ads.placement

import ad.manager.BannerAd

class SuperDetailNab(key: String) : BannerAd(key) {
    companion object {
        val NAB = SuperDetailNab("super_detail_nab")
    }
}
