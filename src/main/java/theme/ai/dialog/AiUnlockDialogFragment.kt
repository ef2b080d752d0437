/*
 * Bottom sheet that takes one AI style item through statuses 0 to 3, drawn by renderItemState from
 * the activity-shared ViewModel's selected style or from DiyAiHelper.aiItemLiveData. The success
 * button, or the initial button through callOnClick, sets unlocking, shows the loader, launches
 * AiUnlockDialogTimeoutCoroutine and asks the rewarded ad to show. rewardListener cancels that
 * timeout when the ad loads and, on close, moves the item to status 1 or only hides the loader. If
 * the timeout wins, the GalveDex page opens through resultLauncher, whose result may reset a
 * failed item. onDismiss finishes the host activity for statuses 1 to 3.
 */
package theme.ai.dialog

import ad.manager.ShowTrackingListener
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.galvedex.GalveDexRewardManager
import app.dialog.BaseBindingBottomSheetFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ikeyboard.theme.silver.pink.minny.R
import com.quaberia.diy.theme.ai.data.DiyBgAiItem
import databinding.AiUnlockDialogBinding
import app.diy.DiyAiHelper
import app.util.ViewHelpers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import subscribe.SubscribeState
import app.theme.action.DiyTrackReporter
import app.diy.ai.DiyAiUnlockNab
import app.diy.ai.DiyAiUnlockRw
import diy.ai.viewmodel.AiStyleViewModel

class AiUnlockDialogFragment : BaseBindingBottomSheetFragment<AiUnlockDialogBinding>() {
    private val tag = "AiUnlockDialogFragment"
    /**
     * Set true by the success button while an ad show is pending; listener callbacks and the
     * timeout coroutine clear it, and while true, repeated success taps return early and
     * onAdLoaded acts.
     */
    var unlocking: Boolean = false

    val viewModel: AiStyleViewModel by activityViewModels()

    /**
     * Defaults to true; the action, unlocking and failed buttons set it false, which stops the
     * result launcher from resetting the item and onDismiss from reporting an exit click, and only
     * the close button sets it back to true.
     */
    var shouldResetItem: Boolean = true

    /**
     * Holds the fallback coroutine from the latest success tap so onAdLoaded can cancel it.
     */
    private var timeoutJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.KeyboardUnlockDialog)
        // Launched on lifecycleScope, so the config fetch is cancelled if the fragment is
        // destroyed first.
        lifecycleScope.launch {
            val manager = GalveDexRewardManager
            manager.fetchRewardConfigSilently()
        }
    }

    /**
     * Receives the GalveDex page result. It acts only when shouldResetItem is still true, the
     * manager reports the reward renewed, and the selected item has status 3; then the style is
     * reset and the loader shown. Example: renewed true with status 2 leaves the sheet unchanged.
     */
    override fun createResultLauncher(): ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (!shouldResetItem) return@registerForActivityResult
            val renewed = GalveDexRewardManager.handleRewardResult(it.resultCode, it.data)
            if (!renewed) return@registerForActivityResult
            val item = viewModel.selectedStyleLiveData.value ?: return@registerForActivityResult
            if (item.status != 3) {
                return@registerForActivityResult
            }
            viewModel.resetSelectedStyle()
            ViewHelpers.show(binding.loadingLayout.root)
        }

    /**
     * Hides the loader that the success button or the result launcher showed; called on ad close
     * without a reward and from onUnlockStarted.
     */
    fun hideLoadingView() {
        ViewHelpers.hide(binding.loadingLayout.root)
    }

    override fun onDestroyView() {
        // Removes the listener added in initViews, so ad callbacks stop reaching the binding once
        // the view is gone.
        DiyAiUnlockRw.unlockRw.removeListener(rewardListener)
        super.onDestroyView()
    }

    /**
     * Connects rewarded-ad callbacks to the unlocking flag, the timeout job and the selected
     * item's state.
     */
    private val rewardListener = object : ShowTrackingListener() {
        override fun onAdLoaded(oid: String) {
            // Ignores loads not requested by a pending success tap, such as one arriving after the
            // timeout already cleared the flag.
            if (!unlocking) return
            unlocking = false
            // Cancelled so the timeout fallback does not also open the GalveDex page.
            timeoutJob?.cancel()
            DiyAiUnlockRw.unlockRw.canShow(requireActivity())
        }

        // The reward decides the path: earned moves the selected style to status 1 through
        // onUnlockStarted, otherwise only the loader is hidden; either outcome is passed on to
        // DiyAiHelper.toggleRequest.
        override fun onAdClosed(oid: String) {
            super.onAdClosed(oid)
            unlocking = false
            if (rewardEarned) {
                onUnlockStarted()
            } else {
                hideLoadingView()
            }
            DiyAiHelper.toggleRequest(rewardEarned)
        }

        // A load error only clears the flag; timeoutJob keeps running, so the GalveDex fallback
        // can still open after the delay.
        override fun onAdLoadError(oid: String, errorMsg: String) {
            unlocking = false
        }
    }

    override fun initViews() {
        if (SubscribeState.loaded) {
            binding.closeButton.setDrawableVisible(false)
        }
        DiyAiUnlockRw.unlockRw.addListener(rewardListener)
        val unlockNab = DiyAiUnlockNab.unlockNab
        unlockNab.showIn(binding.adContainer, requireActivity())
        binding.closeButton.setOnClickListener {
            shouldResetItem = true
            dismiss()
        }
        // Submits the chosen style and closes; with shouldResetItem false, onDismiss reports no
        // exit click.
        binding.actionButton.setOnClickListener {
            shouldResetItem = false
            viewModel.submitSelectedStyle()
            dismiss()
        }
        binding.initialButton.setOnClickListener {
            // The first step: the picture goes to the generator, and the rewarded ad, once watched,
            // asks for its result (rewardListener).
            viewModel.submitSelectedStyle()
            // Reuses the success handler, so its unlocking guard, timeout launch and ad show apply
            // to this path too.
            binding.successButton.callOnClick()
        }
        binding.unlockingButton.setOnClickListener {
            shouldResetItem = false
            viewModel.nextSelectedStyle()
            // Closes only when the next style has status 0, or when there is none, since null
            // counts as 0.
            if ((viewModel.selectedStyleLiveData.value?.status ?: 0) == 0) {
                dismiss()
            }
        }
        binding.failedButton.setOnClickListener {
            shouldResetItem = false
            viewModel.resetSelectedStyle()
        }
        binding.successButton.setOnClickListener {
            // While an unlock is pending, further taps do nothing, so only one timeout job and one
            // ad show are started.
            if (unlocking) return@setOnClickListener
            unlocking = true
            viewModel.resetSelectedStyle()
            ViewHelpers.hide(binding.initialLayout)
            ViewHelpers.hide(binding.unlockingLayout)
            ViewHelpers.hide(binding.initialButton)
            ViewHelpers.hide(binding.failedLayout)
            ViewHelpers.hide(binding.unlockingButton)
            ViewHelpers.hide(binding.failedButton)
            ViewHelpers.hide(binding.successButton)
            ViewHelpers.show(binding.loadingLayout.root)
            // Started before the ad is shown. If the ad loads first, onAdLoaded cancels it.
            timeoutJob = lifecycleScope.launch {
                AiUnlockDialogTimeoutCoroutine(this@AiUnlockDialogFragment).start()
            }
            // Requested after the launch, so timeoutJob is already assigned when onAdLoaded tries
            // to cancel it.
            DiyAiUnlockRw.unlockRw.show(requireActivity())
        }
    }

    override fun initData() {
        // The maker's reset leaves it null until a request is posted.
        DiyAiHelper.aiItemLiveData.observe(viewLifecycleOwner) { item ->
            item?.let { renderItemState(it) }
        }
        // Renders the current selected style at once, since aiItemLiveData may still be null, and
        // reports the dialog show for that item.
        viewModel.selectedStyleLiveData.value?.let {
            DiyTrackReporter.reportAiUnlockShow(it)
            renderItemState(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posted so it runs on a later main-thread pass after onViewCreated returns; a view
        // without a background is skipped.
        view.post {
            val background = view.background
            background?.level = 8
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val selectedStyle = viewModel.selectedStyleLiveData.value
        // The exit click is reported only while shouldResetItem is true, as after the close button
        // or a dismissal before any other button cleared it.
        if (shouldResetItem) {
            DiyTrackReporter.reportAiUnlockExitClick(selectedStyle)
        }
        // Statuses 1, 2 and 3 all finish the host activity; a null style or status 0 leaves it
        // open.
        when (selectedStyle?.status) {
            1 -> {
                activity?.finish()
            }

            2 -> {
                activity?.finish()
                DiyAiHelper.progressVisibleLiveData.value = true
            }

            3 -> {
                val requestItem = DiyAiHelper.aiItemLiveData
                val value = requestItem.value
                if (value != null) {
                    // The item is changed in place and set back, since assigning the same object
                    // to the LiveData still notifies its observers.
                    value.status = 4
                    requestItem.value = value
                }
                activity?.finish()
            }
        }
    }

    /**
     * Marks the selected style as status 1 and reassigns it so observers redraw, then hides the
     * loader and reports the unlock with the updated item.
     */
    fun onUnlockStarted() {
        val selectedStyle = viewModel.selectedStyleLiveData
        val value = selectedStyle.value
        if (value != null) {
            value.status = 1
            selectedStyle.value = value
        }
        hideLoadingView()
        DiyTrackReporter.reportAiUnlock(viewModel.selectedStyleLiveData.value)
    }

    /**
     * Example: status 1 shows the unlocking layout and button, sets the bar to 54 and selects only
     * the unlock step; a status outside 0 to 3 leaves every group hidden.
     */
    fun renderItemState(item: DiyBgAiItem) {
        // Hide every state group, then show the ones for the item's status.
        ViewHelpers.hide(binding.initialLayout)
        ViewHelpers.hide(binding.unlockingButton)
        ViewHelpers.hide(binding.successButton)
        ViewHelpers.hide(binding.failedButton)
        ViewHelpers.hide(binding.initialButton)
        ViewHelpers.hide(binding.unlockingLayout)
        ViewHelpers.hide(binding.failedLayout)
        ViewHelpers.hide(binding.successLayout)
        // Progress by status: 0 gives 8, 1 and 3 give 54, 2 gives 100, and the step indicators are
        // selected in the same order.
        when (item.status) {
            0 -> {
                binding.title.text = getString(R.string.diy_ai_unlock_title)
                ViewHelpers.show(binding.initialLayout)
                ViewHelpers.show(binding.initialButton)
                binding.featureDesc.text = item.item.featureDesc
                // Loaded with memory and disk caches off, so the image at that URL is fetched
                // again each time.
                Glide.with(binding.initialImage)
                    .load(item.originalUrl)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(binding.initialImage)
                Glide.with(binding.featureImage)
                    .load(item.item.featureImage)
                    .placeholder(R.color.diy_ai_holder_color)
                    .into(binding.featureImage)
                binding.progressBar.progress = 8
                binding.unlockStep.isSelected = false
                binding.resultStep.isSelected = false
            }

            1 -> {
                binding.title.text = getString(R.string.diy_ai_unlock_title)
                ViewHelpers.show(binding.unlockingLayout)
                ViewHelpers.show(binding.unlockingButton)
                Glide.with(binding.unlockingImage)
                    .load(item.originalUrl)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(binding.unlockingImage)
                binding.progressBar.progress = 54
                binding.unlockStep.isSelected = true
                binding.resultStep.isSelected = false
            }

            2 -> {
                binding.title.text = getString(R.string.diy_ai_unlock_success_title)
                ViewHelpers.show(binding.successLayout)
                ViewHelpers.show(binding.successButton)
                val targetUri = item.targetUri
                // A local target URI is preferred; otherwise the online URL is loaded, with an
                // empty string when it is null.
                if (targetUri.isNullOrEmpty()) {
                    Glide.with(binding.resultImage)
                        .load(item.targetOnlineUrl.orEmpty())
                        .placeholder(R.color.diy_ai_holder_color)
                        .into(binding.resultImage)
                } else {
                    Glide.with(binding.resultImage)
                        .load(targetUri)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(binding.resultImage)
                }
                binding.progressBar.progress = 100
                binding.unlockStep.isSelected = true
                binding.resultStep.isSelected = true
            }

            3 -> {
                binding.title.text = getString(R.string.diy_ai_unlock_failed_title)
                ViewHelpers.show(binding.failedLayout)
                ViewHelpers.show(binding.failedButton)
                Glide.with(binding.unlockingImage)
                    .load(item.originalUrl)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(binding.failedImage)
                binding.progressBar.progress = 54
                binding.unlockStep.isSelected = true
                binding.resultStep.isSelected = false
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): AiUnlockDialogBinding {
        return AiUnlockDialogBinding.inflate(inflater, parent)
    }
}
