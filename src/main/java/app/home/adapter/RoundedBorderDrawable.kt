/*
 * Draws a rounded-rectangle border whose band is `inset` pixels wide, filled with an optional
 * horizontal gradient. Each draw fills the outer rounded path in an offscreen layer, then erases
 * the inner path with CLEAR, so only the band stays visible. The paths, shader and layer rectangle
 * are rebuilt only when the bounds' width or height changes. For that reason, set `radius` and
 * `gradientColors` before the first draw at a given size.
 */
package app.home.adapter

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable

class RoundedBorderDrawable(
    inset: Int,
) : Drawable() {

    var gradientColors: IntArray? = null
    var radius = 0f
    private val outerPath = Path()
    private val innerPath = Path()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val insetLeft = inset
    private val insetTop = inset
    private val insetRight = inset
    private val insetBottom = inset

    /**
     * Offscreen layer area, sized to the full bounds and cached with the paths.
     */
    private var layerRect: RectF? = null
    /**
     * Both sizes start as null, so the first draw always builds the paths.
     */
    private var lastWidth: Int? = null
    private var lastHeight: Int? = null

    override fun draw(canvas: Canvas) {
        val w = bounds.width()
        val h = bounds.height()

        // 仅当尺寸变化时才重建路径和渐变
        if (lastWidth != w || lastHeight != h) {
            outerPath.reset()
            innerPath.reset()

            val outerRadius = radius
            outerPath.addRoundRect(
                0f,
                0f,
                w.toFloat(),
                h.toFloat(),
                outerRadius,
                outerRadius,
                Path.Direction.CW
            )
            // The inner rectangle uses the same corner radius as the outer one. With w=100, h=40
            // and inset=4 it spans (4,4)-(96,36), leaving a 4px band on every side.
            innerPath.addRoundRect(
                insetLeft.toFloat(),
                insetTop.toFloat(),
                (w - insetRight).toFloat(),
                (h - insetBottom).toFloat(),
                radius,
                radius,
                Path.Direction.CW
            )

            // When no colors are set, the paint keeps no shader and fills with its own color.
            gradientColors?.let {
                paint.shader = LinearGradient(
                    0f, 0f, w.toFloat(), 0f,
                    it, null, Shader.TileMode.REPEAT
                )
            }

            layerRect = RectF(0f, 0f, w.toFloat(), h.toFloat())
            lastWidth = w
            lastHeight = h
        }

        // The layer keeps the CLEAR pass from erasing whatever is already on the canvas beneath
        // this drawable.
        val saveCount = canvas.saveLayer(layerRect, null, Canvas.ALL_SAVE_FLAG)
        canvas.drawPath(outerPath, paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        canvas.drawPath(innerPath, paint)
        // Reset the transfer mode so the next outer fill draws normally instead of clearing.
        paint.xfermode = null
        canvas.restoreToCount(saveCount)
    }

    override fun setAlpha(alpha: Int) {
        // 不需要实现
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // 不需要实现
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.UNKNOWN
}
