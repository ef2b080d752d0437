package start

import android.os.SystemClock
import android.view.MotionEvent
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import app.keyboard.ui.KeyboardUtils
import com.bralerix.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun launcherStartReachesMainActivitysFirstScreen() {
        val activity = Host.startMain()
        assertTrue(activity is MainActivity)
        val shown = (activity as FragmentActivity).supportFragmentManager.fragments.filter { it.isAdded && it.isVisible }
        assertTrue("no screen shown", shown.isNotEmpty())
    }

    @Test
    fun aTouchedKeyReachesTheTextField() {
        val field = EditText(org.robolectric.RuntimeEnvironment.getApplication())
        Host.startKeyboard(field)
        val keyboardView = KeyboardUtils.getKeyboardView()
        val key = keyboardView.keyboard.findKey('a'.code)
        val x = (key.x + key.width / 2).toFloat()
        val y = (key.y + key.height / 2).toFloat()
        val down = SystemClock.uptimeMillis()
        keyboardView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        keyboardView.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0))
        Host.settle(300)
        assertEquals("a", field.text.toString())
    }
}
