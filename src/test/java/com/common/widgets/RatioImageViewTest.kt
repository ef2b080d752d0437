package com.common.widgets

import android.view.View.MeasureSpec
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RatioImageViewTest {
    @Test
    fun heightFollowsWidthAtTheRatio() {
        val view = RatioImageView(RuntimeEnvironment.getApplication())
        view.ratio = 2f
        view.measure(
            MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        assertEquals(300, view.measuredWidth)
        assertEquals(150, view.measuredHeight)
    }
}
