/*
 * Loads the keyboard home tabs into the view model. It fetches page sections and pack sections in
 * parallel, builds categories from the page sections, and reports LOADING, then ERROR or COMPLETE,
 * through the loading state.
 */
package app.theme.list

import app.data.remote.ResourceRepository
import com.bralerix.data.model.keyboard.HomeCategory
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import viewholder.list.HomeTabType

internal suspend fun KeyboardHomeViewModel.fetchKeyboardHomeCategories() {
    loadingStateLiveData.value = HomeTabType.LOADING
    coroutineScope {
        val defKeys = async { ResourceRepository.getPageSections("kbtheme_main") }
        val packKeys = async { app.net.headers.ResourceRepository.getPackSections() }
        val rawDefKeys = defKeys.await()
        val rawPackKeys = packKeys.await()
        // Only the page sections decide failure, so missing pack sections just leave out the extra
        // tab.
        if (rawDefKeys.isNullOrEmpty()) {
            loadingStateLiveData.value = HomeTabType.ERROR
        } else {
            val categories = rawDefKeys.map { pageItem ->
                HomeCategory(pageItem.key ?: "", pageItem.title ?: "")
            }.toMutableList()
            rawPackKeys?.firstOrNull()?.let {
                // The first pack section becomes the second tab, marked supertheme; for example,
                // tabs A,B become A,pack,B.
                categories.add(1, HomeCategory(it.key ?: "", it.title ?: "", "supertheme"))
            }
            categoriesLiveData.value = categories
            loadingStateLiveData.value = HomeTabType.COMPLETE
        }
    }
}
