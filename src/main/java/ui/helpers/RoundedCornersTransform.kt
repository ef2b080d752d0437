/*
 * Rounds a bitmap's corners for Glide by handing the fixed radius to
 * TransformationUtils.roundedCorners and ignoring the requested output size.
 */
package ui.helpers

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.nio.ByteBuffer
import java.security.MessageDigest

/** A Glide transformation that rounds the bitmap's corners by [radius] pixels. */
open class RoundedCornersTransform(private val radius: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.roundedCorners(pool, toTransform, radius)

    /**
     * Feeds in the class name and then the radius as four big-endian bytes. For example, radius 12
     * adds 00 00 00 0C, so cached results differ by subclass and by radius.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(javaClass.name.toByteArray(CHARSET))
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array())
    }

    /**
     * This matches on the exact class, not on a subtype, so a CornerTransform and a
     * WallpaperFragment with equal radius are unequal, just as their cache keys differ.
     */
    override fun equals(other: Any?): Boolean =
        other != null && other.javaClass == javaClass && (other as RoundedCornersTransform).radius == radius

    override fun hashCode(): Int = javaClass.name.hashCode() * 31 + radius
}
