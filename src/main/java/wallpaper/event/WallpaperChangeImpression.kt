/*
 * Defines one shared SceneTriggeredAd instance, created once from its token string.
 */
package wallpaper.event

import ad.manager.SceneTriggeredAd

class WallpaperChangeImpression(token: String) : SceneTriggeredAd(token) {

    companion object {
        @JvmField
        val changeI = WallpaperChangeImpression("wp_change_i")
    }
}
