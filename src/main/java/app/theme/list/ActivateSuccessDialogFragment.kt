/*
 * Shows a frameless full-screen success dialog on a transparent style that closes itself after 2.5
 * seconds or as soon as its root view is tapped. The binding is built only when both the close
 * icon and the root image are present in the layout, and only the root image is kept.
 */
package app.theme.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.dialog.BaseBindingDialogFragment
import com.ikeyboard.theme.silver.pink.minny.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ui.binding2.ActivateSuccessBinding

class ActivateSuccessDialogFragment : BaseBindingDialogFragment<ActivateSuccessBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.FullscreenTransparentDialog)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ActivateSuccessBinding {
        val view = inflater.inflate(R.layout.dialog_activate_success, container, false)
        var missingId = R.id.ivClose
        // The close icon only has to exist; the binding keeps just the root image.
        if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivClose) != null) {
            missingId = R.id.vRoot
            val vRoot = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.vRoot)
            if (vRoot != null) {
                return ActivateSuccessBinding(view as ConstraintLayout, vRoot)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initData() {
        // The delay runs in lifecycleScope, so it is cancelled when the fragment is destroyed
        // before it ends.
        lifecycleScope.launch {
            delay(2500L)
            // Dismissing with state loss allowed avoids the exception raised when the dialog
            // closes after its host has saved state.
            dismissAllowingStateLoss()
        }
    }

    override fun initViews() {
        // The binding must already be created by the time initViews runs.
        binding!!.vRoot.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }
}
