/*
 * Registers a fake accelerometer and checks that BoxRenderer's world gravity follows a tilt sent
 * between start and stop but not a tilt sent after stop.
 */
package app.render

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import org.jbox2d.common.Vec2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

@RunWith(RobolectricTestRunner::class)
class BoxRendererTest {
    @Test
    fun tiltTurnsTheWorldsGravityOnlyWhileStarted() {
        val sensorManager = RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        shadowOf(sensorManager).addSensor(accelerometer)
        fun tilt(x: Float, y: Float) = shadowOf(sensorManager).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(floatArrayOf(x, y, 9f)).build()
        )
        // ElementSource is built on the same SensorManager whose shadow sends the tilt events.
        val renderer = BoxRenderer(ElementSource(sensorManager))
        renderer.setSize(500, 500)

        renderer.start()
        tilt(3f, 4f)
        renderer.stop()
        tilt(-3f, -4f)

        // The gravity checked here must be the value left by the tilt sent while the renderer was
        // started. The tilt of -3 and -4 sent after stop must not change it.
        assertEquals(Vec2(-10f, 10f), renderer.world!!.gravity)
    }
}
