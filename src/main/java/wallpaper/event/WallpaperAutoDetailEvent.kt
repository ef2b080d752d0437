/*
 * Defines two shared BannerAd instances, each created once from its own token string.
 */
package wallpaper.event

import ad.manager.BannerAd

class WallpaperAutoDetailEvent(token: String) : BannerAd(token) {

    companion object {
        @JvmField
        val autoDetailNab = WallpaperAutoDetailEvent("wp_auto_detail_nab")

        @JvmField
        val unlockNa = WallpaperAutoDetailEvent("wp_unlock_na")
    }
}
