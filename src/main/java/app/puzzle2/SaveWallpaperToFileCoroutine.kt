/*
 * Encodes the bitmap as PNG into one fixed file under the app's files directory. It returns that
 * file's Uri, or null if preparing or writing the file fails.
 */
package app.puzzle2

import android.graphics.Bitmap
import android.net.Uri
import app.ContextHolder
import com.bralerix.utils.app.FileUtils
import java.io.File

class SaveWallpaperToFileCoroutine(
    private val bitmap: Bitmap,
) {

    suspend fun save(): Uri? {
        val path = try {
            // The path never changes, so each save overwrites the previous wallpaper.
            val wallpaperFile = File(ContextHolder.getInstance().context.filesDir, "/puzzle/wallpaper/wallpaper.png")
            wallpaperFile.apply {
                FileUtils.ensureFile(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (path == null) {
            return null
        }
        return try {
            // check turns a false from compress into an exception, which the catch maps to null.
            path.outputStream().use { outputStream ->
                check(bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream))
            }
            Uri.fromFile(path)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
