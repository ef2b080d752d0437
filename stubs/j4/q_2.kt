/*
 * Stand-in for j4.q_2, the audio sink under its short name, which no served package holds: the
 * shared state of the executor its audio tracks are released on (the lock d0, the executor e0,
 * and f0, the releases still pending). Written from its caller.
 */
package j4

import java.util.concurrent.ExecutorService

class q_2 {
    companion object {
        @JvmField
        val d0 = Any()

        @JvmField
        var e0: ExecutorService? = null

        @JvmField
        var f0 = 0
    }
}
