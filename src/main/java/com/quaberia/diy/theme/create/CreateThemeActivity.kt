/*
 * Runs a tabbed keyboard-theme editor: a ViewPager2 of pick pages with a linked TabLayout, plus an
 * optional preview fragment shown over the pages. Each pick callback writes the choice into the
 * shared CreateThemeViewModel (theme, lockGroup, hasChanges), then checks whether that tab now
 * holds a non-default value. When the check differs from selectionStates, it updates the tab icon
 * and restyles the save button. Tab icon updates need tabMediator and pageAdapter, both built in
 * setupListeners, which also resets DiyTrackReporter and registers the finish receiver that
 * onDestroy unregisters. goToCompleteScreen passes the assembled theme on through ObjectCache, and
 * tryExit chooses between hiding the preview, confirming a discard, or finishing.
 */
package com.quaberia.diy.theme.create

import actions.EventAction
import app.ui.StoreAction
import diy.event.DiyDetailEvent
import diy.event.DiyPageEnterEvent
import diy.event.DiyPageExitEvent
import diy.event.DiyPreviewEvent
import diy.event.DiyUnlockRewardEvent
import app.diy.ai.DiyAiStyle
import app.diy.ai.DiyAiUnlockNab
import app.diy.ai.DiyAiUnlockRw
import theme.ai.dialog.AiUnlockAgainDialogFragment
import app.diy.DiyAiHelper
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import base.BindingActivity
import app.media.ObjectCache
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ikeyboard.theme.silver.pink.minny.R
import com.kika.kikaguide.moduleBussiness.Lock
import com.quaberia.diy.theme.complete.DiyThemeCompleteActivity
import com.quaberia.diy.theme.receiver.DiyFinishReceiver
import com.quaberia.diy.theme.res.bg.model.BackgroundCurrentThemeItem
import com.quaberia.diy.theme.res.bg.model.DiyBgSelectItem
import com.quaberia.diy.theme.res.button.model.ButtonInfo
import com.quaberia.diy.theme.res.button.model.DiyButtonItem
import com.quaberia.diy.theme.res.effect.ButtonEffectItem
import com.quaberia.diy.theme.res.font.model.DiyFontInfoItem
import com.quaberia.diy.theme.res.sound.model.DiySoundItem
import com.bralerix.plugin.ad.AdContainerView
import com.bralerix.plugin.track.TrackSpec
import com.bralerix.ui.MultiActionThunk
import com.bralerix.ui.weiget.FakeStatusBarView
import rc.CreateThemeCallback
import rc.CreateThemeViewModel
import rc.TabConfigurator
import rc.ThemePagerAdapter
import databinding.ActivityCreateThemeBinding
import app.dialog3.GeneralDialog
import app.util2.DispatchLambda
import app.theme.action.DiyTrackReporter
import app.theme.action.TabSaveTrackAction
import app.theme.action.ThemeTabTrackAction
import app.theme.action.UnlockTrackAction
import factory.FactoryProducer
import britenix.db.ProviderFunction
import app.dispatch.SwitchLambda
import diy.res.DiyResListener
import navigation.ThemeNavigator
import parallax.theme.DiyPreviewFragment
import app.sound.ThemeSoundManager
import tracking2.copySpec
import tracking2.getTrackSpecFromIntent
import tracking2.putTrackSpec
import tracking2.reportEvent
import tracking2.toBundle
import app.util.AppUtils
import app.ui.util.EventObserver
import app.ui.base.setDebouncedClickListener

class CreateThemeActivity : BindingActivity<ActivityCreateThemeBinding>(), DiyResListener,
    CreateThemeCallback {

    /**
     * Obtained through viewModels, so the same instance outlives configuration changes; every
     * method reaches it through getThemeViewModel.
     */
    val viewModel by viewModels<CreateThemeViewModel>(factoryProducer = FactoryProducer(this, 2))
    /**
     * Created once per activity with an empty arguments bundle; showPreview adds it into
     * flPreviewContent on first use and later only shows or hides it.
     */
    val previewFragment = DiyPreviewFragment().apply { arguments = Bundle() }
    /**
     * Set in setupListeners; onCancel and refreshNextButton check isInitialized so pick callbacks
     * that arrive earlier return instead of throwing.
     */
    lateinit var pageAdapter: ThemePagerAdapter
    /**
     * Filled by copying the intent's spec in setupListeners and later handed to the completion
     * screen with the theme.
     */
    val track = TrackSpec()
    /**
     * Stays null until setupListeners, and every setTabIconState call is wrapped in
     * tabMediator?.run, so icon updates are skipped before then.
     */
    var tabMediator: TabConfigurator? = null

    /**
     * A null item leaves the theme untouched but still re-evaluates the tab, and a missing lock
     * becomes Lock(0). The tab counts as done only while the theme's effect is not the default
     * style. For example, picking the default effect after a custom one turns the state from true
     * to false and reverts the icon.
     */
    override fun onEffectSelected(item: ButtonEffectItem?) {
        val vm = getThemeViewModel()
        if (item != null) {
            vm.theme.setButtonEffect(item)
            vm.lockGroup.effectLock = item.lock ?: Lock(0)
            vm.buttonEffectChanged.value = true
            vm.hasChanges = true
            vm.notifyThemeChanged()
        }
        binding?.let {
            // A missing map entry counts as not selected.
            val effectSelected = getThemeViewModel().selectionStates[TAB_BUTTON_EFFECT] ?: false
            val effectComplete = !getThemeViewModel().theme.hasDefaultButtonEffectStyle()
            // Acts only on a change, so repeated picks of the same kind cause no icon or
            // save-button work.
            if (effectSelected != effectComplete) {
                getThemeViewModel().selectionStates[TAB_BUTTON_EFFECT] = effectComplete
                tabMediator?.run { TabConfigurator.setTabIconState(TAB_BUTTON_EFFECT, it.tabLayout, effectComplete) }
                refreshNextButton()
            }
        }
    }

    /**
     * A null item, or one without buttonInfo, falls back to ButtonInfo.getDefault(). The border
     * style is 0 for the flat id, 1 for the normal id and 2 for anything else.
     */
    override fun onButtonSelected(item: DiyButtonItem?) {
        val vm = getThemeViewModel()
        val theme = vm.theme
        theme.isSaved = false
        val buttonInfo = if (item?.buttonInfo == null) ButtonInfo.getDefault() else item.buttonInfo
        val borderStyle = when {
            ButtonInfo.getFlat().id == buttonInfo?.id -> 0
            ButtonInfo.getNormal().id == buttonInfo?.id -> 1
            else -> 2
        }
        val newOldStyle = buttonInfo?.isOldStyle ?: false
        val currentOldStyle = theme.buttonInfo?.isOldStyle ?: false
        // Opacity changes only when the old-style flag flips. Moving from a non-old to an old
        // style gives 48, the reverse gives 255, and staying on the same kind keeps the current
        // value. Example: the current style is old with opacity 48 and a non-old button is picked,
        // so opacity becomes 255.
        theme.keyBorderOpacity = if (newOldStyle && !currentOldStyle) {
            48
        } else if (!newOldStyle && currentOldStyle) {
            255
        } else {
            theme.keyBorderOpacity
        }
        theme.setKeyBorderStyle(borderStyle, buttonInfo)
        // With no item the thumbnail URL becomes an empty string rather than null.
        vm.completeTheme.buttonThumbUrl = item?.thumbUrl ?: ""
        vm.lockGroup.buttonLock = item?.lock ?: Lock(0)
        vm.fontChangedState.value = true
        vm.hasChanges = true
        vm.notifyThemeChanged()

        // The theme changes above are applied even without a binding; only the tab state below
        // needs the views.
        val currentBinding = binding ?: return
        // Unlike the other tabs, this one is only ever set to true and never cleared. An item
        // without buttonInfo does not mark it.
        if (getThemeViewModel().selectionStates[TAB_BUTTON] != true && item?.buttonInfo != null) {
            getThemeViewModel().selectionStates[TAB_BUTTON] = true
            tabMediator?.run { TabConfigurator.setTabIconState(TAB_BUTTON, currentBinding.tabLayout, true) }
            refreshNextButton()
        }
    }

    /**
     * Bound to llNext in setupViews. On the last page it jumps to the first tab whose state is not
     * true, or opens the completion screen when every tab is done. On any other page it reports
     * the tab and moves one page on. Example: with five pages, standing on page 4 and states
     * {0:true, 1:true, 2:false}, it moves to page 2.
     */
    override fun onCancel() {
        val binding = binding ?: return
        // Guards against running before setupListeners built the adapter, or with no pages.
        if (!this::pageAdapter.isInitialized || pageAdapter.itemCount <= 0) return
        if (binding.viewPager.currentItem == pageAdapter.itemCount - 1) {
            // A missing entry in selectionStates counts as incomplete; -1 means every page index
            // is marked true.
            val incompleteTabIndex = getThemeViewModel().run {
                (0 until pageAdapter.itemCount).firstOrNull { selectionStates[it] != true } ?: -1
            }
            if (incompleteTabIndex != -1) {
                val currentTab = getThemeViewModel().pageIndex
                val spec = DiyTrackReporter.createSpec()
                DiyTrackReporter.fillAllExtras(spec, ThemeTabTrackAction(currentTab, spec))
                // If the only incomplete tab is the current page, the pager stays put, but the tab
                // event above is still reported.
                if (incompleteTabIndex != binding.viewPager.currentItem) {
                    binding.viewPager.currentItem = incompleteTabIndex
                }
            } else {
                goToCompleteScreen(true)
            }
        } else {
            val currentTab = getThemeViewModel().pageIndex
            val spec = DiyTrackReporter.createSpec()
            DiyTrackReporter.fillAllExtras(spec, ThemeTabTrackAction(currentTab, spec))

            val nextTabIndex = binding.viewPager.currentItem + 1
            if (nextTabIndex < pageAdapter.itemCount) {
                binding.viewPager.currentItem = nextTabIndex
            }
        }
    }

    override fun onLoadMore() {
        // Only closes the preview while its container is showing; otherwise it does nothing.
        if (binding?.flPreviewContent?.visibility == View.VISIBLE) {
            hidePreview()
        }
    }

    override fun onRefresh() {
        // Nothing happens while DiyAiHelper holds no item. Only the URL goes into the dialog's
        // bundle; the item object itself is put into ObjectCache under "generateItem".
        val data = DiyAiHelper.aiItemAlias.value
        if (data != null) {
            val dialogFragment: AiUnlockAgainDialogFragment = AiUnlockAgainDialogFragment()
            val args = Bundle()
            args.putString("download_url", data.originalUrl)
            ObjectCache.cache.put("generateItem", data)
            dialogFragment.arguments = args
            // showSafely is used with the "aiAgain" tag rather than a plain show.
            dialogFragment.showSafely(supportFragmentManager, "aiAgain")
        }
    }

    override fun onBgSelected(item: DiyBgSelectItem) {
        val vm = getThemeViewModel()
        // The view model receives the URI, download URL, preview flag and lock in one call; the
        // true argument is passed as is.
        vm.setBgImageUri(item.uri, item.downloadUrl, true, item.hasPreview, item.lock)
        vm.completeTheme.apply {
            hasCustomBackground = item.hasCustomBackground
            isCurrentTheme = item.isCurrentTheme
            isAiTheme = item.isAiTheme
        }
        // Only items with a preview mark the background tab ready here; markBackgroundReady still
        // requires an original image path.
        if (item.hasPreview) {
            markBackgroundReady()
        }
    }

    override fun onDone() {
        // Passing false skips the back-press tracking that tryExit does on a clean exit.
        tryExit(false)
    }

    /**
     * Only an item with a non-null sound changes the theme, sets the sound lock and plays the
     * sound at once. The tab is re-evaluated either way.
     */
    override fun onSoundSelected(item: DiySoundItem?) {
        val vm = getThemeViewModel()
        if (item != null) {
            val sound = item.sound
            if (sound != null) {
                vm.theme.setSound(sound)
                vm.lockGroup.soundLock = item.lock
                ThemeSoundManager.getInstance().play(sound)
                vm.hasChanges = true
                vm.notifyThemeChanged()
            }
        }

        binding?.let {
            val soundSelected = getThemeViewModel().selectionStates[TAB_SOUND] ?: false
            val selectedSound = item?.sound
            // && binds tighter than ||, so the tab is done unless there is no sound or the sound
            // is type 1 named "Sound Off". Picking that entry sets the state back to false.
            val hasSelection = !(selectedSound == null ||
                    selectedSound.type == 1 && selectedSound.name == "Sound Off")
            if (soundSelected != hasSelection) {
                getThemeViewModel().selectionStates[TAB_SOUND] = hasSelection
                tabMediator?.run { TabConfigurator.setTabIconState(TAB_SOUND, it.tabLayout, hasSelection) }
                refreshNextButton()
            }
        }
    }

    /**
     * Sets the background tab to true at most once and never clears it. It returns early while the
     * theme has no originalImagePath. It is called by onBgSelected for preview items and on every
     * page change away from the background tab.
     */
    fun markBackgroundReady() {
        binding?.let {
            if (getThemeViewModel().selectionStates[TAB_BACKGROUND] != true) {
                if (getThemeViewModel().theme.originalImagePath.isNullOrEmpty()) return
                getThemeViewModel().selectionStates[TAB_BACKGROUND] = true
                tabMediator?.run { TabConfigurator.setTabIconState(TAB_BACKGROUND, it.tabLayout, true) }
                refreshNextButton()
            }
        }
    }

    override fun onFontSelected(item: DiyFontInfoItem?) {
        // The view model applies the font; the tab counts as done only while the theme's font is
        // not the default style.
        getThemeViewModel().setFontItem(item, true)
        binding?.let {
            val fontSelected = getThemeViewModel().selectionStates[TAB_FONT] ?: false
            val fontComplete = !getThemeViewModel().theme.hasDefaultFontStyle()
            if (fontSelected != fontComplete) {
                getThemeViewModel().selectionStates[TAB_FONT] = fontComplete
                tabMediator?.run { TabConfigurator.setTabIconState(TAB_FONT, it.tabLayout, fontComplete) }
                refreshNextButton()
            }
        }
    }

    override fun onPrimaryAction() {
        ThemeNavigator.navigate(this)
    }

    /**
     * Inflates the layout and resolves each required child by hand. missingId always holds the id
     * currently being looked up, so when a lookup fails and leaves run, the exception names that
     * view. statusView must exist even though it is not passed to the binding.
     */
    override fun createBinding(): ActivityCreateThemeBinding {
        val view = layoutInflater.inflate(R.layout.activity_create_theme, null, false)
        // Id of the view being looked up; reported if it is missing
        var missingId = R.id.adContainer
        run {
            val adContainer = ViewBindings.findChildViewById<AdContainerView>(view, missingId) ?: return@run
            missingId = R.id.flPreviewContent
            val flPreviewContent = ViewBindings.findChildViewById<FrameLayout>(view, missingId) ?: return@run
            missingId = R.id.ivBack
            val ivBack = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@run
            missingId = R.id.ivPreview
            val ivPreview = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@run
            missingId = R.id.llAction
            val llAction = ViewBindings.findChildViewById<LinearLayoutCompat>(view, missingId) ?: return@run
            missingId = R.id.llNext
            val llNext = ViewBindings.findChildViewById<LinearLayoutCompat>(view, missingId) ?: return@run
            missingId = R.id.llToolbar
            val llToolbar = ViewBindings.findChildViewById<FrameLayout>(view, missingId) ?: return@run
            missingId = R.id.statusView
            ViewBindings.findChildViewById<FakeStatusBarView>(view, missingId) ?: return@run
            missingId = R.id.tabLayout
            val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, missingId) ?: return@run
            missingId = R.id.tvSave
            val tvSave = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            missingId = R.id.viewPager
            val viewPager = ViewBindings.findChildViewById<ViewPager2>(view, missingId) ?: return@run
            return ActivityCreateThemeBinding(
                view as ConstraintLayout, adContainer, flPreviewContent, ivBack, ivPreview,
                llAction, llNext, llToolbar, tabLayout, tvSave, viewPager
            )
        }
        // Reached only when one of the lookups above returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Observes the view model's event stream and the AI helper's progress and error LiveData with
     * this activity as lifecycle owner. It then wires the toolbar buttons; binding!! assumes
     * createBinding has already run.
     */
    override fun setupViews() {
        getThemeViewModel().run {
            eventData.observe(this@CreateThemeActivity, EventObserver(EventAction(this@CreateThemeActivity, 22)))
        }
        DiyAiHelper.progressVisibleAlias.observe(this, SwitchLambda(this, 22)::invoke)

        DiyAiHelper.errorVisible.observe(this, DispatchLambda(this, 27)::invoke)

        binding!!.ivBack.setOnClickListener {
            onBackPressed()
        }
        // llNext advances through the tabs by way of onCancel, while tvSave below goes straight to
        // the completion screen whatever the tab states.
        binding!!.llNext.setOnClickListener {
            onCancel()
        }
        binding!!.tvSave.setDebouncedClickListener {
            goToCompleteScreen(true)
        }
        binding!!.ivPreview.setDebouncedClickListener {
            showPreview()
        }
        // System back and ivBack's onBackPressed() run tryExit.
        onBackPressedDispatcher.addCallback(this) {
            tryExit(true)
        }
    }

    /**
     * Registered in setupListeners for the local "action_finish_diy_event" broadcast. The
     * isFinishing check keeps a second broadcast from calling finish again.
     */
    val finishReceiver = object : DiyFinishReceiver() {
        override fun onDiyFinish() {
            if (isFinishing) return
            finish()
        }
    }

    /**
     * For the selected page it stores the index in pageIndex, then marks only that tab's custom
     * view as selected with its indicator visible. If the preview is showing, it re-applies the
     * preview's layout, reports a page-show event, and marks the background tab ready whenever the
     * page is not the background one.
     */
    val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            val vm = getThemeViewModel()
            // pageAdapter is lateinit, so reading it here throws if a page change arrives before
            // setupListeners assigns it.
            checkNotNull(pageAdapter)
            vm.pageIndex = position
            if (tabMediator != null) {
                val tabsLayout = binding!!.tabLayout
                for (i in 0 until tabsLayout.tabCount) {
                    val tab = tabsLayout.getTabAt(i)
                    val customView = tab?.customView
                    // Tabs without a custom view are skipped, and missing indicator or logo views
                    // are tolerated through safe calls.
                    if (customView != null) {
                        val indicator = customView.findViewById<View>(R.id.indicator)
                        val logo = customView.findViewById<AppCompatImageView>(R.id.ivCompat)
                        if (i == position) {
                            indicator?.visibility = View.VISIBLE
                            logo?.isSelected = true
                        } else {
                            indicator?.visibility = View.GONE
                            logo?.isSelected = false
                        }
                    }
                }
            }
            binding!!.let { vb ->
                if (vb.flPreviewContent.isShown && previewFragment.isAdded) {
                    previewFragment.applyLayoutForMode()
                }
            }

            // 埋点: each tab's show event is reported once
            val currentTab = getThemeViewModel().pageIndex
            // The tab index is stored as a string in unlockedTypes, which setupListeners clears,
            // so each tab reports again after the activity is reopened. Unknown indexes are
            // reported as "background".
            if (!DiyTrackReporter.unlockedTypes.contains(currentTab.toString())) {
                DiyTrackReporter.createSpec().apply {
                    putExtra(
                        "tab", when (currentTab) {
                            TAB_BACKGROUND -> "background"
                            TAB_BUTTON -> "button_background"
                            TAB_SOUND -> "sound"
                            TAB_FONT -> "font"
                            TAB_BUTTON_EFFECT -> "special_effect"
                            else -> "background"
                        }
                    )
                    putExtra("test_group", DiyTrackReporter.titleText)
                }.let {
                    reportEvent(17, "diy_theme_page", "show", it.toBundle())
                }
                DiyTrackReporter.unlockedTypes.add(currentTab.toString())
            }

            // Moving off the background tab can complete it, as long as the theme already has an
            // original image path.
            if (position != TAB_BACKGROUND) {
                markBackgroundReady()
            }
        }
    }

    override fun setupListeners() {
        // A missing spec in the intent gives a fresh TrackSpec, so track is never left unset.
        val trackSpec = getTrackSpecFromIntent(intent).let { if (it == null) TrackSpec() else it }
        track.copySpec(trackSpec)

        DiyPageEnterEvent.PAGE_ENTER.show(this)

        // DiyTrackReporter keeps its state outside this activity, so every field and collection is
        // reset here before this session's values are written.
        DiyTrackReporter.backgroundTitle = ""
        DiyTrackReporter.buttonTitle = "button_default1"
        DiyTrackReporter.effectTitle = "animation_default"
        DiyTrackReporter.soundTitle = "sound_off"
        DiyTrackReporter.pageName = ""
        DiyTrackReporter.titleText = ""
        DiyTrackReporter.count = 0
        DiyTrackReporter.reportEvents.clear()
        DiyTrackReporter.unlockedTypes.clear()
        DiyTrackReporter.selectedTypes.clear()

        DiyTrackReporter.pageName = track.pageName

        track.getExtra("source")
        DiyTrackReporter.titleText = track.getExtra("test_group")

        pageAdapter = ThemePagerAdapter(this, this)
        // Starter.createIntent puts false for this extra, so this branch needs an intent that sets
        // it to true and a track with a non-empty title and key.
        if (intent.getBooleanExtra(USER_CURRENT_THEME, false) && track.title.isNotEmpty() && track.key.isNotEmpty()) {
            pageAdapter.currentTheme = BackgroundCurrentThemeItem(
                "kbtheme_" + track.title,
                track.key
            )
        }

        binding!!.run {
            viewPager.adapter = pageAdapter
            viewPager.registerOnPageChangeCallback(pageChangeCallback)
            // Keeps one page on each side of the current one alive.
            viewPager.offscreenPageLimit = 1

            val tabConfigurator = TabConfigurator(this@CreateThemeActivity, tabLayout)
            tabMediator = tabConfigurator
            // The adapter must be set before attach, which throws when the ViewPager2 has no
            // adapter. TabConfigurator serves as both the tab configuration strategy and
            // tabMediator.
            TabLayoutMediator(tabLayout, viewPager, tabConfigurator).attach()
        }

        val filter = IntentFilter()
        filter.addAction("action_finish_diy_event")
        // LocalBroadcastManager.getInstance returns one shared instance, so onDestroy can
        // unregister using applicationContext.
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, filter)
    }

    /**
     * Checks in order: a visible preview is only hidden, unsaved changes open the confirm dialog,
     * and otherwise the page exits. A clean back press also reports the store tracking action
     * before the exit event and finish.
     */
    fun tryExit(isBackPress: Boolean) {
        if (previewFragment.isVisible) {
            hidePreview()
        } else if (getThemeViewModel().hasChanges) {
            // GeneralDialog is set up through its setters before create(); its callbacks are
            // assigned as objects, not lambdas.
            GeneralDialog.setContent(getString(R.string.diy_exit_create_theme_text))
            GeneralDialog.setNegative(getString(R.string.diy_exit_create_theme_negative))
            GeneralDialog.negativeCallback = MultiActionThunk(this, 6)
            GeneralDialog.setPositive(getString(R.string.diy_exit_create_theme_positive))
            GeneralDialog.setPositiveColor(R.color.diy_permission_positive_color)
            GeneralDialog.positiveCallback = ProviderFunction(3)
            GeneralDialog.create()
                .showSafely(supportFragmentManager, "ExitDialog")
        } else {
            if (isBackPress) {
                DiyTrackReporter.fillAllExtras(
                    DiyTrackReporter.createSpec(), StoreAction(2)::invoke
                )
            }
            DiyPageExitEvent.PAGE_EXIT.show(this)
            finish()
        }
    }

    override fun onDestroy() {
        // Unregisters the receiver registered in setupListeners and clears the AI helper's state
        // before the base class tears down.
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(finishReceiver)
        DiyAiHelper.reset()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume: SET is attached to adContainer, and each event object is preloaded
        // again.
        binding!!.let {
            DiyPreviewEvent.SET.apply {
                attach(it.adContainer, this@CreateThemeActivity)
                preload(this@CreateThemeActivity, null)
            }
            DiyPreviewEvent.PREVIEW.preload(this@CreateThemeActivity, null)
            DiyDetailEvent.DETAIL.preload(this@CreateThemeActivity, null)
            DiyUnlockRewardEvent.UNLOCK_REWARD.preload(this@CreateThemeActivity, null)
            DiyPageEnterEvent.PAGE_ENTER.preload(this@CreateThemeActivity, null)
            DiyPageExitEvent.PAGE_EXIT.preload(this@CreateThemeActivity, null)
            DiyPageEnterEvent.DETAIL_ENTER.preload(this@CreateThemeActivity, null)
            DiyAiUnlockNab.unlockNab.preload(this@CreateThemeActivity, null)
            DiyAiUnlockRw.unlockRw.preload(this@CreateThemeActivity, null)
            DiyAiStyle.style.preload(this@CreateThemeActivity, null)
        }
    }

    fun getThemeViewModel(): CreateThemeViewModel {
        return viewModel
    }

    /**
     * Copies the theme, track, both bitmaps and lockGroup into completeTheme. The object goes
     * through ObjectCache under "key_custom_theme" rather than the intent, and this activity stays
     * open. isTrack chooses tab-save tracking for the current tab, or unlock tracking with tab and
     * category.
     */
    fun goToCompleteScreen(isTrack: Boolean) {
        val vm = getThemeViewModel()
        val themeTrack = track
        val theme = vm.theme
        val ct = vm.completeTheme.apply {
            this.theme = theme
            track = themeTrack
            imageBitmap = vm.originalBitmap
            adjustImageBitmap = vm.blurredBitmap
            lockGroup = vm.lockGroup
        }
        val intent = Intent(this, DiyThemeCompleteActivity::class.java)
        ObjectCache.cache.put("key_custom_theme", ct)
        AppUtils.startActivitySafely(this, intent)

        // 埋点
        if (isTrack) {
            val currentTab = getThemeViewModel().pageIndex
            DiyTrackReporter.createSpec().apply {
                DiyTrackReporter.fillAllExtras(this, TabSaveTrackAction(currentTab, this))
            }
        } else {
            DiyTrackReporter.createSpec().apply {
                DiyTrackReporter.fillAllTabAndCategory(this, UnlockTrackAction(this, 1))
            }
        }
    }

    fun showPreview() {
        if (isFinishing) return
        // The container is shown and the action row hidden before the transaction. If the
        // transaction throws, the exception is printed and the container stays visible.
        binding!!.flPreviewContent.visibility = View.VISIBLE
        binding!!.llAction.visibility = View.GONE
        try {
            var wasAdded = false
            supportFragmentManager.beginTransaction().apply {
                if (previewFragment.isAdded) {
                    show(previewFragment)
                    wasAdded = true
                } else {
                    add(R.id.flPreviewContent, previewFragment).show(previewFragment)
                }
            }.commitAllowingStateLoss().also {
                supportFragmentManager.executePendingTransactions()
                if (wasAdded) {
                    previewFragment.applyLayoutForMode()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun hidePreview() {
        // Only acts when the fragment is visible. The views are restored even when the hide
        // transaction throws.
        if (previewFragment.isVisible) {
            try {
                supportFragmentManager.beginTransaction().apply {
                    hide(previewFragment)
                    commitAllowingStateLoss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            binding!!.llAction.visibility = View.VISIBLE
            binding!!.flPreviewContent.visibility = View.GONE
        }
    }

    /**
     * Uses the same first-incomplete search as onCancel. When every tab is true, tvSave gets the
     * solid background with white text; otherwise it gets the stroked one. Example: an empty
     * selectionStates map makes index 0 incomplete, so the button stays stroked.
     */
    fun refreshNextButton() {
        val binding = binding ?: return
        if (!this::pageAdapter.isInitialized) return
        val firstIncomplete = getThemeViewModel().run {
            (0 until pageAdapter.itemCount).firstOrNull { selectionStates[it] != true } ?: -1
        }
        binding.tvSave.run {
            if (firstIncomplete == -1) {
                setBackgroundResource(R.drawable.bg_shape_cor_12_solid_btn_first2_color)
                val white = ResourcesCompat.getColor(resources, R.color.white, null)
                setTextColor(white)
            } else {
                setBackgroundResource(R.drawable.bg_shape_cor_12_stroke_btn_first2_color)
                val color = ResourcesCompat.getColor(resources, R.color.btn_first_common2_color, null)
                setTextColor(color)
            }
        }
    }

    /**
     * The TAB_ values serve as pager positions, selectionStates keys and tracking tab names.
     */
    companion object {
        private const val TAB_BACKGROUND = 0
        private const val TAB_BUTTON = 1
        private const val TAB_SOUND = 2
        private const val TAB_FONT = 3
        private const val TAB_BUTTON_EFFECT = 4
        private const val USER_CURRENT_THEME = "user_current_theme"

        /** The page the creator opens on. */
        const val PAGE_INDEX = TAB_BACKGROUND

        /** Read by the local theme list's edit button; nothing depends on its value. */
        const val KEY_CUSTOM_THEME = 0
    }

    object Starter {
        @JvmStatic
        fun createIntent(context: Context, track: TrackSpec?): Intent {
            // Clears the AI helper's state before the intent is built, as onDestroy does when the
            // editor closes. A null track is passed through to putTrackSpec as is.
            DiyAiHelper.reset()
            val intent = Intent(context, CreateThemeActivity::class.java)
            putTrackSpec(intent, track)
            intent.putExtra(USER_CURRENT_THEME, false)
            return intent
        }
    }
}
