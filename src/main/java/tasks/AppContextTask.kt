package tasks

import android.content.Context
import com.facebook.GraphRequest
import org.json.JSONObject

/** A task on the app's context and app id, picked by [kind]: 22 tells the Graph API once of the install. */
class AppContextTask(private val kind: Int, private val context: Context, private val applicationId: String) : Runnable {
    override fun run() {
        if (kind == 22) {
            val preferences = context.getSharedPreferences("install_ping", Context.MODE_PRIVATE)
            // The install is published once: the time of the first attempt is kept.
            if (preferences.getLong(applicationId, 0) == 0L) {
                val event = JSONObject().put("event", "MOBILE_APP_INSTALL")
                GraphRequest.newPostRequest(null, "$applicationId/activities", event, null).c()
                preferences.edit().putLong(applicationId, System.currentTimeMillis()).apply()
            }
        }
    }
}
