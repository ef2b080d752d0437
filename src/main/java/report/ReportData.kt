package report

import org.json.JSONObject

/**
 * One error report of the SDK copy, made from its text: the first line is its header, the lines
 * after it its body. It is stored as JSON under [fileName] (error_log_<millis>.json).
 */
class ReportData(text: String) {
    val header: String?
    val body: String?
    val timestamp: Long = System.currentTimeMillis()
    val fileName: String = "error_log_$timestamp.json"

    init {
        val lines = text.split('\n', limit = 2)
        header = lines[0].trim().ifEmpty { null }
        body = lines.getOrNull(1)?.trim()?.ifEmpty { null }
    }

    override fun toString(): String =
        JSONObject().put("header", header).put("body", body).put("timestamp", timestamp).toString()
}
