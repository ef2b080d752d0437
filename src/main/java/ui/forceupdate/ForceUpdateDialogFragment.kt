/*
 * Dialog that forces an update. It builds its view binding by looking up four required views and
 * fills them from the ForceUpdateData argument. Its button opens the data's store URL in a browser
 * and then dismisses the dialog. The dialog becomes non-cancelable only when data is present. A
 * "force_popup" show event is logged every time the views are initialised, even when there is no
 * data.
 */
package ui.forceupdate

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.plugin.manager.App
import com.bralerix.ui.dialog.force.ForceUpdateData
import com.bralerix.widget.RatioCardView
import app.dialog.BaseBindingDialogFragment
import app.ui.base.getBundleParcelable
import app.ui.util.setDebouncedClickListener
import tracking2.createInstallBundle
import tracking2.logEvent
import ui.binding2.CardTextBinding
import config.BuildConfig

class ForceUpdateDialogFragment : BaseBindingDialogFragment<CardTextBinding>() {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): CardTextBinding {
        // Each lookup below runs only after the previous one succeeds.
        val view = layoutInflater.inflate(R.layout.dialog_force_update, parent, false)
        // Id of the first required view that is missing, reported below
        var missingId = R.id.cvPreview
        val ratioCard = ViewBindings.findChildViewById<RatioCardView>(view, R.id.cvPreview)
        if (ratioCard != null) {
            missingId = R.id.ivPreview
            val imageView = ViewBindings.findChildViewById<ImageView>(view, R.id.ivPreview)
            if (imageView != null) {
                missingId = R.id.tvBtn
                val textOne = ViewBindings.findChildViewById<TextView>(view, R.id.tvBtn)
                if (textOne != null) {
                    missingId = R.id.tvContent
                    val textTwo = ViewBindings.findChildViewById<TextView>(view, R.id.tvContent)
                    if (textTwo != null) {
                        // The layout's root must be a FrameLayout, or this cast throws.
                        return CardTextBinding(view as FrameLayout, ratioCard, imageView, textOne, textTwo)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initViews() {
        // This key must match the one the launcher uses when it builds the arguments.
        val data = arguments?.getBundleParcelable(
            "extra_force_data",
            ForceUpdateData::class.java
        )

        if (data != null) {
            binding.textTwo.text = data.text
            binding.textOne.text = data.button

            val image = data.image
            // The preview card is made visible only for a non-empty image URL. Otherwise its
            // visibility is left as the layout sets it.
            if (!image.isNullOrEmpty()) {
                binding.ratioCard.isVisible = true
                Glide.with(this)
                    .load(image)
                    .into(binding.imageView)
            }

            binding.textOne.setDebouncedClickListener {
                RouteManager.openRoute(context, OpenType.BROWSER, data.gpUrl)
                dismissSafely()
            }
            // Back presses and outside touches cannot close the dialog, so the button is the only
            // way out.
            isCancelable = false
        }

        // Throws if the app context has not been set.
        val context = App.context!!
        val params = createInstallBundle(context)
        params.put("open_type", BuildConfig.openType)
        logEvent("force_popup", "show", params)
    }
}
