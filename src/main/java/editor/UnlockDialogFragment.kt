/*
 * Shows a bottom sheet with the theme unlock and download state held in an activity-scoped
 * EditorViewModel, and sends user actions back to that view model. initViews picks the starting
 * layout from the "key_type" argument through updateState. initData binds LiveData observers to
 * the view lifecycle, so they stop when the view is destroyed. Unlock clicks and progress events
 * set messageData to "unlock_click" and post completeEventData. Apply clicks and success events
 * set "apply_click", post a true resultEventData and dismiss. Other screens of the activity see
 * the same view model.
 */
package editor

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import app.dialog.BaseBindingBottomSheetFragment
import app.ui.base.ConsumableEvent
import app.ui.base.ConsumableEventObserver
import app.ui.base.setDebouncedClickListener
import com.ikeyboard.theme.silver.pink.minny.R
import ui.binding2.ThemeUnlockDialogBinding

// Dialog with the theme download state, an unlock button and an ad container.
class UnlockDialogFragment : BaseBindingBottomSheetFragment<ThemeUnlockDialogBinding>() {
    /**
     * Holds the start state from the "key_type" argument. Bundle.getInt gives 0 when the key is
     * absent, and 0 selects the unlock layout.
     */
    private var type = 0
    val viewModel: EditorViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The frameless KeyboardUnlockDialog style is set here because it must be applied before
        // the dialog is built.
        setStyle(STYLE_NO_FRAME, R.style.KeyboardUnlockDialog)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ThemeUnlockDialogBinding = ThemeUnlockDialogBinding.inflate(layoutInflater, container)

    @SuppressLint("SetTextI18n")
    override fun initData() {
        viewModel.loadingData.observe(viewLifecycleOwner) { loading ->
            binding.loadingBar.isVisible = loading
        }
        // After creation, only dialogTypeData events can switch the layout. Their value goes
        // through the same updateState branches as the start argument.
        viewModel.dialogTypeData.observe(viewLifecycleOwner, ConsumableEventObserver { updateState(it) })
        viewModel.finishedData.observe(viewLifecycleOwner) {
            showDownloadSuccess()
        }
        // Values outside 0..100 are dropped, and the bar keeps its last value. For example, 42
        // sets the bar to 42 and the text to "42%".
        viewModel.progressData.observe(viewLifecycleOwner) { progress ->
            if (progress in 0..100) {
                binding.pbDownloadPercent.progress = progress
                binding.tvDownloadPercent.text = "$progress%"
            }
        }
        // Acts like an unlock click, posting completeEventData with "unlock_click", but also shows
        // the loading bar.
        viewModel.progressEventData.observe(viewLifecycleOwner, ConsumableEventObserver {
            viewModel.messageData.value = "unlock_click"
            binding.loadingBar.isVisible = true
            requireActivity().runOnUiThread {
                viewModel.completeEventData.value = ConsumableEvent(Unit)
            }
        })
        viewModel.successEventData.observe(viewLifecycleOwner, ConsumableEventObserver {
            viewModel.messageData.value = "apply_click"
            viewModel.resultEventData.value = ConsumableEvent(true)
            // dismissAllowingStateLoss still closes the dialog after the host state is saved,
            // where dismiss would throw.
            dismissAllowingStateLoss()
        })
        binding.btnUnlock.setDebouncedClickListener {
            viewModel.messageData.value = "unlock_click"
            viewModel.completeEventData.value = ConsumableEvent(Unit)
        }

        binding.tvAction.setDebouncedClickListener {
            viewModel.messageData.value = "apply_click"
            viewModel.resultEventData.value = ConsumableEvent(true)
            dismissAllowingStateLoss()
        }
        // The ad view is attached only when repository is not null.
        viewModel.repository?.let {
            it.attachView(binding.adContainer, requireActivity(), false)
        }
    }

    override fun initViews() {
        arguments?.let {
            type = it.getInt("key_type")
        }
        updateState(type)
        binding.pbDownloadPercent.progress = 0
        binding.tvDownloadPercent.text = "0%"
    }

    /** True while the dialog is added and its view observes the view model, so an unlock can go through it. */
    fun isReady(): Boolean = isAdded && view != null

    fun updateState(value: Int) {
        // Type 1 shows the download frame and loading bar. Type 2 shows the success layout. Any
        // other value, 0 included, shows the unlock button and the watch-ad hint.
        when (value) {
            1 -> {
                binding.flDownload.isVisible = true
                binding.loadingBar.isVisible = true
                binding.flUnlock.isVisible = false
                binding.tvStatus.text = getString(R.string.download_theme_description)
                binding.tvAction.isVisible = false
            }
            2 -> showDownloadSuccess()
            else -> {
                binding.flDownload.isVisible = false
                showUnlockButton()
                binding.tvStatus.text = getString(R.string.unlock_watch_ad_hint_text)
                binding.tvAction.isVisible = false
            }
        }
    }

    /**
     * Runs for type 2 and on every finishedData change. It reveals tvAction, which leads to the
     * apply path.
     */
    fun showDownloadSuccess() {
        binding.flDownload.isVisible = false
        binding.flUnlock.isVisible = false
        binding.tvStatus.text = getString(R.string.download_theme_success_text)
        binding.tvAction.isVisible = true
    }

    fun showUnlockButton() {
        binding.btnUnlock.isVisible = true
        binding.loadingBar.isVisible = false
        binding.flUnlock.isVisible = true
    }
}
