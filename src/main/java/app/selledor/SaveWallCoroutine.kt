/*
 * Saves one content entry at the front of the unlocked-content JSON file on the IO dispatcher. An
 * existing entry with the same key moves to the front in the new form. After the write succeeds,
 * observers are signalled through unlockedLiveData.
 */
package app.selledor

import android.util.Log
import com.bralerix.utils.app.FileUtils
import com.google.gson.reflect.TypeToken
import com.bralerix.selledor.data.SelleDorContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object SaveWallCoroutine {
    
    suspend fun saveWall(content: SelleDorContent) {
        withContext(Dispatchers.IO) {
            try {
                val file = SelleDorStorage.getUnlockedContentFile()
                FileUtils.ensureFile(file)
                val text = file.readText(Charsets.UTF_8)
                val type = SaveWallListType().type
                val array = SelleDorStorage.gson.fromJson<List<SelleDorContent>?>(text, type).orEmpty().toMutableList()
                val index = array.indexOfFirst { it.key == content.key }
                // Only the first match is removed. For example, [A, B] saved with a new B becomes
                // [B, A].
                if (index > -1) {
                    array.removeAt(index)
                }
                array.add(0, content) // 添加到最前面
                val json = SelleDorStorage.gson.toJson(array)
                file.writeText(json)
                // postValue is needed because this runs off the main thread. It is reached only
                // after the file was written.
                SelleDorStorage.unlockedLiveData.postValue(true)
            } catch (e: Exception) {
                // On failure the file may be unchanged and no signal is posted.
                Log.e("SaveWallCoroutine", "saveWall failed", e)
            }
        }
    }
    
    private class SaveWallListType : TypeToken<List<SelleDorContent>>()
}
