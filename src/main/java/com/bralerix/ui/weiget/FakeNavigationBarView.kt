package com.bralerix.ui.weiget

import android.content.Context
import android.util.AttributeSet

/**
 * An empty view as tall as the system navigation bar.
 */
class FakeNavigationBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FakeStatusBarView(context, attrs, defStyleAttr) {

    override val dimenName: String = "navigation_bar_height"
}
