package util

import android.graphics.Bitmap
import parallax.render.ParallaxView

/**
 * The parallax renderer's layer and mask bitmap callbacks; kind picks the step: 1 hands a layer on
 * to the view's listener and 2 stores it for upload as a texture, 3 hands a mask on and 4 stores
 * it.
 */
class MimeTypeUtil(val target: Any, val kind: Int) : (Int, Bitmap) -> Unit {

    override fun invoke(index: Int, bitmap: Bitmap) {
        val view = target as ParallaxView
        when (kind) {
            1 -> view.onMaskListener.invoke(index, bitmap)
            2 -> view.renderer.run {
                synchronized(bitmapCache) {
                    bitmapCache[index] = bitmap
                }
            }
            3 -> view.onScrollThreshold.invoke(index, bitmap)
            else -> view.renderer.run {
                synchronized(maskBitmaps) {
                    maskBitmaps[index] = bitmap
                }
            }
        }
    }
}
