/*
 * Exposes one BannerAd placement, keyed by a string, as a static field.
 */
package app.ads.placement

import ad.manager.BannerAd

class FeedNativeAdKey(key: String) : BannerAd(key) {

    companion object {
        @JvmField
        val FEED_NAB = FeedNativeAdKey("cf_feed_nab")
    }
}
