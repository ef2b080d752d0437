// Stand-in for an obfuscated class of the Facebook SDK (prediction.PredictionCache, its history of
// suggested-event predictions), which no served package holds: the event predicted for each view
// path, kept in the app's preferences.
package prediction

import android.content.Context
import app.progress.AppContextHolder
import org.json.JSONObject

object PredictionCache {
    private const val STORE = "prediction_history"
    private const val KEY = "predictions"

    /** Keeps [predictedEvent] as the prediction for the view at [pathId]. */
    @JvmStatic
    @Synchronized
    fun put(pathId: String, predictedEvent: String?) {
        val preferences = AppContextHolder.getApplicationContext().getSharedPreferences(STORE, Context.MODE_PRIVATE)
        val history = JSONObject(preferences.getString(KEY, null) ?: "{}")
        history.put(pathId, predictedEvent)
        preferences.edit().putString(KEY, history.toString()).apply()
    }
}
