/*
 * Gives ThreadRandomBase a java.util.Random per calling thread, created on that thread's first
 * use.
 */
package random

import java.util.Random

class ThreadLocalRandomImpl : ThreadRandomBase() {

    final override fun impl(): Random = holder.get()

    val holder = RandomHolder()

    // Keeps one Random per thread.
    class RandomHolder : ThreadLocal<Random>() {

        override fun initialValue(): Random = Random()
    }
}
