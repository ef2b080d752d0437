/*
 * Runs a pack detail screen: it reads the pack item from the launching intent, shows its title and
 * preview image, and hosts an unlock preview fragment in flUnlockContent above a ViewPager of
 * per-type pages. A pack view model holds the shared state (pack item, selected and shown resource
 * type, pendingApply). Three per-type view models (keyboard, wallpaper, cool_font) run the actual
 * unlock and download work. A rewarded-ad listener is registered in setupListeners and removed in
 * onDestroy; its callbacks lead to onUnlockStateChanged, which starts the selected type's work,
 * reports tracking and re-shows the preview. Back presses first hide a visible preview and only
 * finish the activity once it is hidden.
 */
package com.bralerix.ui.themes.group.detail

import android.content.Intent
import android.view.View
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import app.callback.ActivityAction
import app.consent2.DispatchLambda
import app.dispatch2.DispatchRunnable
import app.ui.ActionDispatcher
import app.ui.ClickDispatcher
import app.ui.base.setDebouncedClickListener
import app.ui.base.getIntentParcelable
import app.ui.base.gone
import app.ui.base.visible
import app.ui.util.EventObserver
import app.ralvetra.DetailExitLambda
import app.ralvetra.DetailLoadLambda
import app.ralvetra.DetailResultCallback
import app.ralvetra.DetailSupplier
import app.ralvetra.LifecycleStateObserver
import app.ralvetra.RalveTraBackListener
import app.ralvetra.RalveTraClickListener
import app.ralvetra.RalveTraDetailLambda
import app.ralvetra.RalveTraDetailViewModel
import app.wallpaper2.RalveTraWallpaperDetailViewModel
import app.wallpaper2.UnlockCoroutine
import app.galvedex.GalveDexRewardManager
import app.tracking2.attachIntentInfo
import app.tracking2.createTrackSpec
import tracking2.lockTypeLabel
import app.tracking2.reportApplySuccess
import app.tracking2.reportUnlockSuccess
import app.tracking2.setLockType
import tracking2.setPageNameFromIntent
import tracking2.toBundle
import tracking2.reportEvent
import ads.placement.SuperApplyBanner
import ads.placement.SuperApplyInterstitial
import ads.placement.SuperDetailExitInterstitial
import ads.placement.SuperDetailInterstitials
import ads.placement.SuperDetailNab
import ads.placement.SuperUnlockReward
import ad.manager.ShowTrackingListener
import adlog.AdLogger
import zallerio.detail.ZalleRioDetailViewModel
import com.bumptech.glide.Glide
import com.ikeyboard.theme.silver.pink.minny.R
import com.kika.kikaguide.moduleBussiness.Lock
import com.bralerix.data.model.pack.RalveTraItem
import com.bralerix.data.model.pack.RalveTraPageItem
import com.bralerix.plugin.track.TrackSpec
import com.bralerix.ui.themes.group.keyboard.RalveTraKeyboardDetailViewModel as KeyboardRalveTraDetailViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ralvetra.unlock.RalveTraUnlockFragment
import config.BuildConfig
import transform.RoundedCornersTransform
import ui.binding2.ActivityRalveTraDetailBinding
import ui.binding2.FragmentRalvetraUnlockBinding
import viewholder.list.ViewPagerAdapter
import app.misc.StatusBarHelper
import app.misc.TabTextStyles
import base.BindingActivity

/**
 * 主题包详情页
 */
class RalveTraDetailActivity : BindingActivity<ActivityRalveTraDetailBinding>(), RalveTraBackListener {

    private val detailBinding get() = binding

    /** Text colours of the pack's tabs (selected, unselected). */
    val tabStyle: Pair<Int, Int> get() = TabTextStyles.unselectedTabStyle.value

    /**
     * Shared screen state read by every flow below, including the pack item, pendingApply (an
     * apply waiting on the reward ad), the selected resource type and shownResType.
     */
    val packViewModel: RalveTraDetailViewModel by viewModels()

    val keyboardViewModel: KeyboardRalveTraDetailViewModel by viewModels()

    val wallpaperViewModel: RalveTraWallpaperDetailViewModel by viewModels()

    val zalleRioViewModel: ZalleRioDetailViewModel by viewModels()

    /**
     * One fragment instance per activity; it is shown and hidden rather than replaced, so
     * showPreviewFragment adds it only when isAdded is false.
     */
    val previewFragment = RalveTraUnlockFragment()
    /**
     * ViewPager 适配器。
     */
    lateinit var pagerAdapter: ViewPagerAdapter
    /**
     * Cancelled in onAdLoaded when the reward ad finishes loading while an apply is pending.
     */
    var pendingJob: Job? = null
    /**
     * Set true the first time hidePreview posts its runnable, so later hides post nothing more
     * while the flag stays true.
     */
    var isPageLoadScheduled: Boolean = false
    private val lifecycleObserver = LifecycleStateObserver()

    /**
     * Registered in a field initializer because AndroidX requires result launchers to be
     * registered before the activity reaches STARTED.
     */
    val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        DetailResultCallback(this)
    )

    private val lazyValue = lazy(DetailSupplier(0))

    /**
     * Reward-ad listener for the unlock placement; it is added in setupListeners and removed in
     * onDestroy, so the placement stops calling this activity once it is destroyed.
     */
    private val downloadCallback = object : ShowTrackingListener() {
        // 广告关闭后按是否获得奖励更新解锁状态
        override fun onAdClosed(oid: String) {
            super.onAdClosed(oid)
            // Runs after the base class handling; rewardEarned decides whether the selected type
            // is unlocked or only has its state reset.
            onUnlockStateChanged(rewardEarned)
        }

        override fun onAdLoaded(oid: String) {
            // Acts only when an apply is waiting on this ad; pendingApply is cleared on every path
            // inside, so a later load does nothing.
            if (packViewModel.pendingApply) {
                pendingJob?.cancel()
                // If the loaded ad still cannot be shown, the waiting button state is rolled back
                // and a visible preview is refreshed to match.
                if (!SuperUnlockReward.UNLOCK_REWARD.canShow(this@RalveTraDetailActivity)) {
                    resetUnlockState()
                    if (previewFragment.isVisible) {
                        showPreviewFragment()
                    }
                }
                packViewModel.pendingApply = false
            }
        }

        override fun onAdLoadError(oid: String, errorMsg: String) {
            AdLogger.logError(oid, errorMsg)
            // A load failure during a pending apply gets the same rollback as an ad that cannot be
            // shown, so the button does not stay in its waiting state.
            if (packViewModel.pendingApply) {
                resetUnlockState()
                packViewModel.pendingApply = false
                // 预览页展开时刷新预览
                if (previewFragment.isVisible) {
                    showPreviewFragment()
                }
            }
        }
    }

    override fun setupStatusBar() {
        StatusBarHelper.applyTransparentStatusBar(this, false)
    }

    override fun isEdgeToEdgeEnabled(): Boolean {
        return false
    }

    override fun createBinding(): ActivityRalveTraDetailBinding {
        return ActivityRalveTraDetailBinding.inflate(layoutInflater)
    }

    override fun setupViews() {
        lifecycle.addObserver(lifecycleObserver)

        // The status view's retry and the toolbar's navigation click are passed dispatcher objects
        // bound to this activity.
        detailBinding.statusView.retryListener = ActivityAction(this, 1)

        detailBinding.toolbar.setNavigationOnClickListener(ClickDispatcher(this, 11))

        // All observers use this activity as lifecycle owner, so they detach on destroy; the
        // EventObserver wrappers handle one-shot events. They are in place before download starts
        // below.
        packViewModel.downloadingState.observe(this, Observer(RalveTraDetailLambda(this, 0)))

        packViewModel.downloadFailed.observe(this, Observer(DetailLoadLambda(this, 0)))

        packViewModel.downloadDone.observe(this, Observer(DispatchLambda(this, 8)::invoke))

        packViewModel.resType.observe(this, EventObserver(ActionDispatcher(this, 6)::invoke))

        packViewModel.unlocked.observe(this, Observer(RalveTraDetailLambda(this, 1)))

        packViewModel.allApplied.observe(this, EventObserver(DetailExitLambda(this, 1)))

        val callback =
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                }
            }
        detailBinding.viewPager.registerOnPageChangeCallback(callback)

        // Passes applicationContext rather than the activity, so this call is never handed a
        // reference to the screen.
        packViewModel.download(applicationContext)

        zalleRioViewModel.completeEventData.observe(this, EventObserver(DetailLoadLambda(this, 1)))

        // Tied to lifecycleScope, so the fetch is cancelled if the activity is destroyed first.
        lifecycleScope.launch {
            GalveDexRewardManager.fetchRewardConfigSilently()
        }

        // 详情页展示打点
        val packVm = packViewModel
        val intent: Intent? = getIntent()
        val item = packVm.ralveTra
        // The show event is sent only when both the intent and the pack item exist; a null title
        // or key is reported as an empty string.
        if (intent != null && item != null) {
            val spec = TrackSpec()
            spec.putExtra("open_type", BuildConfig.openType)
            spec.type = "supertheme"
            spec.title = item.title ?: ""
            spec.key = item.key ?: ""
            spec.unlockList = lockTypeLabel(item.lock)
            setPageNameFromIntent(intent, spec)
            reportEvent(1, "rs_detail_page", "show", spec.toBundle())
        }
    }

    override fun setupListeners() {
        // Without an "item" extra the screen finishes at once, before the reward listener or back
        // callback is registered.
        val item = getIntent()?.getIntentParcelable("item", RalveTraItem::class.java)
        if (item == null) {
            finish()
            return
        }

        // Stores the item in the shared view model, where the tracking in setupViews and other
        // flows read it.
        packViewModel.ralveTra = item
        packViewModel.ralveTra
            ?.let {
                detailBinding.titleTV.text = it.title.orEmpty()
            }

        // Glide.with(this) ties the load to the activity lifecycle; a null wallContent gives a
        // null URL.
        Glide.with(this)
            .load(item.wallContent?.imageUrl)
            .transform(RoundedCornersTransform())
            .into(detailBinding.ivPreview)

        SuperUnlockReward.UNLOCK_REWARD.addListener(this.downloadCallback)

        detailBinding.rlQuickSet.setDebouncedClickListener(RalveTraDetailLambda(this, 2))

        // Passing this as owner makes the back callback follow the activity lifecycle; it is
        // removed automatically on destroy.
        onBackPressedDispatcher.addCallback(this, onBackPressed = DetailExitLambda(this, 0))

        detailBinding.flUnlockContent.setOnClickListener(RalveTraClickListener(0))

        SuperDetailInterstitials.ENTER_INTERSTITIAL.canShow(this)
    }

    /**
     * External back requests use the same two-step behaviour as hidePreview.
     */
    override fun onBackRequested() {
        hidePreview()
    }

    /**
     * Two-step exit: while the preview is visible, a back only hides it; once it is hidden, the
     * next back finishes the activity.
     */
    fun hidePreview() {
        val fragment = previewFragment

        if (fragment.isVisible) {
            if (fragment.isVisible) {
                // 添加 try-catch 防止 Fragment 状态异常导致的崩溃
                try {
                    supportFragmentManager.beginTransaction().apply { hide(fragment) }
                        .commitAllowingStateLoss() // 使用可丢失的提交
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // The container is hidden even if the hide transaction threw.
                detailBinding.flUnlockContent.gone()
                if (!isPageLoadScheduled) {
                    isPageLoadScheduled = true
                    detailBinding.flUnlockContent.post(DispatchRunnable(this, 3))
                }
            }
            return
        }

        // Reached only when the preview is not visible, so the screen closes.
        SuperDetailExitInterstitial.EXIT_INTERSTITIAL.canShow(this)
        finish()
    }

    /**
     * 将当前资源页的状态恢复为初始值。
     */
    fun resetUnlockState() {
        // Writes 1 to the selected type's state LiveData; any other type string, including null,
        // changes nothing.
        when (packViewModel.selectedResType()) {
            "keyboard" -> keyboardViewModel._buttonState.value = 1
            "wallpaper" -> wallpaperViewModel.status.value = 1
            "cool_font" -> zalleRioViewModel.progressLiveData.value = 1
        }
    }

    /**
     * Called when the reward ad closes. It always resets the selected type and clears pendingApply
     * first. When unlocked, it starts that type's work, reports either apply or unlock success,
     * marks the type unlocked and re-shows the preview. When not unlocked, it only refreshes a
     * preview that is already visible.
     */
    fun onUnlockStateChanged(unlocked: Boolean) {
        resetUnlockState()
        packViewModel.pendingApply = false
        val fragment = previewFragment
        if (unlocked) {
            // Preview visibility and unlock-view visibility are captured before
            // showPreviewFragment changes them, so they can be compared with the state afterwards.
            val wasVisible = fragment.isVisible
            val wasUnlockShown =
                (fragment.binding as FragmentRalvetraUnlockBinding?)?.unlockView?.visibility == View.VISIBLE
            val type = packViewModel.selectedResType()
            when (type) {
                "keyboard" -> {
                    val keyboard = keyboardViewModel
                    keyboard._buttonState.value = 3
                    keyboard.startDownload()
                    val keyboardVm = keyboardViewModel
                    val intent: Intent? = getIntent()
                    val ralveTra = keyboardVm.packItem
                    if (ralveTra != null && intent != null) {
                        val spec = createTrackSpec(keyboardVm.packType.value, ralveTra)
                        // A pack with no lock is tracked as Lock.VIDEO.
                        val lock = ralveTra.lock ?: Lock.VIDEO
                        setLockType(spec, lock)
                        attachIntentInfo(intent, spec)
                        // State 9 picks the report: with buttonStateLive at 9, extras are added
                        // and apply success is sent; any other value, including null, sends unlock
                        // success.
                        if (keyboardVm.buttonStateLive.value == 9) {
                            keyboardVm.addTrackExtras(spec)
                            reportApplySuccess(intent, spec)
                        } else {
                            reportUnlockSuccess(intent, spec)
                        }
                    }
                }
                "wallpaper" -> {
                    val wallpaper = wallpaperViewModel
                    // The unlock coroutine starts only for a valid pack, but tracking below runs
                    // either way.
                    if (wallpaper.pack.isValid()) {
                        wallpaper.status.value = 3
                        // Runs in the view model's scope, so it is not cancelled when this
                        // activity is recreated.
                        wallpaper.viewModelScope.launch(block = UnlockCoroutine(wallpaper, null))
                    }
                    val wallpaperVm = wallpaperViewModel
                    val intent: Intent? = getIntent()
                    val ralveTra = wallpaperVm.packItem
                    if (ralveTra != null && intent != null) {
                        val spec = createTrackSpec(wallpaperVm.resourceType.value, ralveTra)
                        val lock = ralveTra.lock ?: Lock.VIDEO
                        setLockType(spec, lock)
                        attachIntentInfo(intent, spec)
                        if (wallpaperVm.statusData.value == 9) {
                            wallpaperVm.addTrackParams(spec)
                            reportApplySuccess(intent, spec)
                        } else {
                            reportUnlockSuccess(intent, spec)
                        }
                    }
                }
                "cool_font" -> {
                    // Cool fonts get no state-3 write here; only the download is started.
                    zalleRioViewModel.downloadZalleRio()
                    val zalleRio = zalleRioViewModel
                    val intent: Intent? = getIntent()
                    val ralveTra = zalleRio.ralveTra
                    if (ralveTra != null && intent != null) {
                        val spec = createTrackSpec(zalleRio.resType.value, ralveTra)
                        val lock = ralveTra.lock ?: Lock.VIDEO
                        setLockType(spec, lock)
                        attachIntentInfo(intent, spec)
                        if (zalleRio.progressData.value == 9) {
                            // putTypeExtras is an extension declared inside the view model, so it
                            // needs that receiver in scope.
                            with(zalleRio) { spec.putTypeExtras() }
                            reportApplySuccess(intent, spec)
                        } else {
                            reportUnlockSuccess(intent, spec)
                        }
                    }
                }
            }
            // A null type skips marking but still refreshes the preview.
            if (type != null) {
                packViewModel.markTypeUnlocked(type)
            }
            // Must run after the per-type work so the unlock view reflects the new state before it
            // is read again below.
            showPreviewFragment()
            val isUnlockShown =
                (fragment.binding as FragmentRalvetraUnlockBinding?)?.unlockView?.visibility == View.VISIBLE
            // 预览状态有变化时重新上报展示
            if (!wasVisible || wasUnlockShown != isUnlockShown) {
                setEntryPoint("active")
                packViewModel.showUnlockPopup(getIntent())
                return
            }
        } else if (fragment.isVisible) {
            showPreviewFragment()
        }
    }

    /**
     * Does nothing while finishing or when shownResType is null. Otherwise it first moves the
     * pager to the selected type's page, then shows or adds the fragment.
     */
    fun showPreviewFragment() {
        val fragment = previewFragment
        if (!isFinishing) {
            val shownType = packViewModel.shownResType
            if (shownType != null) {
                // Read before visible() below, so refreshUnlockState learns whether the container
                // has just been revealed.
                val wasVisible = detailBinding.flUnlockContent.visibility == View.VISIBLE
                var alreadyAdded = false
                val selectedType = packViewModel.selectedResType()
                if (shownType != selectedType && selectedType != null) {
                    // indexOfFirst gives -1 when no page has the selected type; each fragment in
                    // the list is cast to RalveTraPageItem.
                    val index = pagerAdapter.fragmentList.indexOfFirst { (it as RalveTraPageItem).resType.value == selectedType }
                    if (detailBinding.viewPager.currentItem != index) {
                        // Set before changing currentItem so the page change can be recognised as
                        // programmatic.
                        packViewModel.isAutoSwitch = true
                        detailBinding.viewPager.currentItem = index
                    }
                    packViewModel.shownResType = selectedType
                }
                detailBinding.flUnlockContent.visible()
                try {
                    val transaction = supportFragmentManager.beginTransaction()
                    if (fragment.isAdded) {
                        transaction.show(fragment)
                        alreadyAdded = true
                    } else {
                        transaction.add(R.id.flUnlockContent, fragment).show(fragment)
                    }
                    transaction.commitAllowingStateLoss()
                    // Runs the commit immediately, so the fragment is shown before
                    // refreshUnlockState and before onUnlockStateChanged reads its binding.
                    supportFragmentManager.executePendingTransactions()
                    if (alreadyAdded) {
                        // Only an already-added fragment is refreshed; its argument is true when
                        // the container was hidden before this call.
                        fragment.refreshUnlockState(!wasVisible)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 同步更新各 ViewModel 的 showType。
     */
    fun setEntryPoint(value: String) {
        // All four view models get the same value, so each reports the same entry point.
        packViewModel.showType = value
        keyboardViewModel.showType = value
        wallpaperViewModel.showType = value
        zalleRioViewModel.showType = value
    }

    override fun onDestroy() {
        // Detached before super so the placement no longer holds this listener once the activity
        // is destroyed.
        SuperUnlockReward.UNLOCK_REWARD.removeListener(this.downloadCallback)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // On every resume, the native ad is shown into adContainer and show2 is called with a null
        // second argument on five placements.
        SuperDetailNab.NAB.show(detailBinding.adContainer, this)
        SuperApplyBanner.APPLY_BANNER.show2(this, null)
        SuperDetailInterstitials.ENTER_INTERSTITIAL.show2(this, null)
        SuperApplyInterstitial.APPLY_ENTER_INTERSTITIAL.show2(this, null)
        SuperDetailExitInterstitial.EXIT_INTERSTITIAL.show2(this, null)
        SuperUnlockReward.UNLOCK_REWARD.show2(this, null)
    }

    companion object {
        /** The pack's first tab. */
        const val INITIAL_TAB = 0
    }
}
