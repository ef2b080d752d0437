/*
 * Prepares a downloaded image and sets it as the device wallpaper. applyWallpaper first calls
 * cropToScreen, which reads the EXIF-corrected image size. If the image ratio is too far from the
 * screen's, cropToScreen decodes and rotates the bitmap, takes a centred crop and re-encodes it
 * into app storage. The resulting file is then streamed into WallpaperManager for the requested
 * screens. A failed crop falls back to the uncropped source, and a failed apply returns false.
 */
package wallpaper.download

import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.util.Size
import androidx.annotation.WorkerThread
import androidx.exifinterface.media.ExifInterface
import app.ui.util.FileSignatures
import app.ui.util.ScreenSize
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale
import kotlin.math.abs

internal fun readImageSize(path: String): Size {
    val options = BitmapFactory.Options()
    // Only the bounds are decoded, so no pixel memory is allocated.
    options.inJustDecodeBounds = true
    BitmapFactory.decodeFile(path, options)
    var w = options.outWidth
    var h = options.outHeight
    var orientation = ExifInterface.ORIENTATION_NORMAL
    try {
        val ei = ExifInterface(path)
        orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
    } catch (e: IOException) {
        e.printStackTrace()
    }
    // For a 90° or 270° EXIF rotation, width and height are swapped so the size matches the
    // displayed image, e.g. a stored 4000x3000 becomes 3000x4000.
    if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
        val temp = w
        w = h
        h = temp
    }
    return Size(w, h)
}

internal fun saveCroppedBitmap(context: Context, source: File, bitmap: Bitmap): File {
    // Detect the image type from the first bytes of the source file
    var stream: FileInputStream? = null
    val detectedType: String? = try {
        stream = FileInputStream(source.path)
        val header = ByteArray(3)
        stream.read(header, 0, 3)
        // The three header bytes are hex-encoded, upper-cased and looked up in FileSignatures; a
        // missing key gives null, which becomes an empty type.
        FileSignatures.signatures[with(FileSignatures) { header.toHexString() }.uppercase(Locale.ENGLISH)]
    } catch (e: IOException) {
        e.printStackTrace()
        ""
    } finally {
        try {
            stream?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
    val type = detectedType ?: ""
    // An empty type makes endsWith true, so an unknown type yields the bare name. Each call writes
    // to a name under filesDir that depends only on the type, replacing any earlier file.
    val fileName = if (!"def_wallpaper".endsWith(type, false)) {
        "def_wallpaper.$type"
    } else {
        "def_wallpaper"
    }
    // Only png is saved as lossless PNG; every other or unknown type is written as JPEG at quality
    // 100.
    val compressFormat = if ("png".equals(type, true)) {
        Bitmap.CompressFormat.PNG
    } else {
        Bitmap.CompressFormat.JPEG
    }
    val file = File(context.filesDir, fileName)
    // If compress returns false, check throws, and cropToScreen catches this and falls back to the
    // source.
    FileOutputStream(file).use { fos ->
        check(bitmap.compress(compressFormat, 100, fos))
    }
    return file
}

@WorkerThread
fun applyWallpaper(context: Context, source: File, which: Int?): Boolean {
    return try {
        val file = cropToScreen(context, source)
        val wallpaperManager = WallpaperManager.getInstance(context.applicationContext)
        FileInputStream(file).use { fis ->
            if (which != null) {
                if (which == WallpaperManager.FLAG_SYSTEM) {
                    wallpaperManager.setStream(fis, null, true, WallpaperManager.FLAG_SYSTEM)
                } else if (which == WallpaperManager.FLAG_LOCK) {
                    wallpaperManager.setStream(fis, null, true, WallpaperManager.FLAG_LOCK)
                } else {
                    wallpaperManager.setStream(fis, null, true, WallpaperManager.FLAG_SYSTEM)
                    FileInputStream(file).use { lockStream ->
                        wallpaperManager.setStream(lockStream, null, true, WallpaperManager.FLAG_LOCK)
                    }
                }
            } else {
                wallpaperManager.setStream(fis)
            }
        }
        true
    } catch (e: Exception) {
        false
    }
}

private fun rotateToExif(path: String, bitmap: Bitmap): Bitmap {
    val orientation = try {
        ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
    } catch (e: IOException) {
        e.printStackTrace()
        ExifInterface.ORIENTATION_NORMAL
    }
    // Only the three rotation tags rotate the bitmap; flips and the normal orientation return it
    // unchanged.
    val degrees = when (orientation) {
        ExifInterface.ORIENTATION_ROTATE_90 -> 90f
        ExifInterface.ORIENTATION_ROTATE_180 -> 180f
        ExifInterface.ORIENTATION_ROTATE_270 -> 270f
        else -> return bitmap
    }
    val matrix = Matrix()
    matrix.postRotate(degrees)
    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
}

internal fun cropToScreen(context: Context, source: File): File {
    try {
        val path = source.absolutePath
        val imageSize = readImageSize(path)
        val width = imageSize.width
        val height = imageSize.height
        val wallpaperRatio = width.toFloat() / height
        // Screen aspect ratio is computed once and cached
        if (ScreenSize.screenDensity == 0f) {
            ScreenSize.screenDensity = ScreenSize.screenWidth.toFloat() / ScreenSize.getScreenHeight(context)
        }
        // Within 10% of the screen ratio the source is used as is, e.g. screen 0.5 and image 0.52
        // gives |1 - 0.96|, about 0.04.
        if (abs(1 - ScreenSize.screenDensity / wallpaperRatio) < 0.1F) {
            return source
        }
        var newHeight = 0
        var newWidth = 0
        // A wider image keeps its height and trims its width, e.g. 3000x2000 (1.5) on a 0.5 screen
        // keeps height 2000 and width 1000, giving x = 1000 and y = 0.
        if (wallpaperRatio > ScreenSize.screenDensity) {
            newHeight = height
            newWidth = (height * ScreenSize.screenDensity).toInt()
        } else {
            newWidth = width
            newHeight = (newWidth / ScreenSize.screenDensity).toInt()
        }

        val x = (width - newWidth) / 2
        val y = (height - newHeight) / 2

        // The bitmap is rotated per EXIF before cropping so that it matches the swapped size from
        // readImageSize.
        val cropImg = rotateToExif(path, BitmapFactory.decodeFile(path))
        val result = Bitmap.createBitmap(cropImg, x, y, newWidth, newHeight)

        return saveCroppedBitmap(context, source, result)
    } catch (exception: Exception) {
        exception.printStackTrace()
        return source
    }
}
