package app.theme.resources

import android.content.Context
import android.content.res.ColorStateList
import android.util.ArrayMap
import callbacks.ThemeCallbackHolder

/**
 * drawableLoader reads bitmaps through bitmapLoader, so both caches last as long as this object.
 */
class ThemeResources(context: Context, filePath: String) {

    @JvmField
    val colorReader = ColorResourceReader(filePath)
    val auxiliaryLoader = ThemeCallbackHolder(colorReader)

    @JvmField
    val bitmapLoader = BitmapResourceLoader(filePath)

    /** The color-state lists built from this theme's colors: the holder, its reader, and the cache by name. */
    @JvmField
    val colorStates = Triple(auxiliaryLoader, colorReader, ArrayMap<String, ColorStateList>())

    @JvmField
    val drawableLoader = DrawableLoader(context, filePath, bitmapLoader)


}
