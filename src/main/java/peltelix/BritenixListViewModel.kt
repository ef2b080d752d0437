/*
 * Holds a paged list of Britenix items, with ads mixed in, and state flags exposed as LiveData for
 * the screen. load() starts fetchInitial or fetchMore on viewModelScope, depending on offset. Each
 * fetched page goes through wrapperViewData, which rebuilds the list from the current value and
 * places ad or placeholder slots. replaceWithAd and replaceItem swap single rows by copying the
 * list and setting a new value, so observers see a new list each time.
 */
package peltelix

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.adcount.AdCountHelper
import com.bralerix.ui.britenix.list.BritenixBaseItem
import com.bralerix.ui.britenix.list.BritenixViewItem
import feedads.FeedAdSlots
import kotlinx.coroutines.launch
import java.util.LinkedList

class BritenixListViewModel : ViewModel() {
    /**
     * Offset -1 means paging has ended. Zero or less means the first page is still to be fetched.
     * Any other value is the start of the next request.
     */
    var offset = 0
    /**
     * Set only while fetchMore runs, so load() does not start a second concurrent fetchMore.
     */
    var fetching = false
    private val insertInterval: Int = 3
    /**
     * Counts the ad slots inserted by wrapperViewData. Once it reaches the talletor ad count, no
     * more slots are added.
     */
    private var insertCount = 0
    val listData = MutableLiveData<List<BritenixBaseItem>>()
    val listDataAlias get() = listData
    /**
     * replaceWithAd takes from the front of this queue and publishes each index it takes.
     */
    val pendingIndices = LinkedList<Int>()
    val lastUpdatedIndex = MutableLiveData<Int>()
    val lastUpdatedIndexAlias get() = lastUpdatedIndex
    val loadingLiveData = MutableLiveData<Boolean>()
    val loadingLiveDataAlias get() = loadingLiveData
    val emptyLiveData = MutableLiveData<Boolean>()
    val emptyLiveDataAlias get() = emptyLiveData
    val errorLiveData = MutableLiveData<Boolean>()
    val errorLiveDataAlias get() = errorLiveData
    var keyword = ""
    var typeCode: Int = 1

    /**
     * Swaps the row at index for a ready ad from the loader that matches type. If the index is out
     * of range or no ad is ready, the list stays as it is.
     */
    fun replaceWithAd(index: Int, type: Int) {
        val data = listData.value ?: return
        if (index in(0 until data.size)) {
            val ad = when (type) {
                2-> FeedAdSlots.Notification.loader
                3->FeedAdSlots.Quote.loader
                else->FeedAdSlots.Britenix.loader
            }.getReadyAd()
            if (ad != null) {
                val newData = data.toMutableList()
                newData[index] = BritenixAdItem(ad)
                listData.value = newData
            }
        }
        // This runs even when nothing was replaced. pollFirst on an empty queue gives null, which
        // is then posted as the value.
        lastUpdatedIndex.value = pendingIndices.pollFirst()
    }
    fun load(){
        if(offset==-1)return
        // At offset 0 a new fetchInitial can start on every call, because the fetching flag is
        // checked only for fetchMore.
        if (offset <= 0) viewModelScope.launch{fetchInitial()}
        else if(!fetching) viewModelScope.launch {fetchMore()}
    }
    fun replaceItem(item: BritenixViewItem, action: (BritenixViewItem) -> BritenixViewItem) {
        val data = listData.value ?: return
        val newData = data.toMutableList()
        // The row is found by key. action receives the caller's item, not the row stored in the
        // list.
        val index = newData.indexOfFirst { it is BritenixViewItem && it.key == item.key }
        if (index >= 0) {
            newData[index] = action(item)
            listData.value = newData
        }
    }
    // Places an ad slot every insertInterval items, counted from the last ad already in the list
    suspend fun wrapperViewData(data: List<BritenixViewItem>, type: Int): List<BritenixBaseItem> {
        // The loading marker added by fetchMore is dropped here, so it disappears when the new
        // page lands.
        val newData = listData.value?.filterNot{it is LoadingMarkerItem}?.toMutableList() ?: ArrayList()
        val maxPreloadCount: Int = if (type == 2)1 else 4
        val realAdIndex = newData.indexOfLast{it is BritenixAdItem}
        // Example: an ad at index 5 in a list of 8 gives 3 - (8 - 5) + 1 = 1. With no ad in an
        // empty list, adStartIndex is 4 for most types and 1 for type 2.
        val adStartIndex =
            if (realAdIndex >= 0){
                insertInterval - (newData.size - realAdIndex) + 1
            } else maxPreloadCount -newData.size
        // Only items of the requested type are kept, and index counts positions in that filtered
        // list.
        data.filter{it.britenixType==type}.forEachIndexed{index,viewItem->
            if (insertCount < AdCountHelper.getAdCount("talletor") && ((index - adStartIndex) % insertInterval == 0) &&
            (realAdIndex != -1 || index != 0) && index < data.size-1) {
                newData.add(
                    (when (type) {
                    2 -> FeedAdSlots.Notification.loader
                    3 -> FeedAdSlots.Quote.loader
                    else -> FeedAdSlots.Britenix.loader }).getReadyAd()?.let{BritenixAdItem(it)}?:BritenixPlaceholderItem()
                )
                insertCount++
            }
            newData.add(viewItem)
        }
        return newData
    }
}
