package video

import com.tallatro.videowallpaper.VideoWallpaperService

/** The running (not preview) video wallpaper engine, so a new video can be handed to its player. */
object ServiceHolder {
    @JvmField
    var service: VideoWallpaperService.VideoEngine? = null
}
