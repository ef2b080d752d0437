/*
 * Holds the shared Gson, a saved LiveData signal and an in-memory wallpaper cache, and reads
 * history.json in the app's files directory. getWallpapers serves the cache when it has entries;
 * otherwise it loads the file through refreshHistory and fills the cache.
 */
package wallpaper.data

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.bralerix.data.model.wallpaper.History
import com.bralerix.data.model.wallpaper.Wallpaper
import com.bralerix.plugin.manager.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.util.ArrayList

object WallpaperStore {
    val gson = Gson()
    val saved = MutableLiveData<Boolean>()

    val cachedWallpapers = ArrayList<Wallpaper>()

    fun getHistoryFile(): File {
        // Throws if App.context is null.
        return File(App.context!!.filesDir, "history.json")
    }

    suspend fun refreshHistory(): List<Wallpaper> = withContext(Dispatchers.IO) {
        try {
            val jsonHistory = getHistoryFile().readText()
            gson.fromJson(jsonHistory, History::class.java)?.wallpapers ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    suspend fun getWallpapers(): List<Wallpaper> {
        return if (!cachedWallpapers.isEmpty()) {
            // toList returns a new list, so callers cannot mutate the cache through it.
            cachedWallpapers.toList()
        } else {
            val wallpapers = refreshHistory()
            // An empty history is not cached, so each call rereads the file until the file has
            // entries.
            if (wallpapers.isNotEmpty()) {
                cachedWallpapers.clear()
                cachedWallpapers.addAll(wallpapers)
            }
            cachedWallpapers.toList()
        }
    }
}
