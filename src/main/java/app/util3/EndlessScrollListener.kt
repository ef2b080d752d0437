/*
 * Requests more items when a RecyclerView with a LinearLayoutManager is scrolled near its end.
 */
package app.util3

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.wallpaper2.ActionRunnable

class EndlessScrollListener(@JvmField val onLoadMore: ActionRunnable) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Other layout managers are ignored.
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        
        val visibleItemCount = layoutManager.childCount
        val totalItemCount = layoutManager.itemCount
        val pastVisibleItems = layoutManager.findLastVisibleItemPosition()

        // E.g. 5 children, last visible position 15, 20 items: 20 ≥ 20 fires; an empty list gives
        // 0 + -1 < 0 and does not. Fires on every qualifying scroll event.
        if (visibleItemCount + pastVisibleItems >= totalItemCount) {
            onLoadMore.invoke()
        }
    }
}
