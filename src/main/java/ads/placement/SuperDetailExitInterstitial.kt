/*
 * Declares one scene-triggered interstitial placement, shared as a single companion instance.
 */
package ads.placement

import ad.manager.SceneTriggeredAd

class SuperDetailExitInterstitial(key: String) : SceneTriggeredAd(key) {
    companion object {
        val EXIT_INTERSTITIAL = SuperDetailExitInterstitial("super_detail_exit_i")
    }
}
