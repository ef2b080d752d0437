/*
 * A crop-to-fill Glide transformation with a choice of vertical anchor. The image is scaled by the
 * larger of the two size ratios so it covers the target box, is centred horizontally, and is
 * shifted vertically by cropPosition. The three mutable settings feed equals, hashCode and the
 * disk cache key, so changing them after Glide has used an instance changes its cache identity.
 */
package transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest
import kotlin.math.max

/**
 * Scales a Glide image to fill [targetWidth] x [targetHeight] (the requested size where 0) and crops
 * what overflows, keeping the top, the centre or the bottom ([cropPosition]).
 */
class ImageCropTransform : BitmapTransformation() {
    enum class CropPosition { TOP, CENTER, BOTTOM }

    var targetWidth = 0
    var targetHeight = 0
    var cropPosition = CropPosition.CENTER

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // A size of 0 or less falls back to the size Glide requested.
        val width = if (targetWidth > 0) targetWidth else outWidth
        val height = if (targetHeight > 0) targetHeight else outHeight
        // For example, a 200x100 source into 100x100 gives scale max(0.5, 1.0) = 1.0, a scaled
        // size of 200x100 and left = -50, so 50 px are cut from each side.
        val scale = max(width.toFloat() / toTransform.width, height.toFloat() / toTransform.height)
        val scaledWidth = scale * toTransform.width
        val scaledHeight = scale * toTransform.height
        val left = (width - scaledWidth) / 2
        val top = when (cropPosition) {
            CropPosition.TOP -> 0f
            CropPosition.CENTER -> (height - scaledHeight) / 2
            // A 100x300 source into 100x100 has scale 1 and scaledHeight 300. Top is 0 for TOP,
            // -100 for CENTER and -200 for BOTTOM, which keeps the last 100 px.
            CropPosition.BOTTOM -> height - scaledHeight
        }
        // Takes a reusable bitmap of the output size from the pool. A source with a null config
        // falls back to ARGB_8888.
        val result = pool.get(width, height, toTransform.config ?: Bitmap.Config.ARGB_8888)
        result.setHasAlpha(true)
        Canvas(result).drawBitmap(toTransform, null, RectF(left, top, left + scaledWidth, top + scaledHeight), null)
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The key includes all three settings, so each combination gets its own disk cache entry.
        messageDigest.update("transform.ImageCropTransform$targetWidth,$targetHeight,$cropPosition".toByteArray(CHARSET))
    }

    override fun equals(other: Any?) = other is ImageCropTransform && other.targetWidth == targetWidth &&
        other.targetHeight == targetHeight && other.cropPosition == cropPosition

    /**
     * Combines the same three fields that equals compares, so equal instances hash alike.
     */
    override fun hashCode() = (targetWidth * 31 + targetHeight) * 31 + cropPosition.hashCode()
}
