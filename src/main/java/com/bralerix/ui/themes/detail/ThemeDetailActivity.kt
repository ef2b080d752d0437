/*
 * Shows a theme's detail page and takes it to download, apply or keyboard tryout. setupViews
 * registers a reward-ad listener, a local receiver for download broadcasts and lifecycle observers
 * that pass view-model data to the view. setupListeners then reads the intent, and the
 * theme_details_type value 1 turns on tryout mode. A rewarded ad's close result, or a timeout
 * coroutine kept in pendingTimer, decides whether the theme is downloaded or a GalveDex page
 * opens. Paths that hand off to another screen clear shouldCleanup before finish, and onDestroy
 * undoes the registrations from setupViews.
 */
package com.bralerix.ui.themes.detail

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.analytics.event.KbApplyEnterEvent
import app.analytics.event.KbDetailEnterEvent
import app.analytics.event.KbDetailExitEvent
import app.analytics.event.KbFeedUnlockEvent
import app.analytics.event.KbNabEvent
import app.analytics.event.RetainUnlockEvent
import app.analytics.event.TmUnlockEvent
import app.anim.CfApplyBaEvent
import ad.manager.RewardTrackingListener
import adlog.AdLogger
import app.ContextHolder
import app.galvedex.GalveDexRewardManager
import base.BindingActivity
import clicks.ActivityClickListener
import com.ikeyboard.theme.silver.pink.minny.R
import com.kika.kikaguide.moduleBussiness.theme.model.Theme
import com.mbridge.msdk.video.bt.a.d
import com.bralerix.manager.ThemeDownloadManager
import com.bralerix.plugin.track.TrackSpec
import com.bralerix.ui.themes.download.ThemeDownloadActivity
import com.bralerix.ui.tryout.TryoutKeyboardActivity
import app.ui.base.ConsumableEventObserver
import extras.putSource
import app.config2.RemoteConfigCache
import editor.EditorViewModel
import editor.ThemeDetailButtonCallback
import editor.ThemeDetailProgressCallback
import editor.ThemeDetailStateCallback
import editor.ThemeDetailThemeCallback
import editor.ThemeDetailToggleCallback
import editor.ThemeDetailView
import editor.ThemeDetailView.ThemeDetailViewImpl
import editor.ThemeDetailViewModel
import editor.UnlockDialogFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.util3.NetworkChecker
import org.greenrobot.eventbus.EventBus
import app.callback.dispatch.CallbackDispatcher
import app.analytics2.ThemeManager
import tracking2.logEvent
import tracking2.putTrackSpec
import app.ui.callback.ViewActionCallback
import app.util.AppUtils
import theme.vip.VipThemeStore

class ThemeDetailActivity : BindingActivity<ThemeDetailView>() {
    companion object {
        const val DEFAULT_TYPE = 0
    }

    /**
     * Set from the theme_details_type extra in setupListeners. 1 enables tryout mode, and any
     * other value, including the default 0, shows the normal page.
     */
    var themeDetailsType = DEFAULT_TYPE
    var pendingCallback: UnlockDialogFragment? = null
    /**
     * Holds the job from startTimeoutGalvedex so that OidCallback can cancel it once an ad loads.
     */
    var pendingTimer: Job? = null
    val themeViewModel: ThemeDetailViewModel by viewModels()
    val downloadViewModel: EditorViewModel by viewModels()
    /**
     * Each handoff path sets this to false. While it stays true, finish tracks the detail exit
     * event.
     */
    var shouldCleanup: Boolean = true

    fun logTag() = "ThemeDetailActivity"
    override fun isEdgeToEdgeEnabled(): Boolean = false

    override fun createBinding(): ThemeDetailView = ThemeDetailViewImpl(this)

    override fun setupViews() {
        binding!!.loadAd()
        // onDestroy unregisters this same listener instance.
        TmUnlockEvent.TM_UNLOCK_RW.register(oidCallback)
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.kikatech.action.PACK_THEME_DOWNLOAD_STATUS_CHANGED")
        intentFilter.addAction("com.kikatech.action.PACK_THEME_DOWNLOAD_PROGRESS_CHANGED")
        // Both actions go to downloadReceiver, which keeps only broadcasts for this theme's zip
        // URL. The receiver is unregistered in onDestroy.
        LocalBroadcastManager.getInstance(applicationContext).registerReceiver(downloadReceiver, intentFilter)
        supportFragmentManager.setFragmentResultListener("request_code_download", this, CallbackDispatcher(this, 28))
        // Each observer is tied to this activity's lifecycle, so callbacks stop once it is
        // destroyed.
        themeViewModel.loadingStateObservable.observe(this, CallbackObserver(ThemeDetailStateCallback(this, 1)))
        themeViewModel.themeDataObservable.observe(this, CallbackObserver(ThemeDetailThemeCallback(this, 1)))
        themeViewModel.loadErrorObservable.observe(this, CallbackObserver(ThemeDetailToggleCallback(this, 1)))
        themeViewModel.applyStateObservable.observe(this, CallbackObserver(ThemeDetailStateCallback(this, 2)))
        themeViewModel.progressObservable.observe(this, CallbackObserver(ThemeDetailProgressCallback(this, 1)))
        themeViewModel.applyEventObservable.observe(this, CallbackObserver(ViewActionCallback(this, 5)))
        themeViewModel.clickEventObservable.observe(this, CallbackObserver(ThemeDetailThemeCallback(this, 0)))
        downloadViewModel.completeEventData.observe(this, ConsumableEventObserver<Unit> { ThemeDetailToggleCallback(this, 0)(it) })
        downloadViewModel.resultEventData.observe(this, ConsumableEventObserver<Boolean> { ThemeDetailStateCallback(this, 0)(it) })
        downloadViewModel.messageData.observe(this, CallbackObserver(ThemeDetailProgressCallback(this, 0)))
        binding!!.closeButton.setOnClickListener(ActivityClickListener(this, 1))
        binding!!.setClickListeners(ThemeDetailButtonCallback(this, 1))
        // Tryout mode shows default content and logs a show event on rs_detail_page with the main
        // apply track spec.
        if (isTryoutMode) {
            binding!!.bindDefaultContent()
            logEvent(
                "rs_detail_page",
                "show",
                ThemeDetailViewModel.buildMainApplyTrack()
            )
        }
        // This runs in lifecycleScope, so the fetch is cancelled if the activity is destroyed
        // first.
        lifecycleScope.launch {
            GalveDexRewardManager.fetchRewardConfigSilently()
        }
    }


    override fun setupListeners() {
        // themeDetailsType must be set before handleIntent, because isTryoutMode reads it and is
        // passed along.
        intent?.let { safeIntent ->
            themeDetailsType = safeIntent.getIntExtra("theme_details_type", DEFAULT_TYPE)
            themeViewModel.handleIntent(safeIntent, isTryoutMode)
        }
        downloadViewModel.repository = KbFeedUnlockEvent.UNLOCK_NA
        // Tryout mode and visits from a push source skip the enter event.
        val isPush = themeViewModel.sourceName == "push"
        if (!isTryoutMode && !isPush) {
            KbDetailEnterEvent.ENTER.track(this)
        }
        binding!!.resetProgress()
        binding!!.onResume()
    }

    /**
     * Picks one of three routes. Tryout mode opens tryout. A remote download_page_type of "1"
     * hands the theme to ThemeDownloadActivity. Otherwise a download starts here, but only when
     * both the zip URL and the package name are non-blank.
     */
    fun downloadOrApplyTheme() {
        if (isTryoutMode) {
            startTryout()
            return
        }
        val downloadPageType: String? =
            RemoteConfigCache.getString("download_page_type")
        if (downloadPageType == "1") {
            // If no theme data has loaded, the handoff is skipped and the page stays open.
            val theme: Theme = themeViewModel.themeDataObservable.value ?: return
            shouldCleanup = false
            // Sends the close action for download screens before a new one is opened.
            LocalBroadcastManager.getInstance(applicationContext)
                .sendBroadcast(Intent("action_close_download_activity"))
            val source: String = themeViewModel.sourceName
            val intent = Intent(this@ThemeDetailActivity, ThemeDownloadActivity::class.java)
            intent.putExtra("theme_object", theme)
            putSource(intent, source)
            val pageName: String? = this@ThemeDetailActivity.intent.getStringExtra("page_name")
            // A missing page_name is passed on as an empty string.
            intent.putExtra("key_page_name", pageName ?: "")
            AppUtils.startActivitySafely(this@ThemeDetailActivity, intent)
            finish()
            return
        }
        val viewModel = themeViewModel
        val url: String? = viewModel.rawZipUrl
        if (!url.isNullOrBlank() && !viewModel.pkgName.isNullOrBlank()) {
            // Marks the click and records the package as bought, then starts the download.
            // Progress and status come back through downloadReceiver, matched by the same URL.
            viewModel.clickEvent.value = true
            VipThemeStore.getInstance().addBoughtTheme(viewModel.pkgName)
            val name: String =
                viewModel.themeDataObservable.value?.name.orEmpty()
            ThemeDownloadManager.startDownload(
                name, viewModel.rawZipUrl!!, viewModel.pkgName
            )
        }
    }

    /**
     * Prepares the keyboard theme using this app's own package name, not the viewed theme's. It
     * then opens tryout, logs apply_click and apply, and finishes without the exit event.
     */
    fun startTryout(){
        val pkgName: String = packageName ?: ""
        ThemeDetailIntents.prepareTheme(pkgName)
        val intent = TryoutKeyboardActivity.createIntent(this@ThemeDetailActivity, 1, "keyboard", null)
        intent.putExtra("key_package_name", pkgName)
        startActivity(intent)
        shouldCleanup = false
        logEvent(
            "rs_detail_page",
            "apply_click",
            ThemeDetailViewModel.buildMainApplyTrack()
        )
        logEvent(
            "rs_detail_page",
            "apply",
            ThemeDetailViewModel.buildMainApplyTrack()
        )
        finish()
    }


    /**
     * super.finish runs first. The exit event is tracked only while shouldCleanup is still true.
     */
    override fun finish() {
        super.finish()
        if (shouldCleanup) {
            KbDetailExitEvent.EXIT.track(this)
        }
    }

    /**
     * Example: theme_details_type 1 gives true, while a missing extra gives DEFAULT_TYPE 0 and
     * false.
     */
    val isTryoutMode: Boolean
        get() = themeDetailsType == 1

    /**
     * Unlike startTryout, this prepares and passes the viewed theme's package name, tryout type 3
     * and the source. It also adds a track spec built from this activity's intent when one is
     * present.
     */
    fun openTryoutWithPackage() {
        ThemeDetailIntents.prepareTheme(themeViewModel.pkgName)
        val packageName: String = themeViewModel.pkgName
        val sourceName: String = themeViewModel.sourceName
        val intent = Intent(this, TryoutKeyboardActivity::class.java).apply {
            putExtra("key_tryout_type", 3)
            putExtra("key_package_name", packageName)
            putExtra("key_source", sourceName)
        }
        this@ThemeDetailActivity.intent?.let { putTrackSpec(intent, themeViewModel.buildTrackSpec(it)) }
        startActivity(intent)
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(Intent("action_close_download_activity"))
        themeViewModel.trackDetailPage(this@ThemeDetailActivity.intent, "apply")
        shouldCleanup = false
        finish()
    }

    val oidCallback = OidCallback()

    /**
     * onAdLoaded acts only while rewardPending is true. onResume and the network branch of the
     * timeout reset it to false.
     */
    inner class OidCallback : RewardTrackingListener() {
        var rewardPending = false
        override fun onAdLoaded(oid: String) {
            // While finishing, a loaded ad is ignored.
            if (isFinishing) return
            if (rewardPending) {
                // Cancelling stops the startTimeoutGalvedex job before it can open the GalveDex
                // page.
                pendingTimer?.cancel(null)
                rewardPending = false
                TmUnlockEvent.TM_UNLOCK_RW.track(this@ThemeDetailActivity)
            }
        }

        override fun onAdLoadError(oid: String, errorMsg: String) {
            AdLogger.logError(oid, errorMsg)
        }

        override fun onAdClosed(oid: String) {
            super.onAdClosed(oid)
            // rewardEarned comes from the base listener and decides between downloading and
            // resetting progress.
            handleRewardResult(rewardEarned)
        }
    }

    /**
     * Example: true calls downloadOrApplyTheme and then tracks unlock, and false posts progress 0.
     * While finishing, neither happens.
     */
    fun handleRewardResult(rewarded: Boolean) {
        if (isFinishing) return
        if (rewarded) {
            downloadOrApplyTheme()
            themeViewModel.trackDetailPage(intent, "unlock")
        } else downloadViewModel.postProgress(0)
    }

    // After the GalveDex timeout, opens the GalveDex page when the network is available
    fun startTimeoutGalvedex() {
        // Kept in pendingTimer so a loaded ad can cancel it. lifecycleScope also cancels it on
        // destruction.
        pendingTimer = lifecycleScope.launch {
            delay(GalveDexRewardManager.getTimeoutMillis())
            // With no connection, the timeout ends here and leaves rewardPending unchanged.
            if (NetworkChecker.isConnected(ContextHolder.getInstance().getContext())) {
                // Clearing the flag stops a late onAdLoaded from tracking the unlock after the
                // page opens.
                oidCallback.rewardPending = false
                val spec = TrackSpec()
                val pageName: String? = intent.getStringExtra("page_name")
                spec.putExtra("page_name", pageName ?: "")
                spec.putExtra("enter_type", "reward_video_timeout")
                spec.putExtra("oid", TmUnlockEvent.TM_UNLOCK_RW.oid)
                GalveDexRewardManager.openGalveDexPage(this@ThemeDetailActivity, startActivityLauncher, spec)
                // A false result is posted after the page opens, for the download view model's
                // result observer.
                downloadViewModel.postResult(false)
            }
        }
    }

    override fun onBackPressed() {
        // In tryout mode, Back starts tryout and finishes instead of simply leaving.
        if (isTryoutMode) {
            startTryout()
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The translucent background and transparent status bar are set before super.onCreate
        // runs.
        val window = window
        window.setBackgroundDrawableResource(R.color.transparent_50)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        super.onCreate(savedInstanceState)
        // Below API 26 the page is locked to portrait.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        window.decorView.setBackgroundColor(Color.TRANSPARENT)
    }

    init {
        // Registered for its side effect only; the launcher is not kept
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        }
    }

    /**
     * Passed to openGalveDexPage, and its result is ignored. It is registered as a field because
     * registerForActivityResult must be called before the activity starts.
     */
    val startActivityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
    }

    /**
     * Only broadcasts whose url extra equals rawZipUrl get through. TextUtils.equals also counts
     * two nulls as equal.
     */
    val downloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (isFinishing) return
            val viewModel = themeViewModel
            if (intent == null) return
            val action = intent.action
            if (!TextUtils.equals(intent.getStringExtra("url"), viewModel.rawZipUrl)) return
            if (action == "com.kikatech.action.PACK_THEME_DOWNLOAD_PROGRESS_CHANGED") {
                // A missing progress extra becomes -1.
                viewModel.progress.value = intent.getIntExtra("progress", -1)
                return
            }
            if (action == "com.kikatech.action.PACK_THEME_DOWNLOAD_STATUS_CHANGED") {
                val status = intent.getIntExtra("status", -1)
                val showTip = intent.getBooleanExtra("show_tip", false)
                // Status 1 notifies the theme change listener. Status 3 sets the apply event only
                // when show_tip is true. Every status, including the default -1, then refreshes
                // the apply state.
                if (status == 1) {
                    ThemeManager.BelteTra.instance.themeChangeListener?.onThemeChanged(null)
                    // Posts event 46 on the default EventBus
                    d.postEvent(46, null, EventBus.getDefault())
                } else if (status == 3 && showTip) {
                    viewModel.applyEventObservable.value = true
                }
                viewModel.updateApplyState()
            }
        }
    }

    override fun onDestroy() {
        // Undoes the registrations from setupViews, so the listener and receiver no longer refer
        // to this activity.
        TmUnlockEvent.TM_UNLOCK_RW.unregister(oidCallback)
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(downloadReceiver)
        binding?.onPause()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Each resume clears any pending reward, then attaches this activity to each tracking
        // event with null as the second argument.
        oidCallback.rewardPending = false
        TmUnlockEvent.TM_UNLOCK_RW.attach(this, null)
        KbFeedUnlockEvent.UNLOCK_NA.attach(this, null)
        KbNabEvent.DETAIL_NAB.attach(this, null)
        KbDetailEnterEvent.ENTER.attach(this, null)
        KbDetailExitEvent.EXIT.attach(this, null)
        KbApplyEnterEvent.ENTER.attach(this, null)
        CfApplyBaEvent.cfApplyBa.attach(this, null)
        RetainUnlockEvent.UNLOCK_NAB.attach(this, null)
    }

    /**
     * Builds the base intent with only the source extra. ThemeDetailIntents adds the theme or item
     * extras to it.
     */
    object IntentFactory {
        @JvmStatic
        fun createIntent(context: Context, source: String?) = Intent(context, ThemeDetailActivity::class.java).apply {
            putExtra("key_source", source)
        }
    }

    /** Hands each value to one of the detail callbacks, whose results are not used. */
    private class CallbackObserver(private val callback: (Any?) -> Any?) : Observer<Any?> {
        override fun onChanged(value: Any?) {
            callback(value)
        }
    }
}
