/*
 * Holds the state of the auto-wallpaper detail page as LiveData: the loaded wallpaper, its child
 * items, loading and not-found flags, the selected and unlocked counts, and one-shot events. Each
 * private state has an internal alias that is the same MutableLiveData object, so a write through
 * either one reaches every observer. loadWallpaperContent fills this state from wallpaperId, and
 * updateSelectCount has to run after each change to the list to keep the counts in step.
 */
package app.selledor.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ui.util.ConsumableEvent
import com.bralerix.selledor.data.SelleDorChildItem
import com.bralerix.selledor.data.SelleDorSetting
import com.bralerix.data.model.wallpaper.Wallpaper
import com.bralerix.data.model.wallpaper.isFree
import com.bralerix.data.model.wallpaper.isLocked
import com.bralerix.plugin.track.TrackSpec
import subscribe.Subscribe2
import tracking2.reportEvent
import tracking2.toBundle

class AutoWallpaperViewModel : ViewModel() {
    //wallpaper
    internal val wallpaperExposed = MutableLiveData<Wallpaper>()

    //list
    private val childItemState = MutableLiveData<List<SelleDorChildItem>>()
    @JvmField
    internal val childItemExposed = childItemState

    //loading
    private val loadingState = MutableLiveData<Boolean>()
    internal val loadingExposed = loadingState

    //not found
    private val notFoundState = MutableLiveData<Boolean>()
    internal val notFoundExposed = notFoundState

    //select count
    private val selectCountState = MutableLiveData<Int>()
    @JvmField
    internal val selectCountExposed = selectCountState

    //unlocked count
    private val totalCountState = MutableLiveData<Int>()
    internal val totalCountExposed = totalCountState

    //unlock event
    private val unlockEventState = MutableLiveData<ConsumableEvent<SelleDorChildItem>>()
    internal val unlockEventExposed = unlockEventState

    //unlock result
    private val unlockResultState = MutableLiveData<ConsumableEvent<Boolean>>()
    internal val unlockResultExposed = unlockResultState

    //start event: the unlock dialog's start button asks the page to open the apply sheet
    internal val startEvent = MutableLiveData<ConsumableEvent<Boolean>>()

    /**
     * Must be set before loadWallpaperContent, which looks the wallpaper up by this id.
     */
    var wallpaperId = ""
    var pageName = ""
    var selectedItem: SelleDorChildItem? = null

    /** Tag (country) of the group the selected item was picked from. */
    var selectedTag: String? = null

    /** Posted once a new item is selected. */
    val selectionEvent = MutableLiveData<ConsumableEvent<Boolean>>()
    var previewMode = "preview"
    var settings = SelleDorSetting()
    /**
     * This is read once, when the view model is created, so later changes to Subscribe2.isEnabled
     * do not reach this instance.
     */
    val adUnlockEnabled = Subscribe2.isEnabled

    /**
     * If no wallpaper has loaded yet, title and key are empty strings.
     */
    fun createTrackSpec(): TrackSpec {
        return TrackSpec().apply {
            this.pageName = this@AutoWallpaperViewModel.pageName
            type = "wallpaper"

            wallpaperExposed.value.let {
                title = it?.title ?: ""
                key = it?.key ?: ""
            }
            putExtra("unlock_list", if (wallpaperExposed.value.isFree()) "free" else "ad")
            putExtra("rs_type", "Auto Wall")
        }
    }

    //settings
    fun buildSettingsKey(): String {
        // For example, phone unlock on, double tap off, intervalName "1h" and specificName "all"
        // give "on_off_1h_all".
        return "${if (settings.phoneUnlockEnable) "on" else "off"}_${if (settings.doubleTapEnable) "on" else "off"}_${settings.intervalName}_${settings.specificName}"
    }

    fun updateSelectCount() {
        // While no list has been published, both counts stay as they are. With five items, three
        // selected and four not locked, the counts become 3 and 4.
        val list = childItemExposed.value ?: return
        val selectCount = list.count { it.isSelect }
        val totalCount = list.count { !it.isLocked() }
        selectCountExposed.value = selectCount
        totalCountExposed.value = totalCount
    }

    fun trackApplyButtonClick() {
        val cnt = childItemExposed.value?.count { it.isSelect } ?: 0
        val trackSpec = createTrackSpec()
        trackSpec.putExtra("cnt", "$cnt")
        reportEvent(1, "rs_detail_page", "apply_click", trackSpec.toBundle())
    }

    /** The unlock dialog's start button: the page opens the apply sheet for the selection. */
    fun unlockAutoWallpaper() {
        // Each press posts a new event object, so observers get a fresh value every time.
        startEvent.value = ConsumableEvent(true)
    }
}
