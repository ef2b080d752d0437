package start

import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import app.theme.list.KeyboardHomeFragment
import app.ui.TrendingStickerFragment
import com.bralerix.ui.Sticker2StoreActivity
import com.bralerix.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun launcherStartReachesMainActivitysFirstScreen() {
        val activity = Host.startMain()
        assertTrue(activity is MainActivity)
        val shown = (activity as FragmentActivity).supportFragmentManager.fragments.filter { it.isAdded && it.isVisible }
        assertTrue("no screen shown", shown.isNotEmpty())
    }

    /** The home makes the status bar transparent and draws its own top: no title bar covers it, its top row starts the window. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun noTitleBarCoversTheHomesTop() {
        val main = Host.startMain() as AppCompatActivity
        Host.settle(1500)
        Host.writePng(main.window.decorView, "main_home")
        assertNull(main.supportActionBar)
        val home = main.supportFragmentManager.fragments.filterIsInstance<KeyboardHomeFragment>().single()
        val at = IntArray(2).also { home.requireView().getLocationInWindow(it) }
        assertEquals(0, at[1])
    }

    @Test
    fun aTouchedKeyReachesTheTextField() {
        val field = EditText(org.robolectric.RuntimeEnvironment.getApplication())
        Host.startKeyboard(field)
        Host.tapKey('a'.code, 300)
        assertEquals("a", field.text.toString())
    }

    /** A server's answer reaches the screen on the main thread, as Retrofit hands it on Android: the sticker store's trending list fills. */
    @Test
    fun theServersAnswerFillsTheStickerStoresTrendingList() {
        Host.startMain()
        val store = Robolectric.buildActivity(Sticker2StoreActivity::class.java).setup().get()
        val trending = { store.supportFragmentManager.fragments.filterIsInstance<TrendingStickerFragment>().single() }
        Host.settleUntil { trending().adapter.groups.isNotEmpty() }
        assertTrue(trending().adapter.groups.isNotEmpty())
    }
}
