/*
 * Helpers for decoding a bitmap resource and for testing whether a point falls inside a triangle.
 */
package ui.bitmap

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PointF

object DrawUtils {
    fun decodeResourceBitmap(resources: Resources, id: Int): Bitmap? {
        val options = BitmapFactory.Options()
        options.inTargetDensity = 0
        return BitmapFactory.decodeResource(resources, id, options)
    }

    /**
     * Takes the cross product of each pair of vertex-to-point vectors and reports inside when all
     * three have the same sign, so either winding works. A zero counts with the negatives. For the
     * triangle (0,0),(2,0),(0,2) and the point (0.5,0.5), esp1=1.0, esp2=2.0 and esp3=1.0, all
     * positive, so the result is true.
     */
    fun isPointInTriangle(vt1: PointF, vt2: PointF, vt3: PointF, toTest: PointF): Boolean {
        val ca1 = PointF(toTest.x - vt1.x, toTest.y - vt1.y)
        val ca2 = PointF(toTest.x - vt2.x, toTest.y - vt2.y)
        val ca3 = PointF(toTest.x - vt3.x, toTest.y - vt3.y)
        val esp1 = ca1.x * ca2.y - ca1.y * ca2.x
        val esp2 = ca2.x * ca3.y - ca3.x * ca2.y
        val esp3 = ca3.x * ca1.y - ca1.x * ca3.y
        return esp1 <= 0 && esp2 <= 0 && esp3 <= 0 || esp1 > 0 && esp2 > 0 && esp3 > 0
    }
}
