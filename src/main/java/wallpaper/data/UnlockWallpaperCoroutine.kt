/*
 * Saves one wallpaper into history off the main thread, then signals WallpaperStore.saved;
 * UnlockWallpaperCoroutine wraps this for launch.
 */
package wallpaper.data

import com.bralerix.data.model.wallpaper.Wallpaper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun unlockWallpaperCoroutine(wallpaper: Wallpaper) {
    withContext(Dispatchers.IO) {
        SaveWallpaperTask(wallpaper)()
    }
    // Posted once the IO work returns, even if the save failed, because SaveWallpaperTask swallows
    // its exceptions.
    WallpaperStore.saved.postValue(true)
}

/** unlockWallpaperCoroutine as a block for launch. */
class UnlockWallpaperCoroutine(private val wallpaper: Wallpaper) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = unlockWallpaperCoroutine(wallpaper)
}
