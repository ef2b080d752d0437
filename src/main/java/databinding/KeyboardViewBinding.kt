/*
 * Exposes the DIY keyboard preview's keys, tags, icons, toolbar and popup views as fields, stored
 * exactly as passed with no lookup or check. Parameters run in name order, not numeric order: tv1
 * is followed by tv10 through tv19 and only then by tv2, and tag1 is followed by tag10. Dozens of
 * these are AppCompatTextView, so a caller listing them 1, 2, 3 would still compile but put tv10's
 * view into the tv2 field. The numbering also has gaps (icon1 then icon4, icon8 but no icon7,
 * function3 to function6), so a key's field cannot be found by counting.
 */
package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** Views of layout item_keyboard_view_layout, the DIY keyboard preview. */
class KeyboardViewBinding(
    private val rootView: ConstraintLayout,
    @JvmField val addition: View,
    @JvmField val background: AppCompatImageView,
    @JvmField val divider1: View,
    @JvmField val divider2: View,
    @JvmField val flKbToolbar: FrameLayout,
    @JvmField val function3: AppCompatTextView,
    @JvmField val function4: AppCompatTextView,
    @JvmField val function5: AppCompatTextView,
    @JvmField val function6: AppCompatTextView,
    @JvmField val icon1: AppCompatImageView,
    @JvmField val icon4: AppCompatImageView,
    @JvmField val icon5: AppCompatImageView,
    @JvmField val icon6: AppCompatImageView,
    @JvmField val icon8: AppCompatImageView,
    @JvmField val iconContainer4: FrameLayout,
    @JvmField val iconContainer5: FrameLayout,
    @JvmField val iconContainer6: FrameLayout,
    @JvmField val iconContainer8: FrameLayout,
    /** The layout's root again, as the keyboard area. */
    @JvmField val kbRoot: ConstraintLayout,
    @JvmField val keyTagContainer1: FrameLayout,
    @JvmField val keyTagContainer10: FrameLayout,
    @JvmField val keyTagContainer2: FrameLayout,
    @JvmField val keyTagContainer3: FrameLayout,
    @JvmField val keyTagContainer4: FrameLayout,
    @JvmField val keyTagContainer5: FrameLayout,
    @JvmField val keyTagContainer6: FrameLayout,
    @JvmField val keyTagContainer7: FrameLayout,
    @JvmField val keyTagContainer8: FrameLayout,
    @JvmField val keyTagContainer9: FrameLayout,
    @JvmField val layoutButtonAnimator: FrameLayout,
    @JvmField val layoutFunction: LinearLayout,
    @JvmField val popup: FrameLayout,
    @JvmField val popupContent: FrameLayout,
    @JvmField val tag1: AppCompatTextView,
    @JvmField val tag10: AppCompatTextView,
    @JvmField val tag2: AppCompatTextView,
    @JvmField val tag3: AppCompatTextView,
    @JvmField val tag4: AppCompatTextView,
    @JvmField val tag5: AppCompatTextView,
    @JvmField val tag6: AppCompatTextView,
    @JvmField val tag7: AppCompatTextView,
    @JvmField val tag8: AppCompatTextView,
    @JvmField val tag9: AppCompatTextView,
    @JvmField val tv1: AppCompatTextView,
    @JvmField val tv10: AppCompatTextView,
    @JvmField val tv11: AppCompatTextView,
    @JvmField val tv12: AppCompatTextView,
    @JvmField val tv13: AppCompatTextView,
    @JvmField val tv14: AppCompatTextView,
    @JvmField val tv15: AppCompatTextView,
    @JvmField val tv16: AppCompatTextView,
    @JvmField val tv17: AppCompatTextView,
    @JvmField val tv18: AppCompatTextView,
    @JvmField val tv19: AppCompatTextView,
    @JvmField val tv2: AppCompatTextView,
    @JvmField val tv20: AppCompatTextView,
    @JvmField val tv21: AppCompatTextView,
    @JvmField val tv22: AppCompatTextView,
    @JvmField val tv23: AppCompatTextView,
    @JvmField val tv24: AppCompatTextView,
    @JvmField val tv25: AppCompatTextView,
    @JvmField val tv26: AppCompatTextView,
    @JvmField val tv27: AppCompatTextView,
    @JvmField val tv3: AppCompatTextView,
    @JvmField val tv4: AppCompatTextView,
    @JvmField val tv5: AppCompatTextView,
    @JvmField val tv6: AppCompatTextView,
    @JvmField val tv7: AppCompatTextView,
    @JvmField val tv8: AppCompatTextView,
    @JvmField val tv9: AppCompatTextView,
) : ViewBinding {
    // Returns the same ConstraintLayout that popupContainer exposes, so views added through
    // popupContainer become children of the root the host attaches. kbRoot is a separate argument
    // and is never compared with rootView, so the two agree only if the caller passes the same
    // instance to both.
    override fun getRoot(): ConstraintLayout = rootView

    /** What key effect bitmaps are dropped into: the keyboard's root, which holds the keys they rise from. */
    val popupContainer: ConstraintLayout
        get() = rootView
}
