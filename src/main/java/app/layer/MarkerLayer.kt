/*
 * Wraps an OutlineLayer and draws up to three bitmaps centered on its corner points, on top of the
 * layer and its frame. drawCentered places each marker bitmap, and hitTest checks whether a touch
 * lands inside a marker's enlarged touch box. The two listeners and the three state flags are
 * stored on the layer and are not read by its drawing or hit-testing code.
 */
package app.layer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import com.bralerix.ui.maker.PhotoMakerView

class MarkerLayer(
    layer: OutlineLayer,
    val bitmapOne: Bitmap?,
    val bitmapTwo: Bitmap?,
    val bitmapThree: Bitmap?,
    val changeListener: PhotoMakerView.DeleteAction?,
    val releaseListener: PhotoMakerView.SingleClickAction?
) :
    LayerWrapper(layer) {

    companion object {
        // The touch area reaches 0.75 of the bitmap's size on each side of the center
        fun hitTest(
            centerX: Float,
            centerY: Float,
            bitmap: Bitmap?,
            x: Float,
            y: Float
        ): Boolean {
            // A corner whose marker bitmap is null cannot be hit.
            if (bitmap == null) {
                return false
            }
            // For example, a 40x40 bitmap centered at (100,100) gives the box 70..130 on both
            // axes, which is 1.5 times the bitmap's size.
            val halfWidth = bitmap.width.toFloat() * .75f
            val halfHeight = bitmap.height.toFloat() * .75f
            val rect = RectF(
                centerX - halfWidth,
                centerY - halfHeight,
                centerX + halfWidth,
                centerY + halfHeight
            )
            return rect.contains(x, y)
        }

        fun drawCentered(
            canvas: Canvas, centerX: Float, centerY: Float,
            bitmap: Bitmap
        ) {
            // The center is shifted back by half the bitmap's size, so a 40-wide bitmap centered
            // at x=100 is drawn from x=80.
            canvas.drawBitmap(
                bitmap, centerX - bitmap.width.toFloat() * .5f,
                centerY - bitmap.height.toFloat() * .5f, null
            )
        }
    }

    /**
     * Each flag starts false and does not change how the markers are drawn.
     */
    var hovered: Boolean = false
    var dragging: Boolean = false
    var moved: Boolean = false

    final override fun draw(canvas: Canvas) {
        // super.draw reaches OutlineLayer.draw, which draws the wrapped layer and then its frame,
        // so the markers end up on top.
        super.draw(canvas)
        // Markers sit on the first three corner points of the layer
        val matrix = layer.getPoints()!!
        // Null bitmaps are skipped; getPoints must return at least six values, and the !! above
        // throws if it returns null.
        bitmapOne?.run {
            drawCentered(canvas, matrix[0], matrix[1], this)
        }
        bitmapTwo?.run {
            drawCentered(canvas, matrix[2], matrix[3], this)
        }
        bitmapThree?.run {
            drawCentered(canvas, matrix[4], matrix[5], this)
        }
    }
}
