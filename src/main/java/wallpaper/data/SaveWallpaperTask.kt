/*
 * Records one wallpaper in the on-disk history. invoke reads the JSON history file, removes any
 * entry with the same key, puts the wallpaper first and writes the whole file back.
 * unlockWallpaperCoroutine runs it on Dispatchers.IO and then posts to WallpaperStore.saved.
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

internal class SaveWallpaperTask(
    private val wallpaper: Wallpaper
) {
    operator fun invoke() {
        try {
            val historyFile = getHistoryFile()
            FileUtils.ensureFile(historyFile)
            val jsonHistory = historyFile.readText()
            // Gson returns null for empty input, so an empty file starts a fresh History.
            val history = gson.fromJson(jsonHistory, History::class.java) ?: History(ArrayList())
            // Drop the previous entry so the wallpaper moves to the front
            history.wallpapers.removeAll { it.key == wallpaper.key }
            // For example, with history [A, B, C], saving B gives [B, A, C], and saving a new D
            // gives [D, A, B, C].
            history.wallpapers.add(0, wallpaper)
            val json = gson.toJson(history)
            historyFile.writeText(json)
            if (BuildConfig.DEBUG) {
                Log.d("ThemeLog", "$wallpaper saved")
            }
        } catch (e: Exception) {
            // Any failure in reading, parsing or writing is caught and only logged in debug
            // builds, so the caller cannot tell that the save failed.
            if (BuildConfig.DEBUG) {
                Log.e("ThemeLog", "saveWallpaper failed ${e.message ?: e.javaClass.simpleName}",)
            }
        }
    }
}
