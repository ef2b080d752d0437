package countdown

/**
 * Waits for the parts of one job: each finished part counts [pendingCount] down under [lock], and
 * the job completes when it reaches zero. A count below zero is recorded as the [failure].
 */
class CountdownTimer(@JvmField var pendingCount: Int, private val onComplete: Runnable) {
    @JvmField
    val lock = Any()

    @JvmField
    var cancelled = false

    @JvmField
    var failure: Exception? = null

    fun complete() {
        onComplete.run()
    }
}
