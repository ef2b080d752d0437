/*
 * Abstract holder of parallax state: a layer list, a bitmap cache keyed by Int, a two-element
 * translation array, and mutable center and offset points, all starting empty or at zero.
 */
package parallax

import android.graphics.Bitmap
import android.graphics.PointF
import com.kika.parallax.image.feature.parallax.model.Layer
import com.kika.parallax.image.feature.parallax.model.Resolution

abstract class ParallaxModel : ParallaxBase() {

    var layers: List<Layer> = ArrayList()
    val bitmapCache: HashMap<Int, Bitmap> = HashMap()

    init {
        Resolution(0, 0)
    }

    var translation: FloatArray = floatArrayOf(0f, 0f)

    val center: PointF = PointF(0f, 0f)

    val offset: PointF = PointF(0f, 0f)

}
