/*
 * Builds the keyboard menu. createMenuItems makes each item with its title, icon and click or
 * switch handler, and keys it in a map. It then returns the items in the fixed order of menuKeys,
 * skipping keys that have no item. The clipboard, selector and layout items toggle panels that are
 * read from the builder's fields at click time. The two switch items read their start state from
 * default-value providers and write changes to default shared preferences or the setting service.
 */
package app.keyboard.menu

import android.content.Context
import android.content.Intent
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import app.ContextHolder
import app.board.BoardType
import app.keyboard.menu2.ImageMenuItem
import app.keyboard.menu2.MenuItem2
import app.keyboard.menu2.MenuItemBuilder
import app.keyboard.menu2.MenuItemConfig
import app.keyboard.menu2.MenuItemSpec
import app.keyboard.menu2.SoundMenuItem
import app.keyboard.menu2.SwitchMenuItem
import app.keyboard.menu2.ThemeMenuItem
import app.keyboard.ui.KeyboardUtils
import app.services.ServiceManager
import app.services.ServiceType
import app.tracking.KeyboardPrefs
import analytics.StatsLogger
import config.BuildConfig
import launcher.LauncherManager
import navigation.LauncherArgs
import popup.FloatingSizePopup
import popup.PopupManager
import popup2.ClipboardPopup
import popup2.LayoutPopup
import popup2.SelectorPopup
import push.DownloadDialog
import com.android.inputmethod.latin.LatinIME
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.modularization.ZalleRio
import com.bralerix.ui.settings.AppSettingsActivity
import com.bralerix.utils.app.PreferenceUtils2

class KeyboardMenuBuilder {
    /**
     * Parent view that the clipboard, selector and layout panels attach to and detach from. It is
     * read when an item is clicked, so it may be assigned after createMenuItems.
     */
    @JvmField var container: ViewGroup? = null
    /**
     * Must be assigned before the clipboard item is clicked, because its handler dereferences it
     * with !!.
     */
    @JvmField var clipboardPanel: ClipboardPopup? = null
    /**
     * Must be assigned before the selector item is clicked, for the same reason as clipboardPanel.
     */
    @JvmField var selectorPanel: SelectorPopup? = null
    /**
     * Must be assigned before the layout item is clicked, for the same reason as clipboardPanel.
     */
    @JvmField var layoutPanel: LayoutPopup? = null

    fun createMenuItems(context: Context): ArrayList<MenuItem2> {
        val map = HashMap<String, MenuItem2>()
        val theme = PreferenceUtils2.getInt("", -1)

        // The theme config is copied field by field onto a ThemeMenuItem rather than built. Any
        // property added to the config must also be copied below, or it will not reach the item.
        val themeMenuItem = MenuItemConfig()
        themeMenuItem.title = context.resources.getString(R.string.edit_tool_bar_theme)
        themeMenuItem.iconRes = R.drawable.menu_icon_theme
        themeMenuItem.redDot = DownloadDialog.RedDotType.RD_KB_THEME
        themeMenuItem.animation = ThemeMenuItem.Animation.HEART_BEAT
        themeMenuItem.clickListener = ThemeAction(this, context, theme)
        val themeItem = ThemeMenuItem()
        themeItem.setTitle(themeMenuItem.title)
        themeItem.setIconRes(themeMenuItem.iconRes)
        themeItem.clickListener = themeMenuItem.clickListener
        themeItem.animation = themeMenuItem.animation
        val redDot = themeMenuItem.redDot
        if (redDot != null) {
            // The red dot shows only when the stored state for the theme red-dot type equals 1.
            // With no red-dot type, the item keeps its default.
            themeItem.showRedPoint = DownloadDialog.getRedDotState(redDot) == 1
        }
        map["theme"] = themeItem

        // Cool font gets an item only when the module reports support and float mode is off.
        // Otherwise cool_font has no map entry and the loop at the end skips it.
        if (ZalleRio.isSupport() && !com.mbridge.msdk.dycreator.baseview.a_2.isFloatModeEnabled()) {
            val zalleRioBuilder = MenuItemBuilder()
            zalleRioBuilder.title = context.resources.getString(R.string.cool_font_entry)
            zalleRioBuilder.iconRes = R.drawable.menu_icon_cool_font
            zalleRioBuilder.config = DownloadDialog.Config(DownloadDialog.RedDotType.RD_MENU_ZALLERIO)
            zalleRioBuilder.clickListener = object : ImageMenuItem.OnItemClickListener {
                override fun onClick(item: ImageMenuItem) {
                    BuildConfig.menuSource = "keyboard_menu_zallerio"
                    val launchContext = ContextHolder.getInstance().context
                    val args = LauncherArgs()
                    args.mainTab = 2
                    args.childTab = 1
                    args.source = "kb_cool_font_recom"
                    LauncherManager.launch(launchContext, args)
                    // After launching, a showing red dot is cleared in storage, and the item's
                    // flag and view are hidden so the change is visible at once.
                    if (DownloadDialog.getRedDotState(DownloadDialog.RedDotType.RD_MENU_ZALLERIO) == 1) {
                        DownloadDialog.clearRedDot(DownloadDialog.RedDotType.RD_MENU_ZALLERIO)
                        item.showRedPoint = false
                        item.redPointView.visibility = View.GONE
                    }
                }
            }
            map["cool_font"] = zalleRioBuilder.build()
        }

        // The sound spec is copied onto a SoundMenuItem. The red-dot view is touched only when the
        // item already has a view, and resource 0 sets no image on it.
        val sound = MenuItemSpec()
        sound.title = context.resources.getString(R.string.menu_sound)
        sound.iconRes = R.drawable.menu_icon_sound_off
        sound.redPointRes = 0
        sound.clickListener = SoundAction(this, context)
        val soundItem = SoundMenuItem()
        soundItem.setTitle(sound.title)
        soundItem.iconRes = sound.iconRes
        soundItem.redPointRes = sound.redPointRes
        if (soundItem.view != null) {
            soundItem.redPointView?.setImageResource(sound.redPointRes)
            soundItem.redPointView?.visibility = View.VISIBLE
        }
        // The click action is stored as menuHost rather than as a click listener.
        soundItem.menuHost = sound.clickListener
        map["sound_store"] = soundItem

        val clipboard = MenuItemBuilder()
        clipboard.title = context.resources.getString(R.string.clip_board)
        clipboard.iconRes = R.drawable.menu_icon_clipboard
        clipboard.clickListener = object : ImageMenuItem.OnItemClickListener {
            // Each click toggles the panel. If its view is attached to a parent, it is detached
            // from container; otherwise it is attached to container with the item's title.
            override fun onClick(item: ImageMenuItem) {
                val panelView = clipboardPanel!!.view
                if (panelView != null && panelView.parent != null) {
                    clipboardPanel!!.detach(container)
                    return
                }
                clipboardPanel!!.attachTo(context, container, item.title)
            }
        }
        map["clipboard"] = clipboard.build()

        val selectorBuilder = MenuItemBuilder()
        selectorBuilder.title = context.resources.getString(R.string.edit_tool_bar_selector)
        selectorBuilder.iconRes = R.drawable.menu_icon_selector
        selectorBuilder.clickListener = object : ImageMenuItem.OnItemClickListener {
            // Same attach-or-detach toggle as the clipboard item, using selectorPanel.
            override fun onClick(item: ImageMenuItem) {
                val panelView = selectorPanel!!.view
                if (panelView != null && panelView.parent != null) {
                    selectorPanel!!.detach(container)
                    return
                }
                selectorPanel!!.attachTo(context, container, item.title)
            }
        }
        map["selector"] = selectorBuilder.build()

        val preferenceBuilder = MenuItemBuilder()
        preferenceBuilder.title = context.resources.getString(R.string.title_preferences)
        preferenceBuilder.iconRes = R.drawable.menu_icon_preference
        preferenceBuilder.clickListener = object : ImageMenuItem.OnItemClickListener {
            override fun onClick(item: ImageMenuItem) {
                // Uses the holder's context rather than the createMenuItems argument. The menu
                // board is dispatched and hideWindow is called before AppSettingsActivity is
                // launched at main tab 0.
                val context: Context = ContextHolder.getInstance().context
                KeyboardUtils.dispatch(BoardType.BOARD_MENU)
                LatinIME.k.hideWindow()
                val args = LauncherArgs()
                args.mainTab = 0
                args.source = "preference"
                val intent = Intent(context, AppSettingsActivity::class.java)
                LauncherManager.launchByIntent(context, args, intent)
                BuildConfig.menuSource = "keyboard_menu_preference"
            }
        }
        map["preference"] = preferenceBuilder.build()

        // Auto-correct state lives in the auto_correction_threshold preference. The default
        // provider reports on whenever that value differs from the off index.
        val autoCorrect = SwitchMenuItem()
        autoCorrect.switchOn = false
        PreferenceManager.getDefaultSharedPreferences(context)
        autoCorrect.setTitle(context.resources.getString(R.string.auto_correction))
        autoCorrect.onIconRes = R.drawable.menu_icon_autocorrection
        autoCorrect.offIconRes = R.drawable.menu_icon_autocorrection
        autoCorrect.defaultProvider = AutoCorrectDefaultValue()
        autoCorrect.listener2 = object : SwitchMenuItem.SwitchListener {
            override fun onChanged(item: SwitchMenuItem) {
                // Turning on restores the threshold saved under previous_auto_correct_status,
                // falling back to the modest index. Turning off writes the off index. In both
                // cases the setting service's autoCorrection and cachedScale are then set to -1.
                if (item.switchOn) {
                    val autoCorrectModest = ContextHolder.getInstance().context.resources.getString(R.string.auto_correction_threshold_mode_index_modest)
                    val previousPref: String? = PreferenceManager.getDefaultSharedPreferences(ContextHolder.getInstance().context).getString("previous_auto_correct_status", autoCorrectModest)
                    PreferenceManager.getDefaultSharedPreferences(ContextHolder.getInstance().context).edit()
                        .putString("auto_correction_threshold", previousPref).apply()
                } else {
                    val autoCorrectOff = ContextHolder.getInstance().context.resources.getString(R.string.auto_correction_threshold_mode_index_off)
                    PreferenceManager.getDefaultSharedPreferences(ContextHolder.getInstance().context).edit().putString("auto_correction_threshold", autoCorrectOff).apply()
                }
                val service = ServiceManager.get(ServiceType.SERVICE_SETTING) as KeyboardPrefs
                service.autoCorrection = -1
                service.cachedScale = -1f
                val eventExtra = StatsLogger.EventExtra()
                eventExtra.put("status", if (item.switchOn) "1" else "0")
            }
        }
        map["auto_correct"] = autoCorrect

        val layoutBuilder = MenuItemBuilder()
        layoutBuilder.title = context.resources.getString(R.string.layout)
        layoutBuilder.iconRes = R.drawable.menu_icon_layout
        layoutBuilder.clickListener = object : ImageMenuItem.OnItemClickListener {
            override fun onClick(item: ImageMenuItem) {
                val panelView = layoutPanel!!.view
                if (panelView != null && panelView.parent != null) {
                    layoutPanel!!.detach(container)
                    return
                }
                layoutPanel!!.attachTo(context, container, item.title)
            }
        }
        map["layout"] = layoutBuilder.build()

        val sizeBuilder = MenuItemBuilder()
        sizeBuilder.title = context.resources.getString(R.string.edit_tool_bar_size)
        sizeBuilder.iconRes = R.drawable.menu_icon_size
        sizeBuilder.clickListener = object : ImageMenuItem.OnItemClickListener {
            override fun onClick(item: ImageMenuItem) {
                // The size popup needs a keyboard view that exists and has a window token, meaning
                // it is attached to a window. Without one, the click has no effect.
                val keyboardView = KeyboardUtils.getKeyboardView()
                if (keyboardView != null && keyboardView.windowToken != null) {
                    val popup = FloatingSizePopup(LatinIME.k, keyboardView)
                    PopupManager.instance.show(keyboardView, popup)
                    ContextHolder.getInstance().context
                    KeyboardUtils.dispatch(BoardType.BOARD_MENU)
                }
            }
        }
        map["size"] = sizeBuilder.build()

        val vibrateMenuItem = SwitchMenuItem()
        vibrateMenuItem.switchOn = false

        PreferenceManager.getDefaultSharedPreferences(context)
        vibrateMenuItem.setTitle(context.resources.getString(R.string.vibrate))
        vibrateMenuItem.onIconRes = R.drawable.menu_icon_vibrate_on
        vibrateMenuItem.offIconRes = R.drawable.menu_icon_vibrate_off
        // The vibrate_on key matches the preference the listener below writes.
        vibrateMenuItem.key = "vibrate_on"
        vibrateMenuItem.defaultProvider = VibrateDefaultValue()
        vibrateMenuItem.listener2 = object : SwitchMenuItem.SwitchListener {
            override fun onChanged(item: SwitchMenuItem) {
                val eventExtra = StatsLogger.EventExtra()
                eventExtra.put("", if (item.switchOn) "" else "off")
                val service = ServiceManager.get(ServiceType.SERVICE_SETTING) as KeyboardPrefs
                // The switch is stored on the service as 1 or 0, then written as the vibrate_on
                // boolean, so the field and the preference hold the same state.
                service.vibrateOn = if (item.switchOn) 1 else 0
                service
                    .prefs.edit().putBoolean("vibrate_on", service.vibrateOn != 0).apply()
            }
        }
        map["vibrate"] = vibrateMenuItem

        // Items are returned in the order of menuKeys; keys without an item are skipped.
        val items = ArrayList<MenuItem2>()
        for (key in menuKeys) {
            if (map.containsKey(key)) {
                items.add(map[key]!!)
            }
        }
        return items
    }

    companion object {
        /**
         * Display order for the menu. force_update, language and location never get an item in
         * createMenuItems. The result therefore has 10 items when cool font is added and 9
         * otherwise: theme, sound_store, vibrate, preference, clipboard, selector, size, layout,
         * auto_correct.
         */
        @JvmField
        val menuKeys = arrayOf(
            "force_update",
            "theme",
            "cool_font",
            "sound_store",
            "vibrate",
            "language",
            "preference",
            "clipboard",
            "selector",
            "location",
            "size",
            "layout",
            "auto_correct"
        )
    }

    class SoundAction(val builder: KeyboardMenuBuilder, context: Context) : ImageMenuItem.OnItemClickListener {
        override fun onClick(item: ImageMenuItem) {

        }
    }

    class ThemeAction(
        val builder: KeyboardMenuBuilder,
        context: Context,
        messageId: Int
    ) : ImageMenuItem.OnItemClickListener {
        /** Opens the keyboard's theme board over the menu (its back goes back to the menu). */
        override fun onClick(item: ImageMenuItem) {
            KeyboardUtils.dispatchIntent(BoardType.BOARD_THEME, null)
        }
    }

    /**
     * Reads the setting service on every call, so the result reflects what the vibrate listener
     * last stored.
     */
    class VibrateDefaultValue : SwitchMenuItem.DefaultValueProvider {
        override fun getDefaultValue(): Boolean {
            val service = ServiceManager.get(ServiceType.SERVICE_SETTING) as KeyboardPrefs
            return service.isVibrateOn
        }
    }

    class AutoCorrectDefaultValue : SwitchMenuItem.DefaultValueProvider {
        override fun getDefaultValue(): Boolean {
            // An unset preference falls back to the modest index, which differs from the off
            // index, so a fresh install reports auto-correct as on.
            val autoCorrectOff = ContextHolder.getInstance().context.resources.getString(R.string.auto_correction_threshold_mode_index_off)
            return PreferenceManager.getDefaultSharedPreferences(ContextHolder.getInstance().context)
                .getString(
                    "auto_correction_threshold",
                    ContextHolder.getInstance().context.getString(R.string.auto_correction_threshold_mode_index_modest))!! != autoCorrectOff
        }
    }

}
