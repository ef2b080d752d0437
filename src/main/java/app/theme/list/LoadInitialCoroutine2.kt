/*
 * Fetches themes for currentKey at pageIndex and publishes them wrapped, or sets the error flag on
 * a null or empty result.
 */
package app.theme.list

import app.net.headers.ResourceRepository
import com.bralerix.data.model.ThemePageItem

private suspend fun ThemeList2ViewModel.loadInitialCoroutine2() {
    val items = ResourceRepository.getThemesByPage(currentKey, pageIndex)
    if (items.isNullOrEmpty()) {
        mutableError.value = true
        mutableLoading.value = false
        isRequesting = false
        return
    }

    val resourceItems = items.map {
        ThemePageItem(it)
    }
    mutableItems.value = wrapperItems(resourceItems)
    // pageIndex advances by the item count, so it acts as an offset: 12 items fetched from 0 give
    // 12.
    pageIndex += items.size
    mutableLoading.value = false
    isRequesting = false
}
