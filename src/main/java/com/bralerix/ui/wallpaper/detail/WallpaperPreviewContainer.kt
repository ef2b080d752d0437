package com.bralerix.ui.wallpaper.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.cardview.widget.CardView

/**
 * wallpaper preview container
 */

class WallpaperPreviewContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {
    /**
     * Keeps a 9:16 width-to-height ratio inside the offered space. For 1200x1600 the ratio is 0.75
     * > 0.5625, so the width becomes 900. For 1080x2400 the height becomes 1080 / 0.5625 = 1920.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val ratio = widthSize.toFloat() / heightSize
        // A zero height size falls through to deriving the height from the width.
        if (heightSize > 0 && ratio > 1.0 * 9 / 16) {
            val width = heightSize * 1.0 * 9 / 16
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(width.toInt(), MeasureSpec.EXACTLY),
                heightMeasureSpec
            )
        } else {
            val height = widthSize / (9.0 / 16)
            super.onMeasure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(height.toInt(), MeasureSpec.EXACTLY)
            )
        }
    }
}
