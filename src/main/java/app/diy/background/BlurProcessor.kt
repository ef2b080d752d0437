package app.diy.background

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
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

    /** [brightness] multiplies each colour channel: 1 keeps the picture as it is. */
    suspend fun blurBitmap(context: Application, bitmap: Bitmap, blur: Float, brightness: Float): Bitmap? =
        withContext(Dispatchers.Default) {
            val blurred = BlurBitmapTask(SCALE, this@BlurProcessor, bitmap, blur, context).getBlurBitmap()
            if (blurred == null || brightness == 1f) blurred else applyBrightness(blurred, brightness)
        }

    private fun applyBrightness(source: Bitmap, brightness: Float): Bitmap {
        val result = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val matrix = ColorMatrix().apply { setScale(brightness, brightness, brightness, 1f) }
        val paint = Paint().apply { colorFilter = ColorMatrixColorFilter(matrix) }
        Canvas(result).drawBitmap(source, 0f, 0f, paint)
        return result
    }

    private companion object {
        const val SCALE = 4
    }
}
