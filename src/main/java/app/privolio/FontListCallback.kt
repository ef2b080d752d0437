/*
 * Applies view model list data to the fragment's adapter. Type 0 swaps in a complete item list,
 * and any other type puts a loaded ad into an existing slot.
 */
package app.privolio

import android.view.View
import app.ads5.ViewAd
import com.bralerix.data.model.Item
import com.bralerix.data.model.NativeAdItem

class FontListCallback(private val fragment: ZalleRioListFragment, private val type: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when(type) {
            0 -> {
                p1 as List<Item>

                fragment.adapter?.let { adapter ->
                    adapter.items.clear()
                    adapter.items.addAll(p1)
                    adapter.notifyDataSetChanged()
                }
                // The list view is hidden when the new list is empty; the binding must exist here,
                // or the !! throws.
                fragment.binding!!.recyclerView.visibility = if (p1.isNotEmpty()) View.VISIBLE else View.GONE
            }
            else -> {
                p1 as Pair<Int, ViewAd>

                // Replace the placeholder at the given position with the loaded ad
                fragment.adapter?.let { adapter ->
                    val position = p1.first
                    val embeddedAd = p1.second
                    // Positions outside 0..lastIndex are ignored. With 10 items, 10 or -1 change
                    // nothing, while 3 replaces whatever item sits there with a NativeAdItem.
                    if (position >= 0) {
                        if (position <= adapter.items.lastIndex) {
                            adapter.items[position] = NativeAdItem(embeddedAd)
                            adapter.notifyItemChanged(position)
                        }
                    }
                }
            }
        }
    }
}
