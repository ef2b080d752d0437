/*
 * Fetches the next page of themes starting at the loaded count, wraps them as theme items with ads
 * interleaved, and publishes them as appended items while advancing the count.
 */
package app.theme.list

import app.net.headers.ResourceRepository
import com.bralerix.data.model.Item
import com.bralerix.data.model.ThemePageItem

internal suspend fun ThemeListViewModel.loadMoreItems() {
    val moreItems = ResourceRepository.getThemesByPage(keyword, loadedCount)
    if (moreItems.isNullOrEmpty()) {
        hasItems = false
        moreItemsLiveData.value = arrayListOf()
    } else {
        hasItems = true
        val themeItems: ArrayList<Item> = moreItems.mapTo(ArrayList<Item>(moreItems.size)) { ThemePageItem(it) }
        moreItemsLiveData.value = insertAdItems(themeItems)
        loadedCount += moreItems.size
    }
    hasMore = false
}
