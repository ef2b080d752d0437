/*
 * Defines a BannerAd subclass with one shared instance, MINE_TM_NA, named mine_tm_na.
 */
package app.analytics.event

import ad.manager.BannerAd

class MineTmEvent(eventName: String) : BannerAd(eventName) {
    companion object {
        val MINE_TM_NA = MineTmEvent("mine_tm_na")
    }
}
