/*
 * Defines three shared BannerAd instances, each created once from a distinct token string and
 * exposed as static fields.
 */
package wallpaper.event

import ad.manager.BannerAd

class WallpaperAutoSetEvent(token: String) : BannerAd(token) {

    companion object {
        @JvmField
        val autoSetNab = WallpaperAutoSetEvent("wp_auto_set_nab")

        @JvmField
        val detailNab = WallpaperAutoSetEvent("wp_detail_nab")

        @JvmField
        val applyNa = WallpaperAutoSetEvent("wp_apply_na")
    }
}
