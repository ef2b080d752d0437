/*
 * A Glide transformation that circle-crops the bitmap to the requested size through
 * TransformationUtils.circleCrop. It holds no settings, so every instance is equal, has the same
 * hash and writes the same fixed ID into the disk cache key, which lets Glide reuse cached results
 * across instances.
 */
package transform

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Crops a designer's avatar to a circle.
 */
class AvatarTransformation(@Suppress("UNUSED_PARAMETER") context: Context) : BitmapTransformation() {
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray(CHARSET))
    }

    override fun equals(other: Any?): Boolean = other is AvatarTransformation

    override fun hashCode(): Int = ID.hashCode()

    private companion object {
        const val ID = "transform.AvatarTransformation"
    }
}
