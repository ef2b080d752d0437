/*
 * Exposes one shared BannerAd instance named mine_tf_na as a static field.
 */
package app.sound.transition

import ad.manager.BannerAd

class MineTfNaEvent(name: String) : BannerAd(name) {
    companion object {
        @JvmField
        val MINE_NA = MineTfNaEvent("mine_tf_na")
    }
}
