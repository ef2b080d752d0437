package com.bralerix.ui.wallpaper.detail

import android.content.Context
import android.util.AttributeSet
import android.util.Size
import android.view.View
import androidx.cardview.widget.CardView

/**
 * wallpaper preview container
 */

class WallpaperPreviewContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {
    /** Width-to-height ratio of the previewed wallpaper; 9:16 until [setWallpaperSize] gives one. */
    private var aspect = 9.0 / 16

    /** What the preview shows, as the detail page set it. */
    private var type = 0

    fun setWallpaperSize(size: Size) {
        if (size.width > 0 && size.height > 0) {
            aspect = size.width.toDouble() / size.height
            requestLayout()
        }
    }

    fun setCustomRadius(radius: Float) {
        setRadius(radius)
    }

    fun setPreviewType(type: Int) {
        this.type = type
    }

    /**
     * Keeps the wallpaper's width-to-height ratio (9:16 by default) inside the offered space. For 1200x1600 the ratio is 0.75
     * > 0.5625, so the width becomes 900. For 1080x2400 the height becomes 1080 / 0.5625 = 1920.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val ratio = widthSize.toFloat() / heightSize
        // A zero height size falls through to deriving the height from the width.
        if (heightSize > 0 && ratio > aspect) {
            val width = heightSize * aspect
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(width.toInt(), MeasureSpec.EXACTLY),
                heightMeasureSpec
            )
        } else {
            val height = widthSize / aspect
            super.onMeasure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(height.toInt(), MeasureSpec.EXACTLY)
            )
        }
    }
}
