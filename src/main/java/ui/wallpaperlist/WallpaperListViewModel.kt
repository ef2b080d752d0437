/*
 * Drives a paged wallpaper grid: loadInitial builds the first page, loadMore appends later pages,
 * and both publish through LiveData fields. Non-puzzle pages come from WallpaperUnlocker, with
 * loadedCount as the offset, while the puzzle list is parsed once from a remote config string.
 * Every non-empty page passes through insertNativeAds. That step keeps itemsSinceAd and
 * nativeAdCount across pages, so ad spacing carries on from one page to the next. loadGeneration
 * ties each loadMore to the list it started on, so a page that returns after a fresh loadInitial
 * is dropped.
 */
package ui.wallpaperlist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import ad.manager.AdQueueViewModel
import ad.manager.BannerAd
import app.adcount.AdCountHelper
import app.config2.RemoteConfigCache
import app.net.headers.WallpaperUnlocker
import app.puzzle.PuzzleWallpaperParser
import com.bralerix.data.model.Item
import com.bralerix.data.model.NativeAdItem
import com.bralerix.data.model.WallpaperItem
import com.bralerix.data.model.wallpaper.Wallpaper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import wallpaper.event.WallpaperEditEvent

class WallpaperListViewModel : AdQueueViewModel() {
    var wallpaperType = ""
    var showInternalWallpaper = false
    var tag = ""

    var loading = false
    private var loadingMore = false
    private var hasMore = true
    private var loadedCount = 0
    /**
     * Raised by each loadInitial; loadMore compares its captured copy against this to discard
     * pages fetched for an older list.
     */
    private var loadGeneration = 0
    private var nativeAdCount = 0
    private var itemsSinceAd = 0

    val loadingState = MutableLiveData<Boolean>()
    val emptyState = MutableLiveData<Boolean>()
    val items = MutableLiveData<List<Item>>()
    val moreItems = MutableLiveData<List<Item>>()
    val positions = MutableLiveData<List<Int>>()

    override fun getAd(): BannerAd = WallpaperEditEvent.feedNa

    private val isPuzzleWallpaper: Boolean
        get() = wallpaperType == "puzzle_wallpaper"

    /**
     * Sets the column count, which also sets ad spacing in insertNativeAds.
     */
    fun getSpanCount(): Int = if (isPuzzleWallpaper || wallpaperType == "auto_wallpaper") 2 else 3

    /** The puzzle list comes whole from remote config, so it has no next page to load. */
    fun isLoadMoreDisabled(): Boolean = isPuzzleWallpaper

    fun loadInitial() {
        // Ignores the call while a load runs; loadMore checks the same flag, so no page is
        // appended during a reset.
        if (loading) return
        loading = true
        loadingState.value = true
        // Resets the paging offset, the paging state and the ad spacing for a fresh list.
        loadGeneration++
        loadedCount = 0
        hasMore = true
        itemsSinceAd = 0

        viewModelScope.launch {
            val result: List<Item>
            if (isPuzzleWallpaper) {
                val json = RemoteConfigCache.getString("puzzle_wp_list")
                result = withContext(Dispatchers.IO) { PuzzleWallpaperParser.parse(json) }
            } else {
                result = fetchWallpaperItems()
            }
            if (result.isEmpty()) {
                emptyState.value = true
            } else {
                val allItems = ArrayList<Item>()
                // The internal wallpaper is prepended only for non-puzzle lists, and it is left
                // out of loadedCount so the server offset counts fetched items only.
                if (showInternalWallpaper && !isPuzzleWallpaper) {
                    allItems.add(WallpaperItem(Wallpaper.internalWallpaper()))
                }
                allItems.addAll(result)
                items.value = insertNativeAds(allItems)
                loadedCount += result.size
            }
            loadingState.value = false
            loading = false
        }
    }

    fun loadMore() {
        // Skips when a reset or another page is in flight, or when an earlier empty page marked
        // the end.
        if (loading || loadingMore || !hasMore) return
        if (isPuzzleWallpaper) return
        loadingMore = true
        val generation = loadGeneration

        viewModelScope.launch {
            val result = fetchWallpaperItems()
            // A loadInitial ran during the fetch, so this page belongs to the replaced list.
            if (generation != loadGeneration) {
                loadingMore = false
                return@launch
            }
            // Both a failed fetch and an empty fetch end paging, and an empty list is still
            // published so observers see the end.
            if (result.isEmpty()) {
                hasMore = false
                moreItems.value = ArrayList()
            } else {
                hasMore = true
                val page = insertNativeAds(result)
                if (generation == loadGeneration) {
                    moreItems.value = page
                    loadedCount += result.size
                }
            }
            loadingMore = false
        }
    }

    private suspend fun fetchWallpaperItems(): List<Item> {
        // Passes loadedCount as the paging offset; a null response or one with no sections yields
        // an empty list.
        val data = WallpaperUnlocker.fetchWallpaperAndUnlock(tag, loadedCount)
        if (data != null && data.sections.isNotEmpty()) {
            val result = ArrayList<Item>()
            for (section in data.sections) {
                result.addAll(section.items.map { WallpaperItem(it) })
            }
            return result
        }
        return emptyList()
    }

    // Places a native ad after the first row, then after every adInterval items, up to the allowed ad count.
    private suspend fun insertNativeAds(itemList: List<Item>): List<Item> {
        if (itemList.isEmpty()) return itemList
        val spanCount = getSpanCount()
        val multiplier = if (isPuzzleWallpaper || wallpaperType == "auto_wallpaper") 2 else 3
        // The multiplier equals the span count, so the interval is its square: 3 columns give 9,
        // and 2 columns give 4.
        val adInterval = multiplier * getSpanCount()
        // A list shorter than one row is returned unchanged, without advancing itemsSinceAd.
        if (itemList.size < spanCount) return itemList

        val result = ArrayList<Item>()
        for (item in itemList) {
            result.add(item)
            itemsSinceAd++
            if (nativeAdCount >= AdCountHelper.getAdCount("wallpaper")) continue
            if (itemsSinceAd == spanCount) {
                result.add(NativeAdItem(null))
                nativeAdCount++
            } else if ((itemsSinceAd - spanCount) % adInterval == 0) {
                result.add(NativeAdItem(null))
                nativeAdCount++
            }
        }
        return result
    }

    override fun onCleared() {
        // Clears the paging offset when the view model is discarded.
        loadedCount = 0
        super.onCleared()
    }
}
