/*
 * Shared by the unlocked-content readers and writers: one Gson, one file, and one LiveData that
 * writers post true to.
 */
package app.selledor

import androidx.lifecycle.MutableLiveData
import app.ContextHolder
import app.settings.ApiHolder
import com.google.gson.Gson
import java.io.File

object SelleDorStorage {
    
    /**
     * The cast fails if apiService holds anything but a Gson.
     */
    val gson: Gson = ApiHolder.apiService.value as Gson
    val unlockedLiveData = MutableLiveData<Boolean>()
    
    fun getUnlockedContentFile(): File {
        return File(ContextHolder.context.filesDir, "unlocked_auto_wallpaper_contents")
    }
}
