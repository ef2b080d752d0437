/*
 * Binds the image crop screen. inflate builds activity_image_crop and passes the root to bind,
 * which finds the apply button and the crop view by id and throws, naming the id, at the first one
 * that is absent.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.ikeyboard.theme.silver.pink.minny.R
import com.lyft.android.scissors.CropBorderView

/** Views of layout activity_image_crop, the crop screen of the old theme creator. */
class ActivityImageScissorBinding(
    private val rootView: FrameLayout,
    @JvmField val btnApply: AppCompatButton,
    @JvmField val cropView: CropBorderView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityImageScissorBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityImageScissorBinding {
            // Attach is always false here; the root is added afterwards so that bind gets the
            // layout root rather than the parent.
            val root = inflater.inflate(R.layout.activity_image_crop, parent, false)
            // A null parent makes attachToParent true do nothing.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Throws NullPointerException naming the first view that [view] lacks. */
        @JvmStatic
        fun bind(view: View): ActivityImageScissorBinding {
            val btnApply = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btn_apply) ?: throw missing(view, R.id.btn_apply)
            val cropView = ViewBindings.findChildViewById<CropBorderView>(view, R.id.crop_view) ?: throw missing(view, R.id.crop_view)
            // The cast throws ClassCastException if the view given to bind is not a FrameLayout.
            return ActivityImageScissorBinding(view as FrameLayout, btnApply, cropView)
        }

        private fun missing(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
