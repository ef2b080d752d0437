/*
 * Declares one full-screen placement, shared as a single companion instance.
 */
package ads.placement

import ad.manager.FullScreenAd

class SuperUnlockReward(key: String) : FullScreenAd(key) {
    companion object {
        val UNLOCK_REWARD = SuperUnlockReward("super_unlock_rw")
    }
}
