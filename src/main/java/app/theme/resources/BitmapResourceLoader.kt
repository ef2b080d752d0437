/*
 * Finds a theme image under filePath/res by resource name, checking the xhdpi folder before the
 * xxhdpi one, and decodes it to a Bitmap. Each folder is listed only once, so files added later
 * are not seen. Decoded bitmaps are cached by name when the caller marks them cacheable.
 */
package app.theme.resources

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.ArrayMap
import java.io.File

class BitmapResourceLoader(private val filePath: String) {

    private var xhdpiFileNames: Array<String>? = null
    private var xxhdpiFileNames: Array<String>? = null

    /**
     * The flags are kept apart from the arrays because list() can return null, and a missing
     * folder must still not be listed again.
     */
    private var xhdpiListed = false
    private var xxhdpiListed = false

    private val bitmapCache = ArrayMap<String, Bitmap>(6)

    fun findDrawablePath(resName: String): String? {
        // Matches a file whose name without extension is the resource name
        val matchPredicate: (String) -> Boolean = { it.substringBefore('.') == resName }
        val file1 = File("$filePath/res/drawable-xhdpi-v4")
        if (!xhdpiListed) {
            xhdpiFileNames = file1.list()
            xhdpiListed = true
        }

        // The first match in listing order is used. For example, "key" matches "key.9.png".
        xhdpiFileNames?.find(matchPredicate)?.let { matchedFileName ->
            matchedFileName.takeUnless { it.isBlank() }?.let {
                val matchedPath = "$filePath/res/drawable-xhdpi-v4/$matchedFileName"
                return matchedPath
            }
        }

        val xxhdpiDir = File("$filePath/res/drawable-xxhdpi-v4")
        if (!xxhdpiListed) {
            xxhdpiFileNames = xxhdpiDir.list()
            xxhdpiListed = true
        }

        xxhdpiFileNames?.find(matchPredicate)?.let { matchedFileName ->
            matchedFileName.takeUnless { it.isBlank() }?.let {
                val matchedPath = "$filePath/res/drawable-xxhdpi-v4/$matchedFileName"
                return matchedPath
            }
        }

        return null
    }

    fun loadBitmap(name: String, cacheable: Boolean): Bitmap? {
        // Check if bitmap is cached
        val cachedBitmap = bitmapCache[name]
        // A cached bitmap is returned only for cacheable calls, so other calls decode the file
        // again.
        cachedBitmap?.takeIf { cacheable }?.let {
            return it
        }

        // Retrieve the resource file path and decode the bitmap
        val bitmap = try {
            // If decoding fails or throws, the result is null.
            findDrawablePath(name)?.let { BitmapFactory.decodeFile(it) }
        } catch (e: Exception) {
            null
        }

        // Cache the bitmap if needed
        if (cacheable && bitmap != null) {
            // Null results are not cached, so a missing resource is searched for again on every
            // call.
            bitmapCache.put(name, bitmap)
        }

        return bitmap
    }
}
