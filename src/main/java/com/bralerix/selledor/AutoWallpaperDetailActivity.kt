/*
 * Shows the child items of one wallpaper in a banner, lets the user select items and unlocks a
 * locked item through a rewarded ad. setupListeners reads the intent extras written by
 * Launcher.start and hands the wallpaper key to the view model. setupViews observes the view
 * model's live data to drive the status page, the banner adapter and the unlock flow. A tap on
 * tvStart sets isUnlockPending and may start a timeout job. adListener or that timeout then either
 * marks the selected item unlocked through onUnlockSuccess or clears the loading flags through
 * resetLoadingState, and both post a ViewPagerTask to the banner's pager.
 */
package com.bralerix.selledor

import app.selledor.adapter.SelleDorDetailAdapter
import ad.manager.AdCoverManager
import ad.manager.ShowTrackingListener
import wallpaper.event.WallpaperAutoDetailEvent
import wallpaper.event.WallpaperAutoSelectEvent
import wallpaper.event.WallpaperDetailEnterImpression
import wallpaper.event.WallpaperDetailExitImpression
import wallpaper.event.WallpaperUnlockEvent
import wallpaper.event.WallpaperUnlockReward
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import app.galvedex.GalveDexRewardManager
import app.selledor.SelleDorDetailCallback
import app.ui.ActionClickListener
import app.selledor.SelleDorStorage
import app.selledor.UnlockWallCoroutine
import app.selledor.ViewPagerTask
import base.BindingActivity
import ui.binding2.DetailBinding
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.selledor.data.SelleDorChildItem
import com.bralerix.data.model.wallpaper.Wallpaper
import com.bralerix.plugin.ad.AdContainerView
import com.bralerix.ui.banner.BannerView
import com.bralerix.ui.weiget.StatusPageView
import com.bralerix.utils.app.PreferenceUtils2
import app.util.ViewHelpers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import navigation.startActivitySafely
import app.selledor.time.SelleDorSettingsDialog
import tracking2.reportEvent
import tracking2.toBundle
import app.selledor.viewmodel.AutoWallpaperViewModel
import app.selledor.viewmodel.loadWallpaperContent
import app.ui.util.EventObserver
import app.util2.DispatchLambda
import app.ui.base.setDebouncedClickListener

class AutoWallpaperDetailActivity : BindingActivity<DetailBinding>() {
    /**
     * Owns the loading, error, item and unlock state observed in setupViews, and receives the
     * wallpaper key and page name in setupListeners.
     */
    val viewModel by viewModels<AutoWallpaperViewModel>()
    /**
     * Holds the child items shown in the banner; setItemLoading and resetLoadingState walk its
     * items list to move or clear the loading flag.
     */
    @JvmField
    val adapter = SelleDorDetailAdapter()
    /**
     * Timeout job from requestAdLoad, kept so a second tap does not start another while it is
     * active and so onAdClosed can cancel it.
     */
    var adLoadJob: Job? = null

    /**
     * True from a tvStart tap until the timeout, an ad load error or the ad closing clears it;
     * those three paths act only while it is true.
     */
    var isUnlockPending = false
    /**
     * Any result from the launched activity, whatever its result code, is treated as a successful
     * unlock.
     */
    val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        onUnlockSuccess()
    }

    override fun createBinding(): DetailBinding {
        val view = layoutInflater.inflate(R.layout.activity_auto_wallpaper, null, false)
        // Id of the first view that could not be found, reported in the exception below
        var missingId = R.id.adContainer
        val adContainer = ViewBindings.findChildViewById<AdContainerView>(view, R.id.adContainer)
        if (adContainer != null) {
            missingId = R.id.bannerView
            val bannerView = ViewBindings.findChildViewById<BannerView>(view, R.id.bannerView)
            if (bannerView != null) {
                missingId = R.id.groupContent
                val groupContent = ViewBindings.findChildViewById<Group>(view, R.id.groupContent)
                if (groupContent != null) {
                    missingId = R.id.ivClose
                    val ivClose = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivClose)
                    if (ivClose != null) {
                        missingId = R.id.ivSetting
                        val ivSetting = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.ivSetting)
                        if (ivSetting != null) {
                            missingId = R.id.statusPage
                            val statusPage = ViewBindings.findChildViewById<StatusPageView>(view, R.id.statusPage)
                            if (statusPage != null) {
                                missingId = R.id.tvStart
                                val tvStart = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvStart)
                                if (tvStart != null) {
                                    missingId = R.id.tvTitle
                                    val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvTitle)
                                    if (tvTitle != null) {
                                        missingId = R.id.viewSettingRed
                                        val viewSettingRed = ViewBindings.findChildViewById<View>(view, R.id.viewSettingRed)
                                        if (viewSettingRed != null) {
                                            // Reached only when all nine child views exist; the
                                            // root must be a ConstraintLayout or the cast throws.
                                            return DetailBinding(
                                                view as ConstraintLayout, adContainer, bannerView, groupContent,
                                                ivClose, ivSetting, statusPage, tvStart, tvTitle, viewSettingRed
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full resource name so the message says
        // which view is missing.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun setupViews() {
        // Mirrors the view model's loading flag onto the status page; the flag is set to true just
        // before loading starts at the end of this method.
        viewModel.loadingExposed.observe(this) { show ->
            show.let {
                if (it) {
                    binding?.statusPage?.setLoadingVisible(true)
                } else {
                    binding?.statusPage?.setLoadingVisible(false)
                }
            }
        }
        // This only ever shows the error view; nothing in this activity hides it again.
        viewModel.notFoundExposed.observe(this) {
            binding?.statusPage?.setErrorVisible(true)
        }
        // The first list sets the banner up (its pages, their taps); the next line keeps its items.
        viewModel.childItemExposed.observe(this, DispatchLambda(this, 10)::invoke)
        viewModel.childItemExposed.observe(this) { values ->
            adapter.run {
                setItems(values)
                isSelectMode = false
            }
        }
        // The count is formatted into the auto_wall_set string shown on the start button.
        viewModel.totalCountExposed.observe(this) { count ->
            binding?.tvStart?.text = String.format(getString(R.string.auto_wall_set), count)
        }
        // Any selection turns select mode on: a count of 3 enables it, a count of 0 disables it.
        viewModel.selectCountExposed.observe(this) {
            adapter.isSelectMode = it > 0
        }

        // EventObserver wraps each one-shot event; the item from an unlock request is marked as
        // the one loading.
        viewModel.unlockEventExposed.observe(this, EventObserver { item: SelleDorChildItem ->
            setItemLoading(item)
        })
        // A failed unlock only clears loading flags, while a successful one runs the same path as
        // a reward or an activity result.
        viewModel.unlockResultExposed.observe(this, EventObserver { success: Boolean ->
            if (success) {
                onUnlockSuccess()
            } else {
                resetLoadingState()
            }
        })
        viewModel.startEvent.observe(this, EventObserver(SelleDorDetailCallback(this, 1)))

        // The wallpaper is loaded only once per view model
        val model = viewModel
        val loading = model.loadingExposed
        // A null value counts as not loading, so the first call goes on to load.
        if (loading.value == true) {
            return
        }
        // Set before launching so the observer above shows the loading view and a later call made
        // while the flag is still true returns early.
        loading.value = true
        // Launched in the view model's scope, so the load is bound to the view model's lifetime
        // rather than this activity's.
        model.viewModelScope.launch {
            model.loadWallpaperContent()
        }
    }

    override fun setupListeners() {
        // The key written by Launcher.start; without it no listener below is set up and the screen
        // closes.
        val key = intent?.getStringExtra("request_key")
        if (key.isNullOrEmpty()) {
            finish()
            return
        }
        binding!!.ivSetting.setDebouncedClickListener {
            showSettingDialog()
        }
        binding!!.viewSettingRed.setDebouncedClickListener {
            showSettingDialog()
        }
        binding!!.tvStart.setDebouncedClickListener {
            // Set before requestAdLoad so the timeout job's check sees the pending unlock.
            isUnlockPending = true
            requestAdLoad()
            // The start opens the selection sheet, whose start applies the selection.
            ActionClickListener(this, 10).onClick(it)
        }
        binding!!.ivClose.setDebouncedClickListener {
            finish()
        }
        // Back closes the screen directly, the same as ivClose.
        onBackPressedDispatcher.addCallback {
            finish()
        }

        binding!!.tvTitle.text = intent?.getStringExtra("key_name") ?: ""
        // Stays false until showSettingDialog first runs, so the red dot shows until the settings
        // dialog has been opened once.
        val isSetting =
            PreferenceUtils2.getBoolean("pref_auto_wall_setting", false)
        binding!!.viewSettingRed.visibility = if (isSetting) View.GONE else View.VISIBLE
        // Fetched without blocking setup; requestAdLoad later asks the same manager whether a
        // timeout applies.
        lifecycleScope.launch {
            GalveDexRewardManager.fetchRewardConfigSilently()
        }
        viewModel.run {
            wallpaperId = key
            pageName = intent?.getStringExtra("key_page_name") ?: ""
        }
        // Registered here and removed in onDestroy; its callbacks end or complete a pending
        // unlock.
        WallpaperUnlockReward.unlockRw.addListener(adListener)
        WallpaperAutoDetailEvent.autoDetailNab.showIn(binding!!.adContainer, this)
        WallpaperDetailEnterImpression.detailEnterI.load(this, null)

        // While a cover is shown, the ad container is passed to ViewHelpers.show, and to ViewHelpers.hide when the cover
        // hides.
        AdCoverManager.addCover(this, object : AdCoverManager.CoverAdapter() {
            override fun onShow() {
                binding?.adContainer?.let { ViewHelpers.show(it) }
            }

            override fun onHide() {
                binding?.adContainer?.let { ViewHelpers.hide(it) }
            }
        })
    }

    /**
     * Does nothing without a pager or a selected item; otherwise clears the selected item's and
     * every adapter item's loading flag, redraws, and after 100 ms posts ViewPagerTask with false.
     */
    fun resetLoadingState() {
        if (binding!!.bannerView.viewPager2 == null) return
        viewModel.run {
            selectedItem?.let {
                it.isLoading = false
                adapter.items.forEach {
                    if (it.isLoading) {
                        it.isLoading = false
                    }
                }
                adapter.notifyDataSetChanged()
                binding?.bannerView?.viewPager2?.postDelayed(
                    ViewPagerTask(0, this@AutoWallpaperDetailActivity, false),
                    100
                )
            }
        }
    }

    /**
     * Needs a selected item and the banner pager, otherwise nothing happens.
     */
    fun onUnlockSuccess() {
        val selectedItem = viewModel.selectedItem ?: return
        if (binding?.bannerView?.viewPager2 == null) return
        viewModel.run {
            val item = selectedItem
            // return@run leaves only this block, so with no wallpaper loaded the item stays
            // untouched but the list is still redrawn and the task with true is still posted.
            val originItem = wallpaperExposed.value ?: return@run
            // The item stops loading and is selected before the selection count is refreshed
            // below.
            item.isLoading = false
            item.state.unlockedType = 1
            item.isSelect = true
            val gson = SelleDorStorage.gson
            // MainScope is not the activity's lifecycleScope, so this unlock keeps running if the
            // activity is destroyed.
            MainScope().launch {
                UnlockWallCoroutine.unlockWall(originItem, item)
            }
            reportEvent(
                1, "rs_detail_page", "unlock",
                createTrackSpec().run {
                    // The event carries the view model's preview mode as its click type.
                    putExtra("click_type", previewMode)
                    toBundle()
                }
            )
            updateSelectCount()
        }
        adapter.notifyDataSetChanged()
        binding?.bannerView?.viewPager2?.postDelayed(
            ViewPagerTask(0, this@AutoWallpaperDetailActivity, true),
            100
        )
    }

    /**
     * The first opening hides the red dot and stores the flag read in setupListeners, so later
     * visits no longer show it.
     */
    fun showSettingDialog() {
        if (binding!!.viewSettingRed.visibility == View.VISIBLE) {
            ViewHelpers.hide(binding!!.viewSettingRed)
            PreferenceUtils2.setBoolean(
                "pref_auto_wall_setting",
                true
            )
        }
        SelleDorSettingsDialog().showSafely(supportFragmentManager, "setting")
    }

    /**
     * Clears the loading flag on every adapter item and then sets it on the given item, so only
     * that one shows loading; without the pager nothing changes.
     */
    fun setItemLoading(item: SelleDorChildItem) {
        if (binding!!.bannerView?.viewPager2 != null) {
            adapter.items.forEach {
                if (it.isLoading) {
                    it.isLoading = false
                }
            }
            item.isLoading = true
        }
    }

    /**
     * Starts a timeout only when the reward manager enables one and none is running; if the unlock
     * is still pending when it ends, the loading flags are reset as if the ad had failed.
     */
    fun requestAdLoad() {
        if (GalveDexRewardManager.isTimeoutEnabled()) {
            if (adLoadJob?.isActive != true) {
                adLoadJob = lifecycleScope.launch {
                    GalveDexRewardManager.awaitTimeout()
                    if (isUnlockPending) {
                        isUnlockPending = false
                        resetLoadingState()
                    }
                }
            }
        }
    }

    /**
     * Kept in a field so the same instance is added in setupListeners and removed in onDestroy.
     */
    private val adListener = object : ShowTrackingListener() {
        override fun onAdLoadError(
            oid: String,
            errorMsg: String
        ) {
            // A load error ends a pending unlock and clears the loading flags.
            if (isUnlockPending) {
                isUnlockPending = false
                resetLoadingState()
            }
        }

        // Earning the reward unlocks the selected item whether or not an unlock is pending.
        override fun onRewardEarned(oid: String) {
            super.onRewardEarned(oid)
            onUnlockSuccess()
        }

        // Closing the ad ends a pending unlock, cancels its timeout so resetLoadingState does not
        // run later, and loads the reward ad again.
        override fun onAdClosed(oid: String) {
            if (isUnlockPending) {
                isUnlockPending = false
                adLoadJob?.cancel(null)
                WallpaperUnlockReward.unlockRw.load(this@AutoWallpaperDetailActivity, null)
            }
        }
    }

    override fun onDestroy() {
        // Removed before super so the reward placement stops calling back into this activity once
        // it is destroyed.
        WallpaperUnlockReward.unlockRw.removeListener(adListener)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // On every resume the screen's ad placements are resumed with this activity as their host.
        WallpaperAutoSelectEvent.autoSelectNab.resume(this, null)
        WallpaperUnlockReward.unlockRw.resume(this, null)
        WallpaperUnlockEvent.setNa.resume(this, null)
        WallpaperDetailExitImpression.detailExitI.resume(this, null)
        WallpaperDetailExitImpression.applyExitI.resume(this, null)
    }

    object Launcher {
        /**
         * Writes the three extras read in setupListeners; a null page name is stored as an empty
         * string.
         */
        fun start(
            context: Context?,
            item: Wallpaper,
            pageName: String?,
        ) {
            context.startActivitySafely(Intent(context, AutoWallpaperDetailActivity::class.java).apply {
                putExtra("request_key", item.key)
                putExtra("key_name", item.title)
                putExtra("key_page_name", pageName ?: "")
            })
        }
    }

    companion object {
        /** The banner's first page. */
        const val DEFAULT_POSITION = 0
    }
}
