package wallpaper.setdialog

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder

/**
 * Shows the last static wallpaper cropped for this screen (the def_wallpaper file that
 * applyWallpaper writes) as a live wallpaper, for when the platform refuses to set it directly.
 */
open class LiveWallpaperService : WallpaperService() {

    override fun onCreateEngine(): Engine = ImageEngine()

    inner class ImageEngine : Engine() {

        override fun onSurfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            super.onSurfaceChanged(holder, format, width, height)
            draw(holder, width, height)
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            if (visible) draw(surfaceHolder, surfaceHolder.surfaceFrame.width(), surfaceHolder.surfaceFrame.height())
        }

        private fun draw(holder: SurfaceHolder, width: Int, height: Int) {
            val bitmap = loadImage() ?: return
            val canvas = holder.lockCanvas() ?: return
            try {
                // Scaled to cover the whole surface, centred.
                val scale = maxOf(width.toFloat() / bitmap.width, height.toFloat() / bitmap.height)
                val matrix = Matrix().apply {
                    postScale(scale, scale)
                    postTranslate((width - bitmap.width * scale) / 2f, (height - bitmap.height * scale) / 2f)
                }
                canvas.drawBitmap(bitmap, matrix, null)
            } finally {
                holder.unlockCanvasAndPost(canvas)
                bitmap.recycle()
            }
        }

        private fun loadImage(): Bitmap? {
            val file = filesDir.listFiles { f -> f.name.startsWith("def_wallpaper") }
                ?.maxByOrNull { it.lastModified() } ?: return null
            return file.inputStream().use { BitmapFactory.decodeStream(it) }
        }
    }
}

/** The same image for the lock screen's picker entry. */
class LockLiveWallpaperService : LiveWallpaperService()
