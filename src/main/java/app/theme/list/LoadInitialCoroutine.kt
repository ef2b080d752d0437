/*
 * Fetches one batch of themes for the view model's keyword, passing loadedCount as the page. It
 * sets the items to insertAdItems of the wrapped results, then clears both loading flags. A null
 * or empty batch instead marks that there is no more data.
 */
package app.theme.list

import app.net.headers.ResourceRepository
import com.bralerix.data.model.ThemePageItem

class LoadInitialCoroutine(private val viewModel: ThemeListViewModel) {
    suspend operator fun invoke() {
        val newItems = ResourceRepository.getThemesByPage(
            category = viewModel.keyword,
            page = viewModel.loadedCount
        )

        if (newItems.isNullOrEmpty()) {
            viewModel.hasMoreLiveData.value = false
            viewModel.loadingLiveData.value = false
            viewModel.loading = false
            return
        }
        viewModel.itemsLiveData.value = viewModel.insertAdItems(newItems.map { ThemePageItem(it) })
        // The offset grows only by the themes fetched, not by any ad items; for example, 20 themes
        // add 20.
        viewModel.loadedCount += newItems.size
        viewModel.loadingLiveData.value = false
        viewModel.loading = false
    }
}
