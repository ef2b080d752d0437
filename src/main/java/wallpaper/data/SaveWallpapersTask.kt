/*
 * Replaces the whole on-disk history with the given list. The file is never read, so nothing is
 * merged or deduplicated against what it held. Errors are caught and only logged in debug builds.
 */
package wallpaper.data

import android.util.Log
import com.bralerix.data.model.wallpaper.History
import com.bralerix.data.model.wallpaper.Wallpaper
import java.util.ArrayList
import com.bralerix.utils.app.FileUtils
import config.BuildConfig
import wallpaper.data.WallpaperStore.getHistoryFile
import wallpaper.data.WallpaperStore.gson

internal class SaveWallpapersTask(
    private val wallpapers: ArrayList<Wallpaper>
) {
    operator fun invoke() {
        try {
            val historyFile = getHistoryFile()
            FileUtils.ensureFile(historyFile)
            // The list order becomes the stored order, with the first element first.
            val history = History(wallpapers)
            val json = gson.toJson(history)
            historyFile.writeText(json)
            if (BuildConfig.DEBUG) {
                Log.d("ThemeLog", "wallpapers: ${wallpapers.size} ,  saved")
            }
        } catch (e: Exception) {
            if (BuildConfig.DEBUG) {
                Log.e("ThemeLog", "saveWallpaper failed ${e.message ?: e.javaClass.simpleName}",)
            }
        }
    }
}
