package app.layer

import android.graphics.Canvas
import sticker.Sticker

/**
 * Forwards every Sticker call to the wrapped layer. Only draw, isReady and isVisible can be
 * overridden, so subclasses can add drawing or hide the layer without touching its geometry.
 */
open class LayerWrapper(val layer: Sticker) : Sticker {

    // Visibility of the wrapped layer, captured once when it is wrapped
    val visible: Boolean = layer.isVisible

    override val isReady: Boolean
        get() = layer.isReady

    override val isVisible: Boolean
        get() = visible

    final override fun setAlpha(alpha: Float) {
        layer.setAlpha(alpha)
    }

    final override fun translate(deltaX: Float, deltaY: Float) {
        layer.translate(deltaX, deltaY)
    }

    final override fun rotate(degrees: Float, pivotX: Float, pivotY: Float) {
        layer.rotate(degrees, pivotX, pivotY)
    }

    override fun draw(canvas: Canvas) {
        layer.draw(canvas)
    }

    final override fun setSize(width: Int, height: Int) {
        layer.setSize(width, height)
    }

    final override fun getMatrix(): FloatArray {
        return layer.getMatrix()
    }
}
