/*
 * Fetches pages of items for ralveTraId, inserts native ad placeholders and posts the result to
 * LiveData. loadInitial fills items once and sets the loading and empty flags. loadMore posts each
 * later page to moreItems. Both use getItems, which advances nextOffset, and addAdItems, whose
 * counters carry over between pages. Exceptions in either coroutine go to exceptionHandler.
 */
package app.themes.group

import ad.manager.AdQueueViewModel
import ad.manager.BannerAd
import ads.placement.SuperFeedNative
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.adcount.AdCountHelper
import app.data.remote.ResourceRepository
import com.bralerix.data.model.Item
import com.bralerix.data.model.NativeAdItem
import com.bralerix.data.model.pack.toItems
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class RalveTraListViewModel : AdQueueViewModel() {
    /**
     * This is the offset sent with each request. It becomes -1 after an empty page and otherwise
     * takes the offset the response reports.
     */
    var nextOffset: Int = 0
    var isRequesting: Boolean = false

    private val _items = MutableLiveData<List<Item>>()
    val items: LiveData<List<Item>> = _items
    val moreItemsLiveData = MutableLiveData<List<Item>>()
    val moreItems: LiveData<List<Item>> = moreItemsLiveData
    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading
    private val _empty = MutableLiveData<Boolean>()
    val empty: LiveData<Boolean> = _empty

    /**
     * Counts ads inserted across every page so far and is checked against the "supertheme" limit.
     */
    private var adCount = 0
    /**
     * Only loadInitial resets this to 0, so ad positions keep counting through the pages that
     * loadMore adds.
     */
    private var itemPosition = 0
    var ralveTraId: String = ""

    override fun getAd(): BannerAd = SuperFeedNative.FEED_NATIVE

    fun loadInitial() {
        // Once items hold data, further calls do nothing.
        if (_items.value?.isNotEmpty() == true) return

        itemPosition = 0
        _loading.value = true
        viewModelScope.launch(exceptionHandler) {
            val items = getItems()
            if (items.isEmpty()) {
                _empty.value = true
            } else {
                val result = addAdItems(ArrayList(items))
                _items.value = result
            }
            _loading.value = false
        }
    }

    fun loadMore() {
        viewModelScope.launch(exceptionHandler) {
            val items = getItems()
            val result = addAdItems(ArrayList(items))
            moreItemsLiveData.value = result
            // If getItems or addAdItems throws, this line is skipped and the flag keeps its
            // earlier value.
            isRequesting = false
        }
    }

    private suspend fun getItems(): List<Item> {
        val data = ResourceRepository.getRalveTra(nextOffset, 20, ralveTraId)
        val items = data.sections?.toItems() ?: emptyList()

        nextOffset = if (items.isEmpty()) -1 else data.offset
        return items
    }

    // Inserts a native ad after the 2nd item and then after every 4th item from the 6th on,
    // as long as the ad limit for "supertheme" is not reached.
    private suspend fun addAdItems(items: ArrayList<Item>): ArrayList<Item> {
        // A single-item or empty page comes back without ads, and itemPosition does not advance
        // for it.
        if (items.isEmpty() || items.size < 2) return items

        val result = ArrayList<Item>()
        val iter = items.iterator()
        while (iter.hasNext()) {
            result.add(iter.next())
            itemPosition++
            if (adCount < AdCountHelper.getAdCount("supertheme")) {
                if (itemPosition == 2) {
                    result.add(NativeAdItem(null))
                    adCount++
                } else if ((itemPosition - 6) % 4 == 0) {
                    result.add(NativeAdItem(null))
                    adCount++
                }
            }
        }
        return result
    }

    /**
     * Stops the loading indicator. It marks the list empty only when no items have been posted
     * yet, so a failed loadMore leaves the shown list as it is.
     */
    val exceptionHandler = CoroutineExceptionHandler { _, _ ->
        _loading.value = false
        if (_items.value?.isNotEmpty() != true) _empty.value = true
    }
}
