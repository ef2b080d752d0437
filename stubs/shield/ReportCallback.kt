package shield

import com.facebook.GraphRequest
import graph.Response

/**
 * Stand-in for the Facebook SDK's crash shield upload callback: once the report's upload is
 * answered without error, the saved report is removed.
 */
class ReportCallback(private val report: ShieldReport) : GraphRequest.b {
    override fun a(response: Response) {
        if (response.error == null) {
            report.clear()
        }
    }
}
