/*
 * Runs one BitmapLoader.loadBitmap call and, when extractColor is set, averages the red, green and
 * blue channels over every pixel into one colour. The bitmap and colour go back to BitmapLoader's
 * suspend overload as a ParseResult, with -1 as the colour whenever no average was computed.
 */
package app.diy.background

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri

public class ParseBitmapTask(private val loader: BitmapLoader, private val application: Application, private val uri: Uri, private val extractColor: Boolean) {
    public fun parseBitmap(): BitmapLoader.ParseResult {
        val bitmap = try {
            loader.loadBitmap(application, uri)
        } catch (parseFailed: Exception) {
            parseFailed.printStackTrace()
            null
        }
        var colorInt: Int = -1
        if (bitmap != null) {
            if (extractColor) {
                // One int is allocated per pixel, so a 1080×1920 bitmap needs 2,073,600 ints.
                val capacity = bitmap.width * bitmap.height
                val pixels = IntArray(capacity)
                try {
                    bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
                    var totalR = 0L
                    var totalG = 0L
                    var totalB = 0L
                    for (i in 0 until capacity) {
                        val pixel = pixels[i]
                        // Alpha is ignored; each channel is masked from its byte of the ARGB int.
                        totalR += (pixel shr 16) and 0xFF
                        totalG += (pixel shr 8) and 0xFF
                        totalB += pixel and 0xFF
                    }
                    val size = capacity.toLong()
                    // Integer division truncates: one pure red pixel and one black pixel give avgR
                    // = 255/2 = 127, which is rgb(127, 0, 0).
                    val avgR = (totalR / size).toInt()
                    val avgG = (totalG / size).toInt()
                    val avgB = (totalB / size).toInt()
                    colorInt = Color.rgb(avgR, avgG, avgB)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return BitmapLoader.ParseResult(bitmap, colorInt)
    }
}
