/*
 * Defines a BannerAd subclass with three shared instances, each passing its own event name string
 * to BannerAd.
 */
package app.analytics.event

import ad.manager.BannerAd

class KbFeedUnlockEvent(eventName: String) : BannerAd(eventName) {
    companion object {
        val UNLOCK_NA = KbFeedUnlockEvent("kb_unlock_na")
        val UNLOCK_BA = KbFeedUnlockEvent("kb_unlock_ba")
        val FEED_NA = KbFeedUnlockEvent("kb_feed_na")
    }
}
