package app.render

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

/**
 * Feeds the accelerometer to the physics renderers while started: each reading becomes an impulse
 * (x negated, so tilting and moving share one horizontal sense, as in the keyboard's gravity view).
 */
class ElementSource(private val sensorManager: SensorManager) : ImpulseHolder(), SensorEventListener {

    private var started = false

    fun start() {
        if (started) return
        val sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) ?: return
        started = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI)
    }

    fun stop() {
        if (!started) return
        sensorManager.unregisterListener(this)
        started = false
    }

    override fun onSensorChanged(event: SensorEvent) {
        impulseAction?.invoke(-event.values[0], event.values[1])
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }
}
