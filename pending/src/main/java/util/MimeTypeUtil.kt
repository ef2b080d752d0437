package util

import android.graphics.Bitmap
import parallax.render.ParallaxView

/**
 * The parallax renderer's layer-bitmap callback; kind picks the step: 1 hands the layer on to the
 * view's listener, 2 stores it for the renderer to upload as a texture.
 */
class MimeTypeUtil(val target: Any, val kind: Int) : (Int, Bitmap) -> Unit {

    override fun invoke(index: Int, bitmap: Bitmap) {
        when (kind) {
            1 -> (target as ParallaxView).onMaskListener.invoke(index, bitmap)
            else -> (target as ParallaxView).renderer.run {
                synchronized(bitmapCache) {
                    bitmapCache[index] = bitmap
                }
            }
        }
    }
}
