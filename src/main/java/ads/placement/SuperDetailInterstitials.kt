/*
 * Declares two scene-triggered interstitial placements, each a single companion instance built
 * from its own key string.
 */
package ads.placement

import ad.manager.SceneTriggeredAd

class SuperDetailInterstitials(key: String) : SceneTriggeredAd(key) {
    companion object {
        val ENTER_INTERSTITIAL = SuperDetailInterstitials("super_detail_enter_i")
        val EXIT_INTERSTITIAL = SuperDetailInterstitials("super_detail_exit_i")
    }
}
