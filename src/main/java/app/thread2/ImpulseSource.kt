package app.thread2

/** Where the thread checks and messages in this package read the calling thread from. */
object ImpulseSource {
    object CurrentThread {
        val threadName: String
            get() = Thread.currentThread().name
    }
}
