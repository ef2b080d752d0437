package wallpaper.data

import com.bralerix.data.model.wallpaper.Wallpaper
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveWallpaperCoroutine(wallpaper: Wallpaper) {
    withContext(Dispatchers.IO) {
        SaveWallpaperTask(wallpaper)()
    }
    // The task catches its own errors, so this posts true even when the write failed.
    WallpaperStore.saved.postValue(true)
}

/** saveWallpaperCoroutine as a block for launch; the second argument, a continuation in the callers' form, is unused. */
class SaveWallpaperCoroutine(private val wallpaper: Wallpaper, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = saveWallpaperCoroutine(wallpaper)
}
