package click

import android.view.View
import com.bralerix.data.model.pack.RalveTraUnlockItem
import ralvetra.unlock.RalveTraUnlockAdapter

/**
 * A tap on a theme pack's cool font row: kind 1 hands [item] to [adapter]'s listener.
 */
class CoolFontClickListener(
    private val kind: Int,
    private val adapter: RalveTraUnlockAdapter,
    private val item: RalveTraUnlockItem
) : (View) -> Unit {
    override fun invoke(p1: View) {
        when (kind) {
            1 -> adapter.listener?.invoke(item)
        }
    }
}
