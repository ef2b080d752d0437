/*
 * Defines a BannerAd subclass with two shared instances, RETAIN_NA and UNLOCK_NAB, each given an
 * event name string.
 */
package app.analytics.event

import ad.manager.BannerAd

class RetainUnlockEvent(eventName: String) : BannerAd(eventName) {
    companion object {
        val RETAIN_NA = RetainUnlockEvent("retain_na")
        val UNLOCK_NAB = RetainUnlockEvent("kb_unlock_nab")
    }
}
