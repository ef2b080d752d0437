/*
 * Loads a scene on the provider's scope, downloading the background and all element images
 * concurrently. The background keeps its source size, while element images are scaled to the
 * display density. When every download is done, the results go to the view's renderer if it is a
 * BoxRenderer. A failure in any download surfaces at its await and reaches the scope's exception
 * handler.
 */
package app.render

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.ArrayMap
import com.bumptech.glide.request.target.Target
import com.tallatro.jbox2d.BoxElements
import com.tallatro.jbox2d.BoxRendererView
import com.tallatro.jbox2d.DrawableElement
import com.tallatro.jbox2d.Element
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

internal fun OnlineElementsProvider.loadElements(
    elements: BoxElements, context: Context
) {
    scope.launch {
        val bgTask = async {
            decodeImage(
                context,
                elements.bgUrl,
                Target.SIZE_ORIGINAL,
                Target.SIZE_ORIGINAL,
                false
            )
        }
        // Elements that are equal as map keys share one entry, so only one drawable is made for
        // them.
        val elementsTasks = ArrayMap<Element, Deferred<Drawable>>().apply {
            elements.elements.forEach { put(it, async { decodeImage(context, it.url, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL, true) }) }
        }
        val background = bgTask.await()
        val elementDrawables = elementsTasks.entries.map { v ->
            val element = v.key
            val drawable = v.value.await()
            // shape == 1 selects a circle body; any other value makes a box.
            DrawableElement(drawable, element.density, element.shape == 1)
        }
        val ref = viewRef
        if (ref != null) {
            val view = ref.target as BoxRendererView
            val renderer = view.renderer
            if (renderer is BoxRenderer) {
                renderer.background = background
                // Bounds start at 0,0 because BoxRenderer positions drawables by transforming the
                // canvas.
                background.setBounds(0, 0, background.intrinsicWidth, background.intrinsicHeight)
                // If the size is not known yet, setSize fits the background once it arrives.
                if (renderer.viewWidth > 0 && renderer.viewHeight > 0) renderer.fitBackground()
                elementDrawables.forEach {
                    val drawable = it.drawable
                    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                    val w = renderer.world
                    // With no world yet, the body stays null until setSize creates the world and
                    // fills it in.
                    val body = if (w != null) renderer.createBody(w, it) else null
                    renderer.elementBodies[it] = body
                }
            }
            // Called once loading finishes, even when the renderer is not a BoxRenderer.
            view.onLoadEnd?.invoke()
        }
    }
}
