package app.databinding

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The home row's keyboard preview box; [refresh] redraws it with the current theme. */
class KeyboardPreviewContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    fun refresh() {
        requestLayout()
        invalidate()
    }
}
