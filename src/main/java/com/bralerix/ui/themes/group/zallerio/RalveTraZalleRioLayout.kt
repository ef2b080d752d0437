package com.bralerix.ui.themes.group.zallerio

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * A row of font samples in a theme group page; [setIndex] marks which one is chosen.
 */
class RalveTraZalleRioLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    var index: Int = -1
        private set

    /** Selects the child at [index] and clears the others; null clears all. */
    fun setIndex(index: Int?) {
        this.index = index ?: -1
        for (i in 0 until childCount) {
            getChildAt(i).isSelected = i == this.index
        }
    }
}
