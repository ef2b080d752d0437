/*
 * Hosts the keyboard's view tree. `onAttach` loads the current theme, inflates the root view
 * inside a themed context, wraps five of its containers in `PageNavigator`s and pushes the input
 * board onto the main one. Later lifecycle callbacks clear, pop or resume those navigators, and
 * reset the shared `BoardState` alongside them. They also move the background's parallax view,
 * video, camera, lifecycle registry and tracker between paused and running. `onStartInput`
 * switches a theme variant suffix for two recognised package names, while the input-view callbacks
 * post events and dispatch intents to the clipboard and emoji boards. The navigators are only
 * assigned in `onAttach`, so the container methods do nothing before it runs.
 */
package app.keyboard.host

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.Lifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.ContextHolder
import app.analytics2.PermissionPromptHelper
import app.analytics2.ThemeManager
import app.analytics2.ThemePackageRegistry
import app.engine.PageNavigator
import app.event.EventMessage
import app.keyboard.ui.KeyboardUtils
import app.theme2.AppThemeItem
import board.BoardState
import app.board.BoardType
import com.android.inputmethod.latin.LatinIME
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.InputRootView
import com.bralerix.manager.ClipHistoryManager
import com.bralerix.manager.FunHolder
import com.bralerix.model.app.ClipBoardItem
import com.bralerix.manager.StickerManager
import com.bralerix.utils.app.InputMethodUtils
import com.bralerix.utils.app.PreferenceUtils2
import config.BuildConfig
import vallanix.FloatModeManager
import keyboard.popup.PopupManager
import org.greenrobot.eventbus.EventBus
import app.misc.PermissionUtils
import plugin.EventBasePlugin
import plugin.PluginBase
import app.util.ItemTouchUIUtilImpl

class KeyboardViewController : KeyboardLifecycle {

    /**
     * Themed context built from the loaded keyboard style; the root view is inflated from it.
     */
    @JvmField var themeWrapper: ContextThemeWrapper? = null
    @JvmField var rootView: InputRootView? = null
    @JvmField var mainContainer: PageNavigator? = null
    @JvmField var secondaryContainer: PageNavigator? = null
    @JvmField var extraContainer: PageNavigator? = null
    @JvmField var popContainer: PageNavigator? = null
    @JvmField var floatContainer: PageNavigator? = null
    /**
     * Reset together with the containers by every hide, show, clear and prepare path.
     */
    var boardState: BoardState? = null

    companion object {
        /**
         * True only when the navigator's `mStack` holds at least one `EventBasePlugin` whose
         * `isAvailable` is true; a null navigator or stack gives false.
         */
        @JvmStatic
        fun hasVisibleOverlay(navigator: PageNavigator?) =
            (navigator?.mStack as java.util.Stack<*>?)?.any { it is EventBasePlugin && it.isAvailable } == true
    }

    override fun onAttach(context: Context) {
        val theme = ThemeManager.Holder.INSTANCE.loadTheme(context)
        // Attributes are loaded before the style resource is read into the wrapper and before
        // inflation.
        theme.keyboard.loadAttributes()
        themeWrapper =
            ContextThemeWrapper(context, theme.keyboard.styleRes)
        rootView =
            LayoutInflater.from(themeWrapper).inflate(R.layout.kika_root_view, null) as InputRootView
        mainContainer = PageNavigator(rootView!!.keyboardContainer)
        secondaryContainer = PageNavigator(rootView!!.secondaryContainer)
        extraContainer = PageNavigator(rootView!!.extraContainer)
        popContainer = PageNavigator(rootView!!.popContainer)
        floatContainer = PageNavigator(rootView!!.floatContainer)
        boardState = BoardState()
        // Only the main navigator gets an initial page.
        mainContainer!!.pushPage(BoardType.BOARD_INPUT, null)
    }

    override fun onDetach() {
    }

    /**
     * Empties all five navigators and resets board state; nothing runs when `mainContainer` is
     * null, because every step sits inside its null-safe `run`.
     */
    fun hideContainers() {
        mainContainer?.run {
            clearAll()
            secondaryContainer?.clearAll()
            extraContainer?.clearAll()
            popContainer?.clearAll()
            floatContainer?.clearAll()
            boardState?.reset()
        }
    }

    /**
     * Unlike `hideContainers`, this keeps the main root page and pops the secondary stack instead
     * of clearing it; `prepareKeyboard` repeats the same steps.
     */
    fun showContainers() {
        mainContainer?.run {
            popToRootPage()
            secondaryContainer?.popAll()
            extraContainer?.clearAll()
            popContainer?.clearAll()
            floatContainer?.clearAll()
            boardState?.reset()
        }
    }

    /**
     * Same operations as `hideContainers`, with the pop container cleared before the extra one.
     */
    fun clearContainers() {
        mainContainer?.run {
            clearAll()
            secondaryContainer?.clearAll()
            popContainer?.clearAll()
            extraContainer?.clearAll()
            floatContainer?.clearAll()
            boardState?.reset()
        }
    }

    /**
     * Unchecked cast to the caller's type. `containerIndex` 0 to 4 selects main, secondary, extra,
     * pop or float; for example, index 3 searches `popContainer`. Any other index falls back to
     * main, and a null main navigator gives null.
     */
    fun <T : PluginBase?> getPanel(boardType: BoardType): T? {
        return when (mainContainer) {
            null -> null

            else -> when (boardType.containerIndex) {
                0 -> mainContainer?.findPage(boardType) as T?
                1 -> secondaryContainer?.findPage(boardType) as T?
                2 -> extraContainer?.findPage(boardType) as T?
                3 -> popContainer?.findPage(boardType) as T?
                4 -> floatContainer?.findPage(boardType) as T?
                else -> mainContainer?.findPage(boardType) as T?
            }
        }
    }

    /**
     * Same index mapping as `getPanel`, so 7 or -1 returns `mainContainer`.
     */
    fun getContainer(i: Int): PageNavigator? {
        return when (i) {
            0 -> mainContainer
            1 -> secondaryContainer
            2 -> extraContainer
            3 -> popContainer
            4 -> floatContainer
            else -> mainContainer
        }
    }

    override fun onConfigurationChanged(configuration: Configuration) {
        // Pages are cleared first; a popup is dismissed only when one is showing.
        clearContainers()
        val popupManager = PopupManager.getInstance()
        if (popupManager.currentPopup == null) {
            return
        }
        popupManager.dismissCurrent()
    }

    override fun onCreate() {
    }

    override fun onDestroy() {
        clearContainers()
    }

    override fun resetState() {
    }

    /**
     * Pauses the background (parallax view, then a playing video), drives the lifecycle registry
     * through ON_PAUSE then ON_STOP and stops tracking, before resetting containers as
     * `showContainers` does.
     */
    override fun prepareKeyboard() {
        rootView?.run {
            backgroundController.parallaxView?.run {
                onPause()
            }
            backgroundController.videoPlayer?.run {
                if (isPlaying()) {
                    pause()
                }
            }
            val lifecycleRegistry = backgroundController.lifecycleRegistry
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            tracker?.stopTracking()
        }
        mainContainer?.run {
            popToRootPage()
            secondaryContainer?.popAll()
            extraContainer?.clearAll()
            popContainer?.clearAll()
            floatContainer?.clearAll()
            boardState?.reset()
        }

    }

    /**
     * Resumes the top page of the pop, main, secondary and float navigators, in that order.
     */
    override fun releaseKeyboard() {
        popContainer?.resumeTop()
        mainContainer?.resumeTop()
        secondaryContainer?.resumeTop()
        floatContainer?.resumeTop()
    }

    override fun onStartInput(info: EditorInfo?) {
        val packageName = info?.packageName
        // Null or empty package names end the call before any theme work.
        if (TextUtils.isEmpty(packageName)) {
            return
        }
        var realPkgName: String? = packageName
        val hint = info?.hintText
        // The hint must be exactly `TryThemeSpecialFlag`; the `wa_specific_theme` flag wins over
        // `tg_specific_theme` when both are set.
        if (hint != null && !hint.isBlank() && "TryThemeSpecialFlag" == hint.toString()) {
            val extras = info.extras
            if (extras != null && !extras.isEmpty) {
                if (extras.getBoolean("wa_specific_theme")) {
                    realPkgName = "com.whatsapp"
                } else if (extras.getBoolean("tg_specific_theme")) {
                    realPkgName = "org.telegram.messenger"
                }
            }
        }
        // Theme work runs only when the package differs from the last stored one, so repeated
        // starts in the same package skip it.
        if (BuildConfig.lastPackageName != realPkgName) {
            BuildConfig.lastPackageName = realPkgName
            val theme = ThemeManager.Holder.INSTANCE.currentTheme
            if (theme is AppThemeItem) {
                val context = ContextHolder.getInstance().context
                val warpItem = theme as AppThemeItem
                // The suffix stays empty unless the theme id is in the registry list for that
                // package. Example: `com.whatsapp` with a theme id found in `getPackageNames()`
                // gives `_wa`.
                var warpTagFix = ""
                val themeId = warpItem.themeId
                if ("com.whatsapp" == realPkgName) {
                    if (ThemePackageRegistry.getPackageNames()?.contains(themeId) == true) {
                        warpTagFix = "_wa"
                    }
                } else if ("org.telegram.messenger" == realPkgName) {
                    if (ThemePackageRegistry.getPendingPackages()?.contains(themeId) == true) {
                        warpTagFix = "_tg"
                    }
                }
                val loader = warpItem.resourceLoader
                // On a changed suffix, the cached state drawable is dropped, the new suffix
                // stored, and a local `action_refresh_keyboard` broadcast sent.
                if (warpTagFix != loader.variantSuffix) {
                    if (loader.stateDrawable != null) {
                        loader.stateDrawable = null
                    }
                    loader.variantSuffix = warpTagFix
                    val intent = Intent("action_refresh_keyboard")
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                }
            }


        }
    }

    override fun onStartInputView(info: EditorInfo?, z: Boolean) {
        var isLockGif: Boolean
        val inflater = rootView
        if (inflater != null) {
            // A parallax background only resumes; otherwise the code chooses between the camera
            // and the video.
            if (inflater.isParallaxEnabled()) {
                inflater.backgroundController.parallaxView?.run {
                    onResume()
                }
            } else {
                val theme = ThemeManager.Holder.INSTANCE.currentTheme
                // Camera mode needs a locked theme, the prompt enabled and CAMERA permission
                // granted; any missing condition gives false.
                isLockGif = if (theme == null || !theme.isLocked) {
                    false
                } else {
                    PermissionPromptHelper.isPermissionPromptEnabled()
                            && PermissionUtils.isPermissionGranted(
                        inflater.context,
                        "android.permission.CAMERA"
                    )
                }


                if (isLockGif) {
                    inflater.backgroundController.showCamera()
                } else if (inflater.backgroundController.videoUri != null) {
                    // A null player makes this comparison false, so nothing starts; a missing
                    // media player is created before play, and an `IllegalStateException` from
                    // play is ignored.
                    if (inflater.backgroundController.videoPlayer?.isPlaying() == false) {
                        if (inflater.backgroundController.videoPlayer?.getMediaPlayer() == null) {
                            inflater.backgroundController.startVideo()
                        }
                        try {
                            inflater.backgroundController.videoPlayer?.play(inflater.backgroundController.loopListener)
                        } catch (unused: IllegalStateException) {
                        }
                    }
                }
            }

            // Mirrors `prepareKeyboard`: ON_START then ON_RESUME.
            val lifecycleRegistry = inflater.backgroundController.lifecycleRegistry
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)

            inflater.tracker?.run {
                startTracking()
            }
            // Both events carry the same editor info.
            EventBus.getDefault().post(EventMessage(7, info))
            EventBus.getDefault().post(EventMessage(13, info))
            // The keyboard layout is refreshed only while fun panel args are pending.
            if (ItemTouchUIUtilImpl.pendingFunPanelArgs != null) {
                val keyboardHost = KeyboardUtils.getKeyboardLayout()
                keyboardHost?.refresh()
            }
        }

        // Runs even when `rootView` is null.
        FloatModeManager.getInstance().onEditorInfoChanged(info, z)
        // A clip copied since the keyboard last showed is offered in the extra clipboard bar, once:
        // the window's showing (releaseKeyboard) clears lastCopyTime.
        val clips = ClipHistoryManager.getInstance()
        if (clips.isClipAvailable) {
            // Takes the first history item, with an unchecked cast to `ClipBoardItem`.
            val content = (clips.items[0] as ClipBoardItem).content
            KeyboardUtils.dispatchIntent(BoardType.EXTRA_CLIPBOARD, Intent().putExtra("key_extra_content", content))
        }
    }

    override fun onFinishInput() {
        // Reads the shared instance under its class lock.
        synchronized(FunHolder::class.java) {
            FunHolder.instance
        }
        val currentInputEditorInfo = LatinIME.k.currentInputEditorInfo
        if (currentInputEditorInfo != null
            && System.currentTimeMillis() < 5000L && currentInputEditorInfo.fieldId == 0
        ) {
            InputMethodUtils.isImeActive()
        }
        val stickerManager = StickerManager.getInstance()
        val editorInfo = LatinIME.k.currentInputEditorInfo
        // Example: a share 2 s ago into the same field id, with the IME active, reopens the emoji
        // board; at 5 s or more, or in a different field, nothing is sent.
        if (editorInfo != null
            && System.currentTimeMillis() - stickerManager.lastShareTime < 5000L
            && stickerManager.lastFieldId == editorInfo.fieldId
            && InputMethodUtils.isImeActive()
        ) {
            val intent = Intent()
            intent.putExtra(
                "red_dot",
                StickerManager.isRemindingEnabled() && PreferenceUtils2.getInt("sticker2_unread_stickers_count", 0) > 0
            )
            intent.putExtra("source", "toolbar_sticker")
            KeyboardUtils.dispatchIntent(BoardType.BOARD_EMOJI, intent)
        }
    }

    override fun onUpdateSelection(oldSelStart: Int, oldSelEnd: Int, newSelStart: Int) {
    }

}
