/*
 * Fetches the next page from viewModel.offset and posts its wrapped items to _moreItemsState, then
 * clears loadingMore.
 */
package app.theme.list

import app.net.headers.ResourceRepository
import com.bralerix.data.model.ThemePageItem

class LoadMoreContinuation(private val viewModel: ThemeList2HotViewModel) {

    suspend fun load() {
        val key = viewModel.key
        val startPos = viewModel.offset
        val themes = ResourceRepository.getThemesByPage(key, startPos)

        val moreItems = viewModel._moreItemsState

        // An empty page sets hasMore false and posts an empty list, leaving the offset unchanged.
        if (themes.isNullOrEmpty()) {
            viewModel.hasMore = false
            moreItems.value = ArrayList()
        } else {
            viewModel.hasMore = true
            val themePageItems = themes.map { theme -> ThemePageItem(theme) }
            val contentItemsWithAds = viewModel.wrapperItems(themePageItems)
            moreItems.value = contentItemsWithAds

            val currentOffset = viewModel.offset
            viewModel.offset = currentOffset + themes.size
        }

        // Cleared on both paths, so another page can be requested.
        viewModel.loadingMore = false
    }
}
