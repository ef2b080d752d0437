// Stand-in for an obfuscated class of the Facebook SDK (h2.e, which no served package holds): the
// view indexer of its codeless event set-up. It keeps the timer that runs its indexing task (c)
// and the digest of the last screen sent (d_3). The set-up server is not reached here, so the task
// (b) sends nothing.
package h2

import java.util.Timer
import java.util.TimerTask

class e {
    @JvmField
    var c: Timer? = null

    @JvmField
    var d_3: String? = null

    open class b : TimerTask() {
        override fun run() {
        }
    }

    companion object {
        @JvmField
        val e_3: String = "ViewIndexer"
    }
}
