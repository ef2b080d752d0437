/*
 * Resolves the background URL and every element URL of a BoxElements concurrently through
 * AppUtils.runWithContext, then builds a new BoxElements that points at the returned files while
 * keeping the colour, density and shape.
 */
package wallpaper.download

import android.content.Context
import android.net.Uri
import com.bralerix.utils.app.AppUtils
import com.tallatro.jbox2d.BoxElements
import com.tallatro.jbox2d.Element
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal class ElementsDownloadJob(
    private val boxElements: BoxElements,
    private val context: Context
) {
    suspend fun download(): BoxElements = coroutineScope {
        val elements = boxElements.elements

        val bgJob = async { AppUtils.runWithContext(boxElements.bgUrl, context) }
        val jobs = elements.map { element -> async { AppUtils.runWithContext(element.url, context) } }

        // A null background result becomes an empty string; the old URL is not kept.
        val newBgUrl = bgJob.await()?.toString() ?: ""
        // Awaiting in list order keeps each result with its own element, and elements with a null
        // result are dropped, so the output can be shorter than the input.
        val newElements = elements.mapIndexed { index, element ->
            jobs[index].await()?.let {
                val newElement = Uri.fromFile(it).toString()
                Element(newElement, element.density, element.shape)
            }
        }.filterNotNull()

        BoxElements(boxElements.bgColor, newBgUrl, newElements)
    }
}
