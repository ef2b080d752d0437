package app.progress

import com.facebook.GraphRequest
import graph.Response
import social.request.AnrReport
import social.request.ReportStorage

/**
 * Told the answer to an upload of stored reports: once the upload is answered without error, the
 * stored files of [reports] are removed. [kind] names what was sent (1: ANR reports).
 */
class ReportCallback(private val reports: List<AnrReport>, val kind: Int) : GraphRequest.b {
    override fun a(response: Response) {
        if (response.error == null) {
            reports.forEach { ReportStorage.delete(it.fileName) }
        }
    }
}
