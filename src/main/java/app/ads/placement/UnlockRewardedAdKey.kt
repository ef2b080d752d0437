/*
 * Holds one FullScreenAd placement, keyed by a string, as a static field for Java.
 */
package app.ads.placement

import ad.manager.FullScreenAd

class UnlockRewardedAdKey(key: String) : FullScreenAd(key) {

    companion object {
        /**
         * 解锁页激励广告
         */
        @JvmField
        val UNLOCK_RW = UnlockRewardedAdKey("cf_unlock_rw")
    }
}
