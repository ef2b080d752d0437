// In a com.facebook package so that the test's own frames on the main thread count as SDK frames.
package com.facebook.appevents

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import app.ContextHolder
import app.anr.AnrReporter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowActivityManager
import social.request.AnrReport
import social.request.ReportStorage

/**
 * The Config shadows swap NotResponding in for ActivityManager in every test of this class, so the
 * reporter sees an error state without a real hang.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AnrReporterTest.NotResponding::class])
class AnrReporterTest {
    /** The system reports this app as not responding. */
    @Implements(ActivityManager::class)
    class NotResponding : ShadowActivityManager() {
        /**
         * It returns a single entry marked NOT_RESPONDING for this process's uid; its shortMsg is
         * the text the test later reads back from the stored report.
         */
        @Implementation
        protected fun getProcessesInErrorState(): List<ActivityManager.ProcessErrorStateInfo> =
            listOf(ActivityManager.ProcessErrorStateInfo().apply {
                condition = ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING
                uid = Process.myUid()
                shortMsg = "Input dispatching timed out"
            })
    }

    @Test
    fun anrInSdkCodeIsStoredAsAReport() {
        val context = RuntimeEnvironment.getApplication()
        // The context holder is filled before reportAnrs runs and before ReportStorage is asked
        // for its directory.
        ContextHolder.getInstance().setContext(context)

        AnrReporter.reportAnrs(context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)

        // Exactly one file is expected; its stack trace must name this test class, whose frames
        // are on the main thread while reportAnrs runs.
        val files = ReportStorage.reportDir()!!.listFiles()!!
        assertEquals(1, files.size)
        val report = AnrReport.Loader.load(files[0])
        assertEquals("Input dispatching timed out", report.shortMsg)
        assertTrue(report.stackTrace!!.contains("com.facebook.appevents.AnrReporterTest"))
    }
}
