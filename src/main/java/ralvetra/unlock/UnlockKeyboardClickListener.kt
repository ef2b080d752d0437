package ralvetra.unlock

import android.content.Context
import com.bralerix.data.model.pack.RalveTraUnlockItem
import com.bralerix.zallerio.model.ZalleRioResouce
import zallerio.ui.handlers.ZalleRioFormatter

/**
 * [kind] picks the action: 0, a tap on a theme pack's keyboard row ([first] the
 * [RalveTraUnlockAdapter], [second] the row's item), hands the item to the adapter's listener;
 * 1, a cool font picked in the keyboard's font board ([first] the context), applies the font when
 * it is added already.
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
                }
            }
        }
    }
}
