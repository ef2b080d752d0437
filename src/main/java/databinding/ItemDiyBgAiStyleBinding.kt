/*
 * Keeps one style cell's preview and title beside its root; nothing is looked up, so the caller
 * passes views from the same inflated item.
 */
package databinding

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** Views of layout item_diy_bg_ai_style. */
class ItemDiyBgAiStyleBinding(
    private val rootView: ConstraintLayout,
    @JvmField val ivPreview: AppCompatImageView,
    @JvmField val tvTitle: AppCompatTextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
