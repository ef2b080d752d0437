/*
 * Loads an image from a content URI as a Bitmap, scaled down so its larger side ends at or below
 * 1920 px and turned upright by its EXIF rotation. A first descriptor is opened only to read the
 * rotation and is then closed. A second one serves a bounds-only decode and then the real, sampled
 * decode. Any thrown failure, or a descriptor that cannot be opened for decoding, ends in null.
 */
package crop

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.IOException
import app.util5.ImageHelpers

internal fun getBitmapFromUri(context: Context, uri: Uri): Bitmap? {
    try {

        // Read the rotation angle of the image
        var parcelFileDescriptor: ParcelFileDescriptor? = null
        try {
            parcelFileDescriptor = context.contentResolver.openFileDescriptor(uri, "r")
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // If the first open failed, a null descriptor is handed to exifRotation, while the decode
        // below still opens its own descriptor.
        val orientation: Int = ImageHelpers.exifRotation(parcelFileDescriptor?.fileDescriptor)
        parcelFileDescriptor?.close()

        // Get bitmap by decoding descriptor of uri
        try {
            parcelFileDescriptor = context.contentResolver.openFileDescriptor(uri, "r")
        } catch (e: IOException) {
            e.printStackTrace()
            parcelFileDescriptor = null
        }
        if (parcelFileDescriptor == null) {
            return null
        }
        val fileDescriptor = parcelFileDescriptor.fileDescriptor
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixel memory
        // is allocated.
        BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options)
        var inSampleSize = 1
        // For example, 4000 px is halved twice to 1000, so inSampleSize ends at 4.
        var largerSide = Math.max(options.outWidth, options.outHeight)
        // Raise the sample size until the larger side is at most 1920
        while (largerSide > 1920) {
            // A 1920 px side keeps inSampleSize at 1, while 1921 px goes once through the loop and
            // gives 2.
            largerSide /= 2
            inSampleSize *= 2
        }
        options.inSampleSize = inSampleSize
        options.inJustDecodeBounds = false
        var bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options)
        parcelFileDescriptor.close()
        if (orientation != 0) {
            val matrix = Matrix()
            matrix.postRotate(orientation.toFloat())
            // If the decode above returned null, reading bitmap.width throws here, and the outer
            // catch turns that into a null result.
            bitmap = Bitmap.createBitmap(
                bitmap,
                0,
                0,
                bitmap.width,
                bitmap.height,
                matrix,
                true
            ) // Create a rotated bitmap
        }
        return bitmap
    } catch (e: Throwable) {
        e.printStackTrace()
    }
    return null
}
