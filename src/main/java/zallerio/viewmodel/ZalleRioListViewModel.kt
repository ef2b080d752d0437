/*
 * Holds a paged list of items for one category, with native ad entries mixed in, and exposes it
 * through LiveData. loadInitial resolves the category if none is set, fetches the first page into
 * items, and drives loadingState and emptyState. loadMore then appends further pages through
 * moreItems, guarded by the loading flag and the page offset. fetchItems advances page from each
 * response, and insertAds keeps its counters across calls, so ad spacing carries on from page to
 * page. One exception handler resets the loading state for both paths.
 */
package zallerio.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import ad.manager.AdQueueViewModel
import ad.manager.BannerAd
import app.ContextHolder
import app.adcount.AdCountHelper
import app.ads.placement.FeedNativeAdKey
import app.data.remote.ResourceRepository
import zallerio.ui.handlers.ZalleRioFormatter
import com.bralerix.zallerio.model.toZalleRioResourceItemList
import com.bralerix.data.model.Item
import com.bralerix.data.model.NativeAdItem
import com.bralerix.utils.app.AppConstants
import com.bralerix.utils.app.DensityUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class ZalleRioListViewModel : AdQueueViewModel() {

    /** The next page's offset from the server; -1 once the last page came. */
    var page = 0
    /**
     * Set by loadMore and cleared by runLoadMore or the exception handler, so that loads cannot
     * overlap.
     */
    internal var loading = false
    /**
     * Counts every item passed through insertAds across all pages; ad positions are worked out
     * from it.
     */
    private var adBatchCounter = 0
    private var adCount = 0
    val items = MutableLiveData<List<Item>>()
    val itemsObservable = items as LiveData<List<Item>>
    val moreItems = MutableLiveData<List<Item>>()
    val moreItemsObservable = moreItems as LiveData<List<Item>>
    val loadingState = MutableLiveData<Boolean>()
    val loadingStateObservable = loadingState as LiveData<Boolean>
    val emptyState = MutableLiveData<Boolean>()
    val emptyStateObservable = emptyState as LiveData<Boolean>
    /** True once the last page came (page is -1). */
    val endReached = MutableLiveData<Boolean>()
    /**
     * Number of items between ads; loadInitial replaces it with a value based on the screen width.
     */
    private var pageSize = 10
    var categoryKey = ""
    var categoryName = ""

    /**
     * When a load fails, stops the spinner and clears the flag, and shows the empty state only if
     * nothing has been loaded yet.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, _ ->
        loadingState.setValue(false)
        loading = false
        val current = items.value
        if (!(current != null && current.isNotEmpty())) emptyState.setValue(true)
    }

    override fun getAd(): BannerAd = FeedNativeAdKey.FEED_NAB

    // Adds a native ad after the second item overall, then one every pageSize items while below the allowed ad count.
    internal suspend fun insertAds(list: ArrayList<Item>): List<Item> {
        if (list.isEmpty()) return list
        val result = arrayListOf<Item>()
        for (item in list) {
            result.add(item)
            adBatchCounter++
            if (adBatchCounter == 2) {
                result.add(NativeAdItem(null))
                adCount++
            } else {
                // For example, with pageSize 10 the 12th item overall gives position 10, so an ad
                // follows it if adCount is still below the cap.
                val position = adBatchCounter - 2
                if (adCount < AdCountHelper.getAdCount("cool_font")
                    && position > 0 && (position % pageSize) == 0
                ) {
                    result.add(NativeAdItem(null))
                    adCount++
                }
            }
        }
        return result
    }

    internal suspend fun fetchItems(): List<Item> {
        val repository = ResourceRepository
        val response = repository.getZalleRio(page, 20, categoryKey)
        val data = toZalleRioResourceItemList(response)
        // An empty page or a missing offset sets page to -1, which ends paging.
        page = if (data.isNotEmpty()) response?.offset ?: -1 else -1
        endReached.value = page == -1
        val result = arrayListOf<Item>()
        val formatter = ZalleRioFormatter.getInstance()
        val addedResources = formatter.getAddedResources()
        for (item in data) {
            // Marks each item whose resource is in the formatter's added set.
            item.resource.isAdded = addedResources.contains(item.resource)
            result.add(item)
        }
        return result
    }

    fun loadInitial() {
        val ctx = ContextHolder.instance.context
        if (ctx != null) {
            // Ad spacing follows how many items fit across the screen, at least 10.
            val screenW = AppConstants.getScreenWidth(ctx)
            val widthSubItem = screenW - DensityUtils.dp2px(ctx, 136f)
            val widthTemp = DensityUtils.dp2px(ctx, 58f)
            // For example, a screen 1080px wide at 3px per dp gives (672 + 180) / 174 = 4 by
            // integer division, so pageSize falls back to 10.
            val expectTemp = (widthSubItem + DensityUtils.dp2px(ctx, 60f)) / widthTemp
            pageSize = if (expectTemp >= 10) expectTemp else 10
        }
        val current = items.value
        // pageSize is recomputed above even when this check returns early.
        if (current != null && current.isNotEmpty()) return
        loadingState.setValue(true)
        viewModelScope.launch(exceptionHandler) {
            if (categoryKey.isEmpty()) {
                val repository = ResourceRepository
                // Uses the first section of the named page dataset; if there is none, the key and
                // name are set to empty strings.
                val category = repository.getPageDatasetByName("zalleRio", "fonts")?.sections?.firstOrNull()
                categoryKey = category?.key ?: ""
                categoryName = category?.title ?: ""
            }
            val fetched = fetchItems()
            val newList = arrayListOf<Item>().also { it.addAll(fetched) }
            if (fetched.isEmpty()) emptyState.setValue(true)
            else items.setValue(insertAds(newList))
            loadingState.setValue(false)
        }
    }

    fun loadMore() {
        // No fetch while one runs or after the last page (page -1).
        if (loading || page == -1) return
        loading = true
        viewModelScope.launch(exceptionHandler) { runLoadMore(this@ZalleRioListViewModel) }
    }
}
