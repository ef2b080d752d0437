/*
 * Holds a SelleDorChildBinding row and an optional WrapperHolder; bindData hands the item to that
 * callback so its selection state flips.
 */
package app.selledor.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.ui.WrapperHolder
import com.bralerix.selledor.data.SelleDorChildItem
import ui.binding2.SelleDorChildBinding

class PresetItemHolder(val binding: SelleDorChildBinding, val callback: WrapperHolder?) :
    RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val VIEW_TYPE = 0
    }

    /** A click on the row toggles the item's selection through [callback]. */
    fun bindData(item: SelleDorChildItem) {
        // An already selected item is sent to deselectItem, any other to selectItem; with a null
        // callback nothing happens.
        if (item.isSelect) {
            callback?.deselectItem(item)
        } else {
            callback?.selectItem(item)
        }
    }
}
