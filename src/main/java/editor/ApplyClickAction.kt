/*
 * Adapts an UnlockDialogFragment to a one-argument callback whose branch is fixed by kind at
 * construction. Kind 0 handles a View click and any other kind handles a Boolean loading flag; the
 * argument is cast to that type, so a mismatch throws ClassCastException.
 */
package editor

import android.view.View
import ui.binding2.ThemeUnlockDialogBinding
import app.ui.base.ConsumableEvent
import app.util.ViewHelpers

class ApplyClickAction(private val target: UnlockDialogFragment, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> run {
            val view = p1 as View
            // Both LiveData values are set before the dismiss, so the view model already holds the
            // apply result when the dialog closes.
            target.run { viewModel.messageData.value = "apply_click"; viewModel.resultEventData.value = ConsumableEvent(true); dismissAllowingStateLoss() }
        }
        else -> run {
            val loading = p1 as Boolean
            target.run {
                // True passes the unlock button, loading bar and container to ViewHelpers. False restores
                // the button through showUnlockButton.
                if (loading) {
                    ViewHelpers.hide((binding as ThemeUnlockDialogBinding).btnUnlock)
                    ViewHelpers.show((binding as ThemeUnlockDialogBinding).loadingBar)
                    ViewHelpers.show((binding as ThemeUnlockDialogBinding).flUnlock)
                } else showUnlockButton()
            }
        }
    }
}
