/*
 * Holds the sticker grid as LiveData and builds it page by page. wrapperListData wraps each page
 * of ResStickerItem, keeps a loading footer last and spreads StickerAdItem placeholders every
 * spanCount cells, up to the "sticker" ad count. replaceWithDetail later swaps a placeholder for a
 * ready feed ad and advances the pendingPositions queue. fillAddedState marks which packs are
 * added by comparing keys fetched on the IO dispatcher. onResume either starts the first fetch or
 * re-marks added packs, and ad spacing uses whatever spanCount holds when a page is wrapped.
 */
package app.sticker2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ContextHolder
import app.adcount.AdCountHelper
import com.bralerix.data.model.ResStickerItem
import com.bralerix.ui.list.StickerResViewItem
import com.bralerix.utils.app.AppConstants
import com.bralerix.utils.app.DensityUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import theme.animation.FeedNab
import java.util.LinkedList

class StickerListViewModel : ViewModel() {
    internal val _stickerList = MutableLiveData<List<StickerListItem>>()
    val stickerList: LiveData<List<StickerListItem>> = _stickerList

    var pageIndex = 0
    var isLoading = false
    /**
     * Counts the ad placeholders inserted so far; wrapperListData stops adding placeholders once
     * this reaches AdCountHelper's count for "sticker".
     */
    var placeholderCount = 0

    internal val _loading = MutableLiveData<Boolean>()
    val loadingData: LiveData<Boolean> = _loading

    internal val _refresh = MutableLiveData<Boolean>()
    val refresh: LiveData<Boolean> = _refresh

    /**
     * Positions waiting for an ad; replaceWithDetail takes the head after each attempt and
     * publishes it through pendingPosition.
     */
    val pendingPositions = LinkedList<Int>()

    internal val _pendingPosition = MutableLiveData<Int>()
    val pendingPosition: LiveData<Int> = _pendingPosition

    /**
     * Carries the index and the new ad item after an in-place swap, because stickerList itself is
     * not posted again.
     */
    private val _replaceItem = MutableLiveData<Pair<Int, StickerAdItem>>()
    val replaceItem: LiveData<Pair<Int, StickerAdItem>> = _replaceItem

    // default spanCount is 8
    var spanCount = 8
    var canLoadMore = true
    var  sourceTag: String = ""
    var  sourceId: String = ""

    fun replaceWithDetail(position: Int) {
        val data = stickerList.value ?: return
        if (position >= 0 && position < data.size) {
            val nativeAd = FeedNab.getReadyAd()
            if (nativeAd != null) {
                val newItem = StickerAdItem(nativeAd)
                (data as MutableList<StickerListItem>)[position] = newItem
                _replaceItem.value = Pair(position, newItem)
            }
        }

        // This runs even when nothing was replaced; with an empty queue pollFirst returns null,
        // and that null is published as the pending position.
        val pos = pendingPositions.pollFirst()
        _pendingPosition.value = pos
    }

    fun calculateSpanCount() {
        val c = ContextHolder.instance.context
        if (c != null) {
            val parentWidth =
                AppConstants.getScreenWidth(c) - DensityUtils.dp2px(c, 48f + 88f)
            val cellWidth = DensityUtils.dp2px(c, 110f)
            val offset = DensityUtils.dp2px(c, 60f)
            // For example, with parentWidth 2000 px, offset 180 px and cellWidth 330 px, (2000 +
            // 180) / 330 gives 6 in integer division, so spanCount is raised to 8. With no context
            // the previous spanCount is kept.
            spanCount = (parentWidth + offset) / cellWidth
            if (spanCount < 8) {
                spanCount = 8
            }
        }
        // Re-marks the added state on the existing items in place; the isAdded changes are not
        // posted as a new list here.
        viewModelScope.launch {
            stickerList.value?.filterIsInstance<StickerResViewItem>()?.let {
                fillAddedState(it)
            }
        }
    }

    fun updateStickerList() {
        val data = stickerList.value ?: return
        // The copy gives observers a new list instance once the flags are filled in.
        val newData = data.toMutableList()
        viewModelScope.launch {
            fillAddedState(newData)
            _stickerList.value = newData
        }
    }

    internal suspend fun fillAddedState(data: List<StickerListItem>) {
        val stickerResItems = data.filterIsInstance<StickerResViewItem>()
        // The keys are read on the IO dispatcher. An item counts as added when any non-null
        // entry's key equals its res.key.
        val keyboardKeys = withContext(Dispatchers.IO) {
            addedStickers()
        }
        stickerResItems.forEach {
            it.isAdded =
                keyboardKeys.indexOfFirst { key -> key?.key == it.res.key } >= 0
        }
    }

    internal fun updateLoadingItem(isLoading: Boolean) {
        val data = stickerList.value ?: return
        val newData = data.toMutableList()
        this.isLoading = isLoading
        // Only the first loading item is replaced. When there is none, one is appended at the end,
        // so pages later inserted before it keep it as the footer.
        val index = newData.indexOfFirst { it is StickerLoadingViewItem }
        if (index < 0) {
            newData.add(StickerLoadingViewItem(isLoading))
        } else {
            newData[index] = StickerLoadingViewItem(isLoading)
        }
        _stickerList.value = newData
    }

    internal suspend fun wrapperListData(list: List<ResStickerItem>): List<StickerListItem> {
        val newList = list.map { StickerResViewItem(it, false) }
        val oldList = (stickerList.value ?: listOf()).toMutableList()
        val loadingIndex = oldList.indexOfFirst { it is StickerLoadingViewItem }
        if (loadingIndex >= 0) {
            oldList.addAll(loadingIndex, newList)
        } else {
            oldList.addAll(newList)
        }

        // Once the ad quota is met, the page is added with no placeholders.
        if (placeholderCount >= AdCountHelper.getAdCount("sticker")) {
            return oldList
        }

        val lastAdIndex = oldList.indexOfLast { it is StickerAdItem }
        var startIndex = 0
        if (lastAdIndex < 0) {
            startIndex = 1
        } else {
            // After an existing ad, the scan resumes spanCount positions later; with no ad yet,
            // the first candidate slot is index 1.
            startIndex = lastAdIndex + spanCount
        }
        if (startIndex <= oldList.size - 1) {
            // For example, with spanCount 8, no ads yet, 20 items and 5 ads allowed, the
            // candidates are 1, 9 and 17, and all three are taken.
            val slots = (startIndex..oldList.lastIndex).filter { (it - 1) % spanCount == 0 }
                .take(AdCountHelper.getAdCount("sticker") - placeholderCount)
            // Inserting from the back keeps the lower slot indices valid. Each ad lands in front
            // of the item that held that slot, so the example ends with ads at 1, 10 and 19.
            for (i in slots.asReversed()) {
                placeholderCount += 1
                oldList.add(i, StickerAdItem(null))
            }
        }
        return oldList
    }

    /**
     * A slot queued at [position] takes the feed ad at once when one is ready; otherwise the
     * fragment's ad listener fills it once an ad loads.
     */
    fun refresh(position: Int?) {
        // With a null position or no loaded ad nothing happens, and the pending queue is not
        // advanced.
        if (position != null && FeedNab.isLoaded()) {
            replaceWithDetail(position)
        }
    }

    /** The first resume loads the first page; later ones mark the packs added meanwhile. */
    fun onResume() {
        if (stickerList.value == null) {
            // The fetch is skipped while _loading holds true.
            if (loadingData.value != true) {
                viewModelScope.launch { fetchInitial(this@StickerListViewModel) }
            }
        } else {
            updateStickerList()
        }
    }
}
