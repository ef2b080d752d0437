/*
 * Observer callback that pushes view model data into RalveTraAdapter: kind 0 swaps in a whole new
 * item list, and any other kind places a loaded ad into one slot.
 */
package app.themes.group

import app.ads5.ViewAd
import com.bralerix.data.model.Item
import com.bralerix.data.model.LoadingViewItem
import com.bralerix.data.model.NativeAdItem
import ui.binding2.RecyclerStatusBinding

class AdapterUpdateHandler(private val fragment: RalveTraListFragment, private val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(p: Any?): Any? = when (kind) {
        0 -> {
            val list = p as List<Item>
            val adapter = (fragment.binding!! as RecyclerStatusBinding).recyclerList.adapter as? RalveTraAdapter
            // An empty list or a missing adapter leaves the current rows as they are.
            if (adapter != null && list.isNotEmpty()) {
                val items = adapter.items
                val oldSize = items.size
                // Old rows are cleared and reported as removed before the new ones are added, so
                // the counts match; e.g. 10 old items and a 6-item list give remove(0, 10) then
                // insert(0, 7), the extra row being the trailing non-loading LoadingViewItem.
                items.clear()
                adapter.notifyItemRangeRemoved(0, oldSize)
                items.addAll(list)
                items.add(LoadingViewItem(false))
                adapter.notifyItemRangeInserted(0, items.size)
            }
            Unit
        }

        else -> {
            val (index, embeddedAd) = p as Pair<Int, ViewAd>
            val adapter = fragment.adapter
            // An index outside the current items, such as -1 or one past lastIndex, is ignored.
            if (index >= 0 && index <= adapter.items.lastIndex) {
                adapter.items[index] = NativeAdItem(embeddedAd)
                adapter.notifyItemChanged(index)
            }
            Unit
        }
    }
}
