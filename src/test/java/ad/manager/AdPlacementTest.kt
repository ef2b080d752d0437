package ad.manager

import android.os.Looper
import android.widget.TextView
import java.time.Duration
import app.sound.transition.TfDetailExitEvent
import com.bralerix.ui.entry.EntryActivity
import com.bralerix.ui.main.MainActivity
import com.kk.adpack.config.AdConfig
import com.kk.adpack.config.AdPosition
import ad.restrict.AdRestrictor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.ContentServer
import start.Host

@RunWith(RobolectricTestRunner::class)
class AdPlacementTest {

    private fun startEntry(): EntryActivity {
        ContentServer.ensureRunning()
        val app = RuntimeEnvironment.getApplication()
        val entry = Robolectric.buildActivity(EntryActivity::class.java, EntryActivity.newIntent(app, "keyboard_more_theme"))
            .setup().get()
        Host.settle(1500)
        // The splash holds for at least a second (main looper clock).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Host.settle(300)
        return entry
    }

    /** The splash loads the app-open ad through AdMob's loader, shows it, and opens the app when it closes. */
    @Test
    fun splashShowsTheAppOpenAdThenOpensTheApp() {
        val entry = startEntry()

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue("no ad shown", dialog != null && dialog.isShowing)
        assertEquals("App open ad", (dialog.window!!.decorView.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as TextView).text)
        dialog.dismiss()
        Host.settle(300)

        assertTrue(entry.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(entry).nextStartedActivity.component!!.className)
    }

    /** From the launcher the ads are set going; a scene's interstitial shows while the restrictor allows it, and past its limit it is held back though one is loaded. */
    @Test
    fun restrictorHoldsASceneAdPastItsLimit() {
        val main = Host.startMain()
        AdRestrictor.Registry.loadConfig(AdConfig(adPositions = listOf(AdPosition("tf_detail_exit_i", null, limit = 1))))
        val scene = TfDetailExitEvent.DETAIL_EXIT
        scene.send(main, null)
        Host.settle(300)

        assertTrue(scene.canShow(main))
        val shown = ShadowDialog.getLatestDialog()
        assertTrue(shown.isShowing)
        shown.dismiss()
        Host.settle(300)

        assertTrue("no ad loaded again", scene.isAvailable())
        assertFalse(scene.canShow(main))
        assertEquals(2L, AdRestrictor.Registry.getOrCreate("tf_detail_exit_i").record.sceneCount)
    }
}
