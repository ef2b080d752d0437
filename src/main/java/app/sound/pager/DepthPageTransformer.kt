/*
 * Scales ViewPager2 pages from minScale up to full size by their offset from the center. The pivot
 * slides toward the page edge that faces the center. Pages more than one page away stay at
 * minScale.
 */
package app.sound.pager

import android.view.View
import androidx.viewpager2.widget.ViewPager2

class DepthPageTransformer @JvmOverloads constructor(
    var minScale: Float = 0.85f,
) : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        val pageWidth = page.width
        page.pivotY = (page.height / 2).toFloat()
        page.pivotX = (pageWidth / 2).toFloat()
        if (position < -1.0f) {
            page.scaleX = minScale
            page.scaleY = minScale
            page.pivotX = pageWidth.toFloat()
            return
        }
        if (position <= 1.0f) {
            if (position < 0.0f) {
                // Scale rises linearly from minScale at -1 to 1 at 0; with 0.85 and position -0.5,
                // the scale is 0.925 and pivotX is 0.75 of the width.
                val scale = ((position + 1.0f) * (1.0f - minScale)) + minScale
                page.scaleX = scale
                page.scaleY = scale
                page.pivotX = pageWidth * (0.5f + (0.5f * (-position)))
                return
            }
            // This value is the pivot X, which moves from the page center at 0 to the left edge at
            // 1.
            val scale2 = (((1.0f - position) * 0.5f) * pageWidth)
            val scale = (1.0f - minScale) * (1.0f - position) + minScale
            page.scaleX = scale
            page.scaleY = scale
            page.pivotX = scale2
            return
        }
        page.pivotX = 0.0f
        page.scaleX = minScale
        page.scaleY = minScale
    }
}
