/*
 * Keeps one sound cell's views as passed, without lookup or checks. The loading background and the
 * ProgressBar are separate fields, so each is toggled separately.
 */
package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding

/** Views of layout item_diy_sound_view_holder. */
class ItemDiySoundViewHolderBinding(
    private val rootView: FrameLayout,
    @JvmField val bgLoading: View,
    @JvmField val bgSelected: View,
    @JvmField val ivContent: AppCompatImageView,
    @JvmField val ivSelected: AppCompatImageView,
    @JvmField val loadingBar: ProgressBar,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
}
