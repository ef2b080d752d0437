package pelvezo

import android.content.DialogInterface
import android.view.KeyEvent
import app.dialog.BaseBindingDialogFragment
import app.dialog4.ExitDialogFragment
import app.dialog4.RedeemDialogFragment

/**
 * Mode 0 requires an PelveZoDialogFragment owner and any other mode a RedeemDialogFragment; a
 * mismatched owner throws ClassCastException on back.
 */
class DismissKeyListener(
    private val owner: BaseBindingDialogFragment<*>,
    private val mode: Int
) : DialogInterface.OnKeyListener {

    // Releasing the back key shows the exit dialog and closes the owner dialog.
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent): Boolean {
        // Acting only on ACTION_UP keeps the key-down event from opening a second exit dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            // Shown through the owner's parent manager, so it is not tied to the owner being
            // dismissed next.
            ExitDialogFragment().showSafely(
                (if (mode == 0) {
                    owner as PelveZoDialogFragment
                } else {
                    owner as RedeemDialogFragment
                }).parentFragmentManager,
                "exit"
            )
            if (mode == 0) {
                (owner as PelveZoDialogFragment).dismissAllowingStateLoss()
            } else {
                (owner as RedeemDialogFragment).dismissAllowingStateLoss()
            }
            // Consumes the release so the dialog's default back handling does not run as well.
            return true
        }
        return false
    }
}
