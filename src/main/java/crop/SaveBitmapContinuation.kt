/*
 * Writes a bitmap as a quality-100 JPEG named theme_background.jpg in the custom_theme directory
 * and returns a FileProvider content URI for it. A null from saveAsJpeg returns null at once, and
 * any exception is passed to ErrorReporter and also gives null.
 */
package crop

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import com.bralerix.utils.app.BitmapUtils
import com.bralerix.utils.app.ErrorReporter
import com.bralerix.utils.app.FileUtils
import java.io.File

internal fun saveBitmap(context: Context, bitmap: Bitmap): Uri? {
    return try {
        val customThemeDir = FileUtils.getCustomThemeDir(context, "custom_theme")
        val saveFile = File(customThemeDir, "theme_background.jpg")
        val saveImg = BitmapUtils.saveAsJpeg(bitmap, saveFile, 100) ?: return null
        // getUriForFile throws IllegalArgumentException when the file lies outside the provider's
        // configured paths, and that exception lands in the catch below.
        FileProvider.getUriForFile(
            context,
            "com.ikeyboard.theme.silver.pink.minny.provider.files",
            saveImg
        )
    } catch (e: Exception) {
        ErrorReporter.report(e)
        null
    }
}
