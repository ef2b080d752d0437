/*
 * Optionally rescales a bitmap through BlurProcessor.location, then blurs it with FastBlur at a
 * radius clamped to 25. Every OutOfMemoryError triggers WorkSubmitter.submitBackgroundWork before
 * a cheaper fallback is tried.
 */
package app.diy.background

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Matrix
import blur.FastBlur
import app.misc.WorkSubmitter

public class BlurBitmapTask(private val scale: Int, private val task: BlurProcessor, private val source: Bitmap?, private val blurRadius: Float, private val application: Application) {
    public fun getBlurBitmap(): Bitmap? {
        var input: Bitmap? = source
        // A scale of 0 skips rescaling. If location throws, the unscaled input is kept; a null or
        // recycled source becomes null.
        if (this.scale != 0) {
            val scaleFactor = scale.toFloat()
            input = if (input != null && !input.isRecycled) {
                try {
                    task.location(input, scaleFactor)
                } catch (oom: Throwable) {
                    if (oom is OutOfMemoryError) WorkSubmitter.submitBackgroundWork()
                    input
                }
            } else null
        }
        // A radius of 1 or less returns the (possibly rescaled) bitmap without blurring.
        if (input == null || blurRadius <= 1.0f) return input

        var result: Bitmap? = null
        if (!input.isRecycled) {
            var clampedRadius = blurRadius
            // A radius of 40 is clamped to 25.
            if (blurRadius > 25.0f) clampedRadius = 25.0f
            try {
                val config = input.config ?: Bitmap.Config.ARGB_8888
                // FastBlur receives a mutable copy rather than input itself.
                val copy = input.copy(config, true)
                result = FastBlur.blur(copy, clampedRadius.toInt())
            } catch (oom: Throwable) {
                if (oom is OutOfMemoryError) WorkSubmitter.submitBackgroundWork()
                // The fallback only shrinks the image and does not blur it. For radius 20 the
                // factor is 0.1, so 1080×1920 becomes 108×192; if that also fails, input is
                // returned unchanged.
                val scaleFactor = 2.0f / clampedRadius
                result = try {
                    val w = input.width
                    val h = input.height
                    val matrix = Matrix()
                    matrix.postScale(scaleFactor, scaleFactor)
                    Bitmap.createBitmap(input, 0, 0, w, h, matrix, true)
                } catch (imgParseFailed: Throwable) {
                    if (imgParseFailed is OutOfMemoryError) WorkSubmitter.submitBackgroundWork()
                    input
                }
            }
        }
        // When input was already recycled, result is still null here, so null is returned.
        input = result
        return input
    }
}
