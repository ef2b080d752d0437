package feedads

import ad.manager.BannerAd
import adslot.NabFeedEvent

/** The feed ad slot of each kaomoji list type, by the list's name. */
enum class FeedAdSlots(val loader: BannerAd) {
    Britenix(NabFeedEvent.First),
    Quote(NabFeedEvent.Second),
    Notification(NabFeedEvent.Third),
}
