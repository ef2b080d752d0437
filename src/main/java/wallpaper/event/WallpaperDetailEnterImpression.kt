/*
 * Defines one shared SceneTriggeredAd instance, created once from its own token string.
 */
package wallpaper.event

import ad.manager.SceneTriggeredAd

class WallpaperDetailEnterImpression(token: String) : SceneTriggeredAd(token) {

    companion object {
        @JvmField
        val detailEnterI = WallpaperDetailEnterImpression("wp_detail_enter_i")
    }
}
