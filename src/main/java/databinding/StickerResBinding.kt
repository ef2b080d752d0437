/*
 * Holds one sticker pack row, stored as passed: five RatioCardView frames with matching image0 to
 * image4, plus count and title text. The frames and images are separate fields rather than arrays,
 * so code touching all five names each one. The add and added buttons are distinct fields, and
 * nothing here chooses which one shows.
 */
package databinding

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.bralerix.widget.RatioCardView

/** Views of layout item_sticker_list_res: a sticker pack's title, five previews, their count and add buttons. */
class StickerResBinding(
    private val rootView: ConstraintLayout,
    @JvmField val addButton: AppCompatTextView,
    @JvmField val addedButton: AppCompatTextView,
    @JvmField val frame0: RatioCardView,
    @JvmField val frame1: RatioCardView,
    @JvmField val frame2: RatioCardView,
    @JvmField val frame3: RatioCardView,
    @JvmField val frame4: RatioCardView,
    @JvmField val image0: AppCompatImageView,
    @JvmField val image1: AppCompatImageView,
    @JvmField val image2: AppCompatImageView,
    @JvmField val image3: AppCompatImageView,
    @JvmField val image4: AppCompatImageView,
    @JvmField val countText: TextView,
    @JvmField val titleText: AppCompatTextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
