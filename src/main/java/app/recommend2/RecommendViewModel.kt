/*
 * Holds the state of the recommend keyboard page: section keys, paging and loading flags, and one
 * LiveData per content kind, each exposed read-only. The loading routine fills the keys and lists,
 * and the open methods later read those keys to launch the matching "more" screen. The sticker and
 * theme opens also report a more_click event tagged with pageName. Every non-empty list gets a
 * trailing More item from appendMoreItem.
 */
package app.recommend2

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ContextHolder
import app.ui.base.putSource
import app.util.AppUtils
import com.bralerix.data.model.Item
import com.bralerix.data.model.MoreViewItem
import com.bralerix.manager.StickerManager
import com.bralerix.plugin.track.TrackSpec
import com.bralerix.ui.list.StickerResViewItem
import com.bralerix.ui.themes.download.recommend.zallerio.RecommendZalleRioActivity
import com.bralerix.ui.themes.download.recommend.sticker.RecommendStickerActivity
import com.bralerix.ui.themes.download.recommend.theme.RecommendThemeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tracking2.reportEvent
import tracking2.toBundle

class RecommendViewModel : ViewModel() {
    /**
     * This stays null until a cool-font section is loaded, and openZalleRio does nothing while it
     * is null or empty.
     */
    var fontKey: String? = null
    var themeKey: String = ""
    var stickerKey: String? = null
    var talleTorKey: String =""
    var talleTorLoading: Boolean = false
    /**
     * This counts the raw theme items fetched so far and is reset for each theme section.
     */
    var themeOffset: Int = 0
    var themeLoading: Boolean = false
    /**
     * Each value holds a section's type code and title.
     */
    val typeAndTitleLiveData : MutableLiveData<Pair<Int, String>> = MutableLiveData()
    val keyLiveData = MutableLiveData<String>()
    val keyLiveDataView: LiveData<String> = keyLiveData

    val stickerLiveData = MutableLiveData<List<Item>>()
    val stickerLiveDataView: LiveData<List<Item>> = stickerLiveData

    val themeLiveData = MutableLiveData<List<Item>>()
    val themeLiveDataView: LiveData<List<Item>> = themeLiveData

    val talleTorLiveData = MutableLiveData<List<Item>>()
    val talleTorLiveDataView: LiveData<List<Item>> = talleTorLiveData

    val fontLiveData = MutableLiveData<List<Item>>()
    val fontLiveDataView: LiveData<List<Item>> = fontLiveData

    fun updateStickerList(stickers: List<StickerResViewItem>) {
        // Added-state marking finishes on the IO dispatcher before the list is published, so
        // observers never see stale isAdded flags.
        viewModelScope.launch {
            updateAddedStatus(stickers)
            stickerLiveData.value = appendMoreItem(stickers)
        }
    }

    suspend fun updateAddedStatus(stickers: List<StickerResViewItem>) {
        val localGroups = withContext(Dispatchers.IO) {
            // The groups are read from storage off the main thread.
            val localGroups = StickerManager.getInstance()
                .loadAll(ContextHolder.getInstance().context)
            // Defaults are saved only when nothing is stored, and are then used for matching.
            if (localGroups.isEmpty()) {
                val defaultGroups = StickerManager.loadDefaultGroups()
                StickerManager.getInstance()
                    .saveGroups(ContextHolder.getInstance().context, defaultGroups)
                defaultGroups
            } else {
                localGroups
            }
        }
        // A sticker counts as added when any stored group has the same key as the sticker's
        // resource.
        stickers.forEach { i ->
            i.isAdded = localGroups.indexOfFirst { it?.key == i.res.key } >= 0
        }
    }

    /**
     * An empty input stays empty and gets no More item. For example, three items become four, with
     * More last. The cast holds because toMutableList returns an ArrayList.
     */
    fun appendMoreItem(list: List<Item>): ArrayList<Item> {
        return list.toMutableList().apply {
            if (isNotEmpty()) add(MoreViewItem())
        } as ArrayList<Item>
    }

    /**
     * Unlike the other open methods, this starts the activity directly and reports no event.
     */
    fun openZalleRio(context: Context) {
        fontKey?.takeIf { it.isNotEmpty() }?.let {
            val intent = Intent(context, RecommendZalleRioActivity::class.java)
            intent.putExtra("request_key", it)
            context.startActivity(intent)
        }
    }

    fun openStickers(context: Context) {
        // A missing sticker key is passed as an empty request key rather than skipping the launch.
        val requestKey = stickerKey ?: ""
        val intent = Intent(context, RecommendStickerActivity::class.java)
        intent.putSource("keyboard_page_recommend_sticker")
        intent.putExtra("request_key", requestKey)
        AppUtils.startActivitySafely(context, intent)
        trackMoreClick("sticker")
    }

    fun openThemes(context: Context) {
        val intent = Intent(context, RecommendThemeActivity::class.java)
        intent.putExtra("request_key", themeKey)
        AppUtils.startActivitySafely(context, intent)
        trackMoreClick("theme")
    }

    /**
     * This is set from outside and is read only when an event is reported.
     */
    var pageName = ""
    /**
     * event:recommend
     * EventGroup:recommend_more_click
     *     type:sticker/theme
     */
    fun trackMoreClick(type:String) {
        // The page name comes from this view model's field, not from TrackSpec's own property of
        // the same name.
        val param = TrackSpec().apply {
            this.type = type
            this.pageName = this@RecommendViewModel.pageName
        }.toBundle()
        reportEvent(1, "recommend", "more_click", param)
    }
}
