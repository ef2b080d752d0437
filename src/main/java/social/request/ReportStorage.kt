package social.request

import app.progress.AppContextHolder
import com.facebook.GraphRequest
import graph.SdkSettings
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.IOException

/** The SDK copy's report files: one JSON file a report in the cache's "instrument" folder. */
object ReportStorage {
    private const val DIR_NAME = "instrument"

    /** The reports' folder, made on first use; null when it cannot be made. */
    @JvmStatic
    fun reportDir(): File? {
        val dir = File(AppContextHolder.get().cacheDir, DIR_NAME)
        return if (dir.exists() || dir.mkdirs()) dir else null
    }

    /** True for a stack frame of the SDK code, the frames an ANR is filed under. */
    @JvmStatic
    fun isAnrFrame(element: StackTraceElement): Boolean = element.className.startsWith("com.facebook.")

    @JvmStatic
    fun write(fileName: String?, content: String?) {
        val dir = reportDir() ?: return
        if (fileName == null || content == null) return
        try {
            File(dir, fileName).writeText(content)
        } catch (e: IOException) {
            // An unwritten report is dropped.
        }
    }

    @JvmStatic
    fun read(fileName: String?): JSONObject? {
        val dir = reportDir() ?: return null
        if (fileName == null) return null
        return try {
            JSONObject(File(dir, fileName).readText())
        } catch (e: JSONException) {
            null
        } catch (e: IOException) {
            null
        }
    }

    @JvmStatic
    fun delete(fileName: String?): Boolean {
        val dir = reportDir() ?: return false
        if (fileName == null) return false
        return File(dir, fileName).delete()
    }

    /** Posts [reports] under [key] to the app's instruments endpoint; [callback] gets the answer. */
    @JvmStatic
    fun store(key: String, reports: JSONArray, callback: GraphRequest.b?) {
        val params = JSONObject()
        try {
            params.put(key, reports.toString())
        } catch (e: JSONException) {
            return
        }
        GraphRequest.newPostRequest(null, String.format("%s/instruments", SdkSettings.getAppId()), params, callback).d()
    }
}
