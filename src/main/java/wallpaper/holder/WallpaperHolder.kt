package wallpaper.holder

import app.theme.action.ConfigFactory
import com.google.gson.Gson
import com.kk.parallax.wallpaper.ParallaxWallpaperService

object WallpaperHolder {
    @JvmField
    val lazyInstance = lazy(ConfigFactory(4))

    /** The Gson of the parallax wallpaper settings, made once by lazyInstance. */
    val gson: Gson
        get() = lazyInstance.value as Gson

    @JvmField
    var service: ParallaxWallpaperService.WallpaperEngine? = null
}
