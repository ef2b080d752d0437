/*
 * Holds one BannerAd placement keyed by a string, visible to Java as a static field.
 */
package app.ads.placement

import ad.manager.BannerAd

class UnlockNativeAdKey(key: String) : BannerAd(key) {

    companion object {
        /**
         * 解锁页原生广告
         */
        @JvmField
        val UNLOCK_NA = UnlockNativeAdKey("cf_unlock_na")
    }
}
