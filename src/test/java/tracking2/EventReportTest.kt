/*
 * Starts the main screen through Host, then opens SubscribeActivity with an intent built for the
 * home page. It clicks the page's continue button and settles. Finally it reads the events
 * recorded by FirebaseAnalytics for that context and checks that the latest subscription click
 * carries the weekly product as its sku.
 */
package tracking2

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bralerix.plugin.track.TrackSpec
import com.google.firebase.analytics.FirebaseAnalytics
import com.kk.subscribe.ui.SubscribeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import start.Host

@RunWith(RobolectricTestRunner::class)
class EventReportTest {

    /** The subscription page's click is logged with the chosen product and reaches the analytics reporter. */
    @Test
    fun subscriptionClickReachesTheAnalyticsReporter() {
        val main = Host.startMain() as FragmentActivity
        val intent = SubscribeActivity.createIntent(main, TrackSpec().apply { pageName = "home" })
        val page = Robolectric.buildActivity(SubscribeActivity::class.java, intent).setup().get()
        Host.settle(500)

        page.binding.continueLayout.performClick()
        Host.settle(300)

        // Each recorded entry holds the event name at index 0 and its parameter Bundle at index 1.
        // last with a predicate throws if no subscription click was logged, so the test fails
        // there rather than at the sku check.
        val logged = FirebaseAnalytics.getInstance(page).events.last { it[0] == "subscription_page_subscription_click" }
        assertEquals("app_full_sub_weekly", (logged[1] as Bundle).getString("sku"))
    }
}
