/*
 * Loads the ANR report files kept by ReportStorage, keeps those that pass isValid, sorts them, and
 * stores at most five as a JSON array under "anr_reports". The ReportCallback is given the whole
 * sorted list.
 */
package app.anr

import androidx.annotation.RestrictTo
import androidx.annotation.VisibleForTesting
import app.progress.ReportCallback
import app.util4.FileNameFilter
import com.applovin.exoplayer2.j.m_2
import com.facebook.internal.r_2
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.min
import org.json.JSONArray
import social.request.AnrReport
import social.request.ReportStorage

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object AnrReportSender {
    val uploading = AtomicBoolean(false)

    @VisibleForTesting
    fun uploadAnrReports() {
        if (r_2.q()) {
            return
        }
        val dir = ReportStorage.reportDir()
        // This stays empty when reportDir() is null or listFiles returns null. In that case an
        // empty array is still passed to store.
        var validFiles: List<File> = emptyList()
        if (dir != null) {
            validFiles = (dir.listFiles(FileNameFilter(1))?.toList()
                ?: emptyList())
        }
        val reportFiles: MutableList<AnrReport> = ArrayList(validFiles.size)
        for (ff in validFiles) {
            reportFiles.add(AnrReport.Loader.load(ff))
        }
        val validReports = mutableListOf<AnrReport>()
        for (report in reportFiles) {
            if (report.isValid) {
                validReports.add(report)
            }
        }
        val sortedReports = validReports.sortedWith(m_2(4))
        val uploadArray = JSONArray()
        // The min caps the upload at five. With eight valid reports, indices 0 to 4 are put. With
        // three, all three are put.
        for (i in 0 until min(sortedReports.size, 5)) {
            uploadArray.put(sortedReports[i])
        }
        // The callback receives sortedReports, including any reports after the first five.
        ReportStorage.store("anr_reports", uploadArray, ReportCallback(
            sortedReports, 1))
    }
}
