/*
 * A base banner-indicator view that keeps its pager state inside its BorderStyle config and
 * repaints or re-measures when the pager reports changes. setIndicatorSize stores the item count
 * in offsetX and the current page in offsetY, and onPageSelected updates offsetY. onPageScrolled
 * stores the scroll fraction in offset. Subclasses draw from these values, and getIndicatorView
 * places the view in a FrameLayout using config.shapeType and padding.
 */
package com.bralerix.ui.banner.indicator

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ui.border.BorderStyle
import indicator.IndicatorContainer

open class BaseIndicator : View, IndicatorContainer {

    var config: BorderStyle

    /**
     * Latest scroll fraction received by onPageScrolled.
     */
    var offset: Float = 0.toFloat()

    var mPaint: Paint

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {

    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.config = BorderStyle()
        mPaint = Paint()
        mPaint.isAntiAlias = true
        // Transparent until a subclass sets a color for each item.
        mPaint.color = Color.TRANSPARENT
    }

    final override fun onPageScrollStateChanged(state: Int) {}

    final override fun onPageScrolled(positionOffset: Float) {
        this.offset = positionOffset
        invalidate()
    }

    final override fun onPageSelected(position: Int) {
        getIndicatorConfig().offsetY = position
        invalidate()
    }

    /**
     * It calls requestLayout rather than invalidate because a subclass's measured width depends on
     * the count.
     */
    final override fun setIndicatorSize(count: Int, currentPosition: Int) {
        getIndicatorConfig().offsetX = count
        getIndicatorConfig().offsetY = currentPosition
        requestLayout()
    }

    override fun getIndicatorConfig(): BorderStyle {
        return config
    }

    override fun getIndicatorView(): View {
        // When config.visible is false, the current layout params are left as they are and the
        // view is still returned.
        if (getIndicatorConfig().visible) {
            val params = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            // 0 = left, 1 = center, 2 = right
            when (getIndicatorConfig().shapeType) {
                0 -> params.gravity = Gravity.START or Gravity.BOTTOM
                1 -> params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                2 -> params.gravity = Gravity.END or Gravity.BOTTOM
            }
            // A shapeType other than 0, 1 or 2 leaves the gravity at its default. Each padding
            // side becomes a margin inside the FrameLayout parent.
            params.leftMargin = getIndicatorConfig().padding.left
            params.rightMargin = getIndicatorConfig().padding.right
            params.topMargin = getIndicatorConfig().padding.top
            params.bottomMargin = getIndicatorConfig().padding.bottom
            this.layoutParams = params
        }

        return this
    }
}
