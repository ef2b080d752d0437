/*
 * Sizes a card so that its width to height ratio never exceeds 0.56. A wider space shrinks the
 * width to height * 0.56; otherwise the height becomes width / 0.56. For example, 1080x1600
 * (0.675) becomes 896 wide. A height of 0 takes the second branch.
 */
package com.bralerix.ui.maker

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.cardview.widget.CardView

class PhotoMakerViewContainer : CardView {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        if (height > 0 && width / height.toFloat() > 0.56) {
            super.onMeasure(MeasureSpec.makeMeasureSpec((height * 0.56).toInt(), MeasureSpec.EXACTLY), heightMeasureSpec)
        } else {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((width / 0.56).toInt(), MeasureSpec.EXACTLY))
        }
    }
}
