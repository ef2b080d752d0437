package pelvezo

import android.view.View
import app.board.BoardType
import app.dialog4.RedeemDialogFragment
import app.keyboard.ui.KeyboardUtils

/**
 * Click handler whose action is chosen by [mode]: 2 closes the RedeemDialogFragment, 7 (the
 * toolbar's red-dot entry) opens the menu board, 9 (ZenviViaModule's back button) closes the new
 * theme board.
 */
class DismissClickListener(
    @JvmField val target: Any?,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            2 -> (target as RedeemDialogFragment).dismissAllowingStateLoss()
            7 -> KeyboardUtils.dispatchIntent(BoardType.BOARD_MENU, null)
            9 -> KeyboardUtils.dispatch(BoardType.BOARD_NEWTHEME)
        }
    }
}
