/*
 * Serializes a setting with the Gson from ApiHolder and writes it on the IO dispatcher to
 * auto_change.json, the file that loadUserSetting reads.
 */
package app.selledor

import android.util.Log
import app.ContextHolder
import com.bralerix.utils.app.FileUtils
import app.settings.ApiHolder
import com.google.gson.Gson
import com.bralerix.selledor.data.SelleDorUserSetting
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

suspend fun saveSettingTask(setting: SelleDorUserSetting) {
    withContext(Dispatchers.IO) {
        try {
            val filesDir = ContextHolder.instance.context.filesDir
            val file = File(filesDir, "auto_change.json").apply {
                FileUtils.ensureFile(this)
            }
            val text = (ApiHolder.apiService.value as Gson).toJson(setting)
            // writeText replaces the whole contents of the file.
            file.writeText(text)
            Log.d("AutoChangeSettings", "saveWallpaperData")
        } catch (e: Exception) {
            // Failures are only logged, so callers get no sign that the file was not written.
            Log.e("AutoChangeSettings", "saveWallpaperData failed ${e.message ?: e.javaClass.simpleName}")
        }
    }
}
