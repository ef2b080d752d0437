package ralvetra.unlock

import android.content.Context
import android.content.Intent
import app.board.BoardType
import app.keyboard.ui.KeyboardUtils
import app.util.AppUtils
import com.android.inputmethod.latin.LatinIME
import com.bralerix.zallerio.ZalleRioDetailActivity
import com.bralerix.data.model.pack.RalveTraUnlockItem
import com.bralerix.zallerio.model.ZalleRioResouce
import zallerio.ui.handlers.ZalleRioFormatter

/**
 * [kind] picks the action: 0, a tap on a theme pack's keyboard row ([first] the
 * [RalveTraUnlockAdapter], [second] the row's item), hands the item to the adapter's listener;
 * 1, a cool font picked in the keyboard's font board ([first] the context, [second] the board),
 * applies the font when it is added already, else opens its page to unlock it.
 */
class UnlockKeyboardClickListener(
    private val kind: Int,
    private val first: Any,
    private val second: Any?
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> (first as RalveTraUnlockAdapter).listener?.invoke(second as RalveTraUnlockItem)
            1 -> {
                val resource = p1 as ZalleRioResouce
                if (resource.isAdded) {
                    ZalleRioFormatter.getInstance().applyZalleRio(first as Context, resource)
                } else {
                    // A locked font opens its page in the app, where it is unlocked: the keyboard
                    // hides and its board ([second]) closes.
                    LatinIME.instance.hideWindow()
                    KeyboardUtils.dispatch(BoardType.BOARD_ZALLERIO)
                    val context = first as Context
                    val page = ZalleRioDetailActivity.DetailIntentBuilder.createIntent(context, "keyboard_cool_font_board", resource)
                    AppUtils.startActivitySafely(context, page.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
            }
        }
    }
}
