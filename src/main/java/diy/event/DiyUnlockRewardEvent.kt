/*
 * Holds two FullScreenAd instances that share one name; only the second is exposed to Java as a
 * plain static field.
 */
package diy.event

import ad.manager.FullScreenAd

class DiyUnlockRewardEvent(name : String) : FullScreenAd(name) {
    companion object {
        val UNLOCK_REWARD = DiyUnlockRewardEvent("diy_unlock_rw")
        @JvmField
        val UNLOCK_REWARD_ALT = DiyUnlockRewardEvent("diy_unlock_rw")
    }
}
