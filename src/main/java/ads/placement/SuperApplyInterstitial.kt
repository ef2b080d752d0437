/*
 * Declares one scene-triggered interstitial placement, shared as a single companion instance.
 */
package ads.placement

import ad.manager.SceneTriggeredAd

class SuperApplyInterstitial(key: String) : SceneTriggeredAd(key) {
    companion object {
        val APPLY_ENTER_INTERSTITIAL = SuperApplyInterstitial("super_apply_enter_i")
    }
}
