package adslot

import ad.manager.BannerAd

/**
 * The native feed ad slots of the kaomoji lists, one per list type (First for kaomoji, Second
 * for quotes, Third for notifications).
 */
sealed class NabFeedEvent(token: String) : BannerAd(token) {
    object First : NabFeedEvent("britenix_feed_nab")

    object Second : NabFeedEvent("quote_feed_nab")

    object Third : NabFeedEvent("notification_feed_nab")
}
