package app.wallpaper2

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import wallpaper.data.RalveTraWallpaperLocalDataSource

/** Records the view model's pack as unlocked, as unlock() does, as a block for launch. */
class UnlockCoroutine(
    private val viewModel: RalveTraWallpaperDetailViewModel,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            RalveTraWallpaperLocalDataSource.saveUnlockedWallContent(viewModel.pack)
        }
    }
}
