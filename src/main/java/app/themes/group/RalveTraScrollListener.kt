/*
 * Triggers the fragment's end-of-list task while scrolling: whenever childCount plus the last
 * visible position reaches itemCount, e.g. 6 + 14 >= 20, a DispatchRunnable of kind 2 is posted to
 * the list, once per scroll callback past that point.
 */
package app.themes.group

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dispatch2.DispatchRunnable
import ui.binding2.RecyclerStatusBinding

class RalveTraScrollListener(private val layoutManager: GridLayoutManager, private val fragment: RalveTraListFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        layoutManager.let {
            if ((it.childCount + it.findLastVisibleItemPosition()) >= it.itemCount) {
                val binding = fragment.binding as RecyclerStatusBinding?
                binding?.recyclerList?.post(DispatchRunnable(fragment, 2))
            }
        }
    }
}
