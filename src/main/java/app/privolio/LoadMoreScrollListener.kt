/*
 * Requests the next page from the view model while the list is scrolled near its end.
 */
package app.privolio

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class LoadMoreScrollListener(private val layoutManager: LinearLayoutManager, private val fragment: ZalleRioListFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Load the next page when nearing the end of the list
        if (this.layoutManager.childCount + this.layoutManager.findLastVisibleItemPosition() >= this.layoutManager.itemCount) {
            // Example: 20 items, 6 attached children and last visible position 14 give 6 + 14 =
            // 20, so a load is posted. Every scroll callback that meets the condition posts
            // another call, which runs later on the view's queue rather than inside the callback.
            fragment.binding?.recyclerView?.post { fragment.viewModel.loadMore() }
        }
    }
}
