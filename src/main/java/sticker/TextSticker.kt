/*
 * Draws a string with a shared Paint whose style is set from outside, at the canvas origin with
 * the baseline at y = 0.
 */
package sticker

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint

class TextSticker : Sticker {

    var text: String? = null

    /** Colour, alpha, shader and typeface the maker view sets; the text is drawn with it. */
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun canScale(): Boolean {
        return false
    }

    override fun scale(scaleFactor: Float) {
        throw NullPointerException()
    }

    override fun translate(dx: Float, dy: Float) {
        throw NullPointerException()
    }

    override fun getPoints(): FloatArray? {
        return null
    }

    override fun isFixedSize(): Boolean {
        return false
    }

    override fun rotate(rotateDegrees: Float, px: Float, py: Float) {
        throw NullPointerException()
    }

    override fun draw(canvas: Canvas) {
        // Restoring in finally puts the canvas back to its saved state even if drawText throws; a
        // null text draws as an empty string.
        val count = canvas.save()
        canvas.concat(null as Matrix?)
        try {
            canvas.drawText(text ?: "", 0f, 0f, paint)
        } finally {
            canvas.restoreToCount(count)
        }
    }

    override fun layout(width: Int, height: Int) {
        throw NullPointerException()
    }

}
