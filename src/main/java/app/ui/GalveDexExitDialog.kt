/*
 * Shows an exit confirmation dialog whose buttons use separate listeners: the positive button uses
 * ActionClickListener kind 0, and the negative button uses ClickDispatcher kind 0, which dismisses
 * the dialog and may finish a PartnerWebPageActivity host. An optional dismiss listener receives
 * each dismissal until onDestroyView clears it.
 */
package app.ui

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralerix.ui.ConfigurableDismissListener
import app.dialog.BaseBindingDialogFragment
import ui.binding2.DialogGalvedexExitBinding

class GalveDexExitDialog : BaseBindingDialogFragment<DialogGalvedexExitBinding>() {
    var dismissListener: ConfigurableDismissListener? = null

    override fun onDestroyView() {
        super.onDestroyView()
        dismissListener = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // With no listener set, dismissal just runs the base handling.
        if (dismissListener != null) {
            dismissListener!!.onDismiss(dialog)
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogGalvedexExitBinding {
        return DialogGalvedexExitBinding.inflate(layoutInflater, container, false)
    }

    override fun initViews() {
        binding.tvPositive.setOnClickListener(ActionClickListener(this, 0))
        binding.tvNegative.setOnClickListener(ClickDispatcher(this, 0))
    }
}
