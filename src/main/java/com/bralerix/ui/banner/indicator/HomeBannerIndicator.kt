/*
 * Draws the home banner's page markers in a row from left to right. The selected page is a
 * gradient-filled rounded bar, and every other page is a solid circle. onMeasure sizes the view to
 * fit that row exactly, and onDraw walks the same layout. Both read the count and selected index
 * that BaseIndicator keeps in config.offsetX and config.offsetY.
 */
package com.bralerix.ui.banner.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import app.misc.CommonUtils
import app.ui.border.BorderStyle
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class HomeBannerIndicator @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseIndicator(context, attrs, defStyleAttr) {

    private var gradient: LinearGradient? = null
    private val gradientPaint = Paint()
    private val startColor = Color.parseColor("#FF01FFFD")
    private val endColor = Color.parseColor("#FF00FE72")

    /**
     * Both radii are half of config.strokeWidth and are fixed at construction, so a later
     * strokeWidth change does not resize the circles.
     */
    private val normalRadius: Int
    private val selectedRadius: Int

    init {
        mPaint.style = Paint.Style.FILL
        // config.cornerRadius serves as the gap after each item.
        config.cornerRadius = CommonUtils.dpToPx(2f)
        gradientPaint.isAntiAlias = true
        gradientPaint.style = Paint.Style.FILL
        normalRadius = (config.strokeWidth / 2)
        selectedRadius = (config.strokeWidth / 2)
    }

    override fun getIndicatorConfig(): BorderStyle {
        return config
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val count = config.offsetX
        // With one page or none, nothing is drawn.
        if (count <= 1) {
            return
        }
        var xMargin = 0f

        for (i in 0 until count) {
            mPaint.color = if (config.offsetY == i) config.endColor else config.startColor
            val width = if (config.offsetY == i) config.shadowRadius else config.strokeWidth
            val height = if (config.offsetY == i) selectedRadius else normalRadius
            if (config.offsetY == i) {
                // The shader is built once, on the first draw, and then reused, so later changes
                // to shadowRadius or shadowSpread keep the old gradient.
                if (gradient == null) {
                    val w = config.shadowRadius
                    val h = config.shadowSpread
                    // At 270 degrees cos is about 0 and sin is -1. With w=30 and h=6 the
                    // half-diagonal is about 15.3, so the line runs from about (0, -15.3) to
                    // (45.3, 6).
                    val radians = Math.toRadians(270.0)
                    val c = sqrt((h * h + w * w).toDouble()).toFloat()
                    val half = (c / 2).toDouble()
                    val x0 = 0f + (cos(radians) * half).toFloat()
                    val y0 = 0f + (sin(radians) * half).toFloat()
                    val x1 = w.toFloat() - (sin(radians) * half).toFloat()
                    val y1 = h.toFloat() - (cos(radians) * half).toFloat()
                    val curGradient = LinearGradient(x0, y0, x1, y1, startColor, endColor, Shader.TileMode.CLAMP)
                    gradient = curGradient
                    gradientPaint.shader = curGradient
                }

                val rectF = RectF(xMargin, 0f, width + xMargin, config.shadowSpread.toFloat())
                canvas.drawRoundRect(rectF, height.toFloat(), height.toFloat(), gradientPaint)
            } else {
                // Each circle touches the top edge, with its centre at (xMargin + r, r) where r is
                // strokeWidth / 2.
                canvas.drawCircle(xMargin + height, height.toFloat(), height.toFloat(), mPaint)
            }

            xMargin += (width + config.cornerRadius).toFloat()
        }

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec) // must
        val count = config.offsetX
        if (count <= 1) {
            return
        }

        // The width mirrors onDraw: one bar plus count-1 circles and gaps. For example, count 3,
        // shadowRadius 30, strokeWidth 12 and a gap of 6 give 30 + 12 + 24 = 66.
        setMeasuredDimension(
                (config.shadowRadius
                        + config.cornerRadius * (count - 1)
                        + config.strokeWidth * (count - 1)), config.shadowSpread)

    }

}
