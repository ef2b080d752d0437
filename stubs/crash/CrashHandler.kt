package crash

/**
 * Stand-in for the Facebook SDK's crash handler (its crash reports go to a server not reached here):
 * installed as the default handler, it hands every crash on to the handler it wraps.
 */
class CrashHandler(private val previous: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, error: Throwable) {
        previous?.uncaughtException(thread, error)
    }

    /** Sends the crash reports kept from earlier runs; none are kept here. */
    object Reporter {
        @JvmStatic
        fun sendPendingReports() {
        }
    }

    companion object {
        @JvmField
        val LOCK = Any()

        @JvmField
        var instance: CrashHandler? = null
    }
}
