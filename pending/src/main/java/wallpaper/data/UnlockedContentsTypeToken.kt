package wallpaper.data

import com.bralerix.data.model.pack.WallPackContent
import typeref.TypeReference

/**
 * Passed to Gson so the list's element type is kept when parsing.
 */
class UnlockedContentsTypeToken : TypeReference<List<WallPackContent>>()
