/*
 * Dialog fragment with an ok and a no text button, built on BaseBindingDialogFragment.
 * onCreateDialog gives the dialog an ExitKeyListener bound to this fragment. createBinding
 * inflates the layout and checks both text views before building the ExitAppDialogBinding.
 * initData then gives each button a click handler built from this fragment and a number.
 */
package app.dialog4

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.dialog.BaseBindingDialogFragment
import app.sticker.ViewClickHandler
import app.ui.ActionClickListener2
import com.ikeyboard.theme.silver.pink.minny.R
import ui.binding2.ExitAppDialogBinding

class ExitDialogFragment : BaseBindingDialogFragment<ExitAppDialogBinding>() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnKeyListener(ExitKeyListener(this))
        return dialog
    }

    override fun initData() {
        binding!!.okTV.setOnClickListener(ActionClickListener2(this, 29))
        binding!!.noTV.setOnClickListener(ViewClickHandler(this, 16))
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ExitAppDialogBinding {
        val view = inflater.inflate(R.layout.exit_app_dialog_fragment, parent, false)
        // missingId is advanced before each lookup, so the exception names the first required view
        // the layout lacks; noTV is checked before okTV.
        var missingId = R.id.noTV
        val noTV = ViewBindings.findChildViewById<TextView>(view, R.id.noTV)
        if (noTV != null) {
            missingId = R.id.okTV
            val okTV = ViewBindings.findChildViewById<TextView>(view, R.id.okTV)
            if (okTV != null) {
                return ExitAppDialogBinding(view as FrameLayout, noTV, okTV)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
