package databinding

import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding
import com.bralerix.widget.RatioCardView

/** Views of layout item_diy_ai_action_view_holder; its root card is also [cardView]. */
class ItemDiyAiActionViewHolderBinding(
    private val rootView: RatioCardView,
    @JvmField val ivAction: AppCompatImageView,
    @JvmField val cardView: RatioCardView,
) : ViewBinding {
    override fun getRoot(): RatioCardView = rootView
}
