package theme.ai.dialog

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text button of the AI unlock dialogs (their close button) with a start icon that can be
 * hidden; subscribers get it without the icon.
 */
class IconTextButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    private var icon: Drawable? = null

    fun setDrawableVisible(visible: Boolean) {
        val drawables = compoundDrawablesRelative
        if (drawables[0] != null) icon = drawables[0]
        setCompoundDrawablesRelativeWithIntrinsicBounds(if (visible) icon else null, drawables[1], drawables[2], drawables[3])
    }
}
