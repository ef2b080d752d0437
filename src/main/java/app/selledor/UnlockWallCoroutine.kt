/*
 * Marks one image of a wallpaper as unlocked in the unlocked-content JSON file, on the IO
 * dispatcher. It takes out the wallpaper's existing entry or builds a new one, then rebuilds its
 * child list in the wallpaper's image order. Finally it puts the entry at the front, rewrites the
 * file and posts true to unlockedLiveData.
 */
package app.selledor

import com.bralerix.utils.app.FileUtils
import com.google.gson.reflect.TypeToken
import com.bralerix.selledor.data.SelleDorChildItem
import com.bralerix.selledor.data.SelleDorContent
import com.bralerix.data.model.wallpaper.Wallpaper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import android.util.Log

object UnlockWallCoroutine {
    
    suspend fun unlockWall(wallpaper: Wallpaper, item: SelleDorChildItem) {
        withContext(Dispatchers.IO) {
            try {
                val file = SelleDorStorage.getUnlockedContentFile()
                FileUtils.ensureFile(file)
                val text = file.readText(Charsets.UTF_8)
                val type = UnlockWallListType().type
                val array = SelleDorStorage.gson.fromJson<List<SelleDorContent>?>(text, type).orEmpty().toMutableList()
                val index = array.indexOfFirst { it.key == wallpaper.key }
                val list = ArrayList<SelleDorChildItem>()
                // A null image list yields an empty child list.
                val rawList = wallpaper.content.imageList ?: arrayListOf()
                // The old entry's children are still read below before they are replaced, and a
                // new entry already holds the list being filled.
                val content = if (index >= 0) array.removeAt(index) else
                    SelleDorContent(
                        key = wallpaper.key,
                        title = wallpaper.title,
                        url = wallpaper.thumbUrl,
                        list = list,
                    )
                // Example: images [u1, u2, u3], item u2, stored children [u1]. The result is
                // [stored u1, item, new u3]. Stored children whose url is no longer among the
                // images are dropped.
                for (url in rawList) {
                    if (url == item.url) {
                        list.add(item)
                        continue
                    }
                    val childItemIndex = content.list.indexOfFirst { it.url == url }
                    if (childItemIndex >= 0) {
                        list.add(content.list[childItemIndex])
                    } else {
                        // Images not seen before take the wallpaper's lock value.
                        list.add(SelleDorChildItem(url, wallpaper.lock))
                    }
                }
                content.list = list
                array.add(0, content) // 添加到最前面
                val json = SelleDorStorage.gson.toJson(array)
                file.writeText(json)
                SelleDorStorage.unlockedLiveData.postValue(true)
            } catch (e: Exception) {
                Log.e("UnlockWallCoroutine", "unlockWall failed", e)
            }
        }
    }
    
    private class UnlockWallListType : TypeToken<List<SelleDorContent>>()
}
