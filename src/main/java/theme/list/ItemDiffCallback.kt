/*
 * Diffs content rows purely by equality.
 */
package theme.list

import androidx.recyclerview.widget.DiffUtil
import britenix.BritenixContentViewItem

internal class ItemDiffCallback : DiffUtil.ItemCallback<BritenixContentViewItem>() {
    override fun areContentsTheSame(
        oldItem: BritenixContentViewItem,
        newItem: BritenixContentViewItem
    ): Boolean {
        return oldItem == newItem
    }

    /**
     * Identity uses equality too, so an item whose content changed becomes a removal plus an
     * insertion, not an update.
     */
    override fun areItemsTheSame(
        oldItem: BritenixContentViewItem,
        newItem: BritenixContentViewItem
    ): Boolean {
        return oldItem == newItem
    }
}
