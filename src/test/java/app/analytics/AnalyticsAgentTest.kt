package app.analytics

import android.view.View
import app.util.ReportDispatcher
import com.ikeyboard.theme.silver.pink.minny.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import privacy.PrivacyHelper
import start.Host
import storage.CacheFileLister

// A sandbox of its own, as a fresh process: the agent and the service manager that sets it going are
// process-wide, and an earlier test's App would have started them with its own files.
@Config(instrumentedPackages = ["app.analytics"])
@RunWith(RobolectricTestRunner::class)
class AnalyticsAgentTest {

    /**
     * A report made before the first-launch privacy prompt is answered waits; agreeing hands it to the
     * agent, which records it in its "operate" batch once its service's delayed start (10 s) has run.
     */
    @Test
    fun reportWaitsForAgreementThenIsRecorded() {
        val main = Host.startMain()
        ReportDispatcher.report(main, "rs_detail_page", "show", null)
        PrivacyHelper.privacyDialog!!.findViewById<View>(R.id.btn_agree).performClick()
        Host.settleUntil { CacheFileLister.listFiles(main, "operate").isNotEmpty() }
        assertTrue(CacheFileLister.listFiles(main, "operate").single().length() > 0)
    }
}
