/*
 * Declares one banner placement, shared as a single companion instance.
 */
package ads.placement

import ad.manager.BannerAd

class SuperFeedNative(key: String) : BannerAd(key) {
    companion object {
        val FEED_NATIVE = SuperFeedNative("super_feed_na")
    }
}
