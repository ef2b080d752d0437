package app.keyboard

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.EditText
import app.keyboard.ui.KeyboardUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import start.Host

/** The keyboard's keys through the view's touches, as LatinIME joins them, into a field of a shown screen. */
@RunWith(RobolectricTestRunner::class)
class KeyboardTypingTest {

    @Test
    fun theDeleteKeyRemovesTheLastTypedLetter() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().windowFocusChanged(true).get()
        val field = EditText(activity)
        activity.setContentView(field)
        field.requestFocus()
        Host.startKeyboard(field)
        touch('a'.code)
        touch('b'.code)
        touch(-5)
        assertEquals("a", field.text.toString())
    }

    private fun touch(code: Int) {
        val view = KeyboardUtils.getKeyboardView()
        val key = view.keyboard.findKey(code)
        val x = (key.x + key.width / 2).toFloat()
        val y = (key.y + key.height / 2).toFloat()
        val down = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0))
        Host.settle(100)
    }
}
