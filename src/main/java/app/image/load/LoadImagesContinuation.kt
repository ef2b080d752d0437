/*
 * Decodes every element's image concurrently in the given scope, then awaits them in list order
 * and passes the resulting positioned bitmaps to the session's primary callback.
 */
package app.image.load

import android.graphics.Bitmap
import androidx.collection.ArrayMap
import com.kk.parallax3d.model.BitmapElement
import com.kk.parallax3d.model.Element
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import java.util.concurrent.CancellationException
import webview.WebViewSession

suspend fun loadImages(
    scope: CoroutineScope,
    elements: List<Element>,
    loader: WebViewSession
) {
    // Keyed by url, so elements sharing a url share one decode; a later duplicate replaces the
    // earlier Deferred, which still runs but is never awaited.
    val async = ArrayMap<String, Deferred<Bitmap?>>().apply {
        elements.forEach { item ->
            put(item.url, scope.async {
                loader.decodeImage(item.url)
            }
            )
        }
    }
    val lastElements = ArrayList<BitmapElement>()
    for (item in elements) {
        // A missing or undecodable image cancels the whole load.
        val bitmap = async[item.url]?.await() ?: throw CancellationException()
        lastElements.add(BitmapElement(bitmap, item.tx, item.ty))
    }
    (loader.primary as (List<BitmapElement>) -> Unit).invoke(lastElements)
}
