/*
 * A bottom sheet that takes a generated AI style item, shows it as locked, unlockable, succeeded
 * or failed, and lets the user watch a rewarded ad to unlock it. initViews reads the download URL
 * argument and a cached item, passes both to AiStyleViewModel, registers the ad listener and wires
 * the buttons. initData then renders the current selected style once. A watch-ad tap sets the
 * unlocking flag, keeps a launched job in pendingJob and asks unlockRw to show; the listener
 * callbacks clear the flag, and a close with a reward marks the item unlocked. onDismiss pushes
 * status 2 and 3 outcomes into DiyAiHelper's shared live data.
 */
package theme.ai.dialog

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.galvedex.GalveDexRewardManager
import app.diy.DiyAiHelper
import app.diy.ai.DiyAiUnlockNab
import app.diy.ai.DiyAiUnlockRw
import diy.ai.viewmodel.AiStyleViewModel
import app.dialog.BaseBindingBottomSheetFragment
import app.media.ObjectCache
import app.theme.action.DiyTrackReporter
import ad.manager.AdCoverManager
import ad.manager.ShowTrackingListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ikeyboard.theme.silver.pink.minny.R
import com.quaberia.diy.theme.ai.data.DiyBgAiItem
import app.util.ViewHelpers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import subscribe.Subscribe2
import ui.binding2.AiUnlockAgainDialogBinding

class AiUnlockAgainDialogFragment : BaseBindingBottomSheetFragment<AiUnlockAgainDialogBinding>() {
    val logTag = "AiUnlockAgainDialogFragment"

    val viewModel by viewModels<AiStyleViewModel>()

    /**
     * Job launched on an accepted watch-ad tap; onAdLoaded cancels it when a load follows that
     * tap, and lifecycleScope cancels it when the fragment is destroyed.
     */
    var pendingJob: Job? = null
    /**
     * The close and success buttons set this to false before dismissing, so onDismiss does not
     * report an exit click; other dismissals keep it true.
     */
    var shouldNotifyDismiss: Boolean = true

    /**
     * Set by the watch-ad tap to block repeat taps; cleared by a load error, by the ad closing, or
     * by a load.
     */
    var unlocking = false
    private val downloadListener = object : ShowTrackingListener() {
        override fun onAdLoadError(oid: String, errorMsg: String) {
            unlocking = false
        }

        override fun onRewardEarned(oid: String) {
            super.onRewardEarned(oid)

        }

        // rewardEarned chooses between marking the style unlocked and only hiding the root view,
        // and toggleRequest receives the same flag in both cases.
        override fun onAdClosed(oid: String) {
            super.onAdClosed(oid)
            unlocking = false
            if (rewardEarned) {
                markUnlocked()
            } else {
                hideRootView()
            }
            DiyAiHelper.toggleRequest(rewardEarned)
        }

        override fun onAdLoaded(oid: String) {
            // Only react to loads started by the unlock button
            if (unlocking) {
                unlocking = false
                // The ad has loaded, so the job started by the tap is no longer needed.
                pendingJob?.cancel()
                val activity = requireActivity()
                DiyAiUnlockRw.unlockRw.canShow(activity)
                viewModel.submitSelectedStyle()
            }
        }
    }

    fun hideRootView() {
        ViewHelpers.hide(binding.rootInclude.root)
    }

    /**
     * Sets status 1 on the selected item in place and reassigns it, so LiveData observers are
     * notified. If no item is selected, the view is still hidden and the report receives null.
     */
    fun markUnlocked() {
        viewModel.selectedStyleLiveData.value?.also {
            it.status = 1
            viewModel.selectedStyleLiveData.value = it
        }
        hideRootView()
        DiyTrackReporter.reportAiUnlock(viewModel.selectedStyleLiveData.value)
    }

    /**
     * Every group is hidden first, so only the views for the current status stay visible. A status
     * outside 0 to 3 leaves all of them hidden and keeps the title and progress unchanged.
     * Progress is 8 for status 0, 54 for status 1 or 3 with step one selected, and 100 for status
     * 2 with both steps selected.
     */
    fun renderItem(item: DiyBgAiItem): Unit = with(binding) {
        ViewHelpers.hide(featureGroup)
        ViewHelpers.hide(unlockGroup)
        ViewHelpers.hide(unlockButton)
        ViewHelpers.hide(successGroup)
        ViewHelpers.hide(successButton)
        ViewHelpers.hide(retryButton)
        ViewHelpers.hide(featureImage)
        ViewHelpers.hide(failGroup)

        // status: 0 locked, 1 unlocked, 2 succeeded, 3 failed
        when (item.status) {
            0 -> {
                titleText.text = getString(R.string.diy_ai_unlock_title)
                ViewHelpers.show(featureGroup)
                ViewHelpers.show(featureImage)
                featureDescText.text = item.item.featureDesc
                // The original image bypasses both the memory cache and the disk cache, so each
                // render fetches it again.
                Glide.with(featureBackground)
                    .load(item.originalUrl)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(featureBackground)
                Glide.with(featureCover)
                    .load(item.item.featureImage)
                    .placeholder(R.color.diy_ai_holder_color)
                    .into(featureCover)
                progressBar.progress = 8
                stepOneIndicator.isSelected = false
                stepTwoIndicator.isSelected = false
            }

            1 -> {
                titleText.text = getString(R.string.diy_ai_unlock_title)
                ViewHelpers.show(unlockGroup)
                ViewHelpers.show(unlockButton)
                Glide.with(unlockImage)
                    .load(item.originalUrl)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(unlockImage)
                progressBar.progress = 54
                stepOneIndicator.isSelected = true
                stepTwoIndicator.isSelected = false
            }

            3 -> {
                titleText.text = getString(R.string.diy_ai_unlock_failed_title)
                ViewHelpers.show(failGroup)
                ViewHelpers.show(retryButton)
                Glide.with(unlockImage)
                    .load(item.originalUrl)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(failImage)
                progressBar.progress = 54
                stepOneIndicator.isSelected = true
                stepTwoIndicator.isSelected = false
            }

            2 -> {
                titleText.text = getString(R.string.diy_ai_unlock_success_title)
                ViewHelpers.show(successGroup)
                ViewHelpers.show(successButton)
                // With no local targetUri, the online URL loads with a placeholder and normal
                // caching; a local URI loads uncached.
                if (item.targetUri.isNullOrEmpty()) {
                    Glide.with(successImage)
                        .load(item.targetOnlineUrl.orEmpty())
                        .placeholder(R.color.diy_ai_holder_color)
                        .into(successImage)
                } else {
                    Glide.with(successImage)
                        .load(item.targetUri.orEmpty())
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(successImage)
                }
                progressBar.progress = 100
                stepOneIndicator.isSelected = true
                stepTwoIndicator.isSelected = true
            }
        }
    }

    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle takes effect only if it is called before the dialog is created, which is why it
        // sits in onCreate.
        setStyle(STYLE_NO_FRAME, R.style.KeyboardUnlockDialog)
        lifecycleScope.launch {
            GalveDexRewardManager.fetchRewardConfigSilently()
        }
        // Paired with hideAdCovered2 in onDestroyView.
        AdCoverManager.showAdCovered2()
    }

    override fun onDestroyView() {
        AdCoverManager.hideAdCovered2()
        DiyAiUnlockRw.unlockRw.removeListener(downloadListener)
        super.onDestroyView()
    }

    override
    /**
     * On status 2, DiyAiHelper's progress is made visible; on status 3, the shared aiItemLiveData
     * item is moved to status 4 in place and reassigned to notify observers. Other statuses change
     * nothing.
     */
    fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val item = viewModel.selectedStyleLiveData.value
        if (shouldNotifyDismiss) {
            DiyTrackReporter.reportAiUnlockExitClick(item)
        }
        when (item?.status) {
            2 -> {
                DiyAiHelper.progressVisibleLiveData.value = true
            }
            3 -> {
                DiyAiHelper.aiItemLiveData.value?.also {
                    it.status = 4
                    DiyAiHelper.aiItemLiveData.value = it
                }
            }
        }
    }

    override
    fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posted so that view.height is read after layout; making the peek height the full content
        // height lets the collapsed sheet show everything.
        view.post {
            (dialog as? BottomSheetDialog)?.behavior?.peekHeight = view.height
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        AiUnlockAgainDialogBinding.inflate(inflater, container)

    override fun initData() {
        // Each aiItemAlias emission makes the sheet draggable and hideable and resets it to
        // collapsed.
        DiyAiHelper.aiItemAlias.observe(viewLifecycleOwner) {
            (dialog as? BottomSheetDialog)?.behavior?.apply {
                isDraggable = true
                isHideable = true
                state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
        // Renders only the value present now; later renders come from the result launcher, not
        // from observing selectedStyleLiveData.
        viewModel.selectedStyleLiveData.value?.also {
            DiyTrackReporter.reportAiUnlockShow(it)
            renderItem(it)
        }
    }

    override fun initViews() = with(binding) {
        if (Subscribe2.isSubscribe20) {
            closeButton.setDrawableVisible(false)
        }
        // A missing or empty download_url dismisses at once, and return@with skips the rest of the
        // wiring, including registering the listener.
        val downloadUrl = arguments?.getString("download_url")?.takeIf { it.isNotEmpty() }
            ?: return@with dismissAllowingStateLoss()
        // A cached "generateItem" takes priority, with the current aiItemAlias value as fallback;
        // when both are null the sheet dismisses.
        val cacheItem = (ObjectCache.take("generateItem", true) as DiyBgAiItem?) ?: DiyAiHelper.aiItemAlias.value
        if (cacheItem == null) {
            dismissAllowingStateLoss()
            return@with
        }

        // Both fields are assigned before onImageUriChanged is called.
        viewModel.uriString = downloadUrl
        viewModel.selectedItem = cacheItem
        viewModel.onImageUriChanged()

        // Removed again in onDestroyView.
        DiyAiUnlockRw.unlockRw.addListener(downloadListener)
        val anyAd = DiyAiUnlockNab.unlockNab
        anyAd.showIn(adContainer, requireActivity())
        closeButton.setOnClickListener {
            viewModel.selectedStyleLiveData.value?.also {
                DiyTrackReporter.reportAiUnlockExitClick(it)
            }
            shouldNotifyDismiss = false
            dismissAllowingStateLoss()
        }
        watchAdButton.setOnClickListener {
            if (unlocking) return@setOnClickListener
            unlocking = true
            // A new job replaces pendingJob on each accepted tap.
            pendingJob = lifecycleScope.launch {
                AiUnlockAgainTimeoutCoroutine(this@AiUnlockAgainDialogFragment).start()
            }
            DiyAiUnlockRw.unlockRw.show(requireActivity())
        }
        // The unlock and retry buttons act the same: they submit the style and set its status to 1
        // through markUnlocked.
        unlockButton.setOnClickListener {
            viewModel.submitSelectedStyle()
            markUnlocked()
        }
        retryButton.setOnClickListener {
            viewModel.submitSelectedStyle()
            markUnlocked()
        }
        // Reports an apply click instead of an exit click, then suppresses the dismiss report.
        successButton.setOnClickListener {
            viewModel.selectedStyleLiveData.value?.also {
                DiyTrackReporter.reportAiUnlockApplyClick(it)
            }
            shouldNotifyDismiss = false
            dismissAllowingStateLoss()
        }
    }

    /**
     * When a launched activity returns, the current selected style is rendered again, whatever the
     * result.
     */
    override fun createResultLauncher(): ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        viewModel.selectedStyleLiveData.value?.also { renderItem(it) }
    }
}
