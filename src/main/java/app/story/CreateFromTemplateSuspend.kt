/*
 * Builds an `ImageStack` from a story template by loading the background image and each non-null
 * layer image concurrently as `async` children of the receiver scope. Every load is started before
 * any is awaited, so the loads overlap. Layers with no url, or whose bitmap comes back null, are
 * dropped. A missing background leaves the stack's `first` null.
 */
package app.story

import android.graphics.RectF
import android.widget.ImageView
import app.ContextHolder
import app.layer.HiddenLayer
import com.bralerix.ui.maker.data.InsStoryTemplate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import sticker.BitmapSticker
import sticker.Sticker
import app.util5.ImageHelpers

suspend fun CoroutineScope.createFromTemplateSuspend(template: InsStoryTemplate, rect: RectF) = run {
    val context = ContextHolder.instance.context
    val imageJob = async {
        // With no background url, this job finishes with null, and the stack is built without a
        // first entry.
        val url = template.imgUrl ?: return@async null
        val bitmap = ImageHelpers.loadBitmap(url, context)
        if (bitmap != null) {
            HiddenLayer(BitmapSticker(bitmap, ImageView.ScaleType.CENTER_CROP, ImageStack.FULL_RECT, rect, 0))
        } else {
            null
        }
    }
    val jobs = ArrayList<Deferred<Sticker?>>()
    template.layers?.forEach { layer ->
        layer ?: return@forEach//空数据跳过
        jobs.add(async {
            val url = layer.url ?: return@async null
            val bitmap = ImageHelpers.loadBitmap(url, context)
            if (bitmap != null) {
                // Each layer keeps its own rect from x1, y1, x2, y2 and its `type`. Unlike the
                // background, it is scaled with `CENTER_INSIDE`.
                BitmapSticker(bitmap, ImageView.ScaleType.CENTER_INSIDE, RectF(layer.x1, layer.y1, layer.x2, layer.y2), rect, layer.type)
            } else {
                null
            }
        })
    }
    val background = imageJob.await()
    // `awaitAll` returns results in the order the jobs were added, so surviving layers keep their
    // template order. If any job throws, `awaitAll` throws too, and no stack is built.
    val layers = jobs.awaitAll()
    ImageStack(background, layers.filterNotNullTo(ArrayList()))
}
