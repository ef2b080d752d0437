package app.board

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import app.keyboard.ui.KeyboardUtils
import com.android.inputmethod.latin.LatinIME
import com.bralerix.widget.RatioTextView
import com.ikeyboard.theme.silver.pink.minny.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
        Host.startKeyboard(field).window.show()
        Host.settle(100)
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
    fun theAlphabetTabOfTheEmojiPanelBringsTheLettersBack() {
        KeyboardUtils.dispatchIntent(BoardType.BOARD_EMOJI, null)
        shown(ImageButton::class.java) { it.id == R.id.fun_bottom_image }.performClick()
        Host.settle(100)
        assertFalse(KeyboardUtils.isModuleActive(BoardType.BOARD_EMOJI))
    }

    @Test
    fun copiedTextIsListedInTheClipboardPanelAndTappingItPastesIt() {
        val clipboard = field.context.getSystemService(ClipboardManager::class.java)
        clipboard.setPrimaryClip(ClipData.newPlainText("", "copied words"))
        KeyboardUtils.dispatchIntent(BoardType.BOARD_CLIPBOARD, null)
        val entry = shown(TextView::class.java) { it.id == R.id.tv1 && it.text.toString() == "copied words" }
        entry.performClick()
        Host.settle(100)
        assertEquals("copied words", field.text.toString())
    }

    @Test
    fun oneHandModeFromTheLayoutMenuNarrowsTheKeyboard() {
        val full = KeyboardUtils.getKeyboardView().keyboard.width
        KeyboardUtils.dispatchIntent(BoardType.BOARD_LAYOUT, null)
        shown(View::class.java) { it.id == R.id.one_hand }.performClick()
        Host.settle(100)
        assertTrue(KeyboardUtils.getKeyboardView().keyboard.width < full)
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

    /** Lays the keyboard out until a shown view of the type meets [test], and returns it. */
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
        if (!view.isShown) return null
        if (type.isInstance(view) && test(type.cast(view))) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type, test)?.let { return it }
        return null
    }
}
