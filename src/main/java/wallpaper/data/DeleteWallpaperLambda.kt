/*
 * Removes a wallpaper by key from the in-memory cache and from the saved history, then writes the
 * filtered history back on the IO dispatcher.
 */
package wallpaper.data

import com.bralerix.data.model.wallpaper.Wallpaper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteWallpaperLambda(private val wallpaper: Wallpaper) {
    suspend operator fun invoke() {
        // 已加载在内存中的壁纸列表
        val cached = WallpaperStore.cachedWallpapers
        if (cached.isNotEmpty()) {
            cached.removeAll(WallpaperKeyMatcher(wallpaper, 0))
        }
        // 从本地文件中读取
        val wallpapers = WallpaperStore.refreshHistory()
        // An empty history returns here with nothing written, although the cache above has already
        // been filtered.
        if (wallpapers.isEmpty()) {
            return
        }
        val history = wallpapers.toMutableList().also {
            it.removeAll(WallpaperKeyMatcher(wallpaper, 0))
        }
        withContext(Dispatchers.IO) {
            SaveWallpapersTask(ArrayList(history))()
        }
    }

}
