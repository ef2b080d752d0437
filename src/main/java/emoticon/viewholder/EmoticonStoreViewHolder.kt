/*
 * Holds a ZalleRioListAdItemBinding row; its VIEW_TYPE is 0, the same value EmoticonAddViewHolder
 * uses.
 */
package emoticon.viewholder

import androidx.recyclerview.widget.RecyclerView
import ui.binding2.ZalleRioListAdItemBinding

class EmoticonStoreViewHolder(val binding: ZalleRioListAdItemBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val VIEW_TYPE = 0
    }
}
