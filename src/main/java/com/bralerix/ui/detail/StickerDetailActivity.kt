/*
 * Shows one sticker's detail screen: it checks and binds the layout's views, links both view
 * models' LiveData to handler objects, and turns button taps into keyboard setup, download, the
 * unlock dialog or applying the sticker. A rewarded ad registered through UnlockRw reports back
 * through rewardCallback into handleDownloadState. That method either resets unlock progress or
 * sets the unlock state to 3 and launches the download of the current sticker. setupViews adds the
 * reward listener and onDestroy removes the same instance. onResume reloads the ad slots each time
 * the screen returns, and the load coroutine receives the launching intent built by createIntent.
 */
package com.bralerix.ui.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.galvedex.GalveDexRewardManager
import ad.manager.AdCoverManager
import ad.manager.RewardTrackingListener
import app.ad.callback.LoggingAdListener
import app.anim.CfApplyBaEvent
import app.callback.SwitchCallback
import app.common.listen.ViewClickHandler
import app.consent2.PopupStateLambda
import app.detail.DownloadStickerContinuation
import app.detail.LoadStickerDetailCoroutine
import app.detail.StickerDetailClickListener
import app.detail.StickerDetailHandler
import app.detail.StickerDetailViewModel
import app.detail.StickerPreviewAdapter
import app.detail.StickerShareClickListener
import app.dispatch.SwitchLambda
import app.settings.ServiceProvider
import app.callback.dispatch.CallbackDispatcher
import app.ui.base.ConsumableEventObserver
import app.util2.DispatchLambda
import base.BindingActivity
import com.android.inputmethod.latin.setup.SetupKeyboardActivity
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.manager.PermissionChecker
import com.bralerix.plugin.ad.AdContainerView
import com.bralerix.ui.tryout.TryoutKeyboardActivity
import editor.EditorViewModel
import editor.UnlockDialogFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.misc.StatusBarHelper
import setup.SetupAnalytics
import theme.animation.ApplyEnterIn
import theme.animation.DetailEnterIn
import theme.animation.DetailExitIn
import theme.animation.DetailNa
import theme.animation.UnlockNa
import theme.animation.UnlockRw
import tracking2.putTrackSpec
import ui.binding2.StickerDetailBinding

/**
 * Most members are internal, so they can be reached by the numbered handler and listener objects
 * created in setupViews and setupListeners.
 */
class StickerDetailActivity : BindingActivity<StickerDetailBinding>() {
    /**
     * Holds the dialog created by the latest unlock tap, and each tap replaces it.
     */
    internal var unlockDialog: UnlockDialogFragment? = null

    /**
     * Only cancelled, in onAdLoaded; when it is null there is nothing to cancel.
     */
    internal var galveDexJob: Job? = null

    /**
     * Both view models come from viewModels(), so they are scoped to this activity and outlive
     * configuration changes.
     */
    internal val detailViewModel: StickerDetailViewModel by viewModels()

    internal val unlockViewModel: EditorViewModel by viewModels()

    /**
     * Created with the activity and attached to the four-column grid in setupListeners.
     */
    internal val stickerAdapter = StickerPreviewAdapter()

    private val cachedValue by lazy(ServiceProvider(3))

    /**
     * A single instance is kept so that removeListener in onDestroy drops the same object that
     * setupViews added.
     */
    internal val rewardCallback = object : RewardTrackingListener() {
        public override fun onAdLoadError(oid: String, errorMsg: String) {
            LoggingAdListener.onAdLoadError(oid, errorMsg)
        }

        public override fun onRewardEarned(oid: String) {
            super.onRewardEarned(oid)
            // Passes on the listener's rewardEarned value as read after super.onRewardEarned has
            // run.
            handleDownloadState(rewardEarned)
        }

        public override fun onAdLoaded(oid: String) {
            // This only acts while the activity is alive and a show was requested. Clearing
            // waitingForLoad before showing keeps a later onAdLoaded from showing a second time.
            if (!isFinishing && waitingForLoad) {
                // Any running GalveDex timeout job is cancelled before the show.
                galveDexJob?.cancel(null)
                waitingForLoad = false
                UnlockRw.show(this@StickerDetailActivity)
            }
        }
    }

    /**
     * Registered in a property initializer, so registration happens before the activity is
     * started, as the Activity Result API requires.
     */
    internal val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CallbackDispatcher(this, 24)::onActivityResult)

    public override fun setupStatusBar() {
        StatusBarHelper.applyStatusBarDefault(this)
    }

    public override fun createBinding(): StickerDetailBinding {
        // Inflated with no parent and not attached; the root is cast to FrameLayout once every
        // child is found.
        val view = layoutInflater.inflate(R.layout.activity_sticker_detail, null, false)
        // missingId always names the child currently being looked up. If ivClose is absent, for
        // example, the chain falls through while missingId is R.id.ivClose, and the exception
        // names that view.
        var missingId = R.id.actionContainer
        val actionContainer = ViewBindings.findChildViewById<FrameLayout>(view, R.id.actionContainer)
        if (actionContainer != null) {
            missingId = R.id.adContainer
            val adContainer = ViewBindings.findChildViewById<AdContainerView>(view, R.id.adContainer)
            if (adContainer != null) {
                missingId = R.id.cardStickerContainer
                // cardStickerContainer must be present, but it is only checked and is not passed
                // into the binding.
                if (ViewBindings.findChildViewById<CardView>(view, R.id.cardStickerContainer) != null) {
                    missingId = R.id.ivClose
                    val ivClose = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivClose)
                    if (ivClose != null) {
                        missingId = R.id.ivIcon
                        val ivIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivIcon)
                        if (ivIcon != null) {
                            missingId = R.id.ivShare
                            val ivShare = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivShare)
                            if (ivShare != null) {
                                missingId = R.id.pbDownloadPercent
                                val pbDownloadPercent = ViewBindings.findChildViewById<ProgressBar>(view, R.id.pbDownloadPercent)
                                if (pbDownloadPercent != null) {
                                    missingId = R.id.rvList
                                    val rvList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvList)
                                    if (rvList != null) {
                                        missingId = R.id.tvApply
                                        val tvApply = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.tvApply)
                                        if (tvApply != null) {
                                            missingId = R.id.tvDownload
                                            val tvDownload = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.tvDownload)
                                            if (tvDownload != null) {
                                                missingId = R.id.tvTitle
                                                val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvTitle)
                                                if (tvTitle != null) {
                                                    missingId = R.id.tvUnlock
                                                    val tvUnlock = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.tvUnlock)
                                                    if (tvUnlock != null) {
                                                        return StickerDetailBinding(
                                                            view as FrameLayout, actionContainer, adContainer, ivClose, ivIcon,
                                                            ivShare, pbDownloadPercent, rvList, tvApply, tvDownload, tvTitle, tvUnlock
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
                }
            }
        }
        // getResourceName turns the numeric id into its readable resource name for the exception
        // message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    public override fun setupViews() {
        // Paired with removeListener in onDestroy.
        UnlockRw.addListener(rewardCallback)
        // Two StickerDetailHandler instances that differ only in their int argument observe the
        // item and unlock-state streams.
        detailViewModel.resItemData.observe(this, FunctionObserver(StickerDetailHandler(this, 0)))
        detailViewModel.unlockStateData.observe(this, FunctionObserver(StickerDetailHandler(this, 1)))

        unlockViewModel.completeEventData.observe(this, ConsumableEventObserver(SwitchLambda(this, 17)::invoke))
        unlockViewModel.resultEventData.observe(this, ConsumableEventObserver(DispatchLambda(this, 20)::invoke))
        unlockViewModel.messageData.observe(this, FunctionObserver(SwitchCallback(this, 19)::invoke))

        detailViewModel.popupStateData.observe(this, FunctionObserver(PopupStateLambda(this, 22)::invoke))
        // Runs in the view model's scope rather than lifecycleScope, so it is not tied to this
        // activity instance.
        detailViewModel.viewModelScope.launch(block = LoadStickerDetailCoroutine(intent, detailViewModel, null))

        // Registered with this activity as owner, so the callback only acts while the activity is
        // started and is dropped when it is destroyed.
        onBackPressedDispatcher.addCallback(this, onBackPressed = StickerDetailHandler(this, 2))

        // lifecycleScope cancels this fetch if the activity is destroyed first.
        lifecycleScope.launch {
            GalveDexRewardManager.fetchRewardConfigSilently()
        }

        // The banner container is hidden while a cover is shown and shown again afterwards;
        // binding?.let skips both when no binding exists.
        AdCoverManager.addCover(this, object : AdCoverManager.CoverAdapter() {
            override fun onShow() {
                binding?.let { app.util.ViewHelpers.hide(it.adContainer) }
            }

            override fun onHide() {
                binding?.let { app.util.ViewHelpers.show(it.adContainer) }
            }
        })
    }

    public override fun setupListeners() {
        // Set before any unlock tap can reach the unlock view model.
        unlockViewModel.repository = UnlockNa

        // Stickers are previewed in four columns.
        val gridLayoutManager = GridLayoutManager(this, 4)
        binding!!.rvList.layoutManager = gridLayoutManager
        binding!!.rvList.adapter = stickerAdapter

        binding!!.tvDownload.setOnClickListener(StickerDetailClickListener(this, 1))
        binding!!.tvUnlock.setOnClickListener(StickerShareClickListener(this, 1))
        binding!!.tvApply.setOnClickListener(ViewClickHandler(this, 18))
        binding!!.ivClose.setOnClickListener(StickerDetailClickListener(this, 0))
        binding!!.ivShare.setOnClickListener(StickerShareClickListener(this, 0))

        DetailEnterIn.show(this)
        DetailExitIn.load(this, null)
    }

    /**
     * Tracks the apply action, then opens TryoutKeyboardActivity carrying a track spec built from
     * the launching intent. It broadcasts action_close_download_activity to local receivers and
     * finishes, so Back does not return to this screen.
     */
    internal fun applySticker() {
        detailViewModel.trackDetailPage(intent, "apply")
        val intent2 = TryoutKeyboardActivity.createIntent(this, 11, "", null)
        val currentIntent = intent
        // Without a launching intent the try-out intent is still started, only without a track
        // spec.
        if (currentIntent != null) {
            putTrackSpec(intent2, detailViewModel.buildTrackSpec(currentIntent, false))
        }
        startActivity(intent2)
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(Intent("action_close_download_activity"))
        finish()
    }

    /**
     * Setup takes priority: while PermissionChecker.needsSetup is true, every tap opens
     * SetupKeyboardActivity instead and no button action runs.
     */
    internal fun onClick(view: View) {
        if (PermissionChecker.needsSetup(this)) {
            val bundle = SetupAnalytics.buildKeyboardBundle("sticker", "other")
            val intent = Intent(this, SetupKeyboardActivity::class.java)
            intent.putExtra("extra_bundle", bundle)
            startActivity(intent)
            return
        }
        val id = view.id
        // Matches against the bound button ids; views with any other id do nothing.
        if (id == binding!!.tvDownload.id) {
            val item = detailViewModel.stickerRes?.res
            // When stickerRes or its res is null, the tap does nothing.
            item?.let { detailViewModel.viewModelScope.launch { DownloadStickerContinuation(detailViewModel, it)() } }
        } else if (id == binding!!.tvUnlock.id) {
            detailViewModel.trackDetailPage(intent, "unlock_click")
            val bundle = Bundle()
            bundle.putInt("key_type", 0)
            // A fresh dialog is built for each tap, with key_type 0 in its arguments.
            unlockDialog = UnlockDialogFragment()
            unlockDialog?.setArguments(bundle)
            unlockDialog?.showSafely(supportFragmentManager, "UnlockDialog")
            detailViewModel.trackUnlockPopup(intent, "show")
        } else if (id == binding!!.tvApply.id) {
            detailViewModel.trackDetailPage(intent, "apply_click")
            applySticker()
        }
    }

    /**
     * Does nothing once the activity is finishing. A false value sets progressData back to 0. A
     * true value sets unlockState to 3 and then launches the same download used by tvDownload,
     * provided stickerRes.res is non-null.
     */
    internal fun handleDownloadState(rewardEarned: Boolean) {
        if (!isFinishing) {
            if (!rewardEarned) {
                unlockViewModel.progressData.value = 0
                return
            }
            detailViewModel.unlockState.setValue(3)
            detailViewModel.stickerRes?.res?.let {
                detailViewModel.viewModelScope.launch { DownloadStickerContinuation(detailViewModel, it)() }
            }
        }
    }

    /**
     * Hides all three action buttons together with the progress bar.
     */
    internal fun hideActionButtons() {
        binding!!.tvDownload.visibility = View.GONE
        binding!!.tvApply.visibility = View.GONE
        binding!!.tvUnlock.visibility = View.GONE
        binding!!.pbDownloadPercent.visibility = View.GONE
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy, so late reward events stop reaching handleDownloadState,
        // which also checks isFinishing.
        UnlockRw.removeListener(rewardCallback)
    }

    public override fun onResume() {
        super.onResume()
        // Every resume shows DetailNa in adContainer again and calls load on each ad slot, so
        // these calls repeat whenever the screen comes back to the foreground.
        DetailNa.showIn(binding!!.adContainer, this)
        UnlockRw.load(this, null)
        DetailExitIn.load(this, null)
        ApplyEnterIn.load(this, null)
        CfApplyBaEvent.cfApplyBa.load(this, null)
    }

    /**
     * Adapts a plain Kotlin function to LiveData's Observer, so lambdas and handler objects can
     * observe directly.
     */
    private class FunctionObserver<T> internal constructor(private val function: Function1<T, Unit>) : Observer<T> {
        public override fun onChanged(value: T) {
            function(value)
        }
    }

    companion object {
        /** Not inlined: reading it loads this class (see ConfigFactory). */
        @JvmField
        val INITIAL_INDEX: Int = 0

        /**
         * The sticker goes under extra_sticker_res and the source page under page_name. A null
         * context is handed to the Intent constructor unchanged.
         */
        @JvmStatic
        public fun createIntent(context: Context?, stickerRes: Parcelable, from: String?): Intent {
            val intent = Intent(context, StickerDetailActivity::class.java)
            intent.putExtra("extra_sticker_res", stickerRes)
            intent.putExtra("page_name", from)
            return intent
        }
    }
}
