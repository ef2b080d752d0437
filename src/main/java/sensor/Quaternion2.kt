/*
 * Holds a quaternion starting at identity (0, 0, 0, 1) and a scratch array; reset replaces both
 * with fresh arrays.
 */
package sensor

class Quaternion2 {
    var quat: FloatArray = floatArrayOf(0.0f, 0.0f, 0.0f, 1.0f)
    var prev: FloatArray = floatArrayOf(0.0f, 0.0f, 0.0f, 0.0f)

    fun reset() {
        this.prev = floatArrayOf(0.0f, 0.0f, 0.0f, 0.0f)
        this.quat = floatArrayOf(0.0f, 0.0f, 0.0f, 1.0f)
    }
}
