/*
 * Adapts an UnlockDialogFragment to a callback. Kind 0 turns a View click into an "unlock_click"
 * message and a completion event, and any other kind forwards an Int state to updateState.
 */
package editor

import android.view.View
import app.ui.base.ConsumableEvent

class UnlockClickAction(private val target: UnlockDialogFragment, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> run {
            val view = p1 as View
            target.run { viewModel.messageData.value = "unlock_click"; viewModel.completeEventData.value = ConsumableEvent(Unit) }
        }
        else -> run {
            val state = p1 as Int
            target.updateState(state)
        }
    }
}
