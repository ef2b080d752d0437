/*
 * Places a bitmap on a canvas through one Matrix and keeps the screen positions of its four
 * corners in step with that matrix. layout resets the state and fits the bitmap into a preset area
 * according to the scale type. scale, translate and rotate then add to the same matrix. After each
 * change the bitmap's own corners in originalPoints are mapped again into mappedPoints, which
 * getPoints hands out. translate only commits a move if the moved sticker would still intersect
 * the safe zone.
 */
package sticker

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.widget.ImageView.ScaleType
import app.ui.util.Transform
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToInt

/**
 * presetRect holds fractions of the size given to layout; mode 1 allows scaling unless frozen, and
 * mode 0 reports a fixed size.
 */
class BitmapSticker(
    var bitmap: Bitmap,
    val scaleType: ScaleType,
    val presetRect: RectF,
    val safeZone: RectF,
    val mode: Int
) : Sticker {

    /**
     * Full transform of the sticker, used both for drawing and for computing mappedPoints.
     */
    val matrix = Matrix()
    /**
     * Scratch copy, so a translation can be tried out without touching matrix.
     */
    val tempMatrix = Matrix()
    /**
     * Corner positions under the trial translation, read only inside translate.
     */
    val corners = FloatArray(8)

    // corner coordinates of the bitmap: (0,0), (w,0), (w,h), (0,h)
    val originalPoints = FloatArray(8) {
        when(it) {
            2, 4 -> bitmap.width.toFloat()
            5, 7 -> bitmap.height.toFloat()
            else -> 0f
        }
    }

    val mappedPoints = FloatArray(8)

    /**
     * Only canScale checks this; scale, translate and rotate still apply when it is set.
     */
    var frozen = false


    override fun canScale() = mode == 1 && !frozen

    /**
     * The pivot is the mapped (0,0) corner, so the bitmap's top-left corner stays in place while
     * it grows or shrinks.
     */
    override fun scale(scaleFactor: Float) {
        matrix.postScale(scaleFactor, scaleFactor, mappedPoints[0], mappedPoints[1])
        matrix.mapPoints(mappedPoints, originalPoints)
    }

    override fun translate(dx: Float, dy: Float) {
        tempMatrix.set(matrix)
        tempMatrix.postTranslate(dx, dy)

        tempMatrix.mapPoints(corners, originalPoints)

        var left = Float.POSITIVE_INFINITY
        var right = Float.NEGATIVE_INFINITY
        var top = Float.POSITIVE_INFINITY
        var bottom = Float.NEGATIVE_INFINITY

        // The array holds x,y pairs, so i steps over the y entries and i - 1 is the matching x.
        var i = 1
        while (i < corners.size) {
            val x = corners[i - 1].round(1)
            val y = corners[i].round(1)
            left = min(x, left)
            top = min(y, top)
            right = max(x, right)
            bottom = max(y, bottom)
            i += 2
        }

        val rect = RectF(left, top, right, bottom).apply { sort() }

        // the move is applied only while the sticker still overlaps the safe zone
        if (RectF.intersects(rect, safeZone)) {
            matrix.postTranslate(dx, dy)
            matrix.mapPoints(mappedPoints, originalPoints)
        }
    }

    /**
     * For example, with one place 12.345f becomes 123.45, rounds to 123, and the result is 12.3.
     */
    private fun Float.round(decimalPlace: Int): Float {
        val scale = 10f.pow(decimalPlace)
        return (this * scale).roundToInt() / scale
    }

    override fun getPoints() = mappedPoints

    override fun isFixedSize() = mode == 0

    override fun rotate(rotateDegrees: Float, px: Float, py: Float) {
        matrix.postRotate(rotateDegrees, px, py)
        matrix.mapPoints(mappedPoints, originalPoints)
    }

    override fun draw(canvas: Canvas) {
        canvas.drawBitmap(bitmap, matrix, null)
    }

    /**
     * Example for FIT_CENTER: with a 1000x500 view and presetRect (0.1, 0.2, 0.5, 0.8), the preset
     * spans 100..500 by 100..400, so it is 400x300. A 200x100 bitmap gets scale min(2, 3) = 2 and
     * offsets dx 100, dy 150. CENTER_INSIDE caps the scale at 1, giving dx 200, dy 200.
     * CENTER_CROP takes max = 3, giving dx 0, dy 100.
     */
    override fun layout(width: Int, height: Int) {
        resetMatrices()

        val bitmapWidth = bitmap.width.toFloat()
        val bitmapHeight = bitmap.height.toFloat()

        val presetLeft = presetRect.left * width
        val presetTop = presetRect.top * height
        val presetRight = presetRect.right * width
        val presetBottom = presetRect.bottom * height

        var transform: Transform? = null
        when (scaleType) {
            ScaleType.FIT_CENTER -> {
                val presetWidth = presetRight - presetLeft
                val presetHeight = presetBottom - presetTop

                if (bitmapWidth > 0 && bitmapHeight > 0 && presetWidth > 0 && presetHeight > 0) {
                    val scale = min(presetWidth / bitmapWidth, presetHeight / bitmapHeight)
                    val dx = (presetWidth - bitmapWidth * scale) / 2f + presetLeft
                    val dy = (presetHeight - bitmapHeight * scale) / 2f + presetTop
                    transform = Transform(scale, dx, dy)
                }
            }

            ScaleType.CENTER_INSIDE -> {
                val presetWidth = presetRight - presetLeft
                val presetHeight = presetBottom - presetTop

                if (bitmapWidth > 0 && bitmapHeight > 0 && presetWidth > 0 && presetHeight > 0) {
                    val scale =
                        min(1f, min(presetWidth / bitmapWidth, presetHeight / bitmapHeight))
                    val dx = (presetWidth - bitmapWidth * scale) / 2f + presetLeft
                    val dy = (presetHeight - bitmapHeight * scale) / 2f + presetTop
                    transform = Transform(scale, dx, dy)
                }
            }
            ScaleType.CENTER_CROP -> {
                val presetWidth = presetRight - presetLeft
                val presetHeight = presetBottom - presetTop

                if (bitmapWidth > 0 && bitmapHeight > 0 && presetWidth > 0 && presetHeight > 0) {
                    val scale = max(presetWidth / bitmapWidth, presetHeight / bitmapHeight)
                    val dx = (presetWidth - bitmapWidth * scale) / 2f + presetLeft
                    val dy = (presetHeight - bitmapHeight * scale) / 2f + presetTop
                    transform = Transform(scale, dx, dy)
                }
            }
            else -> {

            }
        }

        // Other scale types and zero-sized bitmaps or presets get scale 0, which collapses every
        // mapped corner onto the origin.
        if (transform == null) {
            transform = Transform(0f, 0f, 0f)
        }

        // Scaling comes before translating, so dx and dy act as canvas pixels and are not scaled.
        matrix.postScale(transform.scale, transform.scale)
        matrix.postTranslate(transform.dx, transform.dy)
        matrix.mapPoints(mappedPoints, originalPoints)
    }

    /**
     * The corners are rebuilt from the current bitmap, so a bitmap replaced through the var
     * property takes effect at the next layout.
     */
    fun resetMatrices() {
        val bitmapWidth = bitmap.width.toFloat()
        val bitmapHeight = bitmap.height.toFloat()
        originalPoints.indices.forEach {
            originalPoints[it] = when (it) {
                2, 4 -> bitmapWidth
                5, 7 -> bitmapHeight
                else -> 0f
            }
        }

        mappedPoints.fill(0f)
        matrix.reset()
        tempMatrix.reset()
    }

}
