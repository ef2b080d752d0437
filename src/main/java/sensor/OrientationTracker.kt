/*
 * Integrates gyroscope readings into an orientation quaternion and publishes it as a 4×4 rotation
 * matrix. Each onSensorChanged call turns one sample's angular speed and elapsed time into a small
 * rotation quaternion. It multiplies that onto the accumulated quaternion held in input and writes
 * the result into rotationMatrix under lock. reset returns all quaternions to identity and clears
 * the timestamp, so the next event only starts the timing again.
 */
package sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.opengl.Matrix
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class OrientationTracker(val sensorManager: SensorManager) : SensorEventListener {

    var started = false
    /**
     * Holds the default gyroscope when the device has one and stays empty otherwise.
     */
    val sensors: ArrayList<Sensor>
    /**
     * Held while rotationMatrix is rewritten, so a reader holding the same lock sees a complete
     * matrix.
     */
    val lock = Any()
    /**
     * Zero means there is no earlier sample, so the next gyroscope event only records its time.
     */
    var lastTimestamp: Long = 0

    val rotationMatrix = floatArrayOf(
        1f, 0f, 0f, 0f,
        0f, 1f, 0f, 0f,
        0f, 0f, 1f, 0f,
        0f, 0f, 0f, 1f
    )

    val enabled = true

    val attitude = Quaternion2()
    val input = Quaternion2()
    val gyroSample = FloatArray(4)
    val rotation = Quaternion2()

    val mirror = Quaternion2()

    init {
        Matrix.setIdentityM(rotationMatrix, 0)
        sensors = ArrayList()
        val defaultGyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE)
        if (defaultGyroscope != null) {
            sensors.add(defaultGyroscope)
        }
    }


    fun reset() {
        attitude.reset()
        input.reset()
        lastTimestamp = 0
        gyroSample.fill(0f)
        rotation.reset()
        mirror.reset()
    }


    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type == Sensor.TYPE_GYROSCOPE) {
            if (lastTimestamp != 0L) {
                // Timestamps are in nanoseconds, so 20,000,000 ns between events gives 0.02 s.
                val dT = (event.timestamp - lastTimestamp) * 1e-9f

                // Axis of the rotation sample, not normalized yet.
                var axisX = event.values[0]

                var axisY = event.values[1]
                var axisZ = event.values[2]

                // Calculate the angular speed of the sample
                val omegaMagnitude = sqrt((axisX * axisX + axisY * axisY + axisZ * axisZ).toDouble())

                // Normalize the rotation vector if it's big enough to get the axis
                if (omegaMagnitude > sEpsilon) {
                    // Below 0.1 rad/s the raw values are kept as the axis, so a slow sample's
                    // quaternion is built from an axis that has not been normalized.
                    axisX /= omegaMagnitude.toFloat()
                    axisY /= omegaMagnitude.toFloat()
                    axisZ /= omegaMagnitude.toFloat()
                }

                // Integrate around this axis with the angular speed by the timestep
                // in order to get a delta rotation from this sample over the timestep
                // We will convert this axis-angle representation of the delta rotation
                // into a quaternion before turning it into the rotation matrix.
                val thetaOverTwo = omegaMagnitude * dT / 2.0
                val sinThetaOverTwo: Double = sin(thetaOverTwo)
                val cosThetaOverTwo: Double = cos(thetaOverTwo)
                // Example: 2 rad/s over 0.02 s gives a half-angle of 0.02, so the vector part is
                // sin(0.02) ≈ 0.02 times the unit axis. The w component is stored negated, as
                // -cos(0.02).
                attitude.quat[0] = (sinThetaOverTwo * axisX).toFloat()
                attitude.quat[1] = (sinThetaOverTwo * axisY).toFloat()
                attitude.quat[2] = (sinThetaOverTwo * axisZ).toFloat()
                attitude.quat[3] = -(cosThetaOverTwo).toFloat()

                val gyroSample = attitude.quat
                if (input != input) {
                    val dq = input.quat
                    dq[3] = gyroSample[3] * dq[3] - gyroSample[0] * dq[0] - gyroSample[1] * dq[1] - gyroSample[2] * dq[2]
                    dq[0] = gyroSample[1] * dq[2] +
                            (gyroSample[0] * dq[3] + dq[0] * gyroSample[3]) - gyroSample[2] * dq[1]
                    dq[1] = gyroSample[2] * dq[0] +
                            (gyroSample[1] * dq[3] + dq[1] * gyroSample[3]) - gyroSample[0] * dq[2]
                    dq[2] = gyroSample[0] * dq[1] +
                            (gyroSample[2] * dq[3] + gyroSample[3] * dq[2]) - gyroSample[1] * dq[0]
                } else {
                    // input is copied into attitude.prev first because dq is overwritten one
                    // component at a time and each later line still needs the old values. The
                    // result is the sample quaternion multiplied by the previous input.
                    val dq = input.quat
                    attitude.prev[0] = dq[0]
                    attitude.prev[1] = dq[1]
                    attitude.prev[2] = dq[2]
                    attitude.prev[3] = dq[3]
                    dq[3] = gyroSample[3] * attitude.prev[3] - gyroSample[0] * attitude.prev[0] - gyroSample[1] * attitude.prev[1] - gyroSample[2] * attitude.prev[2]
                    dq[0] = gyroSample[1] * attitude.prev[2] +
                            (gyroSample[0] * attitude.prev[3] + attitude.prev[0] * gyroSample[3]) - gyroSample[2] * attitude.prev[1]
                    dq[1] = gyroSample[2] * attitude.prev[0] +
                            (gyroSample[1] * attitude.prev[3] + attitude.prev[1] * gyroSample[3]) - gyroSample[0] * attitude.prev[2]
                    dq[2] = gyroSample[0] * attitude.prev[1] +
                            (gyroSample[2] * attitude.prev[3] + gyroSample[3] * attitude.prev[2]) - gyroSample[1] * attitude.prev[0]
                }
                rotation.quat[0] = input.quat[0]
                rotation.quat[1] = input.quat[1]
                rotation.quat[2] = input.quat[2]
                rotation.quat[3] = input.quat[3]
                // w is negated again before conversion, matching the negated w written into each
                // sample.
                rotation.quat[3] = -rotation.quat[3]

                synchronized(lock) {
                    // With a four-element vector the fourth value is taken as w, and a 16-element
                    // target receives a 4×4 matrix.
                    SensorManager.getRotationMatrixFromVector(rotationMatrix, rotation.quat)
                }
            }
            // Updated after every gyroscope event, including the first, so dT always measures from
            // the previous sample.
            lastTimestamp = event.timestamp
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) = Unit

    companion object {

        private const val sEpsilon = 0.1

        @JvmStatic
        fun clamp(value: Float): Float {
            if (value < -1f) return -1f
            if (value > 1f) return 1f
            if (value.isNaN()) return 0f
            return value
        }
    }
}
