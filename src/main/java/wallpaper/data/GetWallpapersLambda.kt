/*
 * Parses the history file into a History with WallpaperStore.gson and returns its wallpapers; a
 * missing or empty file, or any read or parse error, gives an empty list.
 */
package wallpaper.data

import com.bralerix.data.model.wallpaper.History
import com.bralerix.data.model.wallpaper.Wallpaper

class GetWallpapersLambda {
    suspend operator fun invoke(): List<Wallpaper> {
        try {
            val file = WallpaperStore.getHistoryFile()
            if (file.exists()) {
                val text = file.readText()
                if (text.isNotEmpty()) {
                    return WallpaperStore.gson.fromJson(text, History::class.java).wallpapers
                }
            }
        } catch (ex: Exception) {
        }
        return emptyList()
    }
}
