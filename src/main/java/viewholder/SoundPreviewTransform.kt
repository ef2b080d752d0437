/*
 * A Glide transformation that center-crops a bitmap to the requested size and then rounds its
 * corners. A fixed ID makes every instance equal and gives all of them one cache key.
 */
package viewholder

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Shapes a downloaded sound's preview picture for its list cell: cropped to the cell and given
 * rounded corners.
 */
class SoundPreviewTransform : BitmapTransformation() {
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
        // The radius is an eighth of the shorter side, at least 1. For example, 200x120 gives 15,
        // and 6x6 gives 1.
        return TransformationUtils.roundedCorners(pool, cropped, maxOf(1, minOf(outWidth, outHeight) / 8))
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The fixed ID is the cache key, so cached results of any instance are reused.
        messageDigest.update(ID.toByteArray(CHARSET))
    }

    override fun equals(other: Any?): Boolean = other is SoundPreviewTransform

    override fun hashCode(): Int = ID.hashCode()

    private companion object {
        const val ID = "viewholder.SoundPreviewTransform"
    }
}
