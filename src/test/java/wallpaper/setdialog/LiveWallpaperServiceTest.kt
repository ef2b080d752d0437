/*
 * Checks that the wallpaper engine paints the saved picture over a whole surface: a red 10×20 PNG
 * is saved as def_wallpaper.png, and the engine draws into a 40×40 bitmap through a holder whose
 * canvases wrap that bitmap.
 */
package wallpaper.setdialog

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.view.Surface
import android.view.SurfaceHolder
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LiveWallpaperServiceTest {

    @Test
    fun drawsTheSavedWallpaperOverTheWholeSurface() {
        val service = Robolectric.setupService(LiveWallpaperService::class.java)
        // The 10×20 picture is smaller than the 40×40 screen and a different shape, so red at both
        // far corners holds only if the picture is stretched over the whole surface.
        val saved = Bitmap.createBitmap(10, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        File(service.filesDir, "def_wallpaper.png").outputStream().use {
            saved.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val screen = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)

        // The engine is neither attached nor created here, so this surface change alone must draw
        // the frame.
        service.onCreateEngine().onSurfaceChanged(CanvasHolder(screen), 0, 40, 40)

        assertEquals(Color.RED, screen.getPixel(0, 0))
        assertEquals(Color.RED, screen.getPixel(39, 39))
    }

    /** A surface that is a bitmap. */
    private class CanvasHolder(private val bitmap: Bitmap) : SurfaceHolder {
        /**
         * Each lock wraps the same bitmap, so whatever the engine draws lands in screen, and
         * posting needs to do nothing.
         */
        override fun lockCanvas(): Canvas = Canvas(bitmap)
        override fun lockCanvas(dirty: Rect?): Canvas = Canvas(bitmap)
        override fun unlockCanvasAndPost(canvas: Canvas) {}
        override fun getSurfaceFrame(): Rect = Rect(0, 0, bitmap.width, bitmap.height)
        override fun getSurface(): Surface? = null
        override fun addCallback(callback: SurfaceHolder.Callback) {}
        override fun removeCallback(callback: SurfaceHolder.Callback) {}
        override fun isCreating(): Boolean = false
        @Deprecated("Deprecated in Java")
        override fun setType(type: Int) {}
        override fun setFixedSize(width: Int, height: Int) {}
        override fun setSizeFromLayout() {}
        override fun setFormat(format: Int) {}
        override fun setKeepScreenOn(screenOn: Boolean) {}
    }
}
