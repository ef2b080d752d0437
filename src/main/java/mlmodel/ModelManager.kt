package mlmodel

import android.os.Bundle
import app.callback.dispatch.CallbackDispatcher
import com.facebook.GraphRequest
import download.FileDownloadTask
import org.json.JSONObject
import java.io.File
import java.util.concurrent.ConcurrentHashMap

object ModelManager {
    /** The model tasks of the store, by name. */
    @JvmField
    val models = ConcurrentHashMap<String, TaskHandler>()

    /**
     * One model task: the model named [name] at [version], and the URL of its rule file. Once the
     * model and the rule file are there, [onPostExecute] runs.
     */
    class TaskHandler(val name: String, val version: Int, val ruleUrl: String?) {
        var model: Model? = null
        var ruleFile: File? = null
        var onPostExecute: Runnable? = null

        /** Where the model's weight file is served. */
        var assetUrl: String? = null

        companion object {
            /** The task of a model store entry; null when its name, version or weight file is missing. */
            @JvmStatic
            fun fromJson(json: JSONObject): TaskHandler? = try {
                TaskHandler(json.getString("name"), json.getInt("version"), json.optString("rule_url", null))
                    .also { it.assetUrl = json.getString("asset_url") }
            } catch (e: Exception) {
                null
            }
        }
    }

    /** Asks the Graph API for the app's model store, entries keyed by name; null without an answer. */
    @JvmStatic
    fun fetchModels(): JSONObject? {
        val parameters = Bundle()
        parameters.putString("fields", "name,version,asset_url,rule_url")
        val data = GraphRequest(null, "app/models", parameters).c().json?.optJSONArray("data") ?: return null
        val models = JSONObject()
        for (i in 0 until data.length()) {
            val entry = data.getJSONObject(i)
            models.put(entry.getString("name"), entry)
        }
        return models
    }

    /**
     * Fetches the newest weight file of the tasks (kept once per version), then each task's rule
     * file, through CallbackDispatcher's file step.
     */
    @JvmStatic
    fun enableModels() {
        val handlers = ArrayList(models.values)
        val newest = handlers.filter { it.assetUrl != null }.maxByOrNull { it.version } ?: return
        val file = File(ModelFiles.getDirectory(), "model_weights_${newest.version}")
        val onWeights = CallbackDispatcher(handlers, 0)
        if (file.exists()) {
            onWeights.onFileReady(file)
        } else {
            FileDownloadTask(newest.assetUrl!!, file, onWeights).execute()
        }
    }
}
