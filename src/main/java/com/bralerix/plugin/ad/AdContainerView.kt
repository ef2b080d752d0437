/*
 * A CardView that styles itself from its XML attributes when inflated. Background type 1 gives a
 * flat, square, transparent card. Any other type gives a rounded, flat card filled with
 * backgroundColor.
 */
package com.bralerix.plugin.ad

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet

import androidx.annotation.ColorInt
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.ikeyboard.theme.silver.pink.minny.R

class AdContainerView(context: Context, attrs: AttributeSet) :
    CardView(context, attrs) {

    /**
     * Public field that holds the resolved color after init.
     */
    @JvmField
    @ColorInt
    var backgroundColor: Int = Color.WHITE

    init {
        // Attributes are read by index (0 for the type, 1 for the color), which relies on the
        // attribute order declared in the styleable.
        val a = context.obtainStyledAttributes(attrs, R.styleable.AdContainerView, 0, 0)
        val bgType = a.getInt(0, 0)
        backgroundColor = a.getColor(1, Color.WHITE)
        a.recycle()
        val radius = resources.getDimensionPixelSize(R.dimen.ad_container_default_radius).toFloat()

        // For type 0, a white color, whether left at the default or set explicitly, is swapped for
        // the normal ad background color. An explicit white therefore cannot be kept.
        if (bgType == 0 && this.backgroundColor == Color.WHITE) {
            this.backgroundColor =
                ContextCompat.getColor(context, R.color.ad_container_normal_bg_color)
        }

        // Elevation is zeroed in both branches, so neither style casts a shadow.
        if (bgType == 1) {
            setRadius(0.0f)
            setElevation(0.0f)
            setMaxCardElevation(0.0f)
            setCardBackgroundColor(Color.TRANSPARENT)
        } else {
            setRadius(radius)
            setElevation(0f)
            setMaxCardElevation(0f)
            setCardBackgroundColor(this.backgroundColor)
        }
    }
}
