package app.progress

import app.ContextHolder
import graph.Response
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import social.request.AnrReport
import social.request.ReportStorage
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ReportCallbackTest {
    @Test
    fun answeredUploadRemovesTheReports() {
        ContextHolder.getInstance().setContext(RuntimeEnvironment.getApplication())
        ReportStorage.write("anr_log_1.json", """{"callstack":"at com.facebook.X","timestamp":1,"type":"AnrReport"}""")
        val report = AnrReport.Loader.load(File(ReportStorage.reportDir(), "anr_log_1.json"))

        ReportCallback(listOf(report), 1).a(Response(null, null, null))

        assertFalse(File(ReportStorage.reportDir(), "anr_log_1.json").exists())
    }
}
