/*
 * Drives a paged theme list. loadInitial fetches the first page in viewModelScope, wraps each
 * entry as ThemePageItem, interleaves native ad placeholders through insertAds and publishes the
 * result to itemsState. loadingState and emptyState report progress and an empty result. Ad
 * placement depends on itemCount and adCount, which persist between calls.
 */
package app.theme.list

import ad.manager.AdQueueViewModel
import ad.manager.BannerAd
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.adcount.AdCountHelper
import app.analytics.event.KbFeedUnlockEvent
import app.data.remote.ResourceRepository
import com.bralerix.data.model.Item
import com.bralerix.data.model.NativeAdItem
import com.bralerix.data.model.ThemePageItem
import kotlinx.coroutines.launch
import ui.forceupdate.ForceUpdateHelper

class ThemeList2ViewModel2 : AdQueueViewModel() {

    /**
     * Set before launching and cleared at the end of the coroutine, so overlapping calls to
     * loadInitial return early.
     */
    private var loading: Boolean = false

    private val loadingLiveData = MutableLiveData<Boolean>()
    val loadingState: LiveData<Boolean> = loadingLiveData

    private val emptyLiveData = MutableLiveData<Boolean>()
    val emptyState: LiveData<Boolean> = emptyLiveData

    private val itemsLiveData = MutableLiveData<List<Item>>()
    val itemsState: LiveData<List<Item>> = itemsLiveData

    private val moreItemsLiveData = MutableLiveData<List<Item>>()
    val moreItemsState: LiveData<List<Item>> = moreItemsLiveData


    var loadingMore: Boolean = false

    var hasMore = true

    var offset: Int = 0

    /**
     * Counts ads inserted so far and is compared with AdCountHelper.getAdCount("keyboard") to cap
     * them.
     */
    var adCount: Int = 0

    /**
     * Running count of items passed through insertAds, never reset here, so ad slots continue
     * across calls: with 10 items already counted, the next ad goes after item 16.
     */
    var itemCount: Int = 0


    var key: String = ""

    override fun getAd(): BannerAd {
        return KbFeedUnlockEvent.FEED_NA
    }

    fun loadInitial() {
        if (loading) {
            return
        }
        loading = true
        loadingLiveData.value = true
        // Offset resets before the request and is set to the number of items received on success.
        offset = 0
        viewModelScope.launch {
            val items = ResourceRepository.getPageItems(0, 24, key).map { ThemePageItem(it) }
            if (items == null || items.isEmpty()) {
                hasMore = false
                emptyLiveData.value = true
            } else {
                hasMore = true
                emptyLiveData.value = false
                itemsLiveData.value = insertAds(items)
                offset = items.size
            }
            loadingLiveData.value = false
            loading = false
        }
    }

    // Puts a native ad after the 4th item and then after every 6 more, while the "keyboard" ad count allows it.
    private suspend fun insertAds(list: List<Item>): List<Item> {
        // Lists under four items are returned unchanged and do not advance itemCount.
        if (list.isEmpty() || list.size < 4) {
            return list
        }
        // When ForceUpdateHelper.enabled is true, items are copied and counted but no ads are
        // added.
        val noAds = ForceUpdateHelper.enabled
        val list4 = mutableListOf<Item>()
        list.forEach {
            list4.add(it)
            itemCount++
            if (adCount < AdCountHelper.getAdCount("keyboard") && !noAds) {
                if (itemCount == 4) {
                    list4.add(NativeAdItem(null))
                    adCount++
                } else {
                    val itemCount2 = itemCount - 4
                    if (itemCount2 % 6 == 0) {
                        list4.add(NativeAdItem(null))
                        adCount++
                    }
                }
            }
        }
        return list4
    }

    override fun onCleared() {
        offset = 0
        super.onCleared()
    }
}
