/*
 * Opens a content Uri read-only and decodes it into a bitmap. It returns null when the descriptor
 * can't be opened or decoding fails.
 */
package app.puzzle2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.ParcelFileDescriptor

class PuzzleCropImageLoader(
    private val context: Context,
    private val uri: Uri,
) {

    suspend fun load(): Bitmap? {
        var fd: ParcelFileDescriptor? = null
        var bitmap: Bitmap? = null
        try {
            fd = context.contentResolver.openFileDescriptor(uri, "r")
            if (fd == null) {
                return null
            }
            val fileDescriptor = fd.fileDescriptor
            BitmapFactory.Options().apply {
                inTargetDensity = 0
            }
            // decodeFileDescriptor returns null for undecodable data, and that null is what gets
            // returned.
            bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor)
        } catch (e: Throwable) {
            e.printStackTrace()
            bitmap = null
        } finally {
            // Runs on every path, including the early return and caught errors.
            fd?.close()
        }
        return bitmap
    }
}
