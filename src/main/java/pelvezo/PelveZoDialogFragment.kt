/*
 * Shows a promotion dialog for one app described by an AppContent passed in its arguments, and
 * styles it by whether the type is PelveZoApply or PelveZoStay. PelveZoHelper creates it with the
 * "data", "app_exchange_type" and "enter_type" arguments, and the lazy fields read them on first
 * use. onCreate and onCreateDialog choose the frame style and the back key handling from the type.
 * createBinding checks every required view. initViews then fills the title, picture and buttons,
 * and logs show and get events built by buildTrackingParams.
 */
package pelvezo

import android.app.Dialog
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import app.dialog.BaseBindingDialogFragment
import app.ui.util.setDebouncedClickListener
import com.bumptech.glide.Glide
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.ui.dialog.pelvezo.AppContent
import com.bralerix.ui.dialog.pelvezo.PelveZoApply
import com.bralerix.ui.dialog.pelvezo.PelveZoStay
import com.bralerix.ui.dialog.pelvezo.PelveZoType
import params.TrackBundles
import tracking2.logEvent
import ui.binding2.PelveZoDialogBinding

class PelveZoDialogFragment : BaseBindingDialogFragment<PelveZoDialogBinding>() {

    /**
     * Null when arguments or the "data" entry are missing, so every use below goes through safe
     * calls.
     */
    val content by lazy {
        arguments?.getParcelable<AppContent>("data")
    }
    /**
     * Passed to tracking as it is, and is an empty string when absent.
     */
    private val enterType by lazy {
        arguments?.getString("enter_type") ?: ""
    }
    /**
     * Falls back to PelveZoApply, so a missing type gets the fullscreen style and the second title
     * line.
     */
    private val exchangeType by lazy {
        arguments?.getParcelable<PelveZoType>("app_exchange_type") ?: PelveZoApply
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is built in onCreateDialog, so the fullscreen
        // transparent frame is chosen here. PelveZoStay keeps the default style.
        if (exchangeType == PelveZoApply) {
            setStyle(STYLE_NO_FRAME, R.style.FullscreenTransparentDialog)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            // Only PelveZoStay dialogs react to back. Mode 0 makes DismissKeyListener cast this
            // owner to PelveZoDialogFragment, open the exit dialog and dismiss this one.
            if (exchangeType == PelveZoStay) {
                setOnKeyListener(DismissKeyListener(this@PelveZoDialogFragment, 0))
            }
        }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PelveZoDialogBinding {
        // Inflated without attaching to the container. The root must be a FrameLayout, or the cast
        // below throws ClassCastException.
        val view = inflater.inflate(R.layout.app_exchange_dialog_fragment, container, false)
        // Id of the first required child that could not be found
        var missingId = R.id.cardView
        // Each check first sets missingId to the id it is about to look up, so a failed lookup
        // leaves that id for the error below. cardView and contentLayout are required, but they
        // are not kept in the binding.
        if (ViewBindings.findChildViewById<CardView>(view, R.id.cardView) != null) {
            missingId = R.id.contentLayout
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.contentLayout) != null) {
                missingId = R.id.ivClose
                val ivClose = ViewBindings.findChildViewById<ImageView>(view, R.id.ivClose)
                if (ivClose != null) {
                    missingId = R.id.ivPicture
                    val ivPicture = ViewBindings.findChildViewById<ImageView>(view, R.id.ivPicture)
                    if (ivPicture != null) {
                        missingId = R.id.tvGet
                        val tvGet = ViewBindings.findChildViewById<TextView>(view, R.id.tvGet)
                        if (tvGet != null) {
                            missingId = R.id.tvLater
                            val tvLater = ViewBindings.findChildViewById<TextView>(view, R.id.tvLater)
                            if (tvLater != null) {
                                missingId = R.id.tvTitle1
                                val tvTitle1 = ViewBindings.findChildViewById<TextView>(view, R.id.tvTitle1)
                                if (tvTitle1 != null) {
                                    missingId = R.id.tvTitle2
                                    val tvTitle2 = ViewBindings.findChildViewById<TextView>(view, R.id.tvTitle2)
                                    if (tvTitle2 != null) {
                                        return PelveZoDialogBinding(
                                            view as FrameLayout,
                                            ivClose,
                                            ivPicture,
                                            tvGet,
                                            tvLater,
                                            tvTitle1,
                                            tvTitle2
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. For example, a layout without tvLater fails
        // with a message that names the resource of R.id.tvLater.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initViews() {
        // The content title goes into a different format string for each type, and any other type
        // gives an empty title.
        val title = when (exchangeType) {
            PelveZoStay -> {
                String.format(
                    getString(R.string.app_exchange_title_stay), content?.title
                )
            }

            PelveZoApply -> {
                String.format(
                    getString(R.string.app_exchange_title_1), content?.title
                )
            }

            else -> ""
        }
        // Highlight the app name inside the title
        val startPos = title.indexOf(content?.title ?: "")
        // When content is null, indexOf("") gives 0 and endPos is 0, which is an empty range.
        // Example: the title "Get Foo now" with the name "Foo" gives startPos 4 and endPos 7.
        val endPos = startPos + (content?.title?.length ?: 0)
        val spannableString = SpannableString(title)
        // Both spans share one runCatching. A name that is not found in the title (startPos -1),
        // or a color that Color.parseColor rejects, such as an empty string, throws on the first
        // setSpan. The title then has no span at all, not even bold.
        runCatching {
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor(content?.color ?: "")),
                startPos,
                endPos,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Bold runs from the name to the end of the title, not to endPos. In the example
            // above, characters 4 to 11 are bold, while only 4 to 7 are colored.
            spannableString.setSpan(
                StyleSpan(Typeface.BOLD),
                startPos,
                title.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.run {
            tvTitle1.text = spannableString
            tvTitle2.isVisible = exchangeType == PelveZoApply
            Glide.with(this@PelveZoDialogFragment).load(content?.picUrl).into(ivPicture)
            // Close and Later both only dismiss the dialog, and neither logs a tracking event.
            ivClose.setDebouncedClickListener {
                dismissAllowingStateLoss()
            }
            tvLater.setDebouncedClickListener {
                dismissAllowingStateLoss()
            }
            tvGet.setDebouncedClickListener {
                // onGoGooglePlay2 gets empty strings when the package name or link is missing, and
                // gets "apply" or "stay" from the type.
                onGoGooglePlay2(content?.packageName ?: "", if (exchangeType == PelveZoApply) {
                    "apply"
                } else {
                    "stay"
                }, content?.gpUrl ?: "")
                logEvent("app_exchange", "get", buildTrackingParams())
                dismissAllowingStateLoss()
            }
            logEvent("app_exchange", "show", buildTrackingParams())
        }
    }

    /**
     * Builds a fresh params set on each call. enter_type is always added, even when empty, while
     * pop_title and package_name are added only when content has them.
     */
    fun buildTrackingParams(): TrackBundles.ParamsBuilder = TrackBundles.ParamsBuilder().apply {
        put("enter_type", enterType)
        content?.title?.let { put("pop_title", it) }
        content?.packageName?.let { put("package_name", it) }
    }
}
