package dispatch

import android.graphics.Bitmap
import com.kika.parallax.image.feature.parallax.model.ParallaxImage
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * The parallax renderer's loading steps, each handed on to its own callback: the image, each
 * layer's bitmap, each mask's bitmap, then completion.
 */
class Priority(
    val imageListener: (ParallaxImage) -> Any?,
    val layerListener: (Int, Bitmap) -> Unit,
    val maskListener: (Int, Bitmap) -> Unit,
    val completeListener: () -> Any?,
) {
    /** This priority's own thread, made when work is first handed to it (androidx.room.PostedTask, kind 1). */
    val executor: Executor by lazy { Executors.newSingleThreadExecutor() }

    fun onImage(image: ParallaxImage) {
        imageListener(image)
    }

    fun onLayer(index: Int, bitmap: Bitmap) = layerListener(index, bitmap)

    fun onMask(index: Int, bitmap: Bitmap) = maskListener(index, bitmap)

    fun onComplete() {
        completeListener()
    }
}
