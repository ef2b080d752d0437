/*
 * There is no inflate here: the caller inflates the overlay itself and passes its root to bind.
 */
package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.ikeyboard.theme.silver.pink.minny.R

/** Views of layout layout_diy_save_progress, the saving overlay. */
class LayoutDiySaveProgressBinding(
    private val rootView: FrameLayout,
    @JvmField val tvMessage: AppCompatTextView,
    @JvmField val progressBar: ProgressBar,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        /** Throws NullPointerException naming the first view that [view] lacks. */
        @JvmStatic
        fun bind(view: View): LayoutDiySaveProgressBinding {
            val tvMessage = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvMessage) ?: throw missing(view, R.id.tvMessage)
            val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressBar) ?: throw missing(view, R.id.progressBar)
            // The cast runs after both lookups, so a root that is not a FrameLayout fails with
            // ClassCastException only after both children were found.
            return LayoutDiySaveProgressBinding(view as FrameLayout, tvMessage, progressBar)
        }

        /**
         * The message shows the full resource name instead of the raw integer. getResourceName
         * itself throws if the ID is unknown.
         */
        private fun missing(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
