/*
 * Shows a detail page for one resource taken from the launching intent. The page hands the
 * resource to the view model, reports tracking events and lays the preview out in a grid. The view
 * model's LiveData streams drive the UI through handler objects registered in setupViews. The
 * unlock-sheet callbacks onSelect, onDismiss and onLoadMore start the download, apply the resource
 * and report events. While the page is alive the resource is published on
 * ZalleRio.zalleRioDetailResource, and a local broadcast with the finish action can close the page
 * from elsewhere.
 */
package com.bralerix.zallerio

import action.ActionCallback
import ad.manager.AdCoverManager
import ad.manager.BannerAd
import ad.manager.FullScreenAd
import android.annotation.SuppressLint
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.camera.core.ScreenResultCallback
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import app.anim.CfApplyEnterAnim
import app.dispatch.SwitchLambda
import app.ui.ActionClickListener
import app.ui.ActionDispatcher
import app.util2.DispatchLambda
import base.BindingActivity
import com.google.android.material.textfield.b
import com.ikeyboard.theme.silver.pink.minny.R
import com.ikeyboard.theme.silver.pink.minny.databinding.ActivityZalleRioDetailBinding
import com.bralerix.zallerio.model.ZalleRioResouce
import com.bralerix.zallerio.model.lock
import com.bralerix.manager.UpdateFlags
import com.bralerix.modularization.ZalleRio
import app.download.AppEventHandler
import zallerio.ui.handlers.ZalleRioDetailBackHandler
import zallerio.ui.handlers.ZalleRioDetailClickListener
import zallerio.ui.handlers.ZalleRioDetailHandler
import zallerio.ui.handlers.PreviewSpanSizeLookup
import zallerio.ui.handlers.ZalleRioFormatter
import app.ui.base.getIntentSerializable
import app.util.ItemTouchUIUtilImpl
import app.util.ViewHelpers
import kotlinx.coroutines.launch
import app.ui.util.ConsumableEvent
import app.ui.util.EventObserver
import org.greenrobot.eventbus.EventBus
import app.misc.StatusBarHelper
import app.ads.placement.DetailEnterTransitionKey
import app.ads.placement.DetailNativeAdKeys
import app.ads.placement.ExitEnterTransitionKeys
import app.ads.placement.LetterExitTransitionKey
import app.ads.placement.LetterNativeAdKey
import app.ads.placement.SetExitTransitionKey
import app.ads.placement.UnlockNativeAdKey
import app.ads.placement.UnlockRewardedAdKey
import app.zallerio.ZalleRioPreviewAdapter
import unlock.UnlockSheetFragment
import tracking2.applyUnlockInfo
import tracking2.reportEvent
import tracking2.setPageNameFromIntent
import tracking2.toBundle
import viewholder.list.WallpaperListActions
import zallerio.viewmodel.ZalleRioDetailViewModel
import zallerio.viewmodel.attachResource
import zallerio.viewmodel.downloadZalleRio
import zallerio.viewmodel.refreshZalleRioStatus

class ZalleRioDetailActivity : BindingActivity<ActivityZalleRioDetailBinding>(), WallpaperListActions {
    companion object {
        const val defaultIndex = 0
    }

    /**
     * Scoped to this activity with viewModels(), so it survives configuration changes. Its
     * resource field is set in setupListeners and read by every later callback.
     */
    val viewModel by viewModels<ZalleRioDetailViewModel>()
    /**
     * Registered while the activity is being constructed, because registerForActivityResult must
     * be called before the activity reaches STARTED. Results go to the ScreenResultCallback's
     * onActivityResult.
     */
    @JvmField
    internal val launcher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ScreenResultCallback(this, 22)::onActivityResult)
    internal val editHelper = b(this, 11)

    /**
     * Assigned only in setupListeners, after a resource was found; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var previewAdapter: ZalleRioPreviewAdapter
    /**
     * Set by onSelect and invoked at the end of onDismiss; while it is null, onComplete is
     * skipped.
     */
    var callback: ActionCallback? = null
    /**
     * Filled from the key_source extra, and stays empty when that extra is absent.
     */
    @JvmField
    var source: String = ""

    override val title: String
        get() = getString(R.string.unlock_successfully)

    override fun setupStatusBar() {
        StatusBarHelper.applyStatusBarDefault(this)
    }

    override fun createBinding(): ActivityZalleRioDetailBinding {
        return ActivityZalleRioDetailBinding.inflate(layoutInflater)
    }

    @SuppressLint("SetTextI18n")
    override fun setupViews() {
        // Every observer is bound to this activity's lifecycle, so it delivers only while the page
        // is at least started and is removed on destroy.
        viewModel.previewLiveData.observe(this, Observer(ZalleRioDetailHandler(this, 0)))
        viewModel.itemsLiveData.observe(this, Observer(ZalleRioDetailHandler(this, 1)))
        viewModel.progressLiveData.observe(this, Observer(SwitchLambda(this, 23)::invoke))
        viewModel.tryTextLiveData.observe(this, Observer(ActionDispatcher(this, 23)::invoke))
        viewModel.statusLiveData.observe(this, Observer(DispatchLambda(this, 28)::invoke))
        // Receives the event that onLoadMore posts after the resource is applied.
        viewModel.unlockEvent.observe(this, EventObserver(ZalleRioDetailBackHandler(this, 1)))
        ZalleRioFormatter.getInstance().networkLiveData.observe(this, Observer(ZalleRioDetailHandler(this, 2)))
        binding!!.ivClose.setOnClickListener(ZalleRioDetailClickListener(this, 1))
        binding!!.ivShare.setOnClickListener(ActionClickListener(this, 25))
        // With touch focus disabled, a tap on the input does not focus it; it reaches the click
        // listener set on the next line instead.
        binding!!.editInput.isFocusableInTouchMode = false
        binding!!.editInput.setOnClickListener(ZalleRioDetailClickListener(this, 0))
        // Registered with this activity as lifecycle owner, so the handler replaces the default
        // back behaviour only while the page is active.
        onBackPressedDispatcher.addCallback(onBackPressed = ZalleRioDetailBackHandler(this, 0))
        // Hides the ad container while a cover is shown and restores it afterwards
        AdCoverManager.addCover(this, object : AdCoverManager.CoverListener {
            override val level: Int = 0
            override fun onShow() {
                binding?.let { ViewHelpers.makeInvisible(it.adContainer) }
            }

            override fun onHide() {
                binding?.let { ViewHelpers.show(it.adContainer) }
            }
        })
        // Uses the application context, matching the instance onDestroy unregisters from.
        // finishReceiver is declared further down but is initialized during construction, so it
        // already exists here.
        LocalBroadcastManager.getInstance(applicationContext)
            .registerReceiver(
                finishReceiver,
                IntentFilter("finish_cool_font_detail_action")
            )
    }

    override fun setupListeners() {
        // A missing extra finishes the page and returns at once. In that case nothing below runs
        // and previewAdapter is never assigned.
        val resouce = intent.getIntentSerializable("key_resource", ZalleRioResouce::class.java) ?: run {
            finish()
            return
        }
        source = intent.getStringExtra("key_source").orEmpty()
        viewModel.resource = resouce
        // Runs in viewModelScope, so the attach continues across rotation and is cancelled when
        // the view model is cleared.
        viewModel.viewModelScope.launch { viewModel.attachResource(resouce) }
        val showIntent: Intent? = intent
        if (showIntent != null) {
            val spec = viewModel.buildTrackSpec(showIntent)
            val current = viewModel.resource
            // Lock info is only reported for VIP fonts that are already added
            if (current != null && current.isVip() && current.isAdded) {
                spec.applyUnlockInfo(current.lock())
            }
            setPageNameFromIntent(showIntent, spec)
            reportEvent(1, "rs_detail_page", "show", spec.toBundle())
        }
        val splashIntent: Intent? = intent
        // The != true test treats a missing intent or a missing extra as false. So the enter
        // placement is checked unless the caller marked the splash ad as already shown.
        if (splashIntent?.getBooleanExtra("has_show_splash_ad", false) != true) {
            DetailEnterTransitionKey.DETAIL_ENTER.canShow(this)
        }
        previewAdapter = ZalleRioPreviewAdapter(this)
        // As Any: the Context overload would make a handler of its own empty list, not of this page.
        previewAdapter.listener = AppEventHandler(this as Any)
        // Seven spans per row; PreviewSpanSizeLookup gives each cell's width in spans. For
        // example, a size of 7 fills a row, while a size of 1 fits seven cells per row.
        val gridLayoutManager = GridLayoutManager(this, 7)
        gridLayoutManager.spanSizeLookup = PreviewSpanSizeLookup(this)
        binding!!.recyclerList.apply {
            layoutManager = gridLayoutManager
            adapter = previewAdapter
        }
        // Cleared again in onDestroy, so the value lives exactly as long as this page.
        ZalleRio.zalleRioDetailResource = resouce
    }

    /**
     * The download is launched asynchronously, so the event report and callback.onComplete run
     * without waiting for it to finish.
     */
    override fun onDismiss() {
        val resource = viewModel.resource
        if (resource != null) {
            viewModel.viewModelScope.launch { viewModel.downloadZalleRio(resource) }
        }
        val unlockIntent: Intent? = intent
        if (unlockIntent != null) {
            val spec = viewModel.buildTrackSpec(unlockIntent)
            spec.applyUnlockInfo(viewModel.resource.lock())
            setPageNameFromIntent(unlockIntent, spec)
            reportEvent(1, "rs_detail_page", "unlock", spec.toBundle())
        }
        callback?.onComplete()
    }

    /**
     * Keeps the sheet so that onDismiss can notify it.
     */
    override fun onSelect(actionCallback: UnlockSheetFragment) {
        callback = actionCallback
    }

    /**
     * The apply_click event is reported whenever the intent is present, even if the early return
     * below then skips applying the resource.
     */
    override fun onLoadMore() {
        val clickIntent: Intent? = intent
        if (clickIntent != null) {
            val spec = viewModel.buildTrackSpec(clickIntent)
            spec.applyUnlockInfo(viewModel.resource.lock())
            setPageNameFromIntent(clickIntent, spec)
            reportEvent(1, "rs_detail_page", "apply_click", spec.toBundle())
        }
        val resource = viewModel.resource ?: return
        // The resource is applied with the application context, which does not depend on this
        // activity's lifetime.
        ZalleRioFormatter.getInstance().applyZalleRio(viewModel.getApplication<Application>(), resource)
        // setValue must be called on the main thread; the observer registered in setupViews then
        // handles the event.
        viewModel.unlockEvent.value = ConsumableEvent(Unit)
    }

    /**
     * The banner and full-screen placements that this page supplies to its base class.
     */
    override val bannerAd: BannerAd
        get() = UnlockNativeAdKey.UNLOCK_NA

    override val fullScreenAd: FullScreenAd
        get() = UnlockRewardedAdKey.UNLOCK_RW

    /**
     * The shared resource is cleared and the receiver unregistered before super.onDestroy, so no
     * broadcast can reach a destroyed page.
     */
    override fun onDestroy() {
        ZalleRio.zalleRioDetailResource = null
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(finishReceiver)
        super.onDestroy()
    }

    /**
     * onRestart runs only when the page comes back from the stopped state, not on first launch, so
     * the status is refreshed after the user returns.
     */
    override fun onRestart() {
        super.onRestart()
        val resource = viewModel.resource ?: return
        viewModel.viewModelScope.launch { viewModel.refreshZalleRioStatus(resource) }
    }

    /**
     * Runs on every resume, so each listed placement is shown again whenever the page comes back
     * to the foreground.
     */
    override fun onResume() {
        super.onResume()
        // The detail native ad is drawn into adContainer, the same view that the cover listener
        // hides and shows.
        val adContainer = binding!!.adContainer
        val detailNative = DetailNativeAdKeys.DETAIL_NA
        detailNative.showIn(adContainer, this)
        UnlockNativeAdKey.UNLOCK_NA.show(this, null)
        UnlockRewardedAdKey.UNLOCK_RW.show(this, null)
        DetailNativeAdKeys.SET_BANNER.show(this, null)
        SetExitTransitionKey.SET_EXIT.show(this, null)
        detailNative.show(this, null)
        DetailEnterTransitionKey.DETAIL_ENTER.show(this, null)
        ExitEnterTransitionKeys.DETAIL_EXIT.show(this, null)
        LetterNativeAdKey.LETTER_NA.show(this, null)
        ExitEnterTransitionKeys.LETTER_ENTER.show(this, null)
        LetterExitTransitionKey.LETTER_EXIT.show(this, null)
        CfApplyEnterAnim.cfApplyEnterI.show(this, null)
    }

    /**
     * The pending flag is true only between onStart and onStop.
     */
    override fun onStart() {
        super.onStart()
        UpdateFlags.pending = true
        // The flag is set before the event is posted, so whatever handles the event already sees
        // the new value.
        com.mbridge.msdk.video.bt.a.d.postEvent(41, null, EventBus.getDefault())
    }

    override fun onStop() {
        super.onStop()
        UpdateFlags.pending = false
        // The same event is posted here as in onStart, this time after the flag is cleared.
        com.mbridge.msdk.video.bt.a.d.postEvent(41, null, EventBus.getDefault())
    }

    /**
     * Tag changes have no effect on this page.
     */
    override fun onTagChange(tag: String) {
    }

    /**
     * Registered in setupViews and unregistered in onDestroy, so it can only fire while the page
     * exists.
     */
    private val finishReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Other actions are ignored, and the activity finishes only when ItemTouchUIUtilImpl.isFinishingOrDestroyed returns false
            // for it.
            if (intent?.action == "finish_cool_font_detail_action") {
                val activity = this@ZalleRioDetailActivity
                if (!ItemTouchUIUtilImpl.isFinishingOrDestroyed(activity)) {
                    activity.finish()
                }
            }
        }
    }

    /**
     * The extra keys here must match those read in setupListeners; a null source ends up as an
     * empty string in the source field.
     */
    object DetailIntentBuilder {
        @JvmStatic
        fun createIntent(context: Context?, source: String?, zalleRioResource: ZalleRioResouce): Intent {
            return Intent(context, ZalleRioDetailActivity::class.java).apply {
                putExtra("key_resource", zalleRioResource)
                putExtra("key_source", source)
            }
        }
    }
}
