/*
 * Shows a preview of a user-built DIY keyboard theme and lets the user unlock it with a reward ad,
 * apply it, or close the page. onCreate wires clicks, trims the preview panel, observes the
 * CustomThemeViewModel fields through callback objects and starts loading the reward ad. The
 * unlock path is shared by onUnlockClick, KeyboardRewardListener and refreshAdState. The
 * waitingForLoad flag and loadJob decide whether a late ad load refreshes the unlock UI, and at
 * most one timeout coroutine runs at a time. An earned reward calls apply on the view model.
 */
package com.bralerix.tortaren

import app.ui.ActionClickListener
import ad.cache.AdSceneRegistry
import ad.manager.RewardTrackingListener
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.analytics2.ThemeManager
import app.anim.CfApplyBaEvent
import app.galvedex.GalveDexRewardManager
import app.theme.CustomThemeViewModel
import app.theme.PurchaseState
import app.tortaren.bind.BindObservesContinuation
import app.tortaren.bind.PreviewBackgroundCallback
import app.tortaren.bind.PreviewColorCallback
import app.tortaren.bind.PreviewTextColorCallback
import app.tortaren.bind.PreviewTypefaceCallback
import app.tortaren.bind.SaveActionCallback
import app.tortaren.bind.ThemeSaveResultCallback
import base.BindingActivity
import com.android.inputmethod.latin.setup.SetupKeyboardActivity
import com.ikeyboard.theme.silver.pink.minny.R
import com.ikeyboard.theme.silver.pink.minny.databinding.ActivityDiyThemeSaveBinding
import com.bralerix.manager.PermissionChecker
import com.bralerix.plugin.manager.App
import com.bralerix.ui.MultiActionThunk
import com.bralerix.ui.tryout.TryoutKeyboardActivity
import com.bralerix.utils.app.InputMethodUtils
import diy.event.DiyPageEnterEvent
import diy.event.DiyPageExitEvent
import diy.event.DiyPreviewEvent
import diy.event.DiyUnlockRewardEvent
import peltelix.ActionLambda
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.util3.launchSafely
import app.misc.StatusBarHelper
import theme.customize.KeyboardCustomPanel
import customtheme.CustomThemeInfo
import tracking2.createInstallBundle
import tracking2.logEvent

class DiyThemeSaveActivity : BindingActivity<ActivityDiyThemeSaveBinding>(), View.OnClickListener,
    KeyboardCustomPanel.PanelListener {
    companion object {
        const val INITIAL_VALUE = 0
    }

    /**
     * Assigned in onCreate; reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mPreviewHolder: KeyboardCustomPanel
    /**
     * Timeout coroutine started by onUnlockClick; cancelled by onAdLoaded when the ad arrives
     * while a click is waiting, and replaced only once it is null or no longer active.
     */
    private var loadJob: Job? = null
    /**
     * Registered during construction, because activity result launchers must be registered before
     * the activity reaches STARTED.
     */
    val themeLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ThemeSaveResultCallback(this, 0)::onActivityResult
        )
    /**
     * Used by the apply button when keyboard setup is still required; its result goes to a
     * ThemeSaveResultCallback built with 1.
     */
    private val setupLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ThemeSaveResultCallback(this, 1)::onActivityResult
        )

    /**
     * With true, a null applyResult gives an empty key and timestamp. If launchSetupIfNeeded
     * returns false the page just finishes; otherwise the tryout keyboard opens before finishing.
     * With false, the exit event is shown and the page finishes.
     */
    fun finishWithTryout(result: Boolean) {
        if (result) {
            val apply: CustomThemeInfo? = getViewModel().applyResult
            val key: String = apply?.key ?: ""
            val timestamp: String = if (apply != null) apply.theme.timeStamp.toString() else ""
            if (!InputMethodUtils.launchSetupIfNeeded(this, "diy", key, timestamp)) {
                finish()
                return
            }
            val tryoutIntent =
                TryoutKeyboardActivity.createIntentForKeyboard(this, "diy", apply, null)
            startActivity(tryoutIntent)
            finish()
        } else {
            DiyPageExitEvent.DETAIL_EXIT.show(this)
            finish()
        }
    }

    /**
     * Created lazily on first access, with the factory from MultiActionThunk; the cast throws
     * ClassCastException if invoke returns anything that is not a ViewModelProvider.Factory.
     */
    private val themeViewModel: CustomThemeViewModel by viewModels(
        factoryProducer = { MultiActionThunk(this, 7).invoke() as ViewModelProvider.Factory }
    )

    override fun createBinding(): ActivityDiyThemeSaveBinding {
        return ActivityDiyThemeSaveBinding.inflate(layoutInflater)
    }

    override fun setupStatusBar() {
        StatusBarHelper.applyStatusBarDefault(this)
    }

    fun getViewModel(): CustomThemeViewModel = themeViewModel

    /**
     * Idle state of the unlock area: spinner hidden, ad background and unlock text visible.
     */
    fun showAdView() {
        binding.loadingIV.visibility = View.GONE
        binding.bgAdView.visibility = View.VISIBLE
        binding.tvAdUnlock.visibility = View.VISIBLE
    }

    val keyboardListener = KeyboardRewardListener()

    /**
     * Inner class, so it can cancel this activity's loadJob and refresh its views.
     */
    inner class KeyboardRewardListener : RewardTrackingListener() {
        // Set while the unlock click is waiting for the reward ad to load
        override var waitingForLoad = false

        // Runs the super tracking first, then asks the view model to apply the theme.
        override fun onRewardEarned(oid: String) {
            super.onRewardEarned(oid)
            getViewModel().apply()
        }

        // Loads that arrive with no unlock click waiting are ignored. Otherwise the pending
        // timeout is cancelled and the loading state is cleared, but the ad is not shown until the
        // user clicks again.
        override fun onAdLoaded(oid: String) {
            if (!waitingForLoad) return
            loadJob?.cancel(null)
            refreshAdState()
            waitingForLoad = false
        }
    }

    /**
     * Loads the exit, apply-enter and apply events again on every resume, not only on first
     * creation.
     */
    override fun onResume() {
        super.onResume()
        DiyPageExitEvent.DETAIL_EXIT.load(this, null)
        DiyPageEnterEvent.APPLY_ENTER.load(this, null)
        CfApplyBaEvent.cfApplyBa.load(this, null)
    }

    /**
     * Acts only when status is PURCHASE; a null status also returns early, and nothing is logged
     * then. A loaded ad is shown at once. Otherwise the page marks itself waiting, starts a load,
     * shows the spinner and may start one timeout job.
     */
    fun onUnlockClick() {
        val v = getViewModel().status.value
        val target = v != PurchaseState.PURCHASE
        if (target) return
        if (DiyUnlockRewardEvent.UNLOCK_REWARD_ALT.isLoaded()) {
            keyboardListener.waitingForLoad = false
            DiyUnlockRewardEvent.UNLOCK_REWARD_ALT.show(this)
        } else {
            keyboardListener.waitingForLoad = true
            DiyUnlockRewardEvent.UNLOCK_REWARD_ALT.load(this, null)
            refreshAdState()
            if (GalveDexRewardManager.isTimeoutEnabled()) {
                val job = loadJob
                // Prevents stacking timeout coroutines when the user taps unlock repeatedly while
                // the ad is loading.
                if (job == null || !job.isActive) {
                    loadJob = lifecycleScope.launch(block = DiyThemeTimeoutCoroutine(this))
                }
            }
        }
        // Logged for every PURCHASE-state click, whether the ad was shown or a load was started.
        logEvent(
            "diy_finish_page",
            "unlock_click",
            createInstallBundle(
                App.context!!
            )
        )
    }

    /**
     * Empty bodies: this page takes no action on these panel events, and onCreate hides the blur,
     * opacity and text-color panels.
     */
    override fun onHideKeyboard() {

    }

    override fun onBlurChanged(blur: Float, animation: Boolean) {

    }

    override fun onOpacityChanged(opacity: Int) {

    }

    override fun onTextColorChanged(c: Int) {

    }

    // Shows the loading state while the reward ad is still loading, else the unlock button
    fun refreshAdState() {
        // Skips view changes once the page is finishing, for example when a load callback arrives
        // late.
        if (isFinishing) return
        val adStatus =
            AdSceneRegistry.findScene(DiyUnlockRewardEvent.UNLOCK_REWARD_ALT.oid)
        // A missing scene counts as not loading, so the unlock button is shown instead of the
        // spinner.
        val loading = adStatus?.isLoading == true
        if (loading) {
            binding.tvAdUnlock.visibility = View.GONE
            binding.bgAdView.visibility = View.VISIBLE
            binding.loadingIV.visibility = View.VISIBLE
        } else {
            showAdView()
        }
    }

    override fun getPageName(): String {
        return "DiyThemeSaveActivity"
    }

    override fun onDestroy() {
        // Paired with addListener in onCreate, so the shared reward event stops calling back into
        // a destroyed page.
        DiyUnlockRewardEvent.UNLOCK_REWARD_ALT.removeListener(keyboardListener)
        super.onDestroy()
    }

    /**
     * Does not call super, so the dispatcher callback added in onCreate is not run from this
     * method. purchaseEvent is reset only for a saved theme.
     */
    override fun onBackPressed() {
        if (getViewModel().theme?.isSaved == true) {
            getViewModel().purchaseEvent.value = false
        }
        this.finish()
    }

    /**
     * Dispatches by view id; unknown or null views do nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_diy_theme_save_close -> {
                val theme = getViewModel().theme
                // Both branches show the exit event and finish; the saved branch goes through
                // finishWithTryout(false).
                if (theme?.isSaved == true) {
                    finishWithTryout(false)
                } else {
                    DiyPageExitEvent.DETAIL_EXIT.show(this)
                    this.finish()
                }
            }
            // Tapping the preview and tapping the ad area both start the same unlock flow.
            R.id.theme_preview_layout -> {
                onUnlockClick()
            }
            R.id.bgAdView, R.id.tvAdUnlock -> {
                onUnlockClick()
            }
            R.id.tv_diy_theme_save_apply -> {
                // Setup is launched with a five-entry bundle marking the source as diy; Bundle(5)
                // only sizes the map for those entries.
                if (PermissionChecker.isSetupRequired(this)) {
                    val intentOptions: Bundle =
                        Bundle(5).apply {
                            putString("name", "diy")
                            putString("key", "diy")
                            putString("source", "diy")
                            putString("type", "diy")
                            putString("activate_source", "other")
                        }
                    val intent = Intent(this, SetupKeyboardActivity::class.java)
                    intent.putExtra("extra_bundle", intentOptions)
                    setupLauncher.launchSafely(intent)
                } else {
                    // The theme is applied and purchaseEvent set only when applyResult exists.
                    // apply_click is logged even when it is null.
                    val apply = getViewModel()
                    val result = apply.applyResult
                    if (result != null) {
                        ThemeManager.BelteTra.INSTANCE.applyTheme(result)
                        apply.purchaseEvent.value = true
                    }
                    logEvent(
                        "diy_finish_page",
                        "apply_click",
                        createInstallBundle(
                            App.context!!
                        )
                    )
                }
            }
        }
    }

    /**
     * Order matters: listeners and the preview panel need binding, observers need the view model,
     * and the reward listener is attached before the first ad load.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.ivDiyThemeSaveClose.setOnClickListener(this)
        binding.bgAdView.setOnClickListener(this)
        binding.tvAdUnlock.setOnClickListener(this)
        binding.tvDiyThemeSaveApply.setOnClickListener(this)
        binding.themePreviewLayout.setOnClickListener(this)
        mPreviewHolder = KeyboardCustomPanel(
            binding.themePreview.root,
            binding.fabKeyboardPreviewSwitch,
            this,
            ActionClickListener(this, 29)
        )
        // Only the preview stays visible; the editing panels are hidden on this page.
        mPreviewHolder.blurPanel.container.visibility = View.GONE
        mPreviewHolder.opacityPanel.container.visibility = View.GONE
        mPreviewHolder.textColorPanel.textColorLayout.visibility = View.GONE
        mPreviewHolder.buttonEffectPanel.container.visibility = View.GONE
        mPreviewHolder.soundPanel.soundLayout.visibility = View.GONE
        // Example: a 4px dimension gives key, icon and function containers 4px side margins, and
        // the outer edge of each icon group or the extra group gets 8px.
        val margin = resources.getDimensionPixelSize(R.dimen.custom_keyboard_key_margin)
        for (container in mPreviewHolder.keyContainers) {
            val params = container.layoutParams
            if (params is ViewGroup.MarginLayoutParams) {
                params.leftMargin = margin
                params.rightMargin = margin
            }
            // Assigning layoutParams again requests a layout pass, so the edited margins take
            // effect.
            container.layoutParams = params
        }
        for (container in mPreviewHolder.iconContainers) {
            container.setBackgroundColor(Color.TRANSPARENT)
            val params = container.layoutParams
            if (params is ViewGroup.MarginLayoutParams) {
                params.leftMargin = margin
                params.rightMargin = margin
            }
            container.layoutParams = params
        }
        val container = mPreviewHolder.functionView
        val params1 = container.layoutParams
        if (params1 is ViewGroup.MarginLayoutParams) {
            params1.leftMargin = margin
            params1.rightMargin = margin
        }
        container.layoutParams = params1
        // Only one side is doubled here: left for the first group, right for the second, bottom
        // for the extra group.
        for (container in mPreviewHolder.iconContainerGroup) {
            container.setBackgroundColor(Color.TRANSPARENT)
            val params = container.layoutParams
            if (params is ViewGroup.MarginLayoutParams) {
                params.leftMargin = margin * 2
            }
            container.layoutParams = params
        }
        for (container in mPreviewHolder.iconContainerGroupTwo) {
            container.setBackgroundColor(Color.TRANSPARENT)
            val params = container.layoutParams
            if (params is ViewGroup.MarginLayoutParams) {
                params.rightMargin = margin * 2
            }
            container.layoutParams = params
        }
        for (container in mPreviewHolder.extraGroup) {
            container.setBackgroundColor(Color.TRANSPARENT)
            val params = container.layoutParams
            if (params is ViewGroup.MarginLayoutParams) {
                params.bottomMargin = margin * 2
            }
            container.layoutParams = params
        }
        // LiveData observers tied to this activity: values arrive only while it is at least
        // STARTED, and the observers are removed on destroy.
        getViewModel().themeMissing.observe(
            this,
            ActionLambda(4)::invoke
        )
        getViewModel().status.observe(
            this,
            PreviewColorCallback(
                this,
                2
            )::invoke
        )
        getViewModel().background.observe(
            this,
            SaveActionCallback(
                this,
                0
            )::invoke
        )
        getViewModel().textColor.observe(
            this,
            PreviewColorCallback(
                this,
                0
            )::invoke
        )
        getViewModel().hintTextColor.observe(
            this,
            PreviewTextColorCallback(
                this,
                0
            )::invoke
        )
        getViewModel().keyBorderColor.observe(
            this,
            PreviewTypefaceCallback(
                this,
                0
            )::invoke
        )
        getViewModel().keyBorderBackground.observe(
            this,
            PreviewBackgroundCallback(
                this,
                0
            )::invoke
        )
        getViewModel().keyBackground.observe(
            this,
            SaveActionCallback(
                this,
                1
            )::invoke
        )
        getViewModel().keyDividerOpacity.observe(
            this,
            PreviewColorCallback(
                this,
                1
            )::invoke
        )
        getViewModel().functionKeyBackground.observe(
            this,
            PreviewTextColorCallback(
                this,
                1
            )::invoke
        )
        getViewModel().keyBorderOpacity.observe(
            this,
            PreviewTypefaceCallback(
                this,
                1
            )::invoke
        )
        getViewModel().spaceKeyBackground.observe(
            this,
            PreviewBackgroundCallback(
                this,
                1
            )::invoke
        )
        getViewModel().purchaseEventAlias.observe(
            this,
            SaveActionCallback(
                this,
                3
            )::invoke
        )
        // Runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch(block = BindObservesContinuation(2))
        // Shows the unlock ad in adContainer and the detail-enter event as the page opens.
        DiyPreviewEvent.UNLOCK.showIn(binding.adContainer, this)
        DiyPageEnterEvent.DETAIL_ENTER.show(this)
        // The listener starts with waitingForLoad false, so this first load's onAdLoaded changes
        // nothing until an unlock click is waiting.
        val rewardEvent = DiyUnlockRewardEvent.UNLOCK_REWARD_ALT
        rewardEvent.addListener(keyboardListener)
        rewardEvent.load(this, null)
        logEvent(
            "diy_finish_page",
            "show",
            createInstallBundle(App.context!!)
        )
        // Tied to this lifecycle owner, so the callback is removed automatically on destroy.
        onBackPressedDispatcher.addCallback(
            this,
            onBackPressed = SaveActionCallback(
                this,
                2
            )
        )
    }
}
