/*
 * Guides ListAdapter's diff: identity checks decide which rows persist, and content checks decide
 * whether a persisting row is rebound. Loading markers count as the same row regardless of
 * contents.
 */
package peltelix

import androidx.recyclerview.widget.DiffUtil
import com.bralerix.ui.britenix.list.BritenixBaseItem
import com.bralerix.ui.britenix.list.BritenixViewItem

/**
 * ItemCallback 的作用是为 RecyclerView 的高效更新提供差异计算逻辑。
 * 当数据集发生变化时，它会帮你判断两个数据条目是否相同，并计算数据集变化，决定是否更新UI
 */
class BritenixItemDiffCallback : DiffUtil.ItemCallback<BritenixBaseItem>() {
    override fun areItemsTheSame(oldItem: BritenixBaseItem, newItem: BritenixBaseItem): Boolean {
        return when (oldItem) {
            is LoadingMarkerItem -> newItem is LoadingMarkerItem
            // BritenixViewItem 类型比较 key
            is BritenixViewItem -> newItem is BritenixViewItem && newItem.key == oldItem.key
            else -> oldItem == newItem
        }
    }

    /**
     * An item mutated in place compares equal to itself, so such edits trigger no rebind.
     */
    override fun areContentsTheSame(oldItem: BritenixBaseItem, newItem: BritenixBaseItem): Boolean {
        // 如果你的 BritenixBaseItem 能够正确地重写 equals() 方法，当数据项的内容发生变化时，equals() 会返回 false
        return oldItem == newItem
    }
}
