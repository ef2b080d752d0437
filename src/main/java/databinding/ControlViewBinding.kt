/*
 * Wraps a slider control's icon and seek bar. bind finds both by id inside the given view and
 * throws, naming the id, at the first one that is absent. The root stays a plain View, because the
 * children are merged into whatever layout holds them.
 */
package databinding

import android.view.View
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.ikeyboard.theme.silver.pink.minny.R

/** Views of layout item_diy_control_view, merged into the control layout that inflates it. */
class ControlViewBinding(
    private val rootView: View,
    @JvmField val icon: AppCompatImageView,
    @JvmField val seekBar: SeekBar,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /** Throws NullPointerException naming the first view that [view] lacks. */
        @JvmStatic
        fun bind(view: View): ControlViewBinding {
            val icon = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.icon) ?: throw missing(view, R.id.icon)
            val seekBar = ViewBindings.findChildViewById<SeekBar>(view, R.id.seekBar) ?: throw missing(view, R.id.seekBar)
            // The cast to View always succeeds, so no particular layout class is required of the
            // root.
            return ControlViewBinding(view as View, icon, seekBar)
        }

        private fun missing(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
