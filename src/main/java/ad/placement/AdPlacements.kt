package ad.placement

import ad.manager.BannerAd

/**
 * Native ad slot of the sound list feed.
 */
class AdPlacements(name: String) : BannerAd(name) {
    companion object {
        @JvmField
        val FEED_NAB = AdPlacements("tf_feed_nab")
    }
}
