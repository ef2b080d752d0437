/*
 * Asks for the next theme page when a grid list scrolls to within three items of its end, unless
 * there is no adapter or it is already loading. The request goes to ForyouRequestCallback and is
 * registered with the fragment.
 */
package app.sound.foryou

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.request.RequestManager
import kotlinx.coroutines.launch

class ForyouScrollListener(
    val fragment: ForyouFragment
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val adapter = fragment.adapter
        if (adapter == null || adapter.loading) return

        val itemCount = fragment.recyclerView?.layoutManager?.itemCount

        if (recyclerView.layoutManager is GridLayoutManager) {
            val layoutManager = recyclerView.layoutManager as GridLayoutManager
            val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

            // For example, 20 items with the last visible at position 17 gives 3, which triggers a
            // load.
            if (itemCount != null && itemCount - lastVisibleItem <= 3) {
                fragment.lifecycleScope.launch {
                    fragment.adapter?.let {
                        if (!it.loading) {
                            it.loading = true
                            it.notifyItemChanged(it.itemCount - 1)
                        }
                    }
                }

                // Uses the current page; only ForyouRequestCallback advances it, and only on
                // success.
                val search = RequestManager.getInstance().getApi().fetchThemes("", fragment.page)
                search.enqueue(ForyouRequestCallback(fragment))
                fragment.addCall(search)
            }
        }
    }
}
