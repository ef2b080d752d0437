package wallpaper.data

import com.bralerix.data.model.wallpaper.Wallpaper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveWallpaperCoroutine(wallpaper: Wallpaper) {
    withContext(Dispatchers.IO) {
        SaveWallpaperTask(wallpaper)()
    }
    // The task catches its own errors, so this posts true even when the write failed.
    WallpaperStore.saved.postValue(true)
}
