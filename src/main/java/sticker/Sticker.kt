package sticker

import android.graphics.Canvas

interface Sticker {

    fun canScale(): Boolean

    fun scale(scaleFactor: Float)

    fun translate(dx: Float, dy: Float)

    /**
     * mapped points of this sticker.
     */
    fun getPoints(): FloatArray?

    fun isFixedSize(): Boolean

    /**
     * Rotates by rotateDegrees around the pivot point (px, py).
     */
    fun rotate(rotateDegrees: Float, px: Float, py: Float)

    fun draw(canvas: Canvas)

    fun layout(width: Int, height: Int)

    /** Whether the layer is left out when the editor's layers are drawn into one picture. */
    fun isHidden(): Boolean = false
}
