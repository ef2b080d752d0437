package social.request

import org.json.JSONException
import org.json.JSONObject
import java.io.File

/**
 * One ANR of this app as the SDK copy stores it: a JSON file named [fileName] (anr_log_<seconds>.json)
 * under [ReportStorage.reportDir], with the app version, the reason, the main thread's stack and
 * the time in seconds.
 */
class AnrReport {
    enum class ReportType { AnrReport }

    var type: ReportType? = null
    var appVersion: String? = null
    var shortMsg: String? = null
    var stackTrace: String? = null
    var timestamp: Long? = null
    var fileName: String = ""

    /** A report needs its stack and its time. */
    val isValid: Boolean
        get() = stackTrace != null && timestamp != null

    override fun toString(): String {
        val json = JSONObject()
        try {
            json.put("app_version", appVersion)
            json.put("reason", shortMsg)
            json.put("callstack", stackTrace)
            json.put("timestamp", timestamp)
            json.put("type", type?.name)
        } catch (e: JSONException) {
            return ""
        }
        return json.toString()
    }

    object Loader {
        /** Reads a stored report; a file that cannot be read gives a report that is not valid. */
        @JvmStatic
        fun load(file: File): AnrReport {
            val report = AnrReport()
            report.fileName = file.name
            val json = ReportStorage.read(file.name) ?: return report
            report.appVersion = json.optString("app_version").ifEmpty { null }
            report.shortMsg = json.optString("reason").ifEmpty { null }
            report.stackTrace = json.optString("callstack").ifEmpty { null }
            if (json.has("timestamp")) report.timestamp = json.optLong("timestamp")
            if (json.optString("type") == ReportType.AnrReport.name) report.type = ReportType.AnrReport
            return report
        }
    }
}
