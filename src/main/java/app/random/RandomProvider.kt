/*
 * Backs ThreadRandomBase with ThreadLocalRandom, so each thread draws from its own generator.
 */
package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import random.ThreadRandomBase

class RandomProvider : ThreadRandomBase() {

    override fun nextInt(from: Int, until: Int): Int {
        return ThreadLocalRandom.current().nextInt(from, until)
    }

    override fun impl(): Random = ThreadLocalRandom.current()
}
