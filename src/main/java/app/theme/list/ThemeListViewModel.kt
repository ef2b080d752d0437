/*
 * Pages theme items for a keyword into LiveData streams for a list screen. loadMore ignores
 * overlapping calls, fetches the first page itself or hands later pages to loadMoreItems, then
 * clears the loading flag and reports whether items came back. Both paths pass results through
 * insertAdItems, whose position and ad counters persist across pages.
 */
package app.theme.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import ad.manager.AdQueueViewModel
import app.adcount.AdCountHelper
import app.analytics.event.KbFeedUnlockEvent
import app.net.headers.ResourceRepository
import com.bralerix.data.model.Item
import com.bralerix.data.model.NativeAdItem
import com.bralerix.data.model.ThemePageItem
import kotlinx.coroutines.launch
import ui.forceupdate.ForceUpdateHelper

class ThemeListViewModel : AdQueueViewModel() {

    val loadingLiveData = MutableLiveData<Boolean>()
    val hasMoreLiveData = MutableLiveData<Boolean>()
    val itemsLiveData = MutableLiveData<List<Item>>()
    private val emptyLiveData = MutableLiveData<Boolean>()
    internal val moreItemsLiveData = MutableLiveData<List<Item>>()

    var keyword: String = ""

    internal var hasMore: Boolean = false
    internal var hasItems: Boolean = true

    var loading: Boolean = false
    internal var loadedCount: Int = 0
    private var adCount = 0
    private var itemPos = 0

    val loadingState: LiveData<Boolean>
        get() = loadingLiveData
    val hasMoreState: LiveData<Boolean>
        get() = hasMoreLiveData
    val itemsState: LiveData<List<Item>>
        get() = itemsLiveData
    val moreItemsState: LiveData<List<Item>>
        get() = moreItemsLiveData
    val emptyState: LiveData<Boolean>
        get() = emptyLiveData
    val errorState: LiveData<Boolean> = MutableLiveData()

    override fun getAd() = KbFeedUnlockEvent.FEED_NA

    fun loadMore() {
        // A call made while a fetch is running is dropped, not queued.
        if (loading) return
        loading = true
        loadingLiveData.value = true
        viewModelScope.launch {
            // Once a page is in, the next one is appended instead of the first page reloading.
            if (loadedCount > 0) loadMoreItems() else {
            val latest = ResourceRepository.getThemesByPage(keyword, loadedCount)
            if (latest.isNullOrEmpty()) {
                hasItems = false
                itemsLiveData.value = arrayListOf()
                // Only an empty first page raises the empty state; later pages never set it.
                emptyLiveData.value = true
            } else {
                hasItems = true
                val themeItems: ArrayList<Item> = latest.mapTo(ArrayList<Item>(latest.size)) { ThemePageItem(it) }
                itemsLiveData.value = insertAdItems(themeItems)
                loadedCount += latest.size
            }
            }
            loading = false
            loadingLiveData.value = false
            // Mirrors whether the last fetch returned anything, so observers see false after an
            // empty page.
            hasMoreLiveData.value = hasItems
        }
    }

    /**
     * Lists of fewer than two items come back unchanged and leave the counters untouched.
     */
    internal suspend fun insertAdItems(list: List<Item>): List<Item> {
        if (list.isEmpty() || list.size < 2) return list
        val forceUpdateEnabled = ForceUpdateHelper.enabled
        val newList = arrayListOf<Item>()
        list.forEach { item ->
            newList.add(item)
            itemPos++
            // A native ad follows the second item and then every sixth item, up to the allowed ad count.
            if (adCount < AdCountHelper.getAdCount("keyboard") && !forceUpdateEnabled) {
                // Because itemPos keeps counting across pages, a second page of five after a first
                // page of five gets its ad after its third item, which is position 8.
                if (itemPos == 2) {
                    newList.add(NativeAdItem(null))
                    adCount++
                } else if ((itemPos - 2) % 6 == 0) {
                    newList.add(NativeAdItem(null))
                    adCount++
                }
            }
        }
        return newList
    }

    /**
     * Resets only the loaded count; the keyword and the ad counters keep their values.
     */
    override fun onCleared() { loadedCount = 0; super.onCleared() }
}
