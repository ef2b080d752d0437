/*
 * Rounds a bitmap's corners with a radius given in dp. The radius is converted to pixels at
 * transform time using the system display density. Equality, hashing and the disk cache key depend
 * on radiusDp alone, so two instances with the same dp value share cached results.
 */
package transform

import android.content.res.Resources
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/** Rounds a Glide image's corners by [radiusDp]. */
class RoundedCornersTransform(private val radiusDp: Int = 8) : BitmapTransformation() {
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // toInt truncates. For example, the default 8 dp at density 2.625 gives 21 px, and at
        // density 1.3 gives 10.4, which becomes 10.
        val radius = (radiusDp * Resources.getSystem().displayMetrics.density).toInt()
        return TransformationUtils.roundedCorners(pool, toTransform, radius)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("transform.RoundedCornersTransform$radiusDp".toByteArray(CHARSET))
    }

    override fun equals(other: Any?) = other is RoundedCornersTransform && other.radiusDp == radiusDp

    override fun hashCode() = radiusDp
}
