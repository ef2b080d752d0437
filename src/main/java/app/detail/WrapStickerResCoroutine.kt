/*
 * Wraps a raw sticker item in a StickerResViewItem and marks it added when any saved sticker group
 * has the same key. The saved groups are loaded on the IO dispatcher, so callers suspend until the
 * lookup finishes.
 */
package app.detail

import app.ContextHolder
import com.bralerix.manager.StickerManager
import com.bralerix.ui.list.StickerResViewItem
import com.bralerix.data.model.ResStickerItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend inline fun wrapStickerRes(item: ResStickerItem): StickerResViewItem {
    return withContext(Dispatchers.IO) {
        val currentGroups = StickerManager.getInstance().loadAll(ContextHolder.getInstance().context)
        StickerResViewItem(
            res = item,
            isAdded =
            when (currentGroups.isEmpty()) {
                // With no saved groups, the item is never marked added.
                true -> false
                else -> currentGroups.any { it?.key == item.key }
            }
        )
    }
}
