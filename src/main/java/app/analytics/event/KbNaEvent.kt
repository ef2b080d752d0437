/*
 * Defines a BannerAd subclass with two shared instances, SETUP_NAB and DETAIL_NA, each given an
 * event name string.
 */
package app.analytics.event

import ad.manager.BannerAd

class KbNaEvent(eventName: String) : BannerAd(eventName) {
    companion object {
        val SETUP_NAB = KbNaEvent("kb_setup_nab")
        val DETAIL_NA = KbNaEvent("kb_detail_na")
    }
}
