/*
 * Builds the wallpaper detail feed as a list of items published through LiveData. loadInitial
 * fetches the first page and, in parallel, refreshes the shown wallpaper if it lacks data. It then
 * drops the loading row, updates the preview row, fills the ad placeholder and appends the first
 * section. loadMore appends later pages from the shared offset, and a native ad listener fills the
 * placeholder if an ad arrives afterwards. Both loads only edit an existing list, so items must
 * hold one first; they clear initialLoading or loadingMore when done but never set them.
 */
package app.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ad.callback.AdListener2
import app.ads5.ViewAd
import app.net.headers.WallpaperUnlocker
import com.bralerix.data.model.AdPlaceholderItem
import com.bralerix.data.model.Item
import com.bralerix.data.model.LoadingItem
import com.bralerix.data.model.NativeAdItem
import com.bralerix.data.model.TitleItem
import com.bralerix.data.model.toItems
import com.bralerix.data.model.wallpaper.Wallpaper
import com.bralerix.data.model.wallpaper.WallpaperData
import com.bralerix.data.model.wallpaper.WallpaperPreviewItem
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import wallpaper.event.WallpaperAutoSelectEvent

class WallpaperDetailViewModel: ViewModel() {
    /**
     * Replaced by the refreshed copy once loadInitial gets one.
     */
    var wallpaper : Wallpaper? = null

    var initialLoading = false

    val items: MutableLiveData<MutableList<Item>> = MutableLiveData()
    val itemsLiveData: LiveData<MutableList<Item>> get() = items

    var loadingMore = false
    var hasMore = true
    /**
     * Cursor returned by the last fetch; -1 marks that the last page has come back.
     */
    private var offset = 0
    /**
     * Only ever set to true here, when no native ad is ready at initial load.
     */
    private val adUnavailable = MutableLiveData<Boolean>()
    val adUnavailableLive get()= adUnavailable

    /**
     * Keeps loadInitial from registering the ad listener twice; onCleared resets it.
     */
    var adListening = false
    private val adListener = object : AdListener2 {
        override fun onEvent(e: ViewAd?) {

        }

        override fun onAdLoaded(oid: String) {
            val list = items.value?:return
            // Once any NativeAdItem is in the list, later ad loads change nothing.
            val count = list.count { it is NativeAdItem }
            if (count <= 0){
                val newList = list.toMutableList()
                val ad = WallpaperAutoSelectEvent.detailNa.getReadyAd()
                ad ?:return
                // With no placeholder found, the unchanged copy is still published.
                val index = newList.indexOf(AdPlaceholderItem)
                if (index != -1)
                    newList[index] = NativeAdItem(ad)
                items.value = newList
            }
        }

    }

    fun loadInitial(){
        if (!adListening) {
            WallpaperAutoSelectEvent.detailNa.addListener(adListener)
            adListening = true
        }
        viewModelScope.launch{
            // Both tasks start at once, so the feed request and the wallpaper refresh overlap.
            val wallpaperDataTask = async {
                WallpaperUnlocker.fetchWallpaperDataAndUnlock(
                    "wallpaper_detail",
                    offset
                )
            }
            val wallpaperResourceTask = async {
                // With no wallpaper set, the preview row is left as it is.
                val item = wallpaper?:return@async null
                // Refresh only when the key, the thumbnail or the image url is missing
                if (item.key.isEmpty()  || item.thumbUrl.isEmpty() || item.content.imageUrl.isNullOrEmpty())
                    WallpaperUnlocker.refreshWallpaper(item)
                else item
            }
            val wallpaperData = wallpaperDataTask.await()
            val currentWallpaper = wallpaperResourceTask.await()
            // With no list to edit, nothing is published and initialLoading keeps its value.
            val newList = items.value?:return@launch
            // Drops every LoadingItem, e.g. [Preview, Loading, AdPlaceholder] becomes [Preview,
            // AdPlaceholder].
            val els = newList.filter { it != LoadingItem }.toMutableList()
            if (currentWallpaper!=null) {
                wallpaper = currentWallpaper
                val index = els.indexOfFirst { it is WallpaperPreviewItem }
                if (index >= 0) {
                    els[index] = WallpaperPreviewItem(currentWallpaper)
                }
            }
            val ad = WallpaperAutoSelectEvent.detailNa.getReadyAd()
            // A later ad can still fill the slot through adListener.
            if (ad == null) adUnavailable.value = true
            else {
                val index = els.indexOf(AdPlaceholderItem)
                if (index != -1) els[index] = NativeAdItem(ad)
            }
            var newData : WallpaperData? = null
            if (wallpaperData!=null)
                newData = wallpaperData
            if (newData!=null){
                // The offset is stored before the section check, so paging advances even when no
                // section comes back. An offset of -1 marks the last page.
                offset = newData.offset
                hasMore = newData.offset != -1
                // With no section, the preview and ad rows are still published.
                val section = newData.sections.firstOrNull()
                if (section != null) {
                    val sectionItems = section.items.toItems()
                    val title = section.title
                    if (!title.isNullOrEmpty()) els.add(TitleItem(title, true))
                    els.addAll(sectionItems)
                }
            }
            items.value = els
            initialLoading = false
        }
    }

    /**
     * Unlike loadInitial, a null response ends paging, and all sections are flattened rather than
     * only the first.
     */
    fun loadMore(){
        viewModelScope.launch{
            // Continues the detail feed from the offset left by the previous load.
            val loadData = WallpaperUnlocker.fetchWallpaperDataAndUnlock("wallpaper_detail", offset)
            // With no list, nothing is published and loadingMore keeps its value.
            val els = items.value?:return@launch
            val newList = els.toMutableList()
            // Removes only the first LoadingItem.
            newList.remove(LoadingItem)
            if (loadData == null){
                hasMore = false
            }else{
                val elements = loadData.sections.flatMap { it.items }.toItems()
                newList.addAll(elements)
                hasMore = loadData.offset != -1
                offset = loadData.offset
            }
            items.value = newList
            loadingMore = false
        }
    }

    override fun onCleared() {
        // The ad source outlives this model, so the listener must be detached here.
        WallpaperAutoSelectEvent.detailNa.removeListener(adListener)
        adListening = false
        super.onCleared()
    }

}
