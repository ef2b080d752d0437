/*
 * Owns the unlocked wall-pack contents file in the app's files directory and the shared Gson used
 * for it. loadUnlockedWallContents reads the whole file as a JSON list on the IO dispatcher. Save
 * and delete hand off to lambdas that reload the list, edit it and rewrite the file. Only saving
 * posts unlockedChanged.
 */
package wallpaper.data

import androidx.lifecycle.MutableLiveData
import app.ContextHolder
import app.settings.ApiHolder
import com.google.gson.Gson
import com.bralerix.data.model.pack.WallPackContent
import com.bralerix.data.model.wallpaper.Wallpaper
import com.bralerix.utils.app.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

object RalveTraWallpaperLocalDataSource {
    /**
     * Initialising the object throws if ApiHolder.apiService.value is not a Gson instance.
     */
    val gson: Gson = ApiHolder.apiService.value as Gson
    val unlockedChanged = MutableLiveData<Boolean>()

    fun getUnlockedFile(): File = File(ContextHolder.getInstance().context.filesDir,
        "unlocked_wall_contents"
    )

    suspend fun loadUnlockedWallContents(): List<WallPackContent> =
        withContext(Dispatchers.IO) {
            try {
                val file = getUnlockedFile()
                FileUtils.ensureFile(file)
                // Gson returns null for empty text, so a new empty file gives an empty list; any
                // read or parse error also gives an empty list.
                return@withContext gson.fromJson<List<WallPackContent>>(
                    file.readText(),
                    UnlockedContentsTypeToken().type
                ) ?: emptyList()
            } catch (ex: Exception) {}
            return@withContext emptyList()
        }

    suspend fun saveUnlockedWallContent(content: WallPackContent) = UnlockWallPackContentLambda(content)()

    suspend fun deleteWallpaper(wallpaper: Wallpaper) = DeleteWallContentLambda(wallpaper)()
}
