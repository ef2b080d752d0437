package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import random.ThreadRandomBase

class RandomProvider : ThreadRandomBase() {

    /**
     * The upper bound is exclusive, and from >= until throws IllegalArgumentException.
     */
    override fun nextIntBetween(from: Int, until: Int): Int {
        return ThreadLocalRandom.current().nextInt(from, until)
    }

    override val impl: Random
        get() = ThreadLocalRandom.current()
}
