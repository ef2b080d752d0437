package dau

import com.bralerix.utils.app.PreferenceUtils2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.Host
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class DauReporterTest {

    /** The launcher screen's start records today as a day the app was active. */
    @Test
    fun launcherStartRecordsTodayAsActive() {
        Host.startMain()
        assertEquals(SimpleDateFormat("yyyy-MM-dd").format(Date()), PreferenceUtils2.getString("dau_reporter_date", ""))
    }
}
