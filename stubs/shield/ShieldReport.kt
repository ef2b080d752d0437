package shield

import org.json.JSONObject
import java.io.File

/** Stand-in for the Facebook SDK's crash shield report: one saved JSON report file. */
class ShieldReport(val file: File, private val json: JSONObject?) {
    fun isValid(): Boolean = json != null

    fun clear() {
        file.delete()
    }

    override fun toString(): String = json?.toString() ?: ""

    object Factory {
        @JvmStatic
        fun fromFile(file: File): ShieldReport {
            val json = try {
                JSONObject(file.readText())
            } catch (e: Exception) {
                null
            }
            return ShieldReport(file, json)
        }
    }
}
