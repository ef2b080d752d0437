/*
 * Runs a try-out screen where the user types into a chat field against a live keyboard preview of
 * a theme, with a list of tryout items, a banner, entry and exit ads and a rating prompt.
 * readIntentExtras copies the launch extras into the fields, and setupRecyclerAndPreview then
 * builds the list, toolbar and preview from them; onNewIntent repeats both steps. tryoutType picks
 * the banner, the entry and exit ad placements and the tracking event, and the companion object
 * builds the intents that set it. The TryoutSession view model holds the tryout list and the
 * switch-keyboard event, which setupViews and onPostResume both edit. The preview's controller is
 * paused in onPause and restarted in onResume, and finish() shows either the rating dialog or the
 * exit ad before closing.
 */
package com.bralerix.ui.tryout

import app.sticker2.SwitchRunnable
import ad.manager.AdCoverManager
import ad.manager.SceneTriggeredAd
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import pelvezo.PelveZoHelper
import pelvezo.PelveZoDialogFragment
import app.theme2.AppThemeItem
import base.BindingActivity
import app.anim.CfApplyBaEvent
import app.anim.CfApplyEnterAnim
import app.anim.CfApplyExitAnim
import app.common.listen.ViewClickHandler
import com.bumptech.glide.Glide
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.data.model.Multiple
import com.bralerix.data.model.keyboard.TryoutDiyKeyboard
import com.bralerix.data.model.keyboard.TryoutKeyboardTitle
import com.bralerix.data.model.pack.WallPackContent
import com.bralerix.manager.PermissionChecker
import com.bralerix.manager.UpdateFlags
import com.bralerix.plugin.ad.AdContainerView
import com.bralerix.plugin.keyboard.PluginKeyboardView
import com.bralerix.plugin.keyboard.KeyboardView2
import com.bralerix.plugin.manager.App
import com.bralerix.plugin.track.TrackSpec
import com.bralerix.plugin.view.KeyboardPreviewView2
import com.bralerix.ui.dialog.pelvezo.PelveZoApply
import com.bralerix.ui.tryout.chat.ChatEditText
import com.bralerix.ui.weiget.FakeNavigationBarView
import com.bralerix.ui.weiget.FakeStatusBarView
import com.bralerix.utils.app.InputMethodUtils
import com.bralerix.utils.app.ScreenUtils
import app.util3.NetworkChecker
import app.util3.PrefsFactory
import customtheme.CustomThemeInfo
import ui.binding2.KeyboardPreviewBinding
import diy.event.DiyPageEnterEvent
import diy.event.DiyPageExitEvent
import app.ui.util.ConsumableEvent
import gestureads.SettingGestureEnterAnimUtils
import gestureads.SettingGestureExitAnimUtils
import theme.InnerTheme
import java.text.SimpleDateFormat
import java.util.Date
import app.analytics.event.KbApplyEnterEvent
import app.analytics.event.KbApplyExitEvent
import app.analytics.event.KbNaEvent
import app.analytics.event.KbNabEvent
import app.keyboard.KeyboardVisibilityListener
import keyboard.theme.KeyboardTheme
import app.util.ViewHelpers
import kotlinx.coroutines.launch
import app.ui.ActionDispatcher
import app.ui.ClipboardListener
import theme.animation.ApplyEnterIn
import theme.animation.ApplyExitIn
import app.wallpaper2.ActionRunnable
import app.consent2.DispatchLambda
import org.greenrobot.eventbus.EventBus
import app.callback5.RatingDialog
import app.config2.RemoteConfigCache
import setup.SetupAnalytics
import app.misc.StatusBarHelper
import ads.placement.SuperApplyBanner
import ads.placement.SuperApplyInterstitial
import ads.placement.SuperDetailInterstitials
import app.dispatch.SwitchLambda
import tracking.event.ApplyEnterEvent.TaApplyEnterEvent
import tracking.event.ApplyExitEvent.TaApplyExitEvent
import app.analytics2.ThemeManager
import app.analytics2.ThemeBase
import tracking2.createInstallBundle
import tracking2.logEvent
import tracking2.putTrackSpec
import transform.RoundedCornersTransform
import app.tryout.parsePackThemeActionBarCoroutine
import app.tryout.ThemeTryoutAdapter
import app.tryout.TryoutSession

/**
 * The binding is built by hand in createBinding. The layout's fields are filled in the order
 * readIntentExtras, then setupRecyclerAndPreview, which is why setupListeners calls them first.
 */
class TryoutKeyboardActivity : BindingActivity<KeyboardPreviewBinding>() {
    /**
     * Is 1 until readIntentExtras reads key_tryout_type, and a missing extra also gives 1. The
     * values handled here are 1, 3, 4, 5, 9, 10, 11, 13, 15, 17 and 20; any other value falls to
     * the else branches.
     */
    var tryoutType = 1
    /**
     * Theme package or name to preview. It is empty when the extra is absent, and then the preview
     * and the tracking key fall back to the current keyboard and the empty string.
     */
    private var packageName = ""
    @JvmField
    var wallPack: WallPackContent? = null
    /**
     * Changes the ad placements only for tryoutType 10, and is passed to the adapter as
     * superTheme.
     */
    var isSuper = false
    /**
     * The source "more_keyboard" makes target the tracking key and name. The sources "keyboard"
     * and "diy" use their own names.
     */
    var source = ""
    var target = ""

    override fun setupStatusBar() {
        super.setupStatusBar()
        StatusBarHelper.applyStatusBarDefault(this)
    }

    override fun getPageName(): String = "TryoutKeyboardActivity"
    override fun isEdgeToEdgeEnabled() = false

    /**
     * Each required child is looked up in turn, and missingId is set just before each lookup. The
     * first null result leaves the bind block, so missingId then names the view that was not
     * found. For example, a layout without bgIV throws with bgIV's resource name. Some views are
     * looked up only to check that they exist and are not passed on.
     */
    override fun createBinding(): KeyboardPreviewBinding {
        val view = layoutInflater.inflate(R.layout.tryout_keyboard_activity, null, false)
        var missingId = R.id.KeyboardContainer
        run bind@{
            val keyboardContainer =
                ViewBindings.findChildViewById<KeyboardPreviewView2>(view, missingId) ?: return@bind
            missingId = R.id.adContainer
            val adContainer = ViewBindings.findChildViewById<AdContainerView>(view, missingId) ?: return@bind
            missingId = R.id.bgIV
            val bgIV = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@bind
            missingId = R.id.bgWallIV
            val bgWallIV = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@bind
            missingId = R.id.et_keyboard_try
            val etKeyboardTry = ViewBindings.findChildViewById<ChatEditText>(view, missingId) ?: return@bind
            missingId = R.id.fakeNavigationBarView
            val fakeNavigationBarView =
                ViewBindings.findChildViewById<FakeNavigationBarView>(view, missingId) ?: return@bind
            missingId = R.id.fakeStatusBar
            val fakeStatusBar = ViewBindings.findChildViewById<FakeStatusBarView>(view, missingId) ?: return@bind
            missingId = R.id.flActivate
            val flActivate = ViewBindings.findChildViewById<FrameLayout>(view, missingId) ?: return@bind
            missingId = R.id.flPreview
            val flPreview = ViewBindings.findChildViewById<FrameLayout>(view, missingId) ?: return@bind
            missingId = R.id.ivEmojiAction
            ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@bind
            missingId = R.id.keyPopupTV
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            missingId = R.id.keyboardBackgroundIV
            ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@bind
            missingId = R.id.keyboardParent
            ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@bind
            missingId = R.id.keyboardView
            ViewBindings.findChildViewById<KeyboardView2>(view, missingId) ?: return@bind
            missingId = R.id.llInputContainer
            val llInputContainer = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@bind
            missingId = R.id.moreOptionIV
            ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@bind
            missingId = R.id.recyclerList
            val recyclerList = ViewBindings.findChildViewById<RecyclerView>(view, missingId) ?: return@bind
            // The inflated root must be a ConstraintLayout; any other root fails this cast with
            // ClassCastException instead of the missing-view message.
            val rootLayout = view as ConstraintLayout
            missingId = R.id.stickerIV
            ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@bind
            missingId = R.id.stripeView
            val stripeView = ViewBindings.findChildViewById<FrameLayout>(view, missingId) ?: return@bind
            missingId = R.id.toolBar
            val toolBar = ViewBindings.findChildViewById<TryToolBarLayout>(view, missingId) ?: return@bind
            missingId = R.id.tvActivate
            val tvActivate = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@bind
            missingId = R.id.viewTryoutMask
            val viewTryoutMask = ViewBindings.findChildViewById<View>(view, missingId) ?: return@bind
            // The arguments are positional, so their order must match the KeyboardPreviewBinding
            // constructor. rootLayout fills two of the slots.
            return KeyboardPreviewBinding(
                rootLayout, keyboardContainer, adContainer, bgIV,
                bgWallIV, etKeyboardTry, fakeNavigationBarView, fakeStatusBar, flActivate,
                flPreview, llInputContainer, recyclerList, rootLayout,
                stripeView, toolBar, tvActivate, viewTryoutMask
            )
        }
        // Reached only when a lookup returned null. getResourceName turns the numeric id into its
        // full resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Created in setupViews. onDestroy removes it as a global layout listener from its root's view
     * tree.
     */
    private var keyboardVisibilityWatcher: KeyboardVisibilityListener? = null
    /**
     * When true, finish() clears the flag and closes at once, with no rating dialog and no exit
     * ad.
     */
    var finishing = false

    /**
     * Registered while the activity is being constructed, because registerForActivityResult must
     * be called before the activity reaches STARTED.
     */
    val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
            ClipboardListener(this, 20)
        )
    val viewModel: TryoutSession by viewModels()
    val wallAdapter = ThemeTryoutAdapter()
    /**
     * Posted on chatInput 200 ms after showActivateMask or onPostResume runs.
     */
    private val layoutRunnable = SwitchRunnable(this, 3)

    /**
     * The list always starts with a time title, such as "09:05" when set up at 09:05. For types 3
     * and 20 with the keyboard not enabled, a TryoutDiyKeyboard item follows and
     * switchKeyboardEvent fires true. The list then becomes [title, diy item].
     */
    override fun setupViews() {
        val installed = PermissionChecker.isKeyboardEnabled(this@TryoutKeyboardActivity)
        val titleTime = ArrayList<Multiple>()
        titleTime.add(TryoutKeyboardTitle(0, SimpleDateFormat("HH:mm").format(Date())))
        if (!installed &&
            (tryoutType == 3 ||
                    tryoutType == 20
                    )
        ) {
            // 未开启键盘则添加此项
            titleTime.add(TryoutDiyKeyboard())
            viewModel.switchKeyboardEvent.value = ConsumableEvent(true)
        }
        viewModel.tryoutList.value = titleTime

        // Measures innerRoot using the screen height offset. The listener that drives the rating
        // prompt is added to it.
        keyboardVisibilityWatcher = KeyboardVisibilityListener(
            binding!!.innerRoot,
            ScreenUtils.getHeightOffset(this)
        )
        keyboardVisibilityWatcher!!.listeners.add(keyboardVisibilityListener)

        // The observers are bound to this activity's lifecycle, so LiveData stops delivering to
        // them once the activity is destroyed.
        viewModel.wallPack.observe(this, DispatchLambda(this, 19)::invoke)
        viewModel.switchTab.observe(this,
            ActionDispatcher(this, 13)::invoke
        )
        viewModel.switchKeyboardEvent.observe(this,
        SwitchLambda(this, 14)::invoke
        )
        // Type 20 uses the super apply banner; every other type uses the cf apply banner.
        val bannerType = if (tryoutType == 20) {
            SuperApplyBanner.APPLY_BANNER
        } else {
            CfApplyBaEvent.cfApplyBa
        }
        bannerType.showIn(binding!!.adContainer, this)

        // While an ad cover is shown the banner container is hidden, and it is shown again when
        // the cover hides. The safe calls make either callback do nothing when there is no
        // binding.
        AdCoverManager.addCover(this, object : AdCoverManager.CoverAdapter() {
            override fun onShow() {
                binding?.adContainer?.let { ViewHelpers.hide(it) }
            }

            override fun onHide() {
                binding?.adContainer?.let { ViewHelpers.show(it) }
            }
        })
    }

    /**
     * readIntentExtras must run first, because the preview, the tracking and the ad choice below
     * all read tryoutType, packageName, isSuper and source.
     */
    override fun setupListeners() {
        readIntentExtras()
        setupRecyclerAndPreview()
        binding!!.toolBar.navigationListener = ActionRunnable(this, 3)

        binding!!.titleText.setOnClickListener(ViewClickHandler(this, 14))

        // Types 1, 3, 9 and 20 pass the launch intent to the view model. Type 15 logs the layout
        // event. Every other type logs theme_apply_page with the name, key, keyboard status and
        // source; for example, source "diy" sends "diy" as both name and key.
        when (tryoutType) {
            1, 3, 9, 20,
            -> viewModel.trackPageEvent(intent, "show")
            15 ->
                logEvent(
                    "check_out_activity_layout",
                    "check_out_activity_layout_kb_open",
                    createInstallBundle(App.context!!)
                )
            else -> {
                val bundle = createInstallBundle(App.context!!)
                bundle.put("name", themeNameForTrack)
                bundle.put("key", keyboardTrackKey)
                bundle.put("n", SetupAnalytics.getKeyboardStatus(this).toString())
                bundle.put("source", source)
                logEvent("theme_apply_page", "show", bundle)
            }
        }

        // Entry placements per type, mirroring popupStyleHandler for the exit. For type 10,
        // isSuper chooses between the super and cf placements.
        val adPopupStyleHandler: SceneTriggeredAd = when (tryoutType) {
            5 -> DiyPageEnterEvent.APPLY_ENTER
            13 -> SettingGestureEnterAnimUtils
            17 -> TaApplyEnterEvent
            20 -> SuperApplyInterstitial.APPLY_ENTER_INTERSTITIAL
            9 -> CfApplyEnterAnim.cfApplyEnterI
            10 -> {
                if (isSuper)  SuperApplyInterstitial.APPLY_ENTER_INTERSTITIAL
                else CfApplyEnterAnim.cfApplyEnterI
            }
            11 -> ApplyEnterIn
            else -> KbApplyEnterEvent.ENTER
        }
        adPopupStyleHandler.canShow(this@TryoutKeyboardActivity)
    }

    /** The package name of the theme being tried out, as the toolbar colour extraction reads it. */
    val ralveTraName: String
        get() = packageName

    /**
     * For example, source "more_keyboard" with target "abc" gives "abc". An unknown or empty
     * source gives packageName.
     */
    val keyboardTrackKey: String
        get() = when (source) {
            "more_keyboard" -> target
            "keyboard" -> "keyboard"
            "diy" -> "diy"
            else -> packageName
        }

    /**
     * Uses the same mapping as keyboardTrackKey, except that the fallback asks the toolbar for the
     * theme name. This fallback needs a non-null binding.
     */
    val themeNameForTrack: String?
        get() = when (source) {
            "more_keyboard" -> target
            "keyboard" -> "keyboard"
            "diy" -> "diy"
            else -> binding!!.toolBar.getThemeName()
        }

    /**
     * Exit placement per type, keyed like the entry map in setupListeners. It is preloaded in
     * onResume and shown from finish().
     */
    val popupStyleHandler: SceneTriggeredAd
        get() = when (tryoutType) {
            5 -> DiyPageExitEvent.APPLY_EXIT
            13 -> SettingGestureExitAnimUtils
            17 -> TaApplyExitEvent
            20 -> SuperDetailInterstitials.EXIT_INTERSTITIAL
            9 -> CfApplyExitAnim.cfApplyExitI
            10 -> {
                if (isSuper)  SuperDetailInterstitials.EXIT_INTERSTITIAL
                else CfApplyExitAnim.cfApplyExitI
            }
            11 -> ApplyExitIn
            else -> KbApplyExitEvent.EXIT
        }

    /**
     * Unless finishing is set, the decision runs in a lifecycleScope coroutine. The rating dialog
     * is a candidate only when the keyboard is not enabled and the RATE preference is already
     * true; onKeyboardShown sets that preference after it shows the rating dialog. If
     * getPelveZoDialog yields null, or no dialog is wanted, the exit ad is offered and the
     * activity finishes. Otherwise the dialog is shown and the activity stays open.
     */
    override fun finish() {
        if (finishing) {
            finishing = false
            super.finish()
        } else {
            lifecycleScope.launch {
                val pelveZoDialog =
                    if (PermissionChecker.isKeyboardEnabled(this@TryoutKeyboardActivity) ||
                            !PrefsFactory.getPrefs(this@TryoutKeyboardActivity)
                                .getBoolean("com.kikatech.theme.shared.preference.key.RATE", false)
                    )
                        null
                    else PelveZoHelper.getPelveZoDialog(
                            this@TryoutKeyboardActivity,
                            PelveZoApply,
                            "apply_exit"
                        ) as PelveZoDialogFragment?
                // Closing without the dialog resets PelveZoHelper.showed after super.finish(),
                // undoing the true value set when the rating dialog appeared.
                if (pelveZoDialog == null) {
                    popupStyleHandler.canShow(this@TryoutKeyboardActivity)
                    super.finish()
                    PelveZoHelper.showed = false
                } else {
                    pelveZoDialog.showSafely(supportFragmentManager, "pelveZo")
                }
            }
        }
    }

    /**
     * Missing extras give type 1, empty strings, isSuper false and a null wallPack. If the intent
     * itself is null, every field keeps its previous value.
     */
    fun readIntentExtras() {
        intent?.let {
            tryoutType = it.getIntExtra("key_tryout_type", 1)
            packageName = it.getStringExtra(
                "key_package_name"
            ) ?: ""
            wallPack =
                it.getParcelableExtra("wallpaper_pack")
            isSuper = it.getBooleanExtra("is_super", false)
            source = it.getStringExtra("key_source") ?: ""
            target = it.getStringExtra("key_target") ?: ""
        }
    }

    /**
     * Also runs from onNewIntent, so it can replace the layout manager and adapter on a list that
     * already has them.
     */
    fun setupRecyclerAndPreview() {
        binding!!.recyclerList.layoutManager = LinearLayoutManager(
                this@TryoutKeyboardActivity,
                RecyclerView.VERTICAL, false)
        wallAdapter.clickListener =
            app.util2.DispatchLambda(this, 19)
        wallAdapter.superTheme = isSuper
        binding!!.recyclerList.adapter = wallAdapter

        // rightIcon is made visible only for a non-empty image URL. For a null or empty URL, it
        // keeps whatever visibility it already had.
        wallPack?.wallContent?.let {
            it.imageUrl?.let { image ->
                if (image.isNotEmpty()) {
                    ViewHelpers.show(binding!!.rightIcon)
                    Glide.with(this@TryoutKeyboardActivity)
                        .load(image)
                        .transform(RoundedCornersTransform())
                        .into(binding!!.rightIcon)
                }
            }
        }

        // Parses the theme's action bar in a coroutine that is cancelled with the activity's
        // lifecycle.
        lifecycleScope.launch { parsePackThemeActionBarCoroutine() }

        binding!!.toolBar.showThemePreview(packageName)
        // With the keyboard not enabled, the activation mask shows unless the keyboard is already
        // active on chatInput. With it enabled, the preview is built from the first non-null
        // lookup in the chain below.
        if (!PermissionChecker.isKeyboardEnabled(this)) {
            if (!InputMethodUtils.isKeyboardActive(
                    this, binding!!.chatInput
                )
            ) {
                showActivateMask()
            }
        } else {
            val preview = binding!!.keyboardPreview
            preview.isPrepared = false
            // The order is keyboard by package, photo theme, honor theme, app theme item, then the
            // current keyboard. An empty packageName goes straight to the current keyboard. If
            // every lookup is null, no previewHolder is set, and onPause and onResume skip the
            // controller work.
            val keyboard = if (packageName.isNotEmpty()) {
                ThemeManager.instance.getKeyboardByPackageName(packageName)
                    ?: ThemeManager.instance.getPhotoThemeByPackageName(packageName)
                    ?: ThemeManager.instance.findHonorTheme(packageName)
                    ?: ThemeManager.instance.findAppThemeItem(packageName)
                    ?: ThemeManager.instance.getKeyboard(preview.context)
            } else ThemeManager.instance.getKeyboard(preview.context)
            keyboard?.let {
                preview.previewHolder = PluginKeyboardView(preview, it)
            }
        }

        ViewCompat.setOnApplyWindowInsetsListener(
            binding!!.innerRoot,
            androidx.camera.core.impl.OwnerListener(this, 21)
        )
    }

    /**
     * Returns early when packageName is the current theme, and then leaves installed unchanged.
     * Otherwise it checks the keyboard, photo and honor lookups. A match is stored as kbIsOurSelf
     * and sets installed to true; no match sets it to false.
     */
    fun checkKeyboardInstalled() {
        if (ThemeManager.instance.isCurrentTheme(packageName)) return
        viewModel.apply {
            var foundTheme: ThemeBase? =
                ThemeManager.instance.getKeyboardByPackageName(packageName)
            if (foundTheme == null) {
                foundTheme = ThemeManager.instance.getPhotoThemeByPackageName(packageName)
            }
            if (foundTheme == null) {
                for (theme in ThemeManager.instance.honorList)
                    if (theme.name == packageName) {
                        break
                    }
            }
            if (foundTheme == null) {
                foundTheme = ThemeManager.instance.findHonorTheme(packageName)
            }

            if (foundTheme == null) {
                installed.value = false
            } else {
                ThemeManager.instance.kbIsOurSelf = foundTheme
                installed.value = true
            }
        }
    }

    /**
     * Hides frameTwo and titleText, then runs layoutRunnable on chatInput after 200 ms.
     */
    fun showActivateMask() {
        ViewHelpers.hide(binding!!.frameTwo)
        ViewHelpers.hide(binding!!.titleText)
        binding!!.chatInput.postDelayed(layoutRunnable, 200)
    }

    /**
     * The watcher's layout listener is removed before super.onDestroy, so it no longer observes
     * this view tree.
     */
    override fun onDestroy() {
        if (keyboardVisibilityWatcher != null) {
            keyboardVisibilityWatcher!!.root.viewTreeObserver
                .removeOnGlobalLayoutListener(keyboardVisibilityWatcher)
        }
        com.mbridge.msdk.video.bt.a.d.postEvent(
            23, null,
            EventBus.getDefault()
        )
        super.onDestroy()
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent must come first, because readIntentExtras reads the activity's intent property
        // and would otherwise see the old extras.
        setIntent(intent)
        readIntentExtras()
        setupRecyclerAndPreview()
    }

    /**
     * Stops gravity tracking, pauses the video only when it is playing, and pauses the parallax
     * view.
     */
    override fun onPause() {
        super.onPause()
        val preview = binding!!.keyboardPreview
        preview.previewHolder?.let { controller ->
            controller.gravityController?.stopTracking()
            val videoPlayer = controller.videoPlayer
            if (videoPlayer != null && videoPlayer.isPlaying()) {
                controller.videoPlayer!!.pause()
            }
            controller.parallaxView?.pause()
        }
        // scheduled is cleared and pending handler messages are dropped, so no animation step runs
        // while paused. onResume restarts only when scheduled is false.
        preview.previewHolder?.let { controller ->
            controller.scheduled = false
            controller.stopAnimation()
            controller.handler.removeCallbacksAndMessages(null)
        }
    }

    override fun onPostResume() {
        super.onPostResume()
        // Read again on every resume, because the user may have enabled or disabled the keyboard
        // in system settings while away.
        val installed = PermissionChecker.isKeyboardEnabled(this)
        if (!installed) {
            if (!InputMethodUtils.isKeyboardActive(
                    this, binding!!.chatInput
                )
            ) {
                showActivateMask()
            }
        } else {
            // With the keyboard on, the chat field takes the focus and the keyboard opens on it.
            binding!!.chatInput.postDelayed(layoutRunnable, 200)
        }
        // Only types 3 and 20 keep the diy item in step with the keyboard state. Each return
        // leaves onPostResume itself, since run is inline.
        viewModel.run {
            if (tryoutType == 3
                || tryoutType == 20
            ) {
                val newList: MutableList<Multiple> = ArrayList()
                tryoutList.value?.let { newList += it }
                // Captured before removeAll, so a changed size shows that a diy item was removed.
                val oldSize = newList.size
                if (!installed) {
                    var exist = false
                    for (multiple in newList) {
                        if (multiple is TryoutDiyKeyboard) {
                            exist = true
                            break
                        }
                    }
                    // The size check matters because add(1, …) on an empty list throws
                    // IndexOutOfBoundsException. The item goes right after the title.
                    if (!exist && newList.size >= 1) {
                        // 未开启键盘则添加此项
                        newList.add(1, TryoutDiyKeyboard())
                        tryoutList.value = newList
                        switchKeyboardEvent.value = ConsumableEvent(true)
                    }
                    return
                }
                // For example, [title, diy] with the keyboard now enabled becomes [title]. The
                // size drops from 2 to 1, so the new list is published. An unchanged list is not
                // republished.
                if (newList.isNotEmpty()) {
                    newList.removeAll { it is TryoutDiyKeyboard }
                    if (oldSize != newList.size) {
                        tryoutList.value = newList
                        return
                    }
                }
            }
        }
    }

    /**
     * Restarts gravity tracking, the video and the parallax view.
     */
    override fun onResume() {
        super.onResume()
        val preview = binding!!.keyboardPreview
        preview.previewHolder?.let { controller ->
            controller.gravityController?.startTracking()
            controller.startVideo()
            controller.parallaxView?.resume()
        }
        val controller = preview.previewHolder
        // The scheduled flag stops repeated resumes from posting startRunnable twice. It is posted
        // only when a keyboardLayout exists, 300 ms after resume.
        if (controller != null && !controller.scheduled && controller.keyboardLayout != null) {
            controller.scheduled = true
            controller.handler.postDelayed(controller.startRunnable, 300L)
        }
        // Preloads the exit placement that finish() may show.
        popupStyleHandler.preload(this, null)

        // The remote value "1" or "2" preloads SETUP_NAB. Any other value, including an empty or
        // missing one, preloads SETUP_NA.
        val nab = RemoteConfigCache.getString("activate_pop_style")
        if (("1" == nab ||
                    "2" == nab)
            ) {
            KbNaEvent.SETUP_NAB
        } else {
            KbNabEvent.SETUP_NA
        }.preload(this, null)
    }

    override fun onStart() {
        super.onStart()
        // The flag is dirty while the activity is started and cleared again in onStop.
        UpdateFlags.markDirty()
    }

    override fun onStop() {
        super.onStop()
        UpdateFlags.dirty = false
    }

    /**
     * Builds the launch intents; the key_tryout_type each one sets decides how the activity
     * behaves.
     */
    companion object TryoutIntents {
        /** Read by the local lists before they open the tryout; nothing depends on its value. */
        const val DEFAULT_INT = 0

        fun createIntent(
            context: Context, type: Int, source: String, trackSpec: TrackSpec?
        ): Intent {
            // The package extra comes from the current theme's type. An unknown theme type gives
            // "". The track spec is added only when it is non-null.
            val intent = Intent(context, TryoutKeyboardActivity::class.java)
                .putExtra("key_tryout_type", type)
                .putExtra("key_source", source)
            val currentPackageName = when (val current = ThemeManager.instance.currentTheme) {
                is InnerTheme -> current.name
                is AppThemeItem -> current.packageName
                is KeyboardTheme -> current.packageName
                is CustomThemeInfo -> current.name
                else -> ""
            }
            intent.putExtra("key_package_name", currentPackageName)
            if (trackSpec != null) {
                putTrackSpec(intent, trackSpec)
            }
            return intent
        }

        /**
         * 根据主题类型创建对应试用类型的 Intent
         */
        fun createIntentForKeyboard(
            context: Context,
            source: String,
            info: ThemeBase?,
            spec: TrackSpec?,
        ): Intent {
            // InnerTheme maps to type 4, AppThemeItem to 1 and CustomThemeInfo to 5. The later
            // putExtra replaces the current-theme package that createIntent stored with this
            // theme's name or package.
            if (info is InnerTheme) {
                return createIntent(context, 4, source, spec)
                    .putExtra("key_package_name", info.name)
            } else if (info is AppThemeItem) {
                return createIntent(context, 1, source, spec)
                    .putExtra("key_package_name", info.packageName)
            } else if (info is KeyboardTheme) {
                // KeyboardTheme builds its intent directly with type 3, so the current theme is
                // never looked up.
                val intent = Intent(context, TryoutKeyboardActivity::class.java)
                    .putExtra("key_tryout_type", 3)
                    .putExtra("key_package_name", info.packageName)
                    .putExtra("key_source", source)
                if (spec != null) {
                    putTrackSpec(intent, spec)
                }
                return intent
            } else if (info is CustomThemeInfo) {
                return createIntent(context, 5, source, spec)
                    .putExtra("key_package_name", info.name)
            }

            // Null or any other theme type gives type 15 with an empty package. The preview then
            // shows the current keyboard, and the layout event is tracked.
            val intent = Intent(context, TryoutKeyboardActivity::class.java)
                .putExtra("key_tryout_type", 15)
                .putExtra("key_package_name", "")
                .putExtra("key_source", source)
            if (spec != null) {
                putTrackSpec(intent, spec)
            }
            return intent
        }
    }
    /**
     * Counts keyboard shows in prefs only while RATE is false and the network is connected. The
     * count goes 0 to 1, then 1 to 2; on reaching 2 it shows the rating dialog, sets RATE true and
     * marks PelveZoHelper.showed. Once RATE is true, counting stops. prefs and ratingDialog.prefs
     * are the same object.
     */
    private val keyboardVisibilityListener: KeyboardVisibilityListener.Listener =
        object : KeyboardVisibilityListener.Listener {
            override fun onKeyboardShown() {
                // Ignores shows that arrive while the activity is finishing, so no dialog opens on
                // a closing screen.
                if (isFinishing) return
                var isShown = false
                val ratingDialog = RatingDialog(this@TryoutKeyboardActivity)
                val prefs = ratingDialog.prefs
                val canRate =
                    !prefs.getBoolean("com.kikatech.theme.shared.preference.key.RATE", false) &&
                            NetworkChecker.isConnected(App.context!!)
                var count = prefs.getInt("setup_keyboard_complete_count", 0)
                if (count < 2 && canRate) {
                    count++
                    if (count == 2) {
                        ratingDialog.show(this@TryoutKeyboardActivity, null)
                        ratingDialog.prefs.edit()
                            .putBoolean("com.kikatech.theme.shared.preference.key.RATE", true)
                            .apply()
                        isShown = true
                    }
                    prefs.edit()
                        .putInt("setup_keyboard_complete_count", count)
                        .apply()
                }
                if (isShown) {
                    PelveZoHelper.showed = true
                }
            }

            override fun onKeyboardHidden() {
            }
        }
}
