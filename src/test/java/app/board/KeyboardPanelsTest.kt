package app.board

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.os.Binder
import android.os.IBinder
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.keyboard.ui.KeyboardUtils
import com.android.inputmethod.latin.LatinIME
import com.bralerix.manager.ClipHistoryManager
import com.bralerix.widget.RatioTextView
import com.ikeyboard.theme.silver.pink.minny.R
import clipboard.ClipboardPanel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import start.Host

/** The keyboard's panels (emoji, clipboard, layout menu) as the input board opens them, on a shown field. */
@RunWith(RobolectricTestRunner::class)
class KeyboardPanelsTest {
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

    @Test
    fun anEmojiTappedInTheEmojiPanelIsTyped() {
        KeyboardUtils.dispatchIntent(BoardType.BOARD_EMOJI, null)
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

    @Test
    fun oneHandModeFromTheLayoutMenuNarrowsTheKeyboardAndNormalWidensItAgain() {
        val full = KeyboardUtils.getKeyboardView().keyboard.width
        chooseLayout(R.id.one_hand)
        assertTrue(KeyboardUtils.getKeyboardView().keyboard.width < full)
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

    @Test
    fun clearAllInTheClipboardPanelEmptiesTheHistoryOnYes() {
        ClipHistoryManager.instance = null
        KeyboardUtils.dispatchIntent(BoardType.BOARD_CLIPBOARD, null)
        Host.settle(500)
        field.context.getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText("", "copied words"))
        shown(TextView::class.java) { it.id == R.id.tv1 && it.text.toString() == "copied words" }
        shown(View::class.java) { it.id == R.id.iv_float_clipboard_clear }.performClick()
        val panel = KeyboardUtils.getModule<ClipboardPanel>(BoardType.FLOAT_CLIPBOARD_CLEAR)
        panel.popup!!.contentView.findViewById<View>(R.id.positive_button).performClick()
        Host.settle(300)
        assertTrue(ClipHistoryManager.getInstance().items.isEmpty())
        assertNull(panel.popup)
    }

    private fun chooseLayout(id: Int) {
        KeyboardUtils.dispatchIntent(BoardType.BOARD_LAYOUT, null)
        shown(View::class.java) { it.id == id }.performClick()
        Host.settle(100)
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
