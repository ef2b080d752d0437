/*
 * Supplies Gson with the full List<WallPackContent> type, which type erasure would otherwise hide
 * at runtime.
 */
package wallpaper.data

import com.bralerix.data.model.pack.WallPackContent
import com.google.gson.reflect.TypeToken

class UnlockedContentsTypeToken : TypeToken<List<WallPackContent>>()
