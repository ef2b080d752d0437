/*
 * Backs the theme-detail screen: the constructor resolves a theme key and package name from the
 * Intent, reports a page view and starts an asynchronous fetch whose callback writes the theme
 * back into this model. The UI observes the LiveData fields. updateButtonState maps applied,
 * applicable, bought and VIP status to an ApplyState. onButtonClick either pulses the action
 * trigger or starts a download, then asks for dismissal. downloadTheme depends on rawZipUrl, which
 * the constructor never sets and the fetch callback fills.
 */
package app.themedetail

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ContextHolder
import app.analytics2.ThemeManager
import app.net.headers.ApiClientFactory
import app.theme.api.ThemeApi
import app.util.ReportDispatcher
import com.kika.kikaguide.moduleBussiness.theme.model.Designer
import com.kika.kikaguide.moduleBussiness.theme.model.Theme
import com.bralerix.manager.ThemeDownloadManager
import com.bralerix.model.app.Item
import com.bralerix.plugin.manager.App
import download.DownloadManager
import editor.ApplyState
import network2.ApiClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import theme.vip.VipThemeStore
import tracking2.createInstallBundle

class ThemeDetailViewModel(i: Intent) : ViewModel() {

    /**
     * Each public getter returns the private instance itself, so outside code such as
     * ThemeDetailCallback writes these values directly.
     */
    val previewObservable: MutableLiveData<String?> get() = previewLiveData
    private val previewLiveData = MutableLiveData<String?>()

    val designerIconObservable: MutableLiveData<String?> get() = designerIconLiveData
    private val designerIconLiveData = MutableLiveData<String?>()

    val designerNameObservable: MutableLiveData<String?> get() = designerNameLiveData
    private val designerNameLiveData = MutableLiveData<String?>()

    val loadFailedObservable: MutableLiveData<Boolean> get() = loadFailed
    private val loadFailed = MutableLiveData(false)

    val buttonStateObservable: MutableLiveData<ApplyState> get() = buttonState
    private val buttonState = MutableLiveData<ApplyState>()

    val readyObservable: MutableLiveData<Boolean> get() = ready
    private val ready = MutableLiveData<Boolean>()

    val actionTriggerObservable: MutableLiveData<Boolean> get() = actionTrigger
    // Trigger action
    private val actionTrigger = MutableLiveData<Boolean>()

    val zipSizeObservable: MutableLiveData<Long> get() = zipSize
    private val zipSize = MutableLiveData<Long>()

    val placeholderLiveData = MutableLiveData<Any>()

    val progressObservable: MutableLiveData<Int> get() = progress
    private val progress = MutableLiveData<Int>()

    val vipFlagObservable: MutableLiveData<Boolean> get() = vipFlag
    private val vipFlag = MutableLiveData<Boolean>()

    /**
     * Starts as the Theme extra, if any, and is replaced by the fetched theme on success.
     */
    var theme: Theme? = null
    var rawZipUrl: String? = null
    var packageName: String?
    val source: String?
    val forVip: Boolean
    val initialDesigner: Designer?

    val designerLiveDataObservable: MutableLiveData<Designer?>
        get() = designerLiveData
    private val designerLiveData = MutableLiveData<Designer?>()

    val messageLiveData = MutableLiveData<Any>()
    val loadingObservable = MutableLiveData<Boolean>()
    val dismissRequestObservable = MutableLiveData<Boolean>()
    val showTryout = MutableLiveData<Boolean>()
    val sameDesignerClicked = MutableLiveData<Boolean>()
    val designerToOpen = MutableLiveData<Designer?>()

    init {
        // Set before anything else, so onButtonClick takes the trigger path unless ready is
        // changed later.
        ready.value = true
        val item = i.getParcelableExtra<Item>("key_item")
        theme = i.getSerializableExtra("key_theme") as Theme?
        source = i.getStringExtra("key_source")
        // Key and package name share one fallback order: the Theme extra, then the Item extra,
        // then the plain string extras. An Intent with only an Item uses item.key and
        // item.pkgName.
        val loadedTheme = theme
        val uri = if (loadedTheme != null) {
            loadedTheme.key
        } else if (item != null) {
            item.key
        } else {
            i.getStringExtra("key")
        }
        packageName = if (loadedTheme != null) {
            loadedTheme.pkg_name
        } else if (item != null) {
            item.pkgName
        } else {
            i.getStringExtra("package_name")
        }
        forVip = i.getBooleanExtra("key_for_vip", false)
        initialDesigner = i.getParcelableExtra("key_designer")

        // A missing or blank key fails at once, with no page report and no request.
        if (uri.isNullOrBlank()) {
            loadFailed.value = true
        } else {
            val context = App.context!!
            val extra = createInstallBundle(context)
            // With an Item, the report carries its name and its package name under key. Otherwise
            // it carries the resolved package name, or an empty string when none was found.
            if (item != null) {
                extra.put("name", item.name)
                extra.put("key", item.pkgName)
            } else {
                extra.put("key", packageName ?: "")
            }
            ReportDispatcher.report(ContextHolder.getInstance().getContext(), "rs_detail_page", "show", extra)
            val callback = ThemeDetailCallback(this)
            val client = ApiClient.InstanceHolder.INSTANCE
            // Lazily build the API service once, guarded by double-checked locking
            if (!client.enabled) {
                synchronized(client) {
                    if (!client.enabled) {
                        val retrofit = Retrofit.Builder()
                            .client(ApiClientFactory.createOkHttpClient())
                            .addConverterFactory(GsonConverterFactory.create(ApiClient.gson))
                            .baseUrl("https://api.themes.example/v2/")
                            .build()
                        client.client = retrofit.create(ThemeApi::class.java)
                        client.enabled = true
                    }
                }
            }
            // Results arrive asynchronously in ThemeDetailCallback, which writes into this
            // instance.
            client.client.fetchTheme(uri).enqueue(callback)
        }
    }

    fun downloadTheme() {
        // Before a successful fetch rawZipUrl is still null, so a click that reaches here does
        // nothing.
        if (rawZipUrl.isNullOrBlank() || packageName.isNullOrBlank()) {
            return
        }
        // Marked bought before the download starts, so later updateButtonState calls take the
        // bought branch instead of REWARD_UNLOCK or FREE.
        VipThemeStore.getInstance().addBoughtTheme(packageName)
        val name: String = theme?.name ?: ""
        ThemeDownloadManager.startDownload(name, rawZipUrl!!, packageName!!)
    }

    fun updateButtonState() {
        if (theme == null) {
            return
        }
        val manager = ThemeManager.getInstance()
        // Branch order sets precedence: applied over applicable over bought over VIP. A bought
        // theme that cannot be applied yet shows DOWNLOADING if a task exists for rawZipUrl, else
        // DOWNLOAD.
        when {
            manager.isApplied(packageName) -> {
                buttonState.value = ApplyState.APPLIED
            }
            manager.canApply(packageName) -> {
                buttonState.value = ApplyState.APPLY
            }
            VipThemeStore.getInstance().isBought(packageName) -> {
                val task = DownloadManager.getInstance().findTask(rawZipUrl)
                if (task != null) {
                    buttonState.value = ApplyState.DOWNLOADING
                } else {
                    buttonState.value = ApplyState.DOWNLOAD
                }
            }
            theme!!.vip -> {
                buttonState.value = ApplyState.REWARD_UNLOCK
            }
            else -> {
                buttonState.value = ApplyState.FREE
            }
        }
    }

    fun onButtonClick() {
        if (ready.value == true) {
            // Setting true then false delivers a one-shot pulse to active observers and leaves
            // false stored, so an observer attaching later does not replay the action.
            actionTrigger.setValue(true)
            actionTrigger.setValue(false)
        } else {
            downloadTheme()
        }
        // Dismissal is requested on both paths.
        dismissRequestObservable.value = true
    }

}
