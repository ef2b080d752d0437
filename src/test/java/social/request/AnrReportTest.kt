package social.request

import app.ContextHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AnrReportTest {
    @Test
    fun storedReportLoadsBackAndDeletes() {
        ContextHolder.getInstance().setContext(RuntimeEnvironment.getApplication())
        val report = AnrReport().apply {
            type = AnrReport.ReportType.AnrReport
            shortMsg = "Input dispatching timed out"
            stackTrace = "[\"com.facebook.appevents.Foo.bar(Foo.java:1)\"]"
            timestamp = 1234L
            fileName = "anr_log_1234.json"
        }
        ReportStorage.write(report.fileName, report.toString())

        val loaded = AnrReport.Loader.load(File(ReportStorage.reportDir(), report.fileName))
        assertTrue(loaded.isValid)
        assertEquals(report.stackTrace, loaded.stackTrace)
        assertEquals(1234L, loaded.timestamp)

        assertTrue(ReportStorage.delete(loaded.fileName))
        assertFalse(AnrReport.Loader.load(File(ReportStorage.reportDir(), report.fileName)).isValid)
    }
}
