/*
 * Shows a keyboard pack's detail page and drives its action buttons from state held in two
 * activity-scoped view models. initData wires LiveData observers and loads the pack from the
 * shared detail view model into the preview view model, which computes an integer button state
 * that onButtonStatusChange turns into one visible action view. Button clicks call back into the
 * preview view model. A local broadcast receiver, registered in initViews and unregistered in
 * onDestroy, feeds download progress and status for the matching zip URL back into the same
 * LiveData. Because both view models are activity-scoped, their state outlives this fragment's
 * view.
 */
package com.bralerix.ui.themes.group.keyboard

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewbinding.ViewBindings
import app.anim.CfApplyBaEvent
import app.ContextHolder
import app.dialog.BaseBindingFragment
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.data.model.common.ViewState
import com.bralerix.data.model.pack.KeyboardDetail
import com.bralerix.ui.weiget.CenterTextLayout
import com.bralerix.ui.weiget.StatusPageView
import com.bralerix.widget.RatioCardView
import ui.binding2.ContentStatusBinding
import ui.binding2.InnerContentBinding
import app.analytics.event.KbApplyExitEvent
import app.analytics.event.TmUnlockEvent
import app.ui.base.getBundleSource
import app.ui.base.setDebouncedClickListener
import org.greenrobot.eventbus.EventBus
import app.analytics2.ThemeManager
import app.ralvetra.RalveTraDetailViewModel
import tracking2.ResourceType
import ralvetra.detail.DetailStateAction
import ralvetra.detail.DownloadStateAction
import app.callback.SwitchCallback

class RalveTraKeyboardDetailFragment : BaseBindingFragment<ContentStatusBinding>() {
    /**
     * Both view models are scoped to the hosting activity, so sibling fragments reading them see
     * the same pack and state.
     */
    val detailViewModel by activityViewModels<RalveTraDetailViewModel>()
    val previewViewModel by activityViewModels<RalveTraKeyboardDetailViewModel>()
    /**
     * Created once in initViews and kept so onDestroy can unregister the same instance.
     */
    var packThemeReceiver: DownloadPackThemeReceiver? = null

    val packType = ResourceType.KEYBOARD


    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ContentStatusBinding {
        // Inflated without a parent; the root must be a ConstraintLayout or the cast when building
        // the binding throws.
        val view = inflater.inflate(R.layout.fragment_theme_pack_keyboard_detail, null, false)
        // Id of the first required child view that could not be found
        var missingId = R.id.btnApply
        // Each lookup sets missingId before trying its view, so on failure missingId names the
        // first view not found; for example, if btnUnlock is absent the exception names
        // R.id.btnUnlock.
        val btnApply = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btnApply)
        if (btnApply != null) {
            missingId = R.id.btnDownload
            val btnDownload = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btnDownload)
            if (btnDownload != null) {
                missingId = R.id.btnUnlock
                val btnUnlock = ViewBindings.findChildViewById<CenterTextLayout>(view, R.id.btnUnlock)
                if (btnUnlock != null) {
                    missingId = R.id.cardThemePreview
                    // The preview card is only checked for presence; it is not passed to the
                    // binding.
                    if (ViewBindings.findChildViewById<RatioCardView>(view, R.id.cardThemePreview) != null) {
                        missingId = R.id.flContentLayout
                        val flContentLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.flContentLayout)
                        if (flContentLayout != null) {
                            missingId = R.id.imgThemePreview
                            val imgThemePreview =
                                ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.imgThemePreview)
                            if (imgThemePreview != null) {
                                missingId = R.id.progressBar
                                val progressBar = ViewBindings.findChildViewById<View>(view, R.id.progressBar)
                                if (progressBar != null) {
                                    // The progress view is wrapped in its own InnerContentBinding
                                    // rather than passed as a plain view.
                                    val progressBarBinding = InnerContentBinding.bind(progressBar)
                                    missingId = R.id.viewDetailStatus
                                    val viewDetailStatus =
                                        ViewBindings.findChildViewById<StatusPageView>(view, R.id.viewDetailStatus)
                                    if (viewDetailStatus != null) {
                                        return ContentStatusBinding(
                                            view as ConstraintLayout,
                                            btnApply,
                                            btnDownload,
                                            btnUnlock,
                                            flContentLayout,
                                            imgThemePreview,
                                            progressBarBinding,
                                            viewDetailStatus
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the id into its full
        // resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initData() {
        // Each LiveData here gets two observers, a local method and an action object, and both
        // receive every value.
        previewViewModel.detailStateLive.observe(this, Observer(::handleDetailStatus))
        previewViewModel.detailStateLive.observe(this, Observer(DetailStateAction(this, 0)))
        // Loading here posts detail and button state before the button observers below are
        // registered; LiveData hands its latest value to an observer once that observer becomes
        // active, so those observers still see it.
        loadPackDetail()
        previewViewModel.buttonStateLive.observe(this, Observer(DownloadStateAction(this, 0)))
        previewViewModel.buttonStateLive.observe(this, Observer(::onButtonStatusChange))
        previewViewModel.downloadProgressLive.observe(this, Observer(::onDownloadProgressChange))
        previewViewModel.previewStateLive.observe(this, Observer(::onThemePreviewStared))
        previewViewModel.previewStateLive.observe(this, Observer(SwitchCallback(this, 8)::invoke))
        // Reloads whenever the shared selected resource type changes, recomputing detail and
        // button state.
        detailViewModel.selectedResType.observe(this) {
            loadPackDetail()
        }
    }

    override fun initViews() {
        arguments?.let {
            it.getBundleSource()
            it.getString("key_request_theme")
        }

        // Both actions go to the same receiver, which tells them apart by action.
        val filter = IntentFilter().apply {
            addAction("com.kikatech.action.PACK_THEME_DOWNLOAD_STATUS_CHANGED")
            addAction("com.kikatech.action.PACK_THEME_DOWNLOAD_PROGRESS_CHANGED")
        }
        // Guarded so a repeated initViews reuses the existing receiver instead of replacing the
        // instance that onDestroy unregisters.
        if (packThemeReceiver == null) {
            packThemeReceiver = DownloadPackThemeReceiver()
        }
        packThemeReceiver?.let {
            // Registered on the application context from ContextHolder, so it stays registered
            // until onDestroy rather than following the view.
            LocalBroadcastManager.getInstance(ContextHolder.getInstance().context).registerReceiver(
                it, filter
            )
        }

        binding.centerText.setDebouncedClickListener {
            previewViewModel.applyLockedTheme(activity?.intent, false, "")
        }
        binding.buttonTwo.setDebouncedClickListener {
            previewViewModel.startDownload()
        }
        // Records the tracking first, then applies the installed theme; the preview state that
        // uninstallPack posts triggers onThemePreviewStared, which recomputes the button state.
        binding.buttonOne.setDebouncedClickListener {
            previewViewModel.applyFreeTheme(activity?.intent, false, "")
            previewViewModel.uninstallPack()
        }

        // Retry re-runs loadPackDetail on the pack already held by detailViewModel.
        binding.statusPage.retryListener = {
            loadPackDetail()
        }
    }

    /**
     * Copies the pack from the shared detail view model into the preview view model, posts it as
     * content, then derives the button state. If there is no pack, or KeyboardDetail.from returns
     * null, nothing is posted and the current state stays.
     */
    fun loadPackDetail() {
        val packItem = detailViewModel.ralveTra
        if (packItem != null) {
            val viewModel = previewViewModel
            val detail = KeyboardDetail.from(packItem)
            if (detail != null) {
                viewModel.packItem = packItem
                viewModel.keyboardDetail = detail
                viewModel._detailState.value = ViewState(2, detail)
                viewModel.updateButtonState(detail)
            }
        }
    }


    /**
     * Content makes all three action views visible and hides the progress view; the button-state
     * observer then narrows this to one view. Loading, empty and error hide all of them.
     */
    private fun handleDetailStatus(viewState: ViewState<KeyboardDetail>) {
        viewState.fold(
            onLoading = {
                hideActionViews()
            },
            onContent = {
                binding.centerText.visibility = View.VISIBLE
                binding.buttonTwo.visibility = View.VISIBLE
                binding.buttonOne.visibility = View.VISIBLE
                binding.innerBinding.root.visibility = View.GONE
            },
            onEmpty = {
                hideActionViews()
            },
            onError = {
                hideActionViews()
            }
        )
    }

    /**
     * Starts from everything hidden so one action view is shown per state, and a null or unlisted
     * state leaves all hidden. Example: a pack with lock type 0 that is not installed or
     * downloading makes updateButtonState post 3, so only buttonTwo appears.
     */
    private fun onButtonStatusChange(status: Int?) {
        status?.let { applyStatus ->
            hideActionViews()
            when (applyStatus) {
                1 -> {
                    binding.centerText.visibility = View.VISIBLE
                }
                3, 5 -> {
                    binding.buttonTwo.visibility = View.VISIBLE
                }
                // While downloading, buttonOne carries the progress text but ignores taps, and the
                // progress view is shown.
                4 -> {
                    binding.buttonOne.visibility = View.VISIBLE
                    binding.buttonOne.isClickable = false
                    binding.innerBinding.root.visibility = View.VISIBLE
                }
                6, 9 -> {
                    binding.buttonOne.visibility = View.VISIBLE
                    binding.buttonOne.isClickable = true
                }
            }
        }
    }

    /**
     * Example: progress 42 gives the downloading string, two spaces, then 42%. A progress
     * broadcast without its extra posts -1, which is shown the same way.
     */
    private fun onDownloadProgressChange(progress: Int?) {
        progress?.let {
            binding.buttonOne.text = getString(R.string.downloading) + "  " + progress + "%"
        }
    }

    /**
     * Any non-null preview state, whatever its package, triggers a fresh button state from the
     * stored detail.
     */
    private fun onThemePreviewStared(previewState: RalveTraKeyboardDetailViewModel.ThemeApplyPreviewState?) {
        previewState?.let {
            previewViewModel.keyboardDetail?.let { detail ->
                previewViewModel.updateButtonState(detail)
            }
        }
    }

    /**
     * Shared reset, used before showing a single action view and for the non-content detail
     * states.
     */
    fun hideActionViews() {
        binding.centerText.visibility = View.GONE
        binding.buttonTwo.visibility = View.GONE
        binding.buttonOne.visibility = View.GONE
        binding.innerBinding.root.visibility = View.GONE
    }

    /**
     * Inner class so it can read isAdded and the preview view model of its fragment.
     */
    inner class DownloadPackThemeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // Ignores broadcasts once the fragment is detached or before a detail is loaded.
            if (!isAdded || previewViewModel.keyboardDetail == null || intent == null) {
                return
            }
            val action = intent.action
            val url = intent.getStringExtra("url")
            // Broadcasts for other downloads are dropped; TextUtils.equals treats two nulls as
            // equal.
            if (!TextUtils.equals(url, previewViewModel.keyboardDetail?.zipUrl)) return
            if (action == "com.kikatech.action.PACK_THEME_DOWNLOAD_PROGRESS_CHANGED") {
                val progress = intent.getIntExtra("progress", -1)
                previewViewModel._downloadProgress.value = progress
            } else if (action == "com.kikatech.action.PACK_THEME_DOWNLOAD_STATUS_CHANGED") {
                val status = intent.getIntExtra("status", -1)
                val showTip = intent.getBooleanExtra("show_tip", false)
                // Status 1 notifies the theme listener and posts an event on the default EventBus
                // before the button state is recomputed.
                if (status == 1) {
                    ThemeManager.BelteTra.INSTANCE.themeListener?.onThemeUpdated(null)
                    com.mbridge.msdk.video.bt.a.d.postEvent(46, null, EventBus.getDefault())
                } else if (status == 3) {
                    if (showTip) {
                        // setValue dispatches to active observers at once, so they receive 5
                        // before the recompute below posts its own state.
                        previewViewModel._buttonState.value = 5
                    }
                }
                // Every status broadcast, whatever its status, ends by recomputing the button
                // state from theme, install and download status.
                previewViewModel.keyboardDetail?.let { previewViewModel.updateButtonState(it) }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        activity?.let {
            // Runs on every resume, so the three events are preloaded again each time the fragment
            // returns to the foreground.
            TmUnlockEvent.TM_UNLOCK_RW.preload(it, null)
            KbApplyExitEvent.EXIT.preload(it, null)
            CfApplyBaEvent.cfApplyBa.preload(it, null)
        }
    }

    override fun onDestroy() {
        // Pairs with the registration in initViews and uses the same application context.
        packThemeReceiver?.let {
            LocalBroadcastManager.getInstance(ContextHolder.getInstance().context)
                .unregisterReceiver(it)
        }
        super.onDestroy()
    }
}
