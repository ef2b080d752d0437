/*
 * Defines two shared BannerAd instances, each created once from its own token string.
 */
package wallpaper.event

import ad.manager.BannerAd

class WallpaperEditEvent(token: String) : BannerAd(token) {

    companion object {
        @JvmField
        val editBoNab = WallpaperEditEvent("wp_edit_bo_nab")

        @JvmField
        val feedNa = WallpaperEditEvent("wp_feed_na")
    }
}
