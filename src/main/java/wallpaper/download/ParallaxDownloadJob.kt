/*
 * Resolves every Parallax element URL concurrently through AppUtils.runWithContext and returns a
 * new Parallax built from the results, keeping the background colour and each element's tx and ty
 * offsets.
 */
package wallpaper.download

import android.content.Context
import com.kk.parallax3d.model.Element
import com.kk.parallax3d.model.Parallax
import com.bralerix.utils.app.AppUtils
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal class ParallaxDownloadJob(
    private val parallax: Parallax,
    private val context: Context
) {
    suspend fun download(): Parallax = coroutineScope {
        val elements = parallax.elements
        val jobs = elements.map { parallaxElement ->
            async { AppUtils.runWithContext(parallaxElement.url, context) }
        }
        // Elements whose result is null are filtered out, and the result's toString() is used
        // directly rather than being wrapped in Uri.fromFile.
        val newElements = elements.mapIndexed { index, element ->
            jobs[index].await()?.let {
                val newElement = it.toString()
                Element(newElement, element.tx, element.ty)
            }
        }.filterNotNull()
        Parallax(parallax.bgColor, newElements)
    }
}
