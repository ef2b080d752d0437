/*
 * Each test types into an EditText of a focused activity and then checks the field's text or the
 * keyboard's state. The keys are pressed through Host's key taps or through raw touch events
 * dispatched to the keyboard view. The @Before setup focuses the field before it starts the
 * keyboard on it.
 */
package app.keyboard

import android.app.Activity
import android.content.pm.PackageManager
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.EditText
import app.board.BoardType
import app.board.module.FunPanelPage
import app.keyboard.ui.KeyboardUtils
import app.sticker3.PointerTracker
import com.android.inputmethod.latin.LatinIME
import input.InputController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import plugin.PluginBase
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.Host

/** The keyboard's keys through the view's touches, as LatinIME joins them, into a field of a shown screen. */
@RunWith(RobolectricTestRunner::class)
class KeyboardTypingTest {
    private lateinit var field: EditText

    @Before
    fun startTheKeyboardOnAShownField() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().windowFocusChanged(true).get()
        field = EditText(activity)
        activity.setContentView(field)
        field.requestFocus()
        Host.startKeyboard(field)
    }

    @Test
    fun shiftUppercasesOneLetterAndTheSymbolsKeyShowsTheDigits() {
        Host.tapKey(-1)
        Host.tapKey('A'.code)
        Host.tapKey('b'.code)
        Host.tapKey(-2)
        Host.tapKey('1'.code)
        Host.tapKey(-2)
        Host.tapKey('c'.code)
        // For the text to read "Ab1c", only the first letter after -1 may come out in upper case,
        // and the 1 must be typed between the two -2 taps.
        assertEquals("Ab1c", field.text.toString())
    }

    @Test
    fun theEmojiKeyOpensTheEmojiPanel() {
        Host.tapKey(-3)
        assertTrue(KeyboardUtils.getModule<PluginBase>(BoardType.BOARD_EMOJI) is FunPanelPage)
    }

    @Test
    fun aLongPressedKeyOffersItsHintLetter() {
        val down = SystemClock.uptimeMillis()
        Host.touchKey('q'.code, MotionEvent.ACTION_DOWN, down)
        // The 500 ms hold must be long enough for q's more-keys panel to open. single() then
        // requires the panel to offer exactly one key.
        Host.settle(500)
        val panel = PointerTracker.getPointerTracker(0).moreKeysView
        val one = panel.keyboard.keys.single()
        // The lift goes to the centre of that panel key, whose panel-relative position is offset
        // by the panel's anchor. It keeps the down time, so it ends the same gesture.
        val up = MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
            (panel.anchorX + one.x + one.width / 2).toFloat(), (panel.anchorY + one.y + one.height / 2).toFloat(), 0)
        KeyboardUtils.getKeyboardView().dispatchTouchEvent(up)
        Host.settle(100)
        assertEquals("1", field.text.toString())
    }

    @Test
    fun aTapAfterALongPressThatTheSystemCancelledTypesItsKey() {
        val down = SystemClock.uptimeMillis()
        Host.touchKey('q'.code, MotionEvent.ACTION_DOWN, down)
        Host.settle(500)
        // The cancel ends the held press. The tap after it must type only w, so neither q nor its
        // panel key may be committed.
        Host.touchKey('q'.code, MotionEvent.ACTION_CANCEL, down)
        Host.tapKey('w'.code)
        assertEquals("w", field.text.toString())
    }

    @Test
    fun aHeldDeleteKeepsDeletingWhileASecondFingerTapsAKey() {
        // Distinct multitouch is declared before the keyboard is restarted below, so the restarted
        // keyboard can track the second finger apart from the held delete.
        shadowOf(field.context.packageManager).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH_DISTINCT, true)
        field.setText("a".repeat(200))
        field.setSelection(field.length())
        Host.startKeyboard(field)
        val view = KeyboardUtils.getKeyboardView()
        val down = SystemClock.uptimeMillis()
        Host.touchKey(-5, MotionEvent.ACTION_DOWN, down)
        Host.settle(600)
        val keys = listOf(view.keyboard.findKey(-5), view.keyboard.findKey('w'.code))
        val pointers = Array(2) { MotionEvent.PointerProperties().apply { id = it } }
        val coords = Array(2) { i -> MotionEvent.PointerCoords().apply { x = keys[i].x + keys[i].width / 2f; y = keys[i].y + keys[i].height / 2f } }
        for (action in listOf(MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_POINTER_UP)) {
            // Pointer 1 goes down and up on w, with its index shifted into the action. Pointer 0's
            // coordinates stay on delete, so the first finger still counts as held.
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                2, pointers, coords, 0, 0, 1f, 1f, 0, 0, 0, 0))
        }
        Host.settle(50)
        val left = field.length()
        Host.settle(500)
        // The length is read 50 ms after the second finger lifts, and it must still drop over the
        // next 500 ms. Deleting therefore has to go on after the tap.
        assertTrue(field.length() < left)
    }

    @Test
    fun theKeyboardDestroyedWhileAFieldIsTypedInQuitsItsSuggestionThread() {
        Host.tapKey('a'.code)
        val suggestThread = InputController.DEFAULT.dispatcher.uiHandler.looper.thread
        LatinIME.instance.onDestroy()
        // Waits up to a second for the looper thread of InputController's ui handler to end after
        // onDestroy.
        suggestThread.join(1000)
        assertFalse(suggestThread.isAlive)
    }
}
