/*
 * Shows a theme detail page with a preview, a grid of recommended items and an action area that
 * moves from unlock to download to apply. Intent extras give ThemeDetailViewModel the theme key
 * and package name; the view model then fetches the theme and publishes LiveData that the activity
 * observes to update its views. Unlocking goes through a rewarded ad. The unlock button sets the
 * view model's pending flag and preloads the ad, and the ad listener's callbacks call
 * handleLoadResult, which starts the download on success. Download progress and status arrive as
 * local broadcasts filtered by the theme's zip URL and are written back into the view model.
 * Everything registered in setupViews is removed in onDestroy.
 */
package com.bralerix.ui.themes.detail.style2

import app.ad.callback.AdListener2
import app.ads5.ViewAd
import app.analytics.event.KbDetailExitEvent
import app.analytics.event.KbNaEvent
import app.analytics.event.TmUnlockEvent
import app.anim.CfApplyBaEvent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import base.BindingActivity
import com.google.android.material.appbar.AppBarLayout
import com.ikeyboard.theme.silver.pink.minny.R
import com.kika.kikaguide.moduleBussiness.theme.model.Designer
import com.kika.kikaguide.moduleBussiness.theme.model.Theme
import com.bralerix.data.model.Item
import com.bralerix.data.model.NativeAdItem
import com.bralerix.manager.ThemeDownloadManager
import com.bralerix.plugin.manager.App
import com.bralerix.ui.tryout.TryoutKeyboardActivity
import com.bralerix.ui.weiget.CenterTextLayout
import com.bralerix.ui.weiget.StatusPageView
import com.bralerix.widget.RoundedRatioImageView
import databinding.ThemeStyle2Binding
import app.theme.detail.FeedClickHandler
import app.theme.detail.ThemeDetailViewModel
import app.theme.detail.ThemePageAdapter
import download.DownloadRecorder
import editor.EditorViewModel
import editor.ApplyState
import editor.UnlockDialogFragment
import app.event.EventMessage
import app.analytics2.ThemeManager
import app.util.ViewHelpers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import app.misc.DeviceIdHolder
import app.misc.StatusBarHelper
import ad.manager.RewardTrackingListener
import app.galvedex.GalveDexRewardManager
import tracking2.createInstallBundle
import tracking2.logEvent
import app.ui.base.ConsumableEventObserver
import app.ui.base.setDebouncedClickListener

class ThemeDetailStyle2Activity : BindingActivity<ThemeStyle2Binding>() {

    override fun getPageName() = "ThemeDetailStyle2Activity"

    /**
     * Inflates the layout with no parent and builds the binding by hand from sixteen child
     * lookups.
     */
    override fun createBinding(): ThemeStyle2Binding {
        val view = layoutInflater.inflate(R.layout.theme_style2_activity, null, false)
        // Each required child is looked up in turn; the first missing id is reported.
        var missingId = R.id.appBarLayout
        run {
            // A failed lookup leaves the run block through return@run while missingId still holds
            // the id that failed, so control falls through to the throw below.
            val appBarLayout = ViewBindings.findChildViewById<AppBarLayout>(view, missingId) ?: return@run
            missingId = R.id.btnUnlock
            val btnUnlock = ViewBindings.findChildViewById<CenterTextLayout>(view, missingId) ?: return@run
            missingId = R.id.coordinatorLayout
            // The coordinator layout is only checked for presence and is not passed into the
            // binding.
            ViewBindings.findChildViewById<CoordinatorLayout>(view, missingId) ?: return@run
            missingId = R.id.flDownload
            val flDownload = ViewBindings.findChildViewById<FrameLayout>(view, missingId) ?: return@run
            missingId = R.id.flUnlock
            val flUnlock = ViewBindings.findChildViewById<FrameLayout>(view, missingId) ?: return@run
            missingId = R.id.ivClose
            val ivClose = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@run
            missingId = R.id.ivPreview
            val ivPreview = ViewBindings.findChildViewById<RoundedRatioImageView>(view, missingId) ?: return@run
            missingId = R.id.llMainLayout
            val llMainLayout = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run
            missingId = R.id.loadingBar
            val loadingBar = ViewBindings.findChildViewById<ProgressBar>(view, missingId) ?: return@run
            missingId = R.id.pbDownloadPercent
            val pbDownloadPercent = ViewBindings.findChildViewById<ProgressBar>(view, missingId) ?: return@run
            missingId = R.id.recyclerList
            val recyclerList = ViewBindings.findChildViewById<RecyclerView>(view, missingId) ?: return@run
            missingId = R.id.statusView
            val statusView = ViewBindings.findChildViewById<StatusPageView>(view, missingId) ?: return@run
            missingId = R.id.tvAction
            val tvAction = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            missingId = R.id.tvDownloadPercent
            val tvDownloadPercent = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            missingId = R.id.tvName
            val tvName = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            missingId = R.id.tvThemeStatus
            val tvThemeStatus = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            // Returning from createBinding itself skips the throw. The root is cast to
            // ConstraintLayout, so any other root type in the layout fails with a
            // ClassCastException.
            return ThemeStyle2Binding(
                view as ConstraintLayout,
                appBarLayout,
                btnUnlock,
                flDownload,
                flUnlock,
                ivClose,
                ivPreview,
                llMainLayout,
                loadingBar,
                pbDownloadPercent,
                recyclerList,
                statusView,
                tvAction,
                tvDownloadPercent,
                tvName,
                tvThemeStatus
            )
        }
        // getResourceName turns the numeric id into its full package:type/entry name for the error
        // message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Both view models are created lazily on first access and are scoped to this activity.
     */
    val themeViewModel by viewModels<ThemeDetailViewModel>()
    val recommendViewModel by viewModels<EditorViewModel>()
    var presenter: UnlockDialogFragment? = null

    val adapter = ThemePageAdapter()
    /**
     * Cancelled when the rewarded ad finishes loading while an unlock is pending.
     */
    var pendingJob: Job? = null

    override fun setupStatusBar() {

        StatusBarHelper.applyStatusBarDefault(this)
    }

    /**
     * Acts only while themeViewModel.pending is set, so callbacks that arrive when no unlock was
     * requested do nothing.
     */
    private val packListener = object : RewardTrackingListener() {
        override fun onRewardEarned(oid: String) {
            super.onRewardEarned(oid)
            // Both the reward callback and the close callback lead here. handleLoadResult clears
            // pending, so whichever callback comes first decides the outcome and the second is
            // ignored.
            if (themeViewModel.pending) handleLoadResult(rewardEarned)
        }

        override fun onAdClosed(oid: String) {
            super.onAdClosed(oid)
            if (themeViewModel.pending) handleLoadResult(rewardEarned)
        }

        // The ad is shown as soon as it is ready, and the spinner set by the unlock click is
        // hidden. The isFinishing check keeps the ad from showing over a closing page.
        override fun onAdLoaded(oid: String) {
            if (!isFinishing && themeViewModel.pending) {
                pendingJob?.cancel(null)
                TmUnlockEvent.TM_UNLOCK_RW.show(this@ThemeDetailStyle2Activity)
                ViewHelpers.hide(binding.loadingBar)
            }
        }
    }

    /**
     * Puts a ready native ad into the recommendation list when the ad loads after the list is
     * already there.
     */
    private val installListener = object : AdListener2 {
        override fun onEvent(e: ViewAd?) = Unit
        override fun onAdLoaded(oid: String) {
            val pageListLiveData = themeViewModel.pageListLiveData
            val value = pageListLiveData.value ?: return
            // At most one native ad is inserted: if the list already holds a NativeAdItem, nothing
            // changes.
            if (value.firstOrNull { it is NativeAdItem } != null) return
            val ad = KbNaEvent.DETAIL_NA.getReadyAd() ?: return
            // The current list is copied and handed to addNativeAds, and the copy is then set as
            // the new value, so observers receive a new list object.
            val items = ArrayList<Item>()
            items.addAll(value)
            themeViewModel.addNativeAds(items, ad)
            pageListLiveData.value = items
        }
    }

    /**
     * Registered as a field initializer because the activity result API needs registration before
     * the activity is started. When the tryout screen returns, refreshState updates the button to
     * match anything done there.
     */
    val tryoutLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            themeViewModel.refreshState()
        }

    override fun setupViews() {
        TmUnlockEvent.TM_UNLOCK_RW.addListener(packListener)
        KbNaEvent.DETAIL_NA.addListener(installListener)
        val filter = IntentFilter()
        // These are the only two actions downloadReceiver handles.
        filter.addAction("com.kikatech.action.PACK_THEME_DOWNLOAD_STATUS_CHANGED")
        filter.addAction("com.kikatech.action.PACK_THEME_DOWNLOAD_PROGRESS_CHANGED")
        LocalBroadcastManager.getInstance(applicationContext).registerReceiver(downloadReceiver, filter)

        binding.ivClose.setOnClickListener { finish() }
        // The status view's retry simply fetches the theme again.
        binding.statusView.retryListener = { themeViewModel.fetchTheme() }
        binding.tvAction.setDebouncedClickListener { startDownload() }

        // Swaps the unlock button for a spinner and marks the unlock as pending. The ad itself is
        // shown later from packListener.onAdLoaded, not here.
        binding.btnUnlock.setDebouncedClickListener {
            themeViewModel.pending = true
            ViewHelpers.hide(binding.btnUnlock)
            ViewHelpers.show(binding.loadingBar)
            TmUnlockEvent.TM_UNLOCK_RW.preload(this@ThemeDetailStyle2Activity, null)
        }

        themeViewModel.loadingData.observe(this) { loading ->
            binding.statusView.isVisible = loading
        }
        themeViewModel.themeData.observe(this) { theme ->
            binding.tvName.text = theme?.name
        }
        themeViewModel.pageListData.observe(this) { items ->
            adapter.setItems(items)
        }
        // On an error, the spinner is replaced by the unlock button again, undoing the click
        // state.
        themeViewModel.errorData.observe(this) { error ->
            if (error) {
                ViewHelpers.hide(binding.loadingBar)
                ViewHelpers.show(binding.btnUnlock)
            }
        }
        // Only FREE is handled here. It shows the download button with the description text rather
        // than the unlocked text.
        themeViewModel.stateData.observe(this) { free ->
            if (free == ApplyState.FREE) updateDownloadButton(false)
        }
        // The value is used as-is. For example, 42 sets the bar to 42 and the label to "42%", and
        // the receiver's default of -1 would show "-1%".
        themeViewModel.progressData.observe(this) { progress ->
            binding.pbDownloadPercent.progress = progress
            binding.tvDownloadPercent.text = "$progress%"
            ViewHelpers.show(binding.tvDownloadPercent)
        }
        // Nothing happens on false. On true, the tryout screen opens with the same extras that
        // applyTheme uses.
        themeViewModel.reportData.observe(this) { tryout ->
            if (!tryout) return@observe
            tryoutLauncher.launch(
                Intent(this, TryoutKeyboardActivity::class.java).apply {
                    putExtra("key_tryout_type", 3)
                    putExtra("key_package_name", themeViewModel.packageName)
                    putExtra("key_source", themeViewModel.source)
                }
            )
        }
        // The flag only picks the operate label for the apply event: true logs "unlock" and false
        // logs "download".
        themeViewModel.appliedData.observe(this) { applyTheme(if (it) "unlock" else "download") }
        // When no ad is available, the whole unlock area is hidden.
        themeViewModel.adMissingData.observe(this) { missing ->
            if (missing) ViewHelpers.hide(binding.flUnlock)
        }

        // Unlock results from the editor view model take the same path as the rewarded ad result.
        recommendViewModel.successEventData.observe(this, ConsumableEventObserver { success: Boolean ->
            handleLoadResult(success)
        })
        // Any result event starts the download; its payload is ignored.
        recommendViewModel.resultEventData.observe(this, ConsumableEventObserver { _: Any? ->
            startDownload()
        })

        // The coroutine is tied to the activity lifecycle and is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch {
            GalveDexRewardManager.fetchRewardConfigSilently()
        }
    }

    override fun setupListeners() {

        // Runs first so the view model has its key and package name before any later setup;
        // parseIntentExtras also triggers the fetch.
        parseIntentExtras()

        // A recommended theme opens a new detail page (FeedClickHandler, kind 0).
        adapter.clickListener = FeedClickHandler(this, 0)

        val numColumns = 2
        val layoutManager = GridLayoutManager(this, numColumns).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Native ads span both columns and every other item takes one. For example,
                    // items [theme, theme, ad, theme] lay out as two themes, then the ad across
                    // the full width, then one theme.
                    return if (adapter.getItemViewType(position) == R.layout.native_ad_item) numColumns else 1
                }
            }
        }

        binding.recyclerList.run {
            this.layoutManager = layoutManager
            adapter = this@ThemeDetailStyle2Activity.adapter
        }

        // Resets the progress display; the label stays hidden until the first progress value
        // arrives.
        binding.pbDownloadPercent.progress = 0
        binding.tvDownloadPercent.text = "0%"
        ViewHelpers.hide(binding.tvDownloadPercent)
        val screenWidth = DeviceIdHolder.getScreenWidth(this)
        val screenHeight = DeviceIdHolder.getScreenHeight(this)
        // The padding depends on height/width. A 1080x2400 screen gives about 2.22, so ratios 0.12
        // and 0.07 yield top 288 and bottom 168. A 1080x1920 screen gives about 1.78, so 0.045 and
        // 0.015 yield 86 and 28, because toInt truncates.
        val aspectRatio = screenHeight.toFloat() / screenWidth
        val (firstRatio, lastRatio) = if (aspectRatio >= 1.9) {
            0.12f to 0.07f
        } else if (aspectRatio >= 1.8) {
            0.11f to 0.05f
        } else {
            0.045f to 0.015f
        }
        val horizontal = resources.getDimensionPixelSize(R.dimen.theme_detail_header_padding_horizontal)
        // Posting defers the padding change to the root's message queue, so it runs after the
        // current setup call returns.
        binding.root.post {
            val top = (screenHeight * firstRatio).toInt()
            val bottom = (screenHeight * lastRatio).toInt()
            binding.llMainLayout.setPadding(horizontal, top, horizontal, bottom)
        }
    }

    /**
     * Opens the tryout screen, logs the apply event and closes this page. Because startActivity is
     * used instead of tryoutLauncher, refreshState is not called when the tryout screen returns.
     */
    fun applyTheme(operate: String) {
        val packageName = themeViewModel.packageName
        val source = themeViewModel.source
        val intent = Intent(this@ThemeDetailStyle2Activity, TryoutKeyboardActivity::class.java).apply {
            putExtra("key_tryout_type", 3)
            putExtra("key_package_name", packageName)
            putExtra("key_source", source)
        }
        startActivity(intent)
        val viewModel = themeViewModel
        val extra = createInstallBundle(applicationContext)
        val theme = viewModel.themeData.value
        // A theme that has not loaded yet is logged with empty name and key.
        extra.put("name", theme?.name ?: "")
        extra.put("key", theme?.pkg_name ?: "")
        extra.put("source", viewModel.source)
        extra.put("operate", operate)
        logEvent("rs_detail_page", "apply", extra)
        // This calls the overridden finish below, so the exit ad is shown here as well.
        finish()
    }

    /**
     * Writes progress and status broadcasts for this theme's download into the view model.
     */
    private val downloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (isDestroyed) return
            val viewModel = themeViewModel
            if (intent == null) return
            val action = intent.action
            // Broadcasts for other downloads are dropped. TextUtils.equals treats two nulls as
            // equal, so a broadcast without a url passes when rawZipUrl is null.
            if (!TextUtils.equals(intent.getStringExtra("url"), viewModel.rawZipUrl)) return
            if (action == "com.kikatech.action.PACK_THEME_DOWNLOAD_PROGRESS_CHANGED") {
                // A missing progress extra becomes -1.
                viewModel.progressLiveData.value = intent.getIntExtra("progress", -1)
                return
            }
            if (action == "com.kikatech.action.PACK_THEME_DOWNLOAD_STATUS_CHANGED") {
                val status = intent.getIntExtra("status", -1)
                val showTip = intent.getBooleanExtra("show_tip", false)
                // Status 1 counts as success: the theme loader's listeners are notified, an
                // EventBus message is posted and the result is reported. Status 3 counts as
                // failure only when show_tip is set. Every status change, including any other
                // value, ends with refreshState.
                if (status == 1) {
                    ThemeManager.getInstance().themeLoader?.notifyListeners(null)
                    EventBus.getDefault().post(EventMessage(46, null))
                    viewModel.reportDownloadResult(true)
                } else if (status == 3 && showTip) {
                    viewModel.showTipLiveData.value = true
                    viewModel.reportDownloadResult(false)
                }
                viewModel.refreshState()
            }
        }
    }

    private fun parseIntentExtras() {
        val intent = intent
        if (intent != null) {
            intent.getIntExtra("theme_details_type", 0)
            val viewModel = themeViewModel
            val item = intent.getParcelableExtra<com.bralerix.model.app.Item>("key_item")
            val theme = intent.getSerializableExtra("key_theme") as Theme?
            val source = intent.getStringExtra("key_source")
            viewModel.source = source ?: ""
            // The key and package name come from the first extra present: the Theme object, then
            // the Item, then plain strings. Missing values become empty strings.
            if (theme != null) {
                viewModel.themeKey = theme.key ?: ""
                viewModel.packageName = theme.pkg_name ?: ""
            } else if (item != null) {
                viewModel.themeKey = item.key ?: ""
                viewModel.packageName = item.pkgName ?: ""
            } else {
                viewModel.themeKey = intent.getStringExtra("key") ?: ""
                viewModel.packageName = intent.getStringExtra("package_name") ?: ""
            }
            viewModel.forVip = intent.getBooleanExtra("key_for_vip", false)
            val designer = intent.getParcelableExtra<Designer>("key_designer")
            val extra = createInstallBundle(App.context!!)
            // The show event includes a name only when an Item extra was passed; otherwise it
            // carries just the package name as key.
            if (item != null) {
                extra.put("name", item.name)
                extra.put("key", item.pkgName)
            } else {
                extra.put("key", viewModel.packageName)
            }
            extra.put("source", viewModel.source)
            logEvent("rs_detail_page", "show", extra)
            // Fetches last, after source, key, package and the VIP flag are all set.
            viewModel.fetchTheme()
        }
    }

    /**
     * Every close path in this class, including the close button and applyTheme, goes through here
     * and shows the exit ad first.
     */
    override fun finish() {
        KbDetailExitEvent.EXIT.show(this)
        super.finish()
    }

    /**
     * Does nothing, and logs nothing, unless both the zip URL and the package name are non-blank.
     */
    fun startDownload() {
        val viewModel = themeViewModel
        val url = viewModel.rawZipUrl
        if (url != null && !url.isBlank() && !viewModel.packageName.isBlank()) {
            viewModel.downloadingLiveData.value = true
            // The package is recorded before the download manager is asked to start.
            DownloadRecorder.getInstance().record(viewModel.packageName)
            val theme = viewModel.themeData.value
            ThemeDownloadManager.startDownload(theme?.name ?: "", viewModel.rawZipUrl!!, viewModel.packageName)
            val extra = createInstallBundle(App.context!!)
            val currentTheme = viewModel.themeData.value
            extra.put("name", currentTheme?.name ?: "")
            extra.put("key", currentTheme?.pkg_name ?: "")
            extra.put("source", viewModel.source)
            logEvent("rs_detail_page", "download", extra)
        }
    }

    /**
     * setIntent must come before parseIntentExtras, which reads the activity's intent, or the old
     * extras would be parsed again. The page then re-expands the header and scrolls the list back
     * to the top for the new theme.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        parseIntentExtras()
        binding.appBarLayout.setExpanded(true, true)
        binding.recyclerList.smoothScrollToPosition(0)
    }

    /**
     * All four ads are preloaded on every resume, so they can be ready when the unlock, list, exit
     * or apply step needs them.
     */
    override fun onResume() {
        super.onResume()
        KbDetailExitEvent.EXIT.preload(this, null)
        TmUnlockEvent.TM_UNLOCK_RW.preload(this, null)
        KbNaEvent.DETAIL_NA.preload(this, null)
        CfApplyBaEvent.cfApplyBa.preload(this, null)
    }

    /**
     * Clears pending first, so later ad callbacks are ignored. Success sets needsCost, switches
     * the action area to download and starts the download. Failure brings back the unlock button
     * and posts progress 0 to the editor view model.
     */
    fun handleLoadResult(event: Boolean) {
        if (isFinishing) return
        themeViewModel.pending = false
        if (event) {
            themeViewModel.needsCost = true
            updateDownloadButton(true)
            startDownload()
        } else {
            ViewHelpers.hide(binding.loadingBar)
            ViewHelpers.show(binding.btnUnlock)
            recommendViewModel.postProgress(0)
        }
    }

    /**
     * Both paths hide the download and unlock frames and show the action button labelled download;
     * afterLoaded only chooses the status text.
     */
    fun updateDownloadButton(afterLoaded: Boolean) {
        if (afterLoaded) {
            binding.tvThemeStatus.text = getString(R.string.unlock_keyboard_successfully)
        } else binding.tvThemeStatus.text = getString(R.string.download_theme_description)
        ViewHelpers.hide(binding.flDownload)
        ViewHelpers.hide(binding.flUnlock)
        binding.tvAction.text = getString(R.string.download)
        ViewHelpers.show(binding.tvAction)
    }

    /**
     * Removes the ad listeners and the receiver registered in setupViews, so no callback reaches a
     * destroyed activity.
     */
    override fun onDestroy() {
        TmUnlockEvent.TM_UNLOCK_RW.removeListener(packListener)
        KbNaEvent.DETAIL_NA.removeListener(installListener)
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(downloadReceiver)
        super.onDestroy()
    }

    /**
     * The branch of DownloadStateHandler's state switch for each ApplyState ordinal: 1 and 2 show
     * the download button, 3 and 4 the apply button, 5 the download progress, 6 the unlock
     * button; 0 (any other state) leaves the page as it is.
     */
    object SwitchMapHolder {
        /**
         * Exposes the array as a plain static field of the object, with no getter.
         */
        @JvmField
        val applyStateSwitchMap = IntArray(ApplyState.values().size).also {
            it[ApplyState.DOWNLOAD.ordinal] = 1
            it[ApplyState.FREE.ordinal] = 2
            it[ApplyState.APPLIED.ordinal] = 3
            it[ApplyState.APPLY.ordinal] = 4
            it[ApplyState.DOWNLOADING.ordinal] = 5
            it[ApplyState.REWARD_UNLOCK.ordinal] = 6
        }
    }
}
