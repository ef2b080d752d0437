/*
 * Sets the device wallpaper from a bitmap, meant for a worker thread, and reports success as a
 * Boolean. A flags value of FLAG_SYSTEM or FLAG_LOCK targets that screen alone; any other value,
 * null included, uses the plain setBitmap call. Any exception yields false.
 */
package app.media

import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap

import androidx.annotation.WorkerThread

object WallpaperSetter {
    @WorkerThread
    @JvmStatic
    fun setWallpaper(context: Context, bitmap: Bitmap?, flags: Int?): Boolean {
        return try {
            val wm = WallpaperManager.getInstance(context.applicationContext)
            when (flags) {
                WallpaperManager.FLAG_SYSTEM -> {
                    wm.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM)
                }
                WallpaperManager.FLAG_LOCK -> {
                    wm.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK)
                }
                else -> {
                    wm.setBitmap(bitmap)
                }
            }
            true
        } catch (e: Exception) {
            false
        }
    }
}
