/*
 * RecyclerView holder rooted at the binding's rootView, keeping that binding together with a
 * WrapperHolder.
 */
package app.ui2

import androidx.recyclerview.widget.RecyclerView
import app.ui.WrapperHolder
import ui.binding2.ItemDiyUnlockBinding

class ItemViewHolder(
        val binding: ItemDiyUnlockBinding,
        val itemClickListener: WrapperHolder
) : RecyclerView.ViewHolder(binding.rootView) {

    companion object {
        const val DEFAULT_VIEW_TYPE = 0
    }
}
