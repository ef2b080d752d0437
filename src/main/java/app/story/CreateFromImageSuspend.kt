/*
 * Loads the bitmap at `url` and wraps it as one center-cropped `HiddenLayer` covering `FULL_RECT`
 * inside an `ImageStack`. If loading returns null, it returns an empty `ImageStack` instead.
 */
package app.story

import android.graphics.RectF
import android.widget.ImageView
import app.ContextHolder
import app.layer.HiddenLayer
import sticker.BitmapSticker
import app.util5.ImageHelpers

suspend fun createFromImageSuspend(url: String, rect: RectF) = run {
    val context = ContextHolder.instance.context
    val bitmap = ImageHelpers.loadBitmap(url, context)
    if (bitmap != null) {
        ImageStack(
            HiddenLayer(BitmapSticker(bitmap, ImageView.ScaleType.CENTER_CROP, ImageStack.FULL_RECT, rect, 0))
        )
    } else {
        ImageStack()
    }
}
