/*
 * Removes one wallpaper's entry from the unlocked-content JSON file. It reads the whole list,
 * removes the first entry whose key matches the wallpaper, and rewrites the file. It runs on the
 * caller's dispatcher and does not post to unlockedLiveData.
 */
package app.selledor

import android.util.Log
import com.bralerix.utils.app.FileUtils
import com.google.gson.reflect.TypeToken
import com.bralerix.selledor.data.SelleDorContent
import com.bralerix.data.model.wallpaper.Wallpaper

object DeleteWallContentCoroutine {
    
    private class WallContentListType : TypeToken<List<SelleDorContent>>()
    
    suspend fun deleteWallContent(wallpaper: Wallpaper) {
        try {
            val file = SelleDorStorage.getUnlockedContentFile()
            FileUtils.ensureFile(file)
            val text = file.readText(Charsets.UTF_8)
            val type = WallContentListType().type
            // A null parse result, as from an empty new file, becomes an empty list, so nothing
            // matches and nothing is written. Exceptions are logged, not rethrown.
            val array = SelleDorStorage.gson.fromJson<List<SelleDorContent>?>(text, type).orEmpty().toMutableList()
            val index = array.indexOfFirst { it.key == wallpaper.key }
            if (index >= 0) {
                array.removeAt(index)
                val json = SelleDorStorage.gson.toJson(array)
                file.writeText(json)
            }
        } catch (e: Exception) {
            Log.e("DeleteWallContent", "Failed to delete wallpaper content", e)
        }
    }
}
