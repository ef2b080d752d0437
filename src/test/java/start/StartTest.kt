package start

import androidx.fragment.app.FragmentActivity
import com.bralerix.ui.main.MainActivity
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
}
