/*
 * Reads auto_change.json from the app's files directory on the IO dispatcher and parses it into
 * AutoChangeSettings.setting, using the Gson held in ApiHolder.
 */
package app.selledor

import app.ContextHolder
import app.settings.ApiHolder
import com.google.gson.Gson
import com.bralerix.selledor.data.SelleDorUserSetting
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

suspend fun loadUserSetting() {
    val setting = withContext(Dispatchers.IO) {
        try {
            val filesDir = ContextHolder.instance.context.filesDir
            val file = File(filesDir, "auto_change.json")
            if (file.exists()) {
                val text = file.readText()
                if (text.isNotEmpty()) {
                    (ApiHolder.apiService.value as Gson).fromJson(text, SelleDorUserSetting::class.java)
                } else {
                    null
                }
            } else {
                null
            }
        } catch (e: Exception) {
            // A missing or empty file and any read or parse error all give null, and a null result
            // keeps the previous setting in place.
            null
        }
    }
    if (setting != null) {
        AutoChangeSettings.setting = setting
    }
}
