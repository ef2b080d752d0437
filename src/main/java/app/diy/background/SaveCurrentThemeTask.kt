/*
 * Writes a Drawable as a JPEG into filesDir, named after the sanitised theme name, and returns a
 * file Uri to it. If that file already exists, it is returned as is. Any failure prints its stack
 * trace and returns null.
 */
package app.diy.background

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import app.ContextHolder
import com.bralerix.utils.app.FileUtils
import java.io.File
import java.io.FileOutputStream

 class SaveCurrentThemeTask(private val task: SaveBackgroundTask, private val name: String, private val drawable: Drawable) {

    suspend fun saveCurrentThemeUri(): Uri? {
        try {
            val context = ContextHolder.getInstance().getContext()
            // Sanitising removes the slashes as well. "Night Sky" gives
            // theme_current_creator_bgNight_Sky.jpg directly in filesDir.
            val target: File = File(context.filesDir, task.sanitizeFileName("/theme_current_creator_bg/$name") + ".jpg")

            // Reuse goes by name only: a different drawable under the same name still gets the
            // earlier file.
            if (target.exists()) {
                return Uri.fromFile(target)
            }

            FileUtils.prepareFile(target)

            // Vector drawables are drawn onto a new ARGB_8888 bitmap at their intrinsic size. Any
            // other drawable must be a BitmapDrawable, or the cast throws and the outer catch
            // returns null.
            val bitmap = if (drawable is VectorDrawableCompat || drawable is AnimatedVectorDrawableCompat) {
                Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888).also {
                    val canvas = Canvas(it)
                    drawable.setBounds(0, 0, canvas.width, canvas.height)
                    drawable.draw(canvas)
                }
            } else {
                (drawable as BitmapDrawable).bitmap
            }
            // A failed write is logged, the incomplete file is removed and null is returned.
            try {
                // Quality 100. If compress returns false, check throws IllegalStateException,
                // which the catch below handles.
                FileOutputStream(target).use { os ->
                    check(bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os)) { "JPEG compression failed" }
                    os.flush()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                target.delete()
                return null
            }
            return Uri.fromFile(target)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }
}
