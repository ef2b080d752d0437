package sensor

/**
 * Alpha starts at 0.9. samples and filtered each hold two values; x, y and z hold the last reading.
 */
class SmoothingFilter {
    var x: Float = 0.0f
    var y: Float = 0.0f
    var z: Float = 0.0f
    var offset: Float = 0.0f
    var count: Int = 0
    var alpha: Float = 0.9f
    var lastNanos: Float = System.nanoTime().toFloat()
    val samples = FloatArray(2)
    val filtered: FloatArray = FloatArray(2)
}
