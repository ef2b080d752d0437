package app.analytics

import android.os.Looper
import android.view.View
import app.util.ReportDispatcher
import com.ikeyboard.theme.silver.pink.minny.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import privacy.PrivacyHelper
import start.Host
import storage.CacheFileLister
import java.time.Duration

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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        Host.settleUntil { CacheFileLister.listFiles(main, "operate").isNotEmpty() }
        assertTrue(CacheFileLister.listFiles(main, "operate").single().length() > 0)
    }
}
