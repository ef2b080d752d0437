/*
 * Defines a BannerAd subclass with two shared instances, SETUP_NA and DETAIL_NAB, each given an
 * event name string.
 */
package app.analytics.event

import ad.manager.BannerAd

class KbNabEvent(eventName: String) : BannerAd(eventName) {
    companion object {
        val SETUP_NA = KbNabEvent("kb_setup_na")
        val DETAIL_NAB = KbNabEvent("kb_detail_nab")
    }
}
