/*
 * Loads theme pages for currentKey and publishes them as LiveData, along with loading and error
 * flags. loadData fetches a page, sets items, and on a non-empty result also sets wrappedItems,
 * which is the same list with native ad placeholders inserted by wrapperItems. isRequesting keeps
 * a second load from starting until the first finishes. The ad type for the inherited ad queue
 * comes from getAd.
 */
package app.theme.list

import ad.manager.AdQueueViewModel
import ad.manager.BannerAd
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.adcount.AdCountHelper
import app.analytics.event.KbFeedUnlockEvent
import app.net.headers.ResourceRepository
import com.bralerix.data.model.ThemePageItem
import com.bralerix.data.model.Item
import com.bralerix.data.model.NativeAdItem
import kotlinx.coroutines.launch
import ui.forceupdate.ForceUpdateHelper

class ThemeList2ViewModel : AdQueueViewModel() {
    var isRequesting = false
    var isLoadingMore = false
    var pageIndex = 0

    val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean>
        get() = mutableLoading

    val mutableError = MutableLiveData<Boolean>()
    val error: LiveData<Boolean>
        get() = mutableError

    val mutableItems = MutableLiveData<List<Item>>()
    val items: LiveData<List<Item>>
        get() = mutableItems

    val mutableWrapped = MutableLiveData<List<Item>>()
    val wrappedItems: LiveData<List<Item>>
        get() = mutableWrapped

    var currentKey = ""
    var isFirstPage = true

    fun loadData() {
        // Calls made while a load is in progress are dropped rather than queued.
        if (isRequesting) return
        isRequesting = true
        mutableLoading.value = true
        pageIndex = 0
        viewModelScope.launch {
            // Starts from a copy of the current items, so observers never see the published list
            // mutated.
            val data = ArrayList<Item>(items.value.orEmpty())
            val new: List<Item>? = ResourceRepository.getThemesByPage(currentKey, pageIndex)
                .map { ThemePageItem(it) }
            val newData = new?.toMutableList() ?: mutableListOf()
            // Existing items are dropped when the first page is requested, so the result
            // replaces them instead of being appended.
            if (isFirstPage || pageIndex == 0) {
                data.clear()
            }
            // An empty or null page still publishes items, which is empty after the clear above,
            // but leaves wrappedItems unchanged.
            if (newData.isNullOrEmpty()) {
                mutableItems.value = data
            } else {
                data.addAll(newData)
                mutableItems.value = data
                isFirstPage = false

                mutableWrapped.value = wrapperItems(data)
            }
            mutableLoading.value = false
            // The error flag is true exactly when the page brought no items.
            mutableError.value = newData.isNullOrEmpty()
            isRequesting = false
        }
    }


    private var adCount = 0
    private var itemPosition = 0

    override fun getAd(): BannerAd {
        return KbFeedUnlockEvent.FEED_NA
    }

    // Inserts a native ad slot after the 2nd item and then after every 6 items, up to the allowed ad count
    suspend fun wrapperItems(wrapper: List<Item>): List<Item> {
        // Lists shorter than 2 are returned as they are, since the first ad slot follows the 2nd
        // item.
        if (wrapper.isEmpty() || wrapper.size < 2) {
            return wrapper
        }
        itemPosition = 0
        adCount = 0
        // While ForceUpdateHelper.enabled is true, no ad slots are inserted.
        val adNotAllow = ForceUpdateHelper.enabled
        val result = ArrayList<Item>()
        wrapper.forEach { item ->
            result.add(item)
            // itemPosition and adCount restart on each call. Wrapping 14 items adds ads after
            // items 2, 8 and 14, and wrapping them again places ads at the same positions.
            ++itemPosition
            if (adCount < AdCountHelper.getAdCount("keyboard") && !adNotAllow) {
                if (itemPosition == 2) {
                    // NativeAdItem(null) is a placeholder; the adapter asks for an ad when it
                    // binds the row.
                    result.add(NativeAdItem(null))
                    ++adCount
                } else if ((itemPosition - 2) % 6 == 0) {
                    result.add(NativeAdItem(null))
                    ++adCount
                }
            }
        }
        return result
    }

    override fun onCleared() {
        pageIndex = 0
        super.onCleared()
    }
}
