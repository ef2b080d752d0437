/*
 * Holds one BannerAd instance for mine_cf_na, exposed to Java as a static field.
 */
package app.anim

import ad.manager.BannerAd

class MineCfNaEvent(eventName: String) : BannerAd(eventName) {

    companion object {
        @JvmField
        val mineCfNa = MineCfNaEvent("mine_cf_na")
    }
}
