/*
 * Handles parallax wallpaper detail callbacks by mode. Mode 0 takes a Boolean and shows or hides
 * the loading status. Any other mode takes Unit and starts the parallax live wallpaper service
 * through the fragment.
 */
package app.wallpaper2

import com.kk.parallax.wallpaper.ParallaxWallpaperService

/**
 * 视差壁纸的 handler 逻辑
 */
class ParallaxWallpaperHandler(val fragment: RalveTraWallpaperDetailFragment, private val mode: Int) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (mode) {
            // Loading
            0 -> {
                val show = p1 as Boolean
                fragment.binding.statusView.setLoadingVisible(show)
            }

            // Launch wallpaper service
            else -> {
                p1 as Unit
                fragment.launchLiveWallpaper(ParallaxWallpaperService::class)
            }
        }
    }
}
