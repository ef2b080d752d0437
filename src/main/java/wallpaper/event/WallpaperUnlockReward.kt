/*
 * Defines one shared FullScreenAd instance, created once from its token string.
 */
package wallpaper.event

import ad.manager.FullScreenAd

class WallpaperUnlockReward(token: String) : FullScreenAd(token) {

    companion object {
        @JvmField
        val unlockRw = WallpaperUnlockReward("wp_unlock_rw")
    }
}
