/*
 * Defines three shared BannerAd instances of this subclass, each created once from a distinct
 * token string and exposed statically.
 */
package wallpaper.event

import ad.manager.BannerAd

class WallpaperUnlockEvent(token: String) : BannerAd(token) {

    companion object {
        @JvmField
        val unlockSuccessNab = WallpaperUnlockEvent("wp_unlock_success_nab")

        @JvmField
        val mineNa = WallpaperUnlockEvent("mine_wp_na")

        @JvmField
        val setNa = WallpaperUnlockEvent("wp_set_na")
    }
}
