/*
 * Marks a wall-pack content as unlocked by putting it at the front of the saved list, then
 * rewrites the file and posts true to unlockedChanged.
 */
package wallpaper.data

import com.bralerix.data.model.pack.WallPackContent
import com.bralerix.utils.app.FileUtils

class UnlockWallPackContentLambda(private val content: WallPackContent) {
    suspend operator fun invoke() {
        try {
            val file = RalveTraWallpaperLocalDataSource.getUnlockedFile()
            FileUtils.ensureFile(file)
            val contents = RalveTraWallpaperLocalDataSource.loadUnlockedWallContents().toMutableList()
            // indexOf compares with equals, so an equal entry is removed before the content is
            // re-added. Any exception is swallowed, and nothing is posted.
            val index = contents.indexOf(content)
            if (index >= 0) {
                contents.removeAt(index)
            }
            contents.add(0, content)
            file.writeText(RalveTraWallpaperLocalDataSource.gson.toJson(contents))
            RalveTraWallpaperLocalDataSource.unlockedChanged.postValue(true)
        } catch (ex: Exception) {
        }
    }

}
