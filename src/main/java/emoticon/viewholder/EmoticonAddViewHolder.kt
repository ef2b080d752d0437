/*
 * Holds the ZalleRioListItemBinding for one list row and gives it view type 0.
 */
package emoticon.viewholder

import androidx.recyclerview.widget.RecyclerView
import ui.binding2.ZalleRioListItemBinding

class EmoticonAddViewHolder(val binding: ZalleRioListItemBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val VIEW_TYPE = 0
    }
}
