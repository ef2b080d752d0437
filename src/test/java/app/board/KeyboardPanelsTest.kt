package app.board

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.inputmethodservice.InputMethodService
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.BitmapFactory
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.CheckBox
import android.os.Binder
import android.os.IBinder
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.ImageView
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.ThemeManager
import app.common.click.MenuThemeAdapter
import com.bralerix.menu.model.KeyboardThemeItem
import app.lanberen.ZalleRioAdapter
import com.bralerix.zallerio.ZalleRioDetailActivity
import com.bralerix.zallerio.model.ZalleRioResouce
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.core.widget.ImageViewCompat
import app.board.module.KeyboardContainerModule
import app.entry.EntryPanelLayout
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel
import com.bralerix.ui.MyDownloadsActivity
import com.bralerix.widget.viewpagerindicator.RecyclerViewIndicator
import org.junit.Assert.assertNotNull
import org.robolectric.RuntimeEnvironment
import app.emoji.EmojiPopup
import plugin.PluginBase
import app.keyboard.ui.KeyboardUtils
import com.android.inputmethod.latin.LatinIME
import com.bralerix.inputmethod.keyboard.ui.model.`fun`.FunModel
import com.bralerix.inputmethod.keyboard.ui.model.britenix.BritenixModel
import com.bralerix.inputmethod.keyboard.ui.view.`fun`.FunBottomView
import com.bralerix.inputmethod.keyboard.ui.view.`fun`.FunContainerView
import com.bralerix.manager.ClipHistoryManager
import app.ui.click.ExtraClipboardPanel
import com.bralerix.ui.britenix.detail.BritenixDetailActivity
import com.bralerix.ui.tryout.TryoutKeyboardActivity
import com.bralerix.widget.RatioTextView
import com.ikeyboard.theme.silver.pink.minny.R
import clipboard.ClipboardPanel
import clipboard.EmojiFloatingPanel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.ContentServer
import popup.PopupManager
import org.greenrobot.eventbus.EventBus
import start.Host

/** The keyboard's panels (emoji, clipboard, layout menu) as the input board opens them, on a shown field. */
@RunWith(RobolectricTestRunner::class)
class KeyboardPanelsTest {
    companion object {
        /** A phone's screen, 1080 by 2400 pixels. */
        const val PHONE = "w360dp-h800dp-xxhdpi"
    }

    private lateinit var field: EditText

    @Before
    fun startTheKeyboardOnAShownField() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().windowFocusChanged(true).get()
        field = EditText(activity)
        activity.setContentView(field)
        field.requestFocus()
        // The system gives the keyboard's window its token and shows it (the emoji pages need a window).
        val window = Host.startKeyboard(field).window
        window.javaClass.getDeclaredMethod("setToken", IBinder::class.java).apply { isAccessible = true }.invoke(window, Binder())
        window.show()
    }

    /** The panel opens on the tab last chosen (a static of the process): the next test's keyboard starts as a new process's does. */
    @After
    fun newProcessOpensTheEmojiTab() {
        FunContainerView.defaultFunType = FunModel.FunType.FUN_TYPE_EMOJI
    }

    @Test
    fun anEmojiTappedInTheEmojiPanelIsTyped() {
        openFunTab(FunModel.FunType.FUN_TYPE_EMOJI)
        val emoji = shown(RatioTextView::class.java) { it.text.isNotEmpty() }
        emoji.performClick()
        Host.settle(100)
        assertEquals(emoji.text.toString(), field.text.toString())
    }

    @Test
    fun copiedTextIsListedInTheClipboardPanelAndTappingItPastesIt() {
        ClipHistoryManager.instance = null // a new process: the history is made when the panel first opens
        KeyboardUtils.dispatchIntent(BoardType.BOARD_CLIPBOARD, null)
        Host.settle(500)
        field.context.getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText("", "copied words"))
        val entry = shown(TextView::class.java) { it.id == R.id.tv1 && it.text.toString() == "copied words" }
        entry.performClick()
        Host.settle(100)
        assertEquals("copied words", field.text.toString())
    }

    /** A copy is offered once, in the bar above the keys, when the keyboard next opens: tapped it is pasted, closed it goes. */
    @Test
    @Config(qualifiers = PHONE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aCopyIsOfferedOnceInTheExtraClipboardBarWhenTheKeyboardOpens() {
        showTheKeyboardOnTheScreen()
        val clipboard = field.context.getSystemService(ClipboardManager::class.java)
        clipboard.setPrimaryClip(ClipData.newPlainText("", "copied words"))
        reopenTheKeyboard()
        val bar = KeyboardUtils.getModule<ExtraClipboardPanel>(BoardType.EXTRA_CLIPBOARD).rootView
        assertEquals("copied words", bar.findViewById<TextView>(R.id.tv_extra_clipboard).text.toString())
        assertTrue(bar.isShown)
        Host.writePng(LatinIME.instance.window.window!!.decorView, "keyboard_extra_clipboard")
        bar.performClick()
        Host.settle(100)
        assertEquals("copied words", field.text.toString())
        assertFalse(KeyboardUtils.isModuleActive(BoardType.EXTRA_CLIPBOARD))
        clipboard.setPrimaryClip(ClipData.newPlainText("", "more words"))
        reopenTheKeyboard()
        KeyboardUtils.getModule<ExtraClipboardPanel>(BoardType.EXTRA_CLIPBOARD).rootView.findViewById<View>(R.id.iv_extra_clipboard_close).performClick()
        Host.settle(100)
        assertFalse(KeyboardUtils.isModuleActive(BoardType.EXTRA_CLIPBOARD))
        reopenTheKeyboard()
        assertFalse(KeyboardUtils.isModuleActive(BoardType.EXTRA_CLIPBOARD))
        assertEquals("copied words", field.text.toString())
    }

    /** The user leaves the field and comes back to it: the keyboard hides, starts on the field again and shows. */
    private fun reopenTheKeyboard() {
        val ime = LatinIME.instance
        ime.hideWindow()
        ime.onStartInputView(ime.currentInputEditorInfo, false)
        showTheKeyboardOnTheScreen()
    }

    /** On the keyboard's window, laid out on the screen, a touched key shows its preview until it is let go. */
    @Test
    @Config(qualifiers = PHONE)
    fun aTouchedKeyShowsItsPreviewUntilItIsLetGo() {
        showTheKeyboardOnTheScreen()
        val down = SystemClock.uptimeMillis()
        Host.touchKey('q'.code, MotionEvent.ACTION_DOWN, down)
        val preview = KeyboardUtils.getKeyboardView().keyPreviewController.previewViews[0] as TextView
        assertEquals("q", preview.text.toString())
        assertTrue(preview.isShown)
        Host.touchKey('q'.code, MotionEvent.ACTION_UP, down)
        assertFalse(preview.isShown)
    }

    /** The keyboard's window is as high as the screen, but the room and touches above the keyboard stay the app's. */
    @Test
    @Config(qualifiers = PHONE)
    fun theKeyboardsWindowLeavesTheScreenAboveTheKeyboardToTheApp() {
        showTheKeyboardOnTheScreen()
        val insets = InputMethodService.Insets()
        LatinIME.instance.onComputeInsets(insets)
        val keyboard = IntArray(2).also { KeyboardUtils.getKeyboardView().getLocationInWindow(it) }
        assertTrue(insets.visibleTopInsets in 1..keyboard[1])
        assertEquals(insets.visibleTopInsets, insets.contentTopInsets)
    }

    /** With gesture typing on (its default), a finger dragged over the letters draws its trail, which goes when it is lifted. */
    @Test
    @Config(qualifiers = PHONE)
    fun aFingerDraggedOverTheLettersDrawsItsTrailUntilLifted() {
        showTheKeyboardOnTheScreen()
        val placer = KeyboardUtils.getKeyboardView().keyPreviewController.placer
        val down = SystemClock.uptimeMillis()
        Host.touchKey('q'.code, MotionEvent.ACTION_DOWN, down)
        Host.touchKey('w'.code, MotionEvent.ACTION_MOVE, down)
        Host.touchKey('e'.code, MotionEvent.ACTION_MOVE, down)
        assertTrue(pathsDrawnBy(placer) > 0)
        Host.touchKey('e'.code, MotionEvent.ACTION_UP, down)
        assertEquals(0, pathsDrawnBy(placer))
    }

    private fun pathsDrawnBy(view: View): Int {
        val canvas = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        view.draw(canvas)
        return shadowOf(canvas).pathPaintHistoryCount
    }

    /** The system shows the keyboard's window and lays it out on the screen. */
    private fun showTheKeyboardOnTheScreen() {
        val ime = LatinIME.instance
        ime.showWindow(true)
        Host.settle(100)
        val screen = ime.resources.displayMetrics
        Host.layout(ime.window.window!!.decorView, screen.widthPixels, screen.heightPixels)
    }

    /** One-hand mode narrows the keys, which stay at the screen's bottom with the side bar beside them, as high as they are with their strip. */
    @Test
    @Config(qualifiers = PHONE)
    fun oneHandModeFromTheLayoutMenuNarrowsTheKeyboardAndNormalWidensItAgain() {
        val full = KeyboardUtils.getKeyboardView().keyboard.width
        chooseLayout(R.id.one_hand)
        assertTrue(KeyboardUtils.getKeyboardView().keyboard.width < full)
        showTheKeyboardOnTheScreen()
        val input = KeyboardUtils.getModule<KeyboardContainerModule>(BoardType.BOARD_INPUT)
        val keys = IntArray(2).also { input.keyboardView.getLocationInWindow(it) }
        assertEquals(input.keyboardView.resources.displayMetrics.heightPixels, keys[1] + input.keyboardView.height)
        assertEquals(input.rootView.height, input.oneHandRight.height)
        assertEquals(IntArray(2).also { input.rootView.getLocationInWindow(it) }[1], IntArray(2).also { input.oneHandRight.getLocationInWindow(it) }[1])
        chooseLayout(R.id.normal)
        assertEquals(full, KeyboardUtils.getKeyboardView().keyboard.width)
    }

    @Test
    fun backOnTheThemeBoardClosesIt() {
        KeyboardUtils.dispatchIntent(BoardType.BOARD_THEME, null)
        val back = shown(View::class.java) { it.id == R.id.back_btn }
        assertTrue(KeyboardUtils.isModuleActive(BoardType.BOARD_THEME))
        back.performClick()
        Host.settle(100)
        assertFalse(KeyboardUtils.isModuleActive(BoardType.BOARD_THEME))
    }

    /** The clipboard panel, opened from the toolbar's clipboard entry, closes on its back button: the keys show again. */
    @Test
    @Config(qualifiers = PHONE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun backOnTheClipboardPanelClosesIt() {
        showTheKeyboardOnTheScreen()
        toolbarEntries().single { it.first == 9 }.second.performClick()
        val back = shown(View::class.java) { it.id == R.id.back_btn }
        assertTrue(KeyboardUtils.isModuleActive(BoardType.BOARD_CLIPBOARD))
        back.performClick()
        Host.settle(100)
        assertFalse(KeyboardUtils.isModuleActive(BoardType.BOARD_CLIPBOARD))
        showTheKeyboardOnTheScreen()
        assertTrue(KeyboardUtils.getKeyboardView().isShown)
        Host.writePng(LatinIME.instance.window.window!!.decorView, "clipboard_back")
    }

    /** The user opens the app, comes back to the field and opens the clipboard panel from the toolbar: it shows. */
    @Test
    @Config(qualifiers = PHONE)
    fun theClipboardPanelOpensAfterTheAppWasOpened() {
        Host.startMain()
        reopenTheKeyboard()
        toolbarEntries().single { it.first == 9 }.second.performClick()
        Host.settle(100)
        assertTrue(KeyboardUtils.isModuleActive(BoardType.BOARD_CLIPBOARD))
    }

    /** The menu's Theme tile opens the theme board; a theme tapped in its row of themes becomes the keyboard's. */
    @Test
    fun aThemeTappedOnTheMenusThemeBoardBecomesTheKeyboards() {
        KeyboardUtils.dispatchIntent(BoardType.BOARD_MENU, null)
        tap(shown(TextView::class.java) { it.text.toString() == field.context.getString(R.string.edit_tool_bar_theme) })
        val row = shown(RecyclerView::class.java) { it.id == R.id.myThemesRV && it.childCount > 1 }
        val items = (row.adapter as MenuThemeAdapter).items
        val themes = ThemeManager.getInstance()
        val pick = items.indexOfFirst { it is KeyboardThemeItem && !themes.isCurrentTheme(it.keyboardTheme) }
        row.findViewHolderForAdapterPosition(pick)!!.itemView.performClick()
        Host.settle(600)
        assertTrue(themes.isCurrentTheme((items[pick] as KeyboardThemeItem).keyboardTheme))
    }

    /** A locked font tapped on the toolbar's cool-font board opens its page in the app, to unlock it; the board's More shows. */
    @Test
    fun aLockedFontTappedOnTheCoolFontBoardOpensItsPageToUnlockIt() {
        ContentServer.ensureRunning()
        toolbarEntries().single { it.first == 10 }.second.performClick()
        val list = shown(RecyclerView::class.java) { it.adapter is ZalleRioAdapter && it.childCount > 1 }
        val fonts = (list.adapter as ZalleRioAdapter).items
        val bubble = fonts.indexOfFirst { it.id == "font_bubble" }
        assertFalse(fonts[bubble].isAdded)
        assertTrue(shown(View::class.java) { it.id == R.id.moreLayout }.width > 0)
        list.findViewHolderForAdapterPosition(bubble)!!.itemView.performClick()
        val page = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ZalleRioDetailActivity::class.java.name, page.component!!.className)
        assertEquals("font_bubble", (page.getSerializableExtra("key_resource") as ZalleRioResouce).id)
    }

    /** Clear all, answered Yes, empties the history and the open panel at once, which shows its empty view; a new copy is listed again. */
    @Test
    @Config(qualifiers = PHONE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun clearAllInTheClipboardPanelEmptiesTheHistoryOnYes() {
        ClipHistoryManager.instance = null
        KeyboardUtils.dispatchIntent(BoardType.BOARD_CLIPBOARD, null)
        Host.settle(500)
        val clipboard = field.context.getSystemService(ClipboardManager::class.java)
        clipboard.setPrimaryClip(ClipData.newPlainText("", "copied words"))
        shown(TextView::class.java) { it.id == R.id.tv1 && it.text.toString() == "copied words" }
        shown(View::class.java) { it.id == R.id.iv_float_clipboard_clear }.performClick()
        val panel = KeyboardUtils.getModule<ClipboardPanel>(BoardType.FLOAT_CLIPBOARD_CLEAR)
        panel.popup!!.contentView.findViewById<View>(R.id.positive_button).performClick()
        Host.settle(300)
        assertTrue(ClipHistoryManager.getInstance().items.isEmpty())
        assertNull(panel.popup)
        val empty = shown(TextView::class.java) { it.id == R.id.tv_clipboard_empty }
        assertNull(find(LatinIME.instance.viewController.rootView!!, TextView::class.java) { it.id == R.id.tv1 })
        assertEquals("0 items", panel.countView.text.toString())
        showTheKeyboardOnTheScreen()
        Host.writePng(LatinIME.instance.window.window!!.decorView, "clipboard_cleared")
        assertTrue(empty.isShown && empty.text.isNotEmpty())
        clipboard.setPrimaryClip(ClipData.newPlainText("", "new words"))
        shown(TextView::class.java) { it.id == R.id.tv1 && it.text.toString() == "new words" }
    }

    /** From its second opening on, the clipboard panel keeps its controls right of its title: touched, back and a row are
     *  reached through it (no tip bar or guide over them), and copies are still recorded after its third opening. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = PHONE)
    fun fromItsSecondOpeningTheClipboardPanelLeavesTitleBackAndRowsFreeAndKeepsRecording() {
        showTheKeyboardOnTheScreen()
        toolbarEntries().single { it.first == 9 }.second.performClick()
        shown(View::class.java) { it.id == R.id.ll_clipboard_tip }.performClick()
        repeat(2) {
            reopenTheKeyboard()
            toolbarEntries().single { it.first == 9 }.second.performClick()
        }
        field.context.getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText("", "third words"))
        val row = shown(TextView::class.java) { it.id == R.id.tv1 && it.text.toString() == "third words" }
        val title = shown(TextView::class.java) { it.id == androidx.media.R.id.title }
        showTheKeyboardOnTheScreen()
        Host.writePng(LatinIME.instance.window.window!!.decorView, "keyboard_clipboard_third")
        assertTrue(screenRect(title).left + title.paint.measureText(title.text.toString()) < screenRect(shown(View::class.java) { it.id == R.id.iv_float_clipboard_clear }).left)
        touch(row)
        assertEquals("third words", field.text.toString())
        touch(shown(View::class.java) { it.id == R.id.back_btn })
        assertFalse(KeyboardUtils.isModuleActive(BoardType.BOARD_CLIPBOARD))
    }

    /** The clipboard switched off shows its guide over the rows; the guide's Turn on turns it on again, and copies are recorded. */
    @Test
    fun theClipboardSwitchedOffShowsItsGuideWhoseTurnOnTurnsItBackOn() {
        ClipHistoryManager.instance = null
        KeyboardUtils.dispatchIntent(BoardType.BOARD_CLIPBOARD, null)
        shown(CheckBox::class.java) { it.id == R.id.switch_clipboard_enable }.performClick()
        shown(TextView::class.java) { it.id == R.id.tv_guide_turn_on }.performClick()
        Host.settle(100)
        assertEquals(View.GONE, KeyboardUtils.getModule<ClipboardPanel>(BoardType.FLOAT_CLIPBOARD_CLEAR).guideView!!.visibility)
        field.context.getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText("", "words again"))
        shown(TextView::class.java) { it.id == R.id.tv1 && it.text.toString() == "words again" }
    }

    private fun screenRect(view: View) = IntArray(2).let { view.getLocationInWindow(it); Rect(it[0], it[1], it[0] + view.width, it[1] + view.height) }

    /** A finger put down and lifted on the middle of the view, through the keyboard's window as the screen delivers it. */
    private fun touch(view: View) {
        val at = screenRect(view)
        val decor = LatinIME.instance.window.window!!.decorView
        val down = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            decor.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at.exactCenterX(), at.exactCenterY(), 0))
        }
        Host.settle(100)
    }

    @Test
    fun anEmoticonPickedInTheEmoticonTabIsTyped() {
        openFunTab(FunModel.FunType.FUN_TYPE_EMOTICON)
        tap(shown(TextView::class.java) { it.text.toString() == "(^_^)" })
        Host.settle(100)
        assertEquals("(^_^)", field.text.toString())
    }

    /** Emoticons on the keyboard are drawn in the theme's emoji text colour, which reads on the panel's dark background. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = PHONE)
    fun emoticonsOnTheKeyboardReadOnItsBackground() {
        openFunTab(FunModel.FunType.FUN_TYPE_EMOTICON)
        val emoticon = shown(TextView::class.java) { it.text.toString() == "(^_^)" }
        showTheKeyboardOnTheScreen()
        val at = screenRect(emoticon)
        val screen = BitmapFactory.decodeFile(Host.writePng(LatinIME.instance.window.window!!.decorView, "keyboard_emoticons").path)
        val background = screen.getPixel(at.left + 2, at.top + 2)
        assertTrue(ColorUtils.calculateContrast(emoticon.currentTextColor, background or 0xFF000000.toInt()) >= 3.0)
    }

    /** The emoticon panel's last tab, its downloads, opens the app's emoticon downloads. */
    @Test
    fun theEmoticonPanelsDownloadsTabOpensTheEmoticonDownloads() {
        openFunTab(FunModel.FunType.FUN_TYPE_EMOTICON)
        shown(LinearLayout::class.java) { it.parent?.parent is RecyclerViewIndicator && it.hasOnClickListeners() }.performClick()
        val downloads = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MyDownloadsActivity::class.java.name, downloads.component!!.className)
        assertEquals("emoticon", downloads.getStringExtra(MyDownloadsActivity.EXTRA_TYPE))
    }

    /** A toolbar entry opens what its type names: the menu, the sticker (emoji) board, the clipboard, cool fonts; the theme entry opens the app. */
    @Test
    fun eachToolbarEntryOpensWhatItsTypeNames() {
        val boards = mapOf(0 to BoardType.BOARD_MENU, 3 to BoardType.BOARD_EMOJI, 9 to BoardType.BOARD_CLIPBOARD, 10 to BoardType.BOARD_ZALLERIO)
        val entries = toolbarEntries()
        val types = entries.map { it.first }
        // The theme entry goes last: it hides the keyboard as it opens the app.
        for ((type, view) in entries.sortedBy { it.first == 2 }) {
            if (type != 2 && type !in boards) continue
            view.performClick()
            Host.settle(100)
            val board = boards[type]
            if (board == null) {
                assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
            } else {
                assertNotNull("entry $type", KeyboardUtils.getModule<PluginBase>(board))
                LatinIME.instance.viewController.getContainer(board.containerIndex)!!.popPage(board)
            }
        }
        assertTrue(types.containsAll(boards.keys + 2))
    }

    /** The toolbar's entries, each type with its view: the first eight get one, each side in the toolbar's order, the left (pos 0) first. */
    private fun toolbarEntries(): List<Pair<Int, View>> {
        val toolbar = KeyboardUtils.getModule<KeyboardContainerModule>(BoardType.BOARD_INPUT).functionStrip.children.filterIsInstance<EntryPanelLayout>().single()
        val types = toolbar.entries.map { it as EntryModel }.take(8).sortedBy { it.entryPos() }.map { it.entryType() }
        val views = (toolbar.containerLeft.children + toolbar.containerRight.children).toList()
        assertEquals(types.size, views.size)
        return types.zip(views)
    }

    /** Once the keyboard starts, its toolbar shows above the keys, the clipboard entry with its icon in the theme's colour. */
    @Test
    @Config(qualifiers = PHONE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theToolbarShowsAboveTheKeysWithTheClipboardIcon() {
        showTheKeyboardOnTheScreen()
        val strip = KeyboardUtils.getModule<KeyboardContainerModule>(BoardType.BOARD_INPUT).functionStrip
        assertTrue(strip.isShown && strip.height > 0)
        val clipboard = toolbarEntries().single { it.first == 9 }.second
        val icon = find(clipboard, ImageView::class.java) { it.drawable != null && it.width > 0 }!!
        assertEquals(ThemeManager.getInstance().currentTheme.getColor(0, "colorSuggested"), ImageViewCompat.getImageTintList(icon)!!.defaultColor)
        Host.writePng(LatinIME.instance.window.window!!.decorView, "keyboard_toolbar")
    }

    /** The emoji key's panel takes the keyboard's place, as high as the keys with their strip, its categories' tabs with their icons. */
    @Test
    @Config(qualifiers = PHONE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theEmojiPanelTakesTheKeyboardsPlaceWithItsCategoryIcons() {
        Host.tapKey(-3)
        val keyboard = KeyboardUtils.getModule<KeyboardContainerModule>(BoardType.BOARD_INPUT).rootView
        val panel = KeyboardUtils.getModule<PluginBase>(BoardType.BOARD_EMOJI).view!!
        var icon: ImageView? = null
        Host.settleUntil {
            showTheKeyboardOnTheScreen()
            icon = find(panel, RecyclerViewIndicator::class.java) { true }?.let { find(it, ImageView::class.java) { i -> i.drawable != null && i.width > 0 } }
            icon != null
        }
        assertNotNull(icon)
        assertEquals(keyboard.height, panel.height)
        assertEquals(IntArray(2).also { keyboard.getLocationInWindow(it) }.toList(), IntArray(2).also { panel.getLocationInWindow(it) }.toList())
        Host.writePng(LatinIME.instance.window.window!!.decorView, "keyboard_emoji_panel")
    }

    /** A text art added on its page (free: its download) is listed in the keyboard's text-art tab and typed when picked. */
    @Test
    fun aTextArtAddedOnItsPageIsTypedFromTheTextArtTab() {
        val heart = addedOnItsPage("talletor_heart", 2).viewModel.item.value!!.content!!.single().content!!
        openFunTab(FunModel.FunType.FUN_TYPE_TEXT_ART)
        tap(shown(TextView::class.java) { it.text.toString() == heart })
        Host.settleUntil { field.text.isNotEmpty() }
        assertEquals(heart, field.text.toString())
    }

    /** Text-art packs added on their pages each get a tab of their own in the text-art tab, and a tab shows its pack's art. */
    @Test
    @Config(qualifiers = PHONE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun eachTextArtPackAddedHasItsOwnTab() {
        addedOnItsPage("talletor_heart", 2)
        val cat = addedOnItsPage("talletor_cat", 2).viewModel.item.value!!.content!!.single().content!!
        openFunTab(FunModel.FunType.FUN_TYPE_TEXT_ART)
        shown(TextView::class.java) { it.text.toString() == "Heart" }
        tap(shown(TextView::class.java) { it.text.toString() == "Cat" })
        shown(TextView::class.java) { it.text.toString() == cat }
        showTheKeyboardOnTheScreen()
        Host.writePng(LatinIME.instance.window.window!!.decorView, "keyboard_text_art_tabs")
    }

    /** A kaomoji pack tried out from its page opens the keyboard's panel on its kaomoji (a page with no tab), and one picked is typed. */
    @Test
    fun aKaomojiPackTriedOutFromItsPageIsTypedFromTheKeyboard() {
        val page = addedOnItsPage("kaomoji_happy", 1)
        page.applyBritenix()
        Robolectric.buildActivity(TryoutKeyboardActivity::class.java, shadowOf(page).nextStartedActivity).setup()
        Host.settle(300)
        KeyboardUtils.dispatchIntent(BoardType.BOARD_EMOJI, null)
        tap(shown(TextView::class.java) { it.text.toString() == "(*^o^*)" })
        Host.settleUntil { field.text.isNotEmpty() }
        assertEquals("(*^o^*)", field.text.toString())
    }

    /** Opens the detail page of the pack and adds it (a free pack's download). */
    private fun addedOnItsPage(key: String, type: Int): BritenixDetailActivity {
        ContentServer.ensureRunning()
        val intent = Intent(field.context, BritenixDetailActivity::class.java)
            .putExtra(BritenixModel.EXTRA_BRITENIX_TYPE, type).putExtra(BritenixDetailActivity.EXTRA_RES_KEY, key)
        val page = Robolectric.buildActivity(BritenixDetailActivity::class.java, intent).setup().get()
        Host.settleUntil { page.viewModel.item.value != null }
        page.binding.contentView.performClick()
        Host.settleUntil { page.viewModel.state.value == 3 }
        return page
    }

    /** A long press on an emoji that takes a skin tone offers the tones; the one picked is typed and kept on the emoji. */
    @Test
    fun aToneChosenForALongPressedEmojiIsTypedAndKept() {
        openFunTab(FunModel.FunType.FUN_TYPE_EMOJI)
        val wave = shown(RatioTextView::class.java) { it.text.toString() == "\uD83D\uDC4B" }
        assertTrue(wave.performLongClick())
        EmojiPopup.emojiPopupWindow!!.contentView.findViewById<View>(R.id.emoji_6_3).performClick()
        val toned = "\uD83D\uDC4B" + String(Character.toChars(0x1F3FC))
        Host.settleUntil { wave.text.toString() == toned }
        assertEquals(toned, field.text.toString())
        assertEquals(toned, wave.text.toString())
    }

    /** An emoji held in the emoji panel is typed again and again, its floating copy counting, until it is let go. */
    @Test
    @Config(qualifiers = PHONE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aHeldEmojiRepeatsWithItsFloatingCountUntilLetGo() {
        Host.tapKey(-3)
        showTheKeyboardOnTheScreen()
        val grin = shown(RatioTextView::class.java) { it.text.toString() == "\uD83D\uDE00" }
        showTheKeyboardOnTheScreen()
        val down = SystemClock.uptimeMillis()
        grin.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        Host.settleUntil { field.text.length >= 6 }
        val floating = KeyboardUtils.getModule<EmojiFloatingPanel>(BoardType.FLOATING_EMOJI).layout!!
        val count = floating.countView.text.toString()
        assertTrue(floating.isShown && count.matches(Regex("x ([3-9]|[1-9][0-9])")))
        assertEquals("\uD83D\uDE00".repeat(count.substring(2).toInt()), field.text.toString())
        Host.writePng(LatinIME.instance.window.window!!.decorView, "keyboard_floating_emoji")
        grin.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5f, 5f, 0))
        Host.settle(500)
        val typed = field.text.toString()
        Host.settle(500)
        assertEquals(typed, field.text.toString())
        assertNull(KeyboardUtils.getModule<EmojiFloatingPanel>(BoardType.FLOATING_EMOJI)?.layout)
    }

    @Test
    fun theFunPanelsDeleteTabDeletesBeforeTheCursor() {
        field.setText("ab")
        field.setSelection(2)
        openFunTab(FunModel.FunType.FUN_TYPE_DELETE)
        Host.settle(100)
        assertEquals("a", field.text.toString())
    }

    @Test
    fun theFunPanelsAlphabetTabGoesBackToTheLetters() {
        openFunTab(FunModel.FunType.FUN_TYPE_ALPHA)
        Host.settle(100)
        assertFalse(KeyboardUtils.isModuleActive(BoardType.BOARD_EMOJI))
        assertTrue(KeyboardUtils.isModuleActive(BoardType.BOARD_INPUT))
    }

    /** Opens the fun panel and taps its bottom tab of the type (the delete tab is touched, as it repeats while held). */
    private fun openFunTab(type: FunModel.FunType) {
        KeyboardUtils.dispatchIntent(BoardType.BOARD_EMOJI, null)
        val bar = shown(FunBottomView::class.java) { true }
        val tab = bar.getChildAt(bar.models!!.indexOfFirst { it.funType == type }).findViewById<View>(R.id.fun_bottom_image)
        if (type == FunModel.FunType.FUN_TYPE_DELETE) {
            val down = SystemClock.uptimeMillis()
            tab.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
            tab.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, 1f, 1f, 0))
        } else {
            tab.performClick()
        }
    }

    private fun chooseLayout(id: Int) {
        KeyboardUtils.dispatchIntent(BoardType.BOARD_LAYOUT, null)
        shown(View::class.java) { it.id == id }.performClick()
        Host.settle(100)
    }

    /** The menu's Size tile shows the size bar; dragged to its end the keys grow taller, and up or down the background's top stays the keyboard's. */
    @Test
    @Config(qualifiers = PHONE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theSizeBarFromTheMenuMakesTheKeysTaller() {
        showTheKeyboardOnTheScreen()
        val before = KeyboardUtils.getKeyboardView().keyboard.height
        KeyboardUtils.dispatchIntent(BoardType.BOARD_MENU, null)
        tap(shown(TextView::class.java) { it.text.toString() == field.context.getString(R.string.edit_tool_bar_size) })
        val content = PopupManager.instance.popups.single().popupWindow.contentView as ViewGroup
        Host.layout(content, 1080)
        val bar = content.getChildAt(0)
        for (x in listOf(bar.width - 1f, 1f)) {
            val down = SystemClock.uptimeMillis()
            bar.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
            bar.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, x, 1f, 0))
            Host.settle(300)
            showTheKeyboardOnTheScreen()
            assertEquals(x > 1f, KeyboardUtils.getKeyboardView().keyboard.height > before)
            assertEquals(KeyboardUtils.getKeyboardContainer().top, LatinIME.instance.viewController.rootView!!.backgroundView.getBackgroundView().top)
            Host.writePng(LatinIME.instance.window.window!!.decorView, "keyboard_resized_${x > 1f}")
        }
        content.getChildAt(1).performClick()
        assertTrue(PopupManager.instance.popups.isEmpty())
    }

    /**
     * Float from the layout menu puts the narrower board where its saved margins place it (centred at first), under
     * its touch bar; dragged by the bar it moves and stays there when the keyboard starts again; normal docks it.
     */
    @Test
    @Config(qualifiers = PHONE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun floatFromTheLayoutMenuPlacesTheBoardItsBarDragsItAndNormalDocksIt() {
        val full = KeyboardUtils.getKeyboardView().keyboard.width
        chooseLayout(R.id.fl_float)
        LatinIME.instance.onStartInputView(LatinIME.instance.currentInputEditorInfo, false)
        showTheKeyboardOnTheScreen()
        var board = KeyboardUtils.getKeyboardContainer()
        assertTrue(KeyboardUtils.getKeyboardView().keyboard.width < full)
        assertEquals(1080 - board.right, board.left)
        val bar = KeyboardUtils.getFloatTouchBarContainer()
        assertEquals(board.top, bar.bottom)
        val place = listOf(board.left - 50, board.bottom - 300)
        val down = SystemClock.uptimeMillis()
        for ((action, dx, dy) in listOf(Triple(MotionEvent.ACTION_DOWN, 0, 0), Triple(MotionEvent.ACTION_MOVE, -50, -300), Triple(MotionEvent.ACTION_UP, -50, -300))) {
            bar.dispatchTouchEvent(MotionEvent.obtain(down, down, action, 500f + dx, 1600f + dy, 0))
        }
        showTheKeyboardOnTheScreen()
        Host.writePng(LatinIME.instance.window.window!!.decorView, "keyboard_float")
        assertEquals(place, listOf(board.left, board.bottom))
        startTheKeyboardOnAShownField()
        showTheKeyboardOnTheScreen()
        board = KeyboardUtils.getKeyboardContainer()
        assertEquals(place, listOf(board.left, board.bottom))
        assertEquals(board.top, KeyboardUtils.getFloatTouchBarContainer().bottom)
        Host.tapKey('a'.code)
        assertEquals("a", field.text.toString())
        chooseLayout(R.id.normal)
        LatinIME.instance.onStartInputView(LatinIME.instance.currentInputEditorInfo, false)
        showTheKeyboardOnTheScreen()
        assertEquals(full, KeyboardUtils.getKeyboardView().keyboard.width)
        assertEquals(listOf(0, 2400), KeyboardUtils.getKeyboardContainer().let { listOf(it.left, it.bottom) })
        assertEquals(View.GONE, KeyboardUtils.getFloatTouchBarContainer().visibility)
    }

    /** In landscape the toolbar's layout entry chooses split: the letters part at the middle, the halves still type; normal joins them. */
    @Test
    @Config(qualifiers = "w800dp-h360dp-land-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun inLandscapeTheToolbarsLayoutEntrySplitsTheKeysAndNormalJoinsThem() {
        val entry = toolbarEntries().single { it.first == 8 }.second
        entry.performClick()
        shown(View::class.java) { it.id == R.id.split }.performClick()
        Host.settle(100)
        assertTrue(middleGap() > KeyboardUtils.getKeyboardView().keyboard.width / 4)
        showTheKeyboardOnTheScreen()
        Host.writePng(LatinIME.instance.window.window!!.decorView, "keyboard_split")
        Host.tapKey('t'.code)
        Host.tapKey('y'.code)
        assertEquals("ty", field.text.toString())
        entry.performClick()
        assertEquals(View.VISIBLE, shown(View::class.java) { it.id == R.id.split_selected }.visibility)
        chooseLayout(R.id.normal)
        assertTrue(middleGap() < KeyboardUtils.getKeyboardView().keyboard.width / 50)
    }

    /** Split chosen while one-handed builds the new board without the one-hand bars. */
    @Test
    @Config(qualifiers = "w800dp-h360dp-land-xxhdpi")
    fun splitChosenInOneHandModeBuildsTheBoardWithoutTheOneHandBars() {
        chooseLayout(R.id.one_hand)
        chooseLayout(R.id.split)
        assertNull(KeyboardUtils.getModule<KeyboardContainerModule>(BoardType.BOARD_INPUT).oneHandLeft)
        assertTrue(middleGap() > KeyboardUtils.getKeyboardView().keyboard.width / 4)
        chooseLayout(R.id.normal)
    }

    /** The room between the shown keyboard's t and y keys. */
    private fun middleGap(): Int {
        val keyboard = KeyboardUtils.getKeyboardView().keyboard
        return keyboard.findKey('y'.code).x - keyboard.findKey('t'.code).let { it.x + it.width }
    }

    /** With the remote close option on, typed letters' suggestions come with the close entry, which commits the word and shows the toolbar again. */
    @Test
    fun theCloseEntryBesideTheSuggestionsTypesTheWord() {
        val option = app.feature.FeatureConfig.FeatureValue().apply { featureName = "close_suggestion_word"; value = "1" }
        app.feature.FeatureConfigManager.InstanceHolder.INSTANCE.featureValues["close_suggestion_word"] = option
        try {
            for (c in "th") Host.tapKey(c.code)
            val strip = KeyboardUtils.getModule<KeyboardContainerModule>(BoardType.BOARD_INPUT).functionStrip
            Host.settleUntil { Host.layout(strip, 1080); strip.getChildAt(0).visibility != View.VISIBLE }
            tap(shown(ImageView::class.java) { it.drawable != null && (it.parent?.parent as? View)?.id == R.id.suggestion_entries })
            Host.settle(200)
            assertEquals("th ", field.text.toString())
            assertEquals(View.VISIBLE, strip.getChildAt(0).visibility)
        } finally {
            app.feature.FeatureConfigManager.InstanceHolder.INSTANCE.featureValues.remove("close_suggestion_word")
        }
    }

    /** With the remote new-theme setting on, the toolbar's new-theme entry opens the new-theme board with its themes. */
    @Test
    @Config(qualifiers = PHONE)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theNewThemeEntryOpensTheNewThemeBoardWhenItsSettingIsOn() {
        app.config2.RemoteConfigCache.cache["new_theme"] = "1"
        app.newtheme.NewThemePrefs.enabledCache = null
        try {
            EventBus.getDefault().post(app.event.EventMessage(54, null))
            toolbarEntries().single { it.first == 11 }.second.performClick()
            shown(RecyclerView::class.java) { it.id == R.id.recyclerView && it.childCount > 0 }
            assertTrue(KeyboardUtils.isModuleActive(BoardType.BOARD_NEWTHEME))
            showTheKeyboardOnTheScreen()
            Host.writePng(LatinIME.instance.window.window!!.decorView, "keyboard_new_theme_board")
        } finally {
            app.config2.RemoteConfigCache.cache.remove("new_theme")
            app.newtheme.NewThemePrefs.enabledCache = null
        }
    }

    /** A clipboard row swiped open offers pin, share and delete: pinned it shows first, shared it opens the chooser, deleted it goes. */
    @Test
    fun aClipboardRowIsPinnedSharedAndDeleted() {
        ClipHistoryManager.instance = null
        KeyboardUtils.dispatchIntent(BoardType.BOARD_CLIPBOARD, null)
        Host.settle(500)
        val clipboard = field.context.getSystemService(ClipboardManager::class.java)
        clipboard.setPrimaryClip(ClipData.newPlainText("", "older words"))
        clipboard.setPrimaryClip(ClipData.newPlainText("", "newer words"))
        val older = shown(TextView::class.java) { it.id == R.id.tv1 && it.text.toString() == "older words" }
        val row = older.parent.parent as View
        row.findViewById<View>(R.id.button_top).performClick()
        Host.settle(100)
        assertTrue((ClipHistoryManager.getInstance().items.first { (it as com.bralerix.model.app.ClipBoardItem).content == "older words" } as com.bralerix.model.app.ClipBoardItem).isTop)
        val first = shown(TextView::class.java) { it.id == R.id.tv1 && it.text.isNotEmpty() }
        assertEquals("older words", first.text.toString())
        (first.parent.parent as View).findViewById<View>(R.id.button_share).performClick()
        val share = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        (first.parent.parent as View).findViewById<View>(R.id.button_remove).performClick()
        Host.settle(100)
        assertFalse(ClipHistoryManager.getInstance().items.any { (it as com.bralerix.model.app.ClipBoardItem).content == "older words" })
    }

    @Test
    fun theMenusSelectorSelectsAndCopiesTheFieldsText() {
        field.setText("some words")
        KeyboardUtils.dispatchIntent(BoardType.BOARD_MENU, null)
        tap(shown(TextView::class.java) { it.text.toString() == field.context.getString(R.string.edit_tool_bar_selector) })
        shown(View::class.java) { it.id == R.id.container1 }.performClick()
        shown(View::class.java) { it.id == R.id.container2 }.performClick()
        Host.settle(100)
        val clipboard = field.context.getSystemService(ClipboardManager::class.java)
        assertEquals("some words", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    /** Taps the view, or the nearest of its parents that takes taps. */
    private fun tap(view: View) {
        var target = view
        while (!target.hasOnClickListeners()) target = target.parent as View
        target.performClick()
    }

    /** Lays the keyboard out until a visible view of the type meets [test], and returns it. */
    private fun <T : View> shown(type: Class<T>, test: (T) -> Boolean): T {
        val root = LatinIME.instance.viewController.rootView!!
        var found: T? = null
        Host.settleUntil {
            Host.layout(root, 1080, 1600)
            found = find(root, type, test)
            found != null
        }
        return found!!
    }

    private fun <T : View> find(view: View, type: Class<T>, test: (T) -> Boolean): T? {
        if (view.visibility != View.VISIBLE) return null
        if (type.isInstance(view) && test(type.cast(view))) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type, test)?.let { return it }
        return null
    }
}
