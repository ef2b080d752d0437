package app.theme.bgai

import com.bralerix.data.model.Item
import com.quaberia.diy.theme.ai.data.DiyBgAiItem
import com.quaberia.diy.theme.res.bg.model.BackgroundActionItem

/**
 * The row of the DIY background list that holds the current AI backgrounds; hasSelect marks it
 * selected. Its tiles: the AI gallery and camera actions, then the pictures generated so far.
 */
class BackgroundCurrentEntry(var hasSelect: Boolean = false) : Item {
    val list = arrayListOf<Any>(BackgroundActionItem(0), BackgroundActionItem(1))

    /** Shows [item] in its tile, a new one after the actions. */
    fun update(item: DiyBgAiItem) {
        val index = list.indexOfFirst { it === item }
        if (index >= 0) list[index] = item else list.add(2, item)
    }

    /** Marks [item] (none when null) the chosen picture; answers whether the row's selection changed. */
    fun select(item: DiyBgAiItem?): Boolean {
        var changed = false
        for (tile in list) if (tile is DiyBgAiItem && tile.isSelect != (tile === item)) {
            tile.isSelect = tile === item
            changed = true
        }
        item?.isSelected = true
        hasSelect = item != null
        return changed
    }
}
