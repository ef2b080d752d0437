/*
 * Builds and wraps the kaomoji list layout. inflate creates the tree and hands its root to bind,
 * which finds rvList and statusView by ID and throws if either is absent. The root stays private.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.bralerix.ui.weiget.StatusPageView
import com.ikeyboard.theme.silver.pink.minny.R

/** Views of layout fragment_kaomoji_list: the kaomoji list and its loading, empty and error status. */
class FragmentKaomojiListBinding(
    private val rootView: FrameLayout,
    @JvmField val rvList: RecyclerView,
    @JvmField val statusView: StatusPageView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentKaomojiListBinding {
            // Inflating with attachToParent false returns the layout root itself rather than the
            // parent, which the FrameLayout cast below depends on.
            val root = inflater.inflate(R.layout.fragment_kaomoji_list, parent, false)
            if (attachToParent) {
                // With a null parent, a request to attach is silently dropped.
                parent?.addView(root)
            }
            return bind(root as FrameLayout)
        }

        @JvmStatic
        fun bind(root: FrameLayout): FragmentKaomojiListBinding {
            val rvList = ViewBindings.findChildViewById<RecyclerView>(root, R.id.rvList)
                ?: throw NullPointerException("Missing required view with ID: rvList")
            val statusView = ViewBindings.findChildViewById<StatusPageView>(root, R.id.statusView)
                ?: throw NullPointerException("Missing required view with ID: statusView")
            return FragmentKaomojiListBinding(root, rvList, statusView)
        }
    }
}
