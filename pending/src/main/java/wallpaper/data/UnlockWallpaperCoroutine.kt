package wallpaper.data

import com.bralerix.data.model.wallpaper.Wallpaper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun unlockWallpaperCoroutine(wallpaper: Wallpaper) {
    withContext(Dispatchers.IO) {
        // Unlocking records the wallpaper in history exactly as a save does.
        SaveWallpaperTask(wallpaper)()
    }
    WallpaperStore.saved.postValue(true)
}
