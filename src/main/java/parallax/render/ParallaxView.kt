/*
 * Drives a GLSurfaceView for parallax rendering and ties it to device sensors. Construction
 * installs a GL renderer that shares the base class's config. resume records a new start time,
 * registers every sensor at game rate and resumes the surface. pause unregisters them, resets the
 * tracker and the smoothed readings, zeroes the translation and pauses the surface.
 */
package parallax.render

import android.content.Context
import android.hardware.SensorManager
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import app.ads4.SwitchFunction
import sensor.OrientationTracker
import theme.list.ActionInvoker
import util.MimeTypeUtil

class ParallaxView(
    val surfaceView: GLSurfaceView,
    sensorHost: OrientationTracker,
    context: Context
) : ParallaxRenderer(sensorHost) {
    val renderer = app.ui.callback.ParallaxRenderer(context, state)

    val onLayerListener = SwitchFunction(this, 6)
    val onMaskListener = MimeTypeUtil(this, 2)
    val onScrollThreshold = MimeTypeUtil(this, 4)
    internal val onTouchListener = ActionInvoker(this, 6)

    init {
        // GLSurfaceView accepts setRenderer only once, so a second ParallaxView on the same
        // surface throws.
        surfaceView.setRenderer(renderer)
    }

    /**
     * Queues the program and texture deletion on the GL thread, then pauses, so sensors stop and
     * the surface halts before bitmaps are freed.
     */
    fun release() {
        surfaceView.queueEvent {
            GLES20.glDeleteProgram(renderer.programId)
            renderer.deleteTextures()
        }
        pause()
        // Bitmaps are recycled on the calling thread, while the queued GL deletions run later on
        // the GL thread.
        renderer.recycleBitmaps()
    }

    fun pause() {
        sensorHost.sensorManager.run {
            sensorHost.sensors.forEach {
                unregisterListener(sensorHost, it)
            }
            sensorHost.started = false
            sensorHost.reset()
        }
        // The smoothed readings and their sample count are cleared, so the next resume starts from
        // zero.
        sensorData.z = 0f
        sensorData.y = 0f
        sensorData.count = 0
        sensorData.x = 0f
        renderer.translation = floatArrayOf(0f, 0f)
        surfaceView.onPause()
    }

    fun resume() {
        startTimeMillis = System.currentTimeMillis()
        sensorHost.sensorManager.run {
            sensorHost.sensors.forEach {
                registerListener(sensorHost, it, SensorManager.SENSOR_DELAY_GAME)
            }
            sensorHost.started = true
        }
        surfaceView.onResume()
    }

}
