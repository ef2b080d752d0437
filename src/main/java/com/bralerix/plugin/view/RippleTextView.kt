/*
 * Sets itself clickable at construction and, only when no background came from XML or a style,
 * takes the drawable that the context theme's selectableItemBackground resolves to.
 */
package com.bralerix.plugin.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView

/**
 * A clickable text view that shows the theme's ripple when pressed.
 */
class RippleTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        isClickable = true
        // A background set in layout is kept; if the attribute does not resolve, the view stays
        // without a background.
        if (background == null) {
            val value = TypedValue()
            if (context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)) {
                background = context.getDrawable(value.resourceId)
            }
        }
    }
}
