/*
 * Random2 draws ints from the raw bits supplied by a subclass's nextBits, and turns them into
 * uniform values in a half-open range. The companion Default delegates every call to one
 * ThreadRandomBase chosen once from Logger2.Version.sdkInt. Default also serializes as a marker
 * object that resolves back to itself.
 */
package random

import platform.Logger2
import app.random.RandomProvider
import java.io.Serializable

/**
 * Base class of the random number generators.
 */
abstract class Random2 {

    /**
     * A random Int.
     *
     */
    open fun nextInt(): Int = nextBits(Int.SIZE_BITS)

    /**
     * A random Int in the range [from, until).
     *
     */
    open fun nextInt(from: Int, until: Int): Int {
        if (until <= from) {
            throw IllegalArgumentException("Random range is empty: [$from, $until).")
        }
        val n = until - from
        // n is the range size. A zero result can't reach here, and a MIN_VALUE result means the
        // size is exactly 2^31 after overflow. Any other negative n means the size is above 2^31,
        // which the final branch handles.
        return if (n > 0 || n == Int.MIN_VALUE) {
            val r = if ((n and -n) == n) {
                // For a power of two, the low bits suffice. For example, n = 8 has 28 leading
                // zeros, so 3 bits give 0..7. For n = MIN_VALUE, this yields 31 bits.
                nextBits(31 - Integer.numberOfLeadingZeros(n))
            } else {
                var v: Int
                do {
                    val bits = nextInt() ushr 1
                    v = bits % n
                } while (bits - v + (n - 1) < 0)
                v
            }
            from + r
        } else {
            // Full ints are drawn and retried until one falls inside [from, until).
            var r: Int
            do {
                r = nextInt()
            } while (r < from || r >= until)
            r
        }
    }

    abstract fun nextBits(bitCount: Int): Int

    /**
     * The default random number generator
     */
    companion object Default : Random2(), Serializable {

        private val implementation: ThreadRandomBase =
            when {
                // If sdkInt is known and below 34, the generator is a per-thread java.util.Random;
                // otherwise it is RandomProvider.
                Logger2.Version.sdkInt.let { it != null && it < 34 } -> ThreadLocalRandomImpl()
                else -> RandomProvider()
            }

        override fun nextBits(bitCount: Int): Int = implementation.nextBits(bitCount)
        override fun nextInt(): Int = implementation.nextInt()
        override fun nextInt(from: Int, until: Int): Int = implementation.nextInt(from, until)

        // Serialized form that resolves back to Default.
        class Serialized : Serializable {
            companion object {
                @JvmField
                val instance = Serialized()
            }

            // Deserialization yields the singleton Default rather than a new instance.
            private fun readResolve(): Any = Default
        }

        // serialize as an object
        private fun writeReplace(): Any = Serialized.instance
    }
}
