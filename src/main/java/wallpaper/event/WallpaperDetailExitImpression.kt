/*
 * Defines two shared SceneTriggeredAd instances, each created once from its own token string and
 * exposed statically.
 */
package wallpaper.event

import ad.manager.SceneTriggeredAd

class WallpaperDetailExitImpression(token: String) : SceneTriggeredAd(token) {

    companion object {
        @JvmField
        val detailExitI = WallpaperDetailExitImpression("wp_detail_exit_i")

        @JvmField
        val applyExitI = WallpaperDetailExitImpression("wp_apply_exit_i")
    }
}
