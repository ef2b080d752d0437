package blur

import android.graphics.Bitmap
import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FastBlurTest {
    @Test
    fun aLoneWhitePixelSpreadsIntoItsNeighbours() {
        val bitmap = Bitmap.createBitmap(5, 1, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.BLACK)
        bitmap.setPixel(2, 0, Color.WHITE)

        val result = FastBlur.blur(bitmap, 1)

        // Each pass averages three pixels; run twice, the middle keeps 3/9 of the white (85) and
        // the pixel beside it 2/9 (56).
        assertEquals(85, Color.red(result.getPixel(2, 0)))
        assertEquals(56, Color.red(result.getPixel(1, 0)))
        assertEquals(255, Color.alpha(result.getPixel(1, 0)))
    }
}
