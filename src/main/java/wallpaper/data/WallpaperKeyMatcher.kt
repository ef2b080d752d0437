/*
 * A predicate that matches items by wallpaper key. Type 0 casts each item to Wallpaper and any
 * other type casts it to WallpaperManagerItem, so an item of the other class throws
 * ClassCastException.
 */
package wallpaper.data

import com.bralerix.data.model.wallpaper.Wallpaper
import com.bralerix.data.model.wallpaper.WallpaperManagerItem

class WallpaperKeyMatcher(private val wallpaper: Wallpaper, private val type: Int) : Function1<Any?, Boolean> {
    override fun invoke(p1: Any?): Boolean {
        when(type) {
            0 -> {
                return (p1 as Wallpaper).key == wallpaper.key
            }
            else -> {
                return (p1 as WallpaperManagerItem).wallpaper.key == wallpaper.key
            }
        }
    }
}
