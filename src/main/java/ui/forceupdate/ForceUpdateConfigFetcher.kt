/*
 * Reads the "force_update" string from the remote config cache and parses it with the shared Gson.
 * It returns null when the string is empty or parsing throws.
 */
package ui.forceupdate

import android.util.Log
import com.bralerix.ui.dialog.force.ForceUpdateData
import app.config2.RemoteConfigCache

internal fun fetchForceUpdateConfig(): ForceUpdateData? {
    val configJson = RemoteConfigCache.getString("force_update")

    Log.d("ForceUpdate", "ForceUpdate Json configJson=$configJson")

    if (configJson.isEmpty()) {
        return null
    }
    return try {
        ForceUpdateHelper.gson.fromJson(configJson, ForceUpdateData::class.java)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
