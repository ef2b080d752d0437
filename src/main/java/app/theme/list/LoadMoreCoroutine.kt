/*
 * Fetches the next theme page at pageIndex and publishes it to mutableWrapped; an empty result
 * publishes an empty list and sets isFirstPage false.
 */
package app.theme.list

import app.net.headers.ResourceRepository
import com.bralerix.data.model.ThemePageItem

private suspend fun ThemeList2ViewModel.loadMoreCoroutine() {
    val items = ResourceRepository.getThemesByPage(currentKey, pageIndex)
    if (items.isNullOrEmpty()) {
        isFirstPage = false
        mutableWrapped.value = mutableListOf()
    } else {
        isFirstPage = true
        val resourceItems = items.map {
            ThemePageItem(it)
        }
        mutableWrapped.value = wrapperItems(resourceItems)
        pageIndex += items.size
    }
    // Cleared on both paths so another load can start.
    isLoadingMore = false
}
