/*
 * Integrates gyroscope readings into an orientation quaternion and reports azimuth, pitch and roll
 * to a ParallaxTiltHandler. Each event turns the angular speed over the time since the previous
 * event into a small rotation, folds it into rotation, and converts the result to a rotation
 * matrix and angles under lock. The first event after construction or reset() only records its
 * timestamp.
 */
package app.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.opengl.Matrix
import app.parallax2.ParallaxTiltHandler
import com.kk.model.Quaternion
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class OrientationTracker(context: Context) {

    companion object {
        var hasGyroscope: Boolean? = null
    }

    val rotationMatrix = FloatArray(16).apply { Matrix.setIdentityM(this, 0) }
    val orientationAngles = floatArrayOf(0f, 0f, 0f)

    val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    val lock = Object()
    /**
     * Holds the default gyroscope when the device has one and is empty otherwise.
     */
    val sensors = mutableListOf<Sensor>()
            .apply {
                sensorManager.apply {
                    getDefaultSensor(Sensor.TYPE_GYROSCOPE)?.also { add(it) }
                }
            }

    var lastTimestamp = 0L

    // Quaternion
    val deltaRotation = Quaternion()
    val rotation = Quaternion()
    val rotationVector: Quaternion = Quaternion()

    val sensorListener = object : SensorEventListener {
        override fun onSensorChanged(sensorEvent: SensorEvent) {
            if (sensorEvent.sensor.type != Sensor.TYPE_GYROSCOPE) return
            // Without a previous timestamp there is no interval to integrate, so the first event
            // only sets lastTimestamp.
            if (lastTimestamp != 0L) {
                val gx = sensorEvent.values[0]
                val gy = sensorEvent.values[1]
                val gz = sensorEvent.values[2]
                angularSpeed = sqrt((gx * gx + gy * gy + gz * gz).toDouble())
                var axisX = gx
                var axisY = gy
                var axisZ = gz
                // Below 0.1 rad/s the raw values serve as the axis unnormalized, avoiding division
                // by a speed near zero.
                if (angularSpeed > 0.1) {
                    axisX /= angularSpeed.toFloat()
                    axisY /= angularSpeed.toFloat()
                    axisZ /= angularSpeed.toFloat()
                }
                val timeFactor = 1.0f / 1000000000.0f
                // Timestamps are nanoseconds: events 10,000,000 ns apart give dt = 0.01 s, and at
                // 2 rad/s theta = 2 * 0.01 / 2 = 0.01.
                val dt = (sensorEvent.timestamp - lastTimestamp) * timeFactor
                val theta = angularSpeed * dt / 2.0
                val sinT = sin(theta)
                val cosT = cos(theta)
                deltaRotation.x = (sinT * axisX).toFloat()
                deltaRotation.y = (sinT * axisY).toFloat()
                deltaRotation.z = (sinT * axisZ).toFloat()
                deltaRotation.w = -cosT.toFloat()
                // Folds this step into rotation, which carries the integrated orientation from one
                // event to the next.
                deltaRotation.multiplyByQuat(rotation, rotation)
                rotationVector.set(rotation)
                // rotationVector is a copy of rotation with w negated, matching the -cosT sign
                // stored in deltaRotation.
                rotationVector.w = -rotationVector.w
                // Writes to rotationMatrix and orientationAngles happen together under lock for
                // code that also synchronizes on it.
                synchronized(lock) {
                    SensorManager.getRotationMatrixFromVector(rotationMatrix, rotationVector.vector)
                    SensorManager.getOrientation(rotationMatrix, orientationAngles)
                }
                orientationListener?.invoke(
                        orientationAngles[0], orientationAngles[1], orientationAngles[2]
                )
            }
            lastTimestamp = sensorEvent.timestamp
        }

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        }
    }

    /**
     * Clears the integrated state, so the next event is handled as the first again and only
     * records its timestamp.
     */
    fun reset() {
        deltaRotation.reset()
        rotation.reset()
        lastTimestamp = 0L
        angularSpeed = 0.0
        rotationVector.reset()
    }

    var angularSpeed = 0.0

    var orientationListener: ParallaxTiltHandler? = null

}
