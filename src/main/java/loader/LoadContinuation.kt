/*
 * Starts an async load in the given scope for the main image and for each element, then awaits the
 * main bitmap and then each element's bitmap in list order. The map is keyed by URL, so elements
 * with equal URLs share the last Deferred stored under that key. An element whose URL equals the
 * main one replaces the main Deferred with an equivalent load. When scale is not 1, element
 * bitmaps are resized. Each element bitmap is wrapped as a BitmapElement, and the session's
 * webView function receives the main bitmap and this list.
 */
package loader

import android.graphics.Bitmap
import androidx.collection.ArrayMap
import com.tallatro.jbox2d.Element
import com.tallatro.jbox2d.model.BitmapElement
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import webview.WebViewSession

/**
 * 并发加载主图与各元素的位图，全部完成后交给回调处理。
 * 任一图片缺失时抛出 [CancellationException]。
 */
class LoadContinuation(
    private val url: String,
    private val elements: List<Element>,
    private val scale: Float,
    private val loader: WebViewSession,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val bitmaps = ArrayList<BitmapElement>()
        val map = ArrayMap<String, Deferred<Bitmap?>>()
        // The main load starts before any element load, and every async starts before the first
        // await, so all fetches run at the same time.
        map[url] = scope.async {
            LoadMainBitmap(loader, url)()
        }

        elements.forEach { element: Element ->
            map[element.url] = scope.async {
                LoadElementBitmap(loader, element)()
            }
        }

        val mainImageDeferred = map[url] ?: throw CancellationException()
        val mainBitmap = mainImageDeferred.await() ?: throw CancellationException()

        elements.forEach { element ->
            var subBitmap = map[element.url]?.await() ?: throw CancellationException()
            // Example: scale 0.5 turns 200x100 into 100x50, and because toInt truncates, 5x5
            // becomes 2x2.
            if (scale != 1f) {
                Bitmap.createScaledBitmap(
                    subBitmap,
                    (subBitmap.width * scale).toInt(),
                    (subBitmap.height * scale).toInt(),
                    true
                ).apply {
                    // createScaledBitmap can return the source itself when the size is unchanged,
                    // so recycle only a distinct original that no other element or the main image uses.
                    if (this != subBitmap && element.url != url &&
                        elements.count { it.url == element.url } == 1
                    ) {
                        subBitmap.recycle()
                    }
                    // Elements that share a URL each await the same unscaled result and each scale
                    // their own copy.
                    subBitmap = this
                }
            }
            bitmaps.add(
                BitmapElement(
                    subBitmap,
                    element.density,
                    element.shape == 1
                )
            )
        }

        (loader.webView as (Bitmap, List<BitmapElement>) -> Unit).invoke(mainBitmap, bitmaps)
    }

    class LoadMainBitmap(
        private val loader: WebViewSession,
        private val url: String,
    ) {
        suspend operator fun invoke(): Bitmap? {
            // A null result passes through unchanged, and any non-Bitmap result makes the cast
            // throw.
            return loader.evaluate(url) as Bitmap?
        }
    }

    class LoadElementBitmap(
        private val loader: WebViewSession,
        private val element: Element,
    ) {
        suspend operator fun invoke(): Bitmap? {
            return loader.evaluate(element.url) as Bitmap?
        }
    }

}
