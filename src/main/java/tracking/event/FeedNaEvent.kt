/*
 * Three feed BannerAd events on one shared ad place; each data object equals only itself, which
 * keeps them distinct.
 */
package tracking.event

import ad.manager.BannerAd

sealed class FeedNaEvent(adPlace: String) : BannerAd(adPlace) {
    data object FeedNaEventFirst : FeedNaEvent("ta_feed_na")
    data object FeedNaEventSecond : FeedNaEvent("ta_feed_na")
    data object FeedNaEventThird : FeedNaEvent("ta_feed_na")
}
