/*
 * Runnable with no inputs of its own that runs one of four jobs chosen by taskType. Each job works
 * only through shared process-wide state: AppContextHolder, SharedPreferences, SessionManager,
 * PurchaseTracker and ModelManager. Branch 1 queries and logs in-app purchases and then
 * subscriptions. Branch 2 restores a saved session once, and only while none is active. Any other
 * value loads cached model definitions, refetching them when they are missing or stale, and then
 * registers and enables them. Nothing is returned, so callers see results only through those
 * shared objects.
 */
package androidx.camera.core.processing.concurrent

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import billing.PurchaseQuery
import billing.PurchaseTracker
import mlmodel.ModelManager
import org.json.JSONException
import org.json.JSONObject
import app.progress.AppContextHolder
import session.ImpulseSource
import session.SessionInfo
import session.SessionManager
import java.util.UUID

/**
 * taskType 0 to 2 select specific jobs, and any other value runs the model refresh.
 */
class NoArgTask(
    val taskType: Int,
) : Runnable {
    override fun run() {
        when (taskType) {
            // DualSurfaceProcessor's fallback step after a task on a released processor: it does nothing.
            0 -> {}
            1 -> {
                val context: Context = AppContextHolder.getContext()
                // In-app purchases are queried and logged first with false, then subscriptions
                // with true; the only difference between the two calls is the query type and that
                // flag.
                val inapp = PurchaseQuery.filterPurchases(PurchaseQuery.getPurchases(context, "inapp", PurchaseTracker.billingService))
                PurchaseTracker.logPurchases(PurchaseTracker, context, inapp, false)
                val subs = PurchaseQuery.filterPurchases(PurchaseQuery.getPurchases(context, "subs", PurchaseTracker.billingService))
                PurchaseTracker.logPurchases(PurchaseTracker, context, subs, true)
            }
            2 -> {
                // This guard means an active session is never replaced; the restore runs only when
                // currentSession is null.
                if (SessionManager.currentSession == null) {
                    var newState: SessionInfo? = null
                    val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext())
                    val startTime: Long = preferences.getLong("com.facebook.appevents.SessionInfo.sessionStartTime", 0)
                    val lastSuspendTime: Long = preferences.getLong("com.facebook.appevents.SessionInfo.sessionEndTime", 0)
                    val sessionIDStr: String? = preferences.getString("com.facebook.appevents.SessionInfo.sessionId", null)
                    // All three saved values are needed. For example, a start time of 1000 with a
                    // stored end time of 0 leaves newState null, so currentSession stays null.
                    if (startTime != 0L && lastSuspendTime != 0L && sessionIDStr != null) {
                        newState = SessionInfo(startTime, lastSuspendTime)
                        newState.interruptionCount = preferences.getInt(
                            "com.facebook.appevents.SessionInfo.interruptionCount",
                            0
                        )
                        var sourceApplication: ImpulseSource? = null
                        // This reads the same default preferences as above, so the source keys
                        // share the session keys' store.
                        val sourcePreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext())
                        // Source information is built only when the package key exists;
                        // openedByApplink falls back to false when its key is absent.
                        if (sourcePreferences.contains("com.facebook.appevents.SourceApplicationInfo.callingApplicationPackage")) {
                            val callingApplicationPackage = sourcePreferences.getString(
                                "com.facebook.appevents.SourceApplicationInfo.callingApplicationPackage",
                                null
                            )
                            val openedByApplink = sourcePreferences.getBoolean(
                                "com.facebook.appevents.SourceApplicationInfo.openedByApplink",
                                false
                            )
                            sourceApplication = ImpulseSource(callingApplicationPackage, openedByApplink)
                        }
                        newState.sourceApplication = sourceApplication
                        newState.restoreTime = System.currentTimeMillis()
                        // UUID.fromString throws on a malformed stored id. Nothing here catches
                        // it, so run fails and currentSession is never assigned.
                        newState.sessionId = UUID.fromString(sessionIDStr)
                    }
                    SessionManager.currentSession = newState
                }
            }
            else -> {
                val sharedPreferences: SharedPreferences
                var models: JSONObject
                val lastRefreshTime: Long
                val enabled: Boolean
                var oldVersionCheckingEnabled = false
                try {
                    sharedPreferences = AppContextHolder.getContext().getSharedPreferences(
                        "com.facebook.internal.MODEL_STORE",
                        0
                    )
                    val modelString = sharedPreferences.getString("models", null)
                    // A missing or empty string gives an empty object. Malformed JSON throws and
                    // reaches the catch below, which returns before any fetch.
                    models = if ((modelString != null) && (modelString.length != 0)) JSONObject(modelString) else JSONObject()
                    lastRefreshTime = sharedPreferences.getLong(
                        "model_request_timestamp",
                        0
                    )
                    // This check decides whether the cached models may be reused or must be
                    // fetched again.
                    enabled = com.facebook.internal.d.b(com.facebook.internal.d.b.ModelRequest)
                } catch (e: Exception) {
                    // Returning here leaves ModelManager untouched: nothing is fetched, registered
                    // or enabled.
                    return
                }
                try {
                    if (enabled) {
                        // Cached models are reused only when the check is enabled, the cache is
                        // non-empty, a timestamp exists and it is less than three days old. For
                        // example, models refreshed two days ago are reused, while four days old
                        // forces a fetch; when the check is off, a fetch always happens.
                        oldVersionCheckingEnabled = models.length() != 0
                        // 259200000 ms is three days
                        oldVersionCheckingEnabled = (oldVersionCheckingEnabled and ( lastRefreshTime != 0L)) and (System.currentTimeMillis() - lastRefreshTime < 259200000L)
                    }
                    if (!oldVersionCheckingEnabled) {
                        // A null fetch result ends run early, so the models already registered
                        // stay in place and enableModels is not called.
                        val resultModels = ModelManager.fetchModels() ?: return
                        models = resultModels
                        // The models and the timestamp are saved in one edit; apply writes them
                        // asynchronously, so the next freshness check depends on that write.
                        sharedPreferences.edit()
                            .putString("models", resultModels.toString())
                            .putLong("model_request_timestamp", System.currentTimeMillis())
                            .apply()
                    }
                    val keys: Iterator<String> = models.keys()
                    // A JSONException stops the loop part way through, but models registered
                    // before it stay registered and enableModels still runs.
                    try {
                        while (keys.hasNext()) {
                            val modelKey = keys.next()
                            val jsonObject = models.getJSONObject(modelKey)
                            val model = ModelManager.TaskHandler.fromJson(jsonObject)
                            if (model != null) {
                                // Models are keyed by model.name, not by the JSON key, so a later
                                // entry with the same name overwrites an earlier one.
                                ModelManager.models[model.name] = model
                            }
                        }
                    } catch (e: JSONException) {
                    }
                    ModelManager.enableModels()
                } catch (e: Exception) {
                }
            }
        }
    }
}
