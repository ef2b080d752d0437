package app.dialog4

import android.content.DialogInterface
import android.view.KeyEvent

/** Back on the exit dialog closes the dialog; other keys go on as usual. */
class ExitKeyListener(private val fragment: ExitDialogFragment) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK) return false
        if (event.action == KeyEvent.ACTION_UP) fragment.dismissAllowingStateLoss()
        return true
    }
}
