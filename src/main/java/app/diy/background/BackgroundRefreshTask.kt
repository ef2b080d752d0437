/*
 * A Runnable posted to the list, chosen by type: 0 restores the last selection in the adapter from
 * the stored local path and URL, and other types start loading the next page through
 * BackgroundLoadMore in the view model's scope.
 */
package app.diy.background

import androidx.lifecycle.viewModelScope
import app.ui.util.ConsumableEvent
import kotlinx.coroutines.launch

class BackgroundRefreshTask(val fragment: BackgroundFragment,
    val type: Int,
) : Runnable {

    override fun run() {
        when(type) {
            0 -> with(fragment) {
                backgroundAdapter.updateSelection(lastSelectLocalPath, lastSelectUrl)
            }
            else -> with(fragment) {
                with(viewModel) {
                    // Skips while a load runs, once isFirstLoad is set, or when nextOffset is -1.
                    if (isLoading.value == true || isFirstLoad || nextOffset == -1) {
                        return@with
                    }
                    isFirstLoad = true
                    items.value?.let {
                        if (it.isNotEmpty()) {
                            // Has data
                            clickEvent.value = ConsumableEvent(true)
                        }
                    }
                    viewModelScope.launch {
                        BackgroundLoadMore(this@with).loadMore()
                    }
                }
            }
        }
    }
}
