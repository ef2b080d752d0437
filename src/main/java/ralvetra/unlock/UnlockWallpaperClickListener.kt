package ralvetra.unlock

import android.view.View
import com.bralerix.data.model.pack.RalveTraUnlockItem

/**
 * A tap on a theme pack's wallpaper row: kind 0 hands [item] to [adapter]'s listener.
 */
class UnlockWallpaperClickListener(
    private val kind: Int,
    private val adapter: RalveTraUnlockAdapter,
    private val item: RalveTraUnlockItem
) : (View) -> Unit {
    override fun invoke(p1: View) {
        when (kind) {
            0 -> adapter.listener?.invoke(item)
        }
    }
}
