package wallpaper.holder

import app.theme.action.ConfigFactory
import com.kk.parallax.wallpaper.ParallaxWallpaperService

object WallpaperHolder {
    @JvmField
    val lazyInstance = lazy(ConfigFactory(4))

    @JvmField
    var service: ParallaxWallpaperService.WallpaperEngine? = null
}
