package video

import android.graphics.SurfaceTexture

/** Tells the renderer that the player has put a new frame in its texture. */
class FrameListener(private val renderer: VideoRenderer) : SurfaceTexture.OnFrameAvailableListener {
    override fun onFrameAvailable(surfaceTexture: SurfaceTexture) {
        val now = System.currentTimeMillis()
        if (renderer.firstFrameTime == 0L) renderer.firstFrameTime = now
        renderer.lastFrameTime = now
        renderer.frameAvailable = true
    }
}
