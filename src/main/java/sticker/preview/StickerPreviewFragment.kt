/*
 * Shows a dialog that previews a sticker pack as a paging banner and runs the one action that fits
 * the pack's state: download, unlock, or apply. onViewCreated reads the pack from the arguments,
 * fills the pager and sets the first state code on the sticker view model, which later drives
 * handleAction. A tap on a page or the button goes through onItemClick. That path may first send
 * the user to keyboard setup; onResume then replays the action. rewardCallback is registered in
 * initData and removed in onDestroyView. It turns an earned reward into a download through
 * handleSubscribeResult.
 */
package sticker.preview

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.BannerPageAction
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.MarginPageTransformer
import ad.manager.AdCoverManager
import ad.manager.RewardTrackingListener
import app.ui.base.ConsumableEventObserver
import com.android.inputmethod.latin.setup.SetupKeyboardActivity
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.data.model.ResStickerElement
import com.bralerix.manager.PermissionChecker
import com.bralerix.plugin.ad.AdContainerView
import com.bralerix.ui.banner.BannerView
import com.bralerix.ui.list.StickerResViewItem
import com.bralerix.ui.tryout.TryoutKeyboardActivity
import com.bralerix.utils.app.DensityUtils
import ui.binding2.BannerAdBinding
import app.dialog.BaseBindingDialogFragment
import app.dispatch.SwitchLambda
import editor.EditorViewModel
import editor.UnlockDialogFragmentAlt
import app.anim.CfApplyBaEvent
import app.ui.ActionClickListener2
import app.ui.MultiplexCallback
import handlers.Observer2
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.common.listen.ViewClickHandler
import app.callback.SwitchCallback
import observers.PercentHandler
import app.pager.PageListener
import theme.animation.ApplyEnterIn
import theme.animation.DetailEnterIn
import theme.animation.DetailExitIn
import theme.animation.PreviewNab
import theme.animation.UnlockNa
import theme.animation.UnlockRw
import app.util2.DispatchLambda
import app.ad.callback.LoggingAdListener
import setup.SetupAnalytics
import subscribe.Subscribe2
import tracking2.putTrackSpec
import app.sound.pager.DepthPageTransformer

class StickerPreviewFragment : BaseBindingDialogFragment<BannerAdBinding>() {
    internal val logTag = "StickerPreviewFragment"
    /**
     * One adapter lives for the whole fragment; onViewCreated sets its click listener and items
     * again each time the view is built.
     */
    private val adapter = StickerPreviewAdapter()
    /**
     * Both view models come from viewModels() with the default owner, so both are scoped to this
     * fragment. Neither is created until its getter below is first read.
     */
    private val stickerViewModelDelegate = viewModels<StickerPreviewViewModel>()
    private val sharedViewModelDelegate = viewModels<EditorViewModel>()
    internal val stickerViewModel: StickerPreviewViewModel get() = stickerViewModelDelegate.value
    internal val sharedViewModel: EditorViewModel get() = sharedViewModelDelegate.value

    /**
     * Held only so the fragment keeps a handle on the unlock dialog it showed; cleared in
     * onDestroyView.
     */
    private var unlockDialog: UnlockDialogFragmentAlt? = null
    /**
     * Set when onItemClick sends the user to keyboard setup, so that onResume can resume the
     * action. Every handleAction call clears it.
     */
    private var waitingForSetup = false

    override fun createResultLauncher(): ActivityResultLauncher<Intent> {
        return registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MultiplexCallback(this, 27))
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): BannerAdBinding {
        val view = inflater.inflate(R.layout.dialog_sticker_detail_preview, container, false)
        var id = R.id.adContainer
        // Each lookup first sets id to the view it looks for. When a lookup fails, the exception
        // below then names that view.
        val adContainer = ViewBindings.findChildViewById<AdContainerView>(view, R.id.adContainer)
        if (adContainer != null) {
            id = R.id.ivClose
            val ivClose = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivClose)
            if (ivClose != null) {
                id = R.id.pagerSticker
                val pagerSticker = ViewBindings.findChildViewById<BannerView>(view, R.id.pagerSticker)
                if (pagerSticker != null) {
                    id = R.id.tvStickerCount
                    val tvStickerCount = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvStickerCount)
                    if (tvStickerCount != null) {
                        id = R.id.tvSubscribeDownload
                        val tvSubscribeDownload =
                            ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvSubscribeDownload)
                        if (tvSubscribeDownload != null) {
                            id = R.id.tv_title
                            val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_title)
                            if (tvTitle != null) {
                                return BannerAdBinding(
                                    view as FrameLayout,
                                    adContainer,
                                    ivClose,
                                    pagerSticker,
                                    tvStickerCount,
                                    tvSubscribeDownload,
                                    tvTitle
                                )
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initData() {
        // Must be paired with removeListener in onDestroyView, or the reward callbacks would keep
        // reaching this fragment after its view is gone.
        UnlockRw.addListener(rewardCallback)

        // The fragment itself is the lifecycle owner here, so these observers stay attached across
        // view rebuilds until the fragment is destroyed.
        stickerViewModel.progressData.observe(this, Observer(Observer2(this, 20)))

        sharedViewModel.completeEventData.observe(this, ConsumableEventObserver(SwitchLambda(this, 20)::invoke))
        sharedViewModel.resultEventData.observe(this, ConsumableEventObserver(DispatchLambda(this, 26)::invoke))

        sharedViewModel.messageData.observe(this, Observer(SwitchCallback(this, 23)::invoke))
        stickerViewModel.percentData.observe(this, Observer(PercentHandler(this, 27)))
    }

    // Status: 1 and 3 download, 2 locked, 5 apply
    private fun handleAction(action: Int) {
        // Cleared first so that a replay from onResume cannot run twice. Codes other than those
        // listed, such as 0, fall through and do nothing.
        waitingForSetup = false
        when (action) {
            2 -> {
                val viewModel = stickerViewModel
                viewModel.trackDetailPage(viewModel.intent, "unlock_click")

                // The dialog is created anew on each unlock click, with type 0 in its arguments,
                // and the newest one replaces the stored reference.
                val unlockDialog = UnlockDialogFragmentAlt().apply {
                    arguments = Bundle().apply {
                        putInt("key_type", 0)
                    }
                    this@StickerPreviewFragment.unlockDialog = this
                }
                unlockDialog.showSafely(childFragmentManager, "UnlockDialog")

                viewModel.trackUnlockPopup(viewModel.intent, "show")
            }

            1, 3 -> {
                val viewModel = stickerViewModel
                val viewItem = viewModel.resViewItem
                // The download starts only when the pack and its resource are present; otherwise
                // the click does nothing.
                if (viewItem != null) {
                    val res = viewItem.res
                    if (res != null) {
                        viewModel.viewModelScope.launch { viewModel.downloadSticker(res) }
                    }
                }
            }

            5 -> {
                val viewModel = stickerViewModel
                viewModel.trackDetailPage(viewModel.intent, "apply_click")
                applyAndClose()
            }
        }
    }

    internal fun onItemClick() {
        // Nothing happens until a state code has been observed; without a progress value there is
        // no action to choose.
        val activity = this@StickerPreviewFragment.activity ?: return
        val progress = stickerViewModel.progressData.value ?: return
        if (PermissionChecker.needsSetup(activity)) {
            startActivity(SetupKeyboardActivity.SetupIntents.createIntent(activity, SetupAnalytics.buildKeyboardBundle("sticker", "other")))
            // The action is not run now. onResume checks the flag and, once setup no longer
            // applies, runs handleAction with the current state.
            waitingForSetup = true
            return
        }
        handleAction(progress)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = binding!!
        val banner = binding.banner

        adapter.clickListener = ItemClickFunction(::onItemClick)
        banner.setAdapter(adapter)
        // Three pages on each side are kept built outside the visible one.
        banner.viewPager2.offscreenPageLimit = 3

        // Page margin and side peek in pixels
        val context = binding.root.context
        // The margin comes to 15 dp and the peek to 65 dp. At density 2 that is 30 px and 130 px.
        val pageMarginPx = DensityUtils.dp2px(context, PAGE_MARGIN_DP)
        val horizontalOffsetPx = DensityUtils.dp2px(context, PAGE_PEEK_DP)

        // The margin transformer is added only for a positive pixel value, so a zero margin adds
        // no transformer.
        if (pageMarginPx > 0) {
            banner.compositePageTransformer.addTransformer(MarginPageTransformer(pageMarginPx))
        }

        val minScale = 0.7f
        banner.compositePageTransformer.addTransformer(DepthPageTransformer(0f).apply { this.minScale = minScale })

        // Each side is padded by margin plus peek, e.g. 30 + 130 = 160 px at density 2. When the
        // peek is zero, the padding is zero, whatever the margin is.
        val paddingValue = if (horizontalOffsetPx > 0) pageMarginPx + horizontalOffsetPx else 0

        banner.setPeekPadding(paddingValue, paddingValue)

        banner.setPageChangeListener(object : PageListener {
            override fun onPageSelected(position: Int) {
                updatePageIndicator(position)
            }

            override fun onScrolled(progress: Float) {}
            override fun onScrollStateChanged(state: Int) {}
        })

        // Load the sticker data passed in the arguments
        arguments?.let {
            // Without the pack argument the block is left early: no tracking, title or pages are
            // set, but the listeners and ad setup below still run.
            val resViewItem = it.getParcelable<StickerResViewItem>("extra_sticker_res") ?: return@let
            // The same page name is copied into the tracking intent, so each later trackDetailPage
            // call carries it.
            val pageName = it.getString("page_name") ?: "customize_page_Sticker"
            val viewModel = stickerViewModel
            viewModel.resViewItem = resViewItem
            viewModel.pageName = pageName

            val intent = viewModel.intent
            intent.putExtra("page_name", pageName)
            viewModel.trackDetailPage(intent, "show")

            val content = resViewItem.res
            if (content != null) {
                val text = content.title
                if (text != null) {
                    binding.actionText.text = text
                }

                val stickerContent = content.stickerContent
                if (stickerContent != null) {
                    val list = stickerContent.stickerConfigs
                    if (list != null) {
                        adapter.setItems(list)
                    }
                }
            }

            val extraArg = arguments
            // Optional pre-selection: when a sticker element is given, the pager jumps to the page
            // whose key matches it.
            val element = if (extraArg != null) {
                extraArg.getParcelable<ResStickerElement>("extra_sticker_element")
            } else {
                null
            }
            if (element != null) {
                val targetKey = element.key
                // The index falls back to 0 when the pack, its content or its config list is
                // absent. The jump is posted with a 100 ms delay on the title view rather than run
                // at once.
                val index = content?.stickerContent?.stickerConfigs?.indexOfFirst { it.key == targetKey } ?: 0
                binding.titleText.postDelayed(BannerPageAction(index, this), 100)
            }
        }

        binding.icon.setOnClickListener(ViewClickHandler(this, 20))
        binding.subtitleText.setOnClickListener(ActionClickListener2(this, 23))
        PreviewNab.showIn(binding.adContainer, requireActivity())

        // The shared view model is given UnlockNa as its repository before any state is set.
        sharedViewModel.repository = UnlockNa
        val viewModel = stickerViewModel
        val viewItem = viewModel.resViewItem
        if (viewItem != null) {
            val resContent = viewItem.res
            if (resContent != null) {
                // The view model gets the pack resource when one is present; otherwise resLiveData
                // keeps its old value.
                viewModel.resLiveData.value = resContent
            }
        }

        val item = viewModel.resViewItem

        // The first state is chosen in this order: already added gives 5 (apply); a subscriber
        // gives 1 (download); a lock of type 1 gives 2 (locked); any other lock gives 1. A pack
        // with no lock info leaves the state unset, and taps then do nothing.
        if (item != null && item.isAdded) {
            viewModel.progressLiveData.value = 5
        } else if (Subscribe2.subscribed) {
            viewModel.progressLiveData.value = 1
        } else {
            val lockedItem = viewModel.resViewItem
            if (lockedItem != null) {
                val resContent = lockedItem.res
                if (resContent != null) {
                    val lock = resContent.lock
                    if (lock != null) {
                        if (lock.type == 1) {
                            viewModel.progressLiveData.value = 2
                        } else {
                            viewModel.progressLiveData.value = 1
                        }
                    }
                }
            }
        }

        AdCoverManager.showAdCovered2()
        DetailEnterIn.canShow(requireActivity())
    }

    internal fun applyAndClose() {
        // Nothing is tracked or started when the fragment has no activity.
        val activity = this.activity ?: return
        val viewModel = stickerViewModel
        val trackIntent = viewModel.intent
        viewModel.trackDetailPage(trackIntent, "apply")

        val intent = TryoutKeyboardActivity.TryoutIntents.createIntent(
            activity,
            11,
            "",
            null
        )
        val sourceIntent = viewModel.intent
        // The tracking spec is attached only when the view model has a source intent, so the
        // tryout screen can carry on the same tracking.
        if (sourceIntent != null) {
            putTrackSpec(intent, viewModel.buildTrackSpec(sourceIntent, false))
        }

        startActivity(intent)

        val context = activity.applicationContext
        // This local broadcast reaches receivers in the same app process that listen for this
        // action, such as a download screen that should close once the sticker is applied.
        val closeIntent = Intent("action_close_download_activity")
        LocalBroadcastManager.getInstance(context).sendBroadcast(closeIntent)

        // dismissAllowingStateLoss still closes the dialog if the host's state has already been
        // saved, where dismiss would throw.
        dismissAllowingStateLoss()
    }

    internal var requestJob: Job? = null

    internal fun handleSubscribeResult(success: Boolean) {
        val activity = this.activity
        // A result that arrives after the activity is gone or finishing is dropped, with no state
        // change.
        if (activity != null && !activity.isFinishing) {
            if (!success) {
                // On failure the shared view model gets progress 0, and this fragment's own state
                // code is left unchanged.
                sharedViewModel.postProgress(0)
                return
            }
            val viewModel = stickerViewModel
            // On success the state becomes 3 before the download starts, so a tap during the
            // download maps to the download branch of handleAction.
            viewModel.progressLiveData.value = 3
            val viewItem = viewModel.resViewItem
            if (viewItem != null) {
                val res = viewItem.res
                if (res != null) {
                    viewModel.viewModelScope.launch { viewModel.downloadSticker(res) }
                }
            }
        }
    }

    private fun updatePageIndicator(position: Int) {
        // The banner's position counts its extra loop pages: it is taken to the sticker's own, so the first of 8 shows "1/8".
        binding!!.titleText.text = "${adapter.toRealPosition(position) + 1}/${adapter.items.size}"
    }

    override fun onDismiss(dialog: DialogInterface) {
        // DetailExitIn.show runs before the base dismissal and only while an activity is attached;
        // hideAdCovered2 runs after it and undoes the showAdCovered2 call from onViewCreated.
        activity?.let { DetailExitIn.show(it) }
        super.onDismiss(dialog)
        AdCoverManager.hideAdCovered2()
    }

    override fun onDestroyView() {
        val listener = rewardCallback
        // Undoes the addListener call from initData.
        UnlockRw.removeListener(listener)
        unlockDialog = null

        val key = "StickerPreview"
        val arguments = Bundle()
        // An empty bundle is posted under "StickerPreview", so a listener registered for that key
        // learns that this preview's view has been torn down.
        setFragmentResult(key, arguments)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        activity?.let {
            // The loads repeat on every resume while an activity is attached, each called with a
            // null second argument.
            UnlockRw.load(it, null)
            DetailExitIn.load(it, null)
            ApplyEnterIn.load(it, null)
            CfApplyBaEvent.cfApplyBa.load(it, null)
            UnlockNa.load(it, null)
        }

        // Keyboard setup still pending leaves the flag set, so the next resume checks again. Once
        // setup is done, handleAction runs the stored state and clears the flag.
        if (waitingForSetup) {
            val activity = activity ?: return
            val progress = stickerViewModel.progressData.value ?: return
            if (!PermissionChecker.needsSetup(activity)) {
                handleAction(progress)
            }
        }
    }

    internal val rewardCallback = object : RewardTrackingListener() {

        override fun onRewardEarned(oid: String) {
            super.onRewardEarned(oid)
            // Passes on the rewardEarned flag held by the base listener after its own handling, so
            // a closed ad without a reward counts as failure.
            handleSubscribeResult(rewardEarned)
        }

        override fun onAdLoaded(oid: String) {
            if (activity != null && !activity!!.isFinishing) {
                // The ad is shown only when the base listener's waitingForLoad flag marks a load
                // as awaited. Any pending requestJob is cancelled and the flag is cleared first,
                // so a second load does not show it again.
                if (waitingForLoad) {
                    requestJob?.cancel(null)
                    if (activity != null) {
                        waitingForLoad = false
                        UnlockRw.show(requireActivity())
                    }
                }
            }
        }

        override fun onAdLoadError(oid: String, errorMsg: String) {
            // Load errors are only handed to the logging listener; no state on this fragment
            // changes.
            LoggingAdListener.onAdLoadError(oid, errorMsg)
        }
    }

    private companion object {
        /**
         * 15 dp between pages and 65 dp of extra side peek. onViewCreated turns both into pixels.
         */
        const val PAGE_MARGIN_DP = 5f + 10f
        const val PAGE_PEEK_DP = 40f + 25f
    }

    /** A preview page's click, which runs the same action as the download button. */
    fun interface ItemClickFunction {
        fun onItemClick()
    }
}
