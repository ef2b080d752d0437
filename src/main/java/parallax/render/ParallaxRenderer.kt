/*
 * Base for parallax renderers. It holds the render config, a dispatcher built from four handlers
 * bound to this renderer, smoothed sensor data and a start time. loadImage feeds an image to the
 * dispatcher in a fixed order: the image itself, then every layer bitmap, then the masks of the
 * layers that have one, then completion.
 */
package parallax.render

import app.callback.ActivityAction
import app.ads4.SwitchFunction
import com.kika.parallax.image.feature.parallax.model.ParallaxImage
import dispatch.Priority
import sensor.OrientationTracker
import sensor.SmoothingFilter
import theme.list.ActionInvoker
import util.MimeTypeUtil

abstract class ParallaxRenderer(val sensorHost: OrientationTracker) {
        val state = RenderConfig()

        val dispatcher = Priority(
            SwitchFunction(this, 5),
            MimeTypeUtil(this, 1),
            MimeTypeUtil(this, 3),
            ActionInvoker(this, 5),
        )
        val sensorData = SmoothingFilter()
        var startTimeMillis = System.currentTimeMillis()

        init {
            // The config's callback is bound to this renderer while it is being constructed.
            state.callback = ActivityAction(this, 7)
        }

        fun loadImage(parallaxImage: ParallaxImage) {
            dispatcher.onImage(parallaxImage)
            for (layer in parallaxImage.layers) {
                dispatcher.onLayer(layer.index, layer.bitmap)
            }
            // Masks are dispatched only after every layer bitmap has been handed over
            for (layer in parallaxImage.layers) {
                val mask = layer.mask
                if (mask != null) {
                    dispatcher.onMask(layer.index, mask.bitmap)
                }
            }
            dispatcher.onComplete()
        }

}
