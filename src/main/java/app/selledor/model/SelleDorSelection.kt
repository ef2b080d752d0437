package app.selledor.model

import com.bralerix.selledor.data.SelleDorChildItem

/**
 * One row of the auto-change unlock dialog over the same child list: select true is the row of
 * selected wallpapers (select all), false the panel of the others (select none).
 */
class SelleDorSelection(val list: List<SelleDorChildItem>, val select: Boolean) {

    /** The selected row shows up to three previews while folded, else the whole list. */
    var fold = true

    var enabled = true

    val isSelectAll: Boolean
        get() = select

    var isEnabled: Boolean
        get() = enabled
        @JvmName("setIsEnabled")
        set(value) {
            enabled = value
        }
}
