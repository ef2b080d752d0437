/*
 * Binds the DIY complete screen. Both inflate forms lead to bind, which finds each child by id,
 * stops at the first absent one, and builds the binding around the ConstraintLayout root. Its
 * progressBar field is not a view but a nested binding over an included layout.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.bralerix.plugin.ad.AdContainerView
import com.ikeyboard.theme.silver.pink.minny.R
import com.quaberia.diy.theme.preview.KeyboardViewLayout

/** Views of layout activity_diy_complete. */
class ActivityDiyCompleteBinding(
    private val rootView: ConstraintLayout,
    @JvmField val adContainer: AdContainerView,
    @JvmField val btnAction: AppCompatButton,
    @JvmField val ivBack: AppCompatImageView,
    @JvmField val keyboardView: KeyboardViewLayout,
    @JvmField val progressBar: LayoutDiySaveProgressBinding,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * This form inflates with no parent, so the root's own layout_ attributes are not applied.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityDiyCompleteBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityDiyCompleteBinding {
            // The layout is inflated with attach false and added by hand, because inflating with
            // attach true returns the parent, while bind needs the layout's own root.
            val root = inflater.inflate(R.layout.activity_diy_complete, parent, false)
            // With a null parent the safe call skips the add, so attachToParent then has no
            // effect.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Throws NullPointerException naming the first view that [view] lacks. */
        @JvmStatic
        fun bind(view: View): ActivityDiyCompleteBinding {
            val adContainer = ViewBindings.findChildViewById<AdContainerView>(view, R.id.adContainer) ?: throw missing(view, R.id.adContainer)
            val btnAction = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btnAction) ?: throw missing(view, R.id.btnAction)
            val ivBack = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivBack) ?: throw missing(view, R.id.ivBack)
            val keyboardView = ViewBindings.findChildViewById<KeyboardViewLayout>(view, R.id.keyboardView) ?: throw missing(view, R.id.keyboardView)
            // The progressBar id marks an included layout; its root is passed to
            // LayoutDiySaveProgressBinding.bind, which finds the inner views. The ConstraintLayout
            // cast throws ClassCastException for any other root class.
            return ActivityDiyCompleteBinding(view as ConstraintLayout, adContainer, btnAction, ivBack, keyboardView, LayoutDiySaveProgressBinding.bind(ViewBindings.findChildViewById<View>(view, R.id.progressBar) ?: throw missing(view, R.id.progressBar)))
        }

        /**
         * getResourceName gives the id's full package:type/entry name, so the message points at
         * the exact layout entry.
         */
        private fun missing(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
