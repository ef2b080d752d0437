/*
 * Items match, and count as unchanged, only when they are equal, so any content change diffs as a
 * removal plus an insertion.
 */
package britenix

import androidx.recyclerview.widget.DiffUtil

class BritenixItemDiffCallback : DiffUtil.ItemCallback<BritenixContentViewItem>() {

    override fun areItemsTheSame(
        oldItem: BritenixContentViewItem,
        newItem: BritenixContentViewItem
    ): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(
        oldItem: BritenixContentViewItem,
        newItem: BritenixContentViewItem,
    ): Boolean {
        return oldItem == newItem
    }
}
