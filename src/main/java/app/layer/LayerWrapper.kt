package app.layer

import android.graphics.Canvas
import sticker.Sticker

/**
 * Forwards every Sticker call to the wrapped layer. Only draw, canScale and isFixedSize can be
 * overridden, so subclasses can add drawing or hide the layer without touching its geometry.
 */
open class LayerWrapper(val layer: Sticker) : Sticker {

    // isFixedSize of the wrapped layer, captured once when it is wrapped
    val visible: Boolean = layer.isFixedSize()

    override fun canScale(): Boolean = layer.canScale()

    override fun isFixedSize(): Boolean = visible

    final override fun scale(scaleFactor: Float) {
        layer.scale(scaleFactor)
    }

    final override fun translate(dx: Float, dy: Float) {
        layer.translate(dx, dy)
    }

    final override fun rotate(rotateDegrees: Float, px: Float, py: Float) {
        layer.rotate(rotateDegrees, px, py)
    }

    override fun draw(canvas: Canvas) {
        layer.draw(canvas)
    }

    final override fun layout(width: Int, height: Int) {
        layer.layout(width, height)
    }

    final override fun getPoints(): FloatArray? {
        return layer.getPoints()
    }
}
