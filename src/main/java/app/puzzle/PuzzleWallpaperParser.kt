package app.puzzle

import com.bralerix.data.model.Item
import com.bralerix.ui.maker.data.InsStoryTemplate
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** Reads the puzzle wallpaper list of the remote config: a JSON array of story templates. */
object PuzzleWallpaperParser {

    /** A missing, empty or malformed value gives an empty list. */
    fun parse(json: String?): List<Item> {
        if (json.isNullOrEmpty()) return emptyList()
        return try {
            Gson().fromJson<List<InsStoryTemplate>>(json, object : TypeToken<List<InsStoryTemplate>>() {}.type)
                ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }
}
