/*
 * Loads the unlocked-content list from its JSON file, creating the file first if needed.
 */
package app.selledor

import com.bralerix.utils.app.FileUtils
import com.google.gson.reflect.TypeToken
import com.bralerix.selledor.data.SelleDorContent

object GetUnlockedListCoroutine {
    
    private class UnlockedListType : TypeToken<List<SelleDorContent>>()
    
    suspend fun getUnlockedList(): List<SelleDorContent> {
        try {
            val file = SelleDorStorage.getUnlockedContentFile()
            FileUtils.ensureFile(file)
            val list = SelleDorStorage.gson.fromJson<List<SelleDorContent>?>(
                file.readText(Charsets.UTF_8),
                UnlockedListType().type,
            )
            // A null parse, such as from an empty file, falls through to the empty list. So does
            // any exception, including malformed JSON, and the exception is swallowed without
            // logging.
            if (list != null) {
                return list
            }
        } catch (e: Exception) {
        }
        return emptyList()
    }
}
