package app.diy.background

import android.app.Application
import android.graphics.Bitmap
import com.bralerix.utils.app.BitmapUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Blurs a DIY background off the main thread, then applies its brightness. */
class BlurProcessor {

    /** Shrinks [bitmap] by [scale] on each side, so the blur works on fewer pixels. */
    fun location(bitmap: Bitmap, scale: Float): Bitmap {
        val width = (bitmap.width / scale).toInt().coerceAtLeast(1)
        val height = (bitmap.height / scale).toInt().coerceAtLeast(1)
        return Bitmap.createScaledBitmap(bitmap, width, height, true)
    }

    /** [brightness] is added to each colour channel (BitmapUtils.adjustBrightness): 0 keeps the picture as it is. */
    suspend fun blurBitmap(context: Application, bitmap: Bitmap, blur: Float, brightness: Float): Bitmap? =
        withContext(Dispatchers.Default) {
            val blurred = BlurBitmapTask(SCALE, this@BlurProcessor, bitmap, blur, context).getBlurBitmap()
            if (blurred == null || brightness == 0f) blurred else BitmapUtils.adjustBrightness(blurred, brightness)
        }

    private companion object {
        const val SCALE = 4
    }
}
