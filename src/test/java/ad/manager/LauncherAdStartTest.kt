package ad.manager

import ad.cache.AdSceneRegistry
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.Host

// A sandbox of its own, as a fresh process: the ads are set going once a process, and an earlier test's
// splash would have done it.
@Config(instrumentedPackages = ["ad.manager"])
@RunWith(RobolectricTestRunner::class)
class LauncherAdStartTest {

    /** A launcher start brings the process to the foreground, which sets the ads going: the bundled config's scenes load. */
    @Test
    fun launcherStartSetsTheAdsGoing() {
        Host.startMain()
        Host.settleUntil { AdManager.configLoaded.get() }

        assertTrue(AdManager.initialized.get())
        assertTrue(AdSceneRegistry.findScene("kb_detail_enter_i") != null)
    }
}
