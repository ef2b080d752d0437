/*
 * Two scroll listeners that ask a fragment's view model to load more when the list gets near its
 * end. Both post loadMore to the RecyclerView rather than calling it during the scroll callback.
 * The hot-list listener also posts a delayed action once scrolling stops.
 */
package app.theme.list

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ui.binding2.ThemeHomeBinding

class LoadMoreScrollListener(private val adapter: ThemeListFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is GridLayoutManager || layoutManager is LinearLayoutManager) {
            // GridLayoutManager extends LinearLayoutManager, so this cast holds in both branches
            // of the check.
            val lastVisibleItem = (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
            val visibleItemCount = layoutManager.childCount
            val totalItemCount = layoutManager.itemCount
            // Fires when the visible child count plus the last visible index reaches the total.
            // For example, 6 visible, last index 14 and total 20 gives 20 ≥ 20. It can fire on
            // every scroll event that meets this.
            if (visibleItemCount + lastVisibleItem >= totalItemCount) {
                (adapter.realBinding as ThemeHomeBinding?)?.recyclerList?.post { adapter.viewModel.loadMore() }
            }
        }
    }
}

class HotLoadMoreScrollListener(private val mFragment: HotThemeListFragment) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Any layout manager other than a LinearLayoutManager is ignored.
        val lm = (recyclerView.layoutManager as? LinearLayoutManager) ?: return
        val lastVisiblePosition = lm.findLastVisibleItemPosition()
        if (lm.childCount + lastVisiblePosition >= lm.itemCount) {
            mFragment.realBinding?.recyclerList?.post {
                mFragment.viewModel.loadMore()
            }
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Only runs when the fragment is added and scrolling has settled; the action runs 200 ms
        // later.
        if (mFragment.isAdded && newState == RecyclerView.SCROLL_STATE_IDLE) {
            recyclerView.postDelayed(
                androidx.browser.trusted.ActionRunnable(27, recyclerView, mFragment),
                200L
            )
        }
    }
}
