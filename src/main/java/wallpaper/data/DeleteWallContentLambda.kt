/*
 * Clears one wallpaper's half of a matching unlocked wall-pack record in the unlocked-contents
 * file. The record is dropped once both halves are null, and the list is written back.
 */
package wallpaper.data

import com.bralerix.data.model.wallpaper.Wallpaper
import com.bralerix.utils.app.FileUtils

class DeleteWallContentLambda(private val wallpaper: Wallpaper) {
    suspend operator fun invoke() {
        try {
            val file = RalveTraWallpaperLocalDataSource.getUnlockedFile()
            FileUtils.ensureFile(file)
            val contents = RalveTraWallpaperLocalDataSource.loadUnlockedWallContents().toMutableList()
            // Only the first record whose key equals the pack key is edited; a null packInfo
            // matches a record whose key is null.
            val index = contents.indexOfFirst { it.key == wallpaper.packInfo?.key }
            if (index >= 0) {
                val content = contents[index]
                // 移除对应的壁纸
                if (wallpaper.packInfo?.isLockWallpaper == true && content.lockContent != null) {
                    content.lockContent = null
                } else if (wallpaper.packInfo?.isLockWallpaper != true && content.wallContent != null) {
                    content.wallContent = null
                }

                if (content.lockContent == null && content.wallContent == null) {
                    contents.remove(content) // 移除无效记录
                }
                // The file is rewritten only when a record matched; any exception is swallowed
                // silently.
                file.writeText(RalveTraWallpaperLocalDataSource.gson.toJson(contents))
            }
        } catch (ex: Exception) {
        }
    }

}
