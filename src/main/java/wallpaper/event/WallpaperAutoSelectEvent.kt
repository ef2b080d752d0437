/*
 * Defines three shared BannerAd instances of this subclass, each created once from its own token
 * string and exposed statically.
 */
package wallpaper.event

import ad.manager.BannerAd

class WallpaperAutoSelectEvent(token: String) : BannerAd(token) {

    companion object {
        @JvmField
        val autoSelectNab = WallpaperAutoSelectEvent("wp_auto_select_nab")

        @JvmField
        val detailNa = WallpaperAutoSelectEvent("wp_detail_na")

        @JvmField
        val applyFeedNa = WallpaperAutoSelectEvent("wp_apply_feed_na")
    }
}
