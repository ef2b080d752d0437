/*
 * Builds the keyboard toolbar and suggestion-strip entry lists, turns each entry into a view
 * holder or a plain view, and keeps entry models in its fields so they are created once and reused
 * on later calls. The integer given to EntryBuilder is the entry type that createHolder switches
 * on to pick a component and that buildEntryView checks for the type 11 red dot. Which entries
 * appear is decided on each call from remote flags, orientation, voice availability and the unread
 * sticker count. Each cached model keeps the settings it was first built with, apart from the
 * sticker red dot, which is refreshed.
 */
package app.keyboard.ui

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import app.entry.viewholder.EntryViewHolder
import app.feature.FeatureConfigManager
import app.board.module.KeyboardContainerModule
import app.newtheme.NewThemePrefs
import app.config2.RemoteConfigCache
import app.system.events.DeviceConfigState
import app.theme.board.KeyboardEntryBridge
import app.themeicon.ThemeIconController
import app.board.BoardType
import com.ikeyboard.theme.silver.pink.minny.R
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel
import com.bralerix.inputmethod.keyboard.ui.view.common.ThemeButton
import com.bralerix.manager.StickerManager
import com.bralerix.manager.UpdateFlags
import com.bralerix.utils.app.PreferenceUtils2
import zallerio.ZalleRioEntry
import entry.ToolEntry
import entry.HideKeyboardEntry
import entry.InputEntry
import entry.RedDotEntry
import entry.SearchBoxEntry
import entry.ShortcutEntry
import entry.ImpulseSource
import entry.SuggestedColorEntry
import entry.VoiceEntry
import keyboard.voice.VoiceInputChecker
import suggestion2.SuggestionGenerator

object EntryFactory {
    var stickerEntry: EntryModel? = null
    var clipboardEntry: EntryModel? = null
    var zalleRioEntry: EntryModel? = null
    var newsEntry: EntryModel? = null
    var voiceInnerEntry: EntryModel? = null
    var moreEntry: EntryModel? = null
    var searchEntry: EntryModel? = null
    var themeEntry: EntryModel? = null
    var voiceEntry: EntryModel? = null
    var closeSuggestionEntry: EntryModel? = null
    /**
     * Holds the red dot made for the type 11 entry by the latest buildEntryView call, so its
     * visibility can be changed after the view exists.
     */
    @JvmField
    var redDotView: ImageView? = null
    /**
     * One RedDotEntry is shared by every type 0 holder that createHolder makes, while other types
     * get a new component per holder.
     */
    var holderCache : RedDotEntry? = null

    /**
     * Returns the toolbar in a fixed order: more, search, theme, sticker, layout, inner voice,
     * clipboard, ZalleRio, news, where theme, layout and news are conditional. For example, in
     * portrait with keyboard_menu_theme at its default and new_theme not "1", the list has seven
     * entries.
     */
    @JvmStatic
    fun getToolbarEntries(): ArrayList<EntryModel> {
        val data = ArrayList<EntryModel>()
        if (moreEntry == null){
            val tmp = EntryModel.EntryBuilder(0).setPos(0).setRedDot(true)
            moreEntry = tmp.setThemeImageId(R.drawable.more_option_button_inner).builder()
        }
        data.add(moreEntry!!)

        if (searchEntry == null) {
            searchEntry = EntryModel.EntryBuilder(1).setPos(0)
                .setThemeImageId(R.drawable.ic_toolbar_search1)
                .builder()
        }

        data.add(searchEntry!!)

        // A missing keyboard_menu_theme value defaults to 1, so the theme entry shows unless the
        // config sets another value.
        if (FeatureConfigManager.InstanceHolder.INSTANCE.getInt("keyboard_menu_theme", 1) == 1) {
            if (themeEntry == null) {
                themeEntry = EntryModel.EntryBuilder(2).setPos(0).
                    setThemeImageId(R.drawable.ic_keyboard_theme_inner).
                    builder()
            }
            data.add(themeEntry!!)
        }

        // The red dot chosen here on first build is recomputed by the block below on every call
        // anyway.
        if (stickerEntry == null) {
            val tmp = EntryModel.EntryBuilder(3).setPos(1).setThemeImageId(R.drawable.btn_gif_emoji_inner)
            var needRemind: Boolean
            StickerManager.getInstance()
            if (StickerManager.isRemindingEnabled()) {
                StickerManager.getInstance()
                needRemind = if (PreferenceUtils2.getInt(
                                "sticker2_unread_stickers_count",
                        0
                    ) > 0
                ) {
                    true
                } else {
                    false
                }
            } else {
                needRemind = false
            }

            stickerEntry = tmp.setRedDot(needRemind).builder()
        }

        val sticker_entry = stickerEntry!!
        StickerManager.getInstance()
        // Refreshing the cached entry's dot each time makes it follow the current unread count:
        // with reminding enabled, a count of 3 shows the dot and 0 hides it, and with reminding
        // disabled it stays off.
        sticker_entry.setmRedDot( if (StickerManager.isRemindingEnabled()) {
                StickerManager.getInstance()
                if (PreferenceUtils2.getInt("sticker2_unread_stickers_count", 0) > 0) true
                else false
            } else false)


        data.add(stickerEntry!!)

        // When screen is landscape, add this btn to show
        val mCurrentOrientation = DeviceConfigState.instance.orientation
        // The layout entry is rebuilt on each call rather than cached, and sits right after the
        // sticker entry.
        if (mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            val tmp = EntryModel.EntryBuilder(8).setPos(1)
                .setThemeImageId(R.drawable.btn_toolbar_layout).setRedDot(false).builder()
            data.add(tmp)
        }

        if (voiceInnerEntry == null) {
            voiceInnerEntry = EntryModel.EntryBuilder(4)
                .setPos(1).setThemeImageId(R.drawable.ic_keyboard_bar_vioce_inner).builder()
        }
        data.add(voiceInnerEntry!!)

        // The custom view id makes buildEntryView inflate clipboard_entry into this entry's
        // layout.
        if (clipboardEntry == null) {
            val tmp = EntryModel.EntryBuilder(9)
                .setPos(0).setThemeImageId(R.drawable.menu_icon_clipboard).setCustomViewId(R.layout.clipboard_entry)
            clipboardEntry = tmp.builder()
        }
        data.add(clipboardEntry!!)

        if (zalleRioEntry == null){
            zalleRioEntry = EntryModel.EntryBuilder(10)
                .setPos(0)
                .setThemeImageName("suggestionMenuButton")
                .setThemeImageId(R.drawable.kb_bar_icon_zallerio)
                .setThemeBackground("suggestionMenuKeyBackground").builder()

        }
        data.add(zalleRioEntry!!)

        // The remote flag is read once and kept in enabledCache. Later remote changes have no
        // effect until that cache is cleared. Only "1" enables it.
        if (NewThemePrefs.enabledCache == null) {
            NewThemePrefs.enabledCache = RemoteConfigCache.getString("new_theme") == "1"
        }
        if (NewThemePrefs.enabledCache == true){
            if (newsEntry == null){
                newsEntry = EntryModel.EntryBuilder(11)
                    .setPos(0)
                    .setThemeImageName("suggestionMenuButton")
                    .setThemeImageId(R.drawable.kb_bar_icon_news)
                    .setThemeBackground("suggestionMenuKeyBackground")
                    .setRedDot(true)
                    .builder()

            }
            data.add(newsEntry!!)
        }

        return data
    }

    /**
     * Returns only the close-suggestion entry, or the voice entry when voice input is available,
     * or an empty list; checkKorean runs first while holding the strip entry's lock.
     */
    fun getSuggestionEntries(): ArrayList<EntryModel> {
        val functionStrip = SuggestionGenerator.getInstance().stripEntry
        synchronized(functionStrip) { functionStrip.checkKorean() }
        val data = ArrayList<EntryModel>()
        // A missing input board module counts as a collapsed strip.
        val inputBoard = KeyboardUtils.getModule(BoardType.BOARD_INPUT) as KeyboardContainerModule?
        val isExpand = if (inputBoard != null) inputBoard.functionStrip.isExpanded() else false
        // With close_suggestion_word set to "1" and the strip collapsed, the list is just the type
        // 7 entry and the early return leaves out voice; any other value, including the default
        // "0", falls through.
        if ("1" == FeatureConfigManager.InstanceHolder.INSTANCE.getString("close_suggestion_word", "0") && !isExpand) {
            if (closeSuggestionEntry == null) {
                val tmp = EntryModel.EntryBuilder(7).setPos(0)
                    .setThemeImageId(R.drawable.ic_keyboard_suggestedwords_close)

                closeSuggestionEntry = tmp.builder()
            }
            data.add(closeSuggestionEntry!!)
            return data
        }
        if (VoiceInputChecker.isVoiceInputAvailable()) {
            if (voiceEntry == null) {
                voiceEntry = EntryModel.EntryBuilder(5).setPos(1)
                    .setThemeImageId(R.drawable.ic_keyboard_bar_vioce).builder()
            }
            data.add(voiceEntry!!)
        }
        return data
    }

    /**
     * Wraps parent in a holder, adds the single component matching the entry type at index 0 and
     * binds the model; a type outside 0 to 11 yields an empty holder that is never bound.
     */
    @JvmStatic
    fun createHolder(parent: View, data: EntryModel): EntryViewHolder {
        val viewHolder = EntryViewHolder(parent)
        when (data.entryType()) {
            0 -> {
                if (holderCache == null) {
                    holderCache = RedDotEntry()
                }
                viewHolder.addItem( 0, holderCache!!)
                viewHolder.bind(data)
            }
            1 -> {
                viewHolder.addItem( 0, SearchBoxEntry())
                viewHolder.bind(data)
            }
            2 -> {
                viewHolder.addItem( 0, ThemeIconController())
                viewHolder.bind(data)
            }
            3 -> {
                viewHolder.addItem( 0, ImpulseSource())
                viewHolder.bind(data)
            }
            4 -> {
                viewHolder.addItem( 0, ShortcutEntry())
                viewHolder.bind(data)
            }
            5 -> {
                viewHolder.addItem( 0, VoiceEntry())
                viewHolder.bind(data)
            }
            6 -> {
                viewHolder.addItem( 0, HideKeyboardEntry())
                viewHolder.bind(data)
            }
            7 -> {
                viewHolder.addItem( 0, InputEntry())
                viewHolder.bind(data)
            }
            8 -> {
                viewHolder.addItem( 0, ToolEntry())
                viewHolder.bind(data)
            }
            9 -> {
                viewHolder.addItem( 0, SuggestedColorEntry())
                viewHolder.bind(data)
            }
            10 -> {
                viewHolder.addItem( 0, ZalleRioEntry())
                viewHolder.bind(data)
            }
            11 -> {
                viewHolder.addItem( 0, KeyboardEntryBridge())
                viewHolder.bind(data)
            }
            else -> {}
        }
        return viewHolder
    }

    /**
     * Uses the suggestion strip height as the layout height and the icon size as its width,
     * matching buildEntryView's height-before-width parameter order.
     */
    @JvmStatic
    fun createEntryView(entryModel: EntryModel, context: Context): RelativeLayout {
        return buildEntryView(
            entryModel, context,
            context.getResources().getDimensionPixelSize(R.dimen.suggestions_strip_height),
            context.getResources().getDimensionPixelSize(R.dimen.function_entry_icon_size),
            17
        )
    }

    /**
     * Builds a RelativeLayout of the given size holding a centered ThemeButton, then an optional
     * red dot and custom layout; callers can find the parts by the ids entry_image_button and
     * entry_red_dot.
     */
    fun buildEntryView(
        entryModel: EntryModel,
        context: Context, entryHeight: Int,
        entryWidth: Int,
        gravity: Int
    ): RelativeLayout {
        val layout = RelativeLayout(context)
        layout.setLayoutParams(RelativeLayout.LayoutParams(entryWidth, entryHeight))
        layout.setGravity(gravity)
        val button = ThemeButton(context, null as AttributeSet?)
        val mParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        mParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        button.setLayoutParams(mParams)
        button.setScaleType(ImageView.ScaleType.CENTER)
        button.setId(R.id.entry_image_button)
        // Themed entries get image and background through applyTheme, while others only show the
        // image resource.
        if (entryModel.isSupportTheme) {
            entryModel.themeImageName
            val themeBackground = entryModel.themeBackground
            button.applyTheme(entryModel.themeImageId, themeBackground)
        } else {
            button.setImageResource(entryModel.themeImageId)
        }
        layout.addView(button)
        if (entryModel.isRedDot) {
            val redDot = ImageView(context)
            val mParams2 = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            // The dot sits at the right edge, vertically centered, raised by its bottom padding.
            mParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            mParams2.addRule(RelativeLayout.CENTER_VERTICAL)
            redDot.setLayoutParams(mParams2)
            redDot.setPadding(
                0,
                0,
                0,
                context.getResources().getDimensionPixelSize(R.dimen.function_entry_red_dot_padding_bottom)
            )
            redDot.setImageResource(R.drawable.menu_red_dot)
            redDot.setId(R.id.entry_red_dot)
            // The type 11 dot is kept in redDotView so it can be toggled later. A null
            // redEnabled counts as enabled.
            if (entryModel.entryType() == 11) {
                redDotView = redDot
                // A pending update with the dot not turned off sets enabledBackup and hides the
                // dot: pending update with redEnabled null hides it, no update with redEnabled
                // null shows it.
                val updatePending = UpdateFlags.isUpdatePending()
                if (updatePending && NewThemePrefs.redEnabled != false) {
                    NewThemePrefs.enabledBackup = true
                }
                redDot.setVisibility(if (NewThemePrefs.redEnabled != false && !updatePending) 0 else 8)
            }
            layout.addView(redDot)
        }
        // Inflating with attachToRoot true adds the custom layout as the last child, after the
        // button and any red dot.
        if (entryModel.customViewId != 0) {
            LayoutInflater.from(context).inflate(entryModel.customViewId, layout, true)
        }
        return layout
    }
}
