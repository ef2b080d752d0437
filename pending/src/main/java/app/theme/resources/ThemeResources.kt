package app.theme.resources

import android.content.Context
import callbacks.ThemeCallbackHolder

/**
 * drawableLoader reads bitmaps through bitmapLoader, so both caches last as long as this object.
 */
class ThemeResources(context: Context, filePath: String) {

    private val colorReader = ColorResourceReader(filePath)
    val auxiliaryLoader = ThemeCallbackHolder(colorReader)

    private val bitmapLoader = BitmapResourceLoader(filePath)

    @JvmField
    val drawableLoader = DrawableLoader(context, filePath, bitmapLoader)


}
