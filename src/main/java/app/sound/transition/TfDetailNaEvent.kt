/*
 * Exposes one shared BannerAd instance named tf_detail_na as a static field.
 */
package app.sound.transition

import ad.manager.BannerAd

class TfDetailNaEvent(name: String) : BannerAd(name) {
    companion object {
        @JvmField
        val DETAIL_NA = TfDetailNaEvent("tf_detail_na")
    }
}
