/*
 * Shows a finished DIY keyboard theme as a live keyboard preview and lets the user save it, or
 * unlock its locked parts through a rewarded ad. setupListeners takes the theme out of
 * ObjectCache, draws the preview and hands the theme to the shared unlock view model. The
 * observers set up in setupViews then swap the action button and the progress overlay as save, ad
 * and unlock state change. The ad listener's close callback and the activity-result launcher both
 * end in onUnlockResult, which updates the unlock items. Exits that carry unlocked types go
 * through sendFinishAndExit, which can broadcast the same finish action that finishReceiver
 * listens for.
 */
package com.quaberia.diy.theme.complete

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import ad.manager.AdCoverManager
import ad.manager.ShowTrackingListener
import base.BindingActivity
import app.media.ObjectCache
import com.ikeyboard.theme.silver.pink.minny.R
import com.quaberia.diy.theme.complete.model.DiyCompleteTheme
import com.quaberia.diy.theme.complete.model.DiyThemeState
import com.quaberia.diy.theme.receiver.DiyFinishReceiver
import com.bralerix.model.CustomTheme2
import com.bralerix.plugin.track.TrackSpec
import databinding.ActivityDiyCompleteBinding
import app.ui.util.ConsumableEvent
import app.ui.util.EventObserver
import app.util.ViewHelpers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import diy.event.DiyDetailEvent
import diy.event.DiyPageEnterEvent
import diy.event.DiyPageExitEvent
import diy.event.DiyPreviewEvent
import diy.event.DiyUnlockRewardEvent
import app.ad.callback.LoggingAdListener
import app.galvedex.GalveDexRewardManager
import app.theme.action.DiyTrackReporter
import app.util.AppUtils
import tracking2.UnlockType
import tracking2.copySpec
import app.diy.unlock.DiyThemeViewModel
import app.diy.unlock.DiyUnlockDialog
import app.diy.unlock.DiyUnlockSharedViewModel
import app.diy.unlock.ProgressCallback
import app.diy.unlock.ThemeCompleteListener
import app.diy.unlock.ThemeStateCallback
import app.task.TaskRunnable
import app.ui.ActionClickListener
import app.diy.unlock.setCurrentCustomTheme

/**
 * Diy 主题完成页
 */
class DiyThemeCompleteActivity : BindingActivity<ActivityDiyCompleteBinding>() {

    /**
     * Built through the application's AndroidViewModelFactory rather than the default factory; it
     * carries save, ad, unlock and lock-info state observed in setupViews.
     */
    val mainViewModel by viewModels<DiyThemeViewModel>(
        factoryProducer = {
            ViewModelProvider.AndroidViewModelFactory.getInstance(application)
        }
    )
    /**
     * Holds the unlock bookkeeping used across this class: lockedTypes, pendingUnlockItem,
     * hasUnlockPending, adType and the unlock item list.
     */
    val saveViewModel by viewModels<DiyUnlockSharedViewModel>()
    private val trackSpec = TrackSpec()

    var customTheme: CustomTheme2? = null
    var completeTheme: DiyCompleteTheme? = null
    /**
     * Registered in setupViews and unregistered in onDestroy, so it only reacts while the activity
     * exists.
     */
    private val unlockListener: ShowTrackingListener = object : ShowTrackingListener() {

        override fun onAdLoadError(oid: String, errorMsg: String) {
            LoggingAdListener.onAdLoadError(oid, errorMsg)
            // Loading is cleared and saveJob cancelled only if an unlock was waiting, but the
            // pending flag is reset in every case.
            if (saveViewModel.hasUnlockPending) {
                saveViewModel.clearLoading()
                saveJob?.cancel(null)
            }
            saveViewModel.hasUnlockPending = false
        }

        override fun onAdClosed(oid: String) {
            super.onAdClosed(oid)
            // The flag inherited from ShowTrackingListener decides whether the close counts as a
            // successful unlock.
            onUnlockResult(rewardEarned)
        }

        override fun onAdLoaded(oid: String) {
            // A load that arrives after the activity began finishing, or when no unlock is
            // pending, is ignored.
            if (!isFinishing && saveViewModel.hasUnlockPending) {
                saveJob?.cancel(null)
                DiyUnlockRewardEvent.UNLOCK_REWARD.track(this@DiyThemeCompleteActivity)
            }
        }
    }
    var saveJob: Job? = null
    var downloadDialog: DiyUnlockDialog? = null

    /**
     * LocalBroadcastManager.sendBroadcast is asynchronous, so when sendFinishAndExit here
     * broadcasts and then finishes, this receiver runs after finish() and the isFinishing guard
     * stops a second call.
     */
    private val finishReceiver = object : DiyFinishReceiver() {
        override fun onDiyFinish() {
            if (isFinishing) return
            finish()
        }
    }

    private val clickListener = View.OnClickListener {
        val current = binding ?: return@OnClickListener
        when (it) {
            current.ivBack -> {
                finish()
            }

            current.btnAction -> {
                if (saveViewModel.lockedTypes.isNotEmpty()) {
                    sendFinishAndExit()
                } else {
                    handleAdState(true)
                }
            }
        }
    }

    /**
     * Registered as a field because registerForActivityResult must run before the activity is
     * started; RESULT_OK counts as an unlock, any other code as a failure.
     */
    val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onUnlockResult(it.resultCode == RESULT_OK)
        }

    override fun createBinding(): ActivityDiyCompleteBinding {
        return ActivityDiyCompleteBinding.inflate(layoutInflater)
    }

    override fun setupViews() {
        // Must be matched by the unregister calls in onDestroy, or the listener and receiver
        // outlive the activity.
        DiyUnlockRewardEvent.UNLOCK_REWARD.register(unlockListener)
        val filter = IntentFilter()
        filter.addAction("action_finish_diy_event")
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, filter)

        binding!!.ivBack.setOnClickListener(ActionClickListener(this, 20))
        binding!!.btnAction.setOnClickListener(ActionClickListener(this, 20))
        // true shows the progress overlay, false hides it.
        mainViewModel.saveState.observe(this) {
            if (it) {
                ViewHelpers.show(binding!!.progressBar.root)
            } else {
                ViewHelpers.hide(binding!!.progressBar.root)
            }
        }

        // A failed save brings the action back with the error shown.
        mainViewModel.general.observe(this) { showSaveError() }
        mainViewModel.generalProgress.observe(this) { ProgressCallback(this).invoke(it) }
        // unlockState and adState share handleAdState: true opens the unlock dialog and asks for
        // an ad, false only swaps the button for the progress overlay.
        mainViewModel.unlockState.observe(this) {
            handleAdState(it)
        }

        mainViewModel.adState.observe(this) {
            handleAdState(it)
        }

        // observed only so that the source stays active
        mainViewModel.lockInfo.observe(this) { }
        mainViewModel.saveEvent.observe(this) {
            // The theme is saved: the action now applies it.
            saveViewModel.themeStateSource.value = DiyThemeState(DiyThemeState.STATE_APPLY)
            ThemeCompleteListener(this, 0).invoke(it)
        }
        mainViewModel.completeFlag.observe(this) { ThemeCompleteListener(this, 1).invoke(it) }

        // Only a true value is tracked; false is ignored.
        mainViewModel.themeState.observe(this) {
            if (it) {
                DiyPageExitEvent.APPLY_EXIT.track(this)
            }
        }

        // The theme's lock state sets the action button's label.
        saveViewModel.themeStateSource.observe(this) {
            ThemeStateCallback(this).invoke(it.type)
        }

        // Each consumed unlock-item event runs the dispatch and then restores the action button
        // and hides the progress overlay.
        saveViewModel.unlockItemSource.observe(this, EventObserver {
            app.util2.DispatchLambda(this, 24).invoke(it)
            ViewHelpers.show(binding!!.btnAction)
            ViewHelpers.hide(binding!!.progressBar.root)
        })
        // Any value, true or false, ends the screen through sendFinishAndExit.
        saveViewModel.purchaseSource.observe(this) {
            sendFinishAndExit()
        }

        saveViewModel.dismissSource.observe(this, EventObserver { shouldDismiss ->
            if (!shouldDismiss) return@EventObserver
            // Only a true dismiss event hides the overlay; the button stays as it is.
            ViewHelpers.hide(binding!!.progressBar.root)
        })

        // With at least one unlocked type the back press records and broadcasts them; otherwise it
        // simply closes.
        onBackPressedDispatcher.addCallback {
            if (saveViewModel.lockedTypes.isNotEmpty()) {
                sendFinishAndExit()
            } else {
                finish()
            }
        }

        // Launched in lifecycleScope, so the fetch is cancelled if the activity is destroyed
        // first.
        lifecycleScope.launch {
            GalveDexRewardManager.fetchRewardConfigSilently()
        }

        // While an ad cover is shown the ad container is hidden, and it is shown again when the
        // cover goes; binding is null-checked because these callbacks can arrive when no binding
        // exists.
        AdCoverManager.addCover(this, object : AdCoverManager.CoverAdapter() {
            override fun onShow() {
                val current = binding
                if (current != null) {
                    ViewHelpers.hide(current.adContainer)
                }
            }

            override fun onHide() {
                val current = binding
                if (current != null) {
                    ViewHelpers.show(current.adContainer)
                }
            }
        })
    }

    override fun setupListeners() {
        // If nothing of this type is cached, the cast yields null: the preview is skipped and an
        // empty unlock list is published below.
        completeTheme = ObjectCache.take("key_custom_theme", false) as DiyCompleteTheme?
        customTheme = completeTheme?.theme
        trackSpec.copySpec(completeTheme?.track)
        DiyPageEnterEvent.DETAIL_ENTER.track(this)
        customTheme?.let {
            @Suppress("KotlinConstantConditions")
            val bitmap = if (completeTheme?.adjustImageBitmap != null)
                completeTheme?.adjustImageBitmap else {
                completeTheme?.imageBitmap
            }
            binding!!.keyboardView.type = 1
            binding!!.keyboardView.setKbBackground(bitmap)
            binding!!.keyboardView.setKbTextColor(it)
            binding!!.keyboardView.setKbTextFont(it)
        }

        val progressBar = binding!!.progressBar
        progressBar.tvMessage.text = getString(R.string.diy_save_theme_progress_text)
        // The progress overlay starts hidden; handleAdState and the save observer show it later.
        ViewHelpers.hide(progressBar.root)

        val viewModel = saveViewModel
        val context = applicationContext
        val current = completeTheme
        // Assigned before the null checks, so the view model also sees a null theme.
        viewModel.currentTheme = current
        val unlockItems = viewModel.unlockItemsLiveData
        // An empty list is published so observers of the unlock items still get a value when there
        // is no theme.
        if (current == null) {
            unlockItems.value = emptyList()
            return
        }
        val theme = current.theme
        if (theme == null) {
            unlockItems.value = emptyList()
            return
        }
        // Runs in viewModelScope, so the theme setup is tied to the view model's life rather than
        // this activity's.
        viewModel.viewModelScope.launch {
            viewModel.setCurrentCustomTheme(context, theme, current)
        }
    }

    override fun onDestroy() {
        DiyUnlockRewardEvent.UNLOCK_REWARD.unregister(unlockListener)
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(finishReceiver)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Border style is applied on each resume, not once in setupListeners.
        val keyboardView = binding!!.keyboardView
        customTheme?.let {
            keyboardView.setKeyBorderStyle(it)
        }
        val adContainer = binding!!.adContainer
        // The ad and page events are attached again on every resume.
        DiyDetailEvent.DETAIL.run {
            showIn(adContainer, this@DiyThemeCompleteActivity)
            attach(this@DiyThemeCompleteActivity, null)
        }
        DiyUnlockRewardEvent.UNLOCK_REWARD.attach(this, null)
        DiyPreviewEvent.UNLOCK_ALT.attach(this, null)
        DiyPageEnterEvent.APPLY_ENTER.attach(this, null)
        DiyPageExitEvent.APPLY_EXIT.attach(this, null)
        DiyPageEnterEvent.DETAIL_ENTER.attach(this, null)
    }

    fun sendFinishAndExit() {
        val lockedTypes = saveViewModel.lockedTypes
        // The reporter's selected types are replaced, not merged, and only when something was
        // unlocked.
        if (lockedTypes.isNotEmpty()) {
            val selectedTypes = DiyTrackReporter.selectedTypes
            selectedTypes.clear()
            selectedTypes.addAll(lockedTypes)
        }
        // The finish broadcast goes out only when lockInfo holds a value; finish() runs either
        // way.
        if (mainViewModel.lockInfo.value != null) {
            val intent = Intent("action_finish_diy_event")
            LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
        }
        finish()
    }

    fun showSaveError() {
        // The label shows "save" if any type was unlocked and "unlock" otherwise.
        saveViewModel.loadingLiveData.value = true
        AppUtils.showToast(this, R.string.error_custom_theme_save)
        val current = binding ?: return
        val buttonText = if (saveViewModel.lockedTypes.isNotEmpty()) {
            getString(R.string.custom_save)
        } else {
            getString(R.string.unlock)
        }
        ViewHelpers.hide(current.progressBar.root)
        current.btnAction.text = buttonText
        ViewHelpers.show(current.btnAction)
    }

    /** Sets the action button's label again from the current theme state. */
    fun updateState() {
        saveViewModel.themeStateSource.value?.let { ThemeStateCallback(this).invoke(it.type) }
    }

    /**
     * Clears the pending flag first, so later ad callbacks no longer act on this unlock. Example:
     * pending item of type 3 and state true adds "3" to lockedTypes and marks every type-3 item
     * unlocked and not loading. If the list then has 4 items and countUnlocked() returns 4, a
     * dismiss event is sent. The unlockPairEvent (type, state) is emitted for success and failure
     * alike.
     */
    fun onUnlockResult(state: Boolean) {
        saveViewModel.hasUnlockPending = false
        val viewModel = saveViewModel
        viewModel.pendingUnlockItem?.let {
            if (state) {
                viewModel.lockedTypes.add(it.type.toString())
                DiyTrackReporter.reportUnlock(viewModel.adType)
            }
            val current = viewModel.pendingUnlockItem
            val unlockItems = viewModel.unlockItemsLiveData
            if (current != null) {
                val type = current.type
                unlockItems.value?.forEach { unlockItem ->
                    if (unlockItem.type == type) {
                        unlockItem.hasUnlocked = state
                        unlockItem.hasLoading = false
                    }
                }
            }
            val items = unlockItems.value
            if (items != null && items.size == viewModel.countUnlocked()) {
                viewModel.dismissEvent.value = ConsumableEvent(true)
            }
        }
        saveViewModel.pendingUnlockItem?.let {
            saveViewModel.unlockPairEvent.value = ConsumableEvent(Pair(it.type, state))
        }
    }

    fun handleAdState(state: Boolean) {
        // adType is set to AD on every call, whatever the state.
        saveViewModel.adType = UnlockType.AD
        if (state) {
            // Avoids stacking a second dialog while one is still showing.
            if (downloadDialog?.isDialogShowing != true) {
                val arguments = Bundle().apply {
                    putInt("key_type", 1)
                }
                val dialog = DiyUnlockDialog()
                dialog.arguments = arguments
                downloadDialog = dialog
                dialog.showSafely(supportFragmentManager, "DownloadDialog")
            }

            saveViewModel.showAdEvent.value = ConsumableEvent(true)
        }

        // Runs for both true and false: the button is replaced by the progress overlay until an
        // unlock-item event or a save error brings it back.
        ViewHelpers.hide(binding!!.btnAction)
        ViewHelpers.show(binding!!.progressBar.root)
        // Posts on the same view run in order, so hasUnlockPending is set before
        // TaskRunnable(this, 11) runs.
        binding?.keyboardView?.post {
            saveViewModel.hasUnlockPending = true
            DiyUnlockRewardEvent.UNLOCK_REWARD.attach(this, null)
        }
        binding?.keyboardView?.post(TaskRunnable(this, 11))
    }
}
