package random

import java.util.Random

/**
 * Base for generators that draw their values from a [Random] instance supplied by [impl].
 */
abstract class ThreadRandomBase : Random2() {
    /**
     * Called on every draw, so each call may use a different Random.
     */
    abstract fun impl(): Random

    final override fun nextInt(): Int = impl().nextInt()

    // Upper bitCount bits of a random int; 0 when bitCount is 0.
    final override fun nextBits(bitCount: Int): Int =
        (-bitCount shr 31) and (impl().nextInt() ushr (32 - bitCount))
}
