/*
 * Decodes a bundled background image from the app assets on the IO dispatcher. If opening or
 * decoding fails, it prints the stack trace and returns null.
 */
package app.diy.unlock

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun Context.loadDefaultCustomBitmap(): Bitmap? {
    return withContext(Dispatchers.IO) {
        try {
            assets.open("images/theme/custom_background_1.webp")
                .use(BitmapFactory::decodeStream)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
