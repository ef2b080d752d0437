/*
 * Draws the image through a rounded-rectangle clip, keeping the ratio sizing of the base class.
 * The radius is read once from the layout attribute, and each draw rebuilds the clip path from the
 * current size.
 */
package com.bralerix.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import com.common.widgets.RatioImageView
import com.ikeyboard.theme.silver.pink.minny.R

/** A [RatioImageView] that clips its content to rounded corners (app:common_corner_radius). */
class RoundedRatioImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RatioImageView(context, attrs, defStyleAttr) {

    private val clipPath = Path()
    private val bounds = RectF()
    private val cornerRadius: Float

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.RoundedRatioImageView)
        // Falls back to 8dp in pixels when the attribute is unset; at density 3 that is 24px.
        cornerRadius = array.getDimension(
            R.styleable.RoundedRatioImageView_common_corner_radius,
            8 * resources.displayMetrics.density
        )
        array.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
        // The path is rebuilt on every draw, so a resize is picked up without a new allocation.
        clipPath.reset()
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW)
        // Saving and restoring keeps the clip to this view's own drawing.
        canvas.save()
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        canvas.restore()
    }
}
