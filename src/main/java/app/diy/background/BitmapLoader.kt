/*
 * Decodes a picture from an app asset, a plain file path or a content URI. The suspend overload
 * runs the work on Dispatchers.IO through ParseBitmapTask, which also computes an optional average
 * colour and wraps both in ParseResult. When a full decode runs out of memory, the content-URI
 * route retries with a downsampled decode.
 */
package app.diy.background

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.annotation.ColorInt
import app.misc.WorkSubmitter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

public class BitmapLoader {

    /** Loads the picture off the main thread and, when asked, its average colour (-1 if none). */
    suspend fun loadBitmap(context: Application, uri: Uri, extractColor: Boolean): ParseResult =
        withContext(Dispatchers.IO) { ParseBitmapTask(this@BitmapLoader, context, uri, extractColor).parseBitmap() }

    /**
     * The sources are tried in order: asset, then file path, then content resolver. Only the asset
     * and file branches can return without ever opening a descriptor.
     */
    fun loadBitmap(context: Application, uri: Uri): Bitmap? {
        if (uri.pathSegments.get(0) == "android_asset") {
            val uriStr = uri.path
            if (uriStr == null) return null
            // For the path "/android_asset/bg/a.png", the asset opened is "bg/a.png".
            val cleanName = uriStr.replace("/android_asset/", "")
            return context.assets.open(cleanName).use { stream -> BitmapFactory.decodeStream(stream) }
        }

        // The File is built from the whole URI string, so this branch only matches when that
        // string is a bare filesystem path.
        val file = File(uri.toString())
        if (file.exists()) {
            val options = BitmapFactory.Options()
            options.inPreferredConfig = Bitmap.Config.ARGB_8888
            return BitmapFactory.decodeFile(uri.toString(), options)
        }

        val fd = context.contentResolver.openFileDescriptor(uri, "r")
        if (fd != null) {
            try {
                val fileDescriptor = fd.fileDescriptor
                val options = BitmapFactory.Options()
                try {
                    // The first attempt decodes at full size with default options.
                    return BitmapFactory.decodeFileDescriptor(fileDescriptor)
                } catch (oom: OutOfMemoryError) {
                    WorkSubmitter.submitBackgroundWork()
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888
                    options.inJustDecodeBounds = true
                    BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options)
                    val maxWidth = 528
                    // The sample size is based on width only: for a width of 2000, ceil(2000/528)
                    // = 4 gives a quarter-size decode, and a width of 800 gives 2. Anything below
                    // 2 is raised to 2.
                    var sampleSize = Math.ceil(options.outWidth.toDouble() / maxWidth).toFloat()
                    if (sampleSize < 2.0f) sampleSize = 2.0f
                    options.inJustDecodeBounds = false
                    options.inSampleSize = sampleSize.toInt()
                    return BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options)
                }
            } finally {
                // The descriptor is closed on every exit from this block, including the OOM retry
                // path.
                fd.close()
            }
        }
        return null
    }
    /**
     * color stays -1 when no bitmap was decoded, no colour was asked for, or the averaging failed.
     */
    public data class ParseResult(
        public val bitmap: Bitmap?,
        @ColorInt public val color: Int
    )
}
