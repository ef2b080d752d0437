/*
 * Loads one keyboard theme for a detail screen and exposes its data, load errors, loading flag and
 * apply state as LiveData. handleIntent must run first: it resolves a package name and key from
 * the launching Intent and, in a coroutine on viewModelScope, fetches the theme wrapper and keeps
 * its lock and raw zip URL. updateApplyState then derives the button state from that theme and
 * package, and buildTrackSpec reuses the same theme and lock for analytics events.
 */
package editor

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.kika.kikaguide.moduleBussiness.Lock
import com.kika.kikaguide.moduleBussiness.theme.model.Designer
import com.kika.kikaguide.moduleBussiness.theme.model.Theme
import com.bralerix.model.app.Item
import com.bralerix.plugin.manager.App
import com.bralerix.plugin.track.TrackSpec
import download.DownloadManager
import kotlinx.coroutines.launch
import app.net.headers.ResourceRepository
import com.bralerix.data.model.keyboard.WrapperTheme
import app.sticker3.BundleHelper
import subscribe.Subscribe2
import app.analytics2.ThemeManager
import params.TrackBundles.ParamsBuilder
import tracking2.createInstallBundle
import tracking2.fillOpenParams
import tracking2.lockLabel
import tracking2.lockTypeLabel
import theme.vip.VipThemeStore

class ThemeDetailViewModel : ViewModel() {

    private val loadError = MutableLiveData(false)
    val loadErrorObservable = loadError

    private val themeData = MutableLiveData<Theme>()
    val themeDataObservable = themeData

    var pkgName = ""
        private set

    var sourceName = ""

    private val applyState = MutableLiveData<ApplyState>()
    val applyStateObservable = applyState

    val progress = MutableLiveData<Int>()
    val progressObservable = progress

    private val applyEvent = MutableLiveData<Boolean>()
    val applyEventObservable = applyEvent

    val clickEvent = MutableLiveData<Boolean>()
    val clickEventObservable = clickEvent

    private val loadingState = MutableLiveData<Boolean>()
    val loadingStateObservable = loadingState

    var rawZipUrl: String? = null
    private var lock: Lock? = null
    private var vipRequested = false

    fun handleIntent(intent: Intent, isInstanceStateNull: Boolean) {
        val item = intent.getParcelableExtra<Item>("key_item")
        val itemTheme = intent.getSerializableExtra("key_theme") as Theme?
        val source = intent.getStringExtra("key_source")
        sourceName = source ?: ""

        // The key and package come from the first source present: a serialized Theme extra, then a
        // parcelable Item, then plain "package_name" and "key" strings. For example, an Intent
        // carrying only an Item whose key is "abc" yields that key and the Item's package.
        val key = when {
            itemTheme != null -> {
                pkgName = itemTheme.pkg_name ?: ""
                itemTheme.key ?: ""
            }
            item != null -> {
                pkgName = item.pkgName ?: ""
                item.key ?: ""
            }
            else -> {
                pkgName = intent.getStringExtra("package_name") ?: ""
                intent.getStringExtra("key") ?: ""
            }
        }
        vipRequested = intent.getBooleanExtra("key_for_vip", false)
        val designer = intent.getParcelableExtra<Designer>("key_designer")

        // When isInstanceStateNull is true, only the fields read above are set and no load starts.
        if (isInstanceStateNull) {
            return
        }
        // A blank key, including the empty string used when no extra supplied one, reports a load
        // error without any request.
        if (key.isBlank()) {
            loadError.value = true
            return
        }
        viewModelScope.launch {
            // loadingState brackets the fetch: it turns true before the repository call and false
            // after either a missing theme or a successful load.
            loadingState.value = true
            val wrapper = ResourceRepository.getThemeWrapper(key) as WrapperTheme?
            val theme = wrapper?.theme
            if (theme == null) {
                loadError.value = true
            } else {
                // The fetched theme's package replaces the one from the Intent, and
                // updateApplyState runs only after themeData and pkgName are both set, because it
                // reads them.
                lock = wrapper?.lock
                rawZipUrl = theme.android_raw_zip_url
                if (vipRequested) theme.vip = true
                pkgName = theme.pkg_name ?: ""
                themeData.value = theme
                updateApplyState()
                // The Item passed in the Intent is updated in place with the loaded name and
                // package.
                item?.name = theme.name
                item?.pkgName = theme.pkg_name
            }
            loadingState.value = false
        }
    }

    fun trackDetailPage(intent: Intent?, eventType: String) {
        val text = intent ?: return
        BundleHelper.trackEvent("getContext(...)", buildTrackSpec(text), "rs_detail_page", eventType)
    }

    fun trackUnlockPopup(intent: Intent?, action: String) {
        val text = intent ?: return
        BundleHelper.trackEvent("getContext(...)", buildTrackSpec(text), "rs_unlock_popup", action)
    }

    /**
     * Before a theme loads, title and key fall back to "0". A lock of type 1 adds a cost count of
     * 1.
     */
    fun buildTrackSpec(intent: Intent): TrackSpec {
        val theme = themeData.value
        val spec = TrackSpec()
        spec.pageName = intent.getStringExtra("page_name") ?: sourceName
        spec.type = "keyboard"
        spec.title = theme?.name ?: "0"
        spec.key = theme?.key ?: "0"
        spec.unlockList = lockTypeLabel(lock)
        spec.unlockType = lockLabel(lock)
        if (lock?.type == 1) {
            spec.costCnt = 1
        }
        spec.target = "0"
        return spec
    }

    /**
     * Checks run in a fixed order: applied, installed, bought (DOWNLOADING if a task exists for
     * rawZipUrl, otherwise DOWNLOAD), then reward unlock, then free. Nothing is set until
     * themeData holds a theme.
     */
    fun updateApplyState() {
        if (themeData.value == null) return

        val ralveTraName = pkgName
        val manager = ThemeManager.Holder.INSTANCE
        if (manager.isApplied(ralveTraName)) {
            applyState.value = ApplyState.APPLIED
            return
        }
        if (manager.isInstalled(ralveTraName)) {
            applyState.value = ApplyState.APPLY
            return
        }
        if (VipThemeStore.getInstance().isBought(ralveTraName)) {
            val downloadManager = DownloadManager.getInstance()
            if (downloadManager.findTask(rawZipUrl) != null) {
                applyState.value = ApplyState.DOWNLOADING
            } else {
                applyState.value = ApplyState.DOWNLOAD
            }
        } else if (!Subscribe2.isLoaded() && lock?.type != null && lock?.type != 0) {
            applyState.value = ApplyState.REWARD_UNLOCK
        } else {
            applyState.value = ApplyState.FREE
        }
    }

    companion object {

        /**
         * Builds the install bundle for the main apply event with fixed page, type and title,
         * using the application context, which must be non-null.
         */
        fun buildMainApplyTrack(): ParamsBuilder {
            val spec = TrackSpec()
            spec.pageName = "main_apply"
            spec.type = "keyboard"
            spec.title = "main_theme"
            val context = App.context!!
            val builder = createInstallBundle(context)
            builder.fillOpenParams(spec)
            return builder
        }
    }
}
