package n2

/** A float tensor of any rank: [shape], and [data] in row-major order, [capacity] values long. */
class Tensor(var shape: IntArray) {
    var capacity: Int = computeSize(shape)
    var data: FloatArray = FloatArray(capacity)

    companion object {
        /** The number of values a tensor of [shape] holds: the product of its axes. */
        @JvmStatic
        fun computeSize(shape: IntArray): Int {
            var size = 1
            for (axis in shape) size *= axis
            return size
        }
    }
}
