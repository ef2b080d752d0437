package app.theme.list

import ad.manager.AdQueueViewModel
import ad.manager.BannerAd
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.adcount.AdCountHelper
import app.analytics.event.KbFeedUnlockEvent
import com.bralerix.data.model.Item
import com.bralerix.data.model.NativeAdItem
import kotlinx.coroutines.launch
import ui.forceupdate.ForceUpdateHelper

/**
 * The first ("hot") tab of the keyboard home: the themes of [key] page by page, the first two of
 * the first page as its top banner (LoadInitialContinuation), later pages appended
 * (LoadMoreContinuation).
 */
class ThemeList2HotViewModel : AdQueueViewModel() {

    var key: String = ""
    var offset: Int = 0
    var loading: Boolean = false
    var loadingMore: Boolean = false
    var hasMore: Boolean = true

    private var adCount = 0
    private var itemPosition = 0

    val _loadingState = MutableLiveData<Boolean>()
    val loadingState: LiveData<Boolean> = _loadingState

    val _emptyState = MutableLiveData<Boolean>()
    val emptyState: LiveData<Boolean> = _emptyState

    val _itemsState = MutableLiveData<List<Item>>()
    val itemsState: LiveData<List<Item>> = _itemsState

    val _moreItemsState = MutableLiveData<List<Item>>()
    val moreItemsState: LiveData<List<Item>> = _moreItemsState

    val errorState: LiveData<Boolean> = MutableLiveData()

    val refreshState: LiveData<Boolean> = MutableLiveData()

    override fun getAd(): BannerAd {
        return KbFeedUnlockEvent.FEED_NA
    }

    fun loadInitial() {
        // A call made while a request is in flight is ignored; the continuation clears the flag.
        if (loading) {
            return
        }
        loading = true
        _loadingState.value = true
        offset = 0
        adCount = 0
        itemPosition = 0
        viewModelScope.launch {
            LoadInitialContinuation(this@ThemeList2HotViewModel).load()
        }
    }

    fun loadMore() {
        if (!loading && !loadingMore && hasMore) {
            loadingMore = true
            viewModelScope.launch {
                LoadMoreContinuation(this@ThemeList2HotViewModel).load()
            }
        }
    }

    // Puts a native ad slot after the 2nd theme and then after every 6 more, up to the allowed ad count.
    suspend fun wrapperItems(list: List<Item>): List<Item> {
        if (list.size < 2) {
            return list
        }
        val adNotAllow = ForceUpdateHelper.enabled
        val result = ArrayList<Item>()
        list.forEach { item ->
            result.add(item)
            ++itemPosition
            if (adCount < AdCountHelper.getAdCount("keyboard") && !adNotAllow) {
                if (itemPosition == 2 || (itemPosition - 2) % 6 == 0) {
                    result.add(NativeAdItem(null))
                    ++adCount
                }
            }
        }
        return result
    }
}
