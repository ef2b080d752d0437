/*
 * Shows wallpapers from the intent in a pager that cannot be swiped, with a back button and a
 * native ad area, plus interstitials on entry, on every third page selection and on exit. Reward
 * unlocking turns on rewardAdListener.rewarded, which marks a reward video as awaited. If the ad
 * loads while the flag is set, onAdLoaded cancels timeoutJob and shows the video; if the timeout
 * comes first, the GalveDex page opens instead. Each path clears the flag first so only one acts,
 * and videoResultLauncher marks the wallpaper applied when the GalveDex page returns.
 */
package com.bralerix.ui.wallpaper.detail

import app.callback.SwitchCallback
import ad.manager.RewardTrackingListener
import wallpaper.event.WallpaperAutoSetEvent
import wallpaper.event.WallpaperAutoDetailEvent as NativeAds
import wallpaper.event.WallpaperUnlockReward as RewardAds
import wallpaper.event.WallpaperChangeImpression as WallpaperChangeAds
import wallpaper.event.WallpaperDetailEnterImpression as WallpaperEnterAds
import wallpaper.event.WallpaperDetailExitImpression as WallpaperExitAds
import adtrack.AdTracker
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.galvedex.GalveDexRewardManager
import base.BindingActivity
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.data.model.wallpaper.Wallpaper
import com.bralerix.plugin.ad.AdContainerView
import com.bralerix.plugin.track.TrackSpec
import com.bralerix.ui.weiget.FakeStatusBarView
import databinding.WallpaperDetailBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.misc.StatusBarHelper
import app.ads4.WallpaperListViewModel
import app.ads4.WallpaperPagerAdapter
import app.detail.WallpaperStateViewModel

class WallpaperDetailNewActivity : BindingActivity<WallpaperDetailBinding>() {

    val wallpaperViewModel: WallpaperListViewModel by viewModels()
    internal val rewardViewModel: WallpaperStateViewModel by viewModels()
    val previewAdapter: WallpaperPagerAdapter = WallpaperPagerAdapter(this)
    internal val rewardAdListener = RewardAdListener()
    /**
     * Registered as a field, since the Activity Result API requires registration before the
     * activity starts; any result, whether OK or cancelled, marks the state applied.
     */
    internal val videoResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            rewardViewModel.setAppliedState(true)
        }
    /**
     * onAdLoaded cancels this job when the ad arrives before the timeout.
     */
    var timeoutJob: Job? = null

    /**
     * Waits out the reward timeout. If the ad is still awaited then, the wait ends and the GalveDex
     * page opens instead; an ad that loads first cancels this job.
     */
    suspend fun awaitRewardTimeout() {
        GalveDexRewardManager.awaitTimeout()
        if (rewardAdListener.rewarded) {
            rewardAdListener.rewarded = false
            rewardViewModel.setLoading(false)
            GalveDexRewardManager.openGalveDexPage(this, videoResultLauncher, TrackSpec())
        }
    }
    /**
     * Filled from the intent in setupListeners; the timeout path sends it as page_name in its
     * tracking spec.
     */
    internal var source = ""

    /** Set by the preview page when it closes this screen: whether a wallpaper was applied. */
    var mIsWallpaperSet = false

    /**
     * Controls whether finish shows the exit interstitial.
     */
    private var showExitAd = true

    override fun setupStatusBar() {
        StatusBarHelper.applyStatusBarDefault(this)
    }

    override fun createBinding(): WallpaperDetailBinding {
        val view = layoutInflater.inflate(R.layout.activity_wallpaper_detail_new, null, false)
        // Id of the first required child that is missing
        var missingId = R.id.adContainer
        val adContainer = ViewBindings.findChildViewById<AdContainerView>(view, R.id.adContainer)
        if (adContainer != null) {
            missingId = R.id.ivBack
            val ivBack = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivBack)
            if (ivBack != null) {
                missingId = R.id.pagerPreview
                val pagerPreview = ViewBindings.findChildViewById<ViewPager2>(view, R.id.pagerPreview)
                if (pagerPreview != null) {
                    missingId = R.id.statusBarView
                    // The status bar view must exist, but it is not passed to the binding.
                    if (ViewBindings.findChildViewById<FakeStatusBarView>(view, R.id.statusBarView) != null) {
                        return WallpaperDetailBinding(view as ConstraintLayout, adContainer, ivBack, pagerPreview)
                    }
                }
            }
        }
        // For example, if ivBack is absent, missingId still holds ivBack's id, so its resource
        // name goes into the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun setupViews() {

        // The listener is added before load so that a load finishing right away still reaches
        // onAdLoaded; onDestroy removes it.
        RewardAds.unlockRw.addListener(rewardAdListener)
        // No video is awaited yet, so this load only prepares the ad, and onAdLoaded shows
        // nothing.
        rewardAdListener.rewarded = false
        RewardAds.unlockRw.load(this, null)
        NativeAds.unlockNa.load(this, null)

        wallpaperViewModel.wallpapersLiveData.observe(this) {
            previewAdapter.submitList(it?.toList())
            // The pager opens on the tapped wallpaper; with swiping off, only code moves it.
            binding.pagerPreview.setCurrentItem(wallpaperViewModel.currentIndex, false)
        }

        rewardViewModel.loadingStateLive.observe(this) {
        }
        // The unlock dialog's request shows the reward ad, or waits for it (SwitchCallback kind 27).
        rewardViewModel.unlockRequested.observe(this) { SwitchCallback(this, 27).invoke(it) }
        // Runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            GalveDexRewardManager.fetchRewardConfigSilently()
        }

        intent?.apply {
            // Nothing is shown unless both extras are present; if the selected wallpaper is not in
            // the list, indexOf gives -1.
            getParcelableArrayListExtra<Wallpaper>("extra_wallpaper_list")?.also { list ->
                intent?.getParcelableExtra<Wallpaper>("extra_select_wallpaper")
                    ?.let { selectedWallpaper ->
                        wallpaperViewModel.currentIndex = list.indexOf(selectedWallpaper)
                        // currentIndex is set first because the pager observer above reads it when
                        // it moves the pager.
                        wallpaperViewModel.wallpapers.value = list
                    }
            }
        }
    }

    override fun setupListeners() {
        source = intent.getStringExtra("page_name") ?: ""

        binding.ivBack.setOnClickListener {
            finish()
        }

        binding.pagerPreview.apply {
            isUserInputEnabled = false
            // Keeps one neighbouring page on each side laid out.
            offscreenPageLimit = 1
            adapter = previewAdapter
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                var selectedCount = 0
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // This counts every selection, including the first one made when the list
                    // loads, so the interstitial shows on the 3rd, 6th, 9th and later selections.
                    selectedCount++
                    if (selectedCount % 3 == 0) {
                        WallpaperChangeAds.changeI.show(this@WallpaperDetailNewActivity)
                    }
                }
            })
        }

        WallpaperEnterAds.detailEnterI.show(this)
    }

    override fun finish() {
        if (showExitAd) {
            WallpaperExitAds.detailExitI.show(this)
        }
        super.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with addListener in setupViews, so ad callbacks stop reaching this destroyed
        // activity and its view models.
        RewardAds.unlockRw.removeListener(rewardAdListener)
    }

    override fun onResume() {
        super.onResume()
        // Exit ads are loaded again on each resume so finish has one ready, and the native ad is
        // placed in adContainer each time the screen returns.
        WallpaperExitAds.detailExitI.load(this, null)
        WallpaperExitAds.applyExitI.load(this, null)
        WallpaperAutoSetEvent.detailNab.showIn(binding.adContainer, this)
    }


    inner class RewardAdListener : RewardTrackingListener() {
        var rewarded = false

        override fun onAdLoadError(oid: String, errorMsg: String) {
            AdTracker.reportLoadFailed(oid, errorMsg)
        }

        override fun onRewardEarned(oid: String) {
            super.onRewardEarned(oid)
            // Earning the reward sets errorState to true in the state view model.
            rewardViewModel.errorState.value = true
        }

        override fun onAdLoaded(oid: String) {
            if (!isFinishing) {
                // Shows the video only if it is still awaited and the activity is not finishing.
                // The timeout is cancelled first so the GalveDex page does not open as well.
                if (rewarded) {
                    timeoutJob?.cancel()
                    rewardAdListener.rewarded = false
                    RewardAds.unlockRw.show(this@WallpaperDetailNewActivity)
                    rewardViewModel.setAppliedState(false)
                }
            }
        }
    }

    object IntentFactory {
        /**
         * Builds the intent that setupViews and setupListeners read; a null list leaves the pager
         * empty, because setupViews needs both the list and the selected wallpaper.
         */
        fun createIntent(
            context: Context,
            wallpapers: ArrayList<Wallpaper>?,
            currentWallpaper: Wallpaper,
            pageName: String?,
            extraEntryFrom: Int? = null
        ): Intent =
            Intent(context, WallpaperDetailNewActivity::class.java).apply {
                putParcelableArrayListExtra("extra_wallpaper_list", wallpapers)
                putExtra("extra_select_wallpaper", currentWallpaper)
                putExtra("page_name", pageName)
                putExtra("extra_entry_from", extraEntryFrom)
            }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
