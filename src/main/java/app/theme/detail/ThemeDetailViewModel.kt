/*
 * Loads a theme's detail and its related theme list, and works out which apply action the detail
 * page should offer. fetchTheme requests the theme wrapper and the detail section in parallel. It
 * then publishes the trimmed list with a native ad inserted and the theme, and sets the apply
 * state through refreshState. Every result reaches the UI only through LiveData. refreshState
 * reads packageName, rawZipUrl and themeLock, so its answer depends on a load having set them
 * first. reportDownloadResult logs a download outcome for whichever theme was last published.
 */
package app.theme.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ads5.ViewAd
import app.analytics.event.KbNaEvent
import app.analytics2.ThemeManager
import app.net.headers.ResourceRepository
import com.kika.kikaguide.moduleBussiness.Lock
import com.kika.kikaguide.moduleBussiness.theme.model.Theme
import com.bralerix.data.model.keyboard.WrapperTheme
import com.bralerix.data.model.Item
import com.bralerix.data.model.NativeAdItem
import com.bralerix.data.model.ThemePageItem
import com.bralerix.plugin.manager.App
import download.DownloadManager
import editor.ApplyState
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import theme.vip.VipThemeStore
import tracking2.createInstallBundle
import tracking2.logEvent

class ThemeDetailViewModel : ViewModel() {
    private val errorLiveData = MutableLiveData(false)
    val errorData: LiveData<Boolean> = errorLiveData

    private val themeLiveData = MutableLiveData<Theme>()
    val themeData: LiveData<Theme> = themeLiveData
    var themeKey: String = ""
    var packageName: String = ""
    var source: String = ""
    /** The page the detail's reports name, as its events' layout. */
    var pageName: String = "rs_detail_page"

    private val stateLiveData = MutableLiveData<ApplyState>()
    val stateData: LiveData<ApplyState> = stateLiveData

    val progressLiveData = MutableLiveData<Int>()
    val progressData: LiveData<Int> = progressLiveData

    private val reportLiveData = MutableLiveData<Boolean>()
    val reportData: LiveData<Boolean> = reportLiveData

    private val appliedLiveData = MutableLiveData<Boolean>()
    val appliedData: LiveData<Boolean> = appliedLiveData

    private val loadingLiveData = MutableLiveData<Boolean>()
    val loadingData: LiveData<Boolean> = loadingLiveData

    val pageListLiveData = MutableLiveData<List<Item>>()
    val pageListData: LiveData<List<Item>> = pageListLiveData

    private val adMissingLiveData = MutableLiveData<Boolean>()
    val adMissingData: LiveData<Boolean> = adMissingLiveData

    var needsCost = false
    var forVip = false
    val showTipLiveData = MutableLiveData<Boolean>()
    val downloadingLiveData = MutableLiveData<Boolean>()
    var pending = false
    /**
     * When set before fetchTheme finishes, the loaded theme is marked vip before it is published.
     */
    var vipUnlocked = false
    /**
     * Lock from the last loaded wrapper; refreshState uses its type to choose REWARD_UNLOCK, and
     * null skips that check.
     */
    private var themeLock: Lock? = null
    var rawZipUrl: String? = null

    /**
     * Puts the ad third when the list has at least three items, else appends it: four themes give
     * theme, theme, ad, theme, theme, and an empty list gives just the ad.
     */
    fun addNativeAds(list: ArrayList<Item>, ad: ViewAd) {
        if (list.size < 3) {
            list.add(NativeAdItem(ad))
        } else {
            list.add(2, NativeAdItem(ad))
        }
    }

    /**
     * A blank key flags an error at once without touching the loading flag; themeKey is copied to
     * key so a later change does not affect the running load.
     */
    fun fetchTheme() {
        if (themeKey.isBlank()) {
            errorLiveData.value = true
            return
        }
        val key = themeKey
        viewModelScope.launch {
            loadingLiveData.value = true
            // Both requests start before either is awaited, so they run concurrently in
            // viewModelScope and are cancelled with the ViewModel.
            val wrapperTheme = async {
                ResourceRepository.getThemeWrapper(key)
            }
            val pageList = async {
                ResourceRepository.getThemeDetailSection()
            }
            val wrapper = wrapperTheme.await() as WrapperTheme?
            val theme = wrapper?.theme
            val lock = wrapper?.lock
            val list = pageList.await()
            if (theme == null) {
                errorLiveData.value = true
            } else {
                // The theme being shown is left out of its own related list.
                val pageList1 = list.filter {
                    it.key != theme.key
                }.map {
                    ThemePageItem(it)
                }.toMutableList()
                val size = pageList1.size
                // Drop the last item so that the count is even
                if (size >= 3 && size % 2 != 0) {
                    // Five items become four, while a single item stays because sizes under three
                    // are never trimmed.
                    pageList1.removeAt(size - 1)
                }
                val finalList = arrayListOf<Item>()
                finalList.addAll(pageList1)
                val nativeAd = KbNaEvent.DETAIL_NA.ad
                // With no detail ad ready, the list goes out without one and adMissingData tells
                // the observer.
                if (nativeAd == null) {
                    adMissingLiveData.value = true
                } else {
                    addNativeAds(finalList, nativeAd)
                }
                pageListLiveData.value = finalList
                // These fields feed refreshState, so they are set before it runs at the end of
                // this branch.
                themeLock = lock
                rawZipUrl = theme.android_raw_zip_url
                if (vipUnlocked) {
                    theme.vip = true
                }
                packageName = theme.pkg_name ?: ""
                themeLiveData.value = theme
                refreshState()
            }
            // Reached on both the error and success paths once the awaits return.
            loadingLiveData.value = false
        }
    }

    /**
     * A true result is logged as success "0" and a false one as "1". cost_cnt is added only when
     * needsCost is set, and key and name fall back to empty strings before a theme is loaded.
     */
    fun reportDownloadResult(result: Boolean) {
        val bundle = createInstallBundle(App.context!!)
        val theme = themeData.value
        bundle.put("key", theme?.pkg_name ?: "")
        bundle.put("name", theme?.name ?: "")
        bundle.put("source", source)
        if (result) {
            bundle.put("success", "0")
        } else {
            bundle.put("success", "1")
        }
        if (needsCost) {
            bundle.put("cost_cnt", "1")
        }
        logEvent("rs_detail_page", "download_success", bundle)
    }

    /**
     * Checks run in priority order and the first match wins: applied, then applicable, then
     * bought. A bought theme gives DOWNLOADING if a task exists for rawZipUrl, else DOWNLOAD.
     * After that, a lock whose type is not 0 gives REWARD_UNLOCK, and anything else is FREE.
     */
    fun refreshState() {
        val themeManager = ThemeManager.getInstance()
        if (themeManager.isApplied(packageName)) {
            stateLiveData.value = ApplyState.APPLIED
            return
        }
        if (themeManager.canApply(packageName)) {
            stateLiveData.value = ApplyState.APPLY
            return
        }
        if (VipThemeStore.getInstance().isBought(packageName)) {
            if (DownloadManager.getInstance().findTask(rawZipUrl) != null) {
                stateLiveData.value = ApplyState.DOWNLOADING
            } else {
                stateLiveData.value = ApplyState.DOWNLOAD
            }
            return
        }
        themeLock?.let {
            if (it.type != 0) {
                stateLiveData.value = ApplyState.REWARD_UNLOCK
                return
            }
        }
        stateLiveData.value = ApplyState.FREE
    }
}
